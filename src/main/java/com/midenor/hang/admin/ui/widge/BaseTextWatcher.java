/*
 * Only afterTextChanged does work: after every edit it hands the whole text length, not the size
 * of the change, to onChange, so clearing the field reports 0.
 */
package com.midenor.hang.admin.ui.widge;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入监听，onChange 收到当前字数
 */
public class BaseTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onChange(s.length());
    }

    public void onChange(int length) {
    }
}
