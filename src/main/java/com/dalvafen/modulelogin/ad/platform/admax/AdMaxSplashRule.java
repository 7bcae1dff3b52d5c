/*
 * Splash gating rule that replaces two of CommonADRule's checks: the paid cloud-storage check and
 * the EEA consent check.
 */
package com.dalvafen.modulelogin.ad.platform.admax;

import com.dalvafen.modulelogin.ad.AdForeignEEAHelperV2;
import com.dalvafen.modulelogin.ad.placement.BaseAD;
import com.dalvafen.modulelogin.ad.rule.CommonSplashRule;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.ApplicationHelper;

public class AdMaxSplashRule extends CommonSplashRule {
    public AdMaxSplashRule(BaseAD baseAd) {
        super(baseAd);
    }

    @Override
    protected boolean isLimitedByCloud() {
        // Blocks only when the placement's cloud-pay value is 0 and the cached cloud-storage flag
        // is set.
        return mAd.getPlacementPayCloudGet() == 0 && HabitCache.getAvailableCloudStorage();
    }

    @Override
    protected boolean isLimitedByGoogleUMP() {
        // Asks the EEA consent helper, using the application context, instead of ADService.
        return !AdForeignEEAHelperV2.getInstance(ApplicationHelper.getInstance().getContext()).canRequestAd();
    }
}
