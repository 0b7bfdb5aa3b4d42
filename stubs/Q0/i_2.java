// Stand-in (stubs/) for the Play services account accessor that O0.a_2.e receives; only its type is used.
package Q0;

public interface i_2 {
}
