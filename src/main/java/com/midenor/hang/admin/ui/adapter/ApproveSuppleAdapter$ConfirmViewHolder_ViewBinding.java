/*
 * Finds the four child views of a supple approval row by resource id and stores them in the
 * holder, then nulls them on unbind, which may run only once. The status view is a TextView here
 * because the adapter sets its text and colour.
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

public class ApproveSuppleAdapter$ConfirmViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws on it.
   */
  private ApproveSuppleAdapter.ConfirmViewHolder target;

  @UiThread
  public ApproveSuppleAdapter$ConfirmViewHolder_ViewBinding(ApproveSuppleAdapter.ConfirmViewHolder target,
      View source) {
    this.target = target;

    // Throws with the field name if the row lacks the id or the view has another type.
    target.mUserHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'mUserHeader'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", TextView.class);
    target.mSuppleTimeValue = Utils.findRequiredViewAsType(source, R.id.suppleTimeValue, "field 'mSuppleTimeValue'", TextView.class);
    target.mApproveState = Utils.findRequiredViewAsType(source, R.id.approveState, "field 'mApproveState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveSuppleAdapter.ConfirmViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHeader = null;
    target.mUserName = null;
    target.mSuppleTimeValue = null;
    target.mApproveState = null;
  }
}
