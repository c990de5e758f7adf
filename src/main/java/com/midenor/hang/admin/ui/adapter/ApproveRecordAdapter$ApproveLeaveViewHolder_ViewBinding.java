/*
 * Finds the eleven child views of a leave row in the approval record list by resource id and
 * stores them in the holder's fields, then nulls them on unbind. Here the row's status is an
 * ImageView, not the TextView used under the same id in the pending-approval rows, so this binding
 * fits only the leave record layout. Unbind must come after construction and may run only once; a
 * second call throws because the holder reference is already null.
 */
package com.midenor.hang.admin.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class ApproveRecordAdapter$ApproveLeaveViewHolder_ViewBinding implements Unbinder {
  /**
   * Filled by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private ApproveRecordAdapter.ApproveLeaveViewHolder target;

  @UiThread
  public ApproveRecordAdapter$ApproveLeaveViewHolder_ViewBinding(
      ApproveRecordAdapter.ApproveLeaveViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw with the field name. A
    // layout lacking any of these eleven ids therefore fails as soon as the row is created.
    target.mUserHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'mUserHeader'", ImageView.class);
    target.mApproveState = Utils.findRequiredViewAsType(source, R.id.approveState, "field 'mApproveState'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", TextView.class);
    target.mApproveDateValue = Utils.findRequiredViewAsType(source, R.id.approveDateValue, "field 'mApproveDateValue'", TextView.class);
    target.mApproveTypeValue = Utils.findRequiredViewAsType(source, R.id.approveTypeValue, "field 'mApproveTypeValue'", TextView.class);
    target.mLeaveTypeValue = Utils.findRequiredViewAsType(source, R.id.leaveTypeValue, "field 'mLeaveTypeValue'", TextView.class);
    target.mStartTimeValue = Utils.findRequiredViewAsType(source, R.id.startTimeValue, "field 'mStartTimeValue'", TextView.class);
    target.mEndTimeValue = Utils.findRequiredViewAsType(source, R.id.endTimeValue, "field 'mEndTimeValue'", TextView.class);
    target.mDurationValue = Utils.findRequiredViewAsType(source, R.id.durationValue, "field 'mDurationValue'", TextView.class);
    target.mReasonValue = Utils.findRequiredViewAsType(source, R.id.reasonValue, "field 'mReasonValue'", TextView.class);
    target.mApprovePerson = Utils.findRequiredViewAsType(source, R.id.approvePerson, "field 'mApprovePerson'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveRecordAdapter.ApproveLeaveViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHeader = null;
    target.mApproveState = null;
    target.mUserName = null;
    target.mApproveDateValue = null;
    target.mApproveTypeValue = null;
    target.mLeaveTypeValue = null;
    target.mStartTimeValue = null;
    target.mEndTimeValue = null;
    target.mDurationValue = null;
    target.mReasonValue = null;
    target.mApprovePerson = null;
  }
}
