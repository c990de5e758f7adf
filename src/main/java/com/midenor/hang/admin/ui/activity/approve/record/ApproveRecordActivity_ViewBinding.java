/*
 * Finds the title text, refresh layout and record list of an ApproveRecordActivity under a root
 * view, stores them in its fields, and forwards clicks on the left title button to the activity's
 * onClick; unbind clears the fields and the listener. A missing or mistyped required view makes
 * the constructor throw, and a second unbind throws as well.
 */
package com.midenor.hang.admin.ui.activity.approve.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class ApproveRecordActivity_ViewBinding implements Unbinder {
    private ApproveRecordActivity target;

    private View view2131296506;

    @UiThread
    public ApproveRecordActivity_ViewBinding(ApproveRecordActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApproveRecordActivity_ViewBinding(final ApproveRecordActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTitleCenter'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
        view2131296506 = view;
        // Repeated clicks that arrive before the main thread re-enables the listener are ignored.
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
        ApproveRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleCenter = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        // Removing the listener drops the view's reference to the activity.
        view2131296506.setOnClickListener(null);
        view2131296506 = null;
    }
}
