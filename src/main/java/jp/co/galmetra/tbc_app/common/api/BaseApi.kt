/*
 * Builds Retrofit services and runs their calls asynchronously, mapping each outcome to one of the
 * given handlers. Nothing is cached: create reads the base URL and builds a new Retrofit on every
 * call.
 */
package jp.co.galmetra.tbc_app.common.api

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.UnknownHostException

/**
 * Retrofit with Gson. The server is the setting `tbc.api.url` (a system property), else the
 * production host. Callbacks run on the main thread.
 */
open class BaseApi {

    fun <T> create(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(System.getProperty("tbc.api.url", "https://app.salon.example/api/"))
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
        .build()
        .create(service)

    /**
     * A reply with a body → onSuccess; 401 → onUnauthorized when given, else onFailed; another
     * error status → onFailed; a success without a body → onBadSuccess; an unknown host →
     * onOffline; no answer → onFailed. onComplete follows each of them.
     */
    fun <T> asyncExecute(
        call: Call<T>,
        onSuccess: (T) -> Unit,
        onFailed: (ApiException) -> Unit,
        onBadSuccess: (ApiException) -> Unit,
        onOffline: () -> Unit = {},
        onUnauthorized: (() -> Unit)? = null,
        onComplete: () -> Unit
    ) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // Built for every response, success included, so the error body is read here once.
                // A 204 with no body, for example, reaches onBadSuccess carrying code 204.
                val error = ApiException(response.code(), response.message(),
                    response.errorBody()?.string().orEmpty(), "HTTP " + response.code())
                when {
                    response.isSuccessful && body != null -> onSuccess(body)
                    response.isSuccessful -> onBadSuccess(error)
                    response.code() == 401 && onUnauthorized != null -> onUnauthorized()
                    else -> onFailed(error)
                }
                // Called after whichever branch ran; a handler that throws skips it.
                onComplete()
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                if (t is UnknownHostException) {
                    onOffline()
                } else {
                    // Any other failure, such as a timeout, gets code 0 with an empty reason and
                    // body and the throwable's text as its message.
                    onFailed(ApiException(0, "", "", t.toString()))
                }
                onComplete()
            }
        })
    }
}
