/*
 * Replaces its text range with a pill. getSize reserves the text width plus padding on both sides;
 * draw fills a rounded rect of that width over the line's height and then draws the text inside it
 * in the span's own colour.
 */
package com.bravora.commonutils.weight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Text on a rounded background (a tag or a link chip): background colour and text colour.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    private final int mBackgroundColor;
    private final int mTextColor;

    public RoundBackgroundColorSpan(int backgroundColor, int textColor) {
        mBackgroundColor = backgroundColor;
        mTextColor = textColor;
    }

    private float padding(Paint paint) {
        // The padding scales with the text: text 36 px high gets 12 px on each side.
        return paint.getTextSize() / 3f;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Text 100 px wide at 36 px size gives 124; fm is left untouched, so the line keeps its
        // normal height.
        return (int) (paint.measureText(text, start, end) + 2 * padding(paint));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The Paint is shared with the rest of the line, so its colour is saved here and restored
        // at the end.
        int color = paint.getColor();
        float width = paint.measureText(text, start, end) + 2 * padding(paint);
        RectF rect = new RectF(x, top, x + width, bottom);
        paint.setColor(mBackgroundColor);
        // Half the line height as the radius makes both ends fully round.
        float radius = (bottom - top) / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(mTextColor);
        canvas.drawText(text, start, end, x + padding(paint), y, paint);
        paint.setColor(color);
    }
}
