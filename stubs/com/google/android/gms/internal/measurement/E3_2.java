// Stand-in (stubs/) for a measurement-library flag accessor: m supplies the one instance of the flag set G3_2.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class E3_2 {
    private static final G3_2 FLAGS = new G3_2();
    public static final Supplier<G3_2> m = () -> FLAGS;
}
