/*
 * Shows JavaScript alerts from a WebView in a native dialog with an empty title, a centered
 * message and one OK button.
 */
package app.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class WebAlertChromeClient extends WebChromeClient {
    public final Context context;

    
    public WebAlertChromeClient(final Context context) {
        this.context = context;
    }

    @Override
    public final boolean onJsAlert(final WebView webView, final String url, final String message, final JsResult jsResult) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(jsResult, "result");
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        // The message view exists only after the dialog is shown, so it is centered after show().
        TextView textView = (TextView) builder.show().findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        // The page's alert call is released at once rather than when OK is tapped; returning true
        // stops WebView from showing its own dialog.
        jsResult.cancel();
        return true;
    }
}
