/*
 * Wires a RepairVoiceListAdapter.MyViewHolder to its row: the portrait image, play text, play
 * container and duration text are each looked up by id and must exist with the stated type. unbind
 * nulls all four fields and the stored target; a second call finds the target already null and
 * throws IllegalStateException.
 */
package com.midenor.hang.admin.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class RepairVoiceListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RepairVoiceListAdapter.MyViewHolder target;

  @UiThread
  public RepairVoiceListAdapter$MyViewHolder_ViewBinding(
      RepairVoiceListAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.ivUserPortrait = Utils.findRequiredViewAsType(source, R.id.iv_user_portrait, "field 'ivUserPortrait'", ImageView.class);
    target.tvRecordPlay = Utils.findRequiredViewAsType(source, R.id.tv_record_play, "field 'tvRecordPlay'", TextView.class);
    // The play container must be a FrameLayout; a different view type under that id makes the
    // lookup fail.
    target.flRecordPlay = Utils.findRequiredViewAsType(source, R.id.fl_record_play, "field 'flRecordPlay'", FrameLayout.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairVoiceListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserPortrait = null;
    target.tvRecordPlay = null;
    target.flRecordPlay = null;
    target.tvRecordTime = null;
  }
}
