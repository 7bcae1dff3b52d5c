// Stand-in for com.github.chrisbanes.photoview.PhotoView (chrisbanes PhotoView, not served by any
// registry here). An ImageView that fits its drawable in the centre and lets it be zoomed (pinch,
// or setScale about a focal point, optionally animated) between the minimum scale 1 and the
// maximum scale, and panned while zoomed. Taps and double taps go to the OnDoubleTapListener.
package com.github.chrisbanes.photoview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private static final float MINIMUM_SCALE = 1.0f;
    private static final long ZOOM_DURATION = 200;

    private float mMaxScale = 3.0f;
    /** Fits the drawable into the view; the zoom matrix is applied on top of it. */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub only fits the drawable in the centre. setScaleType is not overridden, so a
        // later call replaces MATRIX, whereas PhotoView keeps MATRIX and uses the given type to
        // fit the drawable.
        super.setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mScaleDetector.isInProgress()) {
                    // Panning stops when the finger lifts here, while PhotoView also flings the
                    // zoomed drawable.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(MINIMUM_SCALE, Math.min(mMaxScale, scale * factor));
                mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setMaximumScale(float maximumScale) {
        // The maximum is checked only against the minimum here. PhotoView also keeps a medium
        // scale, 1.75 by default, and throws IllegalArgumentException unless the maximum is above
        // it.
        if (maximumScale <= MINIMUM_SCALE) {
            throw new IllegalArgumentException("Maximum zoom has to be greater than minimum zoom");
        }
        mMaxScale = maximumScale;
    }

    public float getMaximumScale() {
        return mMaxScale;
    }

    public float getMinimumScale() {
        return MINIMUM_SCALE;
    }

    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        // There is no range check here. PhotoView throws IllegalArgumentException for a scale
        // below the minimum or above the maximum.
        if (!animate) {
            float current = getScale();
            mSuppMatrix.postScale(scale / current, scale / current, focalX, focalY);
            applyMatrix();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration(ZOOM_DURATION);
        animator.addUpdateListener(animation -> {
            float current = getScale();
            float next = (float) animation.getAnimatedValue();
            mSuppMatrix.postScale(next / current, next / current, focalX, focalY);
            applyMatrix();
        });
        animator.start();
    }

    /** The drawable's bounds as shown now, in view coordinates; null without a drawable. */
    public RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        // Double taps do nothing here until a listener is set. PhotoView installs one by default
        // that steps the zoom through its scales.
        mGestureDetector.setOnDoubleTapListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor may set a drawable before this class's fields exist.
        if (mBaseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            updateBaseMatrix();
        }
        return changed;
    }

    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /** Keeps the zoomed drawable covering the view where it can, then shows it. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getDrawMatrix().mapRect(rect);
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            mSuppMatrix.postTranslate(correction(rect.left, rect.right, viewWidth),
                    correction(rect.top, rect.bottom, viewHeight));
        }
        setImageMatrix(getDrawMatrix());
    }

    /** Shift that centres a span smaller than the view, or closes a gap at either edge. */
    private static float correction(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
