/*
 * Connects LoginActivity to its layout with Butter Knife: the constructor looks up each view by
 * id, fills the activity's fields and routes every clickable view to the activity's onClick. Views
 * with a listener are kept in this object so unbind can remove their listeners. unbind clears all
 * of this and can run only once.
 */
package com.midenor.hang.admin.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

/**
 * Same pattern as FindBackPswActivity_ViewBinding: each bound id must exist with the declared
 * type, or the constructor throws.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296475;

  private View view2131296477;

  private View view2131296524;

  private View view2131296434;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", AutoCompleteTextView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    // iv_clear_email is both a field and a click target, so it is looked up once, cast, and saved
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_clear_email, "field 'mIvClearEmail' and method 'onClick'");
    target.mIvClearEmail = Utils.castView(view, R.id.iv_clear_email, "field 'mIvClearEmail'", ImageView.class);
    view2131296475 = view;
    // Butter Knife's debouncing listener drops a rapid repeat click, so a double tap reaches
    // onClick once.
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
    // login_button and forgetPassword get click listeners only; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onClick'");
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPassword, "method 'onClick'");
    view2131296434 = view;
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
    LoginActivity target = this.target;
    // A second unbind throws because the first has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mPassword = null;
    target.mIvClearEmail = null;
    target.mIvClearPsw = null;

    // Removing each listener means a click after unbind no longer calls into the activity.
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
  }
}
