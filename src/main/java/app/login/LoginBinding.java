/*
 * A view binding for the splash layout. inflate inflates fragment_splash without attaching it,
 * adds it to the parent if asked, and looks up the open-app button, the loading icon and the
 * notification-permission panel by id. The nested binding then looks up the panel's own children
 * inside that panel only. The root must be a FrameLayout and the panel a ConstraintLayout, or the
 * casts throw.
 */
package app.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.galmetra.tbc_app.R;

/** The views of the splash screen (fragment_splash). */
public final class LoginBinding implements ViewBinding {
    public final FrameLayout root;
    public final Button buttonOpenApp;
    public final ProgressBar firstLoadingIcon;
    public final NotificationPermission notificationPermission;

    /** The notification-permission panel (view_notification_permission). */
    public static final class NotificationPermission implements ViewBinding {
        public final ConstraintLayout root;
        public final Button buttonAllow;
        public final View backgroundParent;

        /**
         * Package-private: only LoginBinding builds this, from the view found under
         * notification_permission.
         */
        NotificationPermission(ConstraintLayout root) {
            this.root = root;
            this.buttonAllow = ViewBindings.findChildViewById(root, R.id.button_allow);
            this.backgroundParent = ViewBindings.findChildViewById(root, R.id.background_parent);
        }

        @Override
        public ConstraintLayout getRoot() {
            return root;
        }
    }

    private LoginBinding(FrameLayout root) {
        this.root = root;
        // findChildViewById returns null for an id it does not find, so a layout without one of
        // these views leaves that field null instead of failing here.
        this.buttonOpenApp = ViewBindings.findChildViewById(root, R.id.button_open_app);
        this.firstLoadingIcon = ViewBindings.findChildViewById(root, R.id.first_loading_icon);
        this.notificationPermission = new NotificationPermission(
                ViewBindings.findChildViewById(root, R.id.notification_permission));
    }

    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps root as the inflated view; inflating with true would return the
        // parent, and the FrameLayout cast would then fail.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LoginBinding((FrameLayout) root);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
