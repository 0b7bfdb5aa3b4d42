package app.action;

import provider.ActivityProvider;

import brand.BrandSettings;

import constants.BrandType;

import app.mypage.MemberCardListener;
import app.mypage.MyPageFragment;

import app.splash.SplashFragment;

import app.login.LoginBinding;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.co.galmetra.tbc_app.common.TbcApplication;
import jp.co.galmetra.tbc_app.common.view.GlobalHeader;
import jp.co.galmetra.tbc_app.common.view.WebErrorView;
import jp.co.galmetra.tbc_app.mypage.MyPageMemberCard;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener for several views: actionId fixes the runtime type of target, so a mismatched pair
 * throws ClassCastException on click.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ClickDispatcher(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            // Expects a GlobalHeader; logs "view_header" before notifying, and an unset listener
            // throws after logging.
            case 0:
                GlobalHeader header = (GlobalHeader)this.target;
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "tap_header_notification");
                bundle.putString("item_name", "通知履歴アイコン押下");
                BaseActivity activity = TbcApplication.sharedContainer;
                FirebaseAnalytics analytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics.logEvent("view_header", bundle);
                HeaderListener listener = header.headerListener;
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                listener.onNotificationSelected();
                break;
            // Expects a WebErrorView; this branch logs no analytics.
            case 1:
                WebErrorListener listener1 = ((WebErrorView)this.target).errorListener;
                if (listener1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                listener1.onErrorClick();
                break;
            // Expects a MyPageMemberCard whose listener is a MyPageFragment; any other listener
            // type fails the cast.
            case 2:
                MyPageMemberCard card = (MyPageMemberCard)this.target;
                Bundle bundle2 = new Bundle();
                bundle2.putString("item_id", "tap_point_rule");
                bundle2.putString("item_name", "ポイント規約");
                BaseActivity activity2 = TbcApplication.sharedContainer;
                FirebaseAnalytics analytics2 = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics2.logEvent("view_mypage", bundle2);
                MemberCardListener listener2 = card.memberCardListener;
                if (listener2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                ExternalActionFragment fragment = (MyPageFragment) listener2;
                // The points terms page differs for one brand.
                if (BrandSettings.getBrand() == BrandType.SENANG) {
                    fragment.openExternalUrl("https://app.salon.example/contents/point_s.html");
                } else {
                    fragment.openExternalUrl("https://app.salon.example/contents/point.html");
                }

                break;
            default:
                // Any other actionId expects a SplashFragment with a non-null binding.
                SplashFragment f = (SplashFragment)this.target;
                LoginBinding binding = f.binding;
                Intrinsics.checkNotNull(binding);
                ConstraintLayout layout = (ConstraintLayout)binding.notificationPermission.root;
                layout.setVisibility(ConstraintLayout.GONE);
                // Content is hidden before the notification permission is requested; that
                // permission is a runtime one only from API 33.
                f.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
    }
}
