/*
 * Connects LeaveListActivity to its layout. The constructor fills the four view fields from the
 * source view and forwards taps on rightBtn and leftBtn to target.onClick through debounced
 * listeners, keeping those two views for unbind. unbind clears the fields and listeners and may
 * run only once.
 */
package com.midenor.hang.admin.ui.activity.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class LeaveListActivity_ViewBinding implements Unbinder {
  private LeaveListActivity target;

  private View view7f0901e6;

  private View view7f090164;

  @UiThread
  public LeaveListActivity_ViewBinding(LeaveListActivity target) {
    // The decor view is the lookup root, so binding must happen after the content view is set; a
    // missing required id makes the lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveListActivity_ViewBinding(final LeaveListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTitleCenter'", TextView.class);
    // A single lookup of rightBtn feeds both the mTitleRight field and the click listener.
    view = Utils.findRequiredView(source, R.id.rightBtn, "field 'mTitleRight' and method 'onClick'");
    target.mTitleRight = Utils.castView(view, R.id.rightBtn, "field 'mTitleRight'", TextView.class);
    view7f0901e6 = view;
    // Repeat taps are dropped until the main thread re-enables the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTayLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTayLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
    view7f090164 = view;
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
    LeaveListActivity target = this.target;
    // Nulling target first means any later call throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCenter = null;
    target.mTitleRight = null;
    target.mTayLayout = null;
    target.mViewPager = null;

    view7f0901e6.setOnClickListener(null);
    view7f0901e6 = null;
    view7f090164.setOnClickListener(null);
    view7f090164 = null;
  }
}
