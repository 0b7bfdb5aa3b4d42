/*
 * Holds the thirteen views of the newer point area: the four it shares by name with
 * PointAreaBinding, plus a result button and nine more texts from label and value down to footer.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of the point area layout of the 2026 design (point_area_v2).
 */
public final class PointAreaBindingV2 {
    public final TextView titleText;
    public final ImageView background;
    public final ImageButton resultButton;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView pointsText;
    public final TextView subtitleText;
    public final TextView descriptionText;
    public final ImageButton pointButton;
    public final TextView noteText;
    public final TextView amountText;
    public final TextView summaryText;
    public final TextView footerText;

    /**
     * Ten of these parameters are TextView, so their order is the only guard against binding one
     * text to another's field. The order also differs from PointAreaBinding, where descriptionText
     * comes third rather than eighth.
     */
    public PointAreaBindingV2(TextView titleText, ImageView background, ImageButton resultButton, TextView labelText, TextView valueText, TextView pointsText, TextView subtitleText, TextView descriptionText, ImageButton pointButton, TextView noteText, TextView amountText, TextView summaryText, TextView footerText) {
        this.titleText = titleText;
        this.background = background;
        this.resultButton = resultButton;
        this.labelText = labelText;
        this.valueText = valueText;
        this.pointsText = pointsText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.pointButton = pointButton;
        this.noteText = noteText;
        this.amountText = amountText;
        this.summaryText = summaryText;
        this.footerText = footerText;
    }
}
