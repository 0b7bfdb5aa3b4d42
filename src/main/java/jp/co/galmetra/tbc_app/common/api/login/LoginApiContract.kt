/*
 * Declares an asynchronous login whose outcome is reported through success, error or offline
 * callbacks.
 */
package jp.co.galmetra.tbc_app.common.api.login

import jp.co.galmetra.tbc_app.common.api.ApiException

interface LoginApiContract {

    fun asyncLogin(
        requestParam: LoginApi.LoginRequestDataSet,
        onSuccess: (LoginApi.LoginResponseDataSet) -> Unit,
        onError: (ApiException) -> Unit,
        onOffline: () -> Unit)
}
