/*
 * Limits numeric input while it is being typed. It works out what the text would become after the
 * edit, then checks the digits before the point against intLength and those after it against
 * pointLength.
 */
package com.mall.qbb.Small;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 描述：数量输入限制：小数点后最多 pointLength 位，整数部分最多 intLength 位
 */
public class InputNumLengthFilter implements InputFilter {

    private final int pointLength;
    private final int intLength;

    public InputNumLengthFilter(int pointLength, int intLength) {
        this.pointLength = pointLength;
        this.intLength = intLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the would-be text: the kept text before the edit, the new characters, and the
        // kept text after the edit. Deletions and pastes are checked the same way as typing.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        String intPart = point < 0 ? result : result.substring(0, point);
        // Example with intLength 5 and pointLength 2: typing 5 after "12.34" gives "12.345". The
        // point is at 2, and 6-2-1 = 3 is more than 2, so the edit is rejected. With no point, the
        // whole text counts as the integer part.
        if (intPart.length() > intLength || (point >= 0 && result.length() - point - 1 > pointLength)) {
            // keep the text as it was
            return dest.subSequence(dstart, dend);
        }
        // Returning null tells InputFilter to accept the edit as typed. Returning the replaced
        // span of dest, which is empty for a plain insertion, leaves the text unchanged.
        return null;
    }
}
