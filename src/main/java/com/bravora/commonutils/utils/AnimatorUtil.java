package com.bravora.commonutils.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

/**
 * Animators for showing and hiding bars and for spinners. They are returned unstarted.
 */
public class AnimatorUtil {

    /**
     * Changes the view's height from one value to another (px).
     */
    public static ValueAnimator getHeightTransactionAni(int from, int to, long duration, View view) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        return animator;
    }

    /**
     * Turns the view from one angle to another, over and over.
     */
    public static ObjectAnimator getRotateTransactionAni(float from, float to, long duration, View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
