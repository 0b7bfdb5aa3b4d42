package jp.co.galmetra.tbc_app.common.api.userinfo

import e3.a_2
import e3.b_2

interface UserInfoApiContract {
    /**
     * Callers supply separate success, error, completion and offline callbacks.
     */
    fun asyncGetUserInfo(
        requestParam: UserInfoApi.UserInfoRequestDataSet,
        onSuccess: b_2,
        onError: b_2,
        onComplete: a_2,
        onOffline: a_2
    )
}
