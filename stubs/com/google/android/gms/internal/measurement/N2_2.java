// Stand-in (stubs/) for a measurement-library flag holder: the flag AppConfig.getValue reads.
package com.google.android.gms.internal.measurement;

public final class N2_2 {
    public static final Flag a = new Flag(Boolean.FALSE);
}
