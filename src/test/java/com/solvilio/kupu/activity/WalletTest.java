/*
 * Opens MyWealthAcitvity after login and checks the summary texts, the records list with its date
 * filter, and the withdrawal form. Helpers read texts, wait for a new records adapter, pick dates
 * through the dataPicker dialog fragment, and read which drawable the submit button was made from.
 * The amounts depend on the server starting with a 500.00 balance and four records.
 */
package com.solvilio.kupu.activity;

import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The wallet shows balances and card, takes a withdrawal and filters records by dates. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Built anew before each test once the balance has loaded.
     */
    private MyWealthAcitvity w;

    @Before
    public void open() {
        Ui.login();
        w = Robolectric.buildActivity(MyWealthAcitvity.class).setup().get();
        // Every test waits here for the 500.00 balance, so all withdrawal limits below start from
        // it.
        Ui.until(() -> "500.00".equals(text(R.id.balance)));
    }

    @Test
    public void withdrawsAndFiltersRecords() {
        assertEquals("36.80", text(R.id.totalSubsidyAmount));
        assertEquals("128.50", text(R.id.noBillMoney));
        assertEquals("转到622*********7890账户", text(R.id.cardNum));
        w.findViewById(R.id.tab_money).performClick();
        // Null accepts any adapter for the first load; later calls pass the previous adapter so
        // they wait for a new one.
        RecyclerView records = records(null);
        assertEquals(4, records.getAdapter().getItemCount());
        // DatePicker months are zero-based, so 11 means the twelfth month, as dateStr shows; this
        // range leaves three of the four records.
        pick(R.id.startDate, 2026, 11, 1);
        pick(R.id.endDate, 2026, 11, 5);
        w.findViewById(R.id.sure).performClick();
        records = records(records.getAdapter());
        assertEquals(3, records.getAdapter().getItemCount());
        assertEquals("+350.00", rowAmount(records, 0));
        // A start after the end, or an end before the start, is refused with a toast and leaves
        // the range as it was, so the same three records come back.
        pick(R.id.startDate, 2026, 11, 6);
        assertEquals("开始日期不能大于结束日期", Ui.toast());
        pick(R.id.endDate, 2026, 10, 30);
        assertEquals("结束日期不能小于开始日期", Ui.toast());
        assertEquals("2026-12-01~2026-12-05", text(R.id.dateStr));
        w.findViewById(R.id.sure).performClick();
        records = records(records.getAdapter());
        assertEquals(3, records.getAdapter().getItemCount());

        w.findViewById(R.id.tab_withdraw).performClick();
        EditText amount = (EditText) w.findViewById(R.id.applcationAmount);
        // The field drops a lone 0 as soon as it is typed.
        amount.setText("0");
        assertEquals("", amount.getText().toString());
        // 600 is over the 500.00 balance, so the error tip shows and the submit click must open no
        // new dialog.
        amount.setText("600");
        assertEquals(View.VISIBLE, w.findViewById(R.id.errorTip).getVisibility());
        // Idling first lets any pending dialog appear, so the comparison sees only what the submit
        // click adds.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog before = ShadowDialog.getLatestDialog();
        w.findViewById(R.id.submitApplication).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle();
        // Withdrawing 100 lowers the balance to 400.00, so 450 is over the limit again, and the
        // records gain a -100.00 entry at the top, five in all.
        amount.setText("100");
        w.findViewById(R.id.submitApplication).performClick();
        Ui.until(() -> "提现申请成功！".equals(Ui.toast()));
        Ui.until(() -> "400.00".equals(text(R.id.balance)));
        amount.setText("450");
        assertEquals(View.VISIBLE, w.findViewById(R.id.errorTip).getVisibility());
        w.findViewById(R.id.tab_money).performClick();
        records = records(records.getAdapter());
        assertEquals(5, records.getAdapter().getItemCount());
        assertEquals("-100.00", rowAmount(records, 0));
    }

    @Test
    public void amountRules() {
        EditText amount = (EditText) w.findViewById(R.id.applcationAmount);
        View tip = w.findViewById(R.id.errorTip);
        amount.setText(".5");
        assertEquals("", amount.getText().toString());
        amount.setText("500.01");
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(R.drawable.round_grey_normal, button());
        amount.setText("500");
        assertEquals(View.INVISIBLE, tip.getVisibility());
        assertEquals(R.drawable.round_red_normal, button());
        amount.setText("");
        assertEquals(R.drawable.round_grey_normal, button());
    }

    /**
     * Reads the resource id the submit background was inflated from, which tells the red style
     * from the grey one.
     */
    private int button() {
        return shadowOf(w.findViewById(R.id.submitApplication).getBackground()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) w.findViewById(id)).getText().toString();
    }

    /**
     * Waits for an adapter other than old that is either empty or has rows laid out, because
     * rowAmount reads child views rather than adapter items.
     */
    private RecyclerView records(RecyclerView.Adapter<?> old) {
        RecyclerView list = (RecyclerView) w.findViewById(R.id.cashRecyclerview);
        Ui.until(() -> list.getAdapter() != null && list.getAdapter() != old
                && (list.getAdapter().getItemCount() == 0 || list.getChildCount() > 0));
        return list;
    }

    /**
     * row is a child index, so it works only for rows that are laid out.
     */
    private String rowAmount(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.amount)).getText().toString();
    }

    /**
     * Runs pending transactions so that the dataPicker fragment exists, then sets the date and
     * presses OK; the idle lets the activity's range check and toast run.
     */
    private void pick(int field, int year, int month, int day) {
        w.findViewById(field).performClick();
        w.getFragmentManager().executePendingTransactions();
        DialogFragment f = (DialogFragment) w.getFragmentManager().findFragmentByTag("dataPicker");
        DatePickerDialog d = (DatePickerDialog) f.getDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
