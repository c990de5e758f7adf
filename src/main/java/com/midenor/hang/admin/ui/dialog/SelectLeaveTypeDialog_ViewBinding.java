/*
 * Binds the RecyclerView of a SelectLeaveTypeDialog and routes clicks on the cancel view to the
 * dialog's onClick, then undoes both on unbind. The cancel view is kept in a field so that unbind
 * can remove its listener. A second unbind throws because the target has already been cleared.
 */
package com.midenor.hang.admin.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class SelectLeaveTypeDialog_ViewBinding implements Unbinder {
    private SelectLeaveTypeDialog target;

    private View selectCancelView;

    @UiThread
    public SelectLeaveTypeDialog_ViewBinding(SelectLeaveTypeDialog target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

        // The description names the method whose click source is missing when the id cannot be
        // found.
        view = Utils.findRequiredView(source, R.id.selectCancel, "method 'onClick'");
        selectCancelView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLeaveTypeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // Removing the listener stops a late click from reaching the dialog after its views are
        // released.
        selectCancelView.setOnClickListener(null);
        selectCancelView = null;
    }
}
