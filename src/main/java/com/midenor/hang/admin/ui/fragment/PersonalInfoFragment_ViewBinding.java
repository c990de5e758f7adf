/*
 * Connects PersonalInfoFragment to its inflated layout: seven view fields are looked up by id, and
 * six clickable views get debouncing listeners that all forward to the fragment's single onClick,
 * where the view id picks the action. Two of those clickable views have no field on the fragment.
 * Each clickable view is also kept in its own field so that unbind can detach its listener. unbind
 * nulls the fragment's fields and then the listeners, and a second call throws.
 */
package com.midenor.hang.admin.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  private PersonalInfoFragment target;

  /**
   * The clicked views are stored here because update_psw and checkVersionLayout have no field on
   * the fragment through which to reach them later.
   */
  private View userNameView;

  private View userHeaderView;

  private View mineRepairView;

  private View loginOutView;

  private View updatePswView;

  private View checkVersionLayoutView;

  @UiThread
  public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
    this.target = target;

    target.mCenterBtn = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mCenterBtn'", TextView.class);
    // One lookup serves both the field and the listener, and castView checks that the view is a
    // TextView.
    View view = Utils.findRequiredView(source, R.id.userName, "field 'mUserName' and method 'onClick'");
    target.mUserName = Utils.castView(view, R.id.userName, "field 'mUserName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'mUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userHeader, "field 'mUserHeader' and method 'onClick'");
    target.mUserHeader = Utils.castView(view, R.id.userHeader, "field 'mUserHeader'", ImageView.class);
    userHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCheckVersionValue = Utils.findRequiredViewAsType(source, R.id.checkVersionValue, "field 'mCheckVersionValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_repair, "field 'mMineRepair' and method 'onClick'");
    target.mMineRepair = Utils.castView(view, R.id.mine_repair, "field 'mMineRepair'", TextView.class);
    mineRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out, "field 'mLoginOut' and method 'onClick'");
    target.mLoginOut = Utils.castView(view, R.id.login_out, "field 'mLoginOut'", TextView.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // update_psw is only made clickable and is never assigned to a fragment field.
    view = Utils.findRequiredView(source, R.id.update_psw, "method 'onClick'");
    updatePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkVersionLayout, "method 'onClick'");
    checkVersionLayoutView = view;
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
    PersonalInfoFragment target = this.target;
    // target is nulled before any clearing, so only the first unbind call does the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterBtn = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mUserHeader = null;
    target.mCheckVersionValue = null;
    target.mMineRepair = null;
    target.mLoginOut = null;

    // Removing each listener drops the anonymous class's reference to the fragment.
    userNameView.setOnClickListener(null);
    userNameView = null;
    userHeaderView.setOnClickListener(null);
    userHeaderView = null;
    mineRepairView.setOnClickListener(null);
    mineRepairView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    updatePswView.setOnClickListener(null);
    updatePswView = null;
    checkVersionLayoutView.setOnClickListener(null);
    checkVersionLayoutView = null;
  }
}
