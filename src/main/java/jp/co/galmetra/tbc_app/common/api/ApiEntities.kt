/*
 * Process-wide holders for the login and user-info services; each starts null, and whoever creates
 * a service stores it here for reuse.
 */
package jp.co.galmetra.tbc_app.common.api

import jp.co.galmetra.tbc_app.common.api.login.LoginApi
import jp.co.galmetra.tbc_app.common.api.userinfo.UserInfoApi

/** The API services, each created once and shared. */
object ApiEntities {
    object Login {
        var loginApiService: LoginApi.ApiService? = null
    }

    object UserInfo {
        var userApiService: UserInfoApi.ApiService? = null
    }
}
