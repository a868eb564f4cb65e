/*
 * Loads one order from the server and fills the detail screen with it. onCreate looks up the
 * views, then passes the "orderID" extra to getData. getData requests BaseUrl.mordersID with the
 * id appended, through EasyHttpUtil. On success, Gson parses the body into a MerchantOrderVO and
 * showOrder writes the header fields, then appends one text row for each item, each payment and
 * each log entry. A failed request is only logged, so the views keep whatever the layout gave
 * them.
 */
package com.solvilio.kupu.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilio.kupu.R;
import com.solvilio.kupu.bean.MerchantOrderItemVO;
import com.solvilio.kupu.bean.MerchantOrderLogVO;
import com.solvilio.kupu.bean.MerchantOrderPaymentVO;
import com.solvilio.kupu.bean.MerchantOrderVO;
import com.solvilio.kupu.net.BaseUrl;
import com.solvilio.kupu.util.EasyHttpUtil;
import com.solvilio.kupu.util.StatusBarUtil;
import com.solvilio.kupu.util.StringUtil;
import com.google.gson.Gson;

/**
 * One order's detail, for the id in the "orderID" extra: amounts, times, items, payments and
 * status log.
 */
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "OrderInfoActivity";
    /**
     * Set to this in onCreate; it serves as the context for the request and for each row TextView.
     */
    private Context mContext;
    private TextView mOrderNo, mOrderStatus, mGoodsAmount, mDiscountAmount, mPayableAmount,
            mOrderCreateTime, mPayedTime;
    private LinearLayout mItemsList, mPaymentsList, mLogsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.kp_red), 0);
        mContext = this;
        findViewById(R.id.back).setOnClickListener(this);
        mOrderNo = (TextView) findViewById(R.id.orderNo);
        mOrderStatus = (TextView) findViewById(R.id.orderStatus);
        mGoodsAmount = (TextView) findViewById(R.id.goodsAmount);
        mDiscountAmount = (TextView) findViewById(R.id.discountAmount);
        mPayableAmount = (TextView) findViewById(R.id.payableAmount);
        mOrderCreateTime = (TextView) findViewById(R.id.orderCreateTime);
        mPayedTime = (TextView) findViewById(R.id.payedTime);
        mItemsList = (LinearLayout) findViewById(R.id.itemsList);
        mPaymentsList = (LinearLayout) findViewById(R.id.paymentsList);
        mLogsList = (LinearLayout) findViewById(R.id.logsList);
        // All views are looked up before this call, since the success callback writes into them.
        getData(getIntent().getStringExtra("orderID"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    private void getData(String id) {
        // The id is appended straight to the base path; for example, id "42" requests
        // BaseUrl.mordersID + "42".
        EasyHttpUtil.get(mContext, BaseUrl.mordersID + id, new EasyHttpUtil.Callback() {
            @Override
            public void success(int statusCode, String content) {
                // The body must be one order object whose keys match MerchantOrderVO's fields.
                showOrder(new Gson().fromJson(content, MerchantOrderVO.class));
            }

            @Override
            public void fail() {
                Log.e(TAG, "fail: order detail");
            }
        });
    }

    private void showOrder(MerchantOrderVO order) {
        mOrderNo.setText(order.getOrderNo());
        mOrderStatus.setText(order.getOrderStatusName());
        mGoodsAmount.setText(StringUtil.FormatNum2(order.getGoodsAmount()));
        mDiscountAmount.setText(StringUtil.FormatNum2(order.getDiscountAmount()));
        mPayableAmount.setText(StringUtil.FormatNum2(order.getPayableAmount()));
        mOrderCreateTime.setText(order.getOrderCreateTime());
        mPayedTime.setText(order.getPayedTime() == null ? "" : order.getPayedTime());
        // Rows are appended, never replaced, so the containers show only one order because
        // showOrder runs once per getData.
        for (MerchantOrderItemVO item : order.getItems()) {
            // Each item becomes one line of product name and quantity; for example, name "Tea"
            // with quantity "2" gives "Tea x 2".
            addRow(mItemsList, item.getProductName() + " x " + item.getQuantity());
        }
        for (MerchantOrderPaymentVO payment : order.getPayments()) {
            // Each payment row shows the mode name, two spaces, then the amount formatted by
            // FormatNum2.
            addRow(mPaymentsList, payment.getPaymentModeName() + "  " + StringUtil.FormatNum2(payment.getAmount()));
        }
        for (MerchantOrderLogVO log : order.getLogs()) {
            addRow(mLogsList, log.getCurrentStatusName() + "  " + log.getOperateTime());
        }
    }

    /**
     * Builds an unstyled TextView with default layout params and adds it at the end of the given
     * container.
     */
    private void addRow(LinearLayout list, String text) {
        TextView row = new TextView(mContext);
        row.setText(text);
        list.addView(row);
    }
}
