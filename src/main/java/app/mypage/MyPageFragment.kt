/*
 * Builds the my-page screen and reacts to its events. onCreateView inflates the layout, looks up
 * each required child view (throwing with the resource name if one is absent) and packs them into
 * a BindingWrapper stored in myPageBinding. onViewCreated then wires listeners, sizes the banners,
 * fills the license text, configures the WebView and finally asks the presenter for user info.
 * Later callers (updateTabState, showAccessAddress, openAccessMap, hideAccessMap) reach views
 * through myPageBinding.content cast to MyPageBinding, so they must run only after onCreateView
 * has assigned it. Footer and header callbacks hand fixed content URLs to openContentsWeb, several
 * actions log analytics events first, and dispatchFragmentEvent repeats the login with stored
 * customer data, routing the results to presenter handlers.
 */
package app.mypage

import app.action.ExternalActionFragment
import app.action.FragmentEventHandler
import app.action.FooterListener
import app.action.HeaderListener
import databinding.MyPageBinding
import layer.HeaderBinding
import pointarea.CardViewType
import app.mypage.PointAreaListener
import provider.ActivityProvider
import section.MyPageSectionBinding
import app.storage.AppConfig
import app.webbridge.JsConnector
import app.webview.NoOpClickListener
import brand.BrandSettings
import constants.BrandType
import app.webview.AppWebViewClient
import wrapper.BindingWrapper

import android.app.AlertDialog
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.firebase.analytics.FirebaseAnalytics

import jp.co.galmetra.tbc_app.common.api.login.LoginApi
import jp.co.galmetra.tbc_app.common.view.GlobalFooter
import jp.co.galmetra.tbc_app.common.view.GlobalHeader
import jp.co.galmetra.tbc_app.mypage.MyPageMemberCard
import jp.co.galmetra.tbc_app.mypage.MyPagePointArea
import jp.co.galmetra.tbc_app.R

/**
 * The fragment is its own listener for footer, header, member card, point area and fragment
 * events, so each setOn...Listener(this) in onViewCreated routes those callbacks back to the
 * overrides in this class.
 */
class MyPageFragment : ExternalActionFragment(0), FooterListener, HeaderListener, MemberCardListener, PointAreaListener, FragmentEventHandler {

    // View
    @get:JvmName("getBinding") lateinit var myPageBinding : BindingWrapper

    // Presenter
    @JvmField val presenter = MyPageModel(this)

    /**
     * Logs a view_item event, inflates the layout and then resolves each child by ID. The local
     * missingView helper returns Nothing, so the elvis after each lookup either yields a non-null
     * view or throws NullPointerException with the full resource name, for example "Missing
     * required view with ID: <package>:id/mypage_footer".
     */
    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {
        // ログ送信
        val param = Bundle()
        // Same item ID and name as in onMyPageSelected. Keep both in step so that creating the view
        // and re-tapping the tab count as the same event.
        param.putString(FirebaseAnalytics.Param.ITEM_ID, "T0400")
        param.putString(FirebaseAnalytics.Param.ITEM_NAME, "mypage")
        ActivityProvider.getInstance().firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, param)
        // attachToRoot is false because the fragment framework attaches the returned view itself,
        // while passing container still lets the root's layout params be resolved against it.
        val view = inflater.inflate(R.layout.fragment_my_page, container, false)

        // 必須ビューが無い場合は ID 名付きで例外
        fun missingView(parent : View, id : Int) : Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // View
        val header = ViewBindings.findChildViewById<View>(view, R.id.access_map_layer) ?: missingView(view, R.id.access_map_layer)
        // The access-map layer is bound through HeaderBinding.bind, while the web-menu layer
        // further down is built with the HeaderBinding constructor from views found by hand. Both
        // end up in MyPageBinding, and this one is read back as header.
        val headerBinding = HeaderBinding.bind(header)
        // Lookups whose result is discarded exist only to fail early when the layout lacks that
        // view; nothing else in this class uses them.
        ViewBindings.findChildViewById(view, R.id.mypage_member_title) as TextView? ?: missingView(view, R.id.mypage_member_title)
        ViewBindings.findChildViewById(view, R.id.mypage_point_title) as TextView? ?: missingView(view, R.id.mypage_point_title)
        ViewBindings.findChildViewById(view, R.id.mypage_reservation_title) as TextView? ?: missingView(view, R.id.mypage_reservation_title)
        ViewBindings.findChildViewById(view, R.id.mypage_menu_title) as TextView? ?: missingView(view, R.id.mypage_menu_title)
        // Local names do not follow the view IDs (btnRedirectRole is btn_company_guide, btnCoupon
        // is btn_contract_call), so trace a view by its resource ID rather than by its variable or
        // MyPageBinding name.
        val btnRedirectRole = ViewBindings.findChildViewById(view, R.id.btn_company_guide) as ImageButton? ?: missingView(view, R.id.btn_company_guide)
        val btnMypage = ViewBindings.findChildViewById(view, R.id.btn_company_outline) as ImageButton? ?: missingView(view, R.id.btn_company_outline)
        ViewBindings.findChildViewById(view, R.id.row_contract) as ConstraintLayout? ?: missingView(view, R.id.row_contract)
        val btnCoupon = ViewBindings.findChildViewById(view, R.id.btn_contract_call) as ImageButton? ?: missingView(view, R.id.btn_contract_call)
        ViewBindings.findChildViewById(view, R.id.text_contract) as TextView? ?: missingView(view, R.id.text_contract)
        ViewBindings.findChildViewById(view, R.id.icon_contract) as ImageView? ?: missingView(view, R.id.icon_contract)
        ViewBindings.findChildViewById(view, R.id.row_customer_service) as ConstraintLayout? ?: missingView(view, R.id.row_customer_service)
        val btnQRRead = ViewBindings.findChildViewById(view, R.id.btn_customer_service_call) as ImageButton? ?: missingView(view, R.id.btn_customer_service_call)
        ViewBindings.findChildViewById(view, R.id.text_customer_service) as TextView? ?: missingView(view, R.id.text_customer_service)
        ViewBindings.findChildViewById(view, R.id.icon_customer_service) as ImageView? ?: missingView(view, R.id.icon_customer_service)
        ViewBindings.findChildViewById(view, R.id.row_partner) as ConstraintLayout? ?: missingView(view, R.id.row_partner)
        val btnNews = ViewBindings.findChildViewById(view, R.id.btn_partner_call) as ImageButton? ?: missingView(view, R.id.btn_partner_call)
        val btnMenu = ViewBindings.findChildViewById(view, R.id.btn_web_statement) as ImageButton? ?: missingView(view, R.id.btn_web_statement)
        ViewBindings.findChildViewById(view, R.id.text_order) as TextView? ?: missingView(view, R.id.text_order)
        ViewBindings.findChildViewById(view, R.id.icon_order) as ImageView? ?: missingView(view, R.id.icon_order)
        ViewBindings.findChildViewById(view, R.id.row_order) as ConstraintLayout? ?: missingView(view, R.id.row_order)
        val btnNotice = ViewBindings.findChildViewById(view, R.id.btn_order_call) as ImageButton? ?: missingView(view, R.id.btn_order_call)
        ViewBindings.findChildViewById(view, R.id.text_official) as TextView? ?: missingView(view, R.id.text_official)
        ViewBindings.findChildViewById(view, R.id.icon_official) as ImageView? ?: missingView(view, R.id.icon_official)
        val mypageFooter = ViewBindings.findChildViewById(view, R.id.mypage_footer) as GlobalFooter? ?: missingView(view, R.id.mypage_footer)
        val mypageHeader = ViewBindings.findChildViewById(view, R.id.mypage_header) as GlobalHeader? ?: missingView(view, R.id.mypage_header)
        ViewBindings.findChildViewById(view, R.id.row_contact) as ConstraintLayout? ?: missingView(view, R.id.row_contact)
        ViewBindings.findChildViewById(view, R.id.text_contact) as TextView? ?: missingView(view, R.id.text_contact)
        ViewBindings.findChildViewById(view, R.id.icon_contact) as ImageView? ?: missingView(view, R.id.icon_contact)
        // Children of the web-menu layer are searched inside that layer rather than the root, and
        // a missing child is reported against the layer.
        val mypageWebMenuLayer = ViewBindings.findChildViewById<View>(view, R.id.web_menu_layer) ?: missingView(view, R.id.web_menu_layer)
        val webHeader = ViewBindings.findChildViewById(mypageWebMenuLayer, R.id.web_menu_header) as ConstraintLayout?
            ?: missingView(mypageWebMenuLayer, R.id.web_menu_header)
        val webHeaderClose = ViewBindings.findChildViewById(mypageWebMenuLayer, R.id.web_menu_close) as ImageButton?
            ?: missingView(mypageWebMenuLayer, R.id.web_menu_close)
        ViewBindings.findChildViewById<View>(mypageWebMenuLayer, R.id.web_menu_title) ?: missingView(mypageWebMenuLayer, R.id.web_menu_title)
        ViewBindings.findChildViewById(mypageWebMenuLayer, R.id.web_menu_icon) as ImageView? ?: missingView(mypageWebMenuLayer, R.id.web_menu_icon)
        val webMenuScroll = ViewBindings.findChildViewById(mypageWebMenuLayer, R.id.web_menu_scroll) as ScrollView?
            ?: missingView(mypageWebMenuLayer, R.id.web_menu_scroll)
        val webMenu = ViewBindings.findChildViewById(mypageWebMenuLayer, R.id.web_menu_text) as TextView?
            ?: missingView(mypageWebMenuLayer, R.id.web_menu_text)
        // The layer root must be a LinearLayout, or the cast throws ClassCastException. The
        // constructor is positional, so the argument order must match HeaderBinding's parameters.
        val webMenuBinding = HeaderBinding(
            mypageWebMenuLayer as LinearLayout,
            webHeader,
            webHeaderClose,
            webMenuScroll,
            webMenu,
            3
        )
        val btnMyAreaSalon = ViewBindings.findChildViewById(view, R.id.btn_contact) as ImageButton? ?: missingView(view, R.id.btn_contact)
        ViewBindings.findChildViewById(view, R.id.row_settings) as ConstraintLayout? ?: missingView(view, R.id.row_settings)
        val btnMemberCard = ViewBindings.findChildViewById(view, R.id.btn_change_email) as ImageButton? ?: missingView(view, R.id.btn_change_email)
        // member_card and point_area must be the custom card classes named in the casts, or the
        // cast throws instead of reporting a missing view.
        val memberCard = ViewBindings.findChildViewById(view, R.id.member_card) as MyPageMemberCard? ?: missingView(view, R.id.member_card)
        val accessInfoLayer = ViewBindings.findChildViewById(view, R.id.access_info_layer) as LinearLayout? ?: missingView(view, R.id.access_info_layer)
        val closeAccessInfo = ViewBindings.findChildViewById(view, R.id.btn_store_call) as ImageButton? ?: missingView(view, R.id.btn_store_call)
        val accessAddress = ViewBindings.findChildViewById(view, R.id.access_address) as TextView? ?: missingView(view, R.id.access_address)
        ViewBindings.findChildViewById(view, R.id.row_official) as ConstraintLayout? ?: missingView(view, R.id.row_official)
        val btnAccessCall = ViewBindings.findChildViewById(view, R.id.btn_official_site) as ImageButton? ?: missingView(view, R.id.btn_official_site)
        val accountNameLayer = ViewBindings.findChildViewById(view, R.id.btn_change_password) as ImageButton? ?: missingView(view, R.id.btn_change_password)
        val pointArea = ViewBindings.findChildViewById(view, R.id.point_area) as MyPagePointArea? ?: missingView(view, R.id.point_area)
        val loginArea = ViewBindings.findChildViewById<View>(view, R.id.progress_layer) ?: missingView(view, R.id.progress_layer)
        // The progress layer gets its own BindingWrapper and must be a ConstraintLayout.
        // onViewCreated later reads it back through loginArea.content to give it a click listener
        // that consumes taps.
        val loginAreaBinding = BindingWrapper(21, loginArea as ConstraintLayout)
        val toTop = ViewBindings.findChildViewById(view, R.id.btn_change_name) as ImageButton? ?: missingView(view, R.id.btn_change_name)
        val toRecommend = ViewBindings.findChildViewById(view, R.id.reservation_banner) as ImageView? ?: missingView(view, R.id.reservation_banner)
        ViewBindings.findChildViewById(view, R.id.reservation_area) as ConstraintLayout? ?: missingView(view, R.id.reservation_area)
        val accessInfoRecylerview = ViewBindings.findChildViewById(view, R.id.recent_reservation_list) as RecyclerView? ?: missingView(view, R.id.recent_reservation_list)
        val toAccessClose = ViewBindings.findChildViewById(view, R.id.btn_more_reservations) as ImageButton? ?: missingView(view, R.id.btn_more_reservations)
        val scrollViewMember = ViewBindings.findChildViewById(view, R.id.mypage_scroll) as ScrollView? ?: missingView(view, R.id.mypage_scroll)
        val backMypage = ViewBindings.findChildViewById(view, R.id.back_mypage) as ImageView? ?: missingView(view, R.id.back_mypage)
        ViewBindings.findChildViewById(view, R.id.mypage_logo) as ImageView? ?: missingView(view, R.id.mypage_logo)
        ViewBindings.findChildViewById<View>(view, R.id.mypage_space) ?: missingView(view, R.id.mypage_space)
        // Children of the reservations panel are looked up inside the panel and packed into
        // MyPageSectionBinding, which onViewCreated reads as reservationPanel.
        val reservationPanel = ViewBindings.findChildViewById<View>(view, R.id.reservations_panel) ?: missingView(view, R.id.reservations_panel)
        val arrowUp = ViewBindings.findChildViewById(reservationPanel, R.id.reservations_arrow_up) as ImageView? ?: missingView(reservationPanel, R.id.reservations_arrow_up)
        val arrowDown = ViewBindings.findChildViewById(reservationPanel, R.id.reservations_arrow_down) as ImageView? ?: missingView(reservationPanel, R.id.reservations_arrow_down)
        val closeButton = ViewBindings.findChildViewById(reservationPanel, R.id.reservations_close) as ImageButton? ?: missingView(reservationPanel, R.id.reservations_close)
        ViewBindings.findChildViewById<View>(reservationPanel, R.id.reservations_title) ?: missingView(reservationPanel, R.id.reservations_title)
        ViewBindings.findChildViewById(reservationPanel, R.id.reservations_icon) as ImageView? ?: missingView(reservationPanel, R.id.reservations_icon)
        val reservationList = ViewBindings.findChildViewById(reservationPanel, R.id.reservations_list) as RecyclerView? ?: missingView(reservationPanel, R.id.reservations_list)
        val panelHeader = ViewBindings.findChildViewById(reservationPanel, R.id.reservations_header) as ConstraintLayout? ?: missingView(reservationPanel, R.id.reservations_header)
        val sectionBinding = MyPageSectionBinding(
            reservationPanel as LinearLayout,
            arrowUp,
            arrowDown,
            closeButton,
            reservationList,
            panelHeader
        )
        // Assigning the lateinit field here is what makes every later myPageBinding access valid;
        // any call before this point throws UninitializedPropertyAccessException. The root must be
        // a LinearLayout, and the arguments are positional, so their order must match
        // MyPageBinding's parameter list.
        myPageBinding = BindingWrapper(
            26,
            MyPageBinding(view as LinearLayout,
                headerBinding,
                btnRedirectRole,
                btnMypage,
                btnCoupon,
                btnQRRead,
                btnNews,
                btnMenu,
                btnNotice,
                mypageFooter,
                mypageHeader,
                webMenuBinding,
                btnMyAreaSalon,
                btnMemberCard,
                memberCard,
                accessInfoLayer,
                closeAccessInfo,
                accessAddress,
                btnAccessCall,
                accountNameLayer,
                pointArea,
                loginAreaBinding,
                toTop,
                toRecommend,
                accessInfoRecylerview,
                toAccessClose,
                scrollViewMember,
                backMypage,
                sectionBinding
            )
        )
        return view
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Runs after onCreateView, so myPageBinding is already set.
     */
    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        // Registers this fragment for member-card callbacks such as onDetailButtonTapped before
        // adjusting the card height.
        myPageBinding.vipCard().setOnMemberCardListener(this)
        myPageBinding.vipCard().adjustCardHeight()

        // カード・ポイント
        when (myPageBinding.rankCard().viewType) {
            // For DATE_202505 the point area is only hidden, with no listener or height update, so
            // no point-area callbacks come from it.
            CardViewType.DATE_202505 -> {
                myPageBinding.rankCard().visibility = View.GONE
            }

            // DATE_202601 also hides backMypage and otherwise does the same as the else branch: it
            // registers the listener and then updates the background height.
            CardViewType.DATE_202601 -> {
                (myPageBinding.content as MyPageBinding).backMypage.visibility = View.GONE
                myPageBinding.rankCard().setOnPointAreaListener(this)
                myPageBinding.rankCard().updateBackgroundHeight()
            }

            else -> {
                myPageBinding.rankCard().setOnPointAreaListener(this)
                myPageBinding.rankCard().updateBackgroundHeight()
            }
        }

        // Window width in pixels: on API 30 and later it comes from the current WindowMetrics
        // bounds, and on older releases from the default display through the deprecated getSize.
        val display_size_x: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = ActivityProvider.getInstance().windowManager.currentWindowMetrics
            display_size_x = metrics.bounds.width()
        } else {
            val display_size = Point()
            ActivityProvider.getInstance().windowManager.defaultDisplay.getSize(display_size)
            display_size_x = display_size.x
        }
        val im_width = 1313
        val im_height = 140
        // Scales the 140/1313 ratio to the window width and keeps 90% of it. Example: a width of
        // 1080 gives 1080*140/1313 = 115 with integer division, then 115*0.9 = 103.5, truncated to
        // 103 px. That value is applied to both toRecommend and toAccessClose.
        val height = display_size_x * im_height / im_width
        val return_height = (height * 0.9).toInt()
        (myPageBinding.content as MyPageBinding).toRecommend.layoutParams.height = return_height
        (myPageBinding.content as MyPageBinding).toAccessClose.layoutParams.height = return_height
        (myPageBinding.content as MyPageBinding).accessInfoRecylerview.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        // タッチ防止
        ((myPageBinding.content as MyPageBinding).loginArea.content as ConstraintLayout).setOnClickListener(NoOpClickListener())
        ((myPageBinding.content as MyPageBinding).reservationPanel.panelHeader as ConstraintLayout).setOnClickListener(NoOpClickListener())

        (myPageBinding.content as MyPageBinding).toAccessClose.setOnClickListener(MenuClickListener(this, 0))

        ((myPageBinding.content as MyPageBinding).reservationPanel.closeButton as ImageButton).setOnClickListener(MenuClickListener(this, 1))

        ((myPageBinding.content as MyPageBinding).reservationPanel.reservationList as RecyclerView).addOnScrollListener(ScrollStateListener(0, this))
        ((myPageBinding.content as MyPageBinding).reservationPanel.reservationList as RecyclerView).addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        (myPageBinding.content as MyPageBinding).btnQRRead.setOnClickListener(MenuClickListener(this, 2))

        (myPageBinding.content as MyPageBinding).btnCoupon.setOnClickListener(MenuClickListener(this, 3))

        (myPageBinding.content as MyPageBinding).btnNotice.setOnClickListener(MenuClickListener(this, 4))

        (myPageBinding.content as MyPageBinding).btnNews.setOnClickListener(MenuClickListener(this, 5))

        (myPageBinding.content as MyPageBinding).btnMenu.setOnClickListener(MenuClickListener(this, 6))

        (myPageBinding.content as MyPageBinding).btnAccessCall.setOnClickListener(MenuClickListener(this, 7))

        (myPageBinding.content as MyPageBinding).btnRedirectRole.setOnClickListener(MenuClickListener(this, 8))

        (myPageBinding.content as MyPageBinding).btnMypage.setOnClickListener(MenuClickListener(this, 9))

        // ヘッダー・フッター
        (myPageBinding.content as MyPageBinding).mypageFooter.setOnFooterListener(this)
        (myPageBinding.content as MyPageBinding).mypageFooter.selectMyPageTab()
        (myPageBinding.content as MyPageBinding).mypageFooter.setIndicatorVisibility(null, null)
        (myPageBinding.content as MyPageBinding).mypageHeader.setOnHeaderListener(this)
        (myPageBinding.content as MyPageBinding).mypageHeader.resetIcon()

        // メニュー・ヘッダー
        ((myPageBinding.content as MyPageBinding).mypageWebMenuLayer.webHeader as ConstraintLayout).setOnClickListener(NoOpClickListener())
        (myPageBinding.content as MyPageBinding).btnMyAreaSalon.setOnClickListener(MenuClickListener(this, 10))
        ((myPageBinding.content as MyPageBinding).mypageWebMenuLayer.webHeaderClose as ImageButton).setOnClickListener(MenuClickListener(this, 11))

        // ライセンス
        ((myPageBinding.content as MyPageBinding).mypageWebMenuLayer.webMenu as TextView).text = ActivityProvider.getInstance().assets
            .open("third_party_licenses.txt").reader().use { it.readText() }

        // WebView
        val webView = myPageBinding.webView()
        // The WebView client is built around this fragment, while the JavaScript bridge wraps the
        // presenter, so page scripts talk to the presenter directly.
        val webClient = AppWebViewClient(this)
        val sjc = JsConnector(presenter)
        // Clears the WebView cache, including disk files, and flushes cookies to persistent
        // storage before the WebView is configured.
        webView.clearCache(true)
        CookieManager.getInstance().flush()
        webView.webViewClient = webClient
        // Interfaces added this way become visible to pages only from the next load, so
        // registering here covers every URL later loaded by openAccessMap. Scripts reach the
        // interface as androidJavaScriptConnector, which depends on the JavaScript setting just
        // below.
        webView.addJavascriptInterface(sjc, "androidJavaScriptConnector")
        val webWebSettings = webView.settings
        webWebSettings.javaScriptEnabled = true
        webWebSettings.builtInZoomControls = false
        // With multiple windows unsupported, links asking for a new window load in this same
        // WebView.
        webWebSettings.setSupportMultipleWindows(false)
        // The resource text is appended directly after the default user agent and followed by
        // "_v3.25", so pages see both the default agent and this suffix.
        webWebSettings.userAgentString = webWebSettings.userAgentString +
                ActivityProvider.getInstance().getString(R.string.header_user_agent) + "_v3.25"

        // アクセス案内
        ((myPageBinding.content as MyPageBinding).header.webHeaderClose as ConstraintLayout).setOnClickListener(NoOpClickListener())

        ((myPageBinding.content as MyPageBinding).header.webMenuScroll as ImageButton).setOnClickListener(MenuClickListener(this, 12))

        (myPageBinding.content as MyPageBinding).btnMemberCard.setOnClickListener(MenuClickListener(this, 13))

        (myPageBinding.content as MyPageBinding).accountNameLayer.setOnClickListener(MenuClickListener(this, 14))

        (myPageBinding.content as MyPageBinding).toTop.setOnClickListener(MenuClickListener(this, 15))

        // The user-info request is the last step, after every listener and the WebView are set up.
        // onMyPageSelected repeats the fetch each time the tab is selected again.
        presenter.fetchUserInfo()
    }

    /**
     * Index 0 shows accessInfoLayer on a grey background and hides the recent list. Any other
     * index hides the layer, turns its background white and shows the list. toAccessClose appears
     * only above 2: 0 gives layer shown and button hidden, 1 gives list shown and button hidden, 3
     * gives list and button shown.
     */
    fun updateTabState(index : Int) {
        (myPageBinding.content as MyPageBinding).accessInfoLayer.visibility = if (index == 0) View.VISIBLE else View.GONE
        if (index == 0) {
            (myPageBinding.content as MyPageBinding).accessInfoLayer.setBackgroundColor(Color.parseColor("#d6d6d6"))
        } else {
            (myPageBinding.content as MyPageBinding).accessInfoLayer.setBackgroundColor(Color.WHITE)
        }

        // closeAccessInfo takes the same colour as the layer here, but its visibility is set
        // separately by showAccessAddress from the phone number.
        if (index == 0) {
            (myPageBinding.content as MyPageBinding).closeAccessInfo.setBackgroundColor(Color.parseColor("#d6d6d6"))
        } else {
            (myPageBinding.content as MyPageBinding).closeAccessInfo.setBackgroundColor(Color.WHITE)
        }

        (myPageBinding.content as MyPageBinding).accessInfoRecylerview.visibility = if (index == 0) View.GONE else View.VISIBLE

        (myPageBinding.content as MyPageBinding).toAccessClose.visibility = if (index > 2) View.VISIBLE else View.GONE
    }

    // 画面表示
    override fun onMyPageSelected() {
        // 画面トップ
        (myPageBinding.content as MyPageBinding).scrollViewMember.smoothScrollTo(0,0)

        // ユーザー情報
        presenter.fetchUserInfo()

        // ログ送信
        val param = Bundle()
        // Logged after the scroll reset and the fetch, so each re-selection of the tab counts as
        // another view_item event.
        param.putString(FirebaseAnalytics.Param.ITEM_ID, "T0400")
        param.putString(FirebaseAnalytics.Param.ITEM_NAME, "mypage")
        ActivityProvider.getInstance().firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, param)
    }

    // ポイント規約 (the member card's detail button)
    override fun onDetailButtonTapped() {
        // Logs under the custom event name view_mypage rather than a standard Firebase event, the
        // same name openAccessMap uses.
        val param = Bundle()
        param.putString(FirebaseAnalytics.Param.ITEM_ID, "tap_point_rule")
        param.putString(FirebaseAnalytics.Param.ITEM_NAME, "ポイント規約")
        ActivityProvider.getInstance().firebaseAnalytics.logEvent("view_mypage", param)
        // The SENANG brand gets its own point-rule page; every other brand opens the default one.
        if (BrandSettings.getBrand() == BrandType.SENANG) {
            openExternalUrl("https://app.salon.example/contents/point_s.html")
        } else {
            openExternalUrl("https://app.salon.example/contents/point.html")
        }
    }

    // アクセス案内住所
    fun showAccessAddress(setText : String, tel : String, highlight : String?, storeId : String?, storeBrand : String?) {
        // 住所
        if (setText.isNotEmpty() && ((myPageBinding.content as MyPageBinding).accessInfoLayer.visibility == View.VISIBLE)) {
            // With no highlight the address is shown as plain text; the call-icon block below
            // still follows.
            if (highlight == null || highlight.isEmpty()) {
                (myPageBinding.content as MyPageBinding).accessAddress.text = setText
                (myPageBinding.content as MyPageBinding).accessAddress.isClickable = false
            } else {
                // Reached only when setText is non-empty and accessInfoLayer is visible (after
                // updateTabState(0)); otherwise the address text stays as it was. The first
                // occurrence of highlight gets colour and underline, and the one character right
                // after it is drawn as the call icon. Example: setText "abcXYZ!" with highlight
                // "XYZ" gives index 3, colour and underline over 3..6, and the icon over 6..7,
                // replacing "!".
                val index = setText.indexOf(highlight)
                val icon = BitmapFactory.decodeResource(this.requireActivity().resources, R.drawable.icon_store_call)
                val annotated = SpannableStringBuilder(setText)
                // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end of the highlighted run
                // takes on the colour and underline, but text inserted at its start does not.
                annotated.setSpan(ForegroundColorSpan(Color.parseColor("#4e95d9")), index, index + highlight.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                annotated.setSpan(UnderlineSpan(), index, index + highlight.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                // ImageSpan draws the icon in place of the covered character, so setText needs at
                // least one character after the highlight for the icon to land on.
                annotated.setSpan(ImageSpan(requireActivity(), icon, ImageSpan.ALIGN_CENTER), index + highlight.length, index + highlight.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                (myPageBinding.content as MyPageBinding).accessAddress.text = annotated
                // The address gets a click listener only when both storeId and storeBrand are non-empty.
                // Otherwise no listener is set here.
                if (storeId == null || storeId.isEmpty() || storeBrand == null || storeBrand.isEmpty()) {
                } else {
                    (myPageBinding.content as MyPageBinding).accessAddress.setOnClickListener(LabeledUrlClickListener(this, storeId, storeBrand))
                }
            }
        }

        // コールアイコン
        if (tel.isEmpty()) {
            (myPageBinding.content as MyPageBinding).closeAccessInfo.visibility = View.GONE
        } else {
            (myPageBinding.content as MyPageBinding).closeAccessInfo.visibility = View.VISIBLE
            (myPageBinding.content as MyPageBinding).closeAccessInfo.setOnClickListener(InquiryClickListener(this, tel))
        }
    }

    // アクセス地図・路線図
    fun openAccessMap(accessMapCode : String, accessMapBrand : String) {
        // ログ送信
        val param = Bundle()
        // Uses the same custom event name as onDetailButtonTapped, with a different item ID.
        param.putString(FirebaseAnalytics.Param.ITEM_ID, "tap_access_map")
        param.putString(FirebaseAnalytics.Param.ITEM_NAME, "サロン情報はこちら")
        ActivityProvider.getInstance().firebaseAnalytics.logEvent("view_mypage", param)

        ((myPageBinding.content as MyPageBinding).header.webMenu as ImageView).setImageResource(R.drawable.icon_access_map)

        // URL
        when (accessMapBrand.toInt()) {
            // accessMapBrand must parse as an integer, or toInt throws NumberFormatException.
            // Brand 2 loads the men's access map for accessMapCode, and any value other than 2 or
            // 4 loads the salon access map for that code; for example, ("123", "1") loads a salon
            // URL ending in /123.
            2 -> { // メンズ
                myPageBinding.webView().loadUrl("https://www.salon.example/common/guide/mens/accessmap/" + accessMapCode)
            }

            // Brand 4 loads a fixed page and ignores accessMapCode.
            4 -> {
                myPageBinding.webView().loadUrl("https://www.spa.example/access.html")
            }

            else -> {
                myPageBinding.webView().loadUrl("https://www.salon.example/common/guide/salon/accessmap/" + accessMapCode)
            }
        }
        ((myPageBinding.content as MyPageBinding).header.root as LinearLayout).visibility = View.VISIBLE
    }

    // クーポン一覧
    override fun onCouponSelected() {
        // Each footer and header content callback hands one fixed URL to the inherited
        // openContentsWeb and does nothing else.
        val url = "https://app.salon.example/coupon"
        openContentsWeb(url)
    }
    /**
     * Counterpart of openAccessMap: it hides the same header root that openAccessMap makes visible
     * after loading a page, and uses the same WebView.
     */
    fun hideAccessMap() {
        ((myPageBinding.content as MyPageBinding).header.root as LinearLayout).visibility = View.GONE
        myPageBinding.webView().loadUrl("")
    }

    override fun onHomeSelected() {
        val url = "https://app.salon.example/toppage"
        openContentsWeb(url)
    }

    /**
     * A new EditText is created on each call and handed to NameChangeClickListener for the OK
     * button. Cancel has a null listener, so it only dismisses the dialog.
     */
    fun showInputDialog() {
        // 入力
        val editText = EditText(requireContext())
        editText.hint = getString(R.string.name_dialog_hint)

        // ダイアログ
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.name_dialog_title))
            .setView(editText)
            .setPositiveButton(getString(R.string.name_dialog_ok), NameChangeClickListener(this, editText))
            .setNegativeButton(getString(R.string.name_dialog_cancel), null)
            .show()
    }

    // ログイン
    override fun dispatchFragmentEvent() {
        // Returns without sending any request when no customer info is stored.
        val customer_info = AppConfig.loadCustomerInfo() ?: return
        // Built from the stored token and customer ID; the third argument is passed as 0.
        val loginRequest = LoginApi.LoginRequestDataSet(
            customer_info.userToken,
            customer_info.customerId,
            0)
        // The offline and error callbacks both target the presenter with the same second argument.
        // The success cast is unchecked: because generic function types are erased, only the
        // Function1 shape is checked at runtime.
        val onOffline = UserInfoCompletion(presenter, 2)
        @Suppress("UNCHECKED_CAST")
        val onSuccess = ResponseMapper(0) as (LoginApi.LoginResponseDataSet) -> Unit
        val onError = UserInfoResultHandler(presenter, 2)
        // asyncLogin takes the callbacks in the order success, error, offline.
        presenter.loginApi.asyncLogin(loginRequest, onSuccess, onError, onOffline)
    }

    override fun onNotificationSelected() {
        val url = "https://app.salon.example/notice"
        openContentsWeb(url)
    }

    override fun onNewsSelected() {
        val url = "https://app.salon.example/news"
        openContentsWeb(url)
    }
}
