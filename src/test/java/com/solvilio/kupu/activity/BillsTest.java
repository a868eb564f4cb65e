/*
 * Checks paging in the bills list after a real login. The first page shows 10 bills; a synthetic
 * upward drag at the bottom fires the pull view's footer callback, which loads 2 more. Tapping the
 * first row opens the bill-items screen with that bill's id, and that screen lists its rows.
 */
package com.solvilio.kupu.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.Ui;
import com.solvilio.kupu.widget.PullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The bills list pages on pull-up and a bill opens its items. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    @Before
    public void login() {
        Ui.login();
    }

    @Test
    public void listsBillsLoadsMoreAndOpensABill() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the menu entry only records a started intent; the list screen is then built
        // from that intent by hand.
        main.findViewById(R.id.myBillsList).performClick();
        MyBillsListActivity bills = Robolectric.buildActivity(MyBillsListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) bills.findViewById(R.id.billsListView);
        // Both the item count and laid-out children are awaited, since isAtBottom needs visible
        // children.
        Ui.until(() -> list.getCount() == 10 && list.getChildCount() > 0);

        // Selecting row 9 scrolls the last of the 10 rows into view, so the list counts as being
        // at its bottom.
        list.setSelection(9);
        Ui.until(() -> list.getLastVisiblePosition() == 9);
        PullToRefreshView pull = (PullToRefreshView) bills.findViewById(R.id.refreshView);
        long t = SystemClock.uptimeMillis();
        // Down at y 300 and move to y 100 gives dy -200, past the touch slop, so the footer
        // listener fires. The up event has no further effect on this gesture.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
        // 12 rows means the second page added 2 bills to the 10 already shown.
        Ui.until(() -> list.getCount() == 12);

        list.setSelection(0);
        Ui.until(() -> list.getFirstVisiblePosition() == 0);
        // The first row is back in view after setSelection(0); clicking it starts the items screen
        // with the bill id "12".
        list.getChildAt(0).performClick();
        Intent open = shadowOf(bills).getNextStartedActivity();
        assertEquals("12", open.getStringExtra("billId"));
        MyBillsItemActivity items = Robolectric.buildActivity(MyBillsItemActivity.class, open).setup().get();
        ListView rows = (ListView) items.findViewById(R.id.billsItemListView);
        // The items screen loads asynchronously, so the test waits until both rows are laid out
        // before reading the first one's order number.
        Ui.until(() -> rows.getChildCount() == 2);
        assertEquals("2026112300220", ((TextView) rows.getChildAt(0).findViewById(R.id.orderNo)).getText().toString());
    }
}
