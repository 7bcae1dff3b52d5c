/*
 * Supplies the load and show limits for the reward-free ad placement as overrides of CommonADRule
 * hooks. Load and show counts and timestamps are keyed on the placement's own ad type. The
 * interval and the push-device, new-user and dealer checks are keyed on the fixed AD_FREE_REWARD
 * type. The cloud and device limits apply only when the placement's matching flag is 0.
 */
package com.dalvafen.modulelogin.ad.rule;

import android.text.TextUtils;

import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.modulelogin.ad.placement.BaseAD;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.cache.HabitCache;

public class CommonRewardFreeADRule extends CommonADRule {
    public CommonRewardFreeADRule(BaseAD ad) {
        super(ad);
    }

    @Override
    protected boolean isLimitedByCloud() {
        // A pay-cloud flag of 0 makes the result follow the cached cloud-storage flag; any other
        // flag value never limits.
        if (this.mAd.getPlacementPayCloudGet() == 0) {
            return HabitCache.getAvailableCloudStorage();
        }
        return false;
    }

    @Override
    protected boolean isLimitedByDevice() {
        if (this.mAd.getPlacementNoDeviceGet() == 0) {
            // A null or empty cached device-list string counts as limited.
            return TextUtils.isEmpty(HabitCache.getDeviceListCache());
        }
        return false;
    }

    @Override
    protected long getLimitOfShowIntervalInMillis() {
        // Shows and loads share one interval.
        return getLimitOfLoadIntervalInMillis();
    }

    @Override
    protected long getLimitOfLoadIntervalInMillis() {
        int intervalInSec = GlobalCache.getADSetting().getShowLimitIntervalOf(ADTYPE.AD_FREE_REWARD.getName());
        // Converts seconds to millis; the long literal keeps the product long, so 30 gives 30000.
        return intervalInSec * 1000L;
    }

    @Override
    protected int getLimitOfLoadTimesFromConfig() {
        return this.mAd.getPlacementLimitNum();
    }

    @Override
    protected long getLastTimeOfLoaded() {
        return GlobalCache.getADSetting().getLoadedTimeOf(this.mAd.getAdType().getName());
    }

    @Override
    protected void resetTimesOfLoaded() {
        updateTimesOfAdLoaded(this.mAd.getAdType(), 0);
    }

    @Override
    protected int getTimesOfLoaded() {
        return getTimesOfAdLoaded(this.mAd.getAdType());
    }

    @Override
    protected final long getLastTimeOfShowing() {
        return GlobalCache.getADSetting().getShowTimeOf(this.mAd.getAdType().getName());
    }

    @Override
    protected long getTimeOfBackend() {
        // Here the backend time is the last show time, unlike the splash rule, which reads a
        // separately stored backend timestamp.
        return getLastTimeOfShowing();
    }

    @Override
    protected final void resetTimesOfShowing() {
        updateTimesOfAdShown(this.mAd.getAdType(), 0);
    }

    @Override
    protected final int getTimesOfShowing() {
        return getTimesOfAdShown(this.mAd.getAdType());
    }

    @Override
    protected boolean isLimitedByPushDevice() {
        return CommonRuleHelper.isDeviceTypeLimit(ADTYPE.AD_FREE_REWARD);
    }

    @Override
    protected boolean isLimitedByNewUser() {
        return CommonRuleHelper.isNewUserLimit(ADTYPE.AD_FREE_REWARD);
    }

    @Override
    protected boolean isLimitedByDealer() {
        return CommonRuleHelper.isDealerLimit(ADTYPE.AD_FREE_REWARD);
    }
}
