/*
 * Configuration for the MI platform type. It is usable only on a MIUI ROM where the shared ODM
 * check passes for "MIPUSH", and it creates a MiPusher bound to itself.
 */
package com.dalvafen.eseecloud30.push.pusher;

import android.content.Context;

import com.nordatra.base.utils.rom.RomUtil;
import com.dalvafen.bussiness.push.IPushFactory;

public class MiConfig extends PushConfig {

    public static final String TYPE_MIPUSH = "MIPUSH";
    /**
     * Stored by CommonPusher as the push platform; the broadcast config name is "MIPUSH" instead.
     */
    public static final String ALIAS = "xm";

    private static final IPushFactory.PlatformType PLATFORM_TYPE = IPushFactory.PlatformType.MI;

    @Override
    public boolean isCompleted(Context context) {
        return MiConfig.isSupport(context);
    }

    @Override
    public String getAlias() {
        return ALIAS;
    }

    @Override
    public IPushFactory.PlatformType getPlatformType() {
        return PLATFORM_TYPE;
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public CommonPusher configAndProductInstance() {
        return new MiPusher(this);
    }

    public static boolean isSupport(Context context) {
        // The ROM test comes first and skips the ODM lookup on other ROMs.
        return RomUtil.getRomType() == RomUtil.ROM.MIUI && isODMSupported(name());
    }

    public static String name() {
        return TYPE_MIPUSH;
    }

}
