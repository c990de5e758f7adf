/*
 * Connects AddRepairActivity's annotated fields and its click handler to views found in the
 * activity's window. The constructor looks up each required view by id, assigns it to the activity
 * field and attaches click listeners that forward to onClick. unbind reverses all of this and may
 * be called only once.
 */
package com.midenor.hang.admin.ui.activity.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenor.hang.admin.R;

public class AddRepairActivity_ViewBinding implements Unbinder {

    private AddRepairActivity target;

    /**
     * These are kept only so that unbind can detach the click listeners from the right and left
     * title buttons.
     */
    private View view2131296649;
    private View view2131296506;

    @UiThread
    public AddRepairActivity_ViewBinding(AddRepairActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddRepairActivity_ViewBinding(final AddRepairActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTvTitle'", TextView.class);
        // The right button is looked up once and serves both as mTvAction and as a click source.
        View view = Utils.findRequiredView(source, R.id.rightBtn, "field 'mTvAction' and method 'onClick'");
        target.mTvAction = Utils.castView(view, R.id.rightBtn, "field 'mTvAction'", TextView.class);
        view2131296649 = view;
        // The debouncing listener ignores a click that arrives before the main thread has handled
        // the previous one, so a quick double tap on submit reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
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
        AddRepairActivity target = this.target;
        // Clearing target first makes a second unbind fail with IllegalStateException instead of
        // running twice. Nulling the fields and listeners then drops every reference back to the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvAction = null;
        target.mTab = null;
        target.mVp = null;

        view2131296649.setOnClickListener(null);
        view2131296649 = null;
        view2131296506.setOnClickListener(null);
        view2131296506 = null;
    }
}
