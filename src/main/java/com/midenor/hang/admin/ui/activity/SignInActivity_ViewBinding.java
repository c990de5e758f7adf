/*
 * Connects a SignInActivity to its layout: it finds 24 views by id, casts them to the field types
 * and stores them, and attaches click listeners to four views that all forward to the activity's
 * single onClick. That onClick receives the clicked view, so it has to tell the four apart by id.
 * unbind reverses each step, clearing every field and every listener. Binding must happen before
 * the fields are used, and unbind may run only once.
 */
package com.midenor.hang.admin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.midenor.hang.admin.R;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  /**
   * One stored view for each click target (left title button, sign-in button, supplement hint, map
   * position icon), kept only so unbind can remove its listener.
   */
  private View view2131296506;

  private View view2131296699;

  private View view2131296737;

  private View view2131296527;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once as a plain View and then cast
    // for the field, so the same object gets the listener; a wrong class throws
    // IllegalStateException naming the field.
    view = Utils.findRequiredView(source, R.id.leftBtn, "field 'mTitleLeft' and method 'onClick'");
    target.mTitleLeft = Utils.castView(view, R.id.leftBtn, "field 'mTitleLeft'", TextView.class);
    view2131296506 = view;
    // Butter Knife's debouncing flag is shared by all its listeners, so a tap on any bound view
    // right after another handled tap is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTitleCenter'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    // Layouts bound without a type stay plain View fields, so any view class in the layout is
    // accepted for them.
    target.mPunchInfoLayout = Utils.findRequiredView(source, R.id.punchInfoLayout, "field 'mPunchInfoLayout'");
    target.mInfoScrollLayout = Utils.findRequiredView(source, R.id.infoScrollLayout, "field 'mInfoScrollLayout'");
    target.mUserHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'mUserHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.signInButton, "field 'mSignInButton' and method 'onClick'");
    target.mSignInButton = Utils.castView(view, R.id.signInButton, "field 'mSignInButton'", TextView.class);
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPunchErrorIcon = Utils.findRequiredViewAsType(source, R.id.punchErrorIcon, "field 'mPunchErrorIcon'", ImageView.class);
    target.mSignInHint = Utils.findRequiredViewAsType(source, R.id.signInHint, "field 'mSignInHint'", TextView.class);
    target.mPunchDate = Utils.findRequiredViewAsType(source, R.id.punchDate, "field 'mPunchDate'", TextView.class);
    target.mCurrentTime = Utils.findRequiredViewAsType(source, R.id.currentTime, "field 'mCurrentTime'", TextView.class);
    target.mPunchShift = Utils.findRequiredViewAsType(source, R.id.punchShift, "field 'mPunchShift'", TextView.class);
    target.mAmTimeValue = Utils.findRequiredViewAsType(source, R.id.amTimeValue, "field 'mAmTimeValue'", TextView.class);
    target.mPmTimeValue = Utils.findRequiredViewAsType(source, R.id.pmTimeValue, "field 'mPmTimeValue'", TextView.class);
    target.mAmIcon = Utils.findRequiredViewAsType(source, R.id.amIcon, "field 'mAmIcon'", TextView.class);
    target.mAmAbsenceIcon = Utils.findRequiredViewAsType(source, R.id.amAbsenceIcon, "field 'mAmAbsenceIcon'", ImageView.class);
    target.mPmIcon = Utils.findRequiredViewAsType(source, R.id.pmIcon, "field 'mPmIcon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.suppleCardHint, "field 'mSuppleCardHint' and method 'onClick'");
    target.mSuppleCardHint = Utils.castView(view, R.id.suppleCardHint, "field 'mSuppleCardHint'", TextView.class);
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEarlyRetreatHint = Utils.findRequiredViewAsType(source, R.id.earlyRetreatHint, "field 'mEarlyRetreatHint'", TextView.class);
    target.mAmAddress = Utils.findRequiredViewAsType(source, R.id.amAddress, "field 'mAmAddress'", TextView.class);
    target.mPmAddress = Utils.findRequiredViewAsType(source, R.id.pmAddress, "field 'mPmAddress'", TextView.class);
    target.mLeaveValue = Utils.findRequiredViewAsType(source, R.id.leaveValue, "field 'mLeaveValue'", TextView.class);
    target.mPunchXiuxiView = Utils.findRequiredView(source, R.id.punchXiuxiView, "field 'mPunchXiuxiView'");
    target.mPunchContentLayout = Utils.findRequiredView(source, R.id.punchContentLayout, "field 'mPunchContentLayout'");
    // The map position icon has no field; it is only a click target, reachable afterwards only
    // through view2131296527.
    view = Utils.findRequiredView(source, R.id.mapPositionIcon, "method 'onClick'");
    view2131296527 = view;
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
    SignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of clearing the fields twice.
    this.target = null;

    // After this, activity code that reads any of these fields gets null, so it must not touch
    // them once unbind has run.
    target.mTitleLeft = null;
    target.mTitleCenter = null;
    target.mMapView = null;
    target.mPunchInfoLayout = null;
    target.mInfoScrollLayout = null;
    target.mUserHeader = null;
    target.mSignInButton = null;
    target.mPunchErrorIcon = null;
    target.mSignInHint = null;
    target.mPunchDate = null;
    target.mCurrentTime = null;
    target.mPunchShift = null;
    target.mAmTimeValue = null;
    target.mPmTimeValue = null;
    target.mAmIcon = null;
    target.mAmAbsenceIcon = null;
    target.mPmIcon = null;
    target.mSuppleCardHint = null;
    target.mEarlyRetreatHint = null;
    target.mAmAddress = null;
    target.mPmAddress = null;
    target.mLeaveValue = null;
    target.mPunchXiuxiView = null;
    target.mPunchContentLayout = null;

    // Each listener is removed before its reference is dropped, since the listener holds the
    // activity and would keep it reachable from the view.
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
  }
}
