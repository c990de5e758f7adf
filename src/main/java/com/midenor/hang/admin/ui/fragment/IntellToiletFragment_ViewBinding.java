/*
 * Binds IntellToiletFragment's four view fields by id from the inflated root and routes
 * punch-clock clicks to the fragment's onClick through a debouncing listener. unbind clears those
 * fields and the listener, and it can run only once.
 */
package com.midenor.hang.admin.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class IntellToiletFragment_ViewBinding implements Unbinder {
  private IntellToiletFragment target;

  /**
   * The clicked view is kept so that unbind can remove the listener from that same view.
   */
  private View punchClockBtnView;

  @UiThread
  public IntellToiletFragment_ViewBinding(final IntellToiletFragment target, View source) {
    this.target = target;

    // The description text names the field in the error reported when the id is absent from the
    // layout.
    target.mCenterBtn = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mCenterBtn'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.punchClockBtn, "field 'mPunchClockBtn' and method 'onClick'");
    target.mPunchClockBtn = Utils.castView(view, R.id.punchClockBtn, "field 'mPunchClockBtn'", TextView.class);
    punchClockBtnView = view;
    // The debouncing listener filters rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPunchClockDays = Utils.findRequiredViewAsType(source, R.id.punchClockDays, "field 'mPunchClockDays'", TextView.class);
    target.mFunctionGridView = Utils.findRequiredViewAsType(source, R.id.functionList, "field 'mFunctionGridView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntellToiletFragment target = this.target;
    // target is nulled right after this check, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterBtn = null;
    target.mPunchClockBtn = null;
    target.mPunchClockDays = null;
    target.mFunctionGridView = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    punchClockBtnView.setOnClickListener(null);
    punchClockBtnView = null;
  }
}
