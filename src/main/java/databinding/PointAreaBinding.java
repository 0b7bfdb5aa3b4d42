/*
 * Holds the four views of the older point area: title, background image, description and the point
 * button. PointAreaBindingV2 keeps these same names, so code touching only them works with either
 * design.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of the point area layout before the 2026 design (point_area).
 */
public final class PointAreaBinding {
    public final TextView titleText;
    public final ImageView background;
    public final TextView descriptionText;
    public final ImageButton pointButton;

    public PointAreaBinding(TextView titleText, ImageView background, TextView descriptionText, ImageButton pointButton) {
        this.titleText = titleText;
        this.background = background;
        this.descriptionText = descriptionText;
        this.pointButton = pointButton;
    }
}
