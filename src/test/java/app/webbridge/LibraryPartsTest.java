/*
 * Exercises classes whose single body serves many roles, chosen by a constructor argument or by
 * which constructor runs. Holder subclasses StringListHolder through each of its constructors, so
 * inherited methods can be called and the strings they hand on can be captured. DispatchRunnable
 * is run directly on the test thread for its font-loading, Retrofit-callback and intent cases,
 * each checked through a recording callback. The fast scroller, the response mapper and a holder
 * built at class load are checked by reading the state or result they leave.
 */
package app.webbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import app.model.StringListHolder;
import app.mypage.ResponseMapper;
import app.mypage.ScrollStateListener;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.sequences.SequencesKt;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * Records every array given to applyEntries, in order. processEntry does nothing and describe
     * returns fixed text.
     */
    static class Holder extends StringListHolder {
        final List<String> applied = new ArrayList<>();

        /**
         * There is one constructor per superclass constructor, so each null-check path below can
         * be reached.
         */
        Holder() {
            super();
        }

        Holder(t3.h annotations) {
            super(annotations);
        }

        Holder(h4.w_2 receiverType) {
            super(receiverType);
        }

        Holder(int unused) {
            super(unused);
        }

        @Override
        public void processEntry(d2.u_2 entry) {
        }

        @Override
        public String describe() {
            return "holder";
        }

        @Override
        public void applyEntries(String[] entries) {
            applied.addAll(java.util.Arrays.asList(entries));
        }
    }

    /**
     * fail() throws an AssertionError, which is not a RuntimeException, so it escapes the catch
     * and reports that nothing was thrown. A subclass of the expected type also fails, since the
     * class is compared with assertSame.
     */
    private static void assertThrows(Class<? extends RuntimeException> type, String message, Runnable action) {
        try {
            action.run();
            fail();
        } catch (RuntimeException e) {
            assertSame(type, e.getClass());
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void stringListHolderCollectsStringsAndReportsNullDelegates() {
        Holder holder = new Holder();
        // After n(), applied is expected to hold "a" and "b" in call order, with the integer 5
        // left out.
        holder.x0("a");
        holder.x0(5);
        holder.x0("b");
        holder.n();
        assertEquals(List.of("a", "b"), holder.applied);

        String receiver = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
        String annotated = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        // Null constructor arguments are expected to be rejected with Kotlin reflection's @NotNull
        // messages, which name the parameter and the class whose constructor checks it. The int
        // constructor is expected to make f and u fail with the return-value messages.
        assertThrows(IllegalArgumentException.class, "Argument for @NotNull parameter 'annotations' of " + annotated + ".<init> must not be null", () -> new Holder((t3.h) null));
        assertThrows(IllegalArgumentException.class, "Argument for @NotNull parameter 'receiverType' of " + receiver + ".<init> must not be null", () -> new Holder((h4.w_2) null));
        assertThrows(IllegalStateException.class, "@NotNull method " + receiver + ".getType must not return null", () -> new Holder(0).f());
        assertThrows(IllegalStateException.class, "@NotNull method " + annotated + ".getAnnotations must not return null", () -> new Holder(0).u());
    }

    interface Service {
        @GET("x")
        Call<ResponseBody> get();
    }

    /**
     * Keeps only the latest response and failure, so each check reads what the most recent
     * dispatch delivered.
     */
    static class Recorder implements Callback<Object> {
        Response<Object> response;
        Throwable failure;

        @Override
        public void onResponse(Call<Object> call, Response<Object> response) {
            this.response = response;
        }

        @Override
        public void onFailure(Call<Object> call, Throwable t) {
            this.failure = t;
        }
    }

    @Test
    public void dispatchRunnableLibraryCases() {
        // 3: no emoji font provider on this device: the failure reaches the callback and the executor stops.
        Throwable[] failed = new Throwable[1];
        a.a_2 callback = new a.a_2() {
            @Override
            public void onLoaded(Object metadata) {
                fail();
            }

            @Override
            public void o(Throwable throwable) {
                failed[0] = throwable;
            }
        };
        // A one-thread pool is made here so the test can see that case 3 shuts it down. run() is
        // called directly, not submitted.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        new DispatchRunnable(new S.m_2(RuntimeEnvironment.getApplication()), callback, executor, 3).run();
        assertEquals("EmojiCompat font provider not available on this device.", failed[0].getMessage());
        assertTrue(executor.isShutdown());

        // 4 and 5: the call's result or failure goes to the callback; a canceled call fails with "Canceled".
        ApiClient client = new ApiClient(null);
        // Retrofit needs a base URL to build the service. The call is stored on the client that
        // the runnables below are given.
        Call<ResponseBody> call = new Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(Service.class).get();
        client.call = call;
        Recorder recorder = new Recorder();
        Response<Object> response = Response.success("ok");
        // Case 4 hands the given response object to the callback unchanged.
        new DispatchRunnable(client, recorder, response, 4).run();
        assertSame(response, recorder.response);
        IOException error = new IOException("offline");
        // Case 5 hands over the given exception unchanged.
        new DispatchRunnable(client, recorder, error, 5).run();
        assertSame(error, recorder.failure);
        // Once the call is canceled, case 4 reports a failure with the message Canceled instead of
        // the success response. The message check tells it apart from the earlier offline error
        // that recorder still holds.
        call.cancel();
        new DispatchRunnable(client, recorder, response, 4).run();
        assertEquals("Canceled", recorder.failure.getMessage());

        // default: the intent is handled, then the task completes.
        Intent intent = new Intent("x");
        Intent[] handled = new Intent[1];
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        // The lambda records the intent it gets. Kind 6 falls to the default branch, which handles
        // the intent before completing the task.
        new DispatchRunnable((d2.h) i -> handled[0] = i, intent, done, 6).run();
        assertSame(intent, handled[0]);
        assertTrue(done.getTask().isSuccessful());
    }

    @Test
    public void fastScrollerStateFollowsTheList() {
        // Range and offset are fixed at 4000 and 500, so the scroller's results depend only on
        // these and the values set on it below.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication()) {
            @Override
            public int computeVerticalScrollRange() {
                return 4000;
            }

            @Override
            public int computeVerticalScrollOffset() {
                return 500;
            }
        };
        l0.l_2 fastScroller = new l0.l_2(list, 100);
        fastScroller.r = 1000;
        fastScroller.q = 500;
        // After r and q are set to 1000 and 500, one onScrolled through ScrollStateListener kind 1
        // is expected to leave t set, u clear, l and k at 250, and v at 1.
        new ScrollStateListener(1, fastScroller).onScrolled(list, 0, 0);
        assertTrue(fastScroller.t);
        assertFalse(fastScroller.u);
        assertEquals(250, fastScroller.l);
        assertEquals(250, fastScroller.k);
        assertEquals(1, fastScroller.v);
    }

    @Test
    public void responseMapperKinds() {
        // Kind 0 returns Unit for any input, kind 1 turns a sequence into an iterator over its
        // items, kind 2 returns its input, and kind 3 tells whether the input is null.
        assertSame(Unit.INSTANCE, new ResponseMapper(0).invoke("x"));
        Iterator<?> items = (Iterator<?>) new ResponseMapper(1).invoke(SequencesKt.sequenceOf("a", "b"));
        assertEquals("a", items.next());
        assertEquals("b", items.next());
        assertFalse(items.hasNext());
        Object value = new Object();
        assertSame(value, new ResponseMapper(2).invoke(value));
        assertEquals(Boolean.TRUE, new ResponseMapper(3).invoke(null));
        assertEquals(Boolean.FALSE, new ResponseMapper(3).invoke(value));
    }

    @Test
    public void sharedHandlerHolderIsBuiltAtClassLoad() {
        // The holder is reached only through static fields, so it exists as soon as the class is
        // loaded. Its kind is expected to be 8.
        assertEquals(8, O0.b_2.b.a.kind);
    }
}
