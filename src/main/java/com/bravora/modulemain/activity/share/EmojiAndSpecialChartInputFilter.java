package com.bravora.modulemain.activity.share;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps only letters, digits, spaces, '_' and '-' of typed text, so emoji and other special
 * characters never reach the field.
 */
public class EmojiAndSpecialChartInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (Character.isLetterOrDigit(codePoint) || Character.isSpaceChar(codePoint)
                    || codePoint == '_' || codePoint == '-') {
                kept.appendCodePoint(codePoint);
            } else {
                changed = true;
            }
            i += count;
        }
        // Null keeps the source as typed.
        return changed ? kept.toString() : null;
    }
}
