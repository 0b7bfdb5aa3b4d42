// Stand-in (stubs/) for RecyclerView's fast scroller state, which ScrollStateListener (kind 1) updates on each
// scroll: s the list, r/q its height/width (kept from its layout), a the least size that gets a bar; t/u whether the vertical/
// horizontal bar is needed, l/k the vertical thumb's centre/length, o/n the horizontal ones; v the state
// (0 hidden, 1 visible) that h sets.
package l0;

import androidx.recyclerview.widget.RecyclerView;

import app.mypage.ScrollStateListener;

public final class l_2 {
    public final RecyclerView s;
    public final int a;
    public int q;
    public int r;
    public boolean t;
    public boolean u;
    public int k;
    public int l;
    public int n;
    public int o;
    public int v;

    public l_2(RecyclerView recyclerView, int minimumRange) {
        this.s = recyclerView;
        this.a = minimumRange;
        recyclerView.addOnScrollListener(new ScrollStateListener(1, this));
        recyclerView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            q = right - left;
            r = bottom - top;
        });
    }

    public void h(int state) {
        this.v = state;
        s.invalidate();
    }
}
