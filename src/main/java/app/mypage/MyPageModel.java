/*
 * Holds the my-page screen's state and starts its user info load. The constructor creates the
 * login and user info API clients, an AppConfig and two empty reservation lists. fetchUserInfo
 * shows the progress view, reads the stored customer info and, when there is some, sends its token
 * and customer id through asyncGetUserInfo. It passes result handlers and completion callbacks
 * that write back into this model and its fragment. showVisitorState resets the cards and store
 * text to a visitor display, and toReservationItems turns response records into list items for the
 * success handler.
 */
package app.mypage;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.CustomerNameRequest;

import databinding.MyPageBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.galmetra.tbc_app.common.api.login.LoginApi;
import jp.co.galmetra.tbc_app.common.api.login.LoginApiContract;
import jp.co.galmetra.tbc_app.common.api.userinfo.UserInfoApi;
import jp.co.galmetra.tbc_app.common.api.userinfo.UserInfoApiContract;

import member.MemberRank;
import member.VipType;

import app.storage.AppConfig;

import provider.ActivityProvider;

import reservation.ReservationItem;
import jp.co.galmetra.tbc_app.R;

public final class MyPageModel {
    public final MyPageFragment fragment;
    public final LoginApiContract loginApi;
    /**
     * Both lists start empty. The success handler replaces them with new lists rather than filling
     * them in place, so anything that reads them before the first response sees empty lists.
     */
    public ArrayList<ReservationItem> recentReservations;
    public ArrayList<ReservationItem> reservations;
    /**
     * In the shown code only the success handler reads this, building an ApiClient on it to save
     * the returned user info.
     */
    public final AppConfig sharedPreference;
    public final UserInfoApiContract userInfoApi;

    public MyPageModel(MyPageFragment myPageFragment) {
        LoginApi loginApi = new LoginApi();
        UserInfoApi userInfoApi = new UserInfoApi();
        AppConfig appConfig = new AppConfig(3);
        this.fragment = myPageFragment;
        this.loginApi = loginApi;
        this.userInfoApi = userInfoApi;
        this.sharedPreference = appConfig;
        this.reservations = new ArrayList<>();
        this.recentReservations = new ArrayList<>();
    }

    /**
     * Raw-typed, so every element must be a UserInfoApi.ReservedDataSet or the cast throws
     * ClassCastException. Each element gives one item, in input order, and an empty list gives an
     * empty result.
     */
    public static ArrayList toReservationItems(List list) {
        ArrayList items = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            UserInfoApi.ReservedDataSet reservedDataSet = (UserInfoApi.ReservedDataSet) it.next();
            ReservationItem reservationItem = new ReservationItem();
            // The matching getter below overwrites each empty default, so the item holds whatever
            // the getter returns, null included.
            reservationItem.storeTel = "";
            reservationItem.store = "";
            reservationItem.date = "";
            reservationItem.course = "";
            reservationItem.storeId = "";
            reservationItem.storeBrand = "";
            String reservedStoreTel = reservedDataSet.getReservedStoreTel();
            reservationItem.storeTel = reservedStoreTel;
            String reservedStore = reservedDataSet.getReservedStore();
            reservationItem.store = reservedStore;
            String reservedDate = reservedDataSet.getReservedDate();
            reservationItem.date = reservedDate;
            String reservedCourse = reservedDataSet.getReservedCourse();
            reservationItem.course = reservedCourse;
            String reservedStoreId = reservedDataSet.getReservedStoreId();
            reservationItem.storeId = reservedStoreId;
            String reservedStoreBrand = reservedDataSet.getReservedStoreBrand();
            reservationItem.storeBrand = reservedStoreBrand;
            items.add(reservationItem);
        }
        return items;
    }

    /**
     * The progress view is made visible (View.VISIBLE) first. With no stored customer info, no
     * request is sent and the progress is hidden again at once.
     */
    public final void fetchUserInfo() {
        // The view shown is the loginArea content of the my-page binding. In the shown code, the
        // kind 0 completion is the only thing that hides it again after a request is sent.
        ConstraintLayout viewProgress = (ConstraintLayout) ((MyPageBinding) this.fragment.getBinding().content).loginArea.content;
        viewProgress.setVisibility(View.VISIBLE);
        CustomerNameRequest customer = AppConfig.loadCustomerInfo();
        if (customer != null) {
            String userToken = customer.userToken;
            String customerId = customer.customerId;
            UserInfoApi.UserInfoRequestDataSet request = new UserInfoApi.UserInfoRequestDataSet(userToken, customerId);
            // Kind 0 instances render the data and finish a successful load. Kind 1 instances
            // reset to visitor state and show the error; an auth error only shows the login error.
            UserInfoResultHandler onSuccess = new UserInfoResultHandler(this, 0);
            UserInfoResultHandler onError = new UserInfoResultHandler(this, 1);
            UserInfoCompletion onComplete = new UserInfoCompletion(this, 0);
            UserInfoCompletion onOffline = new UserInfoCompletion(this, 1);
            // The callbacks go in the order handler kind 0, handler kind 1, completion kind 0,
            // completion kind 1. Which one runs for a given outcome is decided inside
            // asyncGetUserInfo.
            this.userInfoApi.asyncGetUserInfo(request, onSuccess, onError, onComplete, onOffline);
        } else {
            viewProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the screen to a visitor display: tab state 0, VISITOR backgrounds on both cards, one
     * placeholder string in every point, year and period field, and empty strings for stage rank,
     * current rank and remaining amount. Handler kind 1 calls it on non-auth errors, and every
     * non-zero completion kind calls it too.
     */
    public final void showVisitorState() {
        MyPageFragment myPageFragment = this.fragment;
        myPageFragment.updateTabState(0);
        VipType vipType = VipType.VISITOR;
        myPageFragment.getBinding().vipCard().setBackGround(vipType);
        myPageFragment.getBinding().vipCard().setPointThisYear("\u2015");
        myPageFragment.getBinding().vipCard().setPointNextYear("\u2015");
        myPageFragment.getBinding().vipCard().setTotalPoint("\u2015");
        myPageFragment.getBinding().vipCard().setThisYear("\u2015");
        myPageFragment.getBinding().vipCard().setNextYear("\u2015");
        MemberRank rank = MemberRank.VISITOR;
        myPageFragment.getBinding().rankCard().setBackGround(rank);
        myPageFragment.getBinding().rankCard().setThisYear("\u2015");
        myPageFragment.getBinding().rankCard().setStageRank("");
        myPageFragment.getBinding().rankCard().setThisYearPeriod("\u2015");
        myPageFragment.getBinding().rankCard().setNextYear("\u2015");
        myPageFragment.getBinding().rankCard().setPointThisYear("\u2015");
        myPageFragment.getBinding().rankCard().setPointNextYear("\u2015");
        myPageFragment.getBinding().rankCard().setTotalPoint("\u2015");
        myPageFragment.getBinding().rankCard().setNextYearPeriod("\u2015");
        myPageFragment.getBinding().rankCard().setCurrentRank("");
        myPageFragment.getBinding().rankCard().setRemainingAmount("");
        // The store line uses the visitor text resource and the stored store tel, falling back to
        // an empty string when there is no stored customer or no tel. Store name, id and brand go
        // as null.
        String visitorStoreText = ActivityProvider.getInstance().getString(R.string.mypage_visitor_store);
        CustomerNameRequest customer = AppConfig.loadCustomerInfo();
        myPageFragment.showAccessAddress(visitorStoreText, customer != null && customer.userStoreTel != null ? customer.userStoreTel : "", null, null, null);
    }
}
