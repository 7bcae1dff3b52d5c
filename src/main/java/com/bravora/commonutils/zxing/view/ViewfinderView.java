/*
 * Draws a translucent mask in four bands around a frame rectangle, with two bars at each corner,
 * and reports ACTION_UP taps inside that frame. frame() returns the copy given to setFrame, or
 * else recomputes a centred square from the view's current size into a reused Rect; drawing and
 * the tap check both call it, so they always use the same frame.
 */
package com.bravora.commonutils.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the screen outside the scan frame and marks the frame's corners. The frame is the one the
 * camera reports (setFrame), else a centred square. A tap inside the frame goes to the listener.
 */
public final class ViewfinderView extends View {

    private final Paint mMaskPaint = new Paint();
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for the fallback square, so onDraw allocates no Rect for it.
     */
    private final Rect mFrame = new Rect();
    private Rect mCameraFrame;
    private Rect mPreviewFrame;
    private OnFrameTapListener mListener;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(0x60000000);
        mCornerPaint.setColor(Color.WHITE);
    }

    public void setFrame(Rect frame) {
        // Copied so later changes to the caller's Rect do not move the frame; null goes back to
        // the centred square.
        mCameraFrame = frame == null ? null : new Rect(frame);
        invalidate();
    }

    /**
     * The frame in the camera preview's coordinates, as the decoder sees it.
     */
    public void setPreviewFrame(Rect previewFrame) {
        mPreviewFrame = previewFrame == null ? null : new Rect(previewFrame);
    }

    public void setOnFrameTapListener(OnFrameTapListener listener) {
        mListener = listener;
    }

    /**
     * Drops the listener and the frames when the screen goes.
     */
    public void release() {
        mListener = null;
        mCameraFrame = null;
        mPreviewFrame = null;
    }

    private Rect frame() {
        if (mCameraFrame != null) {
            return mCameraFrame;
        }
        // For a 1080x1920 view: side = 675 and the frame is (202, 622, 877, 1297).
        int side = Math.min(getWidth(), getHeight()) * 5 / 8;
        mFrame.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
        return mFrame;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Rect.contains excludes the right and bottom edges; a tap outside the frame falls
            // through to the default handling.
            if (frame().contains(x, y)) {
                mListener.onFrameTap(new Point(x, y));
                return true;
            }
        }
        // Claiming ACTION_DOWN whenever a listener is set is what lets this view receive the later
        // ACTION_UP.
        return event.getAction() == MotionEvent.ACTION_DOWN && mListener != null || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        Rect f = frame();
        // Top and bottom bands span the full width and the side bands only the frame's height, so
        // no area is darkened twice.
        canvas.drawRect(0, 0, width, f.top, mMaskPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, mMaskPaint);
        canvas.drawRect(f.right, f.top, width, f.bottom, mMaskPaint);
        canvas.drawRect(0, f.bottom, width, height, mMaskPaint);
        int side = Math.min(f.width(), f.height());
        // For a 675-pixel frame: len = 84 and thick = max(2, 11) = 11; the bars are never thinner
        // than 2 pixels.
        int len = side / 8;
        int thick = Math.max(2, side / 60);
        canvas.drawRect(f.left, f.top, f.left + len, f.top + thick, mCornerPaint);
        canvas.drawRect(f.left, f.top, f.left + thick, f.top + len, mCornerPaint);
        canvas.drawRect(f.right - len, f.top, f.right, f.top + thick, mCornerPaint);
        canvas.drawRect(f.right - thick, f.top, f.right, f.top + len, mCornerPaint);
        canvas.drawRect(f.left, f.bottom - thick, f.left + len, f.bottom, mCornerPaint);
        canvas.drawRect(f.left, f.bottom - len, f.left + thick, f.bottom, mCornerPaint);
        canvas.drawRect(f.right - len, f.bottom - thick, f.right, f.bottom, mCornerPaint);
        canvas.drawRect(f.right - thick, f.bottom - len, f.right, f.bottom, mCornerPaint);
    }

    public interface OnFrameTapListener {

        void onFrameTap(Point point);
    }
}
