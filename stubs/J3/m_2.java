// Stand-in (stubs/) for a library interface that StringListHolder implements: the members it overrides.
package J3;

import android.content.Context;

public interface m_2 {
    U0.a_2 B0();

    i1.U_2 G0();

    Context I();

    void K(Q3.b_2 descriptor, Q3.e event);

    U1.f_2 P();

    i1.l0_2 W();

    void h0(V3.f_2 value);

    l_2 t0(Q3.b_2 descriptor);
}
