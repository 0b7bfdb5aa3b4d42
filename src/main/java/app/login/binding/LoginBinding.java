/*
 * A view binding for the login layout. inflate inflates fragment_login without attaching it, adds
 * it to the parent if asked, and hands it to bind, which looks up the web view, the progress
 * overlay and the error view by id. bind also works on a view inflated elsewhere, as long as that
 * view contains these ids.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import jp.co.galmetra.tbc_app.R;
import jp.co.galmetra.tbc_app.common.view.WebErrorView;

/** Binding of the login screen (R.layout.fragment_login). */
public final class LoginBinding {
    public final View root;
    public final WebView loginWebview;
    /** The progress overlay shown while a page loads. */
    public final ConstraintLayout progress;
    public final WebErrorView errorView;

    public LoginBinding(View root, WebView loginWebview, ConstraintLayout progress, WebErrorView errorView) {
        this.root = root;
        this.loginWebview = loginWebview;
        this.progress = progress;
        this.errorView = errorView;
    }

    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps root as the inflated view itself; inflating with true would
        // return the parent instead.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginBinding bind(View view) {
        // A missing id leaves that field null, and a view of the wrong type throws
        // ClassCastException here, because each result is cast to the parameter's type.
        return new LoginBinding(view,
                ViewBindings.findChildViewById(view, R.id.login_web_view),
                ViewBindings.findChildViewById(view, R.id.login_progress),
                ViewBindings.findChildViewById(view, R.id.login_error_view));
    }
}
