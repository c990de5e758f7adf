/*
 * Binds the annotated TextView fields of PunchApplyActivity to views found by id in a source view
 * and attaches debounced click listeners that forward to the activity's onClick. The constructor
 * must run after the activity's content view is set, since every lookup is required and fails
 * otherwise. unbind reverses the work and may be called only once.
 */
package com.midenor.hang.admin.ui.activity.attend.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class PunchApplyActivity_ViewBinding implements Unbinder {
  private PunchApplyActivity target;

  /**
   * These four fields keep the clickable views so unbind can detach their listeners;
   * view2131296305 holds the applyTimeValue view, which is both a bound field and a click target.
   */
  private View view2131296506;

  private View view2131296305;

  private View view2131296362;

  private View view2131296308;

  @UiThread
  public PunchApplyActivity_ViewBinding(PunchApplyActivity target) {
    // Uses the window's decor view as the search root, so the ids must be in the activity's
    // current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunchApplyActivity_ViewBinding(final PunchApplyActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTitleCenter'", TextView.class);
    target.mApplyTypeLabel = Utils.findRequiredViewAsType(source, R.id.applyTypeLabel, "field 'mApplyTypeLabel'", TextView.class);
    target.mApplyTypeValue = Utils.findRequiredViewAsType(source, R.id.applyTypeValue, "field 'mApplyTypeValue'", TextView.class);
    target.mApplyTimeLabel = Utils.findRequiredViewAsType(source, R.id.applyTimeLabel, "field 'mApplyTimeLabel'", TextView.class);
    // Found once, then cast to TextView for the field and also kept for its click listener.
    view = Utils.findRequiredView(source, R.id.applyTimeValue, "field 'mApplyTimeValue' and method 'onClick'");
    target.mApplyTimeValue = Utils.castView(view, R.id.applyTimeValue, "field 'mApplyTimeValue'", TextView.class);
    view2131296305 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReasonLabel = Utils.findRequiredViewAsType(source, R.id.reasonLabel, "field 'mReasonLabel'", TextView.class);
    target.mReasonValue = Utils.findRequiredViewAsType(source, R.id.reasonValue, "field 'mReasonValue'", TextView.class);
    target.mApproverHeader = Utils.findRequiredViewAsType(source, R.id.personalHeader, "field 'mApproverHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmButton, "method 'onClick'");
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.approvalPersonLayout, "method 'onClick'");
    view2131296308 = view;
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
    PunchApplyActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCenter = null;
    target.mApplyTypeLabel = null;
    target.mApplyTypeValue = null;
    target.mApplyTimeLabel = null;
    target.mApplyTimeValue = null;
    target.mReasonLabel = null;
    target.mReasonValue = null;
    target.mApproverHeader = null;

    // Listeners are cleared as well as the references, so the views no longer hold the activity
    // after unbinding.
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
