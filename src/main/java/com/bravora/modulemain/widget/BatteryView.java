/*
 * Draws a battery icon sized to the view: an outlined body, a solid cap on the right, and inside
 * either a fill whose width follows the charge or, in mode 1, one diagonal line. Builder collects
 * values into an Info, and updateBatteryInfo copies them into the view fields. setPower changes
 * only the charge and forces mode 0. Both call invalidate to redraw.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery drawn as an outline with a cap and a fill for the charge. Mode 0 shows the charge,
 * 1 an unknown charge (outline only, crossed), 2 charging (a full bar with a bolt line).
 */
public class BatteryView extends View {

    /**
     * What the battery shows; made with the Builder.
     */
    public static final class Info {
        /**
         * Set once by the Builder and read by updateBatteryInfo.
         */
        final int power;
        final int mode;
        final int paintColor;
        final int batteryColor;

        Info(Builder b) {
            power = b.power;
            mode = b.mode;
            paintColor = b.paintColor;
            batteryColor = b.batteryColor;
        }
    }

    public static final class Builder {
        private int power;
        private int mode;
        private int paintColor = Color.WHITE;
        /**
         * 0 means unset, so the fill falls back to the paint colour; a fully transparent 0 colour
         * cannot be chosen.
         */
        private int batteryColor;

        /**
         * Charge in percent.
         */
        public Builder setPower(int power) {
            this.power = power;
            return this;
        }

        public Builder setBatteryMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Colour of the outline; also of the fill unless a battery colour is set.
         */
        public Builder setPaintColor(int color) {
            this.paintColor = color;
            return this;
        }

        public Builder setBatteryColor(int color) {
            this.batteryColor = color;
            return this;
        }

        public Info build() {
            return new Info(this);
        }
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mPower;
    private int mMode;
    /**
     * Used until updateBatteryInfo; an Info built without setPaintColor brings white.
     */
    private int mPaintColor = Color.DKGRAY;
    private int mBatteryColor;

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateBatteryInfo(Info info) {
        mPower = info.power;
        mMode = info.mode;
        mPaintColor = info.paintColor;
        mBatteryColor = info.batteryColor;
        invalidate();
    }

    /**
     * Charge as a fraction from 0 to 1.
     */
    public void setPower(float power) {
        // 0.456 becomes 46; values outside 0 to 1 are kept and clamped only when drawing.
        mPower = Math.round(power * 100);
        mMode = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Nothing is drawn before layout gives the view a size.
        if (w <= 0 || h <= 0) {
            return;
        }
        // The stroke follows the height with a 1 px minimum: h 20 gives 2; the cap takes a tenth
        // of the width.
        float stroke = Math.max(1f, h / 10f);
        float capW = w / 10f;
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mPaintColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // Inset by half a stroke because strokes are centred on the edge, so the outline stays
        // inside the view.
        mRect.set(stroke / 2, stroke / 2, w - capW - stroke / 2, h - stroke / 2);
        canvas.drawRect(mRect, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - capW, h / 3, w, h * 2 / 3, mPaint);

        // The outline ends at one stroke from the edge, so 1.5 strokes leaves half a stroke of gap
        // around the fill.
        float innerLeft = stroke * 1.5f;
        float innerRight = w - capW - stroke * 1.5f;
        float innerTop = stroke * 1.5f;
        float innerBottom = h - stroke * 1.5f;
        if (mMode == 1) {
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(innerLeft, innerBottom, innerRight, innerTop, mPaint);
            return;
        }
        // With w 100 and h 20, stroke 2 and cap 10 give inner 3 to 87; power 50 ends the fill at 3
        // + 84 * 0.5 = 45.
        int power = mMode == 2 ? 100 : Math.max(0, Math.min(100, mPower));
        mPaint.setColor(mBatteryColor != 0 ? mBatteryColor : mPaintColor);
        canvas.drawRect(innerLeft, innerTop, innerLeft + (innerRight - innerLeft) * power / 100f, innerBottom, mPaint);
        if (mMode == 2) {
            mPaint.setColor(Color.YELLOW);
            mPaint.setStyle(Paint.Style.STROKE);
            // Paint colour and style are set again at the start of every draw, so this yellow
            // stroke does not carry over.
            canvas.drawLine((innerLeft + innerRight) / 2, innerTop, (innerLeft + innerRight) / 2 - stroke, innerBottom, mPaint);
        }
    }
}
