// Stand-in (stubs/) for a library type of StringListHolder's interfaces: the receiver type that f returns; only its type is used.
package h4;

public interface w_2 {
}
