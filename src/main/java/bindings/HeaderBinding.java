/*
 * An immutable holder of four header views, set in the order header button, menu icon, menu
 * button, new-article badge; the menu icon and the menu button are two separate views.
 */
package bindings;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of layout_header that GlobalHeader keeps.
 */
public final class HeaderBinding {
    public final Button headerButton;
    public final ImageView menuIcon;
    public final ImageButton menuButton;
    public final TextView newArticleBadge;

    public HeaderBinding(Button headerButton, ImageView menuIcon, ImageButton menuButton, TextView newArticleBadge) {
        this.headerButton = headerButton;
        this.menuIcon = menuIcon;
        this.menuButton = menuButton;
        this.newArticleBadge = newArticleBadge;
    }
}
