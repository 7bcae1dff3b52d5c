/*
 * Draws from an Info snapshot made by Builder; updateBatteryInfo swaps the snapshot and requests a
 * redraw. onDraw derives every size from the view's width and height: an outlined rounded body, a
 * filled cap in the right tenth, and an inner bar whose width follows the clamped power, or is
 * full with a middle mark while charging.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery: an outline with a cap, filled to the power level (mode 1), or full with a charging
 * mark (mode 2).
 */
public class BatteryView extends View {

    public static final int MODE_NORMAL = 1;
    public static final int MODE_CHARGING = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * The defaults are power 0, white colours and normal mode, so an unset view shows an empty
     * white outline.
     */
    private Info mInfo = new Builder().build();

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * info must not be null, because onDraw reads its fields directly.
     */
    public void updateBatteryInfo(Info info) {
        mInfo = info;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The stroke is a tenth of the height but at least 1 px. For example, 40 px high gives a 4
        // px stroke.
        float stroke = Math.max(1f, h / 10f);
        float capWidth = w / 10f;
        float bodyRight = w - capWidth;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mInfo.paintColor);
        // Inset by half the stroke so the outline stays inside the view bounds.
        mRect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, h - stroke / 2);
        canvas.drawRoundRect(mRect, stroke, stroke, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(bodyRight, h / 3f, w, h * 2f / 3f, mPaint);
        // The fill sits 1.5 strokes inside the outline. With w 100 and h 40: stroke 4, cap 10,
        // bodyRight 90, inner 6 and fullWidth 78, so power 50 fills from x 6 to 45.
        float inner = stroke * 1.5f;
        float fullWidth = bodyRight - 2 * inner;
        // Clamping keeps the fill from being negative or running past the outline. In charging
        // mode the power is not used.
        int power = Math.max(0, Math.min(100, mInfo.power));
        float level = mInfo.mode == MODE_CHARGING ? 1f : power / 100f;
        mPaint.setColor(mInfo.batteryColor);
        canvas.drawRect(inner, inner, inner + fullWidth * level, h - inner, mPaint);
        if (mInfo.mode == MODE_CHARGING) {
            // The mark takes the outline colour, or black when that colour equals the fill, so it
            // stays visible on the full bar.
            mPaint.setColor(mInfo.paintColor == mInfo.batteryColor ? Color.BLACK : mInfo.paintColor);
            float cx = bodyRight / 2f;
            // The mark is two strokes wide, centred on the body.
            canvas.drawRect(cx - stroke, inner, cx + stroke, h - inner, mPaint);
        }
    }

    /**
     * What the battery shows; made by Builder.
     */
    public static final class Info {
        final int power;
        final int batteryColor;
        final int paintColor;
        final int mode;

        Info(Builder builder) {
            power = builder.power;
            batteryColor = builder.batteryColor;
            paintColor = builder.paintColor;
            mode = builder.mode;
        }
    }

    public static class Builder {
        private int power;
        private int batteryColor = Color.WHITE;
        private int paintColor = Color.WHITE;
        private int mode = MODE_NORMAL;

        /** Level in percent. */
        public Builder setPower(int power) {
            this.power = power;
            return this;
        }

        /** Colour of the fill. */
        public Builder setBatteryColor(int color) {
            this.batteryColor = color;
            return this;
        }

        /** Colour of the outline and cap. */
        public Builder setPaintColor(int color) {
            this.paintColor = color;
            return this;
        }

        /** MODE_NORMAL or MODE_CHARGING. */
        public Builder setBatteryMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Info build() {
            return new Info(this);
        }
    }
}
