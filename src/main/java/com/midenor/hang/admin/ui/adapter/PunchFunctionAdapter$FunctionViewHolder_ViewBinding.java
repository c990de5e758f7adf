/*
 * Connects a FunctionViewHolder to the name text and icon views in its row, looking each up by id
 * and failing if it is missing or of the wrong type. unbind clears both references and works only
 * once: a second call throws IllegalStateException because the target was already set to null.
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

public class PunchFunctionAdapter$FunctionViewHolder_ViewBinding implements Unbinder {
  private PunchFunctionAdapter.FunctionViewHolder target;

  @UiThread
  public PunchFunctionAdapter$FunctionViewHolder_ViewBinding(
      PunchFunctionAdapter.FunctionViewHolder target, View source) {
    this.target = target;

    target.mFunctionName = Utils.findRequiredViewAsType(source, R.id.functionName, "field 'mFunctionName'", TextView.class);
    target.mFunctionIcon = Utils.findRequiredViewAsType(source, R.id.functionIcon, "field 'mFunctionIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchFunctionAdapter.FunctionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFunctionName = null;
    target.mFunctionIcon = null;
  }
}
