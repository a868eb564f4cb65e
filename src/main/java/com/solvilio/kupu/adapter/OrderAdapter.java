/*
 * Lists orders in a ListView showing number, creation time, amount and status name. Rows whose
 * status is "0" show a pay and cancel bar. Tapping a row opens OrderInfoActivity with the order
 * id, and pay opens PayActivity with the whole order in a Bundle. Cancel is handed to the
 * onCancelOrderListener that the owner sets.
 */
package com.solvilio.kupu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.activity.OrderInfoActivity;
import com.solvilio.kupu.activity.PayActivity;
import com.solvilio.kupu.bean.OrderBean;
import com.solvilio.kupu.util.StringUtil;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
    private List<OrderBean> list;
    /**
     * Set through setListener; while it is null, cancel taps do nothing.
     */
    private onCancelOrderListener listener;

    public void setListener(onCancelOrderListener listener) {
        this.listener = listener;
    }

    private Context mContext;

    public OrderAdapter(Context mContext, List<OrderBean> list) {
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
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        Item item;
        // A new row is inflated and its views are cached in an Item tag; a recycled row reuses its
        // cached Item.
        if (convertView == null) {
            item = new Item();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order, null);
            item.orderNum = (TextView) convertView.findViewById(R.id.orderNum);
            item.orderTime = (TextView) convertView.findViewById(R.id.orderTime);
            item.orderMoney = (TextView) convertView.findViewById(R.id.orderMoney);
            item.orderType = (TextView) convertView.findViewById(R.id.orderType);
            item.managerLiner = (LinearLayout) convertView.findViewById(R.id.managerLiner);
            item.payBUt = (TextView) convertView.findViewById(R.id.payBut);
            item.cancellBut = (TextView) convertView.findViewById(R.id.cancellBut);
            convertView.setTag(item);
        } else {
            item = (Item) convertView.getTag();
        }
        item.orderNum.setText(list.get(position).getOrderNo());
        item.orderTime.setText(list.get(position).getOrderCreateTimeStr());
        // The amount is shown with a fullwidth yen sign and formatted by FormatNum2.
        item.orderMoney.setText("￥" + StringUtil.FormatNum2(list.get(position).getGoodsAmount()));
        // equals is called on getOrderStatus, so the status must be non-null. Only exactly "0"
        // shows the bar, and the else branch hides it again on recycled rows that showed it
        // before.
        if (list.get(position).getOrderStatus().equals("0"))
            item.managerLiner.setVisibility(View.VISIBLE);
        else
            item.managerLiner.setVisibility(View.GONE);
        item.orderType.setText(list.get(position).getOrderStatusName());
        // All three listeners are set again on every call, so a recycled row's taps refer to its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, OrderInfoActivity.class);
                // Only the order id travels, under the key "orderID".
                it.putExtra("orderID", list.get(position).getId());
                mContext.startActivity(it);
            }
        });
        item.payBUt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PayActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable needs OrderBean to be Serializable; the order is stored under
                // the key "order".
                bundle.putSerializable("order", list.get(position));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        item.cancellBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.cancelOrder(list.get(position));
            }
        });
        return convertView;
    }

    class Item {
        TextView orderNum, orderTime, orderMoney, orderType, payBUt, cancellBut;
        LinearLayout managerLiner;
    }

    /**
     * Implemented by the owner to handle cancellation of the given order.
     */
    public interface onCancelOrderListener {
        void cancelOrder(OrderBean order);
    }
}
