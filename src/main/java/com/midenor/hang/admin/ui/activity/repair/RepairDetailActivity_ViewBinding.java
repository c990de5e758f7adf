/*
 * Binds the views of the repair detail screen to fields of a RepairDetailActivity and sends clicks
 * on three views to its onClick method; unbind undoes both. The one-argument constructor searches
 * the activity window's decor view, while the two-argument one accepts any root view. Each
 * required lookup goes through ButterKnife's Utils and throws if the id is absent or the view has
 * the wrong type, so the layout must contain every bound id. unbind must follow the constructor
 * and may run only once, and it leaves every bound field of the activity null.
 */
package com.midenor.hang.admin.ui.activity.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class RepairDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, where it is set to null; a null value marks the bindings as already
   * cleared.
   */
  private RepairDetailActivity target;

  /**
   * Kept only so that unbind can take the click listener off the right-side title button.
   */
  private View view2131296649;

  private View view2131296632;

  private View view2131296506;

  @UiThread
  public RepairDetailActivity_ViewBinding(RepairDetailActivity target) {
    // Uses the whole window's decor view as the search root, so the activity's content view must
    // already be set before this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairDetailActivity_ViewBinding(final RepairDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTitleCenter'", TextView.class);
    // Looked up as a plain View first, because the same instance is stored in a field and also
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.rightBtn, "field 'mTitleRight' and method 'onClick'");
    target.mTitleRight = Utils.castView(view, R.id.rightBtn, "field 'mTitleRight'", TextView.class);
    view2131296649 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // handled. It passes the clicked view on so that the single onClick can tell the three buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ViewStub references point at the stub itself, which leaves the view hierarchy once it is
    // inflated, so these fields no longer refer to shown views after inflation.
    target.mSingleViewStub = Utils.findRequiredViewAsType(source, R.id.singleViewStub, "field 'mSingleViewStub'", ViewStub.class);
    target.mDoubleViewStub = Utils.findRequiredViewAsType(source, R.id.doubleViewStub, "field 'mDoubleViewStub'", ViewStub.class);
    target.mThreeViewStub = Utils.findRequiredViewAsType(source, R.id.threeViewStub, "field 'mThreeViewStub'", ViewStub.class);
    target.mRepairStatusValue = Utils.findRequiredViewAsType(source, R.id.repairStatusValue, "field 'mRepairStatusValue'", TextView.class);
    target.mRepairPersonValue = Utils.findRequiredViewAsType(source, R.id.repairPersonValue, "field 'mRepairPersonValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.repairPersonPhone, "field 'mRepairPersonPhone' and method 'onClick'");
    target.mRepairPersonPhone = Utils.castView(view, R.id.repairPersonPhone, "field 'mRepairPersonPhone'", ImageView.class);
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRepairSubjectValue = Utils.findRequiredViewAsType(source, R.id.repairSubjectValue, "field 'mRepairSubjectValue'", TextView.class);
    target.mRepairDateValue = Utils.findRequiredViewAsType(source, R.id.repairDateValue, "field 'mRepairDateValue'", TextView.class);
    target.mRepairAddressHint = Utils.findRequiredViewAsType(source, R.id.repairAddressHint, "field 'mRepairAddressHint'", TextView.class);
    target.mRepairAddressValue = Utils.findRequiredViewAsType(source, R.id.repairAddressValue, "field 'mRepairAddressValue'", TextView.class);
    target.mRepairContentHint = Utils.findRequiredViewAsType(source, R.id.repairContentHint, "field 'mRepairContentHint'", TextView.class);
    target.mRepairContentValue = Utils.findRequiredViewAsType(source, R.id.repairContentValue, "field 'mRepairContentValue'", TextView.class);
    target.mRepairVoiceHint = Utils.findRequiredViewAsType(source, R.id.repairVoiceHint, "field 'mRepairVoiceHint'", TextView.class);
    target.mRepairVoiceLayout = Utils.findRequiredViewAsType(source, R.id.repairVoiceLayout, "field 'mRepairVoiceLayout'", ViewGroup.class);
    target.mRepairImageHint = Utils.findRequiredViewAsType(source, R.id.repairImageHint, "field 'mRepairImageHint'", TextView.class);
    target.mImageGridView = Utils.findRequiredViewAsType(source, R.id.imageGridView, "field 'mImageGridView'", RecyclerView.class);
    // The left button has no field and is bound only for clicks, so its view is stored solely for
    // unbind.
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
    view2131296506 = view;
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
    // Reading and clearing target first makes a second unbind fail fast with IllegalStateException
    // instead of clearing fields twice.
    RepairDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree, so the views can
    // be collected even if the activity object outlives them.
    target.mTitleCenter = null;
    target.mTitleRight = null;
    target.mSingleViewStub = null;
    target.mDoubleViewStub = null;
    target.mThreeViewStub = null;
    target.mRepairStatusValue = null;
    target.mRepairPersonValue = null;
    target.mRepairPersonPhone = null;
    target.mRepairSubjectValue = null;
    target.mRepairDateValue = null;
    target.mRepairAddressHint = null;
    target.mRepairAddressValue = null;
    target.mRepairContentHint = null;
    target.mRepairContentValue = null;
    target.mRepairVoiceHint = null;
    target.mRepairVoiceLayout = null;
    target.mRepairImageHint = null;
    target.mImageGridView = null;

    // Removing the listeners breaks the views' references back to the activity, which the
    // anonymous listeners hold through their captured target.
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
  }
}
