/*
 * Singleton platform for the app's own ads. It returns a JASplashAD for ADTYPE.SPLASH and null for
 * every other type. It needs no SDK setup, so init does nothing, and it takes no configuration
 * from the server. Its exposure, log and ODM config types are all 0.
 */
package com.dalvafen.modulelogin.ad.platform;

import android.app.Application;
import android.content.Context;

import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.modulelogin.ad.placement.splash.JASplashAD;

/**
 * The app's own ads (exposure type 0): only the reserved splash ad that the server names.
 */
public class JASelf extends BaseADPlatform {

    public static final int PLATFORM_EXPOSURE_TYPE = 0;
    private static final int PLATFORM_LOG_TYPE = 0;
    private static final String PLATFORM_NAME = "JASelf";

    private static JASelf sInstance;

    /**
     * Lazy creation is synchronized, so concurrent first calls share one instance.
     */
    public static synchronized JASelf instance() {
        if (sInstance == null) {
            sInstance = new JASelf();
        }
        return sInstance;
    }

    private JASelf() {
    }

    @Override
    public void init(Application app) {
    }

    @Override
    protected IAD obtainInternal(Context context, ADTYPE adType, boolean isHotStart) {
        if (adType == ADTYPE.SPLASH) {
            return new JASplashAD(context, this);
        }
        // Any ad type other than splash yields null from this platform.
        return null;
    }

    @Override
    protected boolean supportGetConfigurationFromServer() {
        return false;
    }

    @Override
    public int getExposureType() {
        return PLATFORM_EXPOSURE_TYPE;
    }

    @Override
    public int getLogTye() {
        return PLATFORM_LOG_TYPE;
    }

    /**
     * The ODM config type reuses the log type constant.
     */
    @Override
    protected int getODMConfigType() {
        return PLATFORM_LOG_TYPE;
    }

    @Override
    public String getPlatformName() {
        return PLATFORM_NAME;
    }
}
