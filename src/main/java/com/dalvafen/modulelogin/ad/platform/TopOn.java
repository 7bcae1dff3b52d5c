/*
 * Single shared platform object, created lazily under a lock, that maps each ad type to a
 * placement class. For splash, interstitial and first-screen interstitial it reads cached settings
 * on every obtain call to choose between two variants, so the choice follows the latest cached
 * values. Configuration comes from a server and preloading is supported. One constant serves as
 * both its log type and its config type.
 */
package com.dalvafen.modulelogin.ad.platform;

import android.app.Application;
import android.content.Context;

import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.http.pojo.user.AdPositionDetail;
import com.dalvafen.modulelogin.ad.placement.interact.TopOnDevInteractAD;
import com.dalvafen.modulelogin.ad.placement.interact.TopOnPreInteractAD;
import com.dalvafen.modulelogin.ad.placement.interstitial.TopOnInterAD;
import com.dalvafen.modulelogin.ad.placement.interstitial.ToponFirstScreenInterAd;
import com.dalvafen.modulelogin.ad.placement.interstitial.ToponFirstScreenInterNativeAd;
import com.dalvafen.modulelogin.ad.placement.interstitial.ToponInterNativeAd;
import com.dalvafen.modulelogin.ad.placement.nat.NativeListProxyAd;
import com.dalvafen.modulelogin.ad.placement.nat.TopOnAlarmNativeAd;
import com.dalvafen.modulelogin.ad.placement.reward.TopOnCloudRewardAD;
import com.dalvafen.modulelogin.ad.placement.reward.ToponAdFreeRewardAD;
import com.dalvafen.modulelogin.ad.placement.splash.TopOnSplashAD;
import com.dalvafen.modulelogin.ad.placement.splash.TopOnSplashInterAd;
import com.bravora.commonutils.cache.GlobalCache;

import java.util.HashMap;
import java.util.Map;

public class TopOn extends BaseADPlatform {

    public static final int PLATFORM_EXPOSURE_TYPE = 3;
    private static final int PLATFORM_LOG_TYPE = 5;
    private static final String PLATFORM_NAME = "TopOn";

    private static Boolean sInited;
    private static TopOn sInstance;

    /**
     * Synchronized, so concurrent first calls still create only one object.
     */
    public static synchronized TopOn instance(){
        if (sInstance == null) {
            sInstance = new TopOn();
        }
        return sInstance;
    }

    private TopOn() {
        //empty
    }

    @Override
    public void init(Application app) {
        // Runs the same checkAtAdInit step that obtainInternal repeats before building each
        // placement.
        checkAtAdInit(app);
    }

    @Override
    protected IAD obtainInternal(Context context, ADTYPE adType, boolean isHotStart) {
        checkAtAdInit(context);
        switch (adType) {
            case SPLASH:
                // Only an isHit value of exactly 1 selects TopOnSplashInterAd. A null detail, a
                // null splash-insert section or any other isHit value falls back to TopOnSplashAD,
                // and both receive isHotStart.
                AdPositionDetail adPositionDetail = JsonUtils.fromJson(GlobalCache.getADSetting().getAdPositionDetail(ADTYPE.SPLASH.getName()), AdPositionDetail.class);
                if (null != adPositionDetail && null != adPositionDetail.getSplashInsertAd() && 1 == adPositionDetail.getSplashInsertAd().getIsHit()) {
                    return new TopOnSplashInterAd(context, this,isHotStart);
                } else {
                    return new TopOnSplashAD(context, this, isHotStart);
                }
            case NATIVE:
                return new NativeListProxyAd(context, this);
            case ALARM_NATIVE:
                return new TopOnAlarmNativeAd(context, this);
            case FIRST_SCREEN_INTER:
                // A show style of 1 selects the class with the NativeAd suffix; any other value
                // selects the standard interstitial class. The interstitial case below follows the
                // same rule.
                if (1 == GlobalCache.getADSetting().getAdShowStyle(ADTYPE.FIRST_SCREEN_INTER.getName())) {
                    return new ToponFirstScreenInterNativeAd(context, this);
                } else {
                    return new ToponFirstScreenInterAd(context, this);
                }
            case INTERSTITIAL:
                if (1 == GlobalCache.getADSetting().getAdShowStyle(ADTYPE.INTERSTITIAL.getName())) {
                    return new ToponInterNativeAd(context, this);
                } else {
                    return new TopOnInterAD(context, this);
                }
            case AD_FREE_REWARD:
                return new ToponAdFreeRewardAD(context, this);
            case CLOUD_REWARD:
                return new TopOnCloudRewardAD(context, this);
            case DEV_INTERACT:
                return new TopOnDevInteractAD(context, this);
            case PRE_INTERACT:
                return new TopOnPreInteractAD(context, this);
            default:
                // Any other ad type yields null.
                return null;
        }

    }

    private void checkAtAdInit(Context context) {
    }

    @Override
    protected boolean supportGetConfigurationFromServer() {
        return true;
    }

    private void initCustomMap() {
        int deviceBelongId = GlobalCache.getADSetting().getDeviceBelongId();
        Map<String, Object> customMap = new HashMap<>();
        // A device belong id of -1 is treated as absent and leaves the map empty; any other value
        // is stored under "distr".
        if (deviceBelongId != -1){
            customMap.put("distr", deviceBelongId);
        }
        customMap.size();
    }

    @Override
    public int getExposureType() {
        return PLATFORM_EXPOSURE_TYPE;
    }

    @Override
    public int getLogTye() {
        return PLATFORM_LOG_TYPE;
    }

    @Override
    protected int getODMConfigType() {
        return PLATFORM_LOG_TYPE;
    }

    @Override
    public String getPlatformName() {
        return PLATFORM_NAME;
    }

    @Override
    public boolean supportPreload() {
        // Preloading is reported as supported, overriding the base default of false.
        return true;
    }

    @Override
    public void openPersonAdSwitch(boolean open) {
    }
}
