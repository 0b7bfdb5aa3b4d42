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
    public final TextView statusText;
    public final TextView levelText;
    public final ImageButton detailButton;
    public final TextView rankText;
    public final TextView subtitleText;
    public final TextView cardTitleText;
    public final TextView memberNameText;

    public MemberCardBinding(ImageView cardImage, TextView cardNumberText, TextView expiryDateText, TextView statusText, TextView levelText, ImageButton detailButton, TextView rankText, TextView subtitleText, TextView cardTitleText, TextView memberNameText) {
        this.cardImage = cardImage;
        this.cardNumberText = cardNumberText;
        this.expiryDateText = expiryDateText;
        this.statusText = statusText;
        this.levelText = levelText;
        this.detailButton = detailButton;
        this.rankText = rankText;
        this.subtitleText = subtitleText;
        this.cardTitleText = cardTitleText;
        this.memberNameText = memberNameText;
    }
}
