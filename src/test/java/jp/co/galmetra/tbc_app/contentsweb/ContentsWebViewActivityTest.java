/*
 * Drives ContentsWebViewActivity and its ContentsWebFragment under Robolectric and checks what
 * reaches the web view, the views and the logs. start builds the activity through its full
 * lifecycle and caches the controller, fragment and web view that every helper reads, so it must
 * run before them. Preferences the screen reads at creation are written before start.
 * TbcApplication.isReady and the brand are static, so tearDown resets them. Page loads are read
 * from the web view shadow, analytics events and errors from ShadowLog, and started activities
 * from the activity's shadow.
 */
package jp.co.galmetra.tbc_app.contentsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import app.crypto.StringCrypto;
import brand.BrandSettings;
import app.webbridge.JsConnector;
import app.webview.ContentsWebFragment;

import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Date;

import jp.co.galmetra.tbc_app.R;
import jp.co.galmetra.tbc_app.common.TbcApplication;
import jp.co.galmetra.tbc_app.login.LoginActivity;
import jp.co.galmetra.tbc_app.mypage.MyPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ContentsWebViewActivityTest {
    /**
     * Every page URL the screen loads is expected to start with this site root.
     */
    private static final String SITE = "https://app.salon.example/";
    private ActivityController<ContentsWebViewActivity> controller;
    private ContentsWebViewActivity activity;
    private ContentsWebFragment fragment;
    private WebView web;

    private void start() {
        controller = Robolectric.buildActivity(ContentsWebViewActivity.class).setup();
        activity = controller.get();
        fragment = (ContentsWebFragment) activity.targetFragment;
        web = fragment.getBinding().binding.webView;
    }

    @After
    public void tearDown() {
        TbcApplication.isReady = false;
        BrandSettings.setBrand(null);
    }

    private static void pref(String key, String value) {
        // commit writes synchronously, so the screen sees the value at once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
    }

    private String loaded() {
        return shadowOf(web).getLastLoadedUrl();
    }

    private static boolean logged(String text) {
        // Some log entries have no message, so nulls are skipped.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }

    private static boolean event(String name, String itemId) {
        // Each analytics event is expected to be logged as its name, a space, and then its
        // parameters including item_id.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith(name + " ") && l.msg.contains("item_id=" + itemId));
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A main-frame request, as the WebView passes it. */
    private static WebResourceRequest request(String url) {
        // Every method except isForMainFrame returns the Uri. So the proxy fits only code that
        // calls isForMainFrame and getUrl.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (p, m, a) -> m.getName().equals("isForMainFrame") ? (Object) true : Uri.parse(url));
    }

    private WebViewClient client() {
        return shadowOf(web).getWebViewClient();
    }

    private JsConnector bridge() {
        return (JsConnector) shadowOf(web).getJavascriptInterface("androidJavaScriptConnector");
    }

    private int res(View image) {
        // The view must be an ImageView and its drawable must come from a resource.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private Intent next() {
        return TestSupport.nextStarted(activity);
    }

    // Job 1: the pending first page, else the top page; a new intent reloads the new first page.
    @Test
    public void firstPageAndNewIntentRefresh() {
        start();
        assertEquals(SITE + "toppage", loaded());
        // The user agent keeps the WebView default and ends with the app's marker.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" TBC_APP_ANDROID_v3.25"));
        pref("firstPageUrl", SITE + "news");
        // newIntent delivers the intent to the running activity, which rereads the stored first
        // page and loads it.
        controller.newIntent(new Intent(activity, ContentsWebViewActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SITE + "news", loaded());
    }

    // Job 2: footer tabs and the header notice icon.
    @Test
    public void footerAndHeaderTaps() {
        start();
        tap(R.id.footer_news_button);
        assertEquals(SITE + "news", loaded());
        assertTrue(event("view_footer", "tap_footer_news"));
        // Right after a tap the home tab is disabled. It is enabled again within 200 ms of looper
        // time.
        assertFalse(activity.findViewById(R.id.footer_home_button).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.findViewById(R.id.footer_home_button).isEnabled());
        tap(R.id.footer_coupon_button);
        assertEquals(SITE + "coupon", loaded());
        tap(R.id.footer_home_button);
        assertEquals(SITE + "toppage", loaded());
        assertTrue(event("view_footer", "tap_footer_home") && event("view_footer", "tap_footer_coupon"));
        tap(R.id.header_menu_button);
        assertEquals(SITE + "notice", loaded());
        assertTrue(event("view_header", "tap_header_notification"));
        tap(R.id.footer_mypage_button);
        assertTrue(event("view_footer", "tap_footer_mypage"));
        // The my page tab starts MyPageActivity instead of loading a page here.
        assertEquals(MyPageActivity.class.getName(), next().getComponent().getClassName());
    }

    // Job 3: footer tab and header icon by URL; a URL of no branch is logged and still loads.
    @Test
    public void tabAndIconByUrl() {
        start();
        // Each row is a path, the footer button expected to be marked, that button's expected
        // image, and the header icon's expected image. Stampcard and notice paths mark the home
        // tab.
        Object[][] cases = {
            {"news/1", R.id.footer_news_button, R.drawable.icon_footer_chat_on, R.drawable.icon_toptab_menu_iinazsugu_a},
            {"coupon", R.id.footer_coupon_button, R.drawable.icon_footer_menu_on, R.drawable.icon_toptab_menu_off},
            {"stampcard/x", R.id.footer_home_button, R.drawable.icon_footer_like_on, R.drawable.icon_toptab_menu_pr_a},
            {"notice/check_read_flg", R.id.footer_home_button, R.drawable.icon_footer_like_on, R.drawable.icon_toptab_menu_deai_a},
            {"inquiry/confirm", R.id.footer_home_button, R.drawable.icon_footer_like_on, R.drawable.icon_toptab_menu_a},
            {"notice/x", R.id.footer_home_button, R.drawable.icon_footer_like_on, R.drawable.icon_toptab_menu},
        };
        for (Object[] c : cases) {
            fragment.loadUrl(SITE + c[0]);
            assertEquals(c[0].toString(), (int) c[2], res(activity.findViewById((int) c[1])));
            assertEquals(c[0].toString(), (int) c[3], res(activity.findViewById(R.id.header_menu_icon)));
        }
        fragment.loadUrl(SITE + "contents/a.html");
        // A path that matches no branch logs the error text and is still loaded.
        assertTrue(logged("不正なURL"));
        assertEquals(SITE + "contents/a.html", loaded());
    }

    // Job 4: link routing, page-view events, the progress view and the inquiry page's name.
    @Test
    public void webClientRoutesLogsAndFillsName() {
        // Stores a customer, so the inquiry page can be filled with a name.
        TestSupport.storeCustomer("token-hanako", "C0001");
        start();
        View progress = fragment.getBinding().binding.progress;
        // A link inside the site returns true and is loaded in this web view.
        assertTrue(client().shouldOverrideUrlLoading(web, request(SITE + "stampcard")));
        assertEquals(SITE + "stampcard", loaded());
        // A contents page is handed to another app with an ACTION_VIEW intent instead.
        client().shouldOverrideUrlLoading(web, request(SITE + "contents/terms.html"));
        Intent out = next();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(SITE + "contents/terms.html", out.getDataString());
        // Starting the coupon page logs a view_item event with item id T0302 and shows the
        // progress view. An unknown page logs the analytics error.
        client().onPageStarted(web, SITE + "coupon", null);
        assertTrue(event("view_item", "T0302"));
        assertEquals(View.VISIBLE, progress.getVisibility());
        client().onPageStarted(web, SITE + "nowhere", null);
        assertTrue(logged("invalid analytics url"));
        // Finishing the inquiry page hides the progress view and runs setName with the stored
        // customer's name through a javascript: URL.
        client().onPageFinished(web, SITE + "inquiry/index");
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("javascript:setName(\"Hanako Yamada\");", loaded());
    }

    /**
     * With a day count, stores an encrypted PushRemind whose a lies that many days before now; for
     * 130 that is 130 × 86,400,000 = 11,232,000,000 ms back. A null count stores nothing.
     * Notifications are turned off after start and before the top page finishes, which is when the
     * banner is decided.
     */
    private View remindAfter(Integer daysAgo) {
        if (daysAgo != null) {
            app.model.PushRemind remind = new app.model.PushRemind();
            remind.a = new Date(System.currentTimeMillis() - daysAgo * 86_400_000L);
            pref("pushRemind", StringCrypto.encrypt(new Gson().toJson(remind)));
        }
        start();
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        client().onPageFinished(web, SITE + "toppage");
        return fragment.getBinding().binding.pushRemind.root;
    }

    // Job 5: the banner on the top page with notifications off; its two buttons.
    @Test
    public void pushReminderShownAndButtons() {
        View banner = remindAfter(null);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The settings button opens this app's notification settings page.
        tap(R.id.push_remind_settings);
        Intent settings = next();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));
        tap(R.id.push_remind_close);
        assertEquals(View.GONE, banner.getVisibility());
    }

    // The 120-day rule: 100 days ago hides the banner, 130 days ago shows it.
    @Test
    public void pushReminderDayLimit() {
        assertEquals(View.GONE, remindAfter(100).getVisibility());
        assertEquals(View.VISIBLE, remindAfter(130).getVisibility());
    }

    // After a sign-in on the login screen the date is stored instead and no banner shows.
    @Test
    public void pushReminderAfterLoginStoresDate() {
        TbcApplication.isReady = true;
        assertEquals(View.GONE, remindAfter(null).getVisibility());
        TbcApplication.isReady = false;
        // The second finish, with isReady back to false, reads that fresh date. It is well inside
        // the limit, so the banner stays hidden.
        client().onPageFinished(web, SITE + "toppage");
        assertEquals(View.GONE, fragment.getBinding().binding.pushRemind.root.getVisibility());
    }

    // Job 6: a main-frame load error shows the error view; its tap hides it and reloads.
    @Test
    public void errorViewShowsAndRetries() {
        start();
        fragment.loadUrl(SITE + "coupon");
        WebResourceError error = new WebResourceError() {
            @Override public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override public CharSequence getDescription() {
                return "host lookup";
            }
        };
        // Only a main-frame error shows the error view, and the request proxy reports main frame.
        client().onReceivedError(web, request(SITE + "coupon"), error);
        View errorView = fragment.getBinding().binding.errorView;
        assertEquals(View.VISIBLE, errorView.getVisibility());
        // Lines equal to the coupon URL are counted before and after the retry. A larger count
        // afterwards shows the retry loaded the page again.
        long loads = ShadowLog.getLogs().stream().filter(l -> (SITE + "coupon").equals(l.msg)).count();
        tap(R.id.web_error_retry_button);
        assertEquals(View.GONE, errorView.getVisibility());
        assertTrue(ShadowLog.getLogs().stream().filter(l -> (SITE + "coupon").equals(l.msg)).count() > loads);
    }

    // Job 7: the page bridge on this screen.
    @Test
    public void pageBridge() {
        start();
        JsConnector js = bridge();
        // The bridge takes JSON text, and telNum becomes a tel: URI in a dial intent.
        js.callPhone("{\"telNum\":\"0312345678\"}");
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0312345678", dial.getDataString());
        js.alertLatestVersion();
        // The version alert's positive button opens the app's page in the Play Store app.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOn(android.R.id.button1);
        Intent store = next();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=jp.co.galmetra.tbc_app&hl=ja", store.getDataString());
        View modal = fragment.getBinding().binding.accessMap.modalLayout;
        // Brand code 2 maps to the men's access-map path, 4 to the spa site and 1 to the main
        // path, each for salon S01. Each is loaded into the modal's own web view.
        for (String[] c : new String[][] {{"2", "www.salon.example/common/guide/mens/accessmap/S01"},
                {"4", "www.spa.example/access.html"}, {"1", "www.salon.example/common/guide/main/accessmap/S01"}}) {
            js.dispModalSalonAccessMap("{\"code\":\"S01\",\"brand\":\"" + c[0] + "\"}");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, modal.getVisibility());
            assertEquals("https://" + c[1], shadowOf(fragment.getBinding().getWebView()).getLastLoadedUrl());
            tap(R.id.access_map_close);
            assertEquals(View.GONE, modal.getVisibility());
        }
        // The second call overrides the first. False hides the news dot, while null leaves the
        // coupon dot as the first call set it.
        js.getUnreadInfoOfNewsAndCoupon("{\"isUnreadNews\":true,\"isUnreadCoupon\":true}");
        js.getUnreadInfoOfNewsAndCoupon("{\"isUnreadNews\":false,\"isUnreadCoupon\":null}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.footer_news_indicator).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.footer_coupon_indicator).getVisibility());
        js.logEvent("{\"eventName\":\"tap_banner\",\"itemId\":\"B1\",\"itemName\":\"banner\"}");
        assertTrue(event("tap_banner", "B1"));
        // needLogin with a url starts the login screen. Empty text is logged as empty JSON.
        js.needLogin("{\"url\":\"" + SITE + "login/index\"}");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        js.needLogin("");
        assertTrue(logged("JSON is Empty"));
        // changeEmail is not handled on this screen: it logs the presenter error and starts
        // nothing.
        js.changeEmail();
        assertTrue(logged("Incorrect Presenter"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    // callTransitMyPage: my page scrolls once to the reservations and clears the flag.
    @Test
    public void transitToMyPageReservations() throws Exception {
        // The stub server answers the requests that my page sends.
        TestSupport.server();
        TestSupport.storeCustomer("token-hanako", "C0001");
        start();
        bridge().callTransitMyPage("{\"reservationFlg\":true}");
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertTrue(prefs.getBoolean("javascriptTransitMyPageInfo", false));
        Intent myPage = next();
        assertEquals(MyPageActivity.class.getName(), myPage.getComponent().getClassName());
        Robolectric.buildActivity(MyPageActivity.class, myPage).setup();
        // The test waits on the flag rather than the scroll, since the flag's removal is the only
        // sign it can read.
        TestSupport.waitFor(() -> !prefs.contains("javascriptTransitMyPageInfo"));
    }

    // The badge rule: 0 hides it, 5 is padded, over 99 shows " 99+ ".
    @Test
    public void articleBadgeText() {
        start();
        TextView badge = activity.findViewById(R.id.header_new_article_badge);
        // 5 is padded to five characters with two spaces on each side, and 120 is capped.
        for (Object[] c : new Object[][] {{5, "  5  "}, {120, " 99+ "}}) {
            bridge().getNewArticleNum("{\"newArticleNum\":" + c[0] + "}");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(c[1], badge.getText().toString());
        }
        // Zero hides a badge that was showing.
        bridge().getNewArticleNum("{\"newArticleNum\":0}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
    }
}
