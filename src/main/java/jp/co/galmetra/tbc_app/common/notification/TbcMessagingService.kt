/*
 * Turns incoming Firebase push messages that carry only a data payload into system notifications.
 * onMessageReceived drops any message that has a notification payload. It reads title, body, url
 * and id from the data map through getDataString, so a missing key becomes an empty string. The
 * parsed id serves both as the PendingIntent request code and as the notification id. Tapping the
 * notification opens SplashActivity with the url in the pending_intent_url extra, and the
 * notification is posted on the channel_TBC_APP channel with the default ringtone sound.
 */
package jp.co.galmetra.tbc_app.common.notification

import compat.ActivityOptionsHelper

import android.app.ActivityOptions
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import jp.co.galmetra.tbc_app.R
import jp.co.galmetra.tbc_app.splash.SplashActivity

import timber.log.Timber

import androidx.core.app.NotificationCompat

class TbcMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("Success GET Notification")

        // Push通知のdata messageタイプのみを使用するので、notification messageタイプはエラーにする
        if(remoteMessage.notification != null) {
            Timber.d("Notification Error : Incorrect Payload : %s", remoteMessage.notification)
            return
        }

        // All four values are non-null; an absent or null data entry comes back as an empty
        // string.
        val notificationTitle = getDataString(remoteMessage, "title")
        val notificationBody = getDataString(remoteMessage, "body")
        val notificationUrl = getDataString(remoteMessage, "url")
        val rawNotificationId = getDataString(remoteMessage, "id")
        // idがIntで受け取れない場合、idを無効とみなしてログを残す
        val notificationId =
            try {
                // An empty id falls back to 0, so every message without an id shares notification
                // id 0 and replaces the previous one. For example, "42" gives 42, while "4a"
                // throws and nothing is shown.
                if (rawNotificationId.isEmpty()) 0 else rawNotificationId.toInt()
            } catch (e: NumberFormatException) {
                Timber.e(e)
                // Returning here means a malformed id suppresses the whole notification, not just
                // the id.
                return
            }

        // 通知タップ時のインテント設定
        val notificationIntent = Intent(applicationContext, SplashActivity::class.java)
        notificationIntent.putExtra("pending_intent_url", notificationUrl)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // SDKバージョンに応じたActivityOptionsを設定する
        val sdkInt = Build.VERSION.SDK_INT
        // Below API 34 no options bundle is passed. Exactly API 34 gets the API 34 helper
        // settings, and any newer version gets the API 35 helper settings.
        val activityOptions: Bundle? = if (sdkInt < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            null
        } else if (sdkInt == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val options = ActivityOptions.makeBasic()
            ActivityOptionsHelper.applyApi34Options(options)
            options.toBundle()
        } else {
            val options = ActivityOptions.makeBasic()
            ActivityOptionsHelper.applyApi35Options(options)
            options.toBundle()
        }
        // The request code is the notification id. With FLAG_UPDATE_CURRENT, a later message with
        // the same id overwrites the url extra of the earlier pending intent. Messages with
        // distinct ids keep separate intents.
        val contentIntent = PendingIntent.getActivity(
            applicationContext,
            notificationId,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            activityOptions
        )

        // サウンドの設定をする
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

        // The manager's notify uses a null tag, so the notification id alone decides whether a new
        // message replaces an existing one.
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 通知の詳細設定
        val notificationBuilder = NotificationCompat.Builder(
            applicationContext,
            "channel_TBC_APP"
        ).apply {
            this.setSmallIcon(R.drawable.icon_notification_small)
            this.setContentTitle(notificationTitle)
            this.setContentText(notificationBody)
            this.setAutoCancel(true)
            this.setSound(soundUri) // default stream, sonification content, notification usage
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(notificationBody)
            this.setStyle(bigTextStyle) // 通知本文の表示設定
            this.setContentIntent(contentIntent)
        }

        notificationBuilder.setChannelId("channel_TBC_APP")
        // 通知の表示
        notificationManager.notify(null, notificationId, notificationBuilder.build())

        Timber.d("Success DISPLAY Notification")
    }

    companion object {
        // dataから指定キーの値を取得する。存在しない場合は空文字
        @JvmStatic
        fun getDataString(message: RemoteMessage, key: String): String {
            // The entry must be present and non-null, which is why the later non-null assertion
            // cannot fail.
            return if (message.data.containsKey(key) && message.data[key] != null) {
                message.data[key]!!
            } else {
                ""
            }
        }
    }
}
