package section;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding of the reservation panel of My Page: the up and down arrows, the close button, the list
 * of all reservations and the panel's header.
 */
public final class MyPageSectionBinding {
    public final View root;
    public final View btnEmpty;
    public final View btnSalon;
    public final View btnHome;
    public final View sectionsList;
    public final View myHeader;

    public MyPageSectionBinding(LinearLayout root, View btnEmpty, View btnSalon, View btnHome, View sectionsList, View myHeader) {
        this.root = root;
        this.btnEmpty = btnEmpty;
        this.btnSalon = btnSalon;
        this.btnHome = btnHome;
        this.sectionsList = sectionsList;
        this.myHeader = myHeader;
    }
}
