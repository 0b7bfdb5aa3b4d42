// Stand-in (stubs/) for a measurement-library flag accessor: m supplies the one instance of the flag set Y3_2.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class W3_2 {
    private static final Y3_2 FLAGS = new Y3_2();
    public static final Supplier<Y3_2> m = () -> FLAGS;
}
