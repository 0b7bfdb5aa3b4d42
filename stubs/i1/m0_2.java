// Stand-in (stubs/) for the holder of a scope (u) that StringListHolder's first constructor takes; f checks
// that a scope is there before it is released.
package i1;

public class m0_2 {
    public l0_2 u;

    public static void f(l0_2 scope) {
        if (scope == null) {
            throw new IllegalStateException("No scope to release");
        }
    }
}
