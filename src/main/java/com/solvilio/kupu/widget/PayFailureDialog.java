/*
 * Non-cancelable dialog fragment shown for a failed payment, with the order number and the payable
 * amount cut to two decimals. getInstance stores the order in the arguments, onCreate reads it
 * back into mOrderBean and orderId, and onCreateView then fills the views, so the fragment must be
 * made through getInstance or onCreateView throws on the null order. The order button opens
 * OrderInfoActivity and finishes the host activity; both buttons dismiss the dialog.
 */
package com.solvilio.kupu.widget;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvilio.kupu.R;
import com.solvilio.kupu.activity.OrderInfoActivity;
import com.solvilio.kupu.bean.OrderBean;
import com.solvilio.kupu.util.StringUtil;

public class PayFailureDialog extends DialogFragment {

    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.orderNo)
    TextView mOrderNo;
    @BindView(R.id.orderAmount)
    TextView mOrderAmount;
    @BindView(R.id.goScanner)
    TextView mGoScanner;
    @BindView(R.id.goOrder)
    TextView mGoOrder;
    /**
     * Set in onCreate, which runs before onCreateView reads it.
     */
    private OrderBean mOrderBean;
    private String orderId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_pay_failure_layout, container, false);
        setCancelable(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, rootView);
        mOrderNo.setText(mOrderBean.getOrderNo());
        // The amount is cut, not rounded, to two decimals: "12.345" shows "12.34" and "12" shows
        // "12.00".
        mOrderAmount.setText(StringUtil.FormatNum2(mOrderBean.getPayableAmount()));
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            orderId = mBundle.getString("orderId");
            // Bundle.get returns the stored Serializable, which is cast back to OrderBean.
            mOrderBean = (OrderBean) mBundle.get("order");
            Log.e("onCreate", "orderid===" + orderId);
        }
    }

    /**
     * The order and its id go into the arguments, so they are restored when the fragment is recreated.
     * A null bean throws here.
     */
    public static PayFailureDialog getInstance(OrderBean orderBean) {
        Log.e("getInstance", "orderid===" + orderBean.getId());
        PayFailureDialog failureDialog = new PayFailureDialog();
        Bundle mBundle = new Bundle();
        mBundle.putString("orderId", orderBean.getId());
        mBundle.putSerializable("order", orderBean);
        failureDialog.setArguments(mBundle);
        return failureDialog;
    }

    @OnClick({R.id.goScanner, R.id.goOrder})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.goOrder:
                // The id travels under the extra key "orderID", not the "orderId" key used in the
                // arguments.
                Intent intent = new Intent(getActivity(), OrderInfoActivity.class);

                Log.e("goOrder", "orderid===" + orderId);
                intent.putExtra("orderID", orderId);
                getActivity().startActivity(intent);
                // The host activity is finished after the new one starts, so going back does not
                // return to it.
                getActivity().finish();
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
