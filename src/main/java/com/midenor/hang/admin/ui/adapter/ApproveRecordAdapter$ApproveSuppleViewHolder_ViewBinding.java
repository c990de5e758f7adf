/*
 * Finds the seven child views of a supple record row by resource id and stores them in the holder,
 * then nulls them on unbind. It shares most ids with the leave record row, but it has a single
 * supple time view in place of the date, leave-type, start, end and duration views. A second
 * unbind throws because the holder reference is already null.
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

public class ApproveRecordAdapter$ApproveSuppleViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check on it stops a double release.
   */
  private ApproveRecordAdapter.ApproveSuppleViewHolder target;

  @UiThread
  public ApproveRecordAdapter$ApproveSuppleViewHolder_ViewBinding(
      ApproveRecordAdapter.ApproveSuppleViewHolder target, View source) {
    this.target = target;

    target.mUserHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'mUserHeader'", ImageView.class);
    // The status view is an ImageView here, matching the setImageResource call in the record
    // adapter.
    target.mApproveState = Utils.findRequiredViewAsType(source, R.id.approveState, "field 'mApproveState'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", TextView.class);
    target.mApproveTypeValue = Utils.findRequiredViewAsType(source, R.id.approveTypeValue, "field 'mApproveTypeValue'", TextView.class);
    target.mSuppleTimeValue = Utils.findRequiredViewAsType(source, R.id.suppleTimeValue, "field 'mSuppleTimeValue'", TextView.class);
    target.mReasonValue = Utils.findRequiredViewAsType(source, R.id.reasonValue, "field 'mReasonValue'", TextView.class);
    target.mApprovePerson = Utils.findRequiredViewAsType(source, R.id.approvePerson, "field 'mApprovePerson'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveRecordAdapter.ApproveSuppleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHeader = null;
    target.mApproveState = null;
    target.mUserName = null;
    target.mApproveTypeValue = null;
    target.mSuppleTimeValue = null;
    target.mReasonValue = null;
    target.mApprovePerson = null;
  }
}
