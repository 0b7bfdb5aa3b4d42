// Stand-in (stubs/) for the callback that DispatchRunnable case 3 hands the loader: it passes the result on to
// the caller's callback and then shuts the loading executor down.
package S;

import java.util.concurrent.ThreadPoolExecutor;

public final class l_2 extends a.a_2 {
    public final a.a_2 callback;
    public final ThreadPoolExecutor executor;

    public l_2(a.a_2 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Object metadata) {
        try {
            callback.onLoaded(metadata);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void o(Throwable throwable) {
        try {
            callback.o(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
