/*
 * Handles clicks on the four GlobalFooter tabs, with index 0 for home, 1 for news, 2 for coupon
 * and any other value for my page. Each branch runs the same three steps in order: it logs a
 * view_footer analytics event whose item_id and item_name identify the tab, calls
 * disableButtonsTemporarily on the footer, and then notifies the footer's FooterListener. The
 * listener check comes after logging and disabling, so an unset listener throws
 * UninitializedPropertyAccessException only after both of those steps have already happened.
 */
package app.action;

import provider.ActivityProvider;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.co.galmetra.tbc_app.common.view.GlobalFooter;
import kotlin.jvm.internal.Intrinsics;

public final class FooterClickListener implements View.OnClickListener {
    /**
     * Not range-checked: values below 0 or above 3 fall into the my page branch.
     */
    public final int index;
    public final GlobalFooter footer;

    public FooterClickListener(GlobalFooter footer, int index) {
        this.index = index;
        this.footer = footer;
    }

    @Override
    public final void onClick(View view) {
        GlobalFooter footer = this.footer;
        switch (this.index) {
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "tap_footer_home");
                // item_name is a human-readable label sent with the machine-readable item_id. All
                // tabs share the event name view_footer, so only these two parameters tell the
                // tabs apart.
                bundle.putString("item_name", "ホームタブ押下");
                // Analytics comes from the current activity (ActivityProvider); a null
                // field throws before anything is logged or disabled.
                FirebaseAnalytics analytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics.logEvent("view_footer", bundle);
                // The buttons are disabled before the listener is notified, so the listener runs
                // with the footer already disabled.
                footer.disableButtonsTemporarily();
                FooterListener listener = footer.footerListener;
                if (listener == null){
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                listener.onHomeSelected();
                break;
            }
            // Same steps as the home branch; only the event identifiers and the callback differ.
            case 1: {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "tap_footer_news");
                bundle.putString("item_name", "ニュースタブ押下");
                FirebaseAnalytics analytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics.logEvent("view_footer", bundle);
                footer.disableButtonsTemporarily();
                FooterListener listener = footer.footerListener;
                if (listener == null){
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                listener.onNewsSelected();
                break;
            }
            case 2: {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "tap_footer_coupon");
                bundle.putString("item_name", "クーポンタブ押下");
                FirebaseAnalytics analytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics.logEvent("view_footer", bundle);
                footer.disableButtonsTemporarily();
                FooterListener listener = footer.footerListener;
                if (listener == null){
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                listener.onCouponSelected();
                break;
            }
            // Reached for index 3 and for every out-of-range index.
            default: {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "tap_footer_mypage");
                bundle.putString("item_name", "マイページタブ押下");
                FirebaseAnalytics analytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics.logEvent("view_footer", bundle);
                footer.disableButtonsTemporarily();
                FooterListener listener = footer.footerListener;
                if (listener == null){
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                listener.onMyPageSelected();
                break;
            }
        }
    }
}
