package com.transsion.ga;

import android.content.Context;

/**
 * Stand-in for the Transsion Athena analytics SDK (private, not served by any registry): holds the
 * settings that init and the switches give; AthenaCust reads them when it submits.
 */
public class AthenaAnalytics {

    private static Context sContext;
    private static int sAppId;
    private static boolean sEnabled;
    private static boolean sDebug;

    public static synchronized void init(Context context, String channel, int appId, String appKey,
                                         boolean unused1, boolean unused2) {
        sContext = context.getApplicationContext();
        sAppId = appId;
    }

    public static void enableFirstLaunchDelay(boolean enable) {
    }

    public static synchronized void enable(boolean enable) {
        sEnabled = enable;
    }

    public static synchronized void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setTest(boolean test) {
    }

    /**
     * True once init was called for this app id and analytics is enabled.
     */
    public static synchronized boolean isReady(int appId) {
        return sContext != null && sEnabled && sAppId == appId;
    }

    public static synchronized boolean isDebug() {
        return sDebug;
    }
}
