/*
 * Gives the tests one stub API server per sandbox, a way to store a customer in preferences the
 * way the login screen does, and helpers that keep running the main looper until a condition
 * holds. server() has to run first, as setUp does: it starts the server, sets tbc.api.url and
 * fills the field that lastForm reads through, so lastForm throws a NullPointerException if called
 * before it.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import apiserver.StubApiServer;
import app.crypto.StringCrypto;
import app.model.CustomerNameRequest;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Shared by the tests: the stub API server, a stored customer, and waiting for the main thread. */
public final class TestSupport {
    private static StubApiServer server;

    private TestSupport() {
    }

    /** The stub server on loopback (one per test sandbox), with the app pointed at it. */
    public static synchronized StubApiServer server() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, and baseUrl reports whichever port was
            // chosen.
            server = new StubApiServer(0, Path.of("stubs/users.json"));
            System.setProperty("tbc.api.url", server.baseUrl());
        }
        return server;
    }

    /** The form fields of the stub server's last request to `login` or `userInfo`. */
    public static Map<String, String> lastForm(String api) {
        return server.lastForm(api);
    }

    /** Stores a customer as the login screen does (encrypted JSON in the preferences; no expiry date yet). */
    public static void storeCustomer(String userToken, String customerId) {
        CustomerNameRequest customer = new CustomerNameRequest();
        customer.userToken = userToken;
        customer.customerId = customerId;
        customer.name = "Hanako Yamada";
        customer.lastName = "Hanako";
        customer.firstName = "Yamada";
        customer.userNumber = "100001";
        // commit() writes synchronously, so the activity launched next already reads this
        // customer.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("customerInfo", StringCrypto.encrypt(new Gson().toJson(customer))).commit();
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Thirty seconds of wall-clock time, not of Robolectric's clock.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round runs the tasks that are already due, including callbacks posted from HTTP
            // threads, and then sleeps 20 ms so those threads can make progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity that this one starts. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept in the array and
        // handed back instead of being asked for a second time.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
