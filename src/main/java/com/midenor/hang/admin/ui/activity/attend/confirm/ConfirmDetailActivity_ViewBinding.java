/*
 * ButterKnife binding for ConfirmDetailActivity. The constructor finds every annotated view under
 * a root view and stores it in the activity's fields. It wires the back and the two confirm
 * buttons to the activity's single onClick through debouncing listeners, and keeps those three
 * views so unbind can detach them. unbind clears every field and listener, and may run only once.
 */
package com.midenor.hang.admin.ui.activity.attend.confirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class ConfirmDetailActivity_ViewBinding implements Unbinder {
  private ConfirmDetailActivity target;

  /**
   * view2131296506, view2131296556 and view2131296552 hold leftBtn, onDutyButton and
   * notOnDutyButton, kept only so unbind can remove their listeners.
   */
  private View view2131296506;

  private View view2131296556;

  private View view2131296552;

  @UiThread
  public ConfirmDetailActivity_ViewBinding(ConfirmDetailActivity target) {
    // With no root given, the activity window's decor view is searched, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmDetailActivity_ViewBinding(final ConfirmDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, if the id is missing or the
    // view is not of the given class.
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTitleCenter'", TextView.class);
    target.mUserHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'mUserHeader'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", TextView.class);
    target.mPunchState = Utils.findRequiredViewAsType(source, R.id.punchState, "field 'mPunchState'", TextView.class);
    target.mEmployeePost = Utils.findRequiredViewAsType(source, R.id.employeePost, "field 'mEmployeePost'", TextView.class);
    target.mPunchDate = Utils.findRequiredViewAsType(source, R.id.punchDate, "field 'mPunchDate'", TextView.class);
    target.mAmTimeValue = Utils.findRequiredViewAsType(source, R.id.amTimeValue, "field 'mAmTimeValue'", TextView.class);
    target.mAmAddress = Utils.findRequiredViewAsType(source, R.id.amAddress, "field 'mAmAddress'", TextView.class);
    target.mPmTimeValue = Utils.findRequiredViewAsType(source, R.id.pmTimeValue, "field 'mPmTimeValue'", TextView.class);
    target.mPmAddress = Utils.findRequiredViewAsType(source, R.id.pmAddress, "field 'mPmAddress'", TextView.class);
    target.mMonitorName = Utils.findRequiredViewAsType(source, R.id.confirmMonitorName, "field 'mMonitorName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
    view2131296506 = view;
    // DebouncingOnClickListener drops a click that lands before an earlier debounced click has
    // been reset, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which tells the buttons apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.onDutyButton, "method 'onClick'");
    view2131296556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notOnDutyButton, "method 'onClick'");
    view2131296552 = view;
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
    ConfirmDetailActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.mTitleCenter = null;
    target.mUserHeader = null;
    target.mUserName = null;
    target.mPunchState = null;
    target.mEmployeePost = null;
    target.mPunchDate = null;
    target.mAmTimeValue = null;
    target.mAmAddress = null;
    target.mPmTimeValue = null;
    target.mPmAddress = null;
    target.mMonitorName = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296556.setOnClickListener(null);
    view2131296556 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
  }
}
