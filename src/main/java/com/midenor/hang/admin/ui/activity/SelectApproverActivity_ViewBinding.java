/*
 * Binds the title text and the list view of a SelectApproverActivity and routes clicks on the left
 * title button to its onClick, undoing both in unbind.
 */
package com.midenor.hang.admin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class SelectApproverActivity_ViewBinding implements Unbinder {
  private SelectApproverActivity target;

  /**
   * Held only so unbind can remove the click listener from the same view it was set on.
   */
  private View view2131296506;

  @UiThread
  public SelectApproverActivity_ViewBinding(SelectApproverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectApproverActivity_ViewBinding(final SelectApproverActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTitleCenter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
    view2131296506 = view;
    // The debouncing listener ignores taps that come right after a handled one, so a quick double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectApproverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCenter = null;
    target.mRecyclerView = null;

    // Removing the listener drops its reference to the activity, so a click after unbind cannot
    // reach a cleared target.
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
  }
}
