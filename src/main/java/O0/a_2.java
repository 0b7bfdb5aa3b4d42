/*
 * Declares abstract methods over Google Play services types: a Feature array, an account accessor
 * with a set of options, connection-progress and sign-out callbacks, and boolean, int and String
 * queries.
 */
package O0;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public interface a_2 {
    boolean a();

    Feature[] b();

    boolean c();

    void d();

    void e(IAccountAccessor service, Set options);

    String f();

    Set g();

    void h();

    void i(String message);

    void j(BaseGmsClient.ConnectionProgressReportCallbacks callback);

    boolean k();

    void l(BaseGmsClient.SignOutCallbacks callback);

    int m();
}
