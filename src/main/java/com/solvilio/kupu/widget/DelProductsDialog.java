/*
 * Non-cancelable, untitled dialog fragment that inflates dialog_pay_failure_layout and binds its
 * order number, amount and two buttons through ButterKnife. It sets no text, so the views show
 * whatever the layout holds, and either button just dismisses it. The binding made in onCreateView
 * is released in onDestroyView.
 */
package com.solvilio.kupu.widget;

import android.app.DialogFragment;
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

public class DelProductsDialog extends DialogFragment {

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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_pay_failure_layout, container, false);
        setCancelable(false);
        // Window features must be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.goScanner, R.id.goOrder})
    public void clickEvent(View view) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
