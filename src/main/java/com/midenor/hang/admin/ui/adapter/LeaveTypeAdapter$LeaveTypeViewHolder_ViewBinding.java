/*
 * Looks up a leave-type row's selection icon and label by id into a LeaveTypeViewHolder, and
 * clears both on unbind.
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

public class LeaveTypeAdapter$LeaveTypeViewHolder_ViewBinding implements Unbinder {
  private LeaveTypeAdapter.LeaveTypeViewHolder target;

  @UiThread
  public LeaveTypeAdapter$LeaveTypeViewHolder_ViewBinding(
      LeaveTypeAdapter.LeaveTypeViewHolder target, View source) {
    this.target = target;

    // Both lookups are required and throw, naming the field, if the id is absent or the view has
    // another class.
    target.mSelectedIcon = Utils.findRequiredViewAsType(source, R.id.selectIcon, "field 'mSelectedIcon'", ImageView.class);
    target.mLeaveType = Utils.findRequiredViewAsType(source, R.id.leaveType, "field 'mLeaveType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveTypeAdapter.LeaveTypeViewHolder target = this.target;
    // target is nulled first, so unbind can succeed only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedIcon = null;
    target.mLeaveType = null;
  }
}
