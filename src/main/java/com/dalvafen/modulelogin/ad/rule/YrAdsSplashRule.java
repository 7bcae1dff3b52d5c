/*
 * Makes the splash rule's cloud and device limits depend on the placement: each applies only when
 * its flag is 0, so a non-zero flag never limits.
 */
package com.dalvafen.modulelogin.ad.rule;

import android.text.TextUtils;

import com.dalvafen.modulelogin.ad.placement.BaseAD;
import com.bravora.commonutils.cache.HabitCache;

public class YrAdsSplashRule extends CommonSplashRule {

    public YrAdsSplashRule(BaseAD ad) {
        super(ad);
    }

    @Override
    protected boolean isLimitedByCloud() {
        if (this.mAd.getPlacementPayCloudGet() == 0) {
            return HabitCache.getAvailableCloudStorage();
        }
        return false;
    }

    @Override
    protected boolean isLimitedByDevice() {
        if (this.mAd.getPlacementNoDeviceGet() == 0) {
            return TextUtils.isEmpty(HabitCache.getDeviceListCache());
        }
        return false;
    }

}
