// Stand-in (stubs/) for a library type of StringListHolder's interfaces: the event that K takes; only its type is used.
package Q3;

public interface e {
}
