// Stand-in (stubs/) for the drop-down list that ListEdgeScroller scrolls: a plain ListView.
package l;

import android.content.Context;
import android.widget.ListView;

public class r0_2 extends ListView {
    public r0_2(Context context) {
        super(context);
    }
}
