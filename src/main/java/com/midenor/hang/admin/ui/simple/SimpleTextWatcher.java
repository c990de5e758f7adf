package com.midenor.hang.admin.ui.simple;

import com.midenor.hang.admin.ui.widge.BaseTextWatcher;

/**
 * 空实现的 TextWatcher，按需重写
 */
public class SimpleTextWatcher extends BaseTextWatcher {
}
