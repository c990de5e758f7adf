/*
 * Looks up the four views of an approver row by id and writes them into an ApproverViewHolder's
 * fields; unbind later clears those fields and its own holder reference.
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

public class ApproverAdapter$ApproverViewHolder_ViewBinding implements Unbinder {
  private ApproverAdapter.ApproverViewHolder target;

  @UiThread
  public ApproverAdapter$ApproverViewHolder_ViewBinding(ApproverAdapter.ApproverViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row has no view with that id or, for the typed
    // ones, the view is of another class.
    target.mSelectIcon = Utils.findRequiredViewAsType(source, R.id.selectIcon, "field 'mSelectIcon'", ImageView.class);
    target.mApproverHeader = Utils.findRequiredViewAsType(source, R.id.approverHeader, "field 'mApproverHeader'", ImageView.class);
    target.mApproverName = Utils.findRequiredViewAsType(source, R.id.approverName, "field 'mApproverName'", TextView.class);
    target.mGapLine = Utils.findRequiredView(source, R.id.gapLine, "field 'mGapLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproverAdapter.ApproverViewHolder target = this.target;
    // Because target is nulled before the fields, a second unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectIcon = null;
    target.mApproverHeader = null;
    target.mApproverName = null;
    target.mGapLine = null;
  }
}
