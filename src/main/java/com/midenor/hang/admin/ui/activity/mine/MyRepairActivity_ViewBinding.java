/*
 * Wires MyRepairActivity to its layout: it looks up each annotated view under a root view, stores
 * it in the matching field, and routes left title button clicks to the activity's onClick. unbind
 * undoes this by clearing the fields and removing the listener. Each instance can be unbound only
 * once.
 */
package com.midenor.hang.admin.ui.activity.mine;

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

public class MyRepairActivity_ViewBinding implements Unbinder {
  private MyRepairActivity target;

  /**
   * Keeps the left button so unbind can remove the click listener it set.
   */
  private View view2131296506;

  @UiThread
  public MyRepairActivity_ViewBinding(MyRepairActivity target) {
    // With no root given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRepairActivity_ViewBinding(final MyRepairActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // change shows up at bind time.
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTitleCenter'", TextView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'mTitleRight'", TextView.class);
    target.mTayLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTayLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
    view2131296506 = view;
    // The debouncing listener drops a click that arrives right after another one, which stops a
    // double tap from running onClick twice.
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
    MyRepairActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCenter = null;
    target.mTitleRight = null;
    target.mTayLayout = null;
    target.mViewPager = null;

    view2131296506.setOnClickListener(null);
    view2131296506 = null;
  }
}
