/*
 * Seeds the cart with two products through ShopCarDao, opens the cart tab and drives its ListView
 * through tick boxes, plus and minus, the totals bar, order creation, swipe-to-delete and
 * delete-all. Helpers click inside a row, read the count and sum from the third child of the
 * list's parent, and fake a left swipe with touch events. A created order is checked on the server
 * by fetching it with the current session.
 */
package com.solvilio.kupu.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.Ui;
import com.solvilio.kupu.activity.MainActivity;
import com.solvilio.kupu.activity.PayActivity;
import com.solvilio.kupu.bean.MerchantProductVO;
import com.solvilio.kupu.bean.OrderBean;
import com.solvilio.kupu.dao.ShopCarDao;
import com.solvilio.kupu.net.BaseUrl;
import com.solvilio.kupu.util.MySharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shop car tab lists, ticks, counts, deletes and turns the ticked goods into an order. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarTest {

    /**
     * Set up anew by openCart for every test; root is the list's parent, which holds the totals
     * bar and the order controls.
     */
    private MainActivity main;
    private View root;
    private ListView list;

    /**
     * Product a at 3.80 and b at 2.00 are added before the tab opens, and the list shows b first,
     * since the newest comes first.
     */
    @Before
    public void openCart() {
        Ui.login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopCarDao dao = new ShopCarDao(main);
        dao.addProduct(product("a", "3.80"));
        dao.addProduct(product("b", "2.00"));
        main.findViewById(R.id.shopCar).performClick();
        Ui.until(() -> main.findViewById(R.id.listView) != null);
        list = (ListView) main.findViewById(R.id.listView);
        root = (View) list.getParent();
        Ui.until(() -> list.getChildCount() == 2);
    }

    /**
     * Only id, name and price are set; the first total of 2 items and 5.80 shows that each one
     * enters the cart with a count of one.
     */
    private static MerchantProductVO product(String id, String price) {
        MerchantProductVO p = new MerchantProductVO();
        p.setId(id);
        p.setName("商品" + id);
        p.setPrice(price);
        return p;
    }

    /**
     * row is a child index of the laid-out list, not an adapter position.
     */
    private void click(int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
        Ui.until(() -> true);
    }

    /**
     * The bar is found by position as root's third child, and the two texts are joined as in '共计:
     * 2 ¥ 5.80'.
     */
    private String totals() {
        View bar = ((ViewGroup) root).getChildAt(2);
        return ((TextView) bar.findViewById(R.id.amount)).getText() + " " + ((TextView) bar.findViewById(R.id.allAmount)).getText();
    }

    /**
     * A drag from x 250 to x 50 at one height, ten pixels below the row's top, must make the row's
     * second child, its menu, visible; the menu's first item is then clicked.
     */
    private void swipeLeft(int row) {
        long t = SystemClock.uptimeMillis();
        float y = list.getChildAt(row).getTop() + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, y, 0));
        ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(row)).getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(0).performClick();
        Ui.until(() -> true);
    }

    /**
     * Worked totals: unticking b leaves 1 item and 3.80; with all ticked again, two pluses on a
     * give 3 × 3.80 + 2.00 = 13.40 for 4 items, and one minus gives 2 × 3.80 + 2.00 = 9.60 for 3.
     */
    @Test
    public void ticksCountsDeletesAndOrders() throws Exception {
        assertEquals("商品b", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("共计: 2 ¥ 5.80", totals());
        click(0, R.id.checkImg);
        assertEquals("共计: 1 ¥ 3.80", totals());
        click(0, R.id.checkImg);
        assertEquals("共计: 2 ¥ 5.80", totals());
        root.findViewById(R.id.checkAllImg).performClick();
        assertEquals("共计: 0 ¥ 0.00", totals());
        root.findViewById(R.id.checkAllImg).performClick();
        click(1, R.id.jia);
        click(1, R.id.jia);
        assertEquals("共计: 4 ¥ 13.40", totals());
        click(1, R.id.jian);
        assertEquals("共计: 3 ¥ 9.60", totals());

        // With no amount typed, create only toasts; then b is unticked and 0.1 typed, so only a
        // goes into the order.
        root.findViewById(R.id.createOrder).performClick();
        assertEquals("请输入应付金额", Ui.toast());
        click(0, R.id.checkImg);
        ((EditText) root.findViewById(R.id.inputAmount)).setText("0.1");
        root.findViewById(R.id.createOrder).performClick();
        // The order is created on the server before PayActivity starts, so the launch is waited
        // for; the saved order, fetched with the logged-in session, must hold its number and
        // product a.
        Intent pay = Ui.nextStarted(main, 10000);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        OrderBean order = (OrderBean) pay.getExtras().get("order");
        HttpURLConnection http = (HttpURLConnection) new URL(BaseUrl.mordersID + order.getId()).openConnection();
        http.setRequestProperty("userSession", MySharedPreferences.getString(main, MySharedPreferences.userSession, ""));
        String saved = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(saved, saved.contains(order.getOrderNo()) && saved.contains("\"productName\":\"商品a\""));
        // The ordered product leaves the cart, and the amount field is cleared.
        Ui.until(() -> list.getChildCount() == 1);
        assertEquals("", ((EditText) root.findViewById(R.id.inputAmount)).getText().toString());

        // After back, the list shows two rows again before the swipe.
        root.findViewById(R.id.back).performClick();
        Ui.until(() -> list.getChildCount() == 2);
        // The swipe delete removes the row from the list and from the database alike.
        swipeLeft(1);
        Ui.until(() -> list.getChildCount() == 1);
        assertEquals(1, new ShopCarDao(main).queryProduct().size());
        // delMenu with confirmation empties the list and zeroes the totals.
        root.findViewById(R.id.delMenu).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.until(() -> list.getChildCount() == 0);
        assertEquals("共计: 0 ¥ 0.00", totals());
    }

    /**
     * Text is rewritten as it is typed: a leading zero is dropped, a lone point is cleared, and
     * input is cut to two decimals and six integer digits, so '1234567' becomes '123456'.
     */
    @Test
    public void amountInputAndOrderChecks() {
        EditText input = (EditText) root.findViewById(R.id.inputAmount);
        String[][] typed = {{"012", "12"}, {".", ""}, {"1.234", "1.23"}, {"1234567", "123456"}};
        for (String[] t : typed) {
            input.setText(t[0]);
            assertEquals(t[1], input.getText().toString());
        }
        // Values that pass the filter can still be refused on create: zero, and anything over the
        // 100000 cap, such as 100000.01.
        String[][] refused = {{"0", "请输入正确的金额"}, {"100000.01", "金额最大值不能超过10万"}};
        for (String[] t : refused) {
            input.setText(t[0]);
            root.findViewById(R.id.createOrder).performClick();
            assertEquals(t[1], Ui.toast());
        }
        // With every product unticked, even a valid amount is refused with a toast asking to tick
        // goods first.
        root.findViewById(R.id.checkAllImg).performClick();
        input.setText("1");
        root.findViewById(R.id.createOrder).performClick();
        assertEquals("请先勾选商品", Ui.toast());
    }
}
