/*
 * A single AdMaxPlatform instance, created lazily, that builds splash ads and nothing else. It
 * reports 4 as both its log type and its ODM configuration type. Its exposure type comes from
 * ADFactory.PLAT_FORM_AD_MAX, and init does nothing.
 */
package com.dalvafen.modulelogin.ad.platform.admax;

import android.app.Application;
import android.content.Context;

import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.modulelogin.ad.factory.ADFactory;
import com.dalvafen.modulelogin.ad.platform.BaseADPlatform;

/**
 * The AdMax platform (exposure type 4): splash ads only.
 */
public class AdMaxPlatform extends BaseADPlatform {

    private static final int PLATFORM_LOG_TYPE = 4;
    private static final String PLATFORM_NAME = "AdMax";

    /**
     * Stays null until the first call to instance() creates it.
     */
    private static AdMaxPlatform sInstance;

    /**
     * Synchronized, so two threads making the first call at the same time still get one shared
     * instance.
     */
    public static synchronized AdMaxPlatform instance() {
        if (sInstance == null) {
            sInstance = new AdMaxPlatform();
        }
        return sInstance;
    }

    private AdMaxPlatform() {
    }

    @Override
    public void init(Application app) {
    }

    @Override
    protected IAD obtainInternal(Context context, ADTYPE adType, boolean isHotStart) {
        // Only SPLASH builds an ad; for any other type the caller gets null.
        if (adType == ADTYPE.SPLASH) {
            return new AdMaxSplashAd(context, this);
        }
        return null;
    }

    @Override
    protected boolean supportGetConfigurationFromServer() {
        return true;
    }

    @Override
    public int getExposureType() {
        return ADFactory.PLAT_FORM_AD_MAX;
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
}
