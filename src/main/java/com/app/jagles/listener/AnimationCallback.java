package com.app.jagles.listener;

/**
 * Told when an animation of the renderer ends.
 */
public interface AnimationCallback {
    void onAnimationEnd(int type);
}
