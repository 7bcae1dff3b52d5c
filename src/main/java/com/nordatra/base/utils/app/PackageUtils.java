/*
 * Reads facts of the running app from its Context and the package manager, turning a failed
 * package lookup into null or -1.
 */
package com.nordatra.base.utils.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own package facts.
 */
public class PackageUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // String.valueOf turns the label CharSequence into a plain String, so any styling is lost.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * Null when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    /**
     * -1 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? -1 : info.versionCode;
    }

    /**
     * A release build is one that is not debuggable.
     */
    public static boolean isRelease(Context context) {
        // Tests the debuggable bit alone, so any build marked debuggable counts as not release.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra data; if the lookup of the app's own name fails, null is
            // returned, which the callers turn into null or -1.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
