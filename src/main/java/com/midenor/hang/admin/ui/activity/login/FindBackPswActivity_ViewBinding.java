/*
 * Connects FindBackPswActivity to its layout with Butter Knife: the constructor looks up each view
 * by id, stores it in the activity's fields and routes every clickable one to the activity's
 * onClick. Views that carry a click listener are also kept in this object so that unbind can
 * detach their listeners later. unbind clears the activity fields and listeners and can run only
 * once per binding.
 */
package com.midenor.hang.admin.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

/**
 * Binds FindBackPswActivity's views and click handlers. Every bound id must exist in the layout,
 * or construction throws.
 */
public class FindBackPswActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; being null is what marks the binding as already
   * released.
   */
  private FindBackPswActivity target;

  private View view2131296267;

  private View view2131296266;

  private View view2131296371;

  private View view2131296476;

  private View view2131296477;

  @UiThread
  public FindBackPswActivity_ViewBinding(FindBackPswActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindBackPswActivity_ViewBinding(final FindBackPswActivity target, View source) {
    this.target = target;

    View view;
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.inputPhone, "field 'mInputPhone'", TextView.class);
    target.mInputCode = Utils.findRequiredViewAsType(source, R.id.inputCode, "field 'mInputCode'", TextView.class);
    target.mCountDownHint = Utils.findRequiredViewAsType(source, R.id.countDownHint, "field 'mCountDownHint'", TextView.class);
    // countDownTime is both a field and a click target, so it is looked up first and then cast,
    // and the same view is saved for unbind.
    view = Utils.findRequiredView(source, R.id.countDownTime, "field 'mCountDownTime' and method 'onClick'");
    target.mCountDownTime = Utils.castView(view, R.id.countDownTime, "field 'mCountDownTime'", TextView.class);
    view2131296371 = view;
    // Butter Knife's debouncing listener drops a rapid repeat click, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mInputPassword = Utils.findRequiredViewAsType(source, R.id.inputPassword, "field 'mInputPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'mIvClearPhone' and method 'onClick'");
    target.mIvClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'mIvClearPhone'", ImageView.class);
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_psw, "field 'mIvClearPsw' and method 'onClick'");
    target.mIvClearPsw = Utils.castView(view, R.id.iv_clear_psw, "field 'mIvClearPsw'", ImageView.class);
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // actionGetCode and actionComplete are bound only for clicks, so no activity field receives
    // them.
    view = Utils.findRequiredView(source, R.id.actionGetCode, "method 'onClick'");
    view2131296267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionComplete, "method 'onClick'");
    view2131296266 = view;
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
    FindBackPswActivity target = this.target;
    // A second call throws because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call to unbind fails at the check above.
    this.target = null;

    target.mViewFlipper = null;
    target.mInputPhone = null;
    target.mInputCode = null;
    target.mCountDownHint = null;
    target.mCountDownTime = null;
    target.mInputPassword = null;
    target.mIvClearPhone = null;
    target.mIvClearPsw = null;

    // Each stored view has its listener removed, so clicks after unbind no longer reach the
    // activity.
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296267.setOnClickListener(null);
    view2131296267 = null;
    view2131296266.setOnClickListener(null);
    view2131296266 = null;
  }
}
