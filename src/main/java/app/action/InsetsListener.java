/*
 * Replaces the padding of the view it is set on with the system-bar insets every time insets are
 * applied.
 */
package app.action;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads the view it is set on by the system bars, so that content stays clear of them where the
 * window draws behind the bars (API 35 on). kind is the code its caller passes.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // setPadding overwrites any padding set in the layout: for example, a 24px status bar and
        // a 48px navigation bar give a top padding of 24 and a bottom padding of 48, and nothing
        // more.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Returning CONSUMED passes empty insets on, so child views are not padded for the bars a
        // second time.
        return WindowInsetsCompat.CONSUMED;
    }
}
