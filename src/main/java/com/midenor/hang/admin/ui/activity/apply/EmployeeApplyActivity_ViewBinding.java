/*
 * Binds EmployeeApplyActivity's title view and sends clicks on the back arrow and the leave and
 * supplementary-card icons to its onClick. The clickable views are kept in fields so that unbind,
 * which works once, can detach them.
 */
package com.midenor.hang.admin.ui.activity.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class EmployeeApplyActivity_ViewBinding implements Unbinder {
  private EmployeeApplyActivity target;

  private View leftBtnView;

  private View suppleCardIconView;

  private View leaveApplyIconView;

  @UiThread
  public EmployeeApplyActivity_ViewBinding(EmployeeApplyActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeApplyActivity_ViewBinding(final EmployeeApplyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the title id is missing or is not a TextView; the quoted text names the field in
    // the error.
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTitleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
    leftBtnView = view;
    // The debouncing listener ignores repeat taps that arrive before its reset runs, so one tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suppleCardIcon, "method 'onClick'");
    suppleCardIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leaveApplyIcon, "method 'onClick'");
    leaveApplyIconView = view;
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
    EmployeeApplyActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of working on cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCenter = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // the activity.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    suppleCardIconView.setOnClickListener(null);
    suppleCardIconView = null;
    leaveApplyIconView.setOnClickListener(null);
    leaveApplyIconView = null;
  }
}
