/*
 * A dialog fragment that opens a system date picker set to today. When a date is chosen, it sends
 * the date both as yyyy-MM-dd text and as a Calendar to the one listener set through
 * setOnDataSetListener. That listener must be set before the user confirms a date.
 */
package com.solvilio.kupu.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择框，默认今天，选中后以 yyyy-MM-dd 回调
 */
public class MyDatePickerDialog extends DialogFragment {
    private onDataChangeListener mListener;

    public void setOnDataSetListener(onDataChangeListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Calendar.MONTH is zero-based, and so is DatePickerDialog's month, so today's fields are
        // passed through unchanged.
        Calendar today = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                // clear() zeroes every field, so the Calendar handed on holds midnight of the
                // chosen day rather than the current time of day.
                c.clear();
                c.set(year, month, dayOfMonth);
                // The picker's zero-based month goes straight into Calendar.set, so month 0 is
                // formatted as 01 with no adjustment.
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.getTime());
                mListener.onDateSet(date, c);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    public interface onDataChangeListener {
        void onDateSet(String date, Calendar c);
    }
}
