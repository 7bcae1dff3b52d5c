package com.dalvafen.modulelogin.ad.placement.interstitial;

import android.content.Context;

import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.modulelogin.ad.placement.nat.BaseNativeAD;

/**
 * Base of the interstitials drawn as a native ad: the native base with the interstitial ad type
 * and log position.
 */
public abstract class BaseInterNativeAD extends BaseNativeAD {

    public BaseInterNativeAD(Context context, IADPlatform platform) {
        super(context, platform);
    }

    @Override
    protected int getAdTypeLog() {
        return IADPlatform.AdType.INTERSTITIAL.getAdType();
    }

    @Override
    public ADTYPE getAdType() {
        return ADTYPE.INTERSTITIAL;
    }

    @Override
    protected int getPosition() {
        return 4;
    }
}
