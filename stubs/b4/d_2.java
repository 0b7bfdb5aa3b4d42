// Stand-in (stubs/) for the receiver-value interface that StringListHolder implements: f gives its type.
package b4;

public interface d_2 {
    h4.w_2 f();
}
