/*
 * An immutable holder of the footer views, set only through its constructor in the order menu,
 * like, report and chat buttons, then the chat and like indicators. Four parameters share one
 * type, so an argument order mix-up still compiles but swaps the buttons.
 */
package bindings;

import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * The views of layout_footer that GlobalFooter keeps: four tab buttons and two indicators.
 */
public final class FooterBinding {
    public final ImageButton menuButton;
    public final ImageButton likeButton;
    public final ImageButton reportButton;
    public final ImageButton chatButton;
    public final ImageView chatIndicator;
    public final ImageView likeIndicator;

    public FooterBinding(ImageButton menuButton, ImageButton likeButton, ImageButton reportButton,
            ImageButton chatButton, ImageView chatIndicator, ImageView likeIndicator) {
        this.menuButton = menuButton;
        this.likeButton = likeButton;
        this.reportButton = reportButton;
        this.chatButton = chatButton;
        this.chatIndicator = chatIndicator;
        this.likeIndicator = likeIndicator;
    }
}
