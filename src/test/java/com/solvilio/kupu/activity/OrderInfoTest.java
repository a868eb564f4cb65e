/*
 * Opens the third row of the orders tab and checks the order detail screen built from the server's
 * answer. It covers the status, the three amounts with two decimals, the payment time, one line
 * per item as name x quantity, and one line per payment as method, two spaces and amount.
 */
package com.solvilio.kupu.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.Ui;
import com.solvilio.kupu.fragment.OrdersTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A row of the orders list opens the order's detail from the server. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoTest {

    @Test
    public void rowOpensTheOrdersDetail() {
        MainActivity main = OrdersTest.ordersTab();
        OrdersTest.row(main, 2).performClick();
        // The row click only records an intent, and the detail screen is built from that intent.
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The detail arrives asynchronously, so the test waits until the order number is shown
        // before checking the other fields.
        Ui.until(() -> "2026121500005".equals(text(info, R.id.orderNo)));
        assertEquals("已支付", text(info, R.id.orderStatus));
        assertEquals("9.80", text(info, R.id.goodsAmount));
        assertEquals("0.00", text(info, R.id.discountAmount));
        assertEquals("9.80", text(info, R.id.payableAmount));
        assertEquals("2026-12-15 16:09:00", text(info, R.id.payedTime));
        LinearLayout items = (LinearLayout) info.findViewById(R.id.itemsList);
        // Two item lines are expected, one TextView child per item.
        assertEquals(2, items.getChildCount());
        assertEquals("香辣牛肉面 x 1", ((TextView) items.getChildAt(0)).getText().toString());
        assertEquals("矿泉水 550ml x 3", ((TextView) items.getChildAt(1)).getText().toString());
        // The payment line joins the method and the amount with two spaces.
        assertEquals("支付宝  9.80", ((TextView) ((LinearLayout) info.findViewById(R.id.paymentsList))
                .getChildAt(0)).getText().toString());
    }

    /**
     * Returns the shown text of a TextView on the detail screen as a plain string for comparison.
     */
    private static String text(OrderInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
