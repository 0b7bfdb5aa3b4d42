package app.mypage;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import l0.l_2;

import databinding.MyPageBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * The kind decides how target is cast: 0 expects a MyPageFragment and any other value expects an
 * l_2. A mismatched target throws ClassCastException.
 */
public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public ScrollStateListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // canScrollVertically(-1) checks for content above and 1 for content below. Each
                // arrow shows (0) only while more content lies that way; otherwise it is GONE (8).
                MyPageFragment myPageFragment = (MyPageFragment) this.target;
                ((ImageView) ((MyPageBinding) myPageFragment.getBinding().content).sections.btnEmpty).setVisibility(recyclerView.canScrollVertically(-1) ? 0 : 8);
                ((ImageView) ((MyPageBinding) myPageFragment.getBinding().content).sections.btnSalon).setVisibility(recyclerView.canScrollVertically(1) ? 0 : 8);
                return;
            default:
                // Recomputes which scrollbars are needed and where their thumbs sit
                l_2 fastScroller = (l_2) this.target;
                int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
                int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                int computeVerticalScrollRange = fastScroller.s.computeVerticalScrollRange();
                int i = fastScroller.r;
                // The vertical bar is needed only when the range exceeds the extent i and i is at
                // least fastScroller.a.
                fastScroller.t = computeVerticalScrollRange - i > 0 && i >= fastScroller.a;
                int computeHorizontalScrollRange = fastScroller.s.computeHorizontalScrollRange();
                int i2 = fastScroller.q;
                fastScroller.u = computeHorizontalScrollRange - i2 > 0 && i2 >= fastScroller.a;
                boolean z = fastScroller.t;
                // When neither bar is needed, state 0 is set only if the state is not already 0.
                if (!z && !fastScroller.u) {
                    if (fastScroller.v != 0) {
                        fastScroller.h(0);
                        return;
                    }
                    return;
                }
                if (z) {
                    float f = i;
                    // Worked example: extent 1000, offset 500 and range 4000 give a centre of (500
                    // + 500) × 1000 / 4000 = 250. The length is min(1000, 1000000 / 4000) = 250.
                    fastScroller.l = (int) ((((f / 2.0f) + computeVerticalScrollOffset) * f) / computeVerticalScrollRange);
                    fastScroller.k = Math.min(i, (i * i) / computeVerticalScrollRange);
                }
                if (fastScroller.u) {
                    float f2 = i2;
                    fastScroller.o = (int) ((((f2 / 2.0f) + computeHorizontalScrollOffset) * f2) / computeHorizontalScrollRange);
                    fastScroller.n = Math.min(i2, (i2 * i2) / computeHorizontalScrollRange);
                }
                int i3 = fastScroller.v;
                // Only states 0 and 1 move to 1; any other state is left unchanged.
                if (i3 == 0 || i3 == 1) {
                    fastScroller.h(1);
                    return;
                }
                return;
        }
    }
}
