// Stand-in (stubs/) for a measurement-library flag holder: the flags AppConfig.getValue reads.
package com.google.android.gms.internal.measurement;

public final class Y3_2 {
    public static final Flag b = new Flag(Boolean.FALSE);
    public static final Flag c = new Flag(Boolean.FALSE);
    public static final Flag e = new Flag(Boolean.FALSE);
}
