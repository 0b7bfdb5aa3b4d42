/*
 * Hosts a WebView together with a native header, footer, error view and overlay panels, and keeps
 * the native tab state matched to the page being shown. onCreateView inflates the layout and
 * stores the BindingWrapper. onViewCreated then configures the WebView, exposes WebPresenter to
 * page scripts through JsConnector, loads the start page and registers the listeners. Loads from
 * the coupon, home, news and notification selections and from the error retry all go through
 * loadUrl. loadUrl sets the footer tab and header icon for a URL, then passes the load to
 * PreferenceProvider. contentsWebViewBinding is lateinit, so no code that touches it may run
 * before onCreateView.
 */
package app.webview

import binding.BindingWrapper
import app.action.FragmentEventHandler
import util.equalsUrl
import util.PreferenceProvider
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import app.action.ExternalActionFragment
import app.action.FooterListener
import app.action.HeaderListener
import app.action.WebErrorListener
import app.webbridge.JsConnector
import jp.co.galmetra.tbc_app.R
import jp.co.galmetra.tbc_app.common.TbcApplication
import jp.co.galmetra.tbc_app.mypage.MyPageActivity
import databinding.ContentsWebBinding
import timber.log.Timber

/**
 * 汎用 Web ビュー。ネイティブタブ遷移と WebView をブリッジする統括フラグメント。
 */
class ContentsWebFragment : ExternalActionFragment(),
    FooterListener,
    HeaderListener,
    WebErrorListener,
    FragmentEventHandler {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     * Java callers see its getter as getBinding().
     */
    @get:JvmName("getBinding") lateinit var contentsWebViewBinding: BindingWrapper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_webview, container, false)
        contentsWebViewBinding = BindingWrapper(ContentsWebBinding.bind(view))
        return view
    }

    /**
     * Created together with the fragment, before any view exists. It may therefore be used only by
     * code that runs after onCreateView. loadUrl applies its tab changes through
     * jsBridge.fragment's binding.
     */
    @JvmField val jsBridge = WebPresenter(this)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears the WebView cache, including disk files, and flushes cookies to storage before
        // the clients are attached. JavaScript has to be on for pages to reach the object
        // registered as androidJavaScriptConnector.
        run {
            val wv = contentsWebViewBinding.binding.webView
            val client = AppWebViewClient(this)
            val chromeClient: WebChromeClient = WebAlertChromeClient(requireContext())
            val jsConnector = JsConnector(jsBridge)
            wv.clearCache(true)
            CookieManager.getInstance().flush()
            wv.webViewClient = client
            wv.webChromeClient = chromeClient
            wv.addJavascriptInterface(jsConnector, "androidJavaScriptConnector")
            run {
                val ws = wv.settings
                ws.javaScriptEnabled = true
                ws.builtInZoomControls = false
                ws.setSupportMultipleWindows(false)
                // The app suffix from header_user_agent, plus a fixed tag, is appended to the
                // WebView's default user agent. Appending keeps the platform part of the string.
                val ua = ws.userAgentString
                ws.userAgentString = "$ua${TbcApplication.instance.getString(R.string.header_user_agent)}_v3.25"
            }
        }

        run {
            val wv = contentsWebViewBinding.webView
            val client = AppWebViewClient(this)
            val jsConnector = JsConnector(
                jsBridge
            )
            wv.clearCache(true)
            CookieManager.getInstance().flush()
            wv.webViewClient = client
            wv.addJavascriptInterface(jsConnector, "androidJavaScriptConnector")
            run {
                val ws = wv.settings
                ws.javaScriptEnabled = true
                ws.builtInZoomControls = false
                ws.setSupportMultipleWindows(false)
                val ua = ws.userAgentString
                ws.userAgentString = "$ua${TbcApplication.instance.getString(R.string.header_user_agent)}_v3.25"
            }
        }

        // loadUrl both selects the native tab for the start URL and begins the load.
        loadUrl(jsBridge.initialUrl())

        contentsWebViewBinding.footer().setOnFooterListener(this)

        // Reads the WebView's url right after the load request. For the notice page or its
        // check_read_flg variant, the footer gets setIndicatorVisibility(null, null).
        val loadedUrl = contentsWebViewBinding.binding.webView.url
        if (loadedUrl != null) {
            val isNoticeUrl = loadedUrl.equalsUrl("https://app.salon.example/notice")
            val isCheckReadFlgUrl = loadedUrl.equalsUrl("https://app.salon.example/notice/check_read_flg")

            if (isNoticeUrl || isCheckReadFlgUrl) {
                contentsWebViewBinding.footer().setIndicatorVisibility(null, null)
            }
        }

        contentsWebViewBinding.header().setOnHeaderListener(this)
        contentsWebViewBinding.binding.errorView.setOnErrorViewListener(this)
        // The content area and panels get NoOpClickListener. The push reminder buttons and the
        // access map button share ActionClickListener, told apart by the index 0, 1 or 2.
        contentsWebViewBinding.binding.contentsLayout.root.setOnClickListener(NoOpClickListener())
        contentsWebViewBinding.binding.pushRemind.settingsButton.setOnClickListener(ActionClickListener(this, 0))
        contentsWebViewBinding.binding.pushRemind.closeButton.setOnClickListener(ActionClickListener(this, 1))
        contentsWebViewBinding.binding.pushRemind.panel.setOnClickListener(NoOpClickListener())
        contentsWebViewBinding.binding.accessMap.closeButton.setOnClickListener(ActionClickListener(this, 2))
        contentsWebViewBinding.binding.accessMap.titleBar.setOnClickListener(NoOpClickListener())
    }

    @Suppress("ktlint:standard:argument-list-wrapping")
    fun loadUrl(url: String) {
        contentsWebViewBinding.binding.errorView.visibility = View.GONE
        val fragment = jsBridge.fragment
        Timber.d(url)
        if (url.equalsUrl("https://app.salon.example/news") || url.startsWith(
                "https://app.salon.example/news"
            )
        ) {
            fragment.contentsWebViewBinding.footer().selectNewsTab()
            fragment.contentsWebViewBinding.header().setInterestTabIcon()
        } else if (url.equalsUrl("https://app.salon.example/coupon")
            || url.startsWith("https://app.salon.example/coupon")
        ) {
            fragment.contentsWebViewBinding.footer().selectCouponTab()
            fragment.contentsWebViewBinding.header().resetIcon()
        } else if (url.equalsUrl("https://app.salon.example/stampcard")
            || url.startsWith("https://app.salon.example/stampcard")
        ) {
            fragment.contentsWebViewBinding.footer().selectHomeTab()
            fragment.contentsWebViewBinding.header().setPrTabIcon()
        } else if (url.equalsUrl("https://app.salon.example/notice")
            || url.equalsUrl("https://app.salon.example/notice/check_read_flg")
        ) {
            fragment.contentsWebViewBinding.footer().selectHomeTab()
            fragment.contentsWebViewBinding.header().setMeetingTabIcon()
        }
        else if (url.equalsUrl("https://app.salon.example/inquiry/index")
            || url.equalsUrl("https://app.salon.example/inquiry/confirm")
            || url.equalsUrl("https://app.salon.example/inquiry/complete")
        ) {
            fragment.contentsWebViewBinding.footer().selectHomeTab()
            fragment.contentsWebViewBinding.header().setTbcTabIcon()
        } else if (url.startsWith("https://app.salon.example/") && !url.startsWith("https://app.salon.example/contents/")) {
            fragment.contentsWebViewBinding.footer().selectHomeTab()
            fragment.contentsWebViewBinding.header().updateMenuIcon()
        } else {
            Timber.e("不正なURL")
        }
        // The URL is loaded on every path, including one that was only logged as invalid.
        PreferenceProvider.loadUrl(contentsWebViewBinding.binding.webView, url)
    }

    /**
     * Opens MyPageActivity and loads no URL, so the tab state that loadUrl set stays as it is.
     */
    override fun onMyPageSelected() {
        val context = TbcApplication.instance.applicationContext
        val intent = Intent(context, MyPageActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(intent)
    }

    override fun onCouponSelected() {
        loadUrl("https://app.salon.example/coupon")
    }

    override fun onHomeSelected() {
        loadUrl("https://app.salon.example/toppage")
    }

    /**
     * Passes an empty string to jsBridge.refresh and does not go through loadUrl.
     */
    override fun dispatchFragmentEvent() {
        jsBridge.refresh("")
    }

    override fun onNotificationSelected() {
        loadUrl("https://app.salon.example/notice")
    }

    /**
     * Retries the page the WebView currently holds. If the WebView has no url, the error view is
     * only hidden and nothing loads.
     */
    override fun onErrorClick() {
        contentsWebViewBinding.binding.errorView.visibility = View.GONE
        if (contentsWebViewBinding.binding.webView.url != null) {
            val url = contentsWebViewBinding.binding.webView.url
            loadUrl(url!!)
        }
    }

    override fun onNewsSelected() {
        loadUrl("https://app.salon.example/news")
    }
}
