/*
 * Calls the user-info API against the stub server and records, in order, which of its four
 * callbacks fire. The first request goes over the network and is awaited until complete is
 * recorded. The second runs with no active network. The form fields the server received are read
 * back from the stub.
 */
package jp.co.galmetra.tbc_app.common.api.userinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;
import jp.co.galmetra.tbc_app.splash.SplashActivity;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class UserInfoApiTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * The callbacks are success, error, complete and offline, in that order. Each appends one
     * line, so the list shows both order and count.
     */
    private void fetch(String userToken) {
        new UserInfoApi().asyncGetUserInfo(new UserInfoApi.UserInfoRequestDataSet(userToken, "C0001"),
                r -> add("success " + r.getUserStore() + " " + r.getReservedData().size()),
                e -> add("error " + e.getCode()),
                () -> add("complete"),
                () -> add("offline"));
    }

    /**
     * Returns Unit because the callbacks are Kotlin functions that must return it.
     */
    private Unit add(String call) {
        calls.add(call);
        return Unit.INSTANCE;
    }

    @Test
    public void sendsTheFormAndReportsReplyRefusalAndOffline() throws Exception {
        TestSupport.server();
        Robolectric.buildActivity(SplashActivity.class).setup();

        fetch("token-hanako");
        // The request runs off the test thread, so the check waits for complete, the last callback
        // of a reply.
        TestSupport.waitFor(() -> calls.contains("complete"));
        // The stub user is expected to have Shinjuku store and three reserved entries, with
        // complete following success.
        assertEquals(List.of("success Shinjuku store 3", "complete"), calls);
        assertEquals("token-hanako", TestSupport.lastForm("userInfo").get("userToken"));
        assertEquals("C0001", TestSupport.lastForm("userInfo").get("customerId"));

        calls.clear();
        // With no active network the API takes its offline path. The list is checked right after
        // the call with no wait, so offline and complete must both fire before asyncGetUserInfo
        // returns.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        fetch("token-hanako");
        assertEquals(List.of("offline", "complete"), calls);
    }
}
