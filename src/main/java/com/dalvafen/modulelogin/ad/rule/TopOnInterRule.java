package com.dalvafen.modulelogin.ad.rule;

import android.text.TextUtils;

import com.dalvafen.modulelogin.ad.placement.BaseAD;
import com.bravora.commonutils.cache.HabitCache;

/**
 * Interstitial rule of the TopOn platform: the placement's own cloud and device flags decide those limits.
 */
public class TopOnInterRule extends CommonInterRule {

    public TopOnInterRule(BaseAD ad) {
        super(ad);
    }

    @Override
    protected boolean isLimitedByCloud() {
        // Available cloud storage limits only when the placement's pay-cloud flag is 0.
        if (this.mAd.getPlacementPayCloudGet() == 0) {
            return HabitCache.getAvailableCloudStorage();
        }
        return false;
    }

    @Override
    protected boolean isLimitedByDevice() {
        // An empty device list limits only when the placement's no-device flag is 0.
        if (this.mAd.getPlacementNoDeviceGet() == 0) {
            return TextUtils.isEmpty(HabitCache.getDeviceListCache());
        }
        return false;
    }
}
