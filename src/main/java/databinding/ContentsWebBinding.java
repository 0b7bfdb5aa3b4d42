/*
 * Binds the contents screen. bind looks up the page web view, the error view, the progress
 * overlay, the header, the footer and two included layouts by id, and hands the included views to
 * their own bindings, PushRemindBinding and header.HeaderBinding. ActionClickListener and
 * BindingWrapper reach those inner views through pushRemind and accessMap. contentsLayout is not a
 * separate view but a lambda binding whose root is the progress overlay.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.remind.PushRemindBinding;

import header.HeaderBinding;

import jp.co.galmetra.tbc_app.R;
import jp.co.galmetra.tbc_app.common.view.GlobalFooter;
import jp.co.galmetra.tbc_app.common.view.GlobalHeader;
import jp.co.galmetra.tbc_app.common.view.WebErrorView;

/** Binding of the contents screen (R.layout.fragment_webview). */
public final class ContentsWebBinding {
    public final WebView webView;
    public final WebErrorView errorView;
    /** The progress overlay: shown while a page loads, it takes the taps meant for the page. */
    public final ConstraintLayout progress;
    /** The layout of the progress overlay (its root is the overlay). */
    public final ViewBinding contentsLayout;
    public final GlobalHeader globalHeader;
    public final GlobalFooter globalFooter;
    /** The push-remind banner. */
    public final PushRemindBinding pushRemind;
    /** The access-map modal. */
    public final HeaderBinding accessMap;

    public ContentsWebBinding(WebView webView, WebErrorView errorView, ConstraintLayout progress, GlobalHeader globalHeader,
            GlobalFooter globalFooter, PushRemindBinding pushRemind, HeaderBinding accessMap) {
        this.webView = webView;
        this.errorView = errorView;
        this.progress = progress;
        // ViewBinding has one abstract method, getRoot, so this lambda lets the overlay stand
        // wherever a ViewBinding is expected.
        this.contentsLayout = () -> progress;
        this.globalHeader = globalHeader;
        this.globalFooter = globalFooter;
        this.pushRemind = pushRemind;
        this.accessMap = accessMap;
    }

    /**
     * Every id is looked up under the given view, so it must be the inflated fragment_webview
     * root; the push-remind view found here must itself be a ConstraintLayout, because
     * PushRemindBinding.bind casts it.
     */
    public static ContentsWebBinding bind(View view) {
        return new ContentsWebBinding(
                ViewBindings.findChildViewById(view, R.id.contents_web_view),
                ViewBindings.findChildViewById(view, R.id.contents_error_view),
                ViewBindings.findChildViewById(view, R.id.contents_progress),
                ViewBindings.findChildViewById(view, R.id.contents_global_header),
                ViewBindings.findChildViewById(view, R.id.contents_global_footer),
                PushRemindBinding.bind(ViewBindings.findChildViewById(view, R.id.contents_push_remind)),
                HeaderBinding.bind(ViewBindings.findChildViewById(view, R.id.contents_access_map)));
    }
}
