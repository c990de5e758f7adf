/*
 * Shows a month calendar in a dialog and hands the clicked date to a listener. onCreateView makes
 * the window transparent, centred and full-width, inflates and binds the layout, and registers the
 * dialog as the CalendarView's date listener. onStart then sets the height to wrap content. Every
 * date event updates the year-month title, but only a click closes the dialog and reports the
 * date.
 */
package com.midenor.hang.admin.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.midenor.hang.admin.R;

public class CalendarDialog extends DialogFragment implements CalendarView.OnDateSelectedListener {
    @BindView(R.id.calendarView)
    CalendarView    mCalendarView;
    @BindView(R.id.titleDate)
    TextView        mTitleDate;

    private Unbinder mBinder;
    private OnDateSelectedListener mDateSelectedListener;

    public void setDateSelectedListener(OnDateSelectedListener listener) {
        this.mDateSelectedListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        // Inflated with a null parent, so the root's layout attributes from XML are ignored and
        // the window settings made here govern the size.
        View view = inflater.inflate(R.layout.dialog_calendar, null);
        mBinder = ButterKnife.bind(this, view);
        mCalendarView.setOnDateSelectedListener(this);

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The width stays as set in onCreateView; here only the height becomes wrap content, once
        // the dialog window has started.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        // Pads single-digit months with a zero: month 3 shows as 03, while month 11 stays 11.
        mTitleDate.setText(calendar.getYear() + " 年 " +
                (calendar.getMonth() < 10 ? "0" + calendar.getMonth() : calendar.getMonth()) + " 月");
        // Events that do not come from a click only refresh the title and leave the dialog open.
        if (!isClick) return;
        // Dismissing with state loss allowed lets the dialog close even after the host has saved
        // its state.
        dismissAllowingStateLoss();
        if (mDateSelectedListener == null) return;
        // The date is passed as year, month and day in that order, with no padding.
        mDateSelectedListener.onSelected(new int[] { calendar.getYear(), calendar.getMonth(), calendar.getDay() });
    }

    @Override
    public void onDestroyView() {
        // mBinder is null if onCreateView never ran. Unbinding clears the view fields before the
        // view is torn down.
        if (mBinder != null) mBinder.unbind();
        super.onDestroyView();
    }

    public interface OnDateSelectedListener {
        void onSelected(int[] date);
    }
}
