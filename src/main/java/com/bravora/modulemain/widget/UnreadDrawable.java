/*
 * Draws an icon with a filled dot over it, red by default. The constructor loads the icon and sets
 * the drawable's bounds to the icon's intrinsic size. draw stretches the icon over the current
 * bounds and then places the dot from the two margins, which the setters change before redrawing.
 * Alpha applies to both the dot and the icon; a colour filter reaches only the icon.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

/**
 * An icon with a small dot for unread messages. The dot's centre is circleMarginLeft px right of
 * the icon's left edge and circleMarginBottom px above its bottom edge (top right when unset).
 */
public class UnreadDrawable extends Drawable {

    private final Drawable mIcon;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCircleMarginLeft;
    private float mCircleMarginBottom;

    public UnreadDrawable(Context context, int iconRes) {
        mIcon = ResourcesCompat.getDrawable(context.getResources(), iconRes, null);
        mPaint.setColor(0xFFFF4D4D);
        if (mIcon != null) {
            // Gives the drawable a size at once, so a host that never sets bounds still draws it
            // at the icon's size.
            setBounds(0, 0, mIcon.getIntrinsicWidth(), mIcon.getIntrinsicHeight());
        }
    }

    public void setCircleColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    public void setCircleMarginLeft(float marginLeft) {
        mCircleMarginLeft = marginLeft;
        invalidateSelf();
    }

    public void setCircleMarginBottom(float marginBottom) {
        mCircleMarginBottom = marginBottom;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect b = getBounds();
        if (mIcon != null) {
            mIcon.setBounds(b);
            mIcon.draw(canvas);
        }
        // The radius is an eighth of the shorter side, never less than 2 px; 48 x 48 bounds give a
        // radius of 6.
        float radius = Math.max(2f, Math.min(b.width(), b.height()) / 8f);
        // A margin of 0 or less falls back to the top right corner, where the dot just touches the
        // right and top edges.
        float cx = mCircleMarginLeft > 0 ? b.left + mCircleMarginLeft : b.right - radius;
        float cy = mCircleMarginBottom > 0 ? b.bottom - mCircleMarginBottom : b.top + radius;
        // The clamps keep the whole dot inside the right and top edges. With bounds 0..48 and
        // radius 6, a left margin of 50 still puts the centre at 42.
        canvas.drawCircle(Math.min(cx, b.right - radius), Math.max(cy, b.top + radius), radius, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells hosts there is no intrinsic size, which happens when the icon could not be
        // loaded.
        return mIcon == null ? -1 : mIcon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mIcon == null ? -1 : mIcon.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        if (mIcon != null) {
            mIcon.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (mIcon != null) {
            mIcon.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the icon is.
        return PixelFormat.TRANSLUCENT;
    }
}
