/*
 * Presents a NestedScrollView to accessibility services as a vertical ScrollView. Events and node
 * info report scroll position and range using getScrollRange. Node info offers only the scroll
 * actions the current position allows. performAccessibilityAction carries those actions out by
 * smooth-scrolling one visible page, bounded by 0 and the same range.
 */
package app.scroll;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.core.widget.NestedScrollView;

public final class ScrollViewAccessibilityDelegate extends AccessibilityDelegateCompat {

  // NestedScrollView keeps its scroll range to itself: the same value from its public measures.
  private static int getScrollRange(NestedScrollView scrollView) {
    // For example, a range of 3000, an extent of 1000 and a bottom padding of 40 give 2040;
    // content shorter than the view gives 0.
    return Math.max(0, scrollView.computeVerticalScrollRange() - scrollView.computeVerticalScrollExtent() + scrollView.getPaddingBottom());
  }

  @Override
  public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    super.onInitializeAccessibilityEvent(host, event);
    NestedScrollView scrollView = (NestedScrollView)host;
    String className = ScrollView.class.getName();
    event.setClassName(className);
    event.setScrollable(getScrollRange(scrollView) > 0);
    event.setScrollX(scrollView.getScrollX());
    event.setScrollY(scrollView.getScrollY());
    event.setMaxScrollX(scrollView.getScrollX());
    event.setMaxScrollY(getScrollRange(scrollView));
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    super.onInitializeAccessibilityNodeInfo(host, info);
    final NestedScrollView scrollView = (NestedScrollView)host;
    String className = ScrollView.class.getName();
    info.setClassName(className);

    // A disabled view is reported as not scrollable and offers no actions.
    if (scrollView.isEnabled()) {
      int scrollRange = getScrollRange(scrollView);
      if (scrollRange > 0) {
        info.setScrollable(true);

        // Backward and up are offered only away from the top, forward and down only short of the
        // range end.
        if (scrollView.getScrollY() > 0) {
          info.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
          info.addAction(AccessibilityActionCompat.ACTION_SCROLL_UP);
        }

        if (scrollView.getScrollY() < scrollRange) {
          info.addAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
          info.addAction(AccessibilityActionCompat.ACTION_SCROLL_DOWN);
        }
      }
    }
  }

  @Override
  public final boolean performAccessibilityAction(View host, int action, Bundle args) {
    // Actions handled by the base delegate take priority over any scrolling here.
    if (super.performAccessibilityAction(host, action, args)) {
      return true;
    }

    NestedScrollView scrollView = (NestedScrollView)host;
    if (!scrollView.isEnabled()) {
      return false;
    } else {
      // A page is the on-screen visible height when the view has no transform, otherwise the full
      // view height.
      int height = scrollView.getHeight();
      Rect bounds = new Rect();
      if (scrollView.getMatrix().isIdentity() && scrollView.getGlobalVisibleRect(bounds)) {
        height = bounds.height();
      }

      int targetScroll;
      switch(action) {
        // Scroll forward: one visible page down
        case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
        case android.R.id.accessibilityActionScrollDown:
          // The page step excludes vertical padding: scrollY 500, height 800 and paddings of 20
          // each give 1260, which is then capped at the range.
          targetScroll = Math.min(scrollView.getScrollY() + (height - scrollView.getPaddingBottom() - scrollView.getPaddingTop()), getScrollRange(scrollView));
          // At the end nothing moves and the action reports false; a real scroll also returns
          // horizontal scroll to 0.
          if (targetScroll != scrollView.getScrollY()) {
            scrollView.smoothScrollBy(0 - scrollView.getScrollX(), targetScroll - scrollView.getScrollY());

            return true;
          }
          return false;
        // Scroll backward: one visible page up
        case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
        case android.R.id.accessibilityActionScrollUp:
          // Mirrors the forward case, but floored at 0 instead of capped at the range.
          targetScroll = Math.max(scrollView.getScrollY() - (height - scrollView.getPaddingBottom() - scrollView.getPaddingTop()), 0);
          if (targetScroll != scrollView.getScrollY()) {
            scrollView.smoothScrollBy(0 - scrollView.getScrollX(), targetScroll - scrollView.getScrollY());

            return true;
          }
          return false;
        default:
          return false;
      }
    }
  }
}
