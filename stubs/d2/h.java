// Stand-in (stubs/) for the messaging library's intent service that DispatchRunnable's default case drives:
// b handles one delivered intent.
package d2;

import android.content.Intent;

public interface h {
    void b(Intent intent);
}
