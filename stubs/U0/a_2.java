// Stand-in (stubs/) for a library type of StringListHolder's interfaces: the value B0 returns; only its type is used.
package U0;

public interface a_2 {
}
