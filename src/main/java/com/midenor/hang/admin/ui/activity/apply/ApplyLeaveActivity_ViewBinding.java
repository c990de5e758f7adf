/*
 * Connects ApplyLeaveActivity's @BindView fields and @OnClick method to the views in its layout.
 * The constructor looks up each view in the source view and fails if a required one is missing. It
 * stores the seven TextViews and the RecyclerView in the activity's fields, and gives each of
 * seven clickable views a debouncing listener that forwards to the activity's onClick. It keeps
 * each clickable view so unbind can later remove those listeners and clear every field; unbind
 * works once per instance, and a second call throws.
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

public class ApplyLeaveActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private ApplyLeaveActivity target;

  /**
   * Each of these fields holds a clicked view only so that unbind can detach its listener.
   */
  private View view2131296506;

  private View view2131296362;

  private View view2131296308;

  private View view2131296730;

  private View view2131296416;

  private View view2131296502;

  private View view2131296576;

  @UiThread
  public ApplyLeaveActivity_ViewBinding(ApplyLeaveActivity target) {
    // Without an explicit source, the search runs over the activity's window decor view, which
    // contains its whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyLeaveActivity_ViewBinding(final ApplyLeaveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view is not a TextView; the
    // quoted text names the field in that error.
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTitleCenter'", TextView.class);
    target.mLeaveTypeValue = Utils.findRequiredViewAsType(source, R.id.leaveTypeValue, "field 'mLeaveTypeValue'", TextView.class);
    target.mStartTimeValue = Utils.findRequiredViewAsType(source, R.id.startTimeValue, "field 'mStartTimeValue'", TextView.class);
    target.mEndTimeValue = Utils.findRequiredViewAsType(source, R.id.endTimeValue, "field 'mEndTimeValue'", TextView.class);
    target.mTimeLenValue = Utils.findRequiredViewAsType(source, R.id.timeLenValue, "field 'mTimeLenValue'", TextView.class);
    target.mReasonValue = Utils.findRequiredViewAsType(source, R.id.reasonValue, "field 'mReasonValue'", TextView.class);
    target.mApproverHeader = Utils.findRequiredViewAsType(source, R.id.personalHeader, "field 'mApproverHeader'", TextView.class);
    target.mPictureRecyc = Utils.findRequiredViewAsType(source, R.id.pictureRecyc, "field 'mPictureRecyc'", RecyclerView.class);
    // The view local is reused for each click target, and each target is saved to its own field
    // before its listener is attached.
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
    view2131296506 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap does not
    // run onClick twice.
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
    view = Utils.findRequiredView(source, R.id.startTimeLayout, "method 'onClick'");
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTimeLayout, "method 'onClick'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leaveTypeLayout, "method 'onClick'");
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // pictureAdd is wired to the same onClick as the other targets.
    view = Utils.findRequiredView(source, R.id.pictureAdd, "method 'onClick'");
    view2131296576 = view;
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
    ApplyLeaveActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding on to its views after unbinding.
    target.mTitleCenter = null;
    target.mLeaveTypeValue = null;
    target.mStartTimeValue = null;
    target.mEndTimeValue = null;
    target.mTimeLenValue = null;
    target.mReasonValue = null;
    target.mApproverHeader = null;
    target.mPictureRecyc = null;

    // Removing each listener drops that listener's reference to target.
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
  }
}
