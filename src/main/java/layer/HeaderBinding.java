/*
 * Holds a My Page layer's root and four child views under generic field names whose meaning
 * depends on kind. bind looks up the access-map children one by one and fails fast with the id of
 * the first one that is missing.
 */
package layer;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import jp.co.galmetra.tbc_app.R;

/**
 * Binding of a My Page layer with a header bar. Kind 3 is the web menu layer (header, close
 * button, scroll view, licence text); kind 0 is the access-map layer from bind(View): webHeader
 * is its web view, webHeaderClose the header bar, webMenuScroll the close button and webMenu the
 * icon.
 */
public final class HeaderBinding {
    public final View root;
    public final View webHeader;
    public final View webHeaderClose;
    public final View webMenuScroll;
    public final View webMenu;
    /**
     * Tells which shape the four views follow; bind always sets 0.
     */
    public final int kind;

    public HeaderBinding(ViewGroup root, View webHeader, View webHeaderClose, View webMenuScroll, View webMenu, int kind) {
        this.root = root;
        this.webHeader = webHeader;
        this.webHeaderClose = webHeaderClose;
        this.webMenuScroll = webMenuScroll;
        this.webMenu = webMenu;
        this.kind = kind;
    }

    public static HeaderBinding bind(View rootView) {
        // id always holds the last id tried, so the message names the view that was not found: if
        // the bar is missing, it names access_map_bar.
        int id = R.id.access_map_webview;
        View webView = ViewBindings.findChildViewById(rootView, id);
        if (webView != null) {
            id = R.id.access_map_bar;
            View bar = ViewBindings.findChildViewById(rootView, id);
            if (bar != null) {
                id = R.id.access_map_close;
                View close = ViewBindings.findChildViewById(rootView, id);
                if (close != null) {
                    id = R.id.access_map_icon;
                    View icon = ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        // The root is cast to ViewGroup, so a root of any other type throws here.
                        return new HeaderBinding((ViewGroup) rootView, webView, bar, close, icon, 0);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
