/*
 * Binds the calendar view and the title text of a CalendarDialog to its fields from a given root
 * view, and clears them on unbind. CalendarDialog keeps the returned Unbinder and calls unbind
 * from onDestroyView. The target reference is dropped at that point, so a second unbind throws
 * instead of clearing twice.
 */
package com.midenor.hang.admin.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.midenor.hang.admin.R;

public class CalendarDialog_ViewBinding implements Unbinder {
    private CalendarDialog target;

    @UiThread
    public CalendarDialog_ViewBinding(CalendarDialog target, View source) {
        this.target = target;

        this.target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        this.target.mTitleDate    = Utils.findRequiredViewAsType(source, R.id.titleDate, "field 'mTitleDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCalendarView = null;
        target.mTitleDate    = null;
    }
}
