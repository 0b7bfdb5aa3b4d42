/*
 * Gives fragments shared helpers that show a one-button alert, or that start other screens and
 * apps. Each error and notice helper picks a title, a message and a DialogCode and hands them to
 * showDialog together with an Intent. showDialog builds the AlertDialog and gives a
 * DialogClickListener this fragment, that code and that intent. openExternalUrl looks up a handler
 * package before it launches the link, and shows the no-browser dialog when the launch fails.
 */
package app.action

import dialog.DialogCode
import androidx.fragment.app.Fragment
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.net.toUri
import app.storage.AppConfig
import androidx.fragment.app.FragmentActivity
import jp.co.galmetra.tbc_app.R
import jp.co.galmetra.tbc_app.common.TbcApplication
import jp.co.galmetra.tbc_app.contentsweb.ContentsWebViewActivity
import jp.co.galmetra.tbc_app.login.LoginActivity
import timber.log.Timber

/**
 * 外部アプリや各画面への遷移と、共通ダイアログの表示を提供する基底フラグメント。
 */
open class ExternalActionFragment(contentLayoutId: Int = 0) : Fragment(contentLayoutId) {

    /**
     * isOffline = true picks the offline texts and DIALOG_CODE_USER_API_FAILE_OFFLINE. false picks
     * the generic API error texts and DIALOG_CODE_USER_API_FAILED_OTHER. Both cases pass an empty
     * Intent that names no target.
     */
    fun showUserApiError(isOffline: Boolean) {
        val title: String
        val message: String
        val customDialogCode: DialogCode
        if (!isOffline) {
            title = getString(R.string.api_error_title)
            message = getString(R.string.api_error_message)
            customDialogCode = DialogCode.DIALOG_CODE_USER_API_FAILED_OTHER
        } else {
            title = getString(R.string.offline_error_title)
            message = getString(R.string.offline_api_error_message)
            customDialogCode = DialogCode.DIALOG_CODE_USER_API_FAILE_OFFLINE
        }
        showDialog(requireActivity(), customDialogCode, title, message, Intent())
    }

    /**
     * Always uses the authentication-failure code and an empty Intent, like the other plain error
     * dialogs.
     */
    fun showLoginApiError() {
        val title = getString(R.string.login_api_error_title)
        val message = getString(R.string.login_api_error_message)
        val customDialogCode = DialogCode.DIALOG_CODE_LOGIN_API_FAILED_AUTHENTICATION
        showDialog(requireActivity(), customDialogCode, title, message, Intent())
    }

    private val sharedPreference = AppConfig(3)

    /**
     * Builds a Play Store details link for this app's own package name, with hl=ja, and pins it to
     * the com.android.vending package. The intent is only handed to the dialog here; this method
     * does not start it.
     */
    fun showLatestVersionDialog() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${requireContext().packageName}&hl=ja")
        intent.setPackage("com.android.vending")
        showDialog(
            requireActivity(),
            DialogCode.DIALOG_CODE_LATEST_VERSION,
            getString(R.string.alert_latest_version_title),
            getString(R.string.alert_latest_version_message),
            intent
        )
    }

    fun showNoBrowserDialog() {
        showDialog(
            requireActivity(),
            DialogCode.DIALOG_CODE_NO_STANDARD_BROWSER,
            getString(R.string.alert_no_standard_browser_title),
            getString(R.string.alert_no_standard_browser_message),
            Intent()
        )
    }

    /**
     * The number goes into a tel: URI unchanged. ACTION_DIAL opens a dialer with the number filled
     * in and does not place the call. A missing dialer is not caught here.
     */
    fun dialPhone(tel: String) {
        val intent = Intent(Intent.ACTION_DIAL, "tel:$tel".toUri())
        startActivity(intent)
    }

    /**
     * 外部ブラウザを使ってURLを開く処理
     */
    fun openExternalUrl(url: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            // Resolves the default handler with MATCH_DEFAULT_ONLY. On API 33 and higher the flag
            // is passed through ResolveInfoFlags; older versions use the deprecated int overload.
            val packageName: String?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageName =
                    context?.packageManager
                        ?.resolveActivity(
                            intent,
                            PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                        )
                        ?.activityInfo
                        ?.packageName
            } else {
                @Suppress("DEPRECATION")
                packageName =
                    context?.packageManager
                        ?.resolveActivity(
                            intent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )
                        ?.activityInfo
                        ?.packageName
            }
            // If nothing resolves, packageName is null and the intent is left without a package.
            // If the fragment is detached, context is null and no activity starts.
            intent.`package` = packageName
            context?.startActivity(intent)
        } catch (failedOpenUrl: ActivityNotFoundException) {
            Timber.e(failedOpenUrl)
            showNoBrowserDialog()
        } catch (exception: Exception) {
            Timber.e(exception)
            showNoBrowserDialog()
        }
    }

    /**
     * setCancelable(false) stops back presses and outside taps from closing the dialog. The only
     * way to close it is the "ok" button, whose listener gets this fragment, the code and the
     * intent.
     */
    fun showDialog(
        activity: FragmentActivity?,
        code: DialogCode?,
        title: String?,
        message: String?,
        intent: Intent?
    ) {
        val builder = AlertDialog.Builder(activity)
        builder
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(
                "ok",
                DialogClickListener(
                    this,
                    code,
                    intent
                )
            )
            .show()
    }

    fun openContentsWeb(url: String) {
        // The intent is built from the application context. startActivity runs on the fragment, so
        // the fragment must be attached.
        val context = TbcApplication.instance.applicationContext
        val intent = Intent(context, ContentsWebViewActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        // The intent carries no URL extra; the page is handed over only through AppConfig, so it
        // must be set before startActivity.
        AppConfig.setFirstPageUrl(url)
        startActivity(intent)
    }

    /**
     * Works the same way as openContentsWeb but hands over no data. FLAG_ACTIVITY_NO_ANIMATION
     * turns off the transition animation.
     */
    fun openLogin() {
        val context = TbcApplication.instance.applicationContext
        val intent = Intent(context, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(intent)
    }
}
