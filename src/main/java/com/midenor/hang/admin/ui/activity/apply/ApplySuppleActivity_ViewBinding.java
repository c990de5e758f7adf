/*
 * Binds ApplySuppleActivity's annotated fields to views by id and sends clicks on six views to its
 * onClick. The constructor finds each view under a source root, casts it and stores it on the
 * target. It also keeps each clickable view in a field so that unbind can detach its listener.
 * unbind then clears the target's fields and these fields, and after that the binding cannot be
 * used again.
 */
package com.midenor.hang.admin.ui.activity.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class ApplySuppleActivity_ViewBinding implements Unbinder {
  private ApplySuppleActivity target;

  private View applyTimeValueView;

  private View leftBtnView;

  private View confirmButtonView;

  private View toiletLayoutView;

  private View approvalPersonLayoutView;

  private View pictureAddView;

  @UiThread
  public ApplySuppleActivity_ViewBinding(ApplySuppleActivity target) {
    // With no root given, the activity window's decor view is used, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplySuppleActivity_ViewBinding(final ApplySuppleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTitleCenter'", TextView.class);
    target.mToiletNameValue = Utils.findRequiredViewAsType(source, R.id.toiletNameValue, "field 'mToiletNameValue'", TextView.class);
    // applyTimeValue is both a bound field and a click source, so it is looked up once and then
    // cast, one lookup serving both roles.
    view = Utils.findRequiredView(source, R.id.applyTimeValue, "field 'mApplyTimeValue' and method 'onClick'");
    target.mApplyTimeValue = Utils.castView(view, R.id.applyTimeValue, "field 'mApplyTimeValue'", TextView.class);
    applyTimeValueView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's reset has
    // run on the main thread, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReasonValue = Utils.findRequiredViewAsType(source, R.id.reasonValue, "field 'mReasonValue'", EditText.class);
    target.mApproverHeader = Utils.findRequiredViewAsType(source, R.id.personalHeader, "field 'mApproverHeader'", TextView.class);
    target.mPictureRecyc = Utils.findRequiredViewAsType(source, R.id.pictureRecyc, "field 'mPictureRecyc'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmButton, "method 'onClick'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toiletLayout, "method 'onClick'");
    toiletLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.approvalPersonLayout, "method 'onClick'");
    approvalPersonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // pictureAdd is wired only for clicks, and no target field holds it.
    view = Utils.findRequiredView(source, R.id.pictureAdd, "method 'onClick'");
    pictureAddView = view;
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
    // Copying target to a local and clearing the field first makes a second unbind throw instead
    // of touching views that are already cleared.
    ApplySuppleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCenter = null;
    target.mToiletNameValue = null;
    target.mApplyTimeValue = null;
    target.mReasonValue = null;
    target.mApproverHeader = null;
    target.mPictureRecyc = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through them.
    applyTimeValueView.setOnClickListener(null);
    applyTimeValueView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    toiletLayoutView.setOnClickListener(null);
    toiletLayoutView = null;
    approvalPersonLayoutView.setOnClickListener(null);
    approvalPersonLayoutView = null;
    pictureAddView.setOnClickListener(null);
    pictureAddView = null;
  }
}
