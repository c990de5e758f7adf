/*
 * Connects the fragment to its layout. The constructor finds each required view by id, assigns it
 * to the matching fragment field, and attaches a debounced click listener to five views, each of
 * which forwards to the fragment's onClick. The clickable views are kept here so that unbind can
 * detach their listeners and null the fragment fields. unbind works once only, and a second call
 * throws.
 */
package com.midenor.hang.admin.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class RepairAdminFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how repeated unbinding is detected.
   */
  private RepairAdminFragment target;

  /**
   * References kept only so unbind can remove the listeners it attached.
   */
  private View rightBtnView;
  private View repairStatusView;
  private View repairSubjectView;
  private View repairDateView;
  private View searchDeleteView;

  @UiThread
  public RepairAdminFragment_ViewBinding(final RepairAdminFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleLeft = Utils.findRequiredViewAsType(source, R.id.leftBtn, "field 'mTitleLeft'", TextView.class);
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTitleCenter'", TextView.class);
    // One lookup serves both the field and the click binding, and the cast to TextView is checked
    // separately.
    view = Utils.findRequiredView(source, R.id.rightBtn, "field 'mTitleRight' and method 'onClick'");
    target.mTitleRight = Utils.castView(view, R.id.rightBtn, "field 'mTitleRight'", TextView.class);
    rightBtnView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap cannot open a screen
    // or pop-up twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchValue = Utils.findRequiredViewAsType(source, R.id.searchValue, "field 'mSearchValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.repairStatusTab, "field 'mRepairStatusTab' and method 'onClick'");
    target.mRepairStatusTab = Utils.castView(view, R.id.repairStatusTab, "field 'mRepairStatusTab'", TextView.class);
    repairStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.repairSubjectTab, "field 'mRepairSubjectTab' and method 'onClick'");
    target.mRepairSubjectTab = Utils.castView(view, R.id.repairSubjectTab, "field 'mRepairSubjectTab'", TextView.class);
    repairSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.repairDateTab, "field 'mRepairDateTab' and method 'onClick'");
    target.mRepairDateTab = Utils.castView(view, R.id.repairDateTab, "field 'mRepairDateTab'", TextView.class);
    repairDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The delete icon has no field on the fragment, only a click binding.
    view = Utils.findRequiredView(source, R.id.searchDelete, "method 'onClick'");
    searchDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairAdminFragment target = this.target;
    // Calling unbind a second time fails instead of clearing things silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the other fields, so the fragment is released even while the rest
    // of unbind runs.
    this.target = null;

    target.mTitleLeft = null;
    target.mTitleCenter = null;
    target.mTitleRight = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mSearchValue = null;
    target.mRepairStatusTab = null;
    target.mRepairSubjectTab = null;
    target.mRepairDateTab = null;

    // Removing each listener drops the listener's reference to the fragment, so these views no
    // longer keep it reachable.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    repairStatusView.setOnClickListener(null);
    repairStatusView = null;
    repairSubjectView.setOnClickListener(null);
    repairSubjectView = null;
    repairDateView.setOnClickListener(null);
    repairDateView = null;
    searchDeleteView.setOnClickListener(null);
    searchDeleteView = null;
  }
}
