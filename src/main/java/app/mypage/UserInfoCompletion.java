/*
 * Runs as a no-argument callback at the end of the my-page user info request. Kind 0 copies the
 * stored nickname, member number and expiry onto the VIP card, scrolls the member view once when a
 * preference flag asks for it, and hides the progress view. Any other kind resets the screen to
 * visitor state and calls showUserApiError with true.
 */
package app.mypage;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.CustomerNameRequest;

import databinding.MyPageBinding;

import app.storage.AppConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import provider.ActivityProvider;

public final class UserInfoCompletion implements Function0<Unit> {
    /**
     * Kind 0 takes the finishing path. fetchUserInfo also creates kind 1, and every value other
     * than 0 takes the same error path.
     */
    public final int kind;
    public final MyPageModel model;

    public UserInfoCompletion(MyPageModel myPageModel, int kind) {
        this.kind = kind;
        this.model = myPageModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        MyPageModel myPageModel = this.model;
        switch (this.kind) {
            case 0:
                CustomerNameRequest customer = AppConfig.loadCustomerInfo();
                MyPageFragment myPageFragment = myPageModel.fragment;
                // With no stored customer info, the name, number and expiry on the card keep their
                // previous values; so does the expiry when none is stored (as after a sign-in).
                if (customer != null) {
                    String nickName = customer.name;
                    myPageFragment.getBinding().vipCard().setNickName(nickName);
                    String userNumber = customer.userNumber;
                    myPageFragment.getBinding().vipCard().setUserNumber(userNumber);
                    String expirationDate = customer.expirationDate;
                    if (expirationDate != null) {
                        myPageFragment.getBinding().vipCard().setExpirationDate(expirationDate);
                    }
                }
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ActivityProvider.getInstance());
                // Scroll once to the user info section when the flag is set, then clear the flag
                if (preferences.getBoolean("javascriptTransitMyPageInfo", false)) {
                    // The target y is the toRecommend view's on-screen top minus the header height
                    // and the visible frame top. For example, 1200 - 150 - 60 = 990; on API 35 and
                    // later the frame top gains 20, giving 970.
                    int[] location = new int[2];
                    ((MyPageBinding) myPageFragment.getBinding().content).toRecommend.getLocationOnScreen(location);
                    int headerHeight = ((MyPageBinding) myPageFragment.getBinding().content).mypageHeader.getHeight();
                    Rect rect = new Rect();
                    Activity activity = myPageFragment.getActivity();
                    Window window;
                    View decorView;
                    // With no activity, window or decor view, rect stays all zero, so the frame
                    // top is 0, or 20 on API 35 and later.
                    if (activity != null && (window = activity.getWindow()) != null && (decorView = window.getDecorView()) != null) {
                        decorView.getWindowVisibleDisplayFrame(rect);
                    }
                    int frameTop = rect.top;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        frameTop += 20;
                    }
                    ((MyPageBinding) myPageFragment.getBinding().content).scrollViewMember.smoothScrollTo(0, (location[1] - headerHeight) - frameTop);
                    SharedPreferences.Editor editor = AppConfig.editPrefs();
                    editor.remove("javascriptTransitMyPageInfo");
                    // commit writes the removal synchronously, before the progress view is hidden.
                    editor.commit();
                }
                // Every kind 0 run reaches this, with or without stored customer info and whether
                // or not it scrolled.
                ConstraintLayout viewProgress = (ConstraintLayout) ((MyPageBinding) myPageFragment.getBinding().content).loginArea.content;
                viewProgress.setVisibility(View.GONE);
                return unit;
            // Kind 1 and the default branch do the same thing. Unlike the handler's non-auth error
            // path, they pass true to showUserApiError.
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
