/*
 * Appends one extra InputFilter to the filters the view already has, so a length limit set in XML
 * stays in force. The added filter rebuilds inserted text without the code points that isEmoji
 * flags.
 */
package com.midenor.hang.admin.ui.widge;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * 禁止输入表情的 EditText
 */
public class EmojiEditText extends AppCompatEditText {

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            boolean hasEmoji = false;
            for (int i = start; i < end; ) {
                int cp = Character.codePointAt(source, i);
                if (isEmoji(cp)) {
                    hasEmoji = true;
                } else {
                    sb.appendCodePoint(cp);
                }
                // Stepping by charCount keeps surrogate pairs together: a code point above 0xFFFF
                // spans two chars and is skipped as one.
                i += Character.charCount(cp);
            }
            // Returning null tells the framework to keep the source unchanged.
            return hasEmoji ? sb.toString() : null;
        };
        setFilters(filters);
    }

    private static boolean isEmoji(int cp) {
        return cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F || cp == 0x200D;
    }
}
