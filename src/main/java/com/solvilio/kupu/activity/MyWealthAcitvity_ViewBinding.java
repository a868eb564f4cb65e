/*
 * Looks up MyWealthAcitvity's views by resource id, stores 24 of them in the activity's fields,
 * and sends clicks on seven of them to the activity's single onClick(View). Those seven clickable
 * views are also held here, so unbind can detach their listeners after it has nulled every
 * activity field. The binding must be built after the layout is set, since each lookup is required
 * and throws when the id is absent. unbind may be called only once.
 */
package com.solvilio.kupu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilio.kupu.R;

public class MyWealthAcitvity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, and that null is what makes a second unbind throw.
   */
  private MyWealthAcitvity target;

  /**
   * These seven copies are kept because unbind nulls the activity's own fields first, so it still
   * needs a reference to each clickable view to remove its listener.
   */
  private View backView;
  private View tabWithdrawView;
  private View tabMoneyView;
  private View startDateView;
  private View endDateView;
  private View sureView;
  private View submitApplicationView;

  @UiThread
  public MyWealthAcitvity_ViewBinding(MyWealthAcitvity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWealthAcitvity_ViewBinding(final MyWealthAcitvity target, View source) {
    this.target = target;

    View view;
    // If R.id.back is absent, findRequiredView throws IllegalStateException, and the message names
    // the field and the method. castView then throws if the view found is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // A DebouncingOnClickListener drops clicks until the main thread has run the re-enable posted
    // after the last handled click, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'mSure' and method 'onClick'");
    target.mSure = Utils.castView(view, R.id.sure, "field 'mSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // startDate and endDate are EditTexts, but they are bound with a click handler too, so taps on
    // them also reach onClick.
    view = Utils.findRequiredView(source, R.id.startDate, "field 'mStartDate' and method 'onClick'");
    target.mStartDate = Utils.castView(view, R.id.startDate, "field 'mStartDate'", EditText.class);
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endDate, "field 'mEndDate' and method 'onClick'");
    target.mEndDate = Utils.castView(view, R.id.endDate, "field 'mEndDate'", EditText.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that have no click handler are bound with findRequiredViewAsType, which finds and
    // casts in one step and keeps no reference in this class.
    target.mApplcationAmount = Utils.findRequiredViewAsType(source, R.id.applcationAmount, "field 'mApplcationAmount'", EditText.class);
    target.mTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_withdraw, "field 'mTabWithdraw' and method 'onClick'");
    target.mTabWithdraw = Utils.castView(view, R.id.tab_withdraw, "field 'mTabWithdraw'", RelativeLayout.class);
    tabWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_money, "field 'mTabMoney' and method 'onClick'");
    target.mTabMoney = Utils.castView(view, R.id.tab_money, "field 'mTabMoney'", RelativeLayout.class);
    tabMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // line_left and line_right are bound as plain View, so the cast succeeds whatever view type
    // the layout uses for them.
    target.mLineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'mLineLeft'", View.class);
    target.mLineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'mLineRight'", View.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    target.mTotalSubsidyAmount = Utils.findRequiredViewAsType(source, R.id.totalSubsidyAmount, "field 'mTotalSubsidyAmount'", TextView.class);
    target.mNoBillMoney = Utils.findRequiredViewAsType(source, R.id.noBillMoney, "field 'mNoBillMoney'", TextView.class);
    target.mCardNum = Utils.findRequiredViewAsType(source, R.id.cardNum, "field 'mCardNum'", TextView.class);
    target.mErrorTip = Utils.findRequiredViewAsType(source, R.id.errorTip, "field 'mErrorTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitApplication, "field 'mSubmitApplication' and method 'onClick'");
    // Whatever view has the submitApplication id in the layout must be a Button, or the cast
    // throws.
    target.mSubmitApplication = Utils.castView(view, R.id.submitApplication, "field 'mSubmitApplication'", Button.class);
    submitApplicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWithDraw = Utils.findRequiredViewAsType(source, R.id.with_draw, "field 'mWithDraw'", LinearLayout.class);
    target.mDateStr = Utils.findRequiredViewAsType(source, R.id.dateStr, "field 'mDateStr'", TextView.class);
    target.mTemp1 = Utils.findRequiredViewAsType(source, R.id.temp1, "field 'mTemp1'", TextView.class);
    target.mTemp2 = Utils.findRequiredViewAsType(source, R.id.temp2, "field 'mTemp2'", TextView.class);
    target.mCashRecyclerview = Utils.findRequiredViewAsType(source, R.id.cashRecyclerview, "field 'mCashRecyclerview'", RecyclerView.class);
    target.mMoneyRecord = Utils.findRequiredViewAsType(source, R.id.money_record, "field 'mMoneyRecord'", LinearLayout.class);
    target.mMainLine = Utils.findRequiredViewAsType(source, R.id.mainLine, "field 'mMainLine'", LinearLayout.class);
    target.mActivityMyBills = Utils.findRequiredViewAsType(source, R.id.activity_my_bills, "field 'mActivityMyBills'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWealthAcitvity target = this.target;
    // This throws on a second call, because this.target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field of the activity is nulled, so the activity keeps no views after unbind;
    // its code reads null from these fields afterwards.
    target.back = null;
    target.mSure = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mApplcationAmount = null;
    target.mTop = null;
    target.mTabWithdraw = null;
    target.mTabMoney = null;
    target.mLineLeft = null;
    target.mLineRight = null;
    target.mBalance = null;
    target.mTotalSubsidyAmount = null;
    target.mNoBillMoney = null;
    target.mCardNum = null;
    target.mErrorTip = null;
    target.mSubmitApplication = null;
    target.mWithDraw = null;
    target.mDateStr = null;
    target.mTemp1 = null;
    target.mTemp2 = null;
    target.mCashRecyclerview = null;
    target.mMoneyRecord = null;
    target.mMainLine = null;
    target.mActivityMyBills = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer hold a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    tabWithdrawView.setOnClickListener(null);
    tabWithdrawView = null;
    tabMoneyView.setOnClickListener(null);
    tabMoneyView = null;
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    submitApplicationView.setOnClickListener(null);
    submitApplicationView = null;
  }
}
