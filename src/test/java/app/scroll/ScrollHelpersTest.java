/*
 * Robolectric tests for four scroll and input helpers: an edge scroller that moves a list while a
 * finger is held near its top or bottom, a paste handler, an accessibility delegate that pages a
 * NestedScrollView, and a saved state that carries the scroll offset. Time is faked:
 * ShadowLooper.idleMainLooper advances the clock and runs posted tasks, so the scroller's timed
 * steps and the smooth scrolls happen only inside those calls.
 */
package app.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipDescription;
import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.Selection;
import android.view.AbsSavedState;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScrollHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Measures with EXACTLY specs and lays out at the origin, so the view is exactly width by
     * height without needing a window.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void touch(ListEdgeScroller scroller, View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x stays at 250 and only y matters; onTouch must return false so that the list still gets
        // every event.
        MotionEvent event = MotionEvent.obtain(now, now, action, 250, y, 0);
        assertFalse(scroller.onTouch(view, event));
        event.recycle();
    }

    private static boolean atBottom(ListView list) {
        // True only when the last row is visible and its bottom meets the list's bottom edge: row
        // 49 and 1000 px in these tests.
        return list.getLastVisiblePosition() == list.getCount() - 1 && list.getChildAt(list.getChildCount() - 1).getBottom() == list.getHeight();
    }

    @Test
    public void listEdgeScrollerScrollsWhileHeldNearAnEdge() {
        ListView list = new ListView(context);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            items.add("item " + i);
        }
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // Rows are fixed at 100 px, so 50 rows make 5000 px of content and ten fill the
                // 1000 px list, leaving 4000 px to scroll.
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return row;
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(list, new ViewGroup.LayoutParams(500, 1000));
        ShadowLooper.idleMainLooper();
        ListEdgeScroller scroller = new ListEdgeScroller(list);
        scroller.enabled = true;

        // A hold at y 500, mid-list and far from both edges, must leave the list at the top after
        // two seconds.
        touch(scroller, list, MotionEvent.ACTION_DOWN, 500);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        touch(scroller, list, MotionEvent.ACTION_UP, 500);
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(0, list.getChildAt(0).getTop());

        // Held 10 px from the bottom edge, 30 seconds is enough to reach the end. edgeActive is
        // already false while the finger is still down, which shows that the scroller stops itself
        // there.
        touch(scroller, list, MotionEvent.ACTION_DOWN, 990);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(atBottom(list));
        assertFalse(scroller.edgeActive);
        touch(scroller, list, MotionEvent.ACTION_UP, 990);

        // Held 10 px from the top: after one second the list has left the bottom, and after 30
        // more seconds it is back at row 0 with no offset.
        touch(scroller, list, MotionEvent.ACTION_DOWN, 10);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(atBottom(list));
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        touch(scroller, list, MotionEvent.ACTION_UP, 10);
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(0, list.getChildAt(0).getTop());
    }

    @Test
    public void receiveContentPastesClipItemsIntoTheText() {
        EditText editText = new EditText(context);
        editText.setText("hello world");
        // Anchor 11, focus 6 is a reversed selection of the word world, so the helper must order
        // the ends before replacing.
        Selection.setSelection(editText.getText(), 11, 6);
        ClipData clip = new ClipData(new ClipDescription("t", new String[]{"text/plain"}), new ClipData.Item("A"));
        clip.addItem(new ClipData.Item("B"));
        ContentInfoCompat pasted = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_CLIPBOARD).build();
        // Null means the clipboard content was used up: both items are inserted, joined by a
        // newline, in place of the selection.
        assertNull(ReceiveContentHelper.onReceiveContent(editText, pasted));
        assertEquals("hello A\nB", editText.getText().toString());

        ContentInfoCompat fromKeyboard = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD).build();
        // From the input method, the same payload comes back unhandled and the text stays as it
        // was.
        assertSame(fromKeyboard, ReceiveContentHelper.onReceiveContent(editText, fromKeyboard));
        assertEquals("hello A\nB", editText.getText().toString());
    }

    private static List<Integer> actions(ScrollViewAccessibilityDelegate delegate, NestedScrollView view) {
        AccessibilityNodeInfoCompat info = AccessibilityNodeInfoCompat.obtain();
        delegate.onInitializeAccessibilityNodeInfo(view, info);
        List<Integer> ids = new ArrayList<>();
        for (AccessibilityActionCompat action : info.getActionList()) {
            ids.add(action.getId());
        }
        return ids;
    }

    /**
     * Lets the smooth scroll run for a second of fake time, then calls computeScroll so the view
     * takes the scroller's current position.
     */
    private static void settle(NestedScrollView view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.computeScroll();
    }

    @Test
    public void accessibilityPagesTheScrollViewByOneVisiblePage() {
        NestedScrollView view = new NestedScrollView(context);
        // Padding of 50 at top and bottom leaves a 900 px page in the 1000 px view; with 3000 px
        // of content, the furthest offset is 3000 - 900 = 2100.
        view.setPadding(0, 50, 0, 50);
        View content = new View(context);
        content.setMinimumHeight(3000);
        view.addView(content);
        layout(view, 500, 1000);
        ScrollViewAccessibilityDelegate delegate = new ScrollViewAccessibilityDelegate();
        int forward = AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD;
        int backward = AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD;

        List<Integer> atTop = actions(delegate, view);
        assertTrue(atTop.contains(forward));
        assertFalse(atTop.contains(backward));

        assertTrue(delegate.performAccessibilityAction(view, forward, null));
        settle(view);
        // One forward action moves by one page: 0 + 900.
        assertEquals(900, view.getScrollY());
        List<Integer> inMiddle = actions(delegate, view);
        assertTrue(inMiddle.contains(forward) && inMiddle.contains(backward));

        assertTrue(delegate.performAccessibilityAction(view, forward, null));
        settle(view);
        assertTrue(delegate.performAccessibilityAction(view, forward, null));
        settle(view);
        // The offset goes 900, then 1800, and the third step is clamped from 2700 to the 2100
        // limit, after which forward fails and is no longer offered.
        assertEquals(2100, view.getScrollY());
        assertFalse(delegate.performAccessibilityAction(view, forward, null));
        assertFalse(actions(delegate, view).contains(forward));

        assertTrue(delegate.performAccessibilityAction(view, backward, null));
        settle(view);
        // Backward pages by the same 900: 2100 - 900 = 1200.
        assertEquals(1200, view.getScrollY());
    }

    @Test
    public void savedStateKeepsTheScrollPositionThroughAParcel() {
        ScrollViewSavedState state = new ScrollViewSavedState(AbsSavedState.EMPTY_STATE);
        state.scrollPosition = 420;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; reading from the write position would read past the
        // written data.
        parcel.setDataPosition(0);
        assertEquals(420, ScrollViewSavedState.CREATOR.createFromParcel(parcel).scrollPosition);
        parcel.recycle();
    }
}
