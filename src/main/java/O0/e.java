package O0;

import N0.b_2;

public interface e {
    /**
     * Takes an N0.b_2 result, not the O0.b_2 class of this package.
     */
    void b(b_2 result);
}
