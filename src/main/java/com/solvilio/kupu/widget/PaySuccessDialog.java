/*
 * Non-cancelable dialog fragment shown after a successful payment, with the order number and the
 * payable amount cut to two decimals. getInstance puts the order into the arguments, onCreate
 * reads it back, and onCreateView fills the views from it, so the fragment must come from
 * getInstance or the null order throws. The scanner button only dismisses; the order button
 * dismisses, opens OrderInfoActivity for the order's id and finishes the host activity.
 */
package com.solvilio.kupu.widget;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class PaySuccessDialog extends DialogFragment {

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
    private OrderBean mOrderBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_pay_success_layout, container, false);
        setCancelable(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, rootView);
        mOrderNo.setText(mOrderBean.getOrderNo());
        // FormatNum2 cuts rather than rounds, so "8.999" shows "8.99".
        mOrderAmount.setText(StringUtil.FormatNum2(mOrderBean.getPayableAmount()));
        return rootView;
    }

    /**
     * A null order is stored as is and fails only later, when onCreateView reads it.
     */
    public static PaySuccessDialog getInstance(OrderBean orderBean) {
        PaySuccessDialog successDialog = new PaySuccessDialog();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("order", orderBean);
        successDialog.setArguments(mBundle);
        return successDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // onCreate runs before onCreateView, so the order is ready when the views are filled.
            mOrderBean = (OrderBean) mBundle.get("order");
        }
    }

    @OnClick({R.id.goScanner, R.id.goOrder})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.goScanner:
                dismiss();
                break;
            case R.id.goOrder:
                dismiss();
                Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                // The id is taken from the order itself and sent under the extra key "orderID".
                intent.putExtra("orderID", mOrderBean.getId());
                getActivity().startActivity(intent);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
