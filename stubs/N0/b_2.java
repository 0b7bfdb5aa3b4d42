// Stand-in (stubs/) for the Play services connection result that O0.e.b receives; only its type is used.
package N0;

public interface b_2 {
}
