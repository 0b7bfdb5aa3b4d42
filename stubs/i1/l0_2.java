// Stand-in (stubs/) for the scope that StringListHolder.propagateRelease releases: S0 releases it.
package i1;

public interface l0_2 {
    void S0();
}
