// Stand-in (stubs/) for the scroll ramp of ListEdgeScroller: the speed ramps up over a ms from the start and
// down over at most b ms from a stop; c and d are the target speeds (px per ms) on x and y.
package L;

import android.view.animation.AnimationUtils;

public final class a_2 {
    public int a;
    public int b;
    public float c;
    public float d;
    public long e;
    public long f;
    public long g;
    public float h;
    public int i;
    public int deltaY;

    /** The ramp value at a time: 0..0.5 while ramping up, 0.5..1 after a stop. */
    public float a(long currentTime) {
        if (currentTime < e) {
            return 0.0f;
        }
        if (g < 0 || currentTime < g) {
            return 0.5f * Math.max(0.0f, Math.min(1.0f, (currentTime - e) / (float) a));
        }
        return (1.0f - h) + h * Math.max(0.0f, Math.min(1.0f, (currentTime - g) / (float) i));
    }

    /** Starts the ramp now. */
    public void start() {
        e = AnimationUtils.currentAnimationTimeMillis();
        g = -1L;
        f = e;
        h = 0.5f;
        deltaY = 0;
    }

    /** True once the ramp-down after a stop has run out. */
    public boolean isFinished() {
        return g > 0 && AnimationUtils.currentAnimationTimeMillis() > g + i;
    }

    /** The y distance to scroll for the time since the last step, at the ramped speed. */
    public void computeScrollDelta() {
        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        float value = a(currentTime);
        float scale = -4.0f * value * value + 4.0f * value;
        long elapsed = currentTime - f;
        f = currentTime;
        deltaY = (int) (elapsed * scale * d);
    }
}
