/*
 * Native ad gating rule with the same storage and limits as the interstitial rule. Its shared load
 * and show interval comes directly from the stored native setting, with no fallback and no
 * minimum.
 */
package com.dalvafen.modulelogin.ad.rule;

import android.text.TextUtils;

import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.modulelogin.ad.placement.BaseAD;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.cache.HabitCache;

public class CommonNativeRule extends CommonADRule {
    
    public CommonNativeRule(BaseAD ad) {
        super(ad);
    }
    
    @Override
    protected boolean isLimitedByDevice() {
        // An empty device-list cache blocks loading; the reason is uploaded only for splash
        // placements.
        return TextUtils.isEmpty(HabitCache.getDeviceListCache());
    }
    
    @Override
    protected long getLimitOfShowIntervalInMillis() {
        return getLimitOfLoadIntervalInMillis();
    }
    
    @Override
    protected long getLimitOfLoadIntervalInMillis() {
        // The stored seconds are multiplied by 1000 with no floor. Example: 30 gives 30,000 ms,
        // while 0 or -1 gives 0 or -1000, which switches off both the load and the show interval.
        return GlobalCache.getADSetting().getShowLimitIntervalOf(ADTYPE.NATIVE.getName()) * 1000L;
    }

    @Override
    protected int getLimitOfLoadTimesFromConfig() {
        // The placement's limit number caps daily loads only when it is positive.
        return mAd.getPlacementLimitNum();
    }

    @Override
    protected long getLastTimeOfLoaded() {
        return GlobalCache.getADSetting().getLoadedTimeOf(mAd.getAdType().getName());
    }


    @Override
    protected void resetTimesOfLoaded() {
        updateTimesOfAdLoaded(mAd.getAdType(), 0);
    }

    @Override
    protected int getTimesOfLoaded() {
        return getTimesOfAdLoaded(mAd.getAdType());
    }

    @Override
    protected final long getLastTimeOfShowing() {
        return GlobalCache.getADSetting().getShowTimeOf(mAd.getAdType().getName());
    }

    @Override
    protected long getTimeOfBackend() {
        // The backend time is the last show of this type, so the load interval and the daily reset
        // are measured from that show.
        return getLastTimeOfShowing();
    }

    @Override
    protected final void resetTimesOfShowing() {
        // Storing 0 also sets the show time to 0, which makes the next load check reset the load
        // count as well.
        updateTimesOfAdShown(mAd.getAdType(), 0);
    }

    @Override
    protected final int getTimesOfShowing() {
        return getTimesOfAdShown(mAd.getAdType());
    }

    @Override
    protected boolean isLimitedByPushDevice() {
        return CommonRuleHelper.isDeviceTypeLimit(ADTYPE.NATIVE);
    }

    @Override
    protected boolean isLimitedByNewUser() {
        return CommonRuleHelper.isNewUserLimit(ADTYPE.NATIVE);
    }

    @Override
    protected boolean isLimitedByDealer() {
        return CommonRuleHelper.isDealerLimit(ADTYPE.NATIVE);
    }
}
