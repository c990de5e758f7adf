/*
 * Fills the fragment's refresh layout and recycler fields by id lookup in the given root view and
 * empties them again on unbind, so the fragment must not touch those fields after unbinding.
 */
package com.midenor.hang.admin.ui.fragment.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

/**
 * Binds the refresh layout and list of ApproveSuppleFragment. unbind clears them and may run only once.
 */
public class ApproveSuppleFragment_ViewBinding implements Unbinder {
  private ApproveSuppleFragment target;

  @UiThread
  public ApproveSuppleFragment_ViewBinding(ApproveSuppleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // without either id fails here rather than later.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveSuppleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
