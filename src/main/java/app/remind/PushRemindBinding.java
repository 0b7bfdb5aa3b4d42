/*
 * Builds the banner binding from a view that is already inflated. bind casts that view itself to
 * the root ConstraintLayout and looks up the panel and the two buttons inside it by id.
 * ContentsWebBinding calls it, and ActionClickListener closes the banner by hiding root.
 */
package app.remind;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import jp.co.galmetra.tbc_app.R;

/** Binding of the push-remind banner (R.layout.view_push_remind). */
public final class PushRemindBinding {
    public final ConstraintLayout root;
    /** The banner's panel. */
    public final LinearLayout panel;
    /** Opens the app's notification settings. */
    public final Button settingsButton;
    /** Closes the banner. */
    public final Button closeButton;

    public PushRemindBinding(ConstraintLayout root, LinearLayout panel, Button settingsButton, Button closeButton) {
        this.root = root;
        this.panel = panel;
        this.settingsButton = settingsButton;
        this.closeButton = closeButton;
    }

    public static PushRemindBinding bind(View view) {
        // The view passed must be the banner's ConstraintLayout itself, not a parent of it, or the
        // cast throws; a missing child id leaves that field null.
        return new PushRemindBinding((ConstraintLayout) view,
                ViewBindings.findChildViewById(view, R.id.push_remind_panel),
                ViewBindings.findChildViewById(view, R.id.push_remind_settings),
                ViewBindings.findChildViewById(view, R.id.push_remind_close));
    }
}
