/*
 * Wires ResetPasswordActivity to its layout: it finds each annotated view under a root, stores it
 * in the matching field, and attaches click listeners. The back, send-code and modify views all
 * forward clicks to the one onClick method, which tells them apart by id. The three clickable
 * views are kept so unbind can detach their listeners. unbind also nulls every field and can run
 * only once per instance.
 */
package com.midenor.hang.admin.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.ui.widge.EmojiEditText;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * One field per clickable view; unbind needs these to remove the listeners it set.
   */
  private View rightBtnView;
  private View tvCodeView;
  private View tvModifyView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // With no root given, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTvTitle'", TextView.class);
    // rightBtn is both a bound field and a click source. It is found once, cast to TextView for
    // the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.rightBtn, "field 'mTvAction' and method 'onClick'");
    target.mTvAction = Utils.castView(view, R.id.rightBtn, "field 'mTvAction'", TextView.class);
    rightBtnView = view;
    // Debouncing drops a click that follows another too closely, so a quick double tap cannot send
    // two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EmojiEditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EmojiEditText.class);
    // tv_code is handled like rightBtn: it is the countdown label and also the send-code button.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mCountDownTime' and method 'onClick'");
    target.mCountDownTime = Utils.castView(view, R.id.tv_code, "field 'mCountDownTime'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditPsw = Utils.findRequiredViewAsType(source, R.id.edit_psw, "field 'mEditPsw'", EmojiEditText.class);
    // tv_modify has no field, only a click handler, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.tv_modify, "method 'onClick'");
    tvModifyView = view;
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
    ResetPasswordActivity target = this.target;
    // A second unbind throws, because target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvAction = null;
    target.mEditPhone = null;
    target.mEditCode = null;
    target.mCountDownTime = null;
    target.mEditPsw = null;

    // The listeners are detached so the views no longer point at the activity after unbinding.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvModifyView.setOnClickListener(null);
    tvModifyView = null;
  }
}
