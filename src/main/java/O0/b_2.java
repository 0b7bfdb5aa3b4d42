/*
 * Holds a k_2 in field a; shared instance b is built from k_2(8) and the main looper.
 */
package O0;

import Q0.k_2;

import android.os.Looper;

public final class b_2 {
    public final k_2 a;

    public static final b_2 b = new b_2(new k_2(8), Looper.getMainLooper());

    public b_2(k_2 handler, Looper looper) {
        this.a = handler;
    }
}
