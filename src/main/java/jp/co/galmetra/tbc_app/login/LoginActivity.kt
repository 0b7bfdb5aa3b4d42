/*
 * Hosts a LoginFragment fed from the intent's argument bundle, and each new intent reloads a fixed
 * login page in that fragment's web view.
 */
package jp.co.galmetra.tbc_app.login

import app.login.LoginFragment

import app.action.BaseActivity
import app.action.ExternalActionFragment

import android.content.Intent

class LoginActivity : BaseActivity() {

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (targetFragment as LoginFragment).binding!!.run {
            loginWebview.loadUrl("https://app.salon.example/login/index")
        }
    }

    override fun createTargetFragment(): ExternalActionFragment? {
        val fragment = LoginFragment()
        fragment.arguments = intent.getBundleExtra(argumentsKey)
        return fragment
    }
}
