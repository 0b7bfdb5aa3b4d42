/*
 * Saved view state that adds one scroll position, written to a Parcel after the base state.
 */
package app.scroll;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ScrollViewSavedState extends View.BaseSavedState {
  public static final Parcelable.Creator<ScrollViewSavedState> CREATOR = new K0.a_2(1);
  public int scrollPosition;

  public ScrollViewSavedState(Parcelable superState) {
    super(superState);
  }

  /**
   * Reads the int in the same order writeToParcel writes it, after the base state.
   */
  public ScrollViewSavedState(Parcel source) {
    super(source);
    scrollPosition = source.readInt();
  }

  @Override
  public final String toString() {
    String identifier = Integer.toHexString(System.identityHashCode(this));
    return "HorizontalScrollView.SavedState{" + identifier + " scrollPosition=" + this.scrollPosition + "}";
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(this.scrollPosition);
  }
}
