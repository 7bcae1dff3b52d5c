/*
 * Draws three circles in a row on its target view's canvas and animates their sizes with looping
 * animators whose starts are staggered. Each animator writes its own entry of scaleFloats and asks
 * the view to redraw, and draw reads those scales. The view is held weakly; without one, the size
 * is 0 and redraws are skipped. setAnimationStatus does nothing until initAnimation has run.
 */
package com.bravora.modulemain.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BallBeatIndicator {

    public static final float SCALE = 1.0f;

    /**
     * Held weakly so the indicator does not keep the view alive; getTarget returns null once the
     * view is collected.
     */
    private WeakReference<View> mTarget;

    public void setTarget(View target) {
        mTarget = new WeakReference<View>(target);
    }

    public View getTarget() {
        return mTarget != null ? mTarget.get() : null;
    }

    public int getWidth() {
        return getTarget() != null ? getTarget().getWidth() : 0;
    }

    public int getHeight() {
        return getTarget() != null ? getTarget().getHeight() : 0;
    }

    public void postInvalidate() {
        if (getTarget() != null) {
            getTarget().postInvalidate();
        }
    }

    private float[] scaleFloats = new float[]{SCALE, SCALE, SCALE};

    private List<Animator> mAnimators;

    public void draw(Canvas canvas, Paint paint) {
        // Reserves four 8 px gaps and fits six radii in what is left; for example, a 100x60 view
        // gives (60 - 32) / 6 ≈ 4.67, and a view smaller than 32 px gives a negative radius.
        float radius = (Math.min(getWidth(), getHeight()) - 4 * 8) / 6f;
        // Places the first centre one diameter plus one 16 px gap left of the midpoint (integer
        // division), so the middle circle is centred; with width 100 the centres fall at about
        // 24.67, 50 and 75.33.
        float x = getWidth() / 2 - (radius * 2 + 8 * 2);
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = x + radius * 2 * i + 8 * 2 * i;
            canvas.translate(translateX, y);
            // Scaling after the translate shrinks each circle around its own centre.
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            // Each circle goes from 1 to 0.3 and back over 1000 ms and repeats forever, offset by
            // 120 ms steps so they pulse in turn.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            scaleAnim.addUpdateListener(animation -> {
                scaleFloats[index] = (float) animation.getAnimatedValue();
                postInvalidate();
            });
            // Animators start as soon as they are created, so initAnimation also starts the
            // animation.
            scaleAnim.start();
            animators.add(scaleAnim);
        }
        return animators;
    }

    public void initAnimation() {
        mAnimators = createAnimation();
    }

    /**
     * START starts only stopped animators, END jumps running ones to their end value, and CANCEL
     * stops them at their current scale.
     */
    public void setAnimationStatus(AnimStatus status) {
        if (mAnimators == null) return;
        final int mAnimatorsCount = mAnimators.size();
        for (int i = 0; i < mAnimatorsCount; i++) {
            final Animator animator = mAnimators.get(i);
            final boolean running = animator.isRunning();
            switch (status) {
                case START:
                    if (!running)
                        animator.start();
                    break;
                case END:
                    if (running)
                        animator.end();
                    break;
                case CANCEL:
                    if (running)
                        animator.cancel();
                    break;
                default:
            }
        }
    }

    public static enum AnimStatus {
        START, END, CANCEL
    }
}
