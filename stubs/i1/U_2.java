// Stand-in (stubs/) for a library type of StringListHolder's interfaces: the value G0 returns; only its type is used.
package i1;

public interface U_2 {
}
