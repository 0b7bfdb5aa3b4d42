/*
 * Hosts a ContentsWebFragment whose arguments come from the launching intent's bundle extra. When
 * a new intent reaches the running activity and that fragment is shown, it queues a
 * DelayedNavigation on the main looper.
 */
package jp.co.galmetra.tbc_app.contentsweb

import app.action.DelayedNavigation
import app.action.BaseActivity
import app.action.ExternalActionFragment
import app.webview.ContentsWebFragment
import android.content.Intent
import android.os.Handler
import android.os.Looper
import timber.log.Timber

class ContentsWebViewActivity : BaseActivity() {

    override fun onNewIntent(intent: Intent) {
        Timber.d("ContentsWebViewActivity onNewIntent")
        super.onNewIntent(intent)

        if (targetFragment is ContentsWebFragment) {
            val handler = Handler(Looper.getMainLooper())

            // Posting rather than running inline defers the navigation until this onNewIntent
            // callback has returned and the main thread picks up the next message.
            handler.post(
                DelayedNavigation(
                    5,
                    this@ContentsWebViewActivity
                )
            )
        }
    }

    override fun createTargetFragment(): ExternalActionFragment? {
        val fragment = ContentsWebFragment()
        fragment.arguments = intent.getBundleExtra(argumentsKey)
        return fragment
    }
}
