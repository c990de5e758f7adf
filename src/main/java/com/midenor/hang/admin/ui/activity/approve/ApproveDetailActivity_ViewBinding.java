/*
 * Connects ApproveDetailActivity to its layout. The constructor resolves the five bound fields and
 * attaches debounced click listeners to the four clickable views, each forwarding to
 * target.onClick. It keeps those views so unbind can detach them, and unbind must follow
 * construction exactly once.
 */
package com.midenor.hang.admin.ui.activity.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class ApproveDetailActivity_ViewBinding implements Unbinder {
  private ApproveDetailActivity target;

  private View view7f0901e6;

  private View view7f090164;

  private View view7f090273;

  private View view7f0902f4;

  @UiThread
  public ApproveDetailActivity_ViewBinding(ApproveDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be in place before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApproveDetailActivity_ViewBinding(final ApproveDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTitleCenter'", TextView.class);
    // rightBtn is looked up once and serves both as the mTitleRight field, after a cast to
    // TextView, and as a click source.
    view = Utils.findRequiredView(source, R.id.rightBtn, "field 'mTitleRight' and method 'onClick'");
    target.mTitleRight = Utils.castView(view, R.id.rightBtn, "field 'mTitleRight'", TextView.class);
    view7f0901e6 = view;
    // The debouncing listener ignores repeat taps until the main thread re-enables it, so a quick
    // double tap on a button reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'mUserHeader'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", TextView.class);
    target.mApproveLayout = Utils.findRequiredViewAsType(source, R.id.approveInfoLayout, "field 'mApproveLayout'", ViewGroup.class);
    // Views bound only for clicks are not stored on the activity, just in the private fields here.
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
    view7f090164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rejectButton, "method 'onClick'");
    view7f090273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.throughButton, "method 'onClick'");
    view7f0902f4 = view;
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
    ApproveDetailActivity target = this.target;
    // Clearing target before the fields makes a second unbind see null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCenter = null;
    target.mTitleRight = null;
    target.mUserHeader = null;
    target.mUserName = null;
    target.mApproveLayout = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    view7f0901e6.setOnClickListener(null);
    view7f0901e6 = null;
    view7f090164.setOnClickListener(null);
    view7f090164 = null;
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
    view7f0902f4.setOnClickListener(null);
    view7f0902f4 = null;
  }
}
