/*
 * ButterKnife binding for AttendCountActivity. The constructor finds the layout's views under a
 * root view and stores them in the activity's fields. The start and end date labels are both
 * fields and click targets, and the back button is a click target only. All three route to onClick
 * through debouncing listeners, and the binding keeps those views so unbind can detach them.
 * unbind clears every field and listener, and may run only once.
 */
package com.midenor.hang.admin.ui.activity.attend.count;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class AttendCountActivity_ViewBinding implements Unbinder {
  private AttendCountActivity target;

  /**
   * view2131296731, view2131296417 and view2131296506 hold startTimeValue, endTimeValue and
   * leftBtn, kept only so unbind can remove their listeners.
   */
  private View view2131296731;

  private View view2131296417;

  private View view2131296506;

  @UiThread
  public AttendCountActivity_ViewBinding(AttendCountActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendCountActivity_ViewBinding(final AttendCountActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterBtn = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mCenterBtn'", TextView.class);
    // A view that is both field and click target is found once and then type-checked by castView,
    // so the same View object gets the field and the listener. Either call throws, naming the
    // field, if the id is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.startTimeValue, "field 'mStartTimeValue' and method 'onClick'");
    target.mStartTimeValue = Utils.castView(view, R.id.startTimeValue, "field 'mStartTimeValue'", TextView.class);
    view2131296731 = view;
    // DebouncingOnClickListener drops a click arriving before an earlier debounced click has been
    // reset, so a double tap does not open the calendar twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTimeValue, "field 'mEndTimeValue' and method 'onClick'");
    target.mEndTimeValue = Utils.castView(view, R.id.endTimeValue, "field 'mEndTimeValue'", TextView.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are display-only fields with no listener.
    target.mUserHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'mUserHeader'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", TextView.class);
    target.mEmployeePost = Utils.findRequiredViewAsType(source, R.id.employeePost, "field 'mEmployeePost'", TextView.class);
    target.mPunchDays = Utils.findRequiredViewAsType(source, R.id.punchDays, "field 'mPunchDays'", TextView.class);
    target.mWorkDayValue = Utils.findRequiredViewAsType(source, R.id.workDayValue, "field 'mWorkDayValue'", TextView.class);
    target.mFreeDayValue = Utils.findRequiredViewAsType(source, R.id.freeDayValue, "field 'mFreeDayValue'", TextView.class);
    target.mLeaveValue = Utils.findRequiredViewAsType(source, R.id.leaveValue, "field 'mLeaveValue'", TextView.class);
    target.mLatterValue = Utils.findRequiredViewAsType(source, R.id.latterValue, "field 'mLatterValue'", TextView.class);
    target.mPreviewValue = Utils.findRequiredViewAsType(source, R.id.previewValue, "field 'mPreviewValue'", TextView.class);
    target.mLackCardValue = Utils.findRequiredViewAsType(source, R.id.lackCardValue, "field 'mLackCardValue'", TextView.class);
    target.mAbsenteeismValue = Utils.findRequiredViewAsType(source, R.id.absenteeismValue, "field 'mAbsenteeismValue'", TextView.class);
    // The back button is bound only for its click and gets no field.
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Like the two date labels, it calls the one onClick, which switches on view id.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendCountActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.mCenterBtn = null;
    target.mStartTimeValue = null;
    target.mEndTimeValue = null;
    target.mUserHeader = null;
    target.mUserName = null;
    target.mEmployeePost = null;
    target.mPunchDays = null;
    target.mWorkDayValue = null;
    target.mFreeDayValue = null;
    target.mLeaveValue = null;
    target.mLatterValue = null;
    target.mPreviewValue = null;
    target.mLackCardValue = null;
    target.mAbsenteeismValue = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
  }
}
