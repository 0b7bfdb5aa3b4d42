package q1;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The shrunk name of ViewBindings, kept for its callers: finds a child view by id. */
public final class b_2 {
    private b_2() {
    }

    public static View r(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
