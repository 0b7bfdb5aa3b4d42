// Stand-in (stubs/) for the library's shared Parcelable.Creator (kind 1: ScrollViewSavedState): it rebuilds the
// saved state from a parcel.
package K0;

import android.os.Parcel;
import android.os.Parcelable;

import app.scroll.ScrollViewSavedState;

public final class a_2 implements Parcelable.Creator<ScrollViewSavedState> {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public ScrollViewSavedState createFromParcel(Parcel source) {
        return new ScrollViewSavedState(source);
    }

    @Override
    public ScrollViewSavedState[] newArray(int size) {
        return new ScrollViewSavedState[size];
    }
}
