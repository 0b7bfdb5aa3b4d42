/*
 * With no stored customer it opens the login screen at once. Otherwise it sends the stored token
 * and customer id to the login API, and on success sets the brand and opens the contents screen on
 * the pending first page or the top page.
 */
package app.splash

import app.action.ExternalActionFragment
import app.storage.AppConfig
import brand.BrandSettings
import jp.co.galmetra.tbc_app.common.api.login.LoginApi
import timber.log.Timber

/** Checks the stored customer's session with the server and routes on the answer. */
class SessionHelper(private val fragment: ExternalActionFragment) {
    fun checkSessionAndRoute() {
        // The elvis return makes openLogin the whole result, and no request is sent.
        val customer = AppConfig.loadCustomerInfo() ?: return fragment.openLogin()
        val request = LoginApi.LoginRequestDataSet(customer.userToken, customer.customerId, 0)
        // Auth errors show the login error; any other error shows the user API error with false,
        // and only the offline case passes true.
        LoginApi().asyncLogin(request, onSuccess = {
            BrandSettings.setBrand(it.brand)
            val firstPageUrl = AppConfig.getFirstPageUrl()
            fragment.openContentsWeb(firstPageUrl.ifEmpty { "https://app.salon.example/toppage" })
        }, onError = {
            Timber.e("Session check failed: $it")
            if (it.isAuthError()) fragment.showLoginApiError() else fragment.showUserApiError(false)
        }, onOffline = {
            fragment.showUserApiError(true)
        })
    }
}
