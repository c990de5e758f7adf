/*
 * Connects a RepairVoiceFragment to the views inside a given root view and later disconnects it.
 * The constructor looks up each required view by id, casts it to its field's type, stores it on
 * the fragment and routes clicks on the subject and toilet views to the fragment's onClick. unbind
 * then clears those fields and removes both listeners. The two clickable views are also kept in
 * this object's own fields, because unbind needs them after the fragment's references are nulled,
 * and unbind may run only once per binding.
 */
package com.midenor.hang.admin.ui.fragment.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class RepairVoiceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as already cleared.
   */
  private RepairVoiceFragment target;

  private View view2131231052;

  private View view2131231053;

  @UiThread
  public RepairVoiceFragment_ViewBinding(final RepairVoiceFragment target, View source) {
    this.target = target;

    View view;
    target.mListVoice = Utils.findRequiredViewAsType(source, R.id.list_voice, "field 'mListVoice'", RecyclerView.class);
    target.mIvRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'mIvRecord'", TextView.class);
    target.mRecycPic = Utils.findRequiredViewAsType(source, R.id.list_pic, "field 'mRecycPic'", RecyclerView.class);
    // Looked up once as a plain View so the same instance can be cast into the field, remembered
    // for unbind and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_repair_subject, "field 'mTvSubject' and method 'onClick'");
    target.mTvSubject = Utils.castView(view, R.id.tv_repair_subject, "field 'mTvSubject'", TextView.class);
    view2131231052 = view;
    // The debouncing listener collapses rapid repeat taps before passing the tapped view to the
    // fragment's onClick.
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
    target.mProgressVoiceLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressVoiceLayout'", RelativeLayout.class);
    target.mVoiceAnimImg = Utils.findRequiredViewAsType(source, R.id.voice_anim_img, "field 'mVoiceAnimImg'", ImageView.class);
    target.mRecordTime = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'mRecordTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairVoiceFragment target = this.target;
    // A second unbind call fails here instead of touching listeners that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListVoice = null;
    target.mIvRecord = null;
    target.mRecycPic = null;
    target.mTvSubject = null;
    target.mTvRepairToilet = null;
    target.mProgressVoiceLayout = null;
    target.mVoiceAnimImg = null;
    target.mRecordTime = null;

    // Removing the listeners releases the anonymous listener objects, which hold the fragment
    // through the final target parameter.
    view2131231052.setOnClickListener(null);
    view2131231052 = null;
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
  }
}
