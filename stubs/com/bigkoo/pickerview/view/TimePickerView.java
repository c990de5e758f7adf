package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView, written for this project from its callers.
 * show() picks with the platform dialogs: a DatePickerDialog opened at the date set and limited to
 * the range set, then, when hours or minutes are picked too, a 24-hour TimePickerDialog. Confirming
 * the last dialog passes the chosen time to the listener; cancelling passes nothing.
 */
public class TimePickerView {

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final boolean[] mType;
    private final Calendar mDate;
    private final Calendar mStartDate;
    private final Calendar mEndDate;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          Calendar date, Calendar startDate, Calendar endDate) {
        mContext = context;
        mListener = listener;
        mType = type;
        mDate = date;
        mStartDate = startDate;
        mEndDate = endDate;
    }

    public void show() {
        Calendar chosen = Calendar.getInstance();
        if (mDate != null) {
            chosen.setTimeInMillis(mDate.getTimeInMillis());
        }
        // Fields that are not picked are zeroed, so a minute pick gives a time on the full minute.
        if (!mType[5]) {
            chosen.set(Calendar.SECOND, 0);
        }
        chosen.set(Calendar.MILLISECOND, 0);
        DatePickerDialog dateDialog = new DatePickerDialog(mContext, (datePicker, year, month, day) -> {
            chosen.set(year, month, day);
            if (mType[3] || mType[4]) {
                new TimePickerDialog(mContext, (timePicker, hour, minute) -> {
                    chosen.set(Calendar.HOUR_OF_DAY, hour);
                    chosen.set(Calendar.MINUTE, minute);
                    mListener.onTimeSelect(chosen.getTime(), timePicker);
                }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), true).show();
            } else {
                mListener.onTimeSelect(chosen.getTime(), datePicker);
            }
        }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
        if (mStartDate != null) {
            dateDialog.getDatePicker().setMinDate(mStartDate.getTimeInMillis());
        }
        if (mEndDate != null) {
            dateDialog.getDatePicker().setMaxDate(mEndDate.getTimeInMillis());
        }
        dateDialog.show();
    }
}
