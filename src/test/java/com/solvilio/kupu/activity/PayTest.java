/*
 * Drives PayActivity under Robolectric through its four pay choices and checks which result dialog
 * or toast each answer leads to. The pay screen is opened from the pay button of an order row on
 * the orders tab. Helpers build the activity from the intent that the list starts, tick a way and
 * press goPay, and look up a dialog fragment by its class. Answers arrive only after the main
 * looper runs, so each result is waited for with Ui.until rather than asserted at once.
 */
package com.solvilio.kupu.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solvilio.kupu.R;
import com.solvilio.kupu.Ui;
import com.solvilio.kupu.dao.PayEvent;
import com.solvilio.kupu.fragment.OrdersTest;
import com.solvilio.kupu.widget.PayFailureDialog;
import com.solvilio.kupu.widget.PaySuccessDialog;
import com.solvilio.kupu.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order from the orders list in each of the four ways, and the pay answers' rules. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Reuses OrdersTest.ordersTab, which logs in and waits for the list to load, then presses the
     * row's pay button and returns the intent MainActivity started, or null if it started nothing.
     */
    private static Intent payIntent(int row) {
        MainActivity main = OrdersTest.ordersTab();
        OrdersTest.row(main, row).findViewById(R.id.payBut).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * setup() runs create, start and resume, so the views already hold the order's number and
     * amount when the caller reads them.
     */
    private static PayActivity pay(Intent intent) {
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    /**
     * Idling the main looper after the click lets posted work and fragment transactions from the
     * click handler take effect before the caller asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A way must be ticked before goPay; pressing goPay with nothing ticked only toasts, as
     * payInEachWay checks first.
     */
    private static void goPay(PayActivity pay, int way) {
        click(pay, way);
        click(pay, R.id.goPay);
    }

    /**
     * Searches the framework fragment manager, not the support one, because the pay dialogs are
     * added there; a null result means the dialog is not shown.
     */
    private static Fragment dialog(Activity a, Class<?> type) {
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /**
     * One pay screen for the first row is reused for every way in turn; that row's number and
     * amount must also be echoed by the failure dialog.
     */
    @Test
    public void payInEachWay() {
        PayActivity pay = pay(payIntent(0));
        assertEquals("2026121700007", ((TextView) pay.findViewById(R.id.orderId)).getText().toString());
        assertEquals("5.50", ((TextView) pay.findViewById(R.id.orderAmount)).getText().toString());
        click(pay, R.id.goPay);
        assertEquals("请勾选支付方式！", Ui.toast());

        // No result status is set on PayTask before this call, and it ends in the failure dialog.
        goPay(pay, R.id.alipayself);
        Ui.until(() -> dialog(pay, PayFailureDialog.class) != null);
        View failure = dialog(pay, PayFailureDialog.class).getView();
        assertEquals("2026121700007", ((TextView) failure.findViewById(R.id.orderNo)).getText().toString());
        assertEquals("5.50", ((TextView) failure.findViewById(R.id.orderAmount)).getText().toString());

        // The wx way starts another activity only after some delay, so nextStarted waits up to 10
        // s; building WXPayEntryActivity on that intent ends in the cancel toast.
        goPay(pay, R.id.wxself);
        Intent wx = Ui.nextStarted(pay, 10000);
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        Ui.until(() -> "取消支付".equals(Ui.toast()));

        // A scan finishes ScannerPayActivity with RESULT_OK, and its result intent is handed to
        // PayActivity by hand, because Robolectric does not pass results between activities it
        // builds separately.
        goPay(pay, R.id.wxscanner);
        Intent scan = shadowOf(pay).getNextStartedActivity();
        ScannerPayActivity scanner = Robolectric.buildActivity(ScannerPayActivity.class, scan).setup().get();
        scanner.onScanQRCodeSuccess("authcode123");
        ShadowActivity shadowScanner = shadowOf(scanner);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowScanner.getResultCode());
        shadowOf(pay).receiveResult(scan, Activity.RESULT_OK, shadowScanner.getResultIntent());
        Ui.until(() -> dialog(pay, PaySuccessDialog.class) != null);
        // The success dialog's goOrder button opens OrderInfoActivity with orderID 7, and that
        // screen must eventually show the paid status.
        dialog(pay, PaySuccessDialog.class).getView().findViewById(R.id.goOrder).performClick();
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals("7", detail.getStringExtra("orderID"));
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, detail).setup().get();
        Ui.until(() -> "已支付".equals(((TextView) info.findViewById(R.id.orderStatus)).getText().toString()));
    }

    /**
     * Three pay screens are built from one intent for row 0, and each one gets a different answer.
     */
    @Test
    public void aliPayAndWeChatAnswersChooseTheDialog() {
        Intent intent = payIntent(0);
        PayActivity ali = pay(intent);
        // The status is set before goPay so that the next PayTask call returns it; with 9000 the
        // success dialog appears.
        PayTask.setNextResultStatus("9000");
        goPay(ali, R.id.alipayself);
        Ui.until(() -> dialog(ali, PaySuccessDialog.class) != null);

        // Wx answers reach PayActivity as a PayEvent on the default EventBus: code -1 must give
        // the failure dialog and no success dialog, and code 0 the success dialog.
        PayActivity failed = pay(intent);
        EventBus.getDefault().post(new PayEvent(-1));
        Ui.until(() -> dialog(failed, PayFailureDialog.class) != null);
        assertEquals(null, dialog(failed, PaySuccessDialog.class));

        PayActivity paid = pay(intent);
        EventBus.getDefault().post(new PayEvent(0));
        Ui.until(() -> dialog(paid, PaySuccessDialog.class) != null);
    }

    /**
     * The scanner result for row 2's order is injected directly with an authCode extra, skipping
     * ScannerPayActivity, and the server's answer must lead to the failure dialog only.
     */
    @Test
    public void serverRefusalShowsTheFailureDialog() {
        PayActivity pay = pay(payIntent(2));
        goPay(pay, R.id.alipayscanner);
        Intent scan = shadowOf(pay).getNextStartedActivity();
        shadowOf(pay).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("authCode", "authcode123"));
        Ui.until(() -> dialog(pay, PayFailureDialog.class) != null);
        assertEquals(null, dialog(pay, PaySuccessDialog.class));
    }
}
