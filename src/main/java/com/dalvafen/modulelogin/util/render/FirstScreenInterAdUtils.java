/*
 * Shows a first-screen interstitial ad for an activity when the app-wide bus key "ad_shown" posts
 * true. The constructor subscribes to that key, tied to the activity's lifecycle. A true post that
 * arrives while this activity is the current one calls tryShowingAd, which obtains the ad from
 * ADService, loads it, and shows it from onAdReady only if canShowAd passes. The fields
 * mNeedShowAd, isPagePause and mTimeOfAdDismiss are the gates for showing, and destroy makes the
 * bus observer return without acting.
 */
package com.dalvafen.modulelogin.util.render;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.ad.SimpleAdListener;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvvmbase.LiveDataBus;

public class FirstScreenInterAdUtils {
    private final Context mContext;
    public static final String LIVE_DATA_KEY_AD_SHOWN = "ad_shown";
    /**
     * Starts at 0, so isAdCloseOverTime is true until the first dismissal has been recorded.
     */
    private long mTimeOfAdDismiss;
    /**
     * Set by each bus post. It is cleared after a show and by destroy, so one true post allows at
     * most one show.
     */
    private boolean mNeedShowAd = true;
    IAD mFirstScreenInterAd;
    private boolean isPagePause;
    private boolean mDestroyed;

    public FirstScreenInterAdUtils(Context context) {
        mContext = context;
        registerHotStartLifecycle();
    }

    public void setPagePause(boolean pause) {
        isPagePause = pause;
    }

    @SuppressWarnings("unchecked")
    private void registerHotStartLifecycle() {
        // Only an AppCompatActivity can serve as the lifecycle owner. Any other context never
        // subscribes, and the ad then appears only through direct tryShowingAd calls.
        if (mContext instanceof AppCompatActivity) {
            Observer<Boolean> shownObserver = isShow -> {
                if (mDestroyed) {
                    return;
                }
                mNeedShowAd = isShow;
                // Several instances can observe the same key. The current-activity check means
                // only the foreground one loads the ad, while every instance still records the
                // flag.
                if (isShow && mContext == ApplicationHelper.getInstance().getCurrentActivity()) {
                    tryShowingAd();
                }
            };

            LiveDataBus.getInstance().with(LIVE_DATA_KEY_AD_SHOWN, Boolean.class).observe((AppCompatActivity) mContext, shownObserver);
        }
    }

    /**
     * 释放资源，关闭监听
     */
    @SuppressWarnings("unchecked")
    public void destroy() {
        // The bus key stays, so other helpers' observers of "ad_shown" keep receiving posts. This
        // helper's observer stays bound to the activity until it is destroyed, but ignores them.
        mDestroyed = true;
        if (mFirstScreenInterAd != null) {
            // Detaching the listener first stops a late onAdReady or onAdDismissed from reaching
            // this helper after destroy.
            mFirstScreenInterAd.setAdListener(null);
            mFirstScreenInterAd.destroy();
        }
        mFirstScreenInterAd = null;

        mNeedShowAd = false;
    }

    public boolean isAdShowing() {
        // Obtains the ad from ADService rather than reading mFirstScreenInterAd, so the result
        // does not depend on tryShowingAd having run. It reports false when obtain returns null.
        IAD firstScreenInterAd = ADService.obtain(mContext, ADTYPE.FIRST_SCREEN_INTER);
        boolean isInterShowing = false;
        if (firstScreenInterAd != null) {
            isInterShowing = firstScreenInterAd.isInterShowing();
        }
        return isInterShowing;
    }

    public boolean isAdCloseOverTime() {
        // Blocks a show within 300 ms of a dismissal. Dismissed at t=1000: a ready callback at
        // t=1200 gives 200 and is refused, while one at t=1300 gives 300 and passes.
        return System.currentTimeMillis() - mTimeOfAdDismiss >= 300L;
    }

    private boolean canShowAd() {
        return isAdCloseOverTime() && mNeedShowAd && !isPagePause;
    }

    public FirstScreenInterAdUtils tryShowingAd() {
        // Each call replaces the field and installs a fresh listener. The ad is shown only from
        // onAdReady, never directly here.
        mFirstScreenInterAd = ADService.obtain(mContext, ADTYPE.FIRST_SCREEN_INTER);

        if (mFirstScreenInterAd != null) {
            mFirstScreenInterAd.updateContext(mContext);
            mFirstScreenInterAd.setAdListener(new SimpleAdListener() {
                @Override
                public void onAdReady() {
                    if (canShowAd()) {
                        mFirstScreenInterAd.show();
                        // Cleared right after showing, so a later onAdReady will not show again
                        // until a new true post arrives.
                        mNeedShowAd = false;
                    }
                }

                @Override
                public void onAdDismissed() {
                    mTimeOfAdDismiss = System.currentTimeMillis();
                }
            });
            mFirstScreenInterAd.load();
        }

        return this;
    }

    /**
     * Static, so a single post reaches every live instance observing the key. The flag is set only
     * on those instances whose activity is current, and a false post only clears it.
     */
    public static void showFirstScreenInterAd(boolean isLiveShow) {
        LiveDataBus.getInstance().with(LIVE_DATA_KEY_AD_SHOWN, Boolean.class).postValue(isLiveShow);
    }
}
