/*
 * Holds only the four views of the newer member card layout: image, card number, expiry date and
 * member name. Code shared with the older card can touch only these, since no point texts or
 * detail button exist here.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of the member card layout of the 2026 design (member_card_v2).
 */
public final class MemberCardV2Binding {
    public final ImageView cardImage;
    public final TextView cardNumberText;
    public final TextView expiryDateText;
    public final TextView memberNameText;

    public MemberCardV2Binding(ImageView cardImage, TextView cardNumberText, TextView expiryDateText, TextView memberNameText) {
        this.cardImage = cardImage;
        this.cardNumberText = cardNumberText;
        this.expiryDateText = expiryDateText;
        this.memberNameText = memberNameText;
    }
}
