/*
 * Configuration for the HMS platform type. It reports itself usable only when the shared ODM check
 * passes for "HUAWEI" and the checked system package is installed with at least the required
 * version code, and it builds an HWPusher bound to itself. getName gives "HUAWEI" for matching
 * registration broadcasts, while getAlias gives "huawei", the value CommonPusher stores as the
 * push platform.
 */
package com.dalvafen.eseecloud30.push.pusher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.push.IPushFactory;

public class HWConfig extends PushConfig {

    private static final String TYPE_HUAWEI = "HUAWEI";
    private static final String ALIAS = "huawei";

    private static final IPushFactory.PlatformType PLATFORM_TYPE = IPushFactory.PlatformType.HMS;

    @Override
    public boolean isCompleted(Context context) {
        return HWConfig.isSupport(context);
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
        return new HWPusher(this);
    }

    /**
     * The ODM check runs first, so the package manager is queried only when it passes.
     */
    public static boolean isSupport(Context context) {
        return isODMSupported(name()) && isSupportHMSService(context);
    }

    private static boolean isSupportHMSService(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            // Flag 0 requests no extra package details; only the version fields are read. A
            // missing package throws and ends in false.
            PackageInfo packageInfo = manager.getPackageInfo("com.huawei.hwid", 0);
            String requestName = "4.0.0.300";
            long requestVersion = 40000300;
            String currentVersionName = packageInfo.versionName;
            long currentVersionCode;
            // getLongVersionCode exists from API 28 (P); older releases only have the int
            // versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                currentVersionCode = packageInfo.getLongVersionCode();
            } else {
                currentVersionCode = packageInfo.versionCode;
            }

            // The lambda needs an effectively final variable, and currentVersionCode is assigned
            // in two branches. The message is built lazily by the logger.
            long finalCurrentVersionCode = currentVersionCode;
            JALog.d(TYPE_HUAWEI, () -> "PushManager.initHWPush() # HMS Core " +
                    "# request version: " + requestName + "/" + requestVersion +
                    ", current version: " + currentVersionName + "/" + finalCurrentVersionCode);
            // Only the numeric code decides: 40000299 fails and 40000300 passes. requestName
            // appears only in the log.
            return currentVersionCode >= requestVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String name() {
        return TYPE_HUAWEI;
    }
}
