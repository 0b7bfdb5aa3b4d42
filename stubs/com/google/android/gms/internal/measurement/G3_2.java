// Stand-in (stubs/) for a measurement-library flag holder: the flags AppConfig.getValue reads.
package com.google.android.gms.internal.measurement;

public final class G3_2 {
    public static final Flag d = new Flag(Boolean.FALSE);
    public static final Flag h = new Flag(Boolean.FALSE);
}
