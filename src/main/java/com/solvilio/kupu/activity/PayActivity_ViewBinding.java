/*
 * Looks up PayActivity's views by resource id and stores all sixteen in the activity's fields.
 * Clicks on six of them go to the activity's onClick(View): back, the two scanner rows, the two
 * self-pay rows and goPay. Those six views are also held here, so unbind can take their listeners
 * off after nulling the activity fields. unbind may run only once.
 */
package com.solvilio.kupu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilio.kupu.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, and that null makes any later unbind call throw.
   */
  private PayActivity target;

  /**
   * The six clickable views are kept separately because unbind nulls the activity's fields before
   * it removes the listeners.
   */
  private View backView;
  private View wxscannerView;
  private View alipayscannerView;
  private View wxselfView;
  private View alipayselfView;
  private View goPayView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Searching from the decor view reaches every view in the window, so this needs setContentView
    // to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the field and the method if the id is
    // missing. castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Debounced, so a second click that arrives before the main thread re-enables clicks is
    // dropped and a fast double tap pays or navigates only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here to alipayImg1 only display data, so they are found and cast in one call
    // and no reference is kept in this class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // In this layout rightMenu has to be an ImageView, or the cast throws.
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.rightMenu, "field 'rightMenu'", ImageView.class);
    target.scannerImage = Utils.findRequiredViewAsType(source, R.id.scannerImage, "field 'scannerImage'", ImageView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.orderId, "field 'orderId'", TextView.class);
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.orderAmount, "field 'orderAmount'", TextView.class);
    target.wxImg = Utils.findRequiredViewAsType(source, R.id.wxImg, "field 'wxImg'", ImageView.class);
    target.alipayImg = Utils.findRequiredViewAsType(source, R.id.alipayImg, "field 'alipayImg'", ImageView.class);
    target.selfPay = Utils.findRequiredViewAsType(source, R.id.selfPay, "field 'selfPay'", TextView.class);
    target.wxImg1 = Utils.findRequiredViewAsType(source, R.id.wxImg1, "field 'wxImg1'", ImageView.class);
    target.alipayImg1 = Utils.findRequiredViewAsType(source, R.id.alipayImg1, "field 'alipayImg1'", ImageView.class);
    // The four payment-method rows are LinearLayouts; a tap anywhere in a row reaches onClick with
    // the row itself as the view.
    view = Utils.findRequiredView(source, R.id.wxscanner, "field 'wxscanner' and method 'onClick'");
    target.wxscanner = Utils.castView(view, R.id.wxscanner, "field 'wxscanner'", LinearLayout.class);
    wxscannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipayscanner, "field 'alipayscanner' and method 'onClick'");
    target.alipayscanner = Utils.castView(view, R.id.alipayscanner, "field 'alipayscanner'", LinearLayout.class);
    alipayscannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxself, "field 'wxself' and method 'onClick'");
    target.wxself = Utils.castView(view, R.id.wxself, "field 'wxself'", LinearLayout.class);
    wxselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipayself, "field 'alipayself' and method 'onClick'");
    target.alipayself = Utils.castView(view, R.id.alipayself, "field 'alipayself'", LinearLayout.class);
    alipayselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goPay, "field 'goPay' and method 'onClick'");
    // goPay must be an AppCompatButton; a plain Button with this id would fail the cast.
    target.goPay = Utils.castView(view, R.id.goPay, "field 'goPay'", AppCompatButton.class);
    goPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // this.target is cleared before the fields, so a repeated unbind throws instead of nulling
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field of the activity is null, and code that runs later must not use
    // them.
    target.back = null;
    target.title = null;
    target.rightMenu = null;
    target.scannerImage = null;
    target.orderId = null;
    target.orderAmount = null;
    target.wxImg = null;
    target.alipayImg = null;
    target.selfPay = null;
    target.wxImg1 = null;
    target.alipayImg1 = null;
    target.wxscanner = null;
    target.alipayscanner = null;
    target.wxself = null;
    target.alipayself = null;
    target.goPay = null;

    // Clearing each listener frees the captured target, so the views no longer keep the activity
    // alive.
    backView.setOnClickListener(null);
    backView = null;
    wxscannerView.setOnClickListener(null);
    wxscannerView = null;
    alipayscannerView.setOnClickListener(null);
    alipayscannerView = null;
    wxselfView.setOnClickListener(null);
    wxselfView = null;
    alipayselfView.setOnClickListener(null);
    alipayselfView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;
  }
}
