/*
 * Rotates the image in a loop while rolling is on. startRoll builds one ObjectAnimator on first
 * use and then starts or resumes it, stopRoll pauses it at its current angle, and detaching
 * cancels it.
 */
package com.bravora.modulemain.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that turns round and round while rolling is on.
 */
public class RollImageView extends AppCompatImageView {

    private ObjectAnimator mRollAnimator;

    public RollImageView(Context context) {
        super(context);
    }

    public RollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRoll() {
        if (mRollAnimator == null) {
            // Drives the view's rotation property from 0 to 360 degrees; the linear interpolator
            // and infinite repeat give one even turn every 20 seconds.
            mRollAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            mRollAnimator.setDuration(20000);
            mRollAnimator.setInterpolator(new LinearInterpolator());
            mRollAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // A paused animator is resumed so the image continues from the angle where it stopped
        // instead of jumping back to 0.
        if (mRollAnimator.isPaused()) {
            mRollAnimator.resume();
        } else if (!mRollAnimator.isStarted()) {
            mRollAnimator.start();
        }
    }

    public void stopRoll() {
        if (mRollAnimator != null && mRollAnimator.isRunning()) {
            mRollAnimator.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mRollAnimator != null) {
            // Cancelling stops the endless animation when the view leaves its window; isStarted is
            // then false, so a later startRoll starts again from 0.
            mRollAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
