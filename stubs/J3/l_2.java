// Stand-in (stubs/) for a library type of StringListHolder's interfaces: the value t0 returns; only its type is used.
package J3;

public interface l_2 {
}
