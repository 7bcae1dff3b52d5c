/*
 * Turns touches on a round pad into PTZ direction codes. onTouch measures the finger's offset from
 * the centre, and directionOf maps it to a direction allowed by the mode. Every change goes
 * through report, which stores it in mAction, redraws and calls the listener. Moving onto a new
 * direction always reports 15 first, so the listener never sees two directions without a release
 * between them. Lifting the finger reports 15 once, and onDraw highlights the dot of the current
 * action.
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
 * The PTZ direction pad of the live view. A press reports the direction under the finger (0 up,
 * 1 down, 2 left, 3 right) and the release reports 15. Mode 0 takes all four directions, mode 1
 * (useAsLeftAndRight) only left and right, mode 2 (useAsUpAndDown) only up and down.
 */
public class X35JARemoteSensor extends View implements View.OnTouchListener {

    public static final int ACTION_UP = 0;
    public static final int ACTION_DOWN = 1;
    public static final int ACTION_LEFT = 2;
    public static final int ACTION_RIGHT = 3;
    public static final int ACTION_RELEASE = 15;

    public interface RemoteSensorActionListener {
        void onActionChange(int action);
    }

    public interface VisibilityChangedListener {
        void onVisibilityChanged(int visibility);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RemoteSensorActionListener mListener;
    private VisibilityChangedListener mVisibilityListener;
    /**
     * 0 takes all four directions, 1 only left and right, 2 only up and down.
     */
    private int mMode;
    /**
     * Starts at release so the first press reports its direction without a release before it.
     */
    private int mAction = ACTION_RELEASE;

    public X35JARemoteSensor(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public X35JARemoteSensor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public void setListener(RemoteSensorActionListener listener) {
        mListener = listener;
    }

    public void setVisibilityListener(VisibilityChangedListener listener) {
        mVisibilityListener = listener;
    }

    public int getCurrentMode() {
        return mMode;
    }

    public void useAsLeftAndRight() {
        mMode = 1;
        invalidate();
    }

    public void useAsUpAndDown() {
        mMode = 2;
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        // Compared before super changes the visibility, so the listener hears only real changes.
        boolean changed = getVisibility() != visibility;
        super.setVisibility(visibility);
        if (changed && mVisibilityListener != null) {
            mVisibilityListener.onVisibilityChanged(visibility);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The offset from the centre; y grows downward, so a negative dy means up.
                int action = directionOf(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f);
                if (action != mAction) {
                    // Moving from one direction to another sends a release first, for example 0
                    // then 15 then 3 when sliding from up to right.
                    if (mAction != ACTION_RELEASE) {
                        report(ACTION_RELEASE);
                    }
                    report(action);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only an active direction is released, so a second up or cancel sends nothing.
                if (mAction != ACTION_RELEASE) {
                    report(ACTION_RELEASE);
                }
                return true;
            default:
                return false;
        }
    }

    private int directionOf(float dx, float dy) {
        // In mode 0 the larger offset wins and a tie goes horizontal, so dx 30 and dy -30 give
        // right. Mode 2, and any mode other than 0 or 1, only yields up or down.
        if (mMode == 1 || (mMode == 0 && Math.abs(dx) >= Math.abs(dy))) {
            return dx < 0 ? ACTION_LEFT : ACTION_RIGHT;
        }
        return dy < 0 ? ACTION_UP : ACTION_DOWN;
    }

    private void report(int action) {
        mAction = action;
        invalidate();
        if (mListener != null) {
            mListener.onActionChange(action);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The pad is a circle with half the shorter side as its radius; the dots sit at 60% of
        // that radius from the centre and are 12% of it in size.
        float r = Math.min(cx, cy);
        mPaint.setColor(0x33000000);
        canvas.drawCircle(cx, cy, r, mPaint);
        float d = r * 0.6f;
        float dot = r * 0.12f;
        // The up and down dots are hidden in mode 1, and the left and right dots in mode 2.
        drawDot(canvas, cx, cy - d, dot, ACTION_UP, mMode != 1);
        drawDot(canvas, cx, cy + d, dot, ACTION_DOWN, mMode != 1);
        drawDot(canvas, cx - d, cy, dot, ACTION_LEFT, mMode != 2);
        drawDot(canvas, cx + d, cy, dot, ACTION_RIGHT, mMode != 2);
    }

    private void drawDot(Canvas canvas, float x, float y, float r, int action, boolean shown) {
        if (!shown) {
            return;
        }
        mPaint.setColor(mAction == action ? 0xFF1E88E5 : Color.WHITE);
        canvas.drawCircle(x, y, r, mPaint);
    }
}
