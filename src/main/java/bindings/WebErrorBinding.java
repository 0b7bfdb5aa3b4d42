/*
 * Holds only the retry button, set once in the constructor.
 */
package bindings;

import android.widget.ImageButton;

/**
 * The view of layout_web_error that WebErrorView keeps: its retry button.
 */
public final class WebErrorBinding {
    public final ImageButton errorButton;

    public WebErrorBinding(ImageButton errorButton) {
        this.errorButton = errorButton;
    }
}
