/*
 * Interstitial gating rule that needs a cached device list and uses the placement's limit number
 * as the daily load cap. Stored times and counts are keyed by the placement's own ad type, while
 * the push-device, new-user and dealer checks use the interstitial settings. Loads and shows share
 * one interval. getTimeOfBackend returns the last show time, so the load window and the daily
 * reset are measured from the last show.
 */
package com.dalvafen.modulelogin.ad.rule;

import android.text.TextUtils;

import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.modulelogin.ad.placement.BaseAD;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAGeneral;

public class CommonInterRule extends CommonADRule {

    public CommonInterRule(BaseAD ad) {
        super(ad);
    }

    @Override
    protected boolean isLimitedByDevice() {
        // An empty device-list cache blocks loading. A skip reason is uploaded only for splash
        // placements.
        return TextUtils.isEmpty(HabitCache.getDeviceListCache());
    }

    @Override
    protected long getLimitOfShowIntervalInMillis() {
        return getLimitOfLoadIntervalInMillis();
    }

    /**
     * Holds seconds and is overwritten on every interval lookup.
     */
    private long intervalSec = -1;

    @Override
    protected long getLimitOfLoadIntervalInMillis() {
        // -1 means no stored interstitial interval, so the splash interval from the general config
        // is used instead, raised to at least 60 seconds. Example: a splash value of 30 becomes
        // 60, which gives 60,000 ms. A stored value is used as it is, so a stored 0 switches the
        // interval off.
        intervalSec = GlobalCache.getADSetting().getShowLimitIntervalOf(ADTYPE.INTERSTITIAL.getName());
        if (intervalSec == -1) {
            // Only the ad setting and its splash section are null-checked here; the manager and
            // its general config must already exist.
            JAODMManager jaodmManager = JAODMManager.mJAODMManager;
            JAGeneral jaGeneral = jaodmManager.getJaGeneral();
            JAGeneral.AdSetting adSetting = jaGeneral.getAdSetting();
            if (adSetting != null) {
                JAGeneral.AdSetting.Splash splash = adSetting.getSplash();
                if (splash != null) {
                    intervalSec = splash.getIntervalSec();
                }
            }
            if (intervalSec < 60) {
                intervalSec = 60;
            }
        }
        // The multiplier is a long, so the milliseconds are computed in long arithmetic.
        return intervalSec * 1000L;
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
        // Storing 0 also zeroes the stored loaded time.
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
        return getLastTimeOfShowing();
    }

    @Override
    protected final void resetTimesOfShowing() {
        // Resetting the shown count also sets the stored show time to 0. Because getTimeOfBackend
        // reads that time, the next load check sees zero and resets the load count too.
        updateTimesOfAdShown(mAd.getAdType(), 0);
    }

    @Override
    protected final int getTimesOfShowing() {
        return getTimesOfAdShown(mAd.getAdType());
    }

    @Override
    protected boolean isLimitedByPushDevice() {
        return CommonRuleHelper.isDeviceTypeLimit(ADTYPE.INTERSTITIAL);
    }

    @Override
    protected boolean isLimitedByNewUser() {
        return CommonRuleHelper.isNewUserLimit(ADTYPE.INTERSTITIAL);
    }

    @Override
    protected boolean isLimitedByDealer() {
        return CommonRuleHelper.isDealerLimit(ADTYPE.INTERSTITIAL);
    }
}
