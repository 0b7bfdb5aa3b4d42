/*
 * Holds the access-map modal's root, title bar, close button and web view; bind builds it from an
 * inflated view_access_map root by looking up the three children by id.
 */
package header;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import jp.co.galmetra.tbc_app.R;

/** Binding of the access-map modal (R.layout.view_access_map). */
public final class HeaderBinding {
    /** The modal itself (the layout's root). */
    public final LinearLayout modalLayout;
    /** The modal's title bar. */
    public final ConstraintLayout titleBar;
    /** The close button. */
    public final ImageView closeButton;
    public final WebView webView;

    public HeaderBinding(LinearLayout modalLayout, ConstraintLayout titleBar, ImageView closeButton, WebView webView) {
        this.modalLayout = modalLayout;
        this.titleBar = titleBar;
        this.closeButton = closeButton;
        this.webView = webView;
    }

    /**
     * The root must be a LinearLayout or the cast throws, and each found child is cast to its
     * field's type, so changing the view type behind any of the three ids breaks binding at
     * runtime.
     */
    public static HeaderBinding bind(View view) {
        return new HeaderBinding((LinearLayout) view,
                ViewBindings.findChildViewById(view, R.id.access_map_bar),
                ViewBindings.findChildViewById(view, R.id.access_map_close),
                ViewBindings.findChildViewById(view, R.id.access_map_web_view));
    }
}
