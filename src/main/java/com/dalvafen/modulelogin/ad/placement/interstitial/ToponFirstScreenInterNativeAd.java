/*
 * Same first-screen adaptation applied to the TopOn native interstitial. It installs
 * ToponFirstScreenInterRule over the parent constructors' rule, relabels reports as 首屏插屏 and
 * returns FIRST_SCREEN_INTER, so placement and style lookups use that type's name.
 */
package com.dalvafen.modulelogin.ad.placement.interstitial;

import android.content.Context;

import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.modulelogin.ad.rule.ToponFirstScreenInterRule;

public class ToponFirstScreenInterNativeAd extends ToponInterNativeAd {

    public ToponFirstScreenInterNativeAd(Context context, IADPlatform platform) {
        super(context, platform);
        mRule = new ToponFirstScreenInterRule(this);
        PLACEMENT_NAME = "首屏插屏";
    }

    @Override
    public ADTYPE getAdType() {
        return ADTYPE.FIRST_SCREEN_INTER;
    }
}
