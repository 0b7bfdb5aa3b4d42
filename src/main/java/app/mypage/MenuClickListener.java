/*
 * Dispatches taps on the my page by an action code fixed at construction, so one class serves many
 * controls. Codes 0 and 1 open and close the reservation panel, 10 and 11 open and close the web
 * menu layer, and 12 hides the access map. The remaining branches first log an analytics event
 * built from an item id and name, then dial a phone number, open an external URL, load a page into
 * the fragment's web view, or open the name input dialog. Any code outside 0 to 14 takes the
 * name-change branch.
 */
package app.mypage;

import provider.ActivityProvider;
import databinding.MyPageBinding;
import brand.BrandSettings;
import constants.BrandType;
import util.PreferenceProvider;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.co.galmetra.tbc_app.R;
import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; 0 to 14 have their own cases, and every other value, negative
     * ones included, falls to the default name-change branch.
     */
    public final int action;
    public final MyPageFragment fragment;

    /**
     * The same fragment receives every action, so each branch reaches views through its binding at
     * click time rather than holding views itself.
     */
    public MenuClickListener(MyPageFragment myPageFragment, int action) {
        this.action = action;
        this.fragment = myPageFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean showBottomArrow;
        switch (this.action) {
            case 0:
                // True only when the up arrow is VISIBLE and the down arrow is GONE, meaning the
                // list was left scrolled to its end; any other pair of states leaves the arrows as
                // they are.
                if (((MyPageBinding) fragment.getBinding().content).reservationPanel.arrowUp.getVisibility() == View.VISIBLE && ((MyPageBinding) fragment.getBinding().content).reservationPanel.arrowDown.getVisibility() == View.GONE) {
                    showBottomArrow = true;
                } else {
                    showBottomArrow = false;
                }
                // The list is about to jump to position 0, where content lies below, so the down
                // arrow is shown to match; the up arrow is not touched here.
                if (showBottomArrow) {
                    ((MyPageBinding) fragment.getBinding().content).reservationPanel.arrowDown.setVisibility(View.VISIBLE);
                }
                ((RecyclerView) ((MyPageBinding) fragment.getBinding().content).reservationPanel.reservationList).scrollToPosition(0);
                ((MyPageBinding) fragment.getBinding().content).reservationPanel.root.setVisibility(View.VISIBLE);
                // Opening the panel is logged as view_item, not the view_mypage event every other
                // logging branch uses, with item id T0401.
                Bundle reservationListParams = new Bundle();
                reservationListParams.putString("item_id", "T0401");
                reservationListParams.putString("item_name", "reservation_table");
                FirebaseAnalytics reservationListAnalytics = ActivityProvider.getInstance().firebaseAnalytics;
                // With no analytics instance, Intrinsics.throwUninitializedPropertyAccessException
                // throws UninitializedPropertyAccessException and nothing after the guard runs.
                // Every branch below repeats this guard.
                if (reservationListAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                // Logging runs after the panel is shown, so a missing analytics instance throws
                // only once the panel is already visible.
                reservationListAnalytics.logEvent("view_item", reservationListParams);
                return;
            // Closing the panel only hides it; nothing is logged and the arrows keep their current
            // states.
            case 1:
                ((MyPageBinding) fragment.getBinding().content).reservationPanel.root.setVisibility(View.GONE);
                return;
            // Codes 2 to 5 share one pattern: log view_mypage with their own item id and name,
            // then dial a fixed number; because logging comes first, a null analytics instance
            // also stops the dial.
            case 2:
                Bundle customerServiceParams = new Bundle();
                customerServiceParams.putString("item_id", "tap_customer_service");
                customerServiceParams.putString("item_name", "お客様相談室");
                FirebaseAnalytics customerServiceAnalytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (customerServiceAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                customerServiceAnalytics.logEvent("view_mypage", customerServiceParams);
                // dialPhone gets the number as a formatted string with hyphens, the same form
                // InquiryClickListener passes for a salon.
                fragment.dialPhone("0120-000-001");
                return;
            case 3:
                Bundle contractCenterParams = new Bundle();
                contractCenterParams.putString("item_id", "tap_contract_work");
                contractCenterParams.putString("item_name", "契約事務センター");
                FirebaseAnalytics contractCenterAnalytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (contractCenterAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                contractCenterAnalytics.logEvent("view_mypage", contractCenterParams);
                fragment.dialPhone("0120-000-002");
                return;
            case 4:
                Bundle mailOrderParams = new Bundle();
                mailOrderParams.putString("item_id", "tap_tbc_order");
                mailOrderParams.putString("item_name", "Brand通販係");
                FirebaseAnalytics mailOrderAnalytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (mailOrderAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                mailOrderAnalytics.logEvent("view_mypage", mailOrderParams);
                fragment.dialPhone("0120-000-003");
                return;
            case 5:
                Bundle partnerParams = new Bundle();
                partnerParams.putString("item_id", "tap_ace");
                partnerParams.putString("item_name", "パートナー株式会社");
                FirebaseAnalytics partnerAnalytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (partnerAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                partnerAnalytics.logEvent("view_mypage", partnerParams);
                // Unlike codes 2 to 4, this number is not a toll-free 0120 number; dialPhone
                // receives it unchanged.
                fragment.dialPhone("03-0000-0004");
                return;
            // Codes 6, 8 and 9 log and then open a fixed external URL through the fragment's
            // openExternalUrl.
            case 6:
                Bundle webStatementParams = new Bundle();
                webStatementParams.putString("item_id", "tap_web_details");
                webStatementParams.putString("item_name", "Web明細");
                FirebaseAnalytics webStatementAnalytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (webStatementAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                webStatementAnalytics.logEvent("view_mypage", webStatementParams);
                fragment.openExternalUrl("https://billing.example/partner/SP/login.aspx");
                return;
            case 7:
                Bundle officialSiteParams = new Bundle();
                officialSiteParams.putString("item_id", "tap_tbc_official");
                officialSiteParams.putString("item_name", "公式Web");
                FirebaseAnalytics officialSiteAnalytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (officialSiteAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                officialSiteAnalytics.logEvent("view_mypage", officialSiteParams);
                // The official site address depends on the configured brand: MENS and SENANG each
                // get their own URL, and any other brand gets the default site.
                BrandType brand = BrandSettings.getBrand();
                if (brand == BrandType.MENS) {
                    fragment.openExternalUrl("https://www.brand.example/mens/");
                    return;
                } else if (brand == BrandType.SENANG) {
                    fragment.openExternalUrl("https://spa.example/");
                    return;
                } else {
                    fragment.openExternalUrl("https://www.brand.example/");
                    return;
                }
            case 8:
                Bundle companyGuideParams = new Bundle();
                companyGuideParams.putString("item_id", "tap_tbc_guide");
                companyGuideParams.putString("item_name", "会社案内");
                FirebaseAnalytics companyGuideAnalytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (companyGuideAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                companyGuideAnalytics.logEvent("view_mypage", companyGuideParams);
                fragment.openExternalUrl("https://www.brand.example/company/");
                return;
            case 9:
                Bundle companyOverviewParams = new Bundle();
                companyOverviewParams.putString("item_id", "tap_tbc_overview");
                companyOverviewParams.putString("item_name", "会社概要");
                FirebaseAnalytics companyOverviewAnalytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (companyOverviewAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                companyOverviewAnalytics.logEvent("view_mypage", companyOverviewParams);
                fragment.openExternalUrl("https://www.brand.example/company/outline/");
                return;
            // Scrolls the web menu back to its top before showing it, so it opens from the first
            // entry instead of where it was last left.
            case 10:
                ((ScrollView) ((MyPageBinding) fragment.getBinding().content).mypageWebMenuLayer.webMenuScroll).smoothScrollTo(0, 0);
                ((MyPageBinding) fragment.getBinding().content).mypageWebMenuLayer.root.setVisibility(View.VISIBLE);
                return;
            // Codes 11 and 12 only close a layer and log nothing.
            case 11:
                ((MyPageBinding) fragment.getBinding().content).mypageWebMenuLayer.root.setVisibility(View.GONE);
                return;
            case 12:
                fragment.hideAccessMap();
                return;
            // Codes 13 and 14 share one flow: log, set the header's webMenu icon for the page,
            // pass the web view and a fixed URL to PreferenceProvider.loadUrl, then show the
            // header.
            case 13:
                Bundle emailChangeParams = new Bundle();
                emailChangeParams.putString("item_id", "tap_mail_edit");
                emailChangeParams.putString("item_name", "メール変更");
                FirebaseAnalytics emailChangeAnalytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (emailChangeAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                // The icon is set before the URL is handed over and the header shown last, so the
                // header appears already carrying the icon for this page.
                emailChangeAnalytics.logEvent("view_mypage", emailChangeParams);
                ((ImageView) ((MyPageBinding) fragment.getBinding().content).header.webMenu).setImageResource(R.drawable.icon_email_white);
                PreferenceProvider.loadUrl(fragment.getBinding().webView(), "https://app.salon.example/mypage/changeemail/index");
                ((MyPageBinding) fragment.getBinding().content).header.root.setVisibility(View.VISIBLE);
                return;
            // Same steps as code 13, with the password icon and the password-change URL.
            case 14:
                Bundle passwordChangeParams = new Bundle();
                passwordChangeParams.putString("item_id", "tap_pass_edit");
                passwordChangeParams.putString("item_name", "パスワード変更");
                FirebaseAnalytics passwordChangeAnalytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (passwordChangeAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                passwordChangeAnalytics.logEvent("view_mypage", passwordChangeParams);
                ((ImageView) ((MyPageBinding) fragment.getBinding().content).header.webMenu).setImageResource(R.drawable.icon_password);
                PreferenceProvider.loadUrl(fragment.getBinding().webView(), "https://app.salon.example/mypage/changepass/index");
                ((MyPageBinding) fragment.getBinding().content).header.root.setVisibility(View.VISIBLE);
                return;
            // Covers the name-change item and any code without its own case; after logging it
            // calls showInputDialog, the same method OkClickListener calls to reopen the dialog
            // after an empty name.
            default:
                Bundle nameChangeParams = new Bundle();
                nameChangeParams.putString("item_id", "tap_name_edit");
                nameChangeParams.putString("item_name", "お名前変更");
                FirebaseAnalytics nameChangeAnalytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (nameChangeAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                nameChangeAnalytics.logEvent("view_mypage", nameChangeParams);
                fragment.showInputDialog();
                return;
        }
    }
}
