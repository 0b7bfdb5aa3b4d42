/*
 * Sends a login request as a form-encoded POST, combining the caller's user token, customer id and
 * matching flag with device details gathered at call time. asyncLogin first checks the active
 * network, and when offline it calls onOffline directly. Otherwise it asks Firebase Messaging for
 * the registration token. In that completion callback it collects notification permission, device
 * model, OS release and app version, then builds the call. The Retrofit service is created by init
 * only while the shared ApiEntities.Login slot is empty, so later instances reuse it. Results pass
 * through BaseApi.asyncExecute into the caller's callbacks.
 */
package jp.co.galmetra.tbc_app.common.api.login

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationManagerCompat

import com.google.firebase.messaging.FirebaseMessaging

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import provider.ActivityProvider

import jp.co.galmetra.tbc_app.common.api.ApiEntities
import jp.co.galmetra.tbc_app.common.api.ApiException
import jp.co.galmetra.tbc_app.common.api.BaseApi

import timber.log.Timber

/**
 * ERROR_PREFIX starts the onFailed and onBadSuccess warnings and the message of the exception
 * built in the catch block.
 */
class LoginApi(private val ERROR_PREFIX: String = "LoginApi Error :"): BaseApi(), LoginApiContract {

    /**
     * The three ios* fields default to 0, so the call at the end of asyncLogin sends them without
     * passing values; pushSetting is nullable.
     */
    interface ApiService {
        @FormUrlEncoded
        @POST("login")
        fun apiCall(
            @Field("userToken") userToken: String,
            @Field("customerId") customerId: String,
            @Field("deviceType") deviceType: Int,
            @Field("deviceToken") deviceToken: String,
            @Field("matchingFlg") matchingFlg: Int,
            @Field("pushSetting") pushSetting: Int?,
            @Field("osVersion") osVersion: String,
            @Field("deviceName") deviceName: String,
            @Field("appVersion") appVersion: String,
            @Field("iosPushLockScreenSetting") iosPushLockScreenSetting: Int = 0,
            @Field("iosPushNotificationCenterSetting") iosPushNotificationCenterSetting: Int = 0,
            @Field("iosPushAlertStyleBannerSetting") iosPushAlertStyleBannerSetting: Int = 0
        ): Call<LoginResponseDataSet>
    }

    /**
     * asyncLogin dereferences the shared service with !!, so it relies on this init having filled
     * the slot first.
     */
    init {
        if (ApiEntities.Login.loginApiService == null) { ApiEntities.Login.loginApiService = create(ApiService::class.java) }
    }

    // Request
    data class LoginRequestDataSet(
        var userToken: String,
        var customerId: String,
        var matchingFlg: Int)

    // Response
    data class LoginResponseDataSet(
        var result: String? = "",
        var brand: String = "")

    /**
     * On API 33 (TIRAMISU) and later this uses the PackageInfoFlags overload, and the int-flags
     * overload otherwise; a null versionName or a NameNotFoundException both yield "".
     */
    private fun getAppVersion(): String {
        try {
            val pm = ActivityProvider.getInstance().packageManager
            val packageName = ActivityProvider.getInstance().packageName
            var versionName: String?
            var packageInfo: PackageInfo
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageInfo = pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                versionName = packageInfo.versionName
                versionName = versionName ?: ""
            } else {
                packageInfo = pm.getPackageInfo(packageName, 0)
                versionName = packageInfo.versionName
                versionName = versionName ?: ""
            }
            return versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Maps notification permission to an int, for example app notifications turned off by the user
     * gives 0 and enabled gives 1.
     */
    private fun getPushSetting(): Int
    {
        val activity = ActivityProvider.getInstance()
        val notificationManager = NotificationManagerCompat.from(activity)
        val notificationsEnabled = notificationManager.areNotificationsEnabled()
            if(notificationsEnabled) {return 1} else { return 0 }
    }

    override fun asyncLogin(
        requestParam: LoginRequestDataSet,
        onSuccess: (LoginResponseDataSet) -> Unit,
        onError: (ApiException) -> Unit,
        onOffline: () -> Unit
    ) {

        // 未設定対策
        var params = requestParam
        // activeNetworkInfo can be null when no network is active; both null and not-connected
        // lead to onOffline.
        val cm = ActivityProvider.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        // ①圏外
        if(networkInfo != null && networkInfo.isConnected) {
            // This try wraps the token request and listener registration; the listener body itself
            // runs later, when the task completes.
            try {
                // ②Firebase TokenID
                var firebaseToken: String?

                FirebaseMessaging.getInstance().token.addOnCompleteListener{ task ->
                    if (task.isSuccessful && task.result != null) { firebaseToken = task.result } else{
                        // ログ残し
                        Timber.w("FireBase Token error")
                    }
                    // The token is the task result on success and "" on failure or a null result,
                    // so the login request is still sent without a token.
                    firebaseToken = if (task.isSuccessful) task.result ?: "" else ""
                    //プッシュ通知OFF情報
                    val pushSetting = getPushSetting()
                    //device情報
                    val deviceType = 2
                    // deviceType is fixed at 2 for every request built here.
                    val deviceToken = firebaseToken ?: ""
                    val deviceName = Build.MODEL
                    val osVersion = Build.VERSION.RELEASE
                    //app情報
                    val appVersion = getAppVersion()
                    // パラメータセット
                    val call = ApiEntities.Login.loginApiService!!.apiCall(
                        params.userToken, params.customerId, deviceType, deviceToken, params.matchingFlg,
                        pushSetting, osVersion, deviceName, appVersion )
                    // asyncExecute's onFailed and onBadSuccess paths both reach the caller's
                    // onError, while onComplete only logs.
                    asyncExecute(call, onSuccess = { // 処理成功
                        Timber.d("LoginApi onSuccess")
                        onSuccess(it)
                    }, onFailed = {
                        Timber.w(ERROR_PREFIX + " onFailed")
                        onError(it)
                    }, onBadSuccess = {
                        Timber.w(ERROR_PREFIX + " onBadSuccess")
                        onError(it)
                    }, onOffline = { onOffline() }, onComplete = {
                        Timber.d("LoginApi onComplete")
                    })
                }
            }catch (e: Exception){// firebaseトークン取得エラー
                // On an exception this logs a "view_crash" analytics event carrying the
                // customerId, then reports an ApiException with code 9999.
                val bundle = Bundle()
                bundle.putString("item_id", "asyncLogin")
                bundle.putString("item_name", params.customerId)
                val firebaseAnalytics = ActivityProvider.getInstance().firebaseAnalytics
                firebaseAnalytics.logEvent("view_crash", bundle)
                onError(
                    ApiException(
                        9999,
                        "", "",
                        ERROR_PREFIX + " asyncLogin method " + e))
            }
        }else{ // 圏外
            // No connected network, so no token is requested and no login request is sent.
            onOffline()
        }
    }
}
