/*
 * Wires the four views of a toilet list row into the matching fields of a
 * SelectToiletAdapter.ToiletViewHolder, and clears them again later. The constructor looks up each
 * view by id in the given row view. unbind nulls the fields and drops the holder reference, so the
 * binding can be released only once.
 */
package com.midenor.hang.admin.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class SelectToiletAdapter$ToiletViewHolder_ViewBinding implements Unbinder {
    private SelectToiletAdapter.ToiletViewHolder target;

    @UiThread
    public SelectToiletAdapter$ToiletViewHolder_ViewBinding(SelectToiletAdapter.ToiletViewHolder target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when a required id is missing
        // from the row layout.
        this.target.mDistanceAddress = Utils.findRequiredViewAsType(source, R.id.distanceAddress, "field 'mDistanceAddress'", TextView.class);
        this.target.mToiletName      = Utils.findRequiredViewAsType(source, R.id.toiletName, "field 'mToiletName'", TextView.class);
        this.target.mSelectIcon      = Utils.findRequiredViewAsType(source, R.id.selectIcon, "field 'mSelectIcon'", ImageView.class);
        // The divider is fetched as a plain View, so it gets no type check, unlike the three
        // fields above.
        this.target.mDividerLine     = Utils.findRequiredView(source, R.id.dividerLine, "field 'mDividerLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectToiletAdapter.ToiletViewHolder target = this.target;
        // A second unbind call finds target already null and throws, because the first call
        // cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDistanceAddress = null;
        target.mToiletName      = null;
        target.mSelectIcon      = null;
        target.mDividerLine     = null;
    }
}
