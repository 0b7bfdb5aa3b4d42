// Stand-in (stubs/) for a library type of StringListHolder's interfaces: the value P returns; only its type is used.
package U1;

public interface f_2 {
}
