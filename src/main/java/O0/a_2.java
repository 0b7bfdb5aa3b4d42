package O0;

import Q0.i_2;

import java.util.Set;

/**
 * Members are declared without bodies; every behaviour comes from implementers.
 */
public interface a_2 {
    boolean a();

    N0.d_2[] b();

    boolean c();

    void d();

    /**
     * Options arrive as a raw Set, so the element type is unchecked.
     */
    void e(i_2 service, Set options);

    String f();

    Set g();

    void h();

    void i(String message);

    void j(Q0.d_2 callback);

    boolean k();

    void l(A0.c_2 callback);

    int m();
}
