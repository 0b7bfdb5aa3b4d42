package app.scroll;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

/**
 * Presents a NestedScrollView to accessibility services as a platform ScrollView that pages
 * vertically only.
 */
public final class ScrollViewAccessibilityDelegate extends I.b_2 {

  @Override
  public final void a(View host, AccessibilityEvent event) {
    super.a(host, event);
    NestedScrollView scrollView = (NestedScrollView)host;
    String className = ScrollView.class.getName();
    event.setClassName(className);
    event.setScrollable(scrollView.getScrollRange() > 0);
    event.setScrollX(scrollView.getScrollX());
    event.setScrollY(scrollView.getScrollY());
    event.setMaxScrollX(scrollView.getScrollX());
    event.setMaxScrollY(scrollView.getScrollRange());
  }

  @Override
  public final void b(View host, J.e info) {
    this.a.onInitializeAccessibilityNodeInfo(host, info.a);
    final NestedScrollView scrollView = (NestedScrollView)host;
    String className = ScrollView.class.getName();
    info.a.setClassName(className);

    // Actions are offered only when the view is enabled and scrollable. Backward actions appear
    // only when not at the top, forward actions only when not at the bottom.
    if (scrollView.isEnabled()) {
      int scrollRange = scrollView.getScrollRange();
      if (scrollRange > 0) {
        info.a.setScrollable(true);

        if (scrollView.getScrollY() > 0) {
          info.a.addAction((AccessibilityNodeInfo.AccessibilityAction) J.c_2.d.a);
          info.a.addAction((AccessibilityNodeInfo.AccessibilityAction) J.c_2.e_2.a);
        }

        if (scrollView.getScrollY() < scrollRange) {
          info.a.addAction((AccessibilityNodeInfo.AccessibilityAction) J.c_2.c.a);
          info.a.addAction((AccessibilityNodeInfo.AccessibilityAction) J.c_2.f.a);
        }
      }
    }
  }

  @Override
  public final boolean c(View host, int action, Bundle args) {
    if (super.c(host, action, args)) {
      return true;
    }

    NestedScrollView scrollView = (NestedScrollView)host;
    if (!scrollView.isEnabled()) {
      return false;
    } else {
      int height = scrollView.getHeight();
      Rect bounds = new Rect();
      // With no transform, paging uses only the on-screen part, so a partly clipped view pages by
      // what is visible.
      if (scrollView.getMatrix().isIdentity() && scrollView.getGlobalVisibleRect(bounds)) {
        height = bounds.height();
      }

      int targetScroll;
      switch(action) {
        // Scroll forward: one visible page down
        case 4096:
        case android.R.id.accessibilityActionScrollDown:
          // One page is the height minus vertical padding. Height 1000 with 50 + 50 padding pages
          // 900 px, stopping at the scroll range.
          targetScroll = Math.min(scrollView.getScrollY() + (height - scrollView.getPaddingBottom() - scrollView.getPaddingTop()), scrollView.getScrollRange());
          // At the end this returns false, so the action counts as not performed. The x delta also
          // returns horizontal scroll to 0.
          if (targetScroll != scrollView.getScrollY()) {
            scrollView.u(0 - scrollView.getScrollX(), targetScroll - scrollView.getScrollY(), true);

            return true;
          }
          return false;
        // Scroll backward: one visible page up
        case 8192:
        case android.R.id.accessibilityActionScrollUp:
          targetScroll = Math.max(scrollView.getScrollY() - (height - scrollView.getPaddingBottom() - scrollView.getPaddingTop()), 0);
          if (targetScroll != scrollView.getScrollY()) {
            scrollView.u(0 - scrollView.getScrollX(), targetScroll - scrollView.getScrollY(), true);

            return true;
          }
          return false;
        default:
          return false;
      }
    }
  }
}
