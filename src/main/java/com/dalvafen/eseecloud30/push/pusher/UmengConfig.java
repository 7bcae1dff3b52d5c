/*
 * Configuration for the UMENG platform type, whose alias comes from the signed-in user instead of
 * a constant. Support depends only on the shared ODM check for "UMENG", and it creates an
 * UmengPusher.
 */
package com.dalvafen.eseecloud30.push.pusher;

import android.content.Context;
import android.text.TextUtils;

import com.nordatra.base.encryption.MD5Utils;
import com.dalvafen.bussiness.push.IPushFactory;
import com.bravora.commonutils.cache.UserCache;

public class UmengConfig extends PushConfig {

    public static final String TYPE_NAME = "UMENG";

    private static final IPushFactory.PlatformType PLATFORM_TYPE = IPushFactory.PlatformType.UMENG;

    @Override
    public boolean isCompleted(Context context) {
        // The context is unused; the check does not depend on the device or the user.
        return UmengConfig.isSupport();
    }

    @Override
    public IPushFactory.PlatformType getPlatformType() {
        return PLATFORM_TYPE;
    }

    @Override
    public String getAlias() {
        String userId = UserCache.getInstance().getUserName();
        // With no user name the alias is empty, and CommonPusher's constructor stores that empty
        // value as the push platform.
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        // getBytes uses the platform default charset. The alias is the name's MD5 digest from
        // MD5Utils, so it changes whenever the cached user name changes.
        final byte[] bytes = userId.getBytes();
        return MD5Utils.encode(bytes, true);
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public CommonPusher configAndProductInstance() {
        return new UmengPusher(this);
    }

    public static boolean isSupport() {
        return isODMSupported(name());
    }

    public static String name() {
        return UmengConfig.TYPE_NAME;
    }
}
