/*
 * Finds the five child views of a leave approval row by resource id and stores them in the given
 * holder's fields; unbind later nulls the same fields and the stored holder. Construction must
 * come first, and unbind works only once: a second call finds the holder reference already null
 * and throws.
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

public class ApproveLeaveAdapter$ConfirmViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  private ApproveLeaveAdapter.ConfirmViewHolder target;

  @UiThread
  public ApproveLeaveAdapter$ConfirmViewHolder_ViewBinding(ApproveLeaveAdapter.ConfirmViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the row lacks the id or the view has
    // another type.
    target.mUserHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'mUserHeader'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", TextView.class);
    target.mLeaveDuration = Utils.findRequiredViewAsType(source, R.id.leaveDuration, "field 'mLeaveDuration'", TextView.class);
    target.mLeaveType = Utils.findRequiredViewAsType(source, R.id.leaveType, "field 'mLeaveType'", TextView.class);
    target.mApproveState = Utils.findRequiredViewAsType(source, R.id.approveState, "field 'mApproveState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveLeaveAdapter.ConfirmViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHeader = null;
    target.mUserName = null;
    target.mLeaveDuration = null;
    target.mLeaveType = null;
    target.mApproveState = null;
  }
}
