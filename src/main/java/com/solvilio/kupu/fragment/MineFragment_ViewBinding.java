/*
 * Connects MineFragment's layout to its fields and click handler. The constructor looks up each
 * view by id in the inflated source, stores the typed view in the fragment's field and attaches a
 * listener that passes the clicked view to ClickEvent. Every view given a listener is also kept
 * here so that unbind can remove the listener later. unbind may run only once, and a second call
 * throws.
 */
package com.solvilio.kupu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilio.kupu.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as released.
   */
  private MineFragment target;

  private View myBillsButView;
  private View myBillsListView;
  private View myOrderButView;
  private View updatePassWordView;
  private View loginOutButView;
  private View aboutsView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is of another class; the quoted text
    // names the field in that error.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    View view;
    // Fetched as a plain View first because the same instance is both the field and the click
    // source; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.myBillsBut, "field 'myBillsBut' and method 'ClickEvent'");
    target.myBillsBut = Utils.castView(view, R.id.myBillsBut, "field 'myBillsBut'", RelativeLayout.class);
    myBillsButView = view;
    // DebouncingOnClickListener drops a tap that follows another too closely, so a quick double
    // tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myBillsList, "field 'myBillsList' and method 'ClickEvent'");
    target.myBillsList = Utils.castView(view, R.id.myBillsList, "field 'myBillsList'", RelativeLayout.class);
    myBillsListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myOrderBut, "field 'myOrderBut' and method 'ClickEvent'");
    target.myOrderBut = Utils.castView(view, R.id.myOrderBut, "field 'myOrderBut'", RelativeLayout.class);
    myOrderButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updatePassWord, "field 'updatePassWord' and method 'ClickEvent'");
    target.updatePassWord = Utils.castView(view, R.id.updatePassWord, "field 'updatePassWord'", RelativeLayout.class);
    updatePassWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginOutBut, "field 'loginOutBut' and method 'ClickEvent'");
    target.loginOutBut = Utils.castView(view, R.id.loginOutBut, "field 'loginOutBut'", Button.class);
    loginOutButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickEvent(p0);
      }
    });
    // abouts has only a click binding and no field in the fragment, so unbind removes its listener
    // but nulls no field for it.
    view = Utils.findRequiredView(source, R.id.abouts, "method 'ClickEvent'");
    aboutsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the remaining steps, which run on the local copy; a later call then
    // hits the check above.
    this.target = null;

    target.userImage = null;
    target.userName = null;
    target.myBillsBut = null;
    target.myBillsList = null;
    target.myOrderBut = null;
    target.updatePassWord = null;
    target.loginOutBut = null;

    // Removing each listener stops the view from holding an inner class that points at the
    // fragment.
    myBillsButView.setOnClickListener(null);
    myBillsButView = null;
    myBillsListView.setOnClickListener(null);
    myBillsListView = null;
    myOrderButView.setOnClickListener(null);
    myOrderButView = null;
    updatePassWordView.setOnClickListener(null);
    updatePassWordView = null;
    loginOutButView.setOnClickListener(null);
    loginOutButView = null;
    aboutsView.setOnClickListener(null);
    aboutsView = null;
  }
}
