package jp.co.galmetra.tbc_app.common.api

/** A failed API call: the HTTP status (0 when no answer came, 9999 when no request could be made), the reason and the reply body. */
class ApiException(
    val code: Int,
    val reason: String,
    val body: String,
    message: String
) : Exception(message) {

    /** The server refused the user's token. */
    fun isAuthError(): Boolean = code == 401
}
