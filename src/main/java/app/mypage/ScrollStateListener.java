/*
 * Reacts to RecyclerView scrolls in one of two modes chosen by kind. Kind 0 treats target as a
 * MyPageFragment and shows or hides the reservation panel's up and down arrows by whether the list
 * can scroll further each way. Any other kind treats target as an l_2 and recomputes t and u, then
 * l and k and o and n from scroll offsets and ranges, and finally may call h depending on v.
 */
package app.mypage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import l0.l_2;

import databinding.MyPageBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final int kind;
    /**
     * Its type must match kind: a MyPageFragment for 0, an l_2 for any other value; a mismatch
     * fails at the cast inside onScrolled.
     */
    public final Object target;

    public ScrollStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // canScrollVertically(-1) checks for content above and 1 for content below. Each
                // arrow is VISIBLE only while more content lies that way; otherwise it is GONE.
                MyPageFragment myPageFragment = (MyPageFragment) this.target;
                ((MyPageBinding) myPageFragment.getBinding().content).reservationPanel.arrowUp.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
                ((MyPageBinding) myPageFragment.getBinding().content).reservationPanel.arrowDown.setVisibility(recyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
                return;
            default:
                // Recomputes which scrollbars are needed and where their thumbs sit
                l_2 fastScroller = (l_2) this.target;
                int offsetX = recyclerView.computeHorizontalScrollOffset();
                int offsetY = recyclerView.computeVerticalScrollOffset();
                int contentHeight = fastScroller.s.computeVerticalScrollRange();
                int visibleHeight = fastScroller.r;
                // The vertical bar is needed only when the range exceeds the extent visibleHeight
                // and visibleHeight is at least fastScroller.a.
                fastScroller.t = contentHeight - visibleHeight > 0 && visibleHeight >= fastScroller.a;
                int contentWidth = fastScroller.s.computeHorizontalScrollRange();
                int visibleWidth = fastScroller.q;
                fastScroller.u = contentWidth - visibleWidth > 0 && visibleWidth >= fastScroller.a;
                boolean needVertical = fastScroller.t;
                // With both flags false, h(0) is called only when v is not already 0, so later
                // scrolls in that state make no call.
                if (!needVertical && !fastScroller.u) {
                    if (fastScroller.v != 0) {
                        fastScroller.h(0);
                        return;
                    }
                    return;
                }
                if (needVertical) {
                    float heightF = visibleHeight;
                    // Example: visibleHeight 500, contentHeight 2000, offsetY 300 gives l = ((250
                    // + 300) * 500) / 2000 = 137 after truncation, and k = min(500, 250000 / 2000)
                    // = 125.
                    fastScroller.l = (int) ((((heightF / 2.0f) + offsetY) * heightF) / contentHeight);
                    fastScroller.k = Math.min(visibleHeight, (visibleHeight * visibleHeight) / contentHeight);
                }
                if (fastScroller.u) {
                    float widthF = visibleWidth;
                    // Same formulas along the horizontal axis, using q, offsetX and contentWidth
                    // to set o and n.
                    fastScroller.o = (int) ((((widthF / 2.0f) + offsetX) * widthF) / contentWidth);
                    fastScroller.n = Math.min(visibleWidth, (visibleWidth * visibleWidth) / contentWidth);
                }
                int state = fastScroller.v;
                // h(1) is called only when v is 0 or 1; any other v is left unchanged by this
                // scroll.
                if (state == 0 || state == 1) {
                    fastScroller.h(1);
                    return;
                }
                return;
        }
    }
}
