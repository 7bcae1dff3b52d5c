/*
 * Supplies the limits for the splash placement as overrides of CommonADRule hooks. Load and show
 * counts and timestamps use the placement's own ad type. The interval, the backend time and the
 * push-device, new-user and dealer checks are keyed on the fixed SPLASH type. The cloud check and
 * the show interval are not overridden here, so they come from CommonADRule.
 */
package com.dalvafen.modulelogin.ad.rule;

import android.text.TextUtils;

import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.modulelogin.ad.placement.BaseAD;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.cache.HabitCache;

public class CommonSplashRule extends CommonADRule {

    private long intervalSec = -1;

    public CommonSplashRule(BaseAD ad) {
        super(ad);
    }

    @Override
    protected boolean isLimitedByDevice() {
        // This device check is unconditional, unlike the one in the YrAds subclass: a null or
        // empty cached device list always limits.
        return TextUtils.isEmpty(HabitCache.getDeviceListCache());
    }

    @Override
    protected int getLimitOfLoadTimesFromConfig() {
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
        // Reads a separately stored backend timestamp for SPLASH, not the last show time.
        return GlobalCache.getADSetting().getTimeOfBackend(ADTYPE.SPLASH.getName());
    }

    @Override
    protected long getLimitOfLoadIntervalInMillis() {
        int intervalInSec = GlobalCache.getADSetting().getShowLimitIntervalOf(ADTYPE.SPLASH.getName());
        // Converts seconds to millis as a long, so 5 gives 5000.
        return intervalInSec * 1000L;
    }

    @Override
    protected final void resetTimesOfShowing() {
        updateTimesOfAdShown(mAd.getAdType(), 0);
    }

    @Override
    protected final int getTimesOfShowing() {
        return getTimesOfAdShown(mAd.getAdType());
    }

    @Override
    protected boolean isLimitedByPushDevice() {
        return CommonRuleHelper.isDeviceTypeLimit(ADTYPE.SPLASH);
    }

    @Override
    protected boolean isLimitedByNewUser() {
        return CommonRuleHelper.isNewUserLimit(ADTYPE.SPLASH);
    }

    @Override
    protected boolean isLimitedByDealer() {
        return CommonRuleHelper.isDealerLimit(ADTYPE.SPLASH);
    }


}
