/*
 * Shows each string of an array as a plain padded TextView. The same getView also serves the
 * dropdown, because getDropDownView is not overridden.
 */
package com.solvilio.kupu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MySpinnerAdapter extends BaseAdapter {
    private Context mContext;
    private String[] items;

    public MySpinnerAdapter(Context mContext, String[] items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is cast straight to TextView, which holds because this adapter only ever
        // creates TextViews.
        TextView text = (TextView) view;
        if (text == null) {
            // Converts 8 dp to pixels; at a density of 2.0 this gives 16 px on each side.
            int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            text = new TextView(mContext);
            text.setPadding(padding, padding, padding, padding);
        }
        text.setText(items[i]);
        return text;
    }
}
