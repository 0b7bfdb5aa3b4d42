/*
 * Supplies BaseActivity with a new SplashFragment each time, passing on the bundle the intent
 * carried under argumentsKey; without that extra the fragment gets null arguments.
 */
package jp.co.galmetra.tbc_app.splash

import app.action.BaseActivity
import app.action.ExternalActionFragment
import app.splash.SplashFragment

/** The launcher: shows the splash, which routes to the login or the contents screen. */
class SplashActivity : BaseActivity() {
    override fun createTargetFragment(): ExternalActionFragment? {
        val fragment = SplashFragment()
        fragment.arguments = intent.getBundleExtra(argumentsKey)
        return fragment
    }
}
