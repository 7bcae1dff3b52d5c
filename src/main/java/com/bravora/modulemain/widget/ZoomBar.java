/*
 * Builds a label and a hidden SeekBar in code. Tapping the label opens or closes the bar, and the
 * listener hears each change of state. Bar progress runs from 0 to 30, one step for each 0.1x, and
 * every progress change rewrites the label. Only changes made by the user's finger reach
 * onScaleChanged, so setScale can move the bar without the listener hearing.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Zoom control of the live view: a label with the current scale ("2.0x") that opens a bar on
 * which the user picks a scale from 1x to 4x in steps of 0.1.
 */
public class ZoomBar extends LinearLayout {

    public interface OnStatusChangedListener {

        void onStatusChanged(boolean open);

        /**
         * The user picked scale on the bar.
         */
        void onScaleChanged(float scale);
    }

    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 4.0f;
    /**
     * (4 - 1) * 10 = 30 steps, so each step is 0.1x.
     */
    private static final int STEPS = Math.round((MAX_SCALE - MIN_SCALE) * 10);

    private final TextView mScaleTv;
    private final SeekBar mScaleSb;
    private OnStatusChangedListener mListener;
    private boolean mOpen;

    public ZoomBar(Context context) {
        this(context, null);
    }

    public ZoomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mScaleTv = new TextView(context);
        mScaleTv.setOnClickListener(v -> setOpen(!mOpen));
        addView(mScaleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mScaleSb = new SeekBar(context);
        mScaleSb.setMax(STEPS);
        mScaleSb.setVisibility(View.GONE);
        mScaleSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 15 gives 1 + 1.5 = 2.5x.
                float scale = MIN_SCALE + progress / 10f;
                showScale(scale);
                // Progress set from code arrives with fromUser false, so it only updates the
                // label.
                if (fromUser && mListener != null) {
                    mListener.onScaleChanged(scale);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // A width of 0 with weight 1 lets the bar fill whatever space the label leaves.
        addView(mScaleSb, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        showScale(MIN_SCALE);
    }

    public void setStatusChangedListener(OnStatusChangedListener listener) {
        mListener = listener;
    }

    /**
     * Shows scale (kept within 1x to 4x) without telling the listener.
     */
    public void setScale(float scale) {
        float s = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        // 5 is clamped to 4 and becomes progress 30; 2.34 becomes progress round(13.4) = 13 and
        // reads as "2.3x".
        mScaleSb.setProgress(Math.round((s - MIN_SCALE) * 10));
        // Also needed when the progress does not change, because the SeekBar then calls no
        // listener and the label would not be updated.
        showScale(s);
    }

    public void close() {
        setOpen(false);
    }

    private void setOpen(boolean open) {
        // Asking for the state the bar is already in returns early, so close on a closed bar
        // neither changes visibility nor notifies.
        if (mOpen == open) {
            return;
        }
        mOpen = open;
        mScaleSb.setVisibility(open ? View.VISIBLE : View.GONE);
        if (mListener != null) {
            mListener.onStatusChanged(open);
        }
    }

    private void showScale(float scale) {
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device language is.
        mScaleTv.setText(String.format(Locale.ENGLISH, "%.1fx", scale));
    }
}
