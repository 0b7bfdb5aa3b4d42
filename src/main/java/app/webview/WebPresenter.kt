/*
 * Supplies the contents screen with its start URL and its page loads: a pending first page from
 * AppConfig takes precedence, an empty one falls back to the top page, and a page asking for a
 * login sends the screen to the login screen.
 */
package app.webview

import app.storage.AppConfig
import timber.log.Timber

/**
 * The contents screen's side of the page bridge.
 */
class WebPresenter(@JvmField val fragment: ContentsWebFragment) {

    @JvmField
    val sharedPreference = AppConfig(3)

    /**
     * The pending first page (set by the splash from a notification, or by my page), else the top
     * page.
     */
    fun initialUrl(): String = AppConfig.getFirstPageUrl().ifEmpty { "https://app.salon.example/toppage" }

    /**
     * Loads the given page; an empty URL reloads the first page, as when a notification is tapped
     * while the screen runs.
     */
    fun refresh(url: String) {
        // refresh("") with no pending first page loads the top page; any non-empty url is loaded
        // as given.
        fragment.loadUrl(url.ifEmpty { initialUrl() })
    }

    /**
     * The page asked for a login: the login screen opens.
     */
    fun openLoginUrl(url: String) {
        Timber.d("needLogin: $url")
        fragment.openLogin()
    }
}
