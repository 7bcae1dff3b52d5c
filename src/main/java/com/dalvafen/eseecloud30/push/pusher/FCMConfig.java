package com.dalvafen.eseecloud30.push.pusher;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.dalvafen.bussiness.push.IPushFactory;

/**
 * Firebase Cloud Messaging: usable when the brand ships it and Firebase is set up in this app.
 */
public class FCMConfig extends PushConfig {

    private static final String TYPE_FCM = "FCM";
    private static final String ALIAS = "fcm";

    private static final IPushFactory.PlatformType PLATFORM_TYPE = IPushFactory.PlatformType.FCM;

    @Override
    public boolean isCompleted(Context context) {
        return FCMConfig.isSupport(context);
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
        return new FCMPusher(this);
    }

    public static boolean isSupport(Context context) {
        return isODMSupported(name()) && !FirebaseApp.getApps(context).isEmpty();
    }

    /**
     * The name MyFirebaseMessagingService puts in its registration broadcasts.
     */
    public static String name() {
        return TYPE_FCM;
    }
}
