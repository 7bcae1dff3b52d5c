/*
 * Draws a grey full ring as a track, then a blue arc over it that starts at the top and sweeps 3.6
 * degrees per percent of progress.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100).
 */
public class CirclePercentView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        // Clamped to 0 to 100, so 150 draws a full ring and -5 draws none.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a fifteenth of the smaller side but at least 2 px. The rectangle is inset
        // by half of it so the ring stays inside the view.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 15f);
        mPaint.setStrokeWidth(stroke);
        mRect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setColor(0xFFE0E0E0);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(0xFF1E88E5);
        // The start angle of -90 is the top. For example, progress 25 sweeps 90 degrees to the
        // right-hand side, and the round caps reach half a stroke past each end.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100f, false, mPaint);
    }
}
