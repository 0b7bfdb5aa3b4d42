package app.action;

import provider.ActivityProvider;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.co.galmetra.tbc_app.common.TbcApplication;
import jp.co.galmetra.tbc_app.common.view.GlobalFooter;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener per footer button: index 0 is home, 1 news, 2 coupon, any other value my page.
 */
public final class FooterClickListener implements View.OnClickListener {
    public final int index;
    public final GlobalFooter footer;

    public FooterClickListener(GlobalFooter footer, int index) {
        this.index = index;
        this.footer = footer;
    }

    @Override
    public final void onClick(View view) {
        GlobalFooter footer = this.footer;
        // Each case logs a "view_footer" analytics event whose item_id names the tapped tab, then
        // disables the buttons, then notifies the listener, in that order.
        switch (this.index) {
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "tap_footer_home");
                bundle.putString("item_name", "ホームタブ押下");
                BaseActivity activity = TbcApplication.sharedContainer;
                // Analytics comes from the activity provider, not the shared container; a null
                // field throws before anything is logged or disabled.
                FirebaseAnalytics analytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics.logEvent("view_footer", bundle);
                footer.disableButtonsTemporarily();
                FooterListener listener = footer.footerListener;
                // An unset listener throws here, after the event was logged and the buttons were
                // disabled.
                if (listener == null){
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                listener.onHomeSelected();
                break;
            }
            case 1: {
                Bundle bundle2 = new Bundle();
                bundle2.putString("item_id", "tap_footer_news");
                bundle2.putString("item_name", "ニュースタブ押下");
                BaseActivity activity2 = TbcApplication.sharedContainer;
                FirebaseAnalytics analytics2 = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics2.logEvent("view_footer", bundle2);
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
                Bundle bundle3 = new Bundle();
                bundle3.putString("item_id", "tap_footer_coupon");
                bundle3.putString("item_name", "クーポンタブ押下");
                BaseActivity activity3 = TbcApplication.sharedContainer;
                FirebaseAnalytics analytics3 = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics3.logEvent("view_footer", bundle3);
                footer.disableButtonsTemporarily();
                FooterListener listener = footer.footerListener;
                if (listener == null){
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                listener.onCouponSelected();
                break;
            }
            // Any index other than 0, 1 or 2 selects my page.
            default: {
                Bundle bundle4 = new Bundle();
                bundle4.putString("item_id", "tap_footer_mypage");
                bundle4.putString("item_name", "マイページタブ押下");
                BaseActivity activity4 = TbcApplication.sharedContainer;
                FirebaseAnalytics analytics4 = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics4.logEvent("view_footer", bundle4);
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
