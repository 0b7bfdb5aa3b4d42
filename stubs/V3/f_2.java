// Stand-in (stubs/) for a library type of StringListHolder's interfaces: the value h0 takes; only its type is used.
package V3;

public interface f_2 {
}
