/*
 * onDraw clips the image to a rounded rectangle and, when the view is selected or
 * setShowDefaultBorder is on, strokes a border along the same outline. setSelected and the border
 * setter invalidate, so the frame is redrawn. mRect, mClip and mBorderPaint are reused on every
 * draw.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A thumbnail with rounded corners; selected it gets a blue frame, otherwise a thin grey one when
 * the default border is on.
 */
public class RoundSelectImageView extends AppCompatImageView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;
    private boolean mShowDefaultBorder;

    public RoundSelectImageView(Context context) {
        this(context, null);
    }

    public RoundSelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A corner radius of 6 dp, 12 px at density 2, shared by the clip and the border.
        mRadius = 6 * density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setShowDefaultBorder(boolean show) {
        mShowDefaultBorder = show;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // mRect is reset to the full view on each draw because the border step below insets it.
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // save and restore limit the clip to the image, so the border drawn afterwards is not cut
        // by it.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
        if (isSelected() || mShowDefaultBorder) {
            float density = getResources().getDisplayMetrics().density;
            // Selected gives 2 dp and the default border 1 dp: 4 px or 2 px at density 2.
            float width = (isSelected() ? 2 : 1) * density;
            mBorderPaint.setStrokeWidth(width);
            mBorderPaint.setColor(isSelected() ? 0xFF1E88E5 : Color.LTGRAY);
            // A stroke straddles its path, so an inset of half the width keeps the whole line
            // inside the view.
            mRect.inset(width / 2, width / 2);
            canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
        }
    }
}
