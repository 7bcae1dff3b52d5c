package com.dalvafen.modulelogin.util.render;

import android.app.Activity;

import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.ad.SimpleAdListener;
import com.dalvafen.modulelogin.ad.bean.RewardVideSkipAdCache;
import com.bravora.commonutils.cache.GlobalCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The "watch a video, no ads" offer of a page (0 device list, 1 personal centre, 2 alert
 * messages): start() loads the ad-free rewarded video, tryToShow() plays it, and a reward skips
 * ads for the placement's interval. Work that must not overlap the video waits in
 * observeRewardLifecycleChanged until the video is closed.
 */
public class RewardVideoFreeAdUtils {

    private final int mPage;
    private final Activity mActivity;
    private final List<RewardVideoFreeListener> mWaiting = new ArrayList<>();
    private IAD mRewardAd;
    private boolean mShowWhenReady;
    private boolean mPagePause;

    public RewardVideoFreeAdUtils(int page, Activity activity) {
        mPage = page;
        mActivity = activity;
    }

    public int getPage() {
        return mPage;
    }

    public void setPagePause(boolean pause) {
        mPagePause = pause;
    }

    /**
     * Loads the rewarded video, unless the page is paused or ads are already skipped.
     */
    public void start() {
        if (mPagePause || RewardVideSkipAdCache.structure().isIncentiveSkip()) {
            return;
        }
        obtainAndLoad();
    }

    /**
     * Plays the rewarded video, loading it first when it is not ready.
     */
    public void tryToShow() {
        if (mRewardAd != null && mRewardAd.isAdReady()) {
            mRewardAd.show();
            return;
        }
        mShowWhenReady = true;
        obtainAndLoad();
    }

    private void obtainAndLoad() {
        if (mRewardAd == null) {
            mRewardAd = ADService.obtain(mActivity, ADTYPE.AD_FREE_REWARD);
            if (mRewardAd == null) {
                notifyWaiting();
                return;
            }
            mRewardAd.setAdListener(new SimpleAdListener() {
                @Override
                public void onAdReady() {
                    if (mShowWhenReady && !mPagePause) {
                        mShowWhenReady = false;
                        mRewardAd.show();
                    }
                }

                @Override
                public void onAdReward() {
                    long intervalMillis = GlobalCache.getADSetting().getShowLimitIntervalOf(ADTYPE.AD_FREE_REWARD.getName()) * 1000L;
                    RewardVideSkipAdCache.structure().skipUntil(System.currentTimeMillis() + intervalMillis);
                }

                @Override
                public void onAdFailed(boolean unlock, String message) {
                    mShowWhenReady = false;
                    notifyWaiting();
                }

                @Override
                public void onAdDismissed() {
                    notifyWaiting();
                }
            });
        }
        if (!mRewardAd.isLoading()) {
            mRewardAd.load();
        }
    }

    /**
     * Runs the listener now when no rewarded video is on screen, else once it is closed.
     */
    public void observeRewardLifecycleChanged(RewardVideoFreeListener listener) {
        if (mRewardAd != null && mRewardAd.isRewardShowing()) {
            mWaiting.add(listener);
        } else {
            listener.onRewardLifecycleChanged();
        }
    }

    private void notifyWaiting() {
        List<RewardVideoFreeListener> listeners = new ArrayList<>(mWaiting);
        mWaiting.clear();
        for (RewardVideoFreeListener listener : listeners) {
            listener.onRewardLifecycleChanged();
        }
    }

    public void destroy() {
        mWaiting.clear();
        if (mRewardAd != null) {
            mRewardAd.setAdListener(null);
            mRewardAd.destroy();
            mRewardAd = null;
        }
    }

    public interface RewardVideoFreeListener {
        void onRewardLifecycleChanged();
    }
}
