package com.bravora.modulemain.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.dalvafen.bussiness.device.talk.TalkingCallback;

/**
 * Drives the sound wave around the talk button. While the user talks, the loudness reported by
 * the talk session (decibels, 0 to 100) is turned into a wave size between 1 and the maximum
 * scale; every COLLECT_TIME ms the screen is asked to show the change. Without sound the wave
 * breathes with the default animation.
 */
public abstract class TalkingAnimationManager implements TalkingCallback {

    /**
     * How often (ms) the collected loudness is shown.
     */
    private static final int COLLECT_TIME = 200;
    private static final double MAX_DECIBEL = 100;

    private final float mMaxScale;
    private float mLastShow = 1.0f;
    private long mLastShowTime;

    public TalkingAnimationManager() {
        this(1.3f);
    }

    public TalkingAnimationManager(float maxScale) {
        mMaxScale = maxScale;
    }

    /**
     * Show the wave going from lastShow to db (both wave scales) over collectDataTime ms.
     */
    public abstract void show(int collectDataTime, float db, float lastShow);

    /**
     * A wave animation made by transformAnimation has ended.
     */
    protected void animationEnd(Animation animation) {
    }

    @Override
    public void talking(double decibel) {
        long now = System.currentTimeMillis();
        if (now - mLastShowTime < COLLECT_TIME) {
            return;
        }
        mLastShowTime = now;
        float level = (float) Math.max(0, Math.min(MAX_DECIBEL, decibel) / MAX_DECIBEL);
        float scale = 1.0f + (mMaxScale - 1.0f) * level;
        float last = mLastShow;
        mLastShow = scale;
        show(COLLECT_TIME, scale, last);
    }

    /**
     * The wave breathing with no sound.
     */
    public AnimationSet startDefaultAnimation() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(1.0f, mMaxScale, 1.0f, mMaxScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.2f);
        alpha.setRepeatCount(Animation.INFINITE);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        set.setDuration(1000);
        mLastShow = 1.0f;
        return set;
    }

    /**
     * The wave going from scale from to scale to in duration ms.
     */
    public AnimationSet transformAnimation(float from, float to, int duration) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(duration);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return set;
    }
}
