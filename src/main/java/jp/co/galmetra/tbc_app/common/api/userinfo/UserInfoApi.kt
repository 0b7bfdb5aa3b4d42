/*
 * Fetches the member's my-page data (points, store, reservations, member stage) with a
 * form-encoded POST to "userInfo" and hands the outcome to caller-supplied callbacks. Building an
 * instance makes sure the shared Retrofit service in ApiEntities.UserInfo exists; asyncGetUserInfo
 * relies on it being set. Before any request, the current network state is read from the
 * application-wide context. Results from BaseApi.asyncExecute are passed on to the caller: both
 * bad-success and failure go to the same onError callback, and the unauthorized case is dropped.
 * The response is read into UserInfoResponseDataSet, whose list fields hold ReservedDataSet rows.
 */
package jp.co.galmetra.tbc_app.common.api.userinfo

import android.content.Context
import android.net.ConnectivityManager
import jp.co.galmetra.tbc_app.common.TbcApplication
import jp.co.galmetra.tbc_app.common.api.ApiEntities
import jp.co.galmetra.tbc_app.common.api.ApiException
import jp.co.galmetra.tbc_app.common.api.BaseApi
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import timber.log.Timber

/**
 * マイページAPIクラス
 */
class UserInfoApi(private val ERROR_PREFIX : String = "UserInfoApi Error :")
    : BaseApi(), UserInfoApiContract {
    /**
     * Every instance shares one service held in ApiEntities.UserInfo. The first construction
     * creates it, and later instances reuse it, so the ERROR_PREFIX passed in only changes log
     * text, not the service.
     */
    init {
        // ApiServiceが未生成であればシングルトンとして生成
        if (ApiEntities.UserInfo.userApiService == null) {
            // asyncGetUserInfo reads this field with !!, so the call only works after this
            // assignment has run. It always has, because the method can only be called on an
            // instance that has already been constructed.
            ApiEntities.UserInfo.userApiService = create(ApiService::class.java)
        }
    }

    /**
     * マイページ用のデータを取得する
     * @param requestParam マイページ用のデータ
     * @param onSuccess マイページ用のデータを取得成功時のコールバック
     * @param onError 取得失敗時のコールバック
     * @param onComplete API取得完了時のコールバック
     * @param onOffline オフライン時のコールバック
     */
    override fun asyncGetUserInfo(requestParam : UserInfoRequestDataSet,
                                  onSuccess : (UserInfoResponseDataSet) -> Unit,
                                  onError : (ApiException) -> Unit,
                                  onComplete : () -> Unit,
                                  onOffline : () -> Unit) {

        // カレントActivityを取得
        val activity = TbcApplication.sharedContainer

        // 通信可能なネットワークが存在するかをチェックするためConnectivityManagerを取得
        val connectionManager =  activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no active network, so this flag can be true,
        // false or null. The check below uses == true, so both false and null count as offline.
        // For example, in airplane mode the value is null and the else branch runs.
        val apiCallFlag = connectionManager.activeNetworkInfo?.isConnected

        // 通信が可能であれば、API通信処理をする
        if(apiCallFlag == true) {
            // APIをコール
            asyncExecute(ApiEntities.UserInfo.userApiService!!.apiCall(requestParam.userToken, requestParam.customerId),
                onSuccess = { response ->
                    // 成功時コールバック通知
                    Timber.d("UserInfoApi onSuccess")
                    onSuccess(response)
                },
                onBadSuccess = { e ->
                    Timber.w(ERROR_PREFIX + " onBadSuccess")
                    onError(e)
                },
                onFailed = { e ->
                    Timber.w(ERROR_PREFIX + " onFailed")
                    onError(e)
                },
                onOffline = { onOffline() },
                // 認証エラー時は何もしない
                onUnauthorized = { },
                onComplete = {
                    // 完了コールバックのデリゲート
                    Timber.d("UserInfoApi onComplete")
                    onComplete()
                }
            )
        }else{
            // オフライン時コールバック通知
            Timber.w(ERROR_PREFIX + " onOffline")
            // In the offline branch, onOffline is called first and then onComplete, both straight
            // away. Callers therefore get a completion signal whether the request was sent or not,
            // and any cleanup in onComplete runs after the offline handling.
            onOffline()

            // 完了
            onComplete()
        }
    }

    /**
     * リトロフィットAPIインターフェイス
     */
    interface ApiService {
        /**
         * マイページ用のデータを取得する
         */
        @FormUrlEncoded
        @POST("userInfo")
        fun apiCall(
            // 認証トークン
            @Field("userToken") userToken : String,
            // 顧客IDtoken
            @Field("customerId") customerId : String
        ): Call<UserInfoResponseDataSet>
    }

    /**
     * APIリクエストパラメーター（全体）
     */
    data class UserInfoRequestDataSet(
        // 認証トークン
        var userToken : String,
        // 会員ID（顧客ＩＤtoken）
        var customerId : String
    )

    /**
     * APIレスポンスパラメーター（全体）
     */
    data class UserInfoResponseDataSet(
        // 会員区分
        var userCategory : String,
        // ポイント有効期限
        var expirationDate : String,
        // 累計ポイント（今年度）
        var thisYear : String,
        // 累計ポイント（来年度）
        var nextYear : String,
        // 有効ポイント（今年度）
        var pointThisYear : String,
        // 有効ポイント（来年度）
        var pointNextYear : String,
        // 登録店舗
        var userStore : String,
        // 登録店舗のTEL
        var userStoreTel : String,
        // 予約情報
        var reservedData : MutableList<ReservedDataSet>,
        // 予約情報（直近２件）
        var reservedTwoRecentData : MutableList<ReservedDataSet>,
        // 新着記事
        var newArticle : String,
        // ステータスコード
        var statusCode : String,
        // ＶＩＰタイプ
        var vipType : Int,
        // 登録店舗ID
        var userStoreId:String,
        // 登録店舗のBRAND
        var userStoreBrand:String,
        // 会員ステージ
        var stage : Int,
        // 有効ポイント
        var amount : Int
    )

    /**
     * 予約情報データセット
     */
    data class ReservedDataSet(
        // 予約時来店店舗
        var reservedStore : String,
        // 予約日
        var reservedDate : String,
        // 予約コース
        var reservedCourse : String,
        // 予約店舗のTEL
        var reservedStoreTel : String,
        // 予約店舗ID
        var reservedStoreId:String,
        // 予約店舗BRAND
        var reservedStoreBrand:String
    )
}
