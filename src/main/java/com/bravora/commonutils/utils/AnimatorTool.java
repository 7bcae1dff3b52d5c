package com.bravora.commonutils.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Shakes a view to draw the eye to it (an unticked agreement, a missing choice).
 */
public class AnimatorTool {

    private static final long DEFAULT_DURATION = 500L;
    private static final float DEFAULT_DISTANCE_DP = 6f;

    public static ObjectAnimator shakeAnimator(View view, Animator.AnimatorListener listener) {
        return shakeAnimator(DEFAULT_DURATION, DEFAULT_DISTANCE_DP, view, listener);
    }

    /**
     * Side to side by distanceDp, over duration ms.
     */
    public static ObjectAnimator shakeAnimator(long duration, float distanceDp, View view, Animator.AnimatorListener listener) {
        return shake("translationX", duration, distanceDp, view, listener);
    }

    /**
     * Up and down by distanceDp (null: the default), over duration ms.
     */
    public static ObjectAnimator shakeAnimatorVertical(long duration, Float distanceDp, View view, Animator.AnimatorListener listener) {
        return shake("translationY", duration, distanceDp != null ? distanceDp : DEFAULT_DISTANCE_DP, view, listener);
    }

    private static ObjectAnimator shake(String property, long duration, float distanceDp, View view, Animator.AnimatorListener listener) {
        float d = distanceDp * view.getResources().getDisplayMetrics().density;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, 0, -d, d, -d, d, -d / 2, d / 2, 0);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        return animator;
    }
}
