// Stand-in (stubs/) for a library type of StringListHolder's interfaces: the annotations that u returns; only its type is used.
package t3;

public interface h {
}
