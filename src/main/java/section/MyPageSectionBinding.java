/*
 * Stores the panel's views under fixed names, without lookup or checks. The constructor demands a
 * LinearLayout root but the field keeps only View, so code that needs layout methods must cast it
 * back.
 */
package section;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding of the reservation panel of My Page: the up and down arrows, the close button, the list
 * of all reservations and the panel's header.
 */
public final class MyPageSectionBinding {
    public final View root;
    public final View arrowUp;
    public final View arrowDown;
    public final View closeButton;
    public final View reservationList;
    public final View panelHeader;

    public MyPageSectionBinding(LinearLayout root, View arrowUp, View arrowDown, View closeButton, View reservationList, View panelHeader) {
        this.root = root;
        this.arrowUp = arrowUp;
        this.arrowDown = arrowDown;
        this.closeButton = closeButton;
        this.reservationList = reservationList;
        this.panelHeader = panelHeader;
    }
}
