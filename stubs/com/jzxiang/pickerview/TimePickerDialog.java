package com.jzxiang.pickerview;

/**
 * Stand-in for the jzxiang TimePickerDialog library, written for this project from its callers.
 * The app only names this class as a field type and as the first parameter of
 * {@link com.jzxiang.pickerview.listener.OnDateSetListener}; it never builds or shows one.
 */
public class TimePickerDialog {
}
