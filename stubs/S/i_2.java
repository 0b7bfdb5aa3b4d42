// Stand-in (stubs/) for the emoji library's metadata loader interface: a starts loading and reports to the callback.
package S;

public interface i_2 {
    void a(a.a_2 callback);
}
