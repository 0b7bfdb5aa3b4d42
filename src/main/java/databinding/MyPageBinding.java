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
    public final HeaderBinding webPanel;
    public final ImageButton btnCompanyGuide;
    public final ImageButton btnCompanyOutline;
    public final ImageButton btnContractCall;
    public final ImageButton btnCustomerServiceCall;
    public final ImageButton btnPartnerCall;
    public final ImageButton btnWebStatement;
    public final ImageButton btnOrderCall;
    public final GlobalFooter mypageFooter;
    public final GlobalHeader mypageHeader;
    public final HeaderBinding mypageWebMenuLayer;
    public final ImageButton btnContact;
    public final ImageButton btnChangeEmail;
    public final MyPageMemberCard memberCard;
    public final LinearLayout accessInfoLayer;
    public final ImageButton btnStoreCall;
    public final TextView accessAddress;
    public final ImageButton btnOfficialSite;
    public final ImageButton btnChangePassword;
    public final MyPagePointArea pointArea;
    public final BindingWrapper progressLayout;
    public final ImageButton btnChangeName;
    public final ImageView reservationBanner;
    public final RecyclerView recentReservationList;
    public final ImageButton moreReservationsButton;
    public final ScrollView scrollViewMember;
    public final ImageView backMypage;
    public final MyPageSectionBinding reservationPanel;

    public MyPageBinding(
            LinearLayout root,
            HeaderBinding webPanel,
            ImageButton btnCompanyGuide,
            ImageButton btnCompanyOutline,
            ImageButton btnContractCall,
            ImageButton btnCustomerServiceCall,
            ImageButton btnPartnerCall,
            ImageButton btnWebStatement,
            ImageButton btnOrderCall,
            GlobalFooter mypageFooter,
            GlobalHeader mypageHeader,
            HeaderBinding mypageWebMenuLayer,
            ImageButton btnContact,
            ImageButton btnChangeEmail,
            MyPageMemberCard memberCard,
            LinearLayout accessInfoLayer,
            ImageButton btnStoreCall,
            TextView accessAddress,
            ImageButton btnOfficialSite,
            ImageButton btnChangePassword,
            MyPagePointArea pointArea,
            BindingWrapper progressLayout,
            ImageButton btnChangeName,
            ImageView reservationBanner,
            RecyclerView recentReservationList,
            ImageButton moreReservationsButton,
            ScrollView scrollViewMember,
            ImageView backMypage,
            MyPageSectionBinding reservationPanel) {
        this.root = root;
        this.webPanel = webPanel;
        this.btnCompanyGuide = btnCompanyGuide;
        this.btnCompanyOutline = btnCompanyOutline;
        this.btnContractCall = btnContractCall;
        this.btnCustomerServiceCall = btnCustomerServiceCall;
        this.btnPartnerCall = btnPartnerCall;
        this.btnWebStatement = btnWebStatement;
        this.btnOrderCall = btnOrderCall;
        this.mypageFooter = mypageFooter;
        this.mypageHeader = mypageHeader;
        this.mypageWebMenuLayer = mypageWebMenuLayer;
        this.btnContact = btnContact;
        this.btnChangeEmail = btnChangeEmail;
        this.memberCard = memberCard;
        this.accessInfoLayer = accessInfoLayer;
        this.btnStoreCall = btnStoreCall;
        this.accessAddress = accessAddress;
        this.btnOfficialSite = btnOfficialSite;
        this.btnChangePassword = btnChangePassword;
        this.pointArea = pointArea;
        this.progressLayout = progressLayout;
        this.btnChangeName = btnChangeName;
        this.reservationBanner = reservationBanner;
        this.recentReservationList = recentReservationList;
        this.moreReservationsButton = moreReservationsButton;
        this.scrollViewMember = scrollViewMember;
        this.backMypage = backMypage;
        this.reservationPanel = reservationPanel;
    }
}
