package com.dalvafen.modulelogin.ad.placement.nat;

import android.content.Context;

import com.dalvafen.bussiness.ad.IADPlatform;

/**
 * Native ad of the AdMob platform. The AdMob adapter is not part of the app here, so a load that
 * the rule allows ends without an ad.
 */
public class AdMobNativeAD extends BaseNativeAD {

    public AdMobNativeAD(Context context, IADPlatform platform) {
        super(context, platform);
    }

    @Override
    public void load() {
        if (!allowLoad()) {
            return;
        }
        loadAndIgnoreLoadRule();
    }

    @Override
    protected void loadAndIgnoreLoadRule() {
        performPreLoad();
        performFailed(true, "no fill");
    }

    @Override
    public void show() {
        allowShow();
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
