/*
 * The login screen is a WebView. onCreateView inflates the binding and keeps it; onViewCreated
 * attaches the page client, the alert client and the JavaScript bridge, then loads the login page.
 * A tap on the error view hides it and reloads the page. The bridge's AuthPresenter holds this
 * fragment, so the page's sign-in calls end in this screen's openContentsWeb or one of its error
 * methods.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.action.ExternalActionFragment
import app.action.WebErrorListener
import app.login.binding.LoginBinding
import app.webbridge.JsConnector
import app.webview.AppWebViewClient
import app.webview.WebAlertChromeClient
import auth.AuthPresenter
import jp.co.galmetra.tbc_app.R

/**
 * The login screen: the site's login page, whose bridge calls sign the customer in.
 */
class LoginFragment : ExternalActionFragment(), WebErrorListener {

    /** Set in onCreateView; AppWebViewClient reads it when it is created. */
    var binding: LoginBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LoginBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding!! throws unless onCreateView has already set binding.
        val webView = binding!!.loginWebview
        webView.webViewClient = AppWebViewClient(this)
        webView.webChromeClient = WebAlertChromeClient(requireContext())
        // Page scripts reach the bridge by this exact name.
        webView.addJavascriptInterface(JsConnector(AuthPresenter(this)), "androidJavaScriptConnector")
        // The bridge and JavaScript are set up before the loadUrl at the end, because an interface
        // added after a page has loaded is seen only by the next page.
        webView.settings.javaScriptEnabled = true
        // The app's marker and a version suffix are appended to the WebView's default agent
        // instead of replacing it, so the site still sees the stock string.
        webView.settings.userAgentString = "${webView.settings.userAgentString}${getString(R.string.header_user_agent)}_v3.25"
        binding!!.errorView.setOnErrorViewListener(this)
        webView.loadUrl("https://app.salon.example/login/index")
    }

    override fun onErrorClick() {
        // The error view is hidden before the reload, so the page shows while it loads again.
        binding!!.errorView.visibility = View.GONE
        binding!!.loginWebview.reload()
    }
}
