/*
 * Exercises the orders ListView on MainActivity's orders tab and in MyOrderActivity against the
 * test server's orders. ordersTab and row are public so that PayTest can reach the pay screen from
 * a loaded list. Paging, cancel, the spinner filter, search, and the pay and detail launches are
 * checked on row views built straight from the adapter.
 */
package com.solvilio.kupu.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.Ui;
import com.solvilio.kupu.activity.MainActivity;
import com.solvilio.kupu.activity.MyOrderActivity;
import com.solvilio.kupu.activity.OrderInfoActivity;
import com.solvilio.kupu.activity.PayActivity;
import com.solvilio.kupu.bean.OrderBean;
import com.solvilio.kupu.widget.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The orders list (orders tab and MyOrderActivity): pages, filter, search, cancel, pay, detail. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Waits up to 5 s for the adapter to report two data changes before returning; the count sits
     * in a one-element array so the anonymous observer can change it.
     */
    public static MainActivity ordersTab() {
        Ui.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.orders).performClick();
        // Runs the tab switch at once so the list view exists before its adapter is observed.
        main.getSupportFragmentManager().executePendingTransactions();
        int[] loads = {0};
        list(main).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                loads[0]++;
            }
        });
        Ui.until(() -> loads[0] == 2, 5000);
        return main;
    }

    /**
     * Builds the row through getView without a recycled view, so it works for rows that are not
     * laid out; each call makes a new view, so state after a change must be read from a new call.
     */
    public static View row(MainActivity main, int i) {
        return list(main).getAdapter().getView(i, null, list(main));
    }

    static ListView list(MainActivity main) {
        return (ListView) main.findViewById(R.id.orderListView);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Calls the footer refresh callback on the OrdersFragment directly, in place of a drag
     * gesture.
     */
    static void pullUp(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrdersFragment) {
                ((OrdersFragment) f).onFooterRefresh((PullToRefreshView) main.findViewById(R.id.refreshView));
            }
        }
    }

    @Test
    public void ordersTabPagesFiltersCancelsPaysAndOpensDetail() {
        MainActivity main = ordersTab();
        ListView list = list(main);
        // The first page holds five orders and the next page two; a third pull-up finds none, so
        // the count stays at seven.
        assertEquals(5, list.getCount());
        pullUp(main);
        Ui.until(() -> list.getCount() == 7);
        pullUp(main);
        Ui.until(() -> "没有更多订单了".equals(Ui.toast()));
        assertEquals(7, list.getCount());

        // After the confirmation, row 0's status text must change to the cancelled one.
        row(main, 0).findViewById(R.id.cancellBut).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.until(() -> "已取消".equals(text(row(main, 0), R.id.orderType)));

        ((Spinner) main.findViewById(R.id.spinner)).setSelection(1);
        // Spinner position 1 keeps only the unpaid order, one in this data.
        Ui.until(() -> list.getCount() == 1);
        assertEquals("未支付", text(row(main, 0), R.id.orderType));

        // The pay button passes the whole OrderBean as a serializable extra, while a row click
        // passes only the order id, as a string.
        row(main, 0).findViewById(R.id.payBut).performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2026121400004", ((OrderBean) pay.getSerializableExtra("order")).getOrderNo());
        row(main, 0).performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("4", info.getStringExtra("orderID"));
    }

    /**
     * The search term is padded with spaces and still finds one order; a pull-up afterward keeps
     * the search and finds nothing more.
     */
    @Test
    public void pullingUpAfterASearchKeepsTheSearch() {
        MainActivity main = ordersTab();
        ((EditText) main.findViewById(R.id.inputOrder)).setText(" 20261217 ");
        main.findViewById(R.id.goSearch).performClick();
        Ui.until(() -> list(main).getCount() == 1);
        assertEquals("2026121700007", text(row(main, 0), R.id.orderNum));
        pullUp(main);
        Ui.until(() -> "没有更多订单了".equals(Ui.toast()));
        assertEquals(1, list(main).getCount());

        ((EditText) main.findViewById(R.id.inputOrder)).setText("999");
        // A term with no match toasts and leaves the list with no child rows.
        main.findViewById(R.id.goSearch).performClick();
        Ui.until(() -> "查询内容为空".equals(Ui.toast()));
        assertEquals(0, list(main).getChildCount());
    }

    /**
     * MyOrderActivity loads the same first page of five with the same first order.
     */
    @Test
    public void myOrdersShowsTheSameList() {
        Ui.login();
        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.orderListView);
        Ui.until(() -> list.getCount() == 5);
        assertEquals("2026121700007", text(list.getAdapter().getView(0, null, list), R.id.orderNum));
    }
}
