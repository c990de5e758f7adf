/*
 * Looks up the title text views, tab layout and view pager of a SuppleListActivity under a root
 * view, stores them in the activity's fields, and sends clicks on the left and right title buttons
 * to the activity's onClick. The constructor does all lookups at once and throws if any required
 * view is missing or has the wrong type. After that, unbind clears those fields and detaches both
 * listeners; calling it a second time throws.
 */
package com.midenor.hang.admin.ui.activity.approve;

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

public class SuppleListActivity_ViewBinding implements Unbinder {
    private SuppleListActivity target;

    /**
     * Views that received a click listener are kept so unbind can remove their listeners.
     */
    private View view2131296649;
    private View view2131296506;

    @UiThread
    public SuppleListActivity_ViewBinding(SuppleListActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SuppleListActivity_ViewBinding(final SuppleListActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'mTitleCenter'", TextView.class);
        // The right button is both a field and a click source, so it is found once, cast, and then
        // given a listener.
        view = Utils.findRequiredView(source, R.id.rightBtn, "field 'mTitleRight' and method 'onClick'");
        target.mTitleRight = Utils.castView(view, R.id.rightBtn, "field 'mTitleRight'", TextView.class);
        view2131296649 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTayLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTayLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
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
        SuppleListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleCenter = null;
        target.mTitleRight = null;
        target.mTayLayout = null;
        target.mViewPager = null;

        view2131296649.setOnClickListener(null);
        view2131296649 = null;
        view2131296506.setOnClickListener(null);
        view2131296506 = null;
    }
}
