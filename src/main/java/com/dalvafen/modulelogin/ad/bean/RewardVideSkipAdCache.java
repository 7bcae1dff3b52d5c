package com.dalvafen.modulelogin.ad.bean;

import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.pojo.user.AdShowDetail;
import com.bravora.commonutils.cache.GlobalCache;

/**
 * The "watch a rewarded video, get no ads" state, kept in the ad settings: the platform of the
 * ad-free reward placement (0 when the server offers none), the eCPM of the reward and of the
 * ads shown, and until when ads are skipped after a reward.
 */
public class RewardVideSkipAdCache {

    private static RewardVideSkipAdCache sInstance;

    private int adFreeReward;
    private double currentRewardEcpm;
    private double shownEcpm;
    private long skipUntil;

    public static synchronized RewardVideSkipAdCache structure() {
        if (sInstance == null) {
            sInstance = JsonUtils.fromJson(GlobalCache.getADSetting().getRewardVideoSkipAdCache(), RewardVideSkipAdCache.class);
            if (sInstance == null) {
                sInstance = new RewardVideSkipAdCache();
            }
        }
        return sInstance;
    }

    public synchronized void parse(AdShowDetail detail) {
        adFreeReward = detail.getAdFreeReward();
        save();
    }

    public synchronized void addEcpm(double ecpm) {
        shownEcpm += ecpm;
        save();
    }

    public synchronized void setCurrentRewardEcpm(double ecpm) {
        currentRewardEcpm = ecpm;
        save();
    }

    /**
     * Ads are skipped until the given time, after a reward was earned.
     */
    public synchronized void skipUntil(long timeMillis) {
        skipUntil = timeMillis;
        shownEcpm = 0;
        save();
    }

    public synchronized String getCurrentPloyStr() {
        return String.valueOf(adFreeReward);
    }

    public synchronized boolean isIncentiveSkip() {
        return adFreeReward != 0 && System.currentTimeMillis() < skipUntil;
    }

    private void save() {
        GlobalCache.getADSetting().putRewardVideoSkipAdCache(JsonUtils.toJson(this));
    }
}
