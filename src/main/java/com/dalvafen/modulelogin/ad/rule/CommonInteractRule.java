/*
 * Gives CommonADRule the limits and counters of one interaction placement. The placement supplies
 * its own load-count limit and its pay-cloud and no-device flags. The interval and the last load
 * and show times come from GlobalCache's ad settings, keyed by the ad type's name. Counters are
 * read and reset through the inherited per-type helpers, and the device-type, new-user and dealer
 * checks go to CommonRuleHelper for the same type.
 */
package com.dalvafen.modulelogin.ad.rule;

import android.text.TextUtils;

import com.dalvafen.modulelogin.ad.placement.BaseAD;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.cache.HabitCache;

/**
 * Rule of the interaction placements (device list top, preview bottom): limits and counters are kept under the placement's own ad type.
 */
public class CommonInteractRule extends CommonADRule {

    public CommonInteractRule(BaseAD ad) {
        super(ad);
    }

    @Override
    protected boolean isLimitedByCloud() {
        // A pay-cloud flag of 0 lets available cloud storage block the ad; any other value never
        // blocks it.
        if (this.mAd.getPlacementPayCloudGet() == 0) {
            return HabitCache.getAvailableCloudStorage();
        }
        return false;
    }

    @Override
    protected boolean isLimitedByDevice() {
        // A no-device flag of 0 blocks the ad when the cached device list is empty or null; any
        // other value never blocks it.
        if (this.mAd.getPlacementNoDeviceGet() == 0) {
            return TextUtils.isEmpty(HabitCache.getDeviceListCache());
        }
        return false;
    }

    @Override
    protected long getLimitOfShowIntervalInMillis() {
        // Showing and loading share one interval.
        return getLimitOfLoadIntervalInMillis();
    }

    @Override
    protected long getLimitOfLoadIntervalInMillis() {
        // The setting is in seconds; 1000L makes the product a long, so a setting of 30 becomes
        // 30000 ms.
        return GlobalCache.getADSetting().getShowLimitIntervalOf(this.mAd.getAdType().getName()) * 1000L;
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
        // Sets the load counter of this ad type to zero.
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
        // The time used for the backend check is the last show time.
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
        return CommonRuleHelper.isDeviceTypeLimit(this.mAd.getAdType());
    }

    @Override
    protected boolean isLimitedByNewUser() {
        return CommonRuleHelper.isNewUserLimit(this.mAd.getAdType());
    }

    @Override
    protected boolean isLimitedByDealer() {
        return CommonRuleHelper.isDealerLimit(this.mAd.getAdType());
    }
}
