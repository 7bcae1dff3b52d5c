/*
 * Ad platform for which instance keeps a single shared object tied to one exposure type; asking
 * for a different type replaces it. It builds splash and native placements only, takes its
 * configuration locally instead of from a server, and returns the same constant for both its log
 * type and its config type.
 */
package com.dalvafen.modulelogin.ad.platform;

import android.app.Application;
import android.content.Context;

import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.modulelogin.ad.placement.nat.AdMobNativeAD;
import com.dalvafen.modulelogin.ad.placement.splash.AdMobAllSplashAD;

public class AdMob extends BaseADPlatform {

    public static final int PLATFORM_EXPOSURE_TYPE_START = 9;
    public static final int PLATFORM_EXPOSURE_TYPE_END = 12;
    private static final int PLATFORM_LOG_TYPE = 8;
    private static final String PLATFORM_NAME = "AdMob";

    private static Boolean sInited;
    private static AdMob sInstance;

    private int mType;

    public static AdMob instance(int type){
        // Only the last requested type is kept, so alternating between types, for example 9 then
        // 12, creates a new object on each call, and that object builds its configuration afresh
        // on its next obtain.
        if (sInstance == null || sInstance.mType != type) {
            sInstance = new AdMob(type);
        }
        return sInstance;
    }

    private AdMob(int type) {
        this.mType = type;
    }

    @Override
    public void init(Application app) {

    }

    @Override
    protected IAD obtainInternal(Context context, ADTYPE adType, boolean isHotStart) {
        switch (adType) {
            case SPLASH:
                return new AdMobAllSplashAD(context, this);
            case NATIVE:
                return new AdMobNativeAD(context, this);
            default:
                // Any other ad type yields null, which obtain passes straight back to its caller.
                return null;
        }
    }

    @Override
    protected boolean supportGetConfigurationFromServer() {
        return false;
    }

    @Override
    public int getExposureType() {
        return mType;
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
