/*
 * Looks up the six views of an attendance-confirmation row by id and writes them into a
 * ConfirmViewHolder's fields; unbind clears them again and drops the holder reference.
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

public class AttendConfirmAdapter$ConfirmViewHolder_ViewBinding implements Unbinder {
  private AttendConfirmAdapter.ConfirmViewHolder target;

  @UiThread
  public AttendConfirmAdapter$ConfirmViewHolder_ViewBinding(
      AttendConfirmAdapter.ConfirmViewHolder target, View source) {
    // The holder is kept so unbind can reach the same fields later.
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws an exception that
    // names the field.
    target.mUserHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'mUserHeader'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", TextView.class);
    target.mPunchState = Utils.findRequiredViewAsType(source, R.id.punchState, "field 'mPunchState'", TextView.class);
    target.mEmployeePost = Utils.findRequiredViewAsType(source, R.id.employeePost, "field 'mEmployeePost'", TextView.class);
    target.mPunchDate = Utils.findRequiredViewAsType(source, R.id.punchDate, "field 'mPunchDate'", TextView.class);
    target.mConfirmState = Utils.findRequiredViewAsType(source, R.id.confirmState, "field 'mConfirmState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendConfirmAdapter.ConfirmViewHolder target = this.target;
    // target is nulled before the fields are cleared, so calling unbind twice throws here rather
    // than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHeader = null;
    target.mUserName = null;
    target.mPunchState = null;
    target.mEmployeePost = null;
    target.mPunchDate = null;
    target.mConfirmState = null;
  }
}
