/*
 * Wires ChangePassWordSuccessActivity's views. The constructor finds back and loginAgain in the
 * source view, casts them into the target's fields and routes each view's clicks to onClickEvent
 * through a debouncing listener. It keeps the two views so that unbind can detach their listeners
 * and null the fields. unbind works once; a second call throws IllegalStateException.
 */
package com.solvilio.kupu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilio.kupu.R;

public class ChangePassWordSuccessActivity_ViewBinding implements Unbinder {
  private ChangePassWordSuccessActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View view2131492986;

  private View view2131492987;

  @UiThread
  public ChangePassWordSuccessActivity_ViewBinding(ChangePassWordSuccessActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassWordSuccessActivity_ViewBinding(final ChangePassWordSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClickEvent'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131492986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginAgain, "field 'loginAgain' and method 'onClickEvent'");
    target.loginAgain = Utils.castView(view, R.id.loginAgain, "field 'loginAgain'", Button.class);
    view2131492987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassWordSuccessActivity target = this.target;
    // target works as the bound flag: a null value means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.loginAgain = null;

    view2131492986.setOnClickListener(null);
    view2131492986 = null;
    view2131492987.setOnClickListener(null);
    view2131492987 = null;
  }
}
