/*
 * Robolectric tests for the app's local data and text helpers. They cover merging and ticking rows
 * in the cart store, day-based expiry of the product cache, how the cart model counts ticked units
 * and writes the order JSON, and the number formatting, masking, mobile-check and colouring
 * helpers. Each test starts from a freshly reset local server.
 */
package com.solvilio.kupu;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.solvilio.kupu.bean.MerchantProductVO;
import com.solvilio.kupu.dao.ProductsCacheDao;
import com.solvilio.kupu.dao.ShopCarDao;
import com.solvilio.kupu.fragment.shopcar.ShopCarModel;
import com.solvilio.kupu.util.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;
import java.util.List;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the cart, the barcode cache, the order body and the number and colour texts. */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void seed() {
        ShopServer.ensureStarted();
        ShopServer.reset();
    }

    private static MerchantProductVO product(String id, String name, String price) {
        MerchantProductVO p = new MerchantProductVO();
        p.setId(id);
        p.setName(name);
        p.setPrice(price);
        return p;
    }

    /**
     * Builds epoch milliseconds for a day, hour and minute of one fixed month in the default time
     * zone, so the cache tests can set write and check times.
     */
    private static long at(int day, int hour, int minute) {
        return new GregorianCalendar(2024, 4, day, hour, minute).getTimeInMillis();
    }

    @Test
    public void cartKeepsOneTickedRowPerIdAndSumsUnits() {
        ShopCarDao dao = new ShopCarDao(ctx);
        // Adding the same id twice merges into one row with amount 2 instead of a second row.
        dao.addProduct(product("a", "水", "2"));
        dao.addProduct(product("a", "水", "2"));
        dao.addProduct(product("b", "面", "3"));
        dao.selectProduct("a", false);
        List<MerchantProductVO> rows = dao.queryProduct();
        assertEquals(2, rows.size());
        // Rows come back with b before a; a is unticked and b keeps the tick it got when added.
        assertEquals("b true", rows.get(0).getId() + " " + rows.get(0).isSelected());
        assertEquals("a 2 false", rows.get(1).getId() + " " + rows.get(1).getAmount() + " " + rows.get(1).isSelected());
        // selectAllProduct returns true, and afterwards the row for a is ticked again.
        assertTrue(dao.selectAllProduct(true));
        assertTrue(dao.queryProduct().get(1).isSelected());
    }

    @Test
    public void cacheExpiresWithTheCalendarDay() {
        ProductsCacheDao dao = new ProductsCacheDao(ctx);
        dao.addProductInfoToCache("late", at(1, 23, 59), "[]");
        dao.addProductInfoToCache("early", at(1, 0, 1), "[]");
        // Only two minutes separate write and check here, but they fall on different days, so the
        // entry counts as expired.
        assertTrue(dao.isCacheOverTime("late", at(2, 0, 1)));
        // Nearly 24 hours pass here, but on the same day the entry is still fresh, so expiry
        // follows the calendar day rather than elapsed time.
        assertFalse(dao.isCacheOverTime("early", at(1, 23, 59)));
        // A barcode that was never written reports no cache.
        assertFalse(dao.hasProductCache("none"));
    }

    @Test
    public void modelCountsTickedRowsAndWritesTheOrder() {
        ShopCarDao dao = new ShopCarDao(ctx);
        dao.addProduct(product("a", "水", "0.1"));
        dao.addProduct(product("a", "水", "0.1"));
        dao.addProduct(product("123", "123", "0"));
        dao.addProduct(product("b", "面", "5"));
        // b is unticked, so it adds nothing to the count, the amount or the order.
        dao.selectProduct("b", false);
        ShopCarModel model = new ShopCarModel(ctx);
        model.queryAll();
        // The count is ticked units: 2 of a plus 1 of the "123" row gives 3.
        assertEquals(3, model.getCount());
        // The amount is 2 × 0.1 + 1 × 0 = 0.2, written without trailing zeros.
        assertEquals("0.2", model.getAmount());
        // goodsAmount echoes the argument rather than the computed amount. The items list only
        // ticked rows, with the "123" row written with productId "0" and listed first.
        assertEquals("{\"goodsAmount\":\"9.5\",\"items\":[{\"productId\":\"0\",\"productName\":\"123\",\"quantity\":\"1\"},"
                + "{\"productId\":\"a\",\"productName\":\"水\",\"quantity\":\"2\"}]}", model.createOrderParams("9.5"));
    }

    @Test
    public void numberTextsCutPadHideAndCheck() {
        // FormatNum2 cuts to two decimals without rounding, so 3.149 becomes 3.14, and pads
        // shorter values to two places.
        assertEquals("3.14 3.50 3.00", StringUtil.FormatNum2("3.149") + " " + StringUtil.FormatNum2("3.5") + " " + StringUtil.FormatNum2("3"));
        // Of 16 digits, the first 3 and last 4 stay and the 9 in between become stars.
        assertEquals("622*********7890", StringUtil.hideMiddleNum("6222021234567890"));
        assertTrue(StringUtil.isValidMobiNumber("13812345678"));
        // The 11-digit number is accepted, a second digit of 2 is rejected, and 10 digits are
        // rejected.
        assertFalse(StringUtil.isValidMobiNumber("12812345678"));
        assertFalse(StringUtil.isValidMobiNumber("1381234567"));

        TextView total = new TextView(RuntimeEnvironment.getApplication());
        total.setText("¥ 13.40");
        // Starting at index 2 skips the "¥ " prefix, and the colouring adds exactly one foreground
        // span.
        StringUtil.setRichTextView(total, Color.RED, 2, total.length());
        assertEquals(1, ((Spanned) total.getText()).getSpans(0, total.length(), ForegroundColorSpan.class).length);
    }
}
