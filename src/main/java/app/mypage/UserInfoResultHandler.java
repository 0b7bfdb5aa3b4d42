/*
 * Handles the outcome of the my-page user info request, with the path chosen by the kind given at
 * construction; fetchUserInfo creates kinds 0 and 1. Kind 0 takes a UserInfoResponseDataSet: it
 * saves the expiry and store tel, replaces the model's reservation lists, rebuilds the recent and
 * full reservation RecyclerViews, and fills the VIP and rank cards, the store text, the article
 * badge and the point totals. Any other kind takes an ApiException and routes auth errors to
 * showLoginApiError and the rest to showUserApiError(false); only kind 1 resets to visitor state
 * first.
 */
package app.mypage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import app.model.CustomerNameRequest;

import databinding.MyPageBinding;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import jp.co.galmetra.tbc_app.common.api.ApiException;
import jp.co.galmetra.tbc_app.common.api.userinfo.UserInfoApi;
import jp.co.galmetra.tbc_app.common.view.TbcLinearLayoutManager;

import member.MemberRank;
import member.VipType;

import reservation.ReservationAdapter;
import reservation.ReservationItem;

import timber.log.Timber;

public final class UserInfoResultHandler implements Function1<Object, Unit> {
    public final int kind;
    public final MyPageModel model;

    public UserInfoResultHandler(MyPageModel myPageModel, int kind) {
        this.kind = kind;
        this.model = myPageModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Object obj) {
        int i = this.kind;
        MyPageModel myPageModel = this.model;
        switch (i) {
            case 0:
                UserInfoApi.UserInfoResponseDataSet response = (UserInfoApi.UserInfoResponseDataSet) obj;
                CustomerNameRequest request = new CustomerNameRequest();
                request.expirationDate = response.getExpirationDate();
                request.userStoreTel = response.getUserStoreTel();
                // The saved request gets only the expiry and store tel. A false result skips just
                // the debug log, and the rest of the method still runs.
                boolean saved = new ApiClient(myPageModel.sharedPreference).saveUserInfo(request);
                Timber.Forest forest = Timber.Forest;
                if (saved) {
                    forest.d("Success setDataFromUserInfoApi");
                }
                // Both model lists are replaced with fresh lists converted from the response, in
                // response order.
                myPageModel.reservations = MyPageModel.toReservationItems(response.getReservedData());
                myPageModel.recentReservations = MyPageModel.toReservationItems(response.getReservedTwoRecentData());
                ArrayList<ReservationItem> reservationList = myPageModel.reservations;
                MyPageFragment myPageFragment = myPageModel.fragment;
                ArrayList<ReservationItem> recentList = new ArrayList<>();
                // The two-row list is copied from the presenter's recentReservations on the
                // fragment and capped at two: a size of 5 gives 2 rows, 1 gives 1, and 0 gives
                // none.
                int size = myPageFragment.presenter.recentReservations.size() > 2 ? 2 : myPageFragment.presenter.recentReservations.size();
                for (int index = 0; index < size; index++) {
                    recentList.add(myPageFragment.presenter.recentReservations.get(index));
                }
                ReservationAdapter recentAdapter = new ReservationAdapter(recentList, myPageFragment);
                RecyclerView recentListView = ((MyPageBinding) myPageFragment.getBinding().content).accessInfoRecylerview;
                recentListView.setHasFixedSize(true);
                TbcLinearLayoutManager recentLayoutManager = new TbcLinearLayoutManager(myPageFragment.requireContext());
                // Scrolling is off on the recent list's layout manager and on for the full list
                // below.
                recentLayoutManager.scrollEnabled = false;
                recentListView.setLayoutManager(recentLayoutManager);
                // Next, the more-reservations button is shown only when the full list has more
                // than two entries, and hidden otherwise.
                recentListView.setAdapter(recentAdapter);
                ((MyPageBinding) myPageFragment.getBinding().content).toAccessClose.setVisibility(reservationList.size() > 2 ? View.VISIBLE : View.GONE);
                // The tab state gets the full reservation count, where the visitor reset passes 0.
                myPageFragment.updateTabState(reservationList.size());
                ReservationAdapter reservationAdapter = new ReservationAdapter(reservationList, myPageFragment);
                RecyclerView reservationListView = (RecyclerView) ((MyPageBinding) myPageFragment.getBinding().content).reservationPanel.reservationList;
                reservationListView.setHasFixedSize(true);
                TbcLinearLayoutManager reservationLayoutManager = new TbcLinearLayoutManager(myPageFragment.requireContext());
                reservationLayoutManager.scrollEnabled = true;
                reservationListView.setLayoutManager(reservationLayoutManager);
                reservationListView.setAdapter(reservationAdapter);
                int cardVipCode = response.getVipType();
                // Vip code 1 maps to VISITOR, 2 to VIP, 3 to SPECIAL_VIP, and any other value to
                // NORMAL. The same mapping is repeated for the rank card, the stage branch and the
                // totals.
                VipType cardVipType = cardVipCode != 1 ? cardVipCode != 2 ? cardVipCode != 3 ? VipType.NORMAL : VipType.SPECIAL_VIP : VipType.VIP : VipType.VISITOR;
                myPageFragment.getBinding().vipCard().setBackGround(cardVipType);
                myPageFragment.getBinding().vipCard().setPointThisYear(response.getPointThisYear());
                myPageFragment.getBinding().vipCard().setPointNextYear(response.getPointNextYear());
                myPageFragment.getBinding().vipCard().setThisYear(response.getThisYear());
                myPageFragment.getBinding().vipCard().setNextYear(response.getNextYear());
                int rankVipCode = response.getVipType();
                VipType rankVipType = rankVipCode != 1 ? rankVipCode != 2 ? rankVipCode != 3 ? VipType.NORMAL : VipType.SPECIAL_VIP : VipType.VIP : VipType.VISITOR;
                int amount = response.getAmount();
                // The rank by amount is VISITOR when the vip type is VISITOR or the amount is 0,
                // then PLATINA from 1,000,000, GOLD from 500,000, SILVER from 300,000, and BRONZE
                // below that. For example, 420,000 gives SILVER and 299,999 gives BRONZE.
                MemberRank amountRank = rankVipType == VipType.VISITOR || amount == 0 ? MemberRank.VISITOR : amount >= 1000000 ? MemberRank.PLATINA : amount >= 500000 ? MemberRank.GOLD : amount >= 300000 ? MemberRank.SILVER : MemberRank.BRONZE;
                myPageFragment.getBinding().rankCard().setBackGround(amountRank);
                // The rank card's year and period fields both take the same this-year and
                // next-year strings from the response.
                myPageFragment.getBinding().rankCard().setThisYear(response.getThisYear());
                String thisYearPeriod = response.getThisYear();
                myPageFragment.getBinding().rankCard().setThisYearPeriod(thisYearPeriod);
                myPageFragment.getBinding().rankCard().setNextYear(response.getNextYear());
                myPageFragment.getBinding().rankCard().setNextYearPeriod(response.getNextYear());
                int stageVipCode = response.getVipType();
                VipType stageVipType = stageVipCode != 1 ? stageVipCode != 2 ? stageVipCode != 3 ? VipType.NORMAL : VipType.SPECIAL_VIP : VipType.VIP : VipType.VISITOR;
                // Non-visitors get the stage rank, points, current rank and remaining amount;
                // visitors get empty rank fields and zero points.
                if (stageVipType != VipType.VISITOR) {
                    int stage = response.getStage();
                    // Stage 1 maps to BRONZE, 2 to SILVER, 3 to GOLD, 4 to PLATINA, and anything
                    // else to VISITOR. Only the label is shown.
                    MemberRank stageRank = stage != 1 ? stage != 2 ? stage != 3 ? stage != 4 ? MemberRank.VISITOR : MemberRank.PLATINA : MemberRank.GOLD : MemberRank.SILVER : MemberRank.BRONZE;
                    myPageFragment.getBinding().rankCard().setStageRank(stageRank.label);
                    myPageFragment.getBinding().rankCard().setPointThisYear(response.getPointThisYear());
                    myPageFragment.getBinding().rankCard().setPointNextYear(response.getPointNextYear());
                    String currentRank = amountRank.label;
                    myPageFragment.getBinding().rankCard().setCurrentRank(currentRank);
                    int currentAmount = response.getAmount();
                    // The target is 300,000 for ordinal 0, 500,000 for ordinal 1 and 1,000,000
                    // otherwise. PLATINA shows the placeholder string and VISITOR an empty string,
                    // so only other ranks reach the subtraction. For example, a rank with ordinal
                    // 1 and an amount of 420,000 shows 80,000, grouped by the default locale.
                    int ordinal = amountRank.ordinal();
                    // Amount still needed to reach the next rank
                    myPageFragment.getBinding().rankCard().setRemainingAmount(amountRank == MemberRank.PLATINA ? "\u2015" : amountRank == MemberRank.VISITOR ? "" : String.format("%,d", (ordinal != 0 ? ordinal != 1 ? 1000000 : 500000 : 300000) - currentAmount));
                } else {
                    myPageFragment.getBinding().rankCard().setStageRank("");
                    myPageFragment.getBinding().rankCard().setPointThisYear("0");
                    myPageFragment.getBinding().rankCard().setPointNextYear("0");
                    myPageFragment.getBinding().rankCard().setCurrentRank("");
                    myPageFragment.getBinding().rankCard().setRemainingAmount("");
                }
                // The first argument wraps response.getUserStore() in fixed text. The tel, store
                // name, id and brand come straight from the response.
                myPageFragment.showAccessAddress("\u304a\u901a\u3044\u306e\u30b5\u30ed\u30f3\u306f" + response.getUserStore() + "\u3000\u3067\u3059\u3002\n\u73fe\u5728\u306e\u3054\u4e88\u7d04\u306f\u3042\u308a\u307e\u305b\u3093\u3002", response.getUserStoreTel(), response.getUserStore(), response.getUserStoreId(), response.getUserStoreBrand());
                // Parsing runs in order. A bad or null article count skips the badge and both
                // totals, while a bad point value leaves the badge set and skips only the totals.
                // Either failure is logged and Unit is still returned.
                try {
                    int badgeCount = Integer.parseInt(response.getNewArticle());
                    ((MyPageBinding) myPageFragment.getBinding().content).mypageHeader.setNewArticleBadge(badgeCount);
                    // The total is this year plus next year as integers, so "120" and "30" give
                    // "150". The VIP card shows it whatever the vip type.
                    String totalPoint = String.valueOf(Integer.parseInt(response.getPointThisYear()) + Integer.parseInt(response.getPointNextYear()));
                    myPageFragment.getBinding().vipCard().setTotalPoint(totalPoint);
                    int totalVipCode = response.getVipType();
                    VipType totalVipType = totalVipCode != 1 ? totalVipCode != 2 ? totalVipCode != 3 ? VipType.NORMAL : VipType.SPECIAL_VIP : VipType.VIP : VipType.VISITOR;
                    // Visitors get "0" on the rank card instead of the total.
                    if (totalVipType != VipType.VISITOR) {
                        myPageFragment.getBinding().rankCard().setTotalPoint(totalPoint);
                    } else {
                        myPageFragment.getBinding().rankCard().setTotalPoint("0");
                    }
                } catch (NumberFormatException e) {
                    Timber.e(e);
                }
                return Unit.INSTANCE;
            // Auth errors go only to showLoginApiError. Other errors reset the screen to visitor state
            // before showing the error.
            case 1:
                ApiException userInfoError = (ApiException) obj;
                if (userInfoError.isAuthError()) {
                    myPageModel.fragment.showLoginApiError();
                } else {
                    myPageModel.showVisitorState();
                    myPageModel.fragment.showUserApiError(false);
                }
                return Unit.INSTANCE;
            default:
                // Kinds other than 0 and 1 also expect an ApiException, but they leave the cards
                // untouched before showing the error.
                ApiException loginError = (ApiException) obj;
                if (loginError.isAuthError()) {
                    myPageModel.fragment.showLoginApiError();
                } else {
                    myPageModel.fragment.showUserApiError(false);
                }
                return Unit.INSTANCE;
        }
    }
}
