/*
 * SpannableString that styles one chosen substring through chained calls. setSpanText or
 * setSpanTextLast records a start and end range, and each later style call attaches a new span
 * over that range. Calling a selector again moves the range for the calls that follow. The two
 * clickable methods return void, so they must end a chain.
 */
package com.nordatra.base.utils.view;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 给 TextView.setText 方法直接套用的 SpannableString
 * 支持指定字符位置设置大小、颜色、点击效果
 * 示例：
 * textView.setText(
 * new SpanText("哈哈")
 * .setSpanText("哈")
 * .setTextSize(20)
 * .setTextColor(Color.RED)
 * .setBold(true)
 * );
 */
public class SpanText extends SpannableString {

    private final String text;

    /**
     * -1 means no range has been chosen yet. Every styling method then does nothing.
     */
    private int start = -1;
    private int end = -1;

    public SpanText(String text) {
        super(text);
        this.text = text;
    }

    public SpanText setSpanText(String spanText) {
        // When the substring is missing, indexOf gives -1. end then becomes the substring's length
        // minus one, for example -1 + 3 = 2, so the guards below rely on start being negative to
        // skip styling.
        start = text.indexOf(spanText);
        end = start + spanText.length();
        return this;
    }

    public SpanText setSpanTextLast(String spanText) {
        start = text.lastIndexOf(spanText);
        end = start + spanText.length();
        return this;
    }

    public SpanText setTextSize(int size) {
        // Both bounds must be non-negative. A failed search leaves start at -1, and then no span
        // is added.
        if (start >= 0 && end >= 0) {
            // Passing true makes the size a dip value, so 20 means 20 dp scaled by density.
            setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpanText setTextColor(int color) {
        if (start >= 0 && end >= 0) {
            setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpanText setBold(boolean bold) {
        if (start >= 0 && end >= 0) {
            setSpan(new StyleSpan(bold ? Typeface.BOLD : Typeface.NORMAL), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public void setClickableSpan(int color, View.OnClickListener onClickListener) {
        if (start >= 0 && end >= 0) {
            // Each call adds another span, so calling setClickableSpan twice on the same range
            // attaches two click handlers.
            setSpan(new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    onClickListener.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The span's own color replaces the text color, and the default link underline
                    // is turned off. setClickableUnderline is the same except that it keeps the
                    // underline.
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    public void setClickableUnderline(int color, View.OnClickListener onClickListener) {
        if (start >= 0 && end >= 0) {
            setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    onClickListener.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(true);
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
