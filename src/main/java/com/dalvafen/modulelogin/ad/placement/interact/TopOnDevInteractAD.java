package com.dalvafen.modulelogin.ad.placement.interact;

import android.content.Context;

import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IADPlatform;

/**
 * Interaction ad at the top of the device list (TopOn platform).
 */
public class TopOnDevInteractAD extends BaseInteractAD {

    public TopOnDevInteractAD(Context context, IADPlatform platform) {
        super(context, platform);
    }

    @Override
    public ADTYPE getAdType() {
        return ADTYPE.DEV_INTERACT;
    }
}
