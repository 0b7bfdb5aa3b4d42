/*
 * Holds the views of the older member card layout so that code can fill them without looking them
 * up again. These are the card image, number, expiry and member name, the this-year, next-year and
 * total point texts with their labels, and the detail button.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of the member card layout before the 2026 design (member_card).
 */
public final class MemberCardBinding {
    public final ImageView cardImage;
    public final TextView cardNumberText;
    public final TextView expiryDateText;
    public final TextView pointThisYearText;
    public final TextView pointNextYearText;
    public final ImageButton detailButton;
    public final TextView totalPointText;
    public final TextView nextYearText;
    public final TextView thisYearText;
    public final TextView memberNameText;

    /**
     * Most of the ten parameters are TextView, so arguments given in the wrong order still compile
     * and land in the wrong field; callers must keep this exact order.
     */
    public MemberCardBinding(ImageView cardImage, TextView cardNumberText, TextView expiryDateText, TextView pointThisYearText, TextView pointNextYearText, ImageButton detailButton, TextView totalPointText, TextView nextYearText, TextView thisYearText, TextView memberNameText) {
        this.cardImage = cardImage;
        this.cardNumberText = cardNumberText;
        this.expiryDateText = expiryDateText;
        this.pointThisYearText = pointThisYearText;
        this.pointNextYearText = pointNextYearText;
        this.detailButton = detailButton;
        this.totalPointText = totalPointText;
        this.nextYearText = nextYearText;
        this.thisYearText = thisYearText;
        this.memberNameText = memberNameText;
    }
}
