/*
 * Exercises LoginActivity under Robolectric: each test builds and resumes the activity against the
 * TestSupport stub server, then drives its login WebView through the shadow's registered
 * WebViewClient, chrome client and the JsConnector registered as "androidJavaScriptConnector". The
 * helpers wrap these shadow lookups, a fake main-frame request, the latest alert dialog and the
 * last log line per tag. Tests can then assert on loaded URLs, started intents, dialogs, stored
 * preferences and logged events. Because TbcApplication.isReady and the brand are static and
 * sign-in sets them, start() resets both before every test.
 */
package jp.co.galmetra.tbc_app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.storage.AppConfig;
import app.webbridge.JsConnector;
import app.webview.AppWebViewClient;
import auth.AuthPresenter;
import brand.BrandSettings;
import constants.BrandType;

import java.util.List;
import java.util.Map;

import jp.co.galmetra.tbc_app.R;
import jp.co.galmetra.tbc_app.common.TbcApplication;
import jp.co.galmetra.tbc_app.contentsweb.ContentsWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The URL the activity loads when it starts, and loads again when it gets a new intent.
     */
    private static final String LOGIN = "https://app.salon.example/login/index";
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;
    private WebView webView;

    /**
     * Starts the stub server before the activity is built, so the login page request made during
     * setup() has a server to reach. setup() runs create through resume, so the WebView is loaded
     * before any test body runs.
     */
    @Before
    public void start() throws Exception {
        TestSupport.server();
        TbcApplication.isReady = false;
        BrandSettings.setBrand(null);
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.login_web_view);
    }

    private JsConnector bridge() {
        // The cast fails if the activity registered a different object under this bridge name.
        return (JsConnector) shadowOf(webView).getJavascriptInterface("androidJavaScriptConnector");
    }

    private AppWebViewClient client() {
        return (AppWebViewClient) shadowOf(webView).getWebViewClient();
    }

    /**
     * Builds the JSON the page passes to getAuthInfo, and the token selects the stub server's
     * answer: "token-taro" is accepted and "token-unknown" is refused, as the tests below show.
     */
    private static String auth(String token) {
        return "{\"customer_id\":\"C0002\",\"member_no\":\"100002\",\"name\":\"Taro Suzuki\",\"user_token\":\"" + token + "\"}";
    }

    private String dialog() {
        // The dialog comes up only after the sign-in request returns, so this polls until one
        // exists rather than reading a possibly null latest dialog.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Precondition: a dialog is showing. Its OK handler is expected to start an activity, which is
     * returned.
     */
    private Intent tapOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return TestSupport.nextStarted(activity);
    }

    private static WebResourceRequest mainFrame(String url) {
        // Only isForMainFrame matters to the client's page-navigation branches. The other answers
        // are fixed so that any call to them stays harmless.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private static String lastLog(String tag) {
        // Throws IndexOutOfBoundsException if nothing was logged under the tag yet.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void showsTheLoginPageWithItsClientsAndBridge() {
        assertEquals(LOGIN, shadowOf(webView).getLastLoadedUrl());
        assertEquals(1, client().mode);
        assertTrue(bridge().presenter instanceof AuthPresenter);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" TBC_APP_ANDROID_v3.25"));
        // A JsResult with a no-op callback is enough to make the chrome client show the page's
        // alert text in a native dialog.
        shadowOf(webView).getWebChromeClient().onJsAlert(webView, LOGIN, "Hello", new JsResult(r -> { }));
        assertEquals("Hello", dialog());
        assertEquals("OK", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Moving the view elsewhere and then delivering a new intent shows that onNewIntent
        // reloads the login page.
        webView.loadUrl("https://app.salon.example/other");
        controller.newIntent(new Intent());
        assertEquals(LOGIN, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void signInStoresTheCustomerAndOpensTheContents() {
        bridge().getAuthInfo(auth("token-taro"));
        Intent next = TestSupport.nextStarted(activity);
        assertEquals(ContentsWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(TbcApplication.isReady);
        assertEquals(BrandType.MENS, BrandSettings.getBrand());
        assertEquals("C0002", AppConfig.loadCustomerInfo().customerId);
        // The customer info is stored in default shared preferences, but the user token must not
        // appear in that saved string.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getString("customerInfo", "").contains("token-taro"));
    }

    @Test
    public void refusedOfflineOrBrokenSignIn() {
        // An empty payload and one missing most fields are both dropped before any request is
        // made: nothing is stored and no activity starts.
        bridge().getAuthInfo("");
        bridge().getAuthInfo("{\"customer_id\":\"C0002\"}");
        assertNull(AppConfig.loadCustomerInfo());
        assertNull(shadowOf(activity).getNextStartedActivity());
        bridge().getAuthInfo(auth("token-unknown"));
        // A token the stub server refuses brings up the login error, and confirming it restarts
        // LoginActivity.
        assertEquals(activity.getString(R.string.login_api_error_message), dialog());
        assertEquals(LoginActivity.class.getName(), tapOk().getComponent().getClassName());
        // A null active network makes the app treat itself as offline, so even the accepted token
        // only yields the offline message.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        bridge().getAuthInfo(auth("token-taro"));
        assertEquals(activity.getString(R.string.offline_api_error_message), dialog());
    }

    @Test
    public void siteLinksStayInTheViewOthersOpenTheBrowser() {
        // Returning false keeps the page in the WebView. On the same host, /news stays inside
        // while /contents/1 is handed to an ACTION_VIEW intent.
        assertFalse(client().shouldOverrideUrlLoading(webView, mainFrame("https://app.salon.example/news")));
        String outside = "https://app.salon.example/contents/1";
        assertTrue(client().shouldOverrideUrlLoading(webView, mainFrame(outside)));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(outside, view.getDataString());
        // With activity checking on, startActivity fails for intents no installed app resolves, so
        // an outside URL takes the client's no-browser dialog branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        client().shouldOverrideUrlLoading(webView, mainFrame("https://example.com/"));
        assertEquals(activity.getString(R.string.alert_no_standard_browser_message), dialog());
    }

    @Test
    public void loadErrorShowsTheErrorViewAndItsTapReloads() {
        // A main-frame load failure swaps the page for the error view, whatever the error code and
        // description.
        client().onReceivedError(webView, mainFrame(LOGIN), new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "host lookup"; }
        });
        View error = activity.findViewById(R.id.login_error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The retry button hides the error view again and reloads exactly once.
        error.findViewById(R.id.web_error_retry_button).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void otherPageCalls() {
        // callPhone reads telNum from the JSON and opens the dialer with a tel: URI, not a direct
        // call.
        bridge().callPhone("{\"telNum\":\"0312345678\"}");
        Intent dial = TestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0312345678", dial.getDataString());
        bridge().alertLatestVersion();
        assertEquals(activity.getString(R.string.alert_latest_version_message), dialog());
        // Confirming the latest-version alert starts an intent aimed at the asserted store
        // package.
        assertEquals("com.android.vending", tapOk().getPackage());
        bridge().logEvent("{\"eventName\":\"tap_banner\",\"itemId\":\"b1\",\"itemName\":\"Banner\"}");
        String event = lastLog("FirebaseAnalytics");
        // logEvent maps itemId and itemName to item_id and item_name, and the event name comes
        // first in the logged message.
        assertTrue(event, event.startsWith("tap_banner") && event.contains("item_id=b1") && event.contains("item_name=Banner"));
        // AuthPresenter does not handle the article count, so the bridge only logs that the
        // presenter is the wrong kind.
        bridge().getNewArticleNum("{\"newArticleNum\":3}");
        assertTrue(lastLog("JsConnector").endsWith("Incorrect Presenter"));
    }
}
