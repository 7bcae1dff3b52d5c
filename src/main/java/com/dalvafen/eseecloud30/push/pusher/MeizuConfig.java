/*
 * Configuration for the MEIZU platform type. It is usable only on a Flyme ROM where the shared ODM
 * check passes for "FLYME", and it creates a MeizuPusher bound to itself.
 */
package com.dalvafen.eseecloud30.push.pusher;

import android.content.Context;

import com.nordatra.base.utils.rom.RomUtil;
import com.dalvafen.bussiness.push.IPushFactory;

public class MeizuConfig extends PushConfig {

    public static final String TYPE_FLYME = "FLYME";
    private static final String ALIAS = "meizu";

    private static final IPushFactory.PlatformType PLATFORM_TYPE = IPushFactory.PlatformType.MEIZU;

    @Override
    public boolean isCompleted(Context context) {
        return MeizuConfig.isSupport(context);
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
        // "FLYME" is matched against registration broadcasts, while getAlias supplies "meizu" as
        // the stored push platform.
        return name();
    }

    @Override
    public CommonPusher configAndProductInstance() {
        return new MeizuPusher(this);
    }

    public static boolean isSupport(Context context) {
        // The ROM test comes first and skips the ODM lookup on other ROMs.
        return RomUtil.getRomType() == RomUtil.ROM.Flyme && isODMSupported(name());
    }

    public static String name() {
        return TYPE_FLYME;
    }
}
