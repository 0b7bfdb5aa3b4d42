// Stand-in (stubs/) for the emoji library's background loader task (DispatchRunnable case 3): a is the context
// the font provider is looked up with.
package S;

import android.content.Context;

public final class m_2 {
    public final Context a;

    public m_2(Context context) {
        this.a = context;
    }
}
