/*
 * Runs its lookups in the constructor and assigns them straight to fields of the fragment, so
 * those fields stay null until this runs and become null again once unbind succeeds.
 */
package com.midenor.hang.admin.ui.fragment.attend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

/**
 * Binds the refresh layout and list of AttendConfirmedFragment. unbind clears them and may run only once.
 */
public class AttendConfirmedFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind knows which fragment to clear; null marks the binding as spent.
   */
  private AttendConfirmedFragment target;

  @UiThread
  public AttendConfirmedFragment_ViewBinding(AttendConfirmedFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendConfirmedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes a repeated call hit the check above instead of
    // nulling the fields twice.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
