/*
 * Provides a TopOn splash interstitial that logs under the interstitial ad type, reports Back and
 * Home key presses as handled, and returns false from isSplashInter.
 */
package com.dalvafen.modulelogin.ad.placement.splash;

import android.content.Context;
import android.view.KeyEvent;

import com.dalvafen.bussiness.ad.IADPlatform;

/**
 * 描述: toponAD平台splash插页
 */
public class TopOnForeignSplashInterAD extends BaseSplashAD {

    private static final String TAG = "TopOnForeignSplashInter";

    public TopOnForeignSplashInterAD(Context context, IADPlatform platform) {
        super(context, platform);
    }

    @Override
    protected int getAdTypeLog() {
        // Replaces the base class's logging type with the value of
        // IADPlatform.AdType.INTERSTITIAL.
        return IADPlatform.AdType.INTERSTITIAL.getAdType();
    }

    @Override
    public void load() {
        super.load();
        if (!beforeCheckLoad()) {
            return;
        }
        loadInternal();
    }

    @Override
    public void show() {

    }

    @Override
    public boolean isSplashInter() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks Back and Home as handled. All other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return false;
        }
    }

    private boolean beforeCheckLoad() {
        return true;
    }

    private void loadInternal() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void destroy() {

    }

}
