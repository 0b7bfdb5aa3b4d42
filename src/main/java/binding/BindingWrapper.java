/*
 * Wraps a ContentsWebBinding and hands out three of its views: the header, the footer, and the
 * access-map modal's web view.
 */
package binding;

import android.webkit.WebView;

import databinding.ContentsWebBinding;

import jp.co.galmetra.tbc_app.common.view.GlobalFooter;
import jp.co.galmetra.tbc_app.common.view.GlobalHeader;

/** The contents screen's binding, with its parts the screen's callers reach for. */
public final class BindingWrapper {
    public final ContentsWebBinding binding;

    public BindingWrapper(ContentsWebBinding binding) {
        this.binding = binding;
    }

    /** The web view of the access-map modal. */
    public final WebView getWebView() {
        // This is the modal's web view, not binding.webView, the page's own view;
        // ActionClickListener uses it to clear the modal.
        return binding.accessMap.webView;
    }

    public final GlobalFooter footer() {
        return binding.globalFooter;
    }

    public final GlobalHeader header() {
        return binding.globalHeader;
    }
}
