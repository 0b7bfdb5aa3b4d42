/*
 * Runs once per process before any screen. It stores itself for static access, plants a debug
 * logging tree, registers the notification channel and starts the Realm store. The companion keeps
 * the latest screen and a sign-in flag that other code reads statically.
 */
package jp.co.galmetra.tbc_app.common

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import app.action.BaseActivity
import io.realm.Realm
import jp.co.galmetra.tbc_app.R
import timber.log.Timber

/** The application: logging, the notification channel and the store start here. */
class TbcApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Timber.plant(Timber.DebugTree())
        // NotificationChannel exists only from API 26, so older systems skip the channel;
        // registering the same id again only updates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "channel_TBC_APP",
                getString(R.string.notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
        Realm.init(this)
    }

    companion object {
        /** The screen created last (set in BaseActivity.onCreate). */
        lateinit var sharedContainer: BaseActivity

        lateinit var instance: TbcApplication

        /** Set when a sign-in on the login screen succeeded. */
        @JvmField
        var isReady = false

        @JvmStatic
        val activity: BaseActivity
            get() = sharedContainer
    }
}
