// Stand-in (stubs/) for a Play services API feature, the element type of O0.a_2.b; only its type is used.
package N0;

public interface d_2 {
}
