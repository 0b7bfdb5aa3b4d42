/*
 * Declares a callback contract for fetching user info, with separate handlers for success, API
 * error, completion and the offline case.
 */
package jp.co.galmetra.tbc_app.common.api.userinfo

import jp.co.galmetra.tbc_app.common.api.ApiException

interface UserInfoApiContract {
    fun asyncGetUserInfo(
        requestParam: UserInfoApi.UserInfoRequestDataSet,
        onSuccess: (UserInfoApi.UserInfoResponseDataSet) -> Unit,
        onError: (ApiException) -> Unit,
        onComplete: () -> Unit,
        onOffline: () -> Unit
    )
}
