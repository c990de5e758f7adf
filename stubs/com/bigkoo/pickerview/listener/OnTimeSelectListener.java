package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView's time callback, written for this project from its callers.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
