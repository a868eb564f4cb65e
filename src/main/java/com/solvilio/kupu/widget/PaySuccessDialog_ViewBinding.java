/*
 * Binds PaySuccessDialog's four TextView fields to views in its layout and sends clicks on the two
 * buttons to its clickEvent. The constructor fails when a required view is missing or has the
 * wrong type, naming the field in the message. unbind undoes every step so neither the dialog nor
 * the listeners keep the views alive, and it may run only once.
 */
package com.solvilio.kupu.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilio.kupu.R;

public class PaySuccessDialog_ViewBinding implements Unbinder {
  private PaySuccessDialog target;

  /**
   * Kept so unbind can remove the click listeners from these views.
   */
  private View view2131493094;

  private View view2131493095;

  @UiThread
  public PaySuccessDialog_ViewBinding(PaySuccessDialog target, View source) {
    this.target = target;

    View view;
    target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.orderNo, "field 'mOrderNo'", TextView.class);
    target.mOrderAmount = Utils.findRequiredViewAsType(source, R.id.orderAmount, "field 'mOrderAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goScanner, "field 'mGoScanner' and method 'clickEvent'");
    target.mGoScanner = Utils.castView(view, R.id.goScanner, "field 'mGoScanner'", TextView.class);
    view2131493094 = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goOrder, "field 'mGoOrder' and method 'clickEvent'");
    target.mGoOrder = Utils.castView(view, R.id.goOrder, "field 'mGoOrder'", TextView.class);
    view2131493095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessDialog target = this.target;
    // Clearing target before the fields makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderNo = null;
    target.mOrderAmount = null;
    target.mGoScanner = null;
    target.mGoOrder = null;

    view2131493094.setOnClickListener(null);
    view2131493094 = null;
    view2131493095.setOnClickListener(null);
    view2131493095 = null;
  }
}
