/*
 * Keeps the shown number in mNumber and sends every change through show, which sets the text and
 * calls the value callback. setNumber jumps straight to a number; setNumberWithAnim runs a
 * ValueAnimator whose frames call show with each in-between integer.
 */
package com.bravora.commonutils.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a number (a progress); setNumberWithAnim counts up or down to the new number. The value
 * callback hears each number shown.
 */
public class NumberTransferTextView extends AppCompatTextView {

    private static final long ANIM_MS = 500L;

    private int mNumber;
    private ValueAnimator mAnimator;
    private ValueCallback mValueCallback;

    public NumberTransferTextView(Context context) {
        super(context);
    }

    public NumberTransferTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValueCallback(ValueCallback callback) {
        mValueCallback = callback;
    }

    public int getNumber() {
        return mNumber;
    }

    public void setNumber(int number) {
        // Cancelling first stops a running count from overwriting the new number on its next
        // frame.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        show(number);
    }

    public void setNumberWithAnim(int number) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from mNumber, which every frame updates, so an animation begun mid-count carries
        // on from the value on screen; from 10 to 60 the callback hears the number of each frame
        // and lastly 60.
        mAnimator = ValueAnimator.ofInt(mNumber, number);
        mAnimator.setDuration(ANIM_MS);
        mAnimator.addUpdateListener(animation -> show((Integer) animation.getAnimatedValue()));
        mAnimator.start();
    }

    private void show(int number) {
        mNumber = number;
        setText(String.valueOf(number));
        if (mValueCallback != null) {
            mValueCallback.onValue(number);
        }
    }

    public interface ValueCallback {

        void onValue(int value);
    }
}
