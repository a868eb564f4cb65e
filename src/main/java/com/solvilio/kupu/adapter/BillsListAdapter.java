/*
 * Feeds a list of MerchantBillVo into an adapter view. Each row shows a bill's period, amount and
 * creation time, and a tap opens MyBillsItemActivity with that bill's id. Row views are recycled
 * through an Item holder stored in the view's tag. The list is held by reference, so changes made
 * by the caller show after the adapter is notified.
 */
package com.solvilio.kupu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.activity.MyBillsItemActivity;
import com.solvilio.kupu.bean.MerchantBillVo;
import com.solvilio.kupu.util.StringUtil;

import java.util.List;

public class BillsListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MerchantBillVo> list;

    public BillsListAdapter(Context mContext, List<MerchantBillVo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // list must not be null; its current size is the row count.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the position rather than the bill.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Item item;
        // Only a new view is inflated and has its three TextViews looked up; a recycled view takes
        // the holder from its tag.
        if (view == null) {
            item = new Item();
            // Inflated with no parent, so the layout_width and layout_height set on item_bills'
            // root are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bills, null);
            item.billTime = (TextView) view.findViewById(R.id.billTime);
            item.billAmount = (TextView) view.findViewById(R.id.billAmount);
            item.createTime = (TextView) view.findViewById(R.id.createTime);
            view.setTag(item);
        } else {
            item = (Item) view.getTag();
        }

        MerchantBillVo bill = list.get(i);
        // The period is the start and end strings joined by "~" with no spaces, for example "A~B".
        item.billTime.setText(bill.getStrStartTime() + "~" + bill.getStrEndTime());
        item.billAmount.setText(StringUtil.FormatNum2(bill.getAmount()));
        item.createTime.setText(bill.getStrCreateTiem());
        // 点击进入该账单的明细
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyBillsItemActivity.class);
                // The bill is read from the list at click time, so the tap opens whatever bill
                // sits at position i then.
                intent.putExtra("billId", list.get(i).getId());
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Holder for one row's three TextViews, so a recycled row does not search its views again.
     */
    class Item {
        TextView billTime, billAmount, createTime;
    }
}
