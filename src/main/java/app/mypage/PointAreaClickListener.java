/*
 * Handles taps in the my page point area by an action code fixed at construction. Code 0 logs a
 * view_mypage event for the point rules and has the area's listener, cast to MyPageFragment, open
 * a brand-dependent rules URL. Every other code calls the area's openProgramRuleDetail. The
 * listener is read when the tap happens, not when this object is built, so it may be set after
 * construction.
 */
package app.mypage;

import provider.ActivityProvider;

import constants.BrandType;

import brand.BrandSettings;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.co.galmetra.tbc_app.mypage.MyPagePointArea;
import kotlin.jvm.internal.Intrinsics;

public final class PointAreaClickListener implements View.OnClickListener {
    public final int action;
    public final MyPagePointArea pointArea;

    public PointAreaClickListener(MyPagePointArea myPagePointArea, int action) {
        this.action = action;
        this.pointArea = myPagePointArea;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String url;
        // url is assigned only in code 0, after the brand check.
        switch (this.action) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "tap_point_rule");
                bundle.putString("item_name", "ポイント規約");
                FirebaseAnalytics analytics = ActivityProvider.getInstance().firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                analytics.logEvent("view_mypage", bundle);
                PointAreaListener pointAreaListener = pointArea.listener;
                // Code 0 needs a listener; without one the branch ends in the exception below
                // instead of opening a page.
                if (pointAreaListener != null) {
                    // SENANG gets its own rules page; every other brand uses the default page.
                    if (BrandSettings.getBrand() == BrandType.SENANG) {
                        url = "https://app.brand.example/contents/point_s.html";
                    } else {
                        url = "https://app.brand.example/contents/point.html";
                    }
                    ((MyPageFragment) pointAreaListener).openExternalUrl(url);
                    return;
                }
                // Reached only when no listener is set; the call below throws
                // UninitializedPropertyAccessException.
                Intrinsics.throwUninitializedPropertyAccessException("listener");
                throw null;
            // Code 1 and every other code make the same call, and none of them logs an event.
            case 1:
                pointArea.openProgramRuleDetail();
                return;
            default:
                pointArea.openProgramRuleDetail();
                return;
        }
    }
}
