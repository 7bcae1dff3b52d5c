/*
 * Turns drags along a ruler into a zoom value between 1 and a maximum that setDataStyle chooses,
 * and draws the ticks and the current value. onTouchEvent converts finger movement into a change
 * proportional to the view's length, clamps it into mValue and reports every real change.
 * setCurrentValue only redraws, while setRealCurrentValue also reports. mInAction ties a press to
 * its moves and its lift; forceStopScroll clears it, so later moves are ignored and the lift sends
 * no onComplete.
 */
package com.bravora.modulemain.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ruler for the zoom of the live view: the user drags along it (vertically, or horizontally
 * when the view is wider than high) to pick a value from 1 to the maximum of the data style
 * (style 0 up to 4x, 1 up to 8x, 2 up to 16x). Dragging reports onValueChanged; lifting the
 * finger reports onComplete.
 */
public class RuleView extends View {

    public interface OnValueChangedListener {

        void onValueChanged(float value);

        void onComplete(float value);
    }

    private static final float MIN_VALUE = 1.0f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnValueChangedListener mListener;
    private float mMaxValue = 4.0f;
    private float mValue = MIN_VALUE;
    private boolean mInAction;
    private float mLastPos;

    public RuleView(Context context) {
        super(context);
    }

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mListener = listener;
    }

    public void setDataStyle(int style, float initValue) {
        // Style 2 gives 16, style 1 gives 8 and every other style 4; the initial value is then
        // clamped against the new maximum.
        mMaxValue = style == 2 ? 16f : style == 1 ? 8f : 4f;
        setCurrentValue(initValue);
    }

    /**
     * Shows value without reporting it.
     */
    public void setCurrentValue(float value) {
        // Clamped to 1..max, so 20 with a maximum of 8 is stored as 8.
        mValue = clamp(value);
        invalidate();
    }

    public float getRealCurrentValue() {
        return mValue;
    }

    /**
     * Moves the ruler to value and reports it, as a drag would.
     */
    public void setRealCurrentValue(float value) {
        mValue = clamp(value);
        invalidate();
        notifyCurrentValue();
    }

    public void notifyCurrentValue() {
        if (mListener != null) {
            mListener.onValueChanged(mValue);
        }
    }

    /**
     * Ends a drag in progress, without reporting it.
     */
    public void forceStopScroll() {
        mInAction = false;
    }

    public boolean inAction() {
        return mInAction;
    }

    private float clamp(float value) {
        return Math.max(MIN_VALUE, Math.min(mMaxValue, value));
    }

    private boolean isHorizontal() {
        return getWidth() > getHeight();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The vertical position is negated so moving the finger up raises the value, matching
        // onDraw, which puts the minimum at the bottom.
        float pos = isHorizontal() ? event.getX() : -event.getY();
        // Never below 1, so a view that has not been measured yet cannot cause a division by zero.
        float length = Math.max(1, isHorizontal() ? getWidth() : getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInAction = true;
                mLastPos = pos;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mInAction) {
                    // A move with no press before it, or after forceStopScroll, is not handled.
                    return false;
                }
                // The full length spans the whole range. With a height of 300 px and a maximum of
                // 4, moving the finger up 100 px adds 100 / 300 * 3 = 1.0.
                float value = clamp(mValue + (pos - mLastPos) / length * (mMaxValue - MIN_VALUE));
                mLastPos = pos;
                // Only real changes are redrawn and reported, so dragging on past a clamped end
                // sends nothing.
                if (value != mValue) {
                    mValue = value;
                    invalidate();
                    notifyCurrentValue();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInAction) {
                    mInAction = false;
                    if (mListener != null) {
                        mListener.onComplete(mValue);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean horizontal = isHorizontal();
        float length = horizontal ? getWidth() : getHeight();
        float cross = horizontal ? getHeight() : getWidth();
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2);
        // One tick for every half step: a maximum of 4 gives 6 intervals and 7 ticks. Even ticks
        // fall on whole values and are half the cross size; odd ticks are a quarter.
        int ticks = Math.round((mMaxValue - MIN_VALUE) * 2);
        for (int i = 0; i <= ticks; i++) {
            float p = ticks == 0 ? 0 : length * i / ticks;
            float tick = i % 2 == 0 ? cross / 2 : cross / 4;
            if (horizontal) {
                canvas.drawLine(p, 0, p, tick, mPaint);
            } else {
                canvas.drawLine(0, length - p, tick, length - p, mPaint);
            }
        }
        // Fraction of the range times the length; the 0.0001 floor keeps the division defined.
        float cur = (mValue - MIN_VALUE) / Math.max(0.0001f, mMaxValue - MIN_VALUE) * length;
        mPaint.setColor(0xFF1E88E5);
        mPaint.setStrokeWidth(4);
        if (horizontal) {
            canvas.drawLine(cur, 0, cur, cross, mPaint);
        } else {
            // A vertical ruler measures from the bottom edge, so higher values sit higher up.
            canvas.drawLine(0, length - cur, cross, length - cur, mPaint);
        }
    }
}
