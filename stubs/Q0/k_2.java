// Stand-in (stubs/) for the Play services handler object that O0.b_2 holds; kind is the role it was made
// for (8 for O0.b_2's shared instance).
package Q0;

public final class k_2 {
    public final int kind;

    public k_2(int kind) {
        this.kind = kind;
    }
}
