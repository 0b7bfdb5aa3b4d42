package jp.co.galmetra.tbc_app.login

import N2.LoginFragment

import K2.BaseActivity
import K2.ExternalActionFragment

import android.content.Intent
import android.webkit.WebView

class LoginActivity : BaseActivity() {

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (targetFragment as LoginFragment).binding!!.run {
            (loginWebview as WebView).loadUrl("https://app.salon.example/login/index")
        }
    }

    override fun createTargetFragment(): ExternalActionFragment? {
        val fragment = LoginFragment()
        fragment.O(intent.getBundleExtra(argumentsKey))
        return fragment
    }
}
