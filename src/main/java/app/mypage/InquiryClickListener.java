/*
 * Handles a tap on the salon inquiry control by logging a view_mypage analytics event tagged
 * tap_salon_inquiry and then asking the fragment to dial the phone number given at construction.
 * The log comes first, so if the shared analytics instance is null an
 * UninitializedPropertyAccessException is thrown and nothing is dialed.
 */
package app.mypage;

import provider.ActivityProvider;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;

public final class InquiryClickListener implements View.OnClickListener {
    public final MyPageFragment fragment;
    public final String phone;

    public InquiryClickListener(MyPageFragment myPageFragment, String phone) {
        this.fragment = myPageFragment;
        this.phone = phone;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "tap_salon_inquiry");
        bundle.putString("item_name", "サロン問い合わせ");
        FirebaseAnalytics analytics = ActivityProvider.getInstance().firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
        analytics.logEvent("view_mypage", bundle);
        fragment.dialPhone(phone);
    }
}
