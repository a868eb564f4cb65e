/*
 * Finds ScannerActivity's back button, title and right menu by id. Clicks on back and on the right
 * menu go to the activity's ClickEvent(View), which tells them apart by view id. unbind nulls the
 * three fields, then removes both listeners, and throws if called a second time.
 */
package com.solvilio.kupu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilio.kupu.R;

public class ScannerActivity_ViewBinding implements Unbinder {
  private ScannerActivity target;

  private View backView;
  /**
   * Kept so unbind can still remove the listener after mRightMenu has been nulled.
   */
  private View rightMenuView;

  @UiThread
  public ScannerActivity_ViewBinding(ScannerActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if R.id.back is missing. The message names both mBack and ClickEvent.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'ClickEvent'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is debounced, so a rapid second tap is dropped before it reaches ClickEvent.
        target.ClickEvent(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightMenu, "field 'mRightMenu' and method 'ClickEvent'");
    // rightMenu must be a TextView in this activity's layout, or the cast throws.
    target.mRightMenu = Utils.castView(view, R.id.rightMenu, "field 'mRightMenu'", TextView.class);
    rightMenuView = view;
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
    ScannerActivity target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mRightMenu = null;

    // Removing the listeners releases the captured activity from both views.
    backView.setOnClickListener(null);
    backView = null;
    rightMenuView.setOnClickListener(null);
    rightMenuView = null;
  }
}
