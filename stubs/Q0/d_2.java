// Stand-in (stubs/) for the Play services connection-progress callbacks that O0.a_2.j receives; only its type is used.
package Q0;

public interface d_2 {
}
