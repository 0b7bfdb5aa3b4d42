package app.mypage;

import provider.ActivityProvider;
import databinding.MyPageBinding;
import brand.BrandSettings;
import constants.BrandType;
import util.PreferenceProvider;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.co.galmetra.tbc_app.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves every My Page menu control. The int given at construction picks the
 * behaviour; values outside 0–14 fall to the name-edit branch.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final MyPageFragment fragment;

    public MenuClickListener(MyPageFragment myPageFragment, int i) {
        this.action = i;
        this.fragment = myPageFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean z;
        MyPageFragment fragment = this.fragment;
        // Visibility values are View constants: 0 is VISIBLE and 8 is GONE.
        switch (this.action) {
            case 0:
                // The bottom arrow is forced visible only when the top arrow shows and the bottom
                // one is gone. Any other arrow state is left as it was.
                if (((ImageView) ((MyPageBinding) fragment.getBinding().content).sections.btnEmpty).getVisibility() == 0 && ((ImageView) ((MyPageBinding) fragment.getBinding().content).sections.btnSalon).getVisibility() == 8) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    ((ImageView) ((MyPageBinding) fragment.getBinding().content).sections.btnSalon).setVisibility(0);
                }
                ((RecyclerView) ((MyPageBinding) fragment.getBinding().content).sections.sectionsList).scrollToPosition(0);
                ((LinearLayout) ((MyPageBinding) fragment.getBinding().content).sections.root).setVisibility(0);
                // The panel is shown before the event is logged, so a missing analytics instance
                // below still leaves the panel open.
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "T0401");
                bundle.putString("item_name", "reservation_table");
                FirebaseAnalytics analytics = ActivityProvider.getInstance().firebaseAnalytics;
                // With no analytics instance, Intrinsics.throwUninitializedPropertyAccessException is called and then throw null raises
                // NullPointerException. The click ends there, so nothing after the guard runs.
                // Every branch below repeats this guard.
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                // This is the only tap here logged as "view_item"; every other branch logs
                // "view_mypage".
                analytics.logEvent("view_item", bundle);
                return;
            case 1:
                ((LinearLayout) ((MyPageBinding) fragment.getBinding().content).sections.root).setVisibility(8);
                return;
            case 2:
                // The event is logged before dialing, so it is recorded even if dialing does
                // nothing.
                Bundle bundle2 = new Bundle();
                bundle2.putString("item_id", "tap_customer_service");
                bundle2.putString("item_name", "お客様相談室");
                FirebaseAnalytics analytics2 = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics2.logEvent("view_mypage", bundle2);
                fragment.dialPhone("0120-000-001");
                return;
            case 3:
                Bundle bundle3 = new Bundle();
                bundle3.putString("item_id", "tap_contract_work");
                bundle3.putString("item_name", "契約事務センター");
                FirebaseAnalytics analytics3 = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics3.logEvent("view_mypage", bundle3);
                fragment.dialPhone("0120-000-002");
                return;
            case 4:
                Bundle bundle4 = new Bundle();
                bundle4.putString("item_id", "tap_tbc_order");
                bundle4.putString("item_name", "Brand通販係");
                FirebaseAnalytics analytics4 = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics4.logEvent("view_mypage", bundle4);
                fragment.dialPhone("0120-000-003");
                return;
            case 5:
                Bundle bundle5 = new Bundle();
                bundle5.putString("item_id", "tap_ace");
                bundle5.putString("item_name", "パートナー株式会社");
                FirebaseAnalytics analytics5 = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics5.logEvent("view_mypage", bundle5);
                fragment.dialPhone("03-0000-0004");
                return;
            case 6:
                Bundle bundle6 = new Bundle();
                bundle6.putString("item_id", "tap_web_details");
                bundle6.putString("item_name", "Web明細");
                FirebaseAnalytics analytics6 = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics6.logEvent("view_mypage", bundle6);
                // Opens outside the app, unlike branches 13 and 14, which load into the embedded
                // web view.
                fragment.openExternalUrl("https://billing.example/partner/SP/login.aspx");
                return;
            case 7:
                Bundle bundle7 = new Bundle();
                bundle7.putString("item_id", "tap_tbc_official");
                bundle7.putString("item_name", "公式Web");
                FirebaseAnalytics analytics7 = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics7.logEvent("view_mypage", bundle7);
                // The brand is compared by reference. MENS and SENANG get their own sites, and any
                // other value, null included, gets the main site.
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
                Bundle bundle8 = new Bundle();
                bundle8.putString("item_id", "tap_tbc_guide");
                bundle8.putString("item_name", "会社案内");
                FirebaseAnalytics analytics8 = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics8.logEvent("view_mypage", bundle8);
                fragment.openExternalUrl("https://www.brand.example/company/");
                return;
            case 9:
                Bundle bundle9 = new Bundle();
                bundle9.putString("item_id", "tap_tbc_overview");
                bundle9.putString("item_name", "会社概要");
                FirebaseAnalytics analytics9 = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics9.logEvent("view_mypage", bundle9);
                fragment.openExternalUrl("https://www.brand.example/company/outline/");
                return;
            case 10:
                ((ScrollView) ((MyPageBinding) fragment.getBinding().content).mypageWebMenuLayer.webMenuScroll).smoothScrollTo(0, 0);
                ((LinearLayout) ((MyPageBinding) fragment.getBinding().content).mypageWebMenuLayer.root).setVisibility(0);
                return;
            case 11:
                ((LinearLayout) ((MyPageBinding) fragment.getBinding().content).mypageWebMenuLayer.root).setVisibility(8);
                return;
            case 12:
                // No analytics event is logged for closing the map.
                fragment.hideAccessMap();
                return;
            case 13:
                Bundle bundle10 = new Bundle();
                bundle10.putString("item_id", "tap_mail_edit");
                bundle10.putString("item_name", "メール変更");
                FirebaseAnalytics analytics10 = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics10.logEvent("view_mypage", bundle10);
                ((ImageView) ((MyPageBinding) fragment.getBinding().content).header.webMenu).setImageResource(R.drawable.icon_email_white);
                PreferenceProvider.loadUrl(fragment.getBinding().webView(), "https://app.salon.example/mypage/changeemail/index");
                ((LinearLayout) ((MyPageBinding) fragment.getBinding().content).header.root).setVisibility(0);
                return;
            case 14:
                Bundle bundle11 = new Bundle();
                bundle11.putString("item_id", "tap_pass_edit");
                bundle11.putString("item_name", "パスワード変更");
                FirebaseAnalytics analytics11 = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics11.logEvent("view_mypage", bundle11);
                ((ImageView) ((MyPageBinding) fragment.getBinding().content).header.webMenu).setImageResource(R.drawable.icon_password);
                PreferenceProvider.loadUrl(fragment.getBinding().webView(), "https://app.salon.example/mypage/changepass/index");
                ((LinearLayout) ((MyPageBinding) fragment.getBinding().content).header.root).setVisibility(0);
                return;
            // Reached for action 15 and for every unmatched value, negative numbers included.
            default:
                Bundle bundle12 = new Bundle();
                bundle12.putString("item_id", "tap_name_edit");
                bundle12.putString("item_name", "お名前変更");
                FirebaseAnalytics analytics12 = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics12.logEvent("view_mypage", bundle12);
                fragment.showInputDialog();
                return;
        }
    }
}
