package com.dalvafen.eseecloud30.utils;

import android.content.Context;

import com.nordatra.base.log.GLogManager;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.app.PackageUtils;

/**
 * Writes an uncaught Java exception to the app log (which the feedback upload sends) and then lets
 * the handler that was there before end the process.
 */
public class CrashLogUtil {

    private static final String TAG = "CrashLogUtil";

    public static void handleCrash(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        final String version = PackageUtils.getVersionName(context);
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            JALog.e(TAG, "crash in thread " + thread.getName() + ", app " + version, throwable);
            // Before JALog.initialize (a fresh install runs it later) there is no file log to flush.
            if (GLogManager.getCommonGLog() != null) {
                JALog.flush();
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
