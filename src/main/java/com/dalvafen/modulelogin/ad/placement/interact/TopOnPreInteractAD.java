package com.dalvafen.modulelogin.ad.placement.interact;

import android.content.Context;

import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IADPlatform;

/**
 * Interaction ad at the bottom of the preview (TopOn platform).
 */
public class TopOnPreInteractAD extends BaseInteractAD {

    public TopOnPreInteractAD(Context context, IADPlatform platform) {
        super(context, platform);
    }

    @Override
    public ADTYPE getAdType() {
        return ADTYPE.PRE_INTERACT;
    }
}
