/*
 * Static helpers only. Preferences come from the default file of the given context, so every
 * caller shares one store; loadUrl just forwards to the web view, on the main thread as WebView
 * requires.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebView;

/** The app's one preferences file, and page loads into its web views. */
public final class PreferenceProvider {
    private PreferenceProvider() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
