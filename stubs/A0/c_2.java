// Stand-in (stubs/) for the Play services sign-out callbacks that O0.a_2.l receives; only its type is used.
package A0;

public interface c_2 {
}
