// Stand-in (stubs/) for the emoji library's font-request metadata loader. Fonts are not fetched here: on its
// executor (f, set under the lock d) it hands the font provider that was found to the callback.
package S;

import android.content.pm.ProviderInfo;

import java.util.concurrent.Executor;

public final class r_2 implements i_2 {
    public final Object d = new Object();
    public Executor f;
    public final ProviderInfo provider;

    public r_2(ProviderInfo provider) {
        this.provider = provider;
    }

    @Override
    public void a(a.a_2 callback) {
        Executor executor;
        synchronized (d) {
            executor = f;
        }
        executor.execute(() -> callback.onLoaded(provider));
    }
}
