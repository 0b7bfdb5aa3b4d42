// Stand-in (stubs/) for the emoji library's font-provider config that Y0.f_2.c finds: b is its metadata loader.
package S;

public final class g_2 {
    public final i_2 b;

    public g_2(i_2 loader) {
        this.b = loader;
    }
}
