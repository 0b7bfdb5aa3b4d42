/*
 * One View.OnClickListener serves four unrelated views. actionId picks the branch, and target is
 * cast to the type that branch expects, so the pair given to the constructor must match. Branches
 * 0 and 2 log a Firebase Analytics event through the analytics field of ActivityProvider's
 * instance before they forward to a listener. Branch 1 forwards straight to its listener, and any
 * other actionId treats target as a SplashFragment. An unset listener or analytics field throws
 * UninitializedPropertyAccessException rather than being skipped.
 */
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

import jp.co.galmetra.tbc_app.common.view.GlobalHeader;
import jp.co.galmetra.tbc_app.common.view.WebErrorView;
import jp.co.galmetra.tbc_app.mypage.MyPageMemberCard;
import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {
    public final int actionId;
    /**
     * Its runtime type must match actionId: GlobalHeader for 0, WebErrorView for 1,
     * MyPageMemberCard for 2, and SplashFragment for anything else; a mismatch throws
     * ClassCastException when the view is clicked.
     */
    public final Object target;

    public ClickDispatcher(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                GlobalHeader header = (GlobalHeader)this.target;
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "tap_header_notification");
                bundle.putString("item_name", "通知履歴アイコン押下");
                FirebaseAnalytics analytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                // The event is logged before the listener is read, so a click on a header with no
                // listener still records the tap before it throws.
                analytics.logEvent("view_header", bundle);
                HeaderListener listener = header.headerListener;
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                listener.onNotificationSelected();
                break;
            case 1:
                WebErrorListener errorListener = ((WebErrorView)this.target).errorListener;
                if (errorListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                errorListener.onErrorClick();
                break;
            case 2:
                MyPageMemberCard card = (MyPageMemberCard)this.target;
                Bundle cardBundle = new Bundle();
                cardBundle.putString("item_id", "tap_point_rule");
                cardBundle.putString("item_name", "ポイント規約");
                FirebaseAnalytics cardAnalytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (cardAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                cardAnalytics.logEvent("view_mypage", cardBundle);
                MemberCardListener cardListener = card.memberCardListener;
                if (cardListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                // The member card listener must actually be a MyPageFragment; any other
                // implementation throws ClassCastException here.
                ExternalActionFragment fragment = (MyPageFragment) cardListener;
                // The brand picks between two point-rules pages: SENANG opens its own page, and
                // every other brand opens the default one.
                if (BrandSettings.getBrand() == BrandType.SENANG) {
                    fragment.openExternalUrl("https://app.salon.example/contents/point_s.html");
                } else {
                    fragment.openExternalUrl("https://app.salon.example/contents/point.html");
                }

                break;
            default:
                SplashFragment splashFragment = (SplashFragment)this.target;
                LoginBinding binding = splashFragment.binding;
                // A null binding throws before anything is hidden or launched.
                Intrinsics.checkNotNull(binding);
                ConstraintLayout layout = binding.notificationPermission.root;
                // The in-app notification permission panel is hidden first, and then the system
                // POST_NOTIFICATIONS request is launched through the fragment's launcher.
                layout.setVisibility(ConstraintLayout.GONE);
                splashFragment.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
    }
}
