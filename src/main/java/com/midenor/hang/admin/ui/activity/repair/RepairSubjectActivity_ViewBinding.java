/*
 * Binds the title label, the right-side action button and the subject radio group of the
 * subject-picking screen onto RepairSubjectActivity fields, and sends clicks on the right and left
 * buttons to its onClick. Lookups start from the window's decor view unless a root is passed in,
 * and each one throws if the layout lacks the id or the view has the wrong type. unbind may run
 * only once; it nulls the three fields and removes both click listeners.
 */
package com.midenor.hang.admin.ui.activity.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class RepairSubjectActivity_ViewBinding implements Unbinder {
  private RepairSubjectActivity target;

  private View view2131296649;

  private View view2131296506;

  @UiThread
  public RepairSubjectActivity_ViewBinding(RepairSubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairSubjectActivity_ViewBinding(final RepairSubjectActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTvTitle'", TextView.class);
    // The right button is both a field and a click source, so the same view is cast into the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.rightBtn, "field 'mTvAction' and method 'onClick'");
    target.mTvAction = Utils.castView(view, R.id.rightBtn, "field 'mTvAction'", TextView.class);
    view2131296649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRbSubject = Utils.findRequiredViewAsType(source, R.id.radio, "field 'mRbSubject'", RadioGroup.class);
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
    RepairSubjectActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvAction = null;
    target.mRbSubject = null;

    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
  }
}
