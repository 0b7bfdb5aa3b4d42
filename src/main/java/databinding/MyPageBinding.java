/*
 * Gathers every view and sub-binding of the My Page screen into final fields, so screen code
 * reaches them by name instead of by id. The constructor only stores what it is given and checks
 * nothing, so whatever the caller looked up, null included, is what the fields hold. Other types
 * read back through it: a BindingWrapper of kind 26 holds a whole instance and returns memberCard,
 * pointArea and the web view from header.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.galmetra.tbc_app.common.view.GlobalFooter;
import jp.co.galmetra.tbc_app.common.view.GlobalHeader;
import jp.co.galmetra.tbc_app.mypage.MyPageMemberCard;
import jp.co.galmetra.tbc_app.mypage.MyPagePointArea;

import layer.HeaderBinding;
import section.MyPageSectionBinding;
import wrapper.BindingWrapper;

/**
 * Binding of the my-page layout (fragment_my_page), built by MyPageFragment.onCreateView from the
 * views it looked up. The web menu and access-map layers and the reservation panel are their own
 * bindings; the progress layer is wrapped.
 */
public final class MyPageBinding {
    public final LinearLayout root;
    /**
     * Must be the access-map layer built by layer.HeaderBinding.bind (kind 0), since
     * BindingWrapper.webView() casts its webHeader to WebView and that field is the web view only
     * for that kind.
     */
    public final HeaderBinding header;
    public final ImageButton btnRedirectRole;
    public final ImageButton btnMypage;
    public final ImageButton btnCoupon;
    public final ImageButton btnQRRead;
    public final ImageButton btnNews;
    public final ImageButton btnMenu;
    public final ImageButton btnNotice;
    public final GlobalFooter mypageFooter;
    public final GlobalHeader mypageHeader;
    /**
     * Also a layer.HeaderBinding, but of the kind 3 shape, where webHeader is the header rather
     * than a web view.
     */
    public final HeaderBinding mypageWebMenuLayer;
    public final ImageButton btnMyAreaSalon;
    public final ImageButton btnMemberCard;
    /**
     * Read back by BindingWrapper.vipCard(), as pointArea is by rankCard().
     */
    public final MyPageMemberCard memberCard;
    public final LinearLayout accessInfoLayer;
    public final ImageButton closeAccessInfo;
    public final TextView accessAddress;
    public final ImageButton btnAccessCall;
    public final ImageButton accountNameLayer;
    public final MyPagePointArea pointArea;
    /**
     * The wrapped progress layer (kind 21): its content is that layer's root and not a
     * MyPageBinding, so calling vipCard, rankCard or webView on this wrapper fails their cast.
     */
    public final BindingWrapper loginArea;
    public final ImageButton toTop;
    public final ImageView toRecommend;
    public final RecyclerView accessInfoRecylerview;
    public final ImageButton toAccessClose;
    public final ScrollView scrollViewMember;
    public final ImageView backMypage;
    public final MyPageSectionBinding reservationPanel;

    /**
     * There are twenty-nine parameters and many share the type ImageButton, so two swapped
     * arguments still compile and bind the wrong button; keep the order of the fields.
     */
    public MyPageBinding(
            LinearLayout root,
            HeaderBinding header,
            ImageButton btnRedirectRole,
            ImageButton btnMypage,
            ImageButton btnCoupon,
            ImageButton btnQRRead,
            ImageButton btnNews,
            ImageButton btnMenu,
            ImageButton btnNotice,
            GlobalFooter mypageFooter,
            GlobalHeader mypageHeader,
            HeaderBinding mypageWebMenuLayer,
            ImageButton btnMyAreaSalon,
            ImageButton btnMemberCard,
            MyPageMemberCard memberCard,
            LinearLayout accessInfoLayer,
            ImageButton closeAccessInfo,
            TextView accessAddress,
            ImageButton btnAccessCall,
            ImageButton accountNameLayer,
            MyPagePointArea pointArea,
            BindingWrapper loginArea,
            ImageButton toTop,
            ImageView toRecommend,
            RecyclerView accessInfoRecylerview,
            ImageButton toAccessClose,
            ScrollView scrollViewMember,
            ImageView backMypage,
            MyPageSectionBinding reservationPanel) {
        this.root = root;
        this.header = header;
        this.btnRedirectRole = btnRedirectRole;
        this.btnMypage = btnMypage;
        this.btnCoupon = btnCoupon;
        this.btnQRRead = btnQRRead;
        this.btnNews = btnNews;
        this.btnMenu = btnMenu;
        this.btnNotice = btnNotice;
        this.mypageFooter = mypageFooter;
        this.mypageHeader = mypageHeader;
        this.mypageWebMenuLayer = mypageWebMenuLayer;
        this.btnMyAreaSalon = btnMyAreaSalon;
        this.btnMemberCard = btnMemberCard;
        this.memberCard = memberCard;
        this.accessInfoLayer = accessInfoLayer;
        this.closeAccessInfo = closeAccessInfo;
        this.accessAddress = accessAddress;
        this.btnAccessCall = btnAccessCall;
        this.accountNameLayer = accountNameLayer;
        this.pointArea = pointArea;
        this.loginArea = loginArea;
        this.toTop = toTop;
        this.toRecommend = toRecommend;
        this.accessInfoRecylerview = accessInfoRecylerview;
        this.toAccessClose = toAccessClose;
        this.scrollViewMember = scrollViewMember;
        this.backMypage = backMypage;
        this.reservationPanel = reservationPanel;
    }
}
