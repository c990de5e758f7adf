/*
 * Connects ApprovalActivity to its layout. The constructor looks up the title view and the three
 * clickable views in the source view, keeps the clickable ones, and forwards their clicks to
 * target.onClick. unbind reverses this and may run only once after construction.
 */
package com.midenor.hang.admin.ui.activity.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class ApprovalActivity_ViewBinding implements Unbinder {
  private ApprovalActivity target;

  private View view7f090164;

  private View view7f0901e5;

  private View view7f0901f9;

  @UiThread
  public ApprovalActivity_ViewBinding(ApprovalActivity target) {
    // With no source given, lookups run against the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalActivity_ViewBinding(final ApprovalActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTitleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
    view7f090164 = view;
    // The debouncing listener drops repeat taps until the main thread re-enables it, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suppleLayout, "method 'onClick'");
    view7f0901f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leaveLayout, "method 'onClick'");
    view7f0901e5 = view;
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
    ApprovalActivity target = this.target;
    // Clearing target first means a second unbind throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCenter = null;

    // Removing each listener drops the view's reference to the activity held by the anonymous
    // listener.
    view7f090164.setOnClickListener(null);
    view7f090164 = null;
    view7f0901f9.setOnClickListener(null);
    view7f0901f9 = null;
    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
  }
}
