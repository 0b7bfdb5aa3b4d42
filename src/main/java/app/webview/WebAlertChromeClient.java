package app.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

public final class WebAlertChromeClient extends WebChromeClient {
    public final Context context;

    
    public WebAlertChromeClient(final Context context) {
        this.context = context;
    }

    @Override
    public final boolean onJsAlert(final WebView webView, final String url, final String message, final JsResult jsResult) {
        f3.h.e(webView, "view");
        f3.h.e(url, "url");
        f3.h.e(message, "message");
        f3.h.e(jsResult, "result");
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        TextView textView = (TextView) builder.show().findViewById(android.R.id.message);
        textView.setGravity(17);
        jsResult.cancel();
        return true;
    }
}
