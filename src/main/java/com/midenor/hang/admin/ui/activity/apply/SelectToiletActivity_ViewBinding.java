/*
 * Binds SelectToiletActivity's title and list views and sends back-arrow clicks to its onClick;
 * unbind clears them and works only once.
 */
package com.midenor.hang.admin.ui.activity.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class SelectToiletActivity_ViewBinding implements Unbinder {
  private SelectToiletActivity target;

  private View leftBtnView;

  @UiThread
  public SelectToiletActivity_ViewBinding(SelectToiletActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectToiletActivity_ViewBinding(final SelectToiletActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTitleCenter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
    leftBtnView = view;
    // Repeat taps that arrive before the debounce reset runs are ignored, so the result is set
    // once.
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
    SelectToiletActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCenter = null;
    target.mRecyclerView = null;

    // The listener is removed before the reference is dropped, so the arrow no longer holds the
    // activity.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
  }
}
