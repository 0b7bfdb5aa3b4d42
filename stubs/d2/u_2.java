// Stand-in (stubs/) for a library type of StringListHolder's interfaces: an entry that processEntry takes; only its type is used.
package d2;

public interface u_2 {
}
