/*
 * Draws a filled rectangle from the left edge whose width is the stored share of the view width;
 * both setters change state and then invalidate, so the next draw shows the change.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar across the top of a web page that fills with the loading progress (0 to 100).
 */
public class HorizontalProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLUE);
    }

    public void setProgressColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setProgressValue(int progress) {
        // Clamps into 0..100, so 150 is stored as 100 and -5 as 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A view 720 px wide at progress 45 fills 720 * 45 / 100f = 324 px; at 0 the rectangle is
        // empty.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
