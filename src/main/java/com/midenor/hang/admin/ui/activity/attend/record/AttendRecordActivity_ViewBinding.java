/*
 * Connects AttendRecordActivity to its layout: the constructor looks up each required view by id,
 * casts it into the activity's field, and for the five ids that onClick handles attaches a
 * debouncing listener that forwards the click. unbind reverses this once, nulling the fields and
 * removing the listeners; a second call throws.
 */
package com.midenor.hang.admin.ui.activity.attend.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.midenor.hang.admin.R;

public class AttendRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect an earlier unbind.
   */
  private AttendRecordActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View leftBtnView;

  private View signInApplyButtonView;

  private View signOutApplyButtonView;

  private View showPreMonthView;

  private View showNextMonthView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public AttendRecordActivity_ViewBinding(AttendRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendRecordActivity_ViewBinding(final AttendRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is absent
    // from the layout, so each listed id must exist in the content view.
    view = Utils.findRequiredView(source, R.id.leftBtn, "field 'mTitleLeft' and method 'onClick'");
    target.mTitleLeft = Utils.castView(view, R.id.leftBtn, "field 'mTitleLeft'", TextView.class);
    leftBtnView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so rapid taps on
    // one of these views reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up and cast to the field's type.
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTitleCenter'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mTopDate = Utils.findRequiredViewAsType(source, R.id.topDate, "field 'mTopDate'", TextView.class);
    target.mSignInTimeHint = Utils.findRequiredViewAsType(source, R.id.signInTimeHint, "field 'mSignInTimeHint'", TextView.class);
    target.mSignInTimeValue = Utils.findRequiredViewAsType(source, R.id.signInTimeValue, "field 'mSignInTimeValue'", TextView.class);
    target.mSignInStateButton = Utils.findRequiredViewAsType(source, R.id.signInStateButton, "field 'mSignInStateButton'", ImageView.class);
    target.mSignOutTimeHint = Utils.findRequiredViewAsType(source, R.id.signOutTimeHint, "field 'mSignOutTimeHint'", TextView.class);
    target.mSignOutTimeValue = Utils.findRequiredViewAsType(source, R.id.signOutTimeValue, "field 'mSignOutTimeValue'", TextView.class);
    target.mSignOutStateButton = Utils.findRequiredViewAsType(source, R.id.signOutStateButton, "field 'mSignOutStateButton'", ImageView.class);
    target.amLocationIcon = Utils.findRequiredViewAsType(source, R.id.amLocationIcon, "field 'amLocationIcon'", ImageView.class);
    target.mAmAddress = Utils.findRequiredViewAsType(source, R.id.amAddress, "field 'mAmAddress'", TextView.class);
    target.signInOK = Utils.findRequiredViewAsType(source, R.id.signInOK, "field 'signInOK'", TextView.class);
    target.pmLocationIcon = Utils.findRequiredViewAsType(source, R.id.pmLocationIcon, "field 'pmLocationIcon'", ImageView.class);
    target.mPmAddress = Utils.findRequiredViewAsType(source, R.id.pmAddress, "field 'mPmAddress'", TextView.class);
    target.signOutOK = Utils.findRequiredViewAsType(source, R.id.signOutOK, "field 'signOutOK'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signInApplyButton, "field 'mSignInApplyButton' and method 'onClick'");
    target.mSignInApplyButton = Utils.castView(view, R.id.signInApplyButton, "field 'mSignInApplyButton'", TextView.class);
    signInApplyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signOutApplyButton, "field 'mSignOutApplyButton' and method 'onClick'");
    target.mSignOutApplyButton = Utils.castView(view, R.id.signOutApplyButton, "field 'mSignOutApplyButton'", TextView.class);
    signOutApplyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTodayLayout = Utils.findRequiredViewAsType(source, R.id.todayLayout, "field 'mTodayLayout'", ConstraintLayout.class);
    target.mSignInLayout = Utils.findRequiredViewAsType(source, R.id.signInLayout, "field 'mSignInLayout'", ConstraintLayout.class);
    target.mSignOutLayout = Utils.findRequiredViewAsType(source, R.id.signOutLayout, "field 'mSignOutLayout'", ConstraintLayout.class);
    target.mTodayValue = Utils.findRequiredViewAsType(source, R.id.todayValue, "field 'mTodayValue'", TextView.class);
    target.mTodayHint = Utils.findRequiredViewAsType(source, R.id.todayHint, "field 'mTodayHint'", TextView.class);
    target.mXiuxiHint = Utils.findRequiredViewAsType(source, R.id.xiuxiHint, "field 'mXiuxiHint'", TextView.class);
    // The month arrows bind only a method, so the activity has no field for them and only these
    // stored views refer to them.
    view = Utils.findRequiredView(source, R.id.showPreMonth, "method 'onClick'");
    showPreMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showNextMonth, "method 'onClick'");
    showNextMonthView = view;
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
    // The target is captured before this.target is reset, so its fields can still be cleared
    // below.
    AttendRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references; any later use of them in the
    // activity finds null.
    target.mTitleLeft = null;
    target.mTitleCenter = null;
    target.mCalendarView = null;
    target.mTopDate = null;
    target.mSignInTimeHint = null;
    target.mSignInTimeValue = null;
    target.mSignInStateButton = null;
    target.mSignOutTimeHint = null;
    target.mSignOutTimeValue = null;
    target.mSignOutStateButton = null;
    target.amLocationIcon = null;
    target.mAmAddress = null;
    target.signInOK = null;
    target.pmLocationIcon = null;
    target.mPmAddress = null;
    target.signOutOK = null;
    target.mSignInApplyButton = null;
    target.mSignOutApplyButton = null;
    target.mTodayLayout = null;
    target.mSignInLayout = null;
    target.mSignOutLayout = null;
    target.mTodayValue = null;
    target.mTodayHint = null;
    target.mXiuxiHint = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    signInApplyButtonView.setOnClickListener(null);
    signInApplyButtonView = null;
    signOutApplyButtonView.setOnClickListener(null);
    signOutApplyButtonView = null;
    showPreMonthView.setOnClickListener(null);
    showPreMonthView = null;
    showNextMonthView.setOnClickListener(null);
    showNextMonthView = null;
  }
}
