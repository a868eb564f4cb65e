/*
 * Drives ScannerActivity, opened from MainActivity's scan button, by calling onScanQRCodeSuccess
 * directly, and checks the cart database through ShopCarDao after each scan. A known code fills
 * the cart and the product cache, and a repeat of it raises the amount. A code with two matches
 * opens a picker dialog, and an unknown code adds a placeholder item. The right menu then returns
 * a result that makes MainActivity show the cart tab.
 */
package com.solvilio.kupu.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.Ui;
import com.solvilio.kupu.bean.MerchantProductVO;
import com.solvilio.kupu.dao.ProductsCacheDao;
import com.solvilio.kupu.dao.ShopCarDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning barcodes into the cart through the cache, the picker and the placeholder; back to the cart tab. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void scansFillTheCartAndTheMenuReturnsToTheCartTab() {
        Ui.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.scanner).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        ShopCarDao car = new ShopCarDao(scanner);

        // The first scan of BARCODE_ONE needs a server answer, so the cart count is waited for;
        // after it, the product cache holds the code.
        scanner.onScanQRCodeSuccess(ShopServer.BARCODE_ONE);
        Ui.until(() -> car.getCount() == 1);
        assertEquals("矿泉水 550ml", car.queryProduct().get(0).getName());
        assertTrue(new ProductsCacheDao(scanner).hasProductCache(ShopServer.BARCODE_ONE));
        // This repeat is asserted without waiting, so the amount must already read 2, on the same
        // row, when the call returns.
        scanner.onScanQRCodeSuccess(ShopServer.BARCODE_ONE);
        assertEquals("2", car.queryProduct().get(0).getAmount());

        // BARCODE_TWO yields a dialog with a RecyclerView of two products; both rows must be bound
        // before the second one is read.
        scanner.onScanQRCodeSuccess(ShopServer.BARCODE_TWO);
        Ui.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list) != null);
        RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        Ui.until(() -> list.getChildCount() == 2);
        assertEquals("¥ 3.80", ((TextView) list.getChildAt(1).findViewById(R.id.goodsprice)).getText().toString());
        list.getChildAt(1).findViewById(R.id.item_shell).performClick();
        // Advances 500 ms of looper time so that delayed work after the pick runs; queryProduct
        // lists the newest item first, so the picked product is at index 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("香辣牛肉面", car.queryProduct().get(0).getName());

        // An unknown code adds a third row that is named after the code, with price 0 and amount
        // 1, giving '123 0 1', plus the success toast.
        scanner.onScanQRCodeSuccess("123");
        Ui.until(() -> car.queryProduct().size() == 3);
        MerchantProductVO unknown = car.queryProduct().get(0);
        assertEquals("123 0 1", unknown.getName() + " " + unknown.getPrice() + " " + unknown.getAmount());
        assertEquals("商品加入购物车成功！", Ui.toast());

        // A denied camera permission only toasts; request code 123 is passed in as it stands.
        scanner.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有权限", Ui.toast());

        // The right menu finishes the scanner with a result intent; once it is fed back to
        // MainActivity, the cart tab appears, seen through the createOrder view and the golden
        // checkout label.
        scanner.findViewById(R.id.rightMenu).performClick();
        assertTrue(scanner.isFinishing());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        Ui.until(() -> main.findViewById(R.id.createOrder) != null);
        assertEquals(main.getResources().getColor(R.color.kp_golden), ((TextView) main.findViewById(R.id.checkoutText)).getCurrentTextColor());
    }
}
