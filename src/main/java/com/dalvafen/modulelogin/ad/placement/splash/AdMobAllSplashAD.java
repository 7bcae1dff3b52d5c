package com.dalvafen.modulelogin.ad.placement.splash;

import android.content.Context;

import com.dalvafen.bussiness.ad.IADPlatform;

/**
 * Splash ad of the AdMob platform. The AdMob adapter is not part of the app here, so a load that
 * the rule allows ends without an ad and the splash goes on.
 */
public class AdMobAllSplashAD extends CommonBaseSplashAd {

    public AdMobAllSplashAD(Context context, IADPlatform platform) {
        super(context, platform);
    }

    @Override
    public void load() {
        super.load();
        if (!allowLoad()) {
            return;
        }
        uploadStartRequestLog();
        performPreLoad();
        mSplashAdIsLoadingOrShowing.set(true);
        performFailed(true, "no fill");
    }
}
