/*
 * Drives MyPageActivity through its MyPageFragment and the fragment's MyPageBinding. open() starts
 * the stub server, stores a customer by token and id, and can cut the network between create and
 * start. It then waits for the progress view to hide once the user info request has finished.
 * Tests read views from the binding, tap buttons, and check started intents, dialogs, the
 * fragment's WebView and entries logged under the FirebaseAnalytics tag. The token decides which
 * stub response comes back. A test may call open() more than once; each call replaces activity,
 * fragment and b, so earlier references go stale.
 */
package jp.co.galmetra.tbc_app.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mypage.MyPageFragment;
import app.mypage.UserInfoResultHandler;
import app.storage.AppConfig;
import app.webbridge.JsConnector;
import brand.BrandSettings;
import com.google.gson.Gson;
import databinding.MyPageBinding;
import jp.co.galmetra.tbc_app.R;
import jp.co.galmetra.tbc_app.common.api.userinfo.UserInfoApi;
import jp.co.galmetra.tbc_app.contentsweb.ContentsWebViewActivity;
import jp.co.galmetra.tbc_app.login.LoginActivity;
import member.MemberRank;

import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import testsupport.TestSupport;

/** The jobs of my page, run from MyPageActivity with a stored customer and the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class MyPageActivityTest {
    private MyPageActivity activity;
    private MyPageFragment fragment;
    private MyPageBinding b;

    /**
     * The network is cut after create() but before start(), so the rest of the lifecycle already
     * runs offline. Any failure path must still end with the progress view gone, or the wait at
     * the end never ends.
     */
    private void open(String token, String id, boolean online) throws IOException {
        TestSupport.server();
        TestSupport.storeCustomer(token, id);
        ActivityController<MyPageActivity> c = Robolectric.buildActivity(MyPageActivity.class).create();
        if (!online) {
            shadowOf((ConnectivityManager) c.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        activity = c.start().postCreate(null).resume().visible().get();
        fragment = (MyPageFragment) activity.getTargetFragment();
        b = (MyPageBinding) fragment.getBinding().content;
        TestSupport.waitFor(() -> progress().getVisibility() == View.GONE);
    }

    /**
     * The loading indicator: shown while user info is requested and hidden when the result or a
     * failure has been handled.
     */
    private View progress() {
        return (View) b.loginArea.content;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Throws if no analytics event has been logged yet.
     */
    private static String lastEvent() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        return logs.get(logs.size() - 1).msg;
    }

    private Intent tap(View v) {
        v.performClick();
        return TestSupport.nextStarted(activity);
    }

    /**
     * Idles the main looper so that posted dialog work runs. It returns null if no dialog was ever
     * shown, which is what the refused-customer case relies on.
     */
    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    /**
     * Idles after the click so any dialog or activity the OK handler posts is in place before the
     * next lookup.
     */
    private static void ok(AlertDialog d) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void memberDataIsFetchedAndDrawn() throws IOException {
        open("token-hanako", "C0001", true);
        // Opening my page logs its screen event first, tagged T0400.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("item_id=T0400"));
        assertEquals("Hanako Yamada", text(b.memberCard, R.id.card_member_name));
        assertEquals("100001", text(b.memberCard, R.id.card_number));
        assertEquals("2027-03-31", text(b.memberCard, R.id.card_expiry));
        assertEquals(View.VISIBLE, b.memberCard.findViewById(R.id.card_number).getVisibility());
        assertEquals(MemberRank.BRONZE.label, text(b.pointArea, R.id.title_text));
        assertEquals(MemberRank.SILVER.label, text(b.pointArea, R.id.description_text));
        assertEquals("150", text(b.pointArea, R.id.points_text));
        // The amount is drawn with thousands separators, so 80000 from the stub becomes "80,000".
        assertEquals("80,000", text(b.pointArea, R.id.amount_text));
        assertEquals(2, b.accessInfoRecylerview.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, b.toAccessClose.getVisibility());
        assertEquals(3, ((RecyclerView) b.reservationPanel.reservationList).getAdapter().getItemCount());
        // The new-article badge pads the count with two spaces on each side.
        assertEquals("  5  ", text(b.mypageHeader, R.id.header_new_article_badge));
        // The fetched store phone is written back into the stored customer, where later dial
        // actions read it.
        assertEquals("0312345678", AppConfig.loadCustomerInfo().userStoreTel);
        assertTrue(fragment.getBinding().webView().getSettings().getUserAgentString().endsWith(" TBC_APP_ANDROID_v3.25"));
    }

    /**
     * The state shown when member data could not be used: dashed points, hidden card number, and
     * the access layer with a fixed string and no close button. The dialog has the given message.
     * The resource id is passed as a literal.
     */
    private void assertVisitorState(int message) {
        assertEquals("\u2015", text(b.pointArea, R.id.points_text));
        assertEquals(View.GONE, b.memberCard.findViewById(R.id.card_number).getVisibility());
        assertEquals(View.VISIBLE, b.accessInfoLayer.getVisibility());
        assertEquals(activity.getString(2131623995), b.accessAddress.getText().toString());
        assertEquals(View.GONE, b.closeAccessInfo.getVisibility());
        assertEquals(activity.getString(message), message(dialog()));
    }

    @Test
    public void failuresShowTheVisitorStateAndTheirDialog() throws IOException {
        // Each starts from what a sign-in stores: a customer with no expiry date yet.
        open("token-unknown", "C0404", true);
        // The C0404 customer's failure is handled without any dialog.
        assertNull(dialog());
        open("token-broken", "C0003", true);
        assertVisitorState(R.string.api_error_message);
        open("token-hanako", "C0001", false);
        assertVisitorState(R.string.offline_api_error_message);
        // The footer still works in the visitor state and reaches the contents screen.
        Intent home = tap(b.mypageFooter.findViewById(R.id.footer_home_button));
        assertEquals(ContentsWebViewActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void menusOpenTheirTargetsAndLogThem() throws IOException {
        // The brand is set before open() so the menu targets below are resolved for it.
        BrandSettings.setBrand("2");
        open("token-hanako", "C0001", true);
        RecyclerView list = (RecyclerView) b.reservationPanel.reservationList;
        b.toAccessClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ((View) b.reservationPanel.root).getVisibility());
        // The down arrow mirrors whether the list can scroll further. With three reservations this
        // depends on the layout size, so the test checks consistency rather than a fixed value.
        assertEquals(list.canScrollVertically(1) ? View.VISIBLE : View.GONE, ((View) b.reservationPanel.arrowDown).getVisibility());
        assertTrue(lastEvent().contains("item_id=T0401"));
        ((View) b.reservationPanel.closeButton).performClick();
        assertEquals(View.GONE, ((View) b.reservationPanel.root).getVisibility());
        // Parallel arrays: index i pairs a button with the URI its tap opens and the event it
        // logs, so all three must keep the same length and order.
        View[] views = {b.btnQRRead, b.btnCoupon, b.btnNotice, b.btnNews, b.btnMenu, b.btnAccessCall, b.btnRedirectRole, b.btnMypage};
        String[] targets = {"tel:0120-000-001", "tel:0120-000-002", "tel:0120-000-003", "tel:03-0000-0004",
            "https://billing.example/partner/SP/login.aspx", "https://www.brand.example/mens/",
            "https://www.brand.example/company/", "https://www.brand.example/company/outline/"};
        String[] events = {"tap_customer_service", "tap_contract_work", "tap_tbc_order", "tap_ace",
            "tap_web_details", "tap_tbc_official", "tap_tbc_guide", "tap_tbc_overview"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(targets[i], tap(views[i]).getDataString());
            assertTrue(lastEvent().contains("item_id=" + events[i]));
        }
        View contact = (View) b.mypageWebMenuLayer.root;
        // The area-salon button opens the contact layer with its menu text, and the header close
        // button hides it again.
        b.btnMyAreaSalon.performClick();
        assertEquals(View.VISIBLE, contact.getVisibility());
        assertTrue(((TextView) b.mypageWebMenuLayer.webMenu).getText().length() > 0);
        ((View) b.mypageWebMenuLayer.webHeaderClose).performClick();
        assertEquals(View.GONE, contact.getVisibility());
        ShadowWebView web = shadowOf(fragment.getBinding().webView());
        // The member card button loads the change-email page and the account name row loads the
        // change-password page. Both load in the fragment's WebView and show its header.
        b.btnMemberCard.performClick();
        assertEquals("https://app.salon.example/mypage/changeemail/index", web.getLastLoadedUrl());
        b.accountNameLayer.performClick();
        assertEquals("https://app.salon.example/mypage/changepass/index", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, ((View) b.header.root).getVisibility());

        // Renaming is a chain of dialogs: an OK, a notice, then a text input. The entered name is
        // saved to the stored customer and redrawn on the card, and a success message follows.
        b.toTop.performClick();
        ok(dialog());
        AlertDialog notice = dialog();
        assertEquals(activity.getString(R.string.MypageDescMsg1), message(notice));
        ok(notice);
        AlertDialog input = dialog();
        ((EditText) shadowOf(input).getView()).setText("Sakura");
        ok(input);
        assertEquals("Sakura", AppConfig.loadCustomerInfo().name);
        assertEquals("Sakura", text(b.memberCard, R.id.card_member_name));
        assertEquals(activity.getString(R.string.UserInfoChangeMsg2), message(dialog()));
        // With no stored customer the name isn't saved: the card keeps its name and the error shows.
        AppConfig.editPrefs().remove("customerInfo").commit();
        b.toTop.performClick();
        input = dialog();
        ((EditText) shadowOf(input).getView()).setText("Ume");
        ok(input);
        assertEquals("Sakura", text(b.memberCard, R.id.card_member_name));
        assertEquals(activity.getString(R.string.api_error_message), message(dialog()));

        // Without reservations the store text shows, its name marked; a tap opens the access map.
        open("token-taro", "C0002", true);
        // Exactly one underline span marks the store name. An end of 99 just covers the whole
        // text.
        assertEquals(1, ((Spanned) b.accessAddress.getText()).getSpans(0, 99, UnderlineSpan.class).length);
        // With no reservation panel, the close-access control dials the store number.
        assertEquals("tel:0355550000", tap(b.closeAccessInfo).getDataString());
        b.accessAddress.performClick();
        assertEquals(View.VISIBLE, ((View) b.header.root).getVisibility());
        assertEquals("https://www.salon.example/common/guide/mens/accessmap/201",
            shadowOf(fragment.getBinding().webView()).getLastLoadedUrl());
        assertTrue(lastEvent().contains("item_id=tap_access_map"));
        ((View) b.header.webMenuScroll).performClick();
        assertEquals(View.GONE, ((View) b.header.root).getVisibility());
    }

    @Test
    public void pointAreaButtonsOpenTermsAndRules() throws IOException {
        open("token-hanako", "C0001", true);
        View terms = b.pointArea.findViewById(R.id.point_button);
        // The brand is read when the button is tapped, so switching it after open() changes the
        // URL: brand "4" gets the point_s page and brand "1" gets the point page.
        BrandSettings.setBrand("4");
        assertEquals("https://app.brand.example/contents/point_s.html", tap(terms).getDataString());
        BrandSettings.setBrand("1");
        assertEquals("https://app.brand.example/contents/point.html", tap(terms).getDataString());
        assertTrue(lastEvent().contains("item_id=tap_point_rule"));
        assertEquals("https://cb.galmetra.co.jp/campaign/beautyprogram/",
            tap(b.pointArea.findViewById(R.id.result_button)).getDataString());
        assertTrue(lastEvent().contains("item_id=tap_beauty_program_rule"));
        // The old card design's detail button (the clock now picks the new one) calls this listener.
        b.memberCard.memberCardListener.onDetailButtonTapped();
        assertEquals("https://app.salon.example/contents/point.html", TestSupport.nextStarted(activity).getDataString());
    }

    @Test
    public void footerAndHeaderOpenTheirPages() throws IOException {
        open("token-hanako", "C0001", true);
        int[] buttons = {R.id.footer_home_button, R.id.footer_news_button, R.id.footer_coupon_button};
        String[] pages = {"toppage", "news", "coupon"};
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = tap(b.mypageFooter.findViewById(buttons[i]));
            assertEquals(ContentsWebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("https://app.salon.example/" + pages[i], AppConfig.getFirstPageUrl());
        }
        tap(b.mypageHeader.findViewById(R.id.header_menu_button));
        assertEquals("https://app.salon.example/notice", AppConfig.getFirstPageUrl());
        b.scrollViewMember.scrollTo(0, 200);
        assertTrue(b.scrollViewMember.getScrollY() > 0);
        // Tapping my page again refetches: the progress shows, the screen event is logged again,
        // and the scroll position is reset to 0 after the load.
        b.mypageFooter.findViewById(R.id.footer_mypage_button).performClick();
        assertEquals(View.VISIBLE, progress().getVisibility());
        assertTrue(lastEvent().contains("item_id=T0400"));
        TestSupport.waitFor(() -> progress().getVisibility() == View.GONE);
        assertEquals(0, b.scrollViewMember.getScrollY());
        AppConfig.editPrefs().remove("customerInfo").commit();
        // With no stored customer the refetch never starts, so the progress stays hidden.
        b.mypageFooter.findViewById(R.id.footer_mypage_button).performClick();
        assertEquals(View.GONE, progress().getVisibility());
    }

    @Test
    public void pageBridgeOfTheWebPanel() throws IOException {
        open("token-hanako", "C0001", true);
        b.btnMemberCard.performClick();
        JsConnector js = (JsConnector) shadowOf(fragment.getBinding().webView()).getJavascriptInterface("androidJavaScriptConnector");
        // changeEmail shows its confirmation and closes the web panel header.
        js.changeEmail();
        assertEquals(activity.getString(R.string.myPageSettingDialogEmailChanged), message(dialog()));
        assertEquals(View.GONE, ((View) b.header.root).getVisibility());
        // changePassword stores the userToken from its JSON as the customer's new token.
        js.changePassword("{\"userToken\":\"token-new\"}");
        assertEquals(activity.getString(R.string.myPageSettingDialogPasswordChanged), message(dialog()));
        assertEquals("token-new", AppConfig.loadCustomerInfo().userToken);
        js.logEvent("{\"eventName\":\"page_event\",\"itemId\":\"p1\",\"itemName\":\"page\"}");
        assertTrue(lastEvent().startsWith("page_event") && lastEvent().contains("item_id=p1"));
        int events = ShadowLog.getLogsForTag("FirebaseAnalytics").size();
        // Empty JSON is rejected with a log message and adds no analytics entry, so the count
        // stays the same.
        js.logEvent("");
        assertEquals(events, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("JSON is Empty")));
    }

    @Test
    public void dispatchFragmentEventLogsTheStoredCustomerInAgain() throws IOException {
        open("token-refused", "C0009", true);
        // dispatchFragmentEvent logs in again with the stored customer's token. A refusal shows
        // the login error, and confirming it returns to LoginActivity.
        activity.dispatchFragmentEvent();
        String refused = activity.getString(R.string.login_api_error_message);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && refused.equals(message(dialog())));
        assertEquals("token-refused", TestSupport.server().lastForm("login").get("userToken"));
        ok(dialog());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());

        AppConfig.editPrefs().remove("customerInfo").commit();
        Map<String, String> sent = TestSupport.server().lastForm("login");
        activity.dispatchFragmentEvent();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame proves that no new login form reached the server once the stored customer was
        // gone.
        assertSame(sent, TestSupport.server().lastForm("login"));
    }

    /** Amount rank thresholds, the amount left to the next rank, and a visitor's totals. */
    @Test
    public void rankRemainingAmountAndTotalsFollowTheRules() throws IOException {
        open("token-hanako", "C0001", true);
        // Columns: vipType, stage, amount, then the expected title, description, amount-left and
        // points text. Amount left runs to the next threshold: 999,999 at stage 3 leaves 1,
        // 300,000 at stage 2 leaves 200,000, and 299,999 at stage 1 leaves 1. Stage 4 shows a dash
        // and stage 0 shows nothing. For vipType 0 the expected 15 equals the JSON's pointThisYear
        // 7 plus pointNextYear 8, while vipType 1 blanks the labels and shows 0.
        Object[][] cases = {
            {0, 4, 1000000, "プラチナ", "プラチナ", "\u2015", "15"},
            {0, 3, 999999, "ゴールド", "ゴールド", "1", "15"},
            {0, 3, 500000, "ゴールド", "ゴールド", "500,000", "15"},
            {0, 2, 300000, "シルバー", "シルバー", "200,000", "15"},
            {0, 1, 299999, "ブロンズ", "ブロンズ", "1", "15"},
            {0, 0, 0, "ビジター", "ビジター", "", "15"},
            {1, 1, 500000, "", "", "", "0"},
        };
        for (Object[] c : cases) {
            // Written with single quotes for readability and turned into valid JSON by the replace
            // call before Gson parses it.
            String json = "{'vipType':" + c[0] + ",'stage':" + c[1] + ",'amount':" + c[2]
                + ",'pointThisYear':'7','pointNextYear':'8','thisYear':'7','nextYear':'8','newArticle':'0',"
                + "'reservedData':[],'reservedTwoRecentData':[],'userStore':'S','userStoreTel':'',"
                + "'userStoreId':'1','userStoreBrand':'1','expirationDate':'2027/03/31'}";
            // The handler is called directly with the parsed response, so no server round trip is
            // involved.
            new UserInfoResultHandler(fragment.presenter, 0).invoke(
                new Gson().fromJson(json.replace('\'', '"'), UserInfoApi.UserInfoResponseDataSet.class));
            // Prefixes each failure with its row's amount so the failing case is identifiable.
            String at = "amount " + c[2] + ": ";
            assertEquals(at, c[3], text(b.pointArea, R.id.title_text));
            assertEquals(at, c[4], text(b.pointArea, R.id.description_text));
            assertEquals(at, c[5], text(b.pointArea, R.id.amount_text));
            assertEquals(at, c[6], text(b.pointArea, R.id.points_text));
        }
    }
}
