/*
 * Declares a single callback that receives a Google Play services ConnectionResult.
 */
package O0;

import com.google.android.gms.common.ConnectionResult;

public interface e {
    void b(ConnectionResult result);
}
