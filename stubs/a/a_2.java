// Stand-in (stubs/) for the emoji library's metadata-loader callback (DispatchRunnable case 3): onLoaded gets
// what the loader found, o the failure.
package a;

public abstract class a_2 {
    public abstract void onLoaded(Object metadata);

    public abstract void o(Throwable throwable);
}
