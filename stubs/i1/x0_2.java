// Stand-in (stubs/) for the collector interface that StringListHolder implements: x0 takes one item, n ends
// the collection.
package i1;

public interface x0_2 {
    void n();

    void x0(Object item);
}
