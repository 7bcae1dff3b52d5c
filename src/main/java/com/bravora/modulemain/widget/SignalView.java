/*
 * Draws a signal strength from 0 to 100 as four bars of rising height and sorts a strength into a
 * SignalStatus. setSignal stores the value and redraws. onDraw lights one bar for each started 25
 * points and colours the lit bars by what checkStatus returns for the same value.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bravora.modulesrc.SrcStringManager;

/**
 * Signal strength as four bars. The value is a strength from 0 to 100; below 0 it is unknown.
 */
public class SignalView extends View {

    public enum SignalStatus {
        UN_KNOW(0),
        NONE(0),
        WEAK(SrcStringManager.SRC_weak),
        STRONG(SrcStringManager.SRC_strong);

        /**
         * Text of the status, 0 when it has none.
         */
        public final int desc;

        SignalStatus(int desc) {
            this.desc = desc;
        }
    }

    /**
     * At or above this strength the signal counts as strong.
     */
    private static final int STRONG_THRESHOLD = 40;

    public static SignalStatus checkStatus(int signal) {
        // Negative values, including the initial -1, are unknown; 0 is no signal, 1 to 39 weak,
        // and 40 or more strong.
        if (signal < 0) {
            return SignalStatus.UN_KNOW;
        }
        if (signal == 0) {
            return SignalStatus.NONE;
        }
        return signal < STRONG_THRESHOLD ? SignalStatus.WEAK : SignalStatus.STRONG;
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSignal = -1;

    public SignalView(Context context) {
        super(context);
    }

    public SignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSignal(int signal) {
        mSignal = signal;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        // Rounds up in steps of 25: 1 to 25 lights one bar, 26 to 50 two, and 76 or more four; the
        // min caps values above 100.
        int bars = mSignal <= 0 ? 0 : Math.min(4, (mSignal + 24) / 25);
        // Strong signals draw green bars and everything else orange; bars that are not lit stay
        // light grey.
        int activeColor = checkStatus(mSignal) == SignalStatus.STRONG ? 0xFF43A047 : 0xFFFB8C00;
        // The width is split into seven slots, with the four bars in slots 0, 2, 4 and 6 and gaps
        // between them; bar i reaches (i + 1) / 4 of the height.
        float barW = w / 7f;
        for (int i = 0; i < 4; i++) {
            float left = i * barW * 2;
            float top = h - h * (i + 1) / 4f;
            mPaint.setColor(i < bars ? activeColor : Color.LTGRAY);
            canvas.drawRect(left, top, left + barW, h, mPaint);
        }
    }
}
