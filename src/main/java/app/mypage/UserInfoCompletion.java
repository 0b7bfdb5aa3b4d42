package app.mypage;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

import customer.CustomerNameRequest;

import databinding.MyPageContentBinding;

import app.storage.AppConfig;

import provider.ActivityProvider;

/**
 * Completion callback chosen by kind. Kind 0 finishes a successful load; kind 1 and others fall
 * back to visitor state and call showUserApiError(true).
 */
public final class UserInfoCompletion implements e3.a_2 {
    public final int kind;
    public final MyPageModel model;

    public UserInfoCompletion(MyPageModel myPageModel, int i) {
        this.kind = i;
        this.model = myPageModel;
    }

    @Override // e3.a_2
    public final Object a() {
        R2.n_2 unit = R2.n_2.a;
        MyPageModel myPageModel = this.model;
        switch (this.kind) {
            case 0:
                CustomerNameRequest customer = AppConfig.getCustomerInfo();
                MyPageFragment myPageFragment = myPageModel.fragment;
                // With no stored customer info, the name, number and expiry on the card keep their
                // previous values.
                if (customer != null) {
                    String nickName = customer.nickName;
                    myPageFragment.getBinding().vipCard().setNickName(nickName);
                    String userNumber = customer.userNumber;
                    myPageFragment.getBinding().vipCard().setUserNumber(userNumber);
                    String details = customer.expirationDate;
                    myPageFragment.getBinding().vipCard().setExpirationDate(details);
                }
                SharedPreferences preferences = Y0.f_2.i(ActivityProvider.getContext());
                // Scroll once to the user info section when the flag is set, then clear the flag
                if (preferences.getBoolean("javascriptTransitMyPageInfo", false)) {
                    // The scroll target is the section's screen Y minus the header height minus
                    // the top of the visible frame, so the section lands just below the header. Y
                    // 1500, header 200 and top 80 give 1220.
                    int[] iArr = new int[2];
                    ((MyPageContentBinding) myPageFragment.getBinding().content).userInfoSection.getLocationOnScreen(iArr);
                    int height = ((MyPageContentBinding) myPageFragment.getBinding().content).headerView.getHeight();
                    Rect rect = new Rect();
                    Activity activity = myPageFragment.n();
                    Window window;
                    View decorView;
                    // Without an activity, window or decor view, rect stays zero and no top offset
                    // is subtracted.
                    if (activity != null && (window = activity.getWindow()) != null && (decorView = window.getDecorView()) != null) {
                        decorView.getWindowVisibleDisplayFrame(rect);
                    }
                    int i = rect.top;
                    // On API 35 and newer, 20 more pixels are subtracted, so the example above
                    // becomes 1200.
                    if (Build.VERSION.SDK_INT >= 35) {
                        i += 20;
                    }
                    ((MyPageContentBinding) myPageFragment.getBinding().content).scrollView.smoothScrollTo(0, (iArr[1] - height) - i);
                    SharedPreferences.Editor editor = AppConfig.getEditor();
                    editor.remove("javascriptTransitMyPageInfo");
                    // commit writes synchronously, so the flag is gone before returning and each
                    // set flag scrolls only once.
                    editor.commit();
                }
                ConstraintLayout viewProgress = (ConstraintLayout) ((MyPageContentBinding) myPageFragment.getBinding().content).progressLayout.root;
                // Only this kind hides the progress view (View.GONE); the fallback kinds leave it
                // as it is.
                viewProgress.setVisibility(8);
                return unit;
            case 1:
                myPageModel.showVisitorState();
                myPageModel.fragment.showUserApiError(true);
                return unit;
            default:
                myPageModel.showVisitorState();
                myPageModel.fragment.showUserApiError(true);
                return unit;
        }
    }
}
