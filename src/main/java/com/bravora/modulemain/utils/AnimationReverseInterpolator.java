package com.bravora.modulemain.utils;

import android.view.animation.Interpolator;

/**
 * Plays an animation backwards: the end state at the start and the start state at the end.
 */
public class AnimationReverseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return Math.abs(input - 1f);
    }
}
