/*
 * Connects a RepairWordsFragment to the views under a given root and later disconnects it. The
 * constructor fills the edit box, counter, picture list, subject and toilet fields, and routes
 * clicks on the subject, toilet and add-picture views to the fragment's single onClick, which
 * tells them apart by view id. unbind nulls those fields, detaches the three listeners and may be
 * called only once.
 */
package com.midenor.hang.admin.ui.fragment.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.ui.widge.EmojiEditText;

public class RepairWordsFragment_ViewBinding implements Unbinder {
  private RepairWordsFragment target;

  private View view2131231052;

  private View view2131231053;

  /**
   * The add-picture view has no field on the fragment, so this reference is the only handle unbind
   * has for detaching its listener.
   */
  private View view2131230814;

  @UiThread
  public RepairWordsFragment_ViewBinding(final RepairWordsFragment target, View source) {
    this.target = target;

    View view;
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEdit'", EmojiEditText.class);
    target.mTvEditNum = Utils.findRequiredViewAsType(source, R.id.tv_edit_text, "field 'mTvEditNum'", TextView.class);
    target.mRecycPic = Utils.findRequiredViewAsType(source, R.id.list_pic, "field 'mRecycPic'", RecyclerView.class);
    // Fetched as a plain View so it can be cast into the field and also remembered and wired for
    // clicks.
    view = Utils.findRequiredView(source, R.id.tv_repair_subject, "field 'mTvSubject' and method 'onClick'");
    target.mTvSubject = Utils.castView(view, R.id.tv_repair_subject, "field 'mTvSubject'", TextView.class);
    view2131231052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repair_toilet, "field 'mTvRepairToilet' and method 'onClick'");
    target.mTvRepairToilet = Utils.castView(view, R.id.tv_repair_toilet, "field 'mTvRepairToilet'", TextView.class);
    view2131231053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is bound here; the fragment keeps no reference to this view.
    view = Utils.findRequiredView(source, R.id.iv_add_pic, "method 'onClick'");
    view2131230814 = view;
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
    RepairWordsFragment target = this.target;
    // Calling unbind twice throws rather than acting on references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdit = null;
    target.mTvEditNum = null;
    target.mRecycPic = null;
    target.mTvSubject = null;
    target.mTvRepairToilet = null;

    view2131231052.setOnClickListener(null);
    view2131231052 = null;
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    // Each stored view loses its listener, releasing the anonymous listeners that hold the
    // fragment through target.
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
  }
}
