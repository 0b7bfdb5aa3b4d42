// Stand-in (stubs/) for the Play services precondition check: g returns its argument, or throws when it is null.
package Q0;

public final class A_2 {
    private A_2() {
    }

    public static <T> T g(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
