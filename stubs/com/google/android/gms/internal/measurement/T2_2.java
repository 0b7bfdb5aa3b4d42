// Stand-in (stubs/) for a measurement-library flag holder: the Long flag AppConfig.getValue reads (kind 20).
package com.google.android.gms.internal.measurement;

public final class T2_2 {
    public static final Flag a = new Flag(0L);
}
