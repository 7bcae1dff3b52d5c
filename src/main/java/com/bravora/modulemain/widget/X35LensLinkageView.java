package com.bravora.modulemain.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The wide picture of a lens-linkage device. A tap tells the listener where, in percent of the
 * view's width and height (0 to 100), so the linked lens can turn there. The point the lens
 * looks at now is marked with a ring, in the same percent coordinates.
 */
public class X35LensLinkageView extends FrameLayout {

    public interface OnLinkageListener {
        void onLinkage(int x, int y);
    }

    private OnLinkageListener mListener;
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMarkX = -1;
    private float mMarkY = -1;

    public X35LensLinkageView(Context context) {
        super(context);
        init();
    }

    public X35LensLinkageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mMarkPaint.setStyle(Paint.Style.STROKE);
        mMarkPaint.setColor(Color.WHITE);
        mMarkPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Marks where the linked lens looks now, in percent of width and height.
     */
    public void setPosition(float x, float y) {
        mMarkX = x;
        mMarkY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMarkX < 0 || mMarkY < 0) {
            return;
        }
        float radius = 12 * getResources().getDisplayMetrics().density;
        canvas.drawCircle(mMarkX * getWidth() / 100f, mMarkY * getHeight() / 100f, radius, mMarkPaint);
    }

    public void setListener(OnLinkageListener listener) {
        mListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mListener != null && getWidth() > 0 && getHeight() > 0) {
            int x = Math.max(0, Math.min(100, Math.round(event.getX() * 100 / getWidth())));
            int y = Math.max(0, Math.min(100, Math.round(event.getY() * 100 / getHeight())));
            mListener.onLinkage(x, y);
            return true;
        }
        return event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }
}
