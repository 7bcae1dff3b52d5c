package com.dalvafen.modulelogin.ad.placement.interstitial;

import android.content.Context;

import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.modulelogin.ad.rule.TopOnInterRule;

/**
 * Interstitial of the TopOn platform. The platform's SDK is not part of the app here, so a load
 * that the rule allows ends without an ad.
 */
public class TopOnInterAD extends BaseInterAD {

    public TopOnInterAD(Context context, IADPlatform platform) {
        super(context, platform);
        mRule = new TopOnInterRule(this);
    }

    @Override
    public void load() {
        if (!allowLoad()) {
            return;
        }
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
