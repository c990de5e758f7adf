/*
 * Wires the five text views of a RepairViewHolder to its row: title, status, date, address and
 * reporter are each looked up by id and must exist and be a TextView. unbind nulls all five fields
 * along with the stored target.
 */
package com.midenor.hang.admin.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class RepairAdminAdapter$RepairViewHolder_ViewBinding implements Unbinder {
  private RepairAdminAdapter.RepairViewHolder target;

  @UiThread
  public RepairAdminAdapter$RepairViewHolder_ViewBinding(
      RepairAdminAdapter.RepairViewHolder target, View source) {
    this.target = target;

    target.mRepairTitle = Utils.findRequiredViewAsType(source, R.id.repairTitle, "field 'mRepairTitle'", TextView.class);
    target.mRepairStatus = Utils.findRequiredViewAsType(source, R.id.repairStatus, "field 'mRepairStatus'", TextView.class);
    target.mRepairDate = Utils.findRequiredViewAsType(source, R.id.repairDateValue, "field 'mRepairDate'", TextView.class);
    target.mRepairAddress = Utils.findRequiredViewAsType(source, R.id.repairAddressValue, "field 'mRepairAddress'", TextView.class);
    target.mRepairPerson = Utils.findRequiredViewAsType(source, R.id.repairPerson, "field 'mRepairPerson'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairAdminAdapter.RepairViewHolder target = this.target;
    // This check makes unbind single-use: the first call clears target, so any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRepairTitle = null;
    target.mRepairStatus = null;
    target.mRepairDate = null;
    target.mRepairAddress = null;
    target.mRepairPerson = null;
  }
}
