/*
 * Drives SplashActivity under Robolectric through each way it can route. With no stored customer
 * it goes to the login screen after a two-second wait. With a stored customer whose session is
 * accepted it goes straight to the contents web view. A refused session, an offline device or a
 * failed request each show an error dialog, and switched-off notifications bring up a permission
 * panel. Each test builds the activity with an optional pending_intent_url extra, then reads what
 * it started and logged and what it left in preferences, Realm and AppConfig. Session checks go
 * over HTTP to the StubApiServer that setUp starts, so replies come on other threads and are
 * awaited by polling the main looper, while timers move only by idleFor on Robolectric's clock.
 */
package jp.co.galmetra.tbc_app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import app.crypto.StringCrypto;
import app.model.CookieEntity;
import app.model.UserEntity;
import app.storage.AppConfig;
import brand.BrandSettings;
import com.google.gson.Gson;
import constants.BrandType;
import io.realm.Realm;
import java.time.Duration;
import java.util.Map;
import jp.co.galmetra.tbc_app.R;
import jp.co.galmetra.tbc_app.common.api.ApiEntities;
import jp.co.galmetra.tbc_app.contentsweb.ContentsWebViewActivity;
import jp.co.galmetra.tbc_app.login.LoginActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The application of the current Robolectric sandbox: the activity sees the same preferences
     * and system services that the tests change through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Only the first call starts the server and sets tbc.api.url; later calls return that same
        // server, so every launch below posts to it.
        TestSupport.server();
    }

    /**
     * setup() takes the activity through create, start and resume, so anything the splash does on
     * those steps has already run when this returns. A null URL leaves the extra out entirely
     * instead of putting a null value.
     */
    private ActivityController<SplashActivity> launch(String pendingUrl) {
        Intent intent = new Intent(app, SplashActivity.class);
        if (pendingUrl != null) {
            intent.putExtra("pending_intent_url", pendingUrl);
        }
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /**
     * Polls for up to 30 seconds until the activity starts another one, then gives that activity's
     * class name. The polling only runs tasks that are already due and never moves the clock, so a
     * start still waiting on a delayed post is never reached here.
     */
    private static String started(SplashActivity activity) {
        return TestSupport.nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void launchLogsTheViewAndRoutesToLoginAfterTwoSecondsWithoutCustomer() {
        SplashActivity activity = launch(null).get();
        // The first log entry under this tag is the text of the first analytics event, so this
        // checks that the view event carries item_id T0100.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("item_id=T0100"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_open_app).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.first_loading_icon).getVisibility());
        // Nothing has started at 1.9 s and the login start has come by 2.1 s, which pins the
        // routing delay between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LoginActivity.class.getName(), started(activity));
    }

    @Test
    public void storedCustomerWithPendingUrlOpensContentsOnThatPageAtOnce() {
        // The login call succeeds only if this token and customer pair is in the stub server's
        // users file.
        TestSupport.storeCustomer("token-taro", "C0002");
        SplashActivity activity = launch("https://app.salon.example/coupon").get();
        // With a stored customer the loading icon shows at once, the reverse of the no-customer
        // case above.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.first_loading_icon).getVisibility());
        // No clock advance comes before this, so the contents screen opens as soon as the login
        // reply arrives and does not wait for the two-second splash timer.
        assertEquals(ContentsWebViewActivity.class.getName(), started(activity));
        assertEquals("https://app.salon.example/coupon", AppConfig.getFirstPageUrl());
        // The brand comes from the login reply, which the stub server copies from this user's
        // entry in its users file.
        assertEquals(BrandType.MENS, BrandSettings.getBrand());
        // These are the fields the app posted to /api/login, URL-decoded by the stub server.
        Map<String, String> form = TestSupport.lastForm("login");
        assertEquals("token-taro", form.get("userToken"));
        assertEquals("C0002", form.get("customerId"));
        assertEquals("2", form.get("deviceType"));
        assertFalse(form.get("deviceToken").isEmpty());
        assertEquals("1", form.get("pushSetting"));
        // The OS version and model must be the running build's own values, not fixed strings.
        assertEquals(Build.VERSION.RELEASE, form.get("osVersion"));
        assertEquals(Build.MODEL, form.get("deviceName"));
        assertEquals("3.25", form.get("appVersion"));
    }

    @Test
    public void refusedSessionShowsLoginErrorWhoseOkOpensLogin() {
        // The stub server answers 401 to any token and customer pair it does not find, and this
        // test relies on this pair being absent.
        TestSupport.storeCustomer("expired-token", "C0001");
        SplashActivity activity = launch("https://app.salon.example/toppage").get();
        // The 401 comes back on an HTTP thread, so the looper is polled until the dialog exists.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.login_api_error_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), started(activity));
    }

    @Test
    public void offlineAndSilentServerShowTheirDialogs() {
        TestSupport.storeCustomer("token-hanako", "C0001");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Kept so the second half can restore the network after the offline case.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // After this change idle() alone is enough to show the offline dialog, so the splash must
        // show it on the main thread without waiting for any HTTP reply.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch("https://app.salon.example/toppage");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.offline_api_error_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(cm).setActiveNetworkInfo(network);
        // This value is non-null because setUp's server() set it; System.setProperty in finally
        // would throw on null.
        String url = System.getProperty("tbc.api.url");
        // An address the stub server does not serve, so the login request fails instead of getting
        // a reply.
        System.setProperty("tbc.api.url", "http://127.0.0.1:9/api/");
        // The login service is cleared right after the URL changes, here and again in finally, so
        // that no launch uses one set up under the other URL.
        ApiEntities.Login.INSTANCE.setLoginApiService(null);
        try {
            launch("https://app.salon.example/toppage");
            // The check compares the message rather than testing for any dialog, because the
            // offline dialog from the first launch stays the latest until the new one appears.
            TestSupport.waitFor(() -> app.getString(R.string.api_error_message).equals(
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        } finally {
            System.setProperty("tbc.api.url", url);
            ApiEntities.Login.INSTANCE.setLoginApiService(null);
        }
    }

    @Test
    public void permissionPanelWaitsForTheAnswerThenTheNextResumeRoutes() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // With notifications off, the splash shows its permission panel and holds back routing.
        shadowOf(nm).setNotificationsEnabled(false);
        ActivityController<SplashActivity> controller = launch(null);
        SplashActivity activity = controller.get();
        View panel = activity.findViewById(R.id.notification_permission);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Three seconds, past the two-second routing delay, still start nothing while the panel
        // waits for an answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.button_allow).performClick();
        // Robolectric records the request but delivers no answer, so the test calls
        // onRequestPermissionsResult itself with the chosen result.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, panel.getVisibility());

        // A grant alone does not route; routing comes on the next resume, and notifications are
        // switched on first so that resume finds them enabled.
        shadowOf(nm).setNotificationsEnabled(true);
        controller.pause().resume();
        // Two seconds covers the routing delay measured in the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), started(activity));

        // A refusal kept from before answers at once, with no pause and resume: the splash routes on.
        shadowOf(nm).setNotificationsEnabled(false);
        // A fresh activity is launched, since the one above has already routed.
        SplashActivity refused = launch(null).get();
        refused.findViewById(R.id.button_allow).performClick();
        request = shadowOf(refused).getLastRequestedPermission();
        refused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), started(refused));
    }

    @Test
    public void realmLoginMovesToPreferencesThenChecksTheSession() {
        // A user and a cookie stored in Realm: the splash must move both into preferences, delete
        // them from Realm, and then check the session as it would for a stored customer.
        UserEntity user = new UserEntity();
        user.setUserToken("token-hanako");
        user.setCustomerId("C0001");
        user.setLastName("Hanako");
        user.setFirstName("Yamada");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.insert(user);
            r.insert(new CookieEntity("session=abc"));
        });
        SplashActivity activity = launch("https://app.salon.example/news").get();
        assertEquals(ContentsWebViewActivity.class.getName(), started(activity));
        // Both Realm records are gone once the move is done.
        assertNull(realm.where(UserEntity.class).findFirst());
        assertNull(realm.where(CookieEntity.class).findFirst());
        String cookie = PreferenceManager.getDefaultSharedPreferences(app).getString("cookie", null);
        // The cookie is kept in preferences as the encrypted Gson JSON of a CookieEntity, so it is
        // decrypted and parsed back before comparing.
        assertEquals("session=abc", new Gson().fromJson(StringCrypto.decrypt(cookie), CookieEntity.class).getCookie());
        assertEquals("token-hanako", AppConfig.loadCustomerInfo().userToken);
    }

    @Test
    public void realmUserWithoutCookieGoesToLogin() {
        // This user has no customerId and there is no cookie: the user still reaches AppConfig,
        // but the splash routes to login.
        UserEntity user = new UserEntity();
        user.setUserToken("token-hanako");
        user.setLastName("Hanako");
        Realm.getDefaultInstance().executeTransaction(r -> r.insert(user));
        SplashActivity activity = launch("https://app.salon.example/news").get();
        assertEquals(LoginActivity.class.getName(), started(activity));
        assertNotNull(AppConfig.loadCustomerInfo());
    }
}
