/*
 * Draws a grey track ring with a blue arc over it. setProgress animates the drawn value toward a
 * target, and setProgressNoAnim jumps straight to it. onDraw turns the drawn value into the arc's
 * sweep. mProgress is the target that getProgress reports, and mShown is the value being drawn, so
 * the two differ only while an animation runs.
 */
package com.dalvafen.device.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to 100.
 */
public class CircleProgressBar extends View {

    private static final int MAX = 100;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    private int mShown;
    private ValueAnimator mAnimator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 6 dp converted to pixels for the screen density. Both paints use it, so
        // the arc lies exactly over the track.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.parseColor("#FFE0E0E0"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#FF1E88E5"));
    }

    /**
     * Moves to progress with a short animation.
     */
    public void setProgress(int progress) {
        // The value is clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        int target = Math.max(0, Math.min(MAX, progress));
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animation starts from the previous target, not from mShown.
        mAnimator = ValueAnimator.ofInt(mProgress, target);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(a -> {
            mShown = (int) a.getAnimatedValue();
            invalidate();
        });
        // The target is stored before the animation runs, so getProgress returns it at once.
        mProgress = target;
        mAnimator.start();
    }

    public void setProgressNoAnim(int progress) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mProgress = Math.max(0, Math.min(MAX, progress));
        mShown = mProgress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by half the stroke so the ring's outer edge stays inside the
        // padding instead of being clipped at the view bounds.
        float half = mTrackPaint.getStrokeWidth() / 2;
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(mRect, 0, 360, false, mTrackPaint);
        // The arc starts at -90 degrees (twelve o'clock) and sweeps clockwise; e.g. mShown 25
        // gives 360 * 25 / 100 = 90 degrees, a quarter ring ending at three o'clock.
        canvas.drawArc(mRect, -90, 360f * mShown / MAX, false, mProgressPaint);
    }
}
