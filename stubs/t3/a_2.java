// Stand-in (stubs/) for the annotated interface that StringListHolder implements: u gives its annotations.
package t3;

public interface a_2 {
    h u();
}
