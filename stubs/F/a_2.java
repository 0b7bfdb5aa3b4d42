// Stand-in (stubs/) for the runnable of ListEdgeScroller (kind 2): while the scroller is active it steps the
// ramp, scrolls the list by the step and posts itself for the next frame; it stops when the ramp ends or the
// list cannot scroll further that way.
package F;

import app.scroll.ListEdgeScroller;

public final class a_2 implements Runnable {
    public final int kind;
    public final ListEdgeScroller scroller;

    public a_2(int kind, ListEdgeScroller scroller) {
        this.kind = kind;
        this.scroller = scroller;
    }

    @Override
    public void run() {
        if (!scroller.edgeActive) {
            return;
        }
        L.a_2 ramp = scroller.animationState;
        if (scroller.scrolling) {
            scroller.scrolling = false;
            ramp.start();
        }
        if (ramp.isFinished() || !scroller.canScrollInDirection()) {
            scroller.edgeActive = false;
            return;
        }
        ramp.computeScrollDelta();
        scroller.listView.scrollListBy(ramp.deltaY);
        scroller.targetView.postOnAnimation(this);
    }
}
