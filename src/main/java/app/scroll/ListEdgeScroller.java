/*
 * Scrolls a ListView on its own while a touch rests near its edges, acting as the list's touch
 * listener. onTouch turns each down or move position into per-axis target speeds with
 * computeTargetVelocity. That method measures how deep the touch is inside a 20% edge band through
 * computeEdgeOffset. onTouch then stores the speeds in the shared animationState. If the list can
 * still move that way, the first trigger in a gesture posts scrollRunnable after the tap timeout
 * and later triggers run it at once. Up or cancel calls requestStop, and the edgeActive, scrolling
 * and postedRunnable flags carry this across events.
 */
package app.scroll;

import L.a_2;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;


public final class ListEdgeScroller implements View.OnTouchListener {
  public static final int tapTimeout = ViewConfiguration.getTapTimeout();
  /**
   * onTouch writes the target speeds into its c and d fields and requestStop updates it; the
   * constructor sets its a and b fields to 500.
   */
  public final a_2 animationState;

  public boolean enabled;

  /**
   * Holds the same list as listView: this reference supplies sizes and posts scrollRunnable, while
   * listView is read for scroll bounds.
   */
  public final ListView targetView;
  public final ListView listView;
  public F.a_2 scrollRunnable;
  public boolean postedRunnable;
  public boolean scrolling;
  public boolean touchDown;
  /**
   * Set when scrolling starts and cleared by requestStop while scrolling; while it is set onTouch
   * starts nothing new, and computeEdgeOffset keeps full strength for a touch past the edge.
   */
  public boolean edgeActive;

  public final float[] maxVelocity;
  public final float[] minVelocity;
  public final AccelerateInterpolator interpolator;

  public final float[] edgeRatio, maxEdgeSize, relativeVelocity;

  public final int delayMillis, edgeType;

  public ListEdgeScroller(ListView listView) {
    a_2 state = new a_2();
    state.e = Long.MIN_VALUE;
    state.g = -1L;
    state.f = 0L;
    this.animationState = state;

    this.interpolator = new AccelerateInterpolator();

    float unbounded = Float.MAX_VALUE;
    this.edgeRatio = new float[]{0.0f, 0.0f};
    this.maxEdgeSize = new float[]{unbounded, unbounded};
    this.relativeVelocity = new float[]{0.0f, 0.0f};
    this.maxVelocity = new float[]{unbounded, unbounded};
    this.minVelocity = new float[]{0.0f, 0.0f};

    this.targetView = listView;

    // Maximum velocity on both axes: 1575 dp per second, in pixels per millisecond
    float maxVelocity = (int) (1575 * Resources.getSystem().getDisplayMetrics().density + 0.5f) / 1000.0f;
    this.maxVelocity[0] = maxVelocity;
    this.maxVelocity[1] = maxVelocity;

    // Minimum speed, 315 dp per second in pixels per millisecond; at density 2.0 that is 630 px
    // per second, or 0.63.
    final float minVelocity = (int) (315 * Resources.getSystem().getDisplayMetrics().density + 0.5f) / 1000.0f;
    this.minVelocity[0] = minVelocity;
    this.minVelocity[1] = minVelocity;

    this.edgeType = 1;
    this.maxEdgeSize[0] = Float.MAX_VALUE;
    this.maxEdgeSize[1] = Float.MAX_VALUE;
    this.edgeRatio[0] = 0.2f;
    this.edgeRatio[1] = 0.2f;
    final float relativeSpeed = 1.0E-3f;
    this.relativeVelocity[0] = relativeSpeed;
    this.relativeVelocity[1] = relativeSpeed;
    this.delayMillis = tapTimeout;
    this.animationState.a = 500;
    this.animationState.b = 500;
    this.listView = listView;
  }

  public static float clamp(float value, float min, float max) {
    if (value > max) {
      return max;
    }
    if (value < min) {
      return min;
    }
    return value;
  }

  /**
   * Returns a signed speed in pixels per millisecond: negative toward the start edge, positive
   * toward the end, zero outside both bands. For example, with view 1000, touch at 50, list 1000
   * and density 2.0, the band is 200 and the near strength is 0.75, so the offset is -0.75. The
   * interpolator squares that to -0.5625, which times 1.0 px/ms is then raised to the 0.63
   * minimum, giving -0.63.
   */
  public final float computeTargetVelocity(int direction, float axisPos, float viewSize, float listSize) {
    float edgeSize = clamp(this.edgeRatio[direction] * viewSize, 0.0F, this.maxEdgeSize[direction]);
    float floorOffset = this.computeEdgeOffset(axisPos, edgeSize);
    float ceilOffset = this.computeEdgeOffset(viewSize - axisPos, edgeSize);
    float offset = ceilOffset - floorOffset;
    AccelerateInterpolator accelerator = this.interpolator;

    float targetVelocity;
    if (offset < 0.0F) {
      targetVelocity = -accelerator.getInterpolation(-offset);
      targetVelocity = clamp(targetVelocity, -1.0F, 1.0F);
    } else if (offset > 0.0F) {
      targetVelocity = accelerator.getInterpolation(offset);
      targetVelocity = clamp(targetVelocity, -1.0F, 1.0F);
    } else {
      return 0.0F;
    }

    if (targetVelocity == 0.0F) {
      return 0.0F;
    } else {
      float relativeVelocity = this.relativeVelocity[direction];
      float minimum = this.minVelocity[direction];
      float maximum = this.maxVelocity[direction];
      // Full-strength speed scales with list size, and the magnitude is then held between the axis
      // minimum and maximum, so any nonzero strength moves at least the minimum.
      float velocity = relativeVelocity * listSize;
      if (targetVelocity > 0.0F) {
        return clamp(targetVelocity * velocity, minimum, maximum);
      } else {
        return -clamp(-targetVelocity * velocity, minimum, maximum);
      }
    }
  }

  /**
   * Maps a distance from one edge to a strength from 0 to 1 that grows linearly toward the edge
   * (distance 50 in a band of 200 gives 0.75); a zero-sized band gives 0.
   */
  public final float computeEdgeOffset(float distance, float edgeSize) {
    if (edgeSize != 0.0F) {
      int type = this.edgeType;
      if (type != 0 && type != 1) {
        if (type == 2 && distance < 0.0F) {
          return distance / -edgeSize;
        }
      } else if (distance < edgeSize) {
        if (distance >= 0.0F) {
          return 1.0F - distance / edgeSize;
        } else if (this.edgeActive && type == 1) {
          return 1.0F;
        }
      }
    }

    return 0.0F;
  }

  /**
   * While scrolling is set, this only clears edgeActive. Otherwise it clamps the time since the
   * state's e value to between 0 and its b value (500), so a 720 ms gap gives 500 and a negative
   * gap gives 0. It then stores that result with the current time in the state.
   */
  public final void requestStop() {
    boolean scrolling = this.scrolling;

    int rampDown;
    if (scrolling) {
      this.edgeActive = false;
      return;
    }

    a_2 data = this.animationState;
    long currentMillis = AnimationUtils.currentAnimationTimeMillis();
    int elapsedMillis = (int) (currentMillis - data.e);
    int maxDuration = data.b;

    if (elapsedMillis > maxDuration) {
      rampDown = maxDuration;
    } else if (elapsedMillis < 0) {
      rampDown = 0;
    } else {
      rampDown = elapsedMillis;
    }

    data.i = rampDown;
    data.h = data.a(currentMillis);
    data.g = currentMillis;
  }

  /**
   * The sign comes from dividing the vertical speed by its absolute value; a zero speed gives 0/0
   * = NaN, which the int cast turns into 0, so the result is false. An empty list is also false.
   */
  public final boolean canScrollInDirection() {
    a_2 animData = this.animationState;
    float v = animData.d;
    float divisor = Math.abs(v);
    int dir = (int) (v / divisor);

    if (dir != 0) {
      ListView listView = this.listView;
      int count = listView.getCount();

      if (count != 0) {
        int childCount = listView.getChildCount();
        int firstVisibleItem = listView.getFirstVisiblePosition();

        if (dir > 0) {
          // ListView表示セル部所の下端が最下位行以降か
          if (firstVisibleItem + childCount < count || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()) {
            return true;
          }
        } else if (dir < 0) {
          // ListView表示セル部所の上端が最上位行以下か
          if (firstVisibleItem > 0 || listView.getChildAt(0).getTop() < 0) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    if (this.enabled) {
      // Down, up, move and cancel are handled; any other action is ignored.
      int action = motionEvent.getActionMasked();
      // Down resets the gesture flags and, like move, falls through to the speed update; up and
      // cancel only stop.
      if (action != MotionEvent.ACTION_DOWN) {
        if (action != MotionEvent.ACTION_UP) {
          if (action != MotionEvent.ACTION_MOVE) {
            if (action != MotionEvent.ACTION_CANCEL) {
              return false;
            }

            this.requestStop();
            return false;
          }
        } else {
          this.requestStop();
          return false;
        }
      } else {
        this.touchDown = true;
        this.postedRunnable = false;
      }

      float targetVelocityX = this.computeTargetVelocity(0, motionEvent.getX(), (float) view.getWidth(), (float) this.targetView.getWidth());
      float targetVelocityY = this.computeTargetVelocity(1, motionEvent.getY(), (float) view.getHeight(), (float) this.targetView.getHeight());
      a_2 animData = this.animationState;
      animData.c = targetVelocityX;
      animData.d = targetVelocityY;

      // Starts at most once per activation, since edgeActive blocks repeats until requestStop
      // clears it; nothing starts unless the list has room to move.
      if (!this.edgeActive && this.canScrollInDirection()) {
        if (this.scrollRunnable == null) {
          this.scrollRunnable = new F.a_2(2, this);
        }

        this.edgeActive = true;
        this.scrolling = true;

        // The first start of a gesture waits the tap timeout; later starts, or a zero delay, run
        // immediately on this thread.
        if (!this.postedRunnable && this.delayMillis > 0) {
          View target = this.targetView;
          F.a_2 runnable = this.scrollRunnable;
          target.postOnAnimationDelayed(runnable, (long) this.delayMillis);
        } else {
          this.scrollRunnable.run();
        }

        this.postedRunnable = true;
        return false;
      }
    }

    // Always returns false, so the list still receives the touch for its own handling.
    return false;
  }
}
