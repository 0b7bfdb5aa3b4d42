// Stand-in (stubs/) for a library type of StringListHolder's interfaces: the descriptor that K and t0 take; only its type is used.
package Q3;

public interface b_2 {
}
