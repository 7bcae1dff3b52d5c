/*
 * Ad platform with one cached instance per exposure type; START and END give the range 5 to 8, but
 * instance itself does not check it. obtainInternal builds a new placement per request. For splash
 * it reads the cached position detail of the splash slot and picks the interstitial variant when
 * that detail reports a hit, otherwise the ordinary splash. Native requests get a
 * NativeListProxyAd and other types null. Log and ODM config types are fixed at 5 for every
 * instance, and server configuration is enabled.
 */
package com.dalvafen.modulelogin.ad.platform;

import android.app.Application;
import android.content.Context;

import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.http.pojo.user.AdPositionDetail;
import com.dalvafen.modulelogin.ad.placement.nat.NativeListProxyAd;
import com.dalvafen.modulelogin.ad.placement.splash.TopOnForeignSplashAD;
import com.dalvafen.modulelogin.ad.placement.splash.TopOnForeignSplashInterAD;
import com.bravora.commonutils.cache.GlobalCache;

import java.util.HashMap;
import java.util.Map;

/**
 * The TopOn platform outside China (exposure types 5 to 8, one instance a type): splash (or the
 * splash-slot interstitial) and native ads.
 */
public class TopOnForeign extends BaseADPlatform {

    public static final int PLATFORM_EXPOSURE_TYPE_START = 5;
    public static final int PLATFORM_EXPOSURE_TYPE_END = 8;
    private static final int PLATFORM_LOG_TYPE = 5;
    private static final String PLATFORM_NAME = "TopOnForeign";

    /**
     * Only touched inside the synchronized instance method; asking for the same type again returns
     * the same object.
     */
    private static final Map<Integer, TopOnForeign> sInstances = new HashMap<>();

    /**
     * Exposure type given to instance, returned by getExposureType.
     */
    private final int mType;

    public static synchronized TopOnForeign instance(int type) {
        TopOnForeign platform = sInstances.get(type);
        if (platform == null) {
            platform = new TopOnForeign(type);
            sInstances.put(type, platform);
        }
        return platform;
    }

    private TopOnForeign(int type) {
        mType = type;
    }

    @Override
    public void init(Application app) {
    }

    @Override
    protected IAD obtainInternal(Context context, ADTYPE adType, boolean isHotStart) {
        switch (adType) {
            case SPLASH:
                // As on TopOn: the splash-slot interstitial when the cached position detail hits it.
                AdPositionDetail adPositionDetail = JsonUtils.fromJson(GlobalCache.getADSetting().getAdPositionDetail(ADTYPE.SPLASH.getName()), AdPositionDetail.class);
                // A null detail, a missing splash-insert part, or any isHit other than 1 falls
                // through to the ordinary splash.
                if (null != adPositionDetail && null != adPositionDetail.getSplashInsertAd() && 1 == adPositionDetail.getSplashInsertAd().getIsHit()) {
                    return new TopOnForeignSplashInterAD(context, this);
                }
                return new TopOnForeignSplashAD(context, this);
            case NATIVE:
                return new NativeListProxyAd(context, this);
            default:
                return null;
        }
    }

    @Override
    protected boolean supportGetConfigurationFromServer() {
        return true;
    }

    @Override
    public int getExposureType() {
        return mType;
    }

    @Override
    public int getLogTye() {
        // The same log type is returned by every instance, whatever its exposure type.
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
}
