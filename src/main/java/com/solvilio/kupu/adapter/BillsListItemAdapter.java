/*
 * Shows merchant bill items in a ListView, one row per list entry with order number, payment time,
 * amount formatted by StringUtil.FormatNum2, and payment mode name. Rows are recycled through a
 * holder kept in the view's tag.
 */
package com.solvilio.kupu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.bean.MerchantBillItemVo;
import com.solvilio.kupu.util.StringUtil;

import java.util.List;

public class BillsListItemAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is stored by reference. Changes made to the caller's list appear once the adapter
     * is notified.
     */
    private List<MerchantBillItemVo> list;

    public BillsListItemAdapter(Context mContext, List<MerchantBillItemVo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow row order rather than the bill.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Item item;
        // Views are inflated and looked up only for a new row. A recycled view already carries its
        // Item in its tag, which avoids repeated findViewById calls.
        if (view == null) {
            item = new Item();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_billsitem, null);
            item.orderNo = (TextView) view.findViewById(R.id.orderNo);
            item.paymentTime = (TextView) view.findViewById(R.id.paymentTime);
            item.payableAmount = (TextView) view.findViewById(R.id.payableAmount);
            item.paymentModeName = (TextView) view.findViewById(R.id.paymentModeName);
            view.setTag(item);
        } else {
            item = (Item) view.getTag();
        }

        item.orderNo.setText(list.get(i).getOrderNo());
        item.paymentTime.setText(list.get(i).getStrPaymentTime());
        item.payableAmount.setText(StringUtil.FormatNum2(list.get(i).getPayableAmount()));
        item.paymentModeName.setText(list.get(i).getPaymentModeName());
        return view;
    }

    /**
     * Caches the four TextViews of one row.
     */
    class Item {
        TextView orderNo, paymentTime, payableAmount, paymentModeName;
    }
}
