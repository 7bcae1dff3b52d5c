/*
 * Cycles an array of strings in a TextSwitcher. startSwitch schedules the mNext runnable, which
 * advances the index modulo the array length, sets the new text so the slide animations play, and
 * reposts itself every interval. mSwitching keeps a second loop from being queued and stops a
 * pending run after stopSwitch, which runs when the view leaves its window.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * Shows its texts one after the other, each sliding up into place every few seconds. A callback
 * may hold the switching (a list that is not on screen).
 */
public class AutoVerticalTextSwitcher extends TextSwitcher {

    private static final long INTERVAL_MS = 3000L;
    private static final long ANIM_MS = 300L;

    private String[] mTexts = new String[0];
    private int mIndex;
    private boolean mSwitching;
    private ScrollTextView.NeedFocusCallBack mNeedFocusCallBack;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (!mSwitching) {
                return;
            }
            // Skips the advance but keeps the loop alive when there is at most one text or the
            // callback returns false. With three texts the index goes 0, 1, 2, 0.
            if (mTexts.length > 1 && (mNeedFocusCallBack == null || mNeedFocusCallBack.isNeed())) {
                mIndex = (mIndex + 1) % mTexts.length;
                setText(mTexts[mIndex]);
            }
            // Reposts even when nothing changed, so a held switcher resumes by itself once the
            // callback returns true.
            postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoVerticalTextSwitcher(Context context) {
        this(context, null);
    }

    public AutoVerticalTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            return textView;
        });
        // The incoming view starts one own height below and slides to 0, and the outgoing one
        // slides from 0 to one height above, both over ANIM_MS, so the text rolls upward.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_MS);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1f);
        out.setDuration(ANIM_MS);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setNeedFocusCallBack(ScrollTextView.NeedFocusCallBack callBack) {
        mNeedFocusCallBack = callBack;
    }

    /**
     * The texts to cycle through; the first shows at once.
     */
    public void setTextSource(String[] texts) {
        mTexts = texts == null ? new String[0] : texts;
        mIndex = 0;
        if (mTexts.length > 0) {
            // setCurrentText shows the first text without animation, unlike setText in mNext.
            setCurrentText(mTexts[0]);
        }
    }

    public String getTextSourceFirst() {
        return mTexts.length > 0 ? mTexts[0] : null;
    }

    public boolean isSwitching() {
        return mSwitching;
    }

    public void startSwitch() {
        // Without this guard a second call would queue another mNext and double the switching
        // rate.
        if (mSwitching) {
            return;
        }
        mSwitching = true;
        postDelayed(mNext, INTERVAL_MS);
    }

    private void stopSwitch() {
        mSwitching = false;
        removeCallbacks(mNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops before the view detaches so no queued run touches it. startSwitch must be called
        // again after the view is reattached.
        stopSwitch();
        super.onDetachedFromWindow();
    }
}
