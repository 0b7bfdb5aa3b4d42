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

/**
 * Every MenuClickListener in this class gets its own code, and codes 0 to 15 are each used once.
 * Reusing a code would route two controls to the same action.
 */
class MyPageFragment : ExternalActionFragment(0), FooterListener, HeaderListener, MemberCardListener, PointAreaListener, FragmentEventHandler {

    // View
    @get:JvmName("getBinding") lateinit var myPageBinding : BindingWrapper

    // Presenter
    @JvmField val presenter = MyPageModel(this)

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {
        // ログ送信
        val param = Bundle()
        // Same item ID and name as in onMyPageSelected. Keep both in step so that creating the view
        // and re-tapping the tab count as the same event.
        param.putString(FirebaseAnalytics.Param.ITEM_ID, "T0400")
        param.putString(FirebaseAnalytics.Param.ITEM_NAME, "mypage")
        ActivityProvider.getInstance().firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, param)
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view = inflater.inflate(2131492898, container, false)

        // 必須ビューが無い場合は ID 名付きで例外
        fun missingView(parent : View, id : Int) : Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // View
        val header = ViewBindings.findChildViewById<View>(view, 2131296540) ?: missingView(view, 2131296540)
        val headerBinding = HeaderBinding.bind(header)
        // The result is discarded, but the lookup still makes the layout fail fast. A missing view
        // throws with its resource name, instead of failing later on first use.
        ViewBindings.findChildViewById(view, 2131296543) as TextView? ?: missingView(view, 2131296543)
        ViewBindings.findChildViewById(view, 2131296544) as TextView? ?: missingView(view, 2131296544)
        ViewBindings.findChildViewById(view, 2131296545) as TextView? ?: missingView(view, 2131296545)
        ViewBindings.findChildViewById(view, 2131296546) as TextView? ?: missingView(view, 2131296546)
        val btnRedirectRole = ViewBindings.findChildViewById(view, 2131296547) as ImageButton? ?: missingView(view, 2131296547)
        val btnMypage = ViewBindings.findChildViewById(view, 2131296548) as ImageButton? ?: missingView(view, 2131296548)
        ViewBindings.findChildViewById(view, 2131296549) as ConstraintLayout? ?: missingView(view, 2131296549)
        val btnCoupon = ViewBindings.findChildViewById(view, 2131296550) as ImageButton? ?: missingView(view, 2131296550)
        ViewBindings.findChildViewById(view, 2131296551) as TextView? ?: missingView(view, 2131296551)
        ViewBindings.findChildViewById(view, 2131296552) as ImageView? ?: missingView(view, 2131296552)
        ViewBindings.findChildViewById(view, 2131296553) as ConstraintLayout? ?: missingView(view, 2131296553)
        val btnQRRead = ViewBindings.findChildViewById(view, 2131296554) as ImageButton? ?: missingView(view, 2131296554)
        ViewBindings.findChildViewById(view, 2131296555) as TextView? ?: missingView(view, 2131296555)
        ViewBindings.findChildViewById(view, 2131296556) as ImageView? ?: missingView(view, 2131296556)
        ViewBindings.findChildViewById(view, 2131296557) as ConstraintLayout? ?: missingView(view, 2131296557)
        val btnNews = ViewBindings.findChildViewById(view, 2131296558) as ImageButton? ?: missingView(view, 2131296558)
        val btnMenu = ViewBindings.findChildViewById(view, 2131296559) as ImageButton? ?: missingView(view, 2131296559)
        ViewBindings.findChildViewById(view, 2131296560) as TextView? ?: missingView(view, 2131296560)
        ViewBindings.findChildViewById(view, 2131296561) as ImageView? ?: missingView(view, 2131296561)
        ViewBindings.findChildViewById(view, 2131296562) as ConstraintLayout? ?: missingView(view, 2131296562)
        val btnNotice = ViewBindings.findChildViewById(view, 2131296563) as ImageButton? ?: missingView(view, 2131296563)
        ViewBindings.findChildViewById(view, 2131296564) as TextView? ?: missingView(view, 2131296564)
        ViewBindings.findChildViewById(view, 2131296565) as ImageView? ?: missingView(view, 2131296565)
        val mypageFooter = ViewBindings.findChildViewById(view, 2131296566) as GlobalFooter? ?: missingView(view, 2131296566)
        val mypageHeader = ViewBindings.findChildViewById(view, 2131296567) as GlobalHeader? ?: missingView(view, 2131296567)
        ViewBindings.findChildViewById(view, 2131296568) as ConstraintLayout? ?: missingView(view, 2131296568)
        ViewBindings.findChildViewById(view, 2131296569) as TextView? ?: missingView(view, 2131296569)
        ViewBindings.findChildViewById(view, 2131296570) as ImageView? ?: missingView(view, 2131296570)
        val mypageWebMenuLayer = ViewBindings.findChildViewById<View>(view, 2131296571) ?: missingView(view, 2131296571)
        // These IDs are looked up inside mypageWebMenuLayer, not the root view, so they only have
        // to exist within that subtree.
        val webHeader = ViewBindings.findChildViewById(mypageWebMenuLayer, 2131296499) as ConstraintLayout?
            ?: missingView(mypageWebMenuLayer, 2131296499)
        val webHeaderClose = ViewBindings.findChildViewById(mypageWebMenuLayer, 2131296500) as ImageButton?
            ?: missingView(mypageWebMenuLayer, 2131296500)
        ViewBindings.findChildViewById<View>(mypageWebMenuLayer, 2131296501) ?: missingView(mypageWebMenuLayer, 2131296501)
        ViewBindings.findChildViewById(mypageWebMenuLayer, 2131296502) as ImageView? ?: missingView(mypageWebMenuLayer, 2131296502)
        val webMenuScroll = ViewBindings.findChildViewById(mypageWebMenuLayer, 2131296503) as ScrollView?
            ?: missingView(mypageWebMenuLayer, 2131296503)
        val webMenu = ViewBindings.findChildViewById(mypageWebMenuLayer, 2131296504) as TextView?
            ?: missingView(mypageWebMenuLayer, 2131296504)
        // The cast requires the web menu layer to be a LinearLayout. Any other root type throws
        // ClassCastException here.
        val webMenuBinding = HeaderBinding(
            mypageWebMenuLayer as LinearLayout,
            webHeader,
            webHeaderClose,
            webMenuScroll,
            webMenu,
            3
        )
        val btnMyAreaSalon = ViewBindings.findChildViewById(view, 2131296572) as ImageButton? ?: missingView(view, 2131296572)
        ViewBindings.findChildViewById(view, 2131296573) as ConstraintLayout? ?: missingView(view, 2131296573)
        val btnMemberCard = ViewBindings.findChildViewById(view, 2131296574) as ImageButton? ?: missingView(view, 2131296574)
        val memberCard = ViewBindings.findChildViewById(view, 2131296575) as MyPageMemberCard? ?: missingView(view, 2131296575)
        val accessInfoLayer = ViewBindings.findChildViewById(view, 2131296576) as LinearLayout? ?: missingView(view, 2131296576)
        val closeAccessInfo = ViewBindings.findChildViewById(view, 2131296577) as ImageButton? ?: missingView(view, 2131296577)
        val accessAddress = ViewBindings.findChildViewById(view, 2131296578) as TextView? ?: missingView(view, 2131296578)
        ViewBindings.findChildViewById(view, 2131296579) as ConstraintLayout? ?: missingView(view, 2131296579)
        val btnAccessCall = ViewBindings.findChildViewById(view, 2131296580) as ImageButton? ?: missingView(view, 2131296580)
        val accountNameLayer = ViewBindings.findChildViewById(view, 2131296581) as ImageButton? ?: missingView(view, 2131296581)
        val memberCardArea = ViewBindings.findChildViewById(view, 2131296582) as MyPagePointArea? ?: missingView(view, 2131296582)
        val loginArea = ViewBindings.findChildViewById<View>(view, 2131296583) ?: missingView(view, 2131296583)
        val loginAreaBinding = BindingWrapper(21, loginArea as ConstraintLayout)
        val toTop = ViewBindings.findChildViewById(view, 2131296584) as ImageButton? ?: missingView(view, 2131296584)
        val toRecommend = ViewBindings.findChildViewById(view, 2131296585) as ImageView? ?: missingView(view, 2131296585)
        ViewBindings.findChildViewById(view, 2131296586) as ConstraintLayout? ?: missingView(view, 2131296586)
        val accessInfoRecylerview = ViewBindings.findChildViewById(view, 2131296587) as RecyclerView? ?: missingView(view, 2131296587)
        val toAccessClose = ViewBindings.findChildViewById(view, 2131296588) as ImageButton? ?: missingView(view, 2131296588)
        val scrollViewMember = ViewBindings.findChildViewById(view, 2131296589) as ScrollView? ?: missingView(view, 2131296589)
        val backMypage = ViewBindings.findChildViewById(view, 2131296590) as ImageView? ?: missingView(view, 2131296590)
        ViewBindings.findChildViewById(view, 2131296591) as ImageView? ?: missingView(view, 2131296591)
        ViewBindings.findChildViewById<View>(view, 2131296592) ?: missingView(view, 2131296592)
        // The section buttons and list are looked up inside this subtree, so their IDs only need
        // to be unique within it.
        val sections = ViewBindings.findChildViewById<View>(view, 2131296655) ?: missingView(view, 2131296655)
        val btnEmpty = ViewBindings.findChildViewById(sections, 2131296648) as ImageView? ?: missingView(sections, 2131296648)
        val btnSalon = ViewBindings.findChildViewById(sections, 2131296649) as ImageView? ?: missingView(sections, 2131296649)
        val btnHome = ViewBindings.findChildViewById(sections, 2131296656) as ImageButton? ?: missingView(sections, 2131296656)
        ViewBindings.findChildViewById<View>(sections, 2131296657) ?: missingView(sections, 2131296657)
        ViewBindings.findChildViewById(sections, 2131296658) as ImageView? ?: missingView(sections, 2131296658)
        val sectionsList = ViewBindings.findChildViewById(sections, 2131296659) as RecyclerView? ?: missingView(sections, 2131296659)
        val myHeader = ViewBindings.findChildViewById(sections, 2131296723) as ConstraintLayout? ?: missingView(sections, 2131296723)
        val sectionBinding = MyPageSectionBinding(
            sections as LinearLayout,
            btnEmpty,
            btnSalon,
            btnHome,
            sectionsList,
            myHeader
        )
        // myPageBinding is lateinit and is only assigned here. Any use before onCreateView has run
        // throws UninitializedPropertyAccessException.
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
                memberCardArea,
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
     * Relies on onCreateView having set myPageBinding. Every cast of content to MyPageBinding
     * below depends on the value built there.
     */
    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        myPageBinding.vipCard().setOnMemberCardListener(this)
        myPageBinding.vipCard().adjustCardHeight()

        // カード・ポイント
        when (myPageBinding.rankCard().viewType) {
            // For DATE_202505 the point area is hidden and gets no listener. DATE_202601 also
            // hides backMypage. Every other type only wires the listener and resizes the
            // background.
            CardViewType.DATE_202505 -> {
                myPageBinding.rankCard().visibility = View.GONE
            }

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

        val display_size_x: Int
        // From API level R the width comes from the current window metrics, because
        // Display.getSize is deprecated there. Both branches give the width in pixels.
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
        // Multiplying before dividing keeps precision; 140 / 1313 alone is 0 in integer math. For
        // a 1080 px wide display, 1080 * 140 / 1313 = 115, and 115 * 0.9 gives 103 after
        // truncation.
        val height = display_size_x * im_height / im_width
        val return_height = (height * 0.9).toInt()
        (myPageBinding.content as MyPageBinding).toRecommend.layoutParams.height = return_height
        (myPageBinding.content as MyPageBinding).toAccessClose.layoutParams.height = return_height
        (myPageBinding.content as MyPageBinding).accessInfoRecylerview.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        // タッチ防止
        ((myPageBinding.content as MyPageBinding).loginArea.content as ConstraintLayout).setOnClickListener(NoOpClickListener())
        ((myPageBinding.content as MyPageBinding).sections.myHeader as ConstraintLayout).setOnClickListener(NoOpClickListener())

        (myPageBinding.content as MyPageBinding).toAccessClose.setOnClickListener(MenuClickListener(this, 0))

        ((myPageBinding.content as MyPageBinding).sections.btnHome as ImageButton).setOnClickListener(MenuClickListener(this, 1))

        ((myPageBinding.content as MyPageBinding).sections.sectionsList as RecyclerView).addOnScrollListener(ScrollStateListener(0, this))
        ((myPageBinding.content as MyPageBinding).sections.sectionsList as RecyclerView).addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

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
        val webClient = AppWebViewClient(this)
        val sjc = JsConnector(presenter)
        // The cache is cleared, including disk files, and cookies are flushed to storage before
        // the client and interface are attached. So the first page load starts from a fresh cache.
        webView.clearCache(true)
        CookieManager.getInstance().flush()
        webView.webViewClient = webClient
        // Page scripts reach the presenter through this exact name, so renaming it breaks the page
        // side. The object is only callable with JavaScript enabled, and it becomes visible to
        // pages from the next load on.
        webView.addJavascriptInterface(sjc, "androidJavaScriptConnector")
        val webWebSettings = webView.settings
        webWebSettings.javaScriptEnabled = true
        webWebSettings.builtInZoomControls = false
        webWebSettings.setSupportMultipleWindows(false)
        // The text is appended to the platform's default agent rather than replacing it, so the
        // default text stays at the front.
        webWebSettings.userAgentString = webWebSettings.userAgentString +
                ActivityProvider.getInstance().getString(2131623965) + "_v3.25"

        // アクセス案内
        ((myPageBinding.content as MyPageBinding).header.webHeaderClose as ConstraintLayout).setOnClickListener(NoOpClickListener())

        ((myPageBinding.content as MyPageBinding).header.webMenuScroll as ImageButton).setOnClickListener(MenuClickListener(this, 12))

        (myPageBinding.content as MyPageBinding).btnMemberCard.setOnClickListener(MenuClickListener(this, 13))

        (myPageBinding.content as MyPageBinding).accountNameLayer.setOnClickListener(MenuClickListener(this, 14))

        (myPageBinding.content as MyPageBinding).toTop.setOnClickListener(MenuClickListener(this, 15))

        // Fetched last, after all listeners and the web view are wired, so results can update
        // views that are already set up.
        presenter.fetchUserInfo()
    }

    /**
     * Index 0 shows accessInfoLayer on grey and hides the list. Any other index, negative ones
     * included, hides the layer and shows the list on white. toAccessClose shows only for index 3
     * and above.
     */
    fun updateTabState(index : Int) {
        (myPageBinding.content as MyPageBinding).accessInfoLayer.visibility = if (index == 0) View.VISIBLE else View.GONE
        if (index == 0) {
            (myPageBinding.content as MyPageBinding).accessInfoLayer.setBackgroundColor(Color.parseColor("#d6d6d6"))
        } else {
            (myPageBinding.content as MyPageBinding).accessInfoLayer.setBackgroundColor(Color.WHITE)
        }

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
        // Sent on every re-tap, in addition to the event logged when the view is created.
        param.putString(FirebaseAnalytics.Param.ITEM_ID, "T0400")
        param.putString(FirebaseAnalytics.Param.ITEM_NAME, "mypage")
        ActivityProvider.getInstance().firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, param)
    }

    // ポイント規約 (the member card's detail button)
    override fun onDetailButtonTapped() {
        val param = Bundle()
        param.putString(FirebaseAnalytics.Param.ITEM_ID, "tap_point_rule")
        param.putString(FirebaseAnalytics.Param.ITEM_NAME, "ポイント規約")
        ActivityProvider.getInstance().firebaseAnalytics.logEvent("view_mypage", param)
        // The points terms page differs for one brand.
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
                // indexOf gives -1 when highlight is not in setText, and setSpan then throws, so
                // highlight must occur in setText. The ImageSpan covers the one character right
                // after the highlight, drawing the icon in its place, so setText needs at least
                // one character after the highlight.
                val index = setText.indexOf(highlight)
                val icon = BitmapFactory.decodeResource(this.requireActivity().resources, 2131165357)
                val annotated = SpannableStringBuilder(setText)
                // EXCLUSIVE_INCLUSIVE means text inserted right at the end of the highlight would
                // also take the colour and underline.
                annotated.setSpan(ForegroundColorSpan(Color.parseColor("#4e95d9")), index, index + highlight.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                annotated.setSpan(UnderlineSpan(), index, index + highlight.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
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
        // Logged under a custom event name, not the standard VIEW_ITEM used for the screen view.
        param.putString(FirebaseAnalytics.Param.ITEM_ID, "tap_access_map")
        param.putString(FirebaseAnalytics.Param.ITEM_NAME, "サロン情報はこちら")
        ActivityProvider.getInstance().firebaseAnalytics.logEvent("view_mypage", param)

        ((myPageBinding.content as MyPageBinding).header.webMenu as ImageView).setImageResource(2131165435)

        // URL
        when (accessMapBrand.toInt()) {
            // accessMapBrand must be a decimal integer string, or toInt() throws
            // NumberFormatException. Brand 2 and every other value append accessMapCode to the
            // path. Brand 4 loads a fixed page and ignores the code.
            2 -> { // メンズ
                myPageBinding.webView().loadUrl("https://www.salon.example/common/guide/mens/accessmap/" + accessMapCode)
            }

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
        val url = "https://app.salon.example/coupon"
        openContentsWeb(url)
    }
    fun hideAccessMap() {
        ((myPageBinding.content as MyPageBinding).header.root as LinearLayout).visibility = View.GONE
        myPageBinding.webView().loadUrl("")
    }

    override fun onHomeSelected() {
        val url = "https://app.salon.example/toppage"
        openContentsWeb(url)
    }

    /**
     * A null negative listener still closes the dialog; only the positive button passes the
     * entered text on.
     */
    fun showInputDialog() {
        // 入力
        val editText = EditText(requireContext())
        editText.hint = getString(2131624042)

        // ダイアログ
        AlertDialog.Builder(requireContext())
            .setTitle(getString(2131624043))
            .setView(editText)
            .setPositiveButton(getString(2131624041), NameChangeClickListener(this, editText))
            .setNegativeButton(getString(2131624040), null)
            .show()
    }

    // ログイン
    override fun dispatchFragmentEvent() {
        // Without stored customer info the method returns silently and no login request is sent.
        val customer_info = AppConfig.loadCustomerInfo() ?: return
        val loginRequest = LoginApi.LoginRequestDataSet(
            customer_info.userToken,
            customer_info.customerId,
            0)
        // The completion and the result handler are built with the same presenter and code.
        val onOffline = UserInfoCompletion(presenter, 2)
        @Suppress("UNCHECKED_CAST")
        val onSuccess = ResponseMapper(0) as (LoginApi.LoginResponseDataSet) -> Unit
        val onError = UserInfoResultHandler(presenter, 2)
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
