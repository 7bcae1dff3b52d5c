/*
 * Logs when a connect to a device starts and, when it finishes, how long it took and whether it
 * succeeded. Start times are kept per connect key in a map that can be used from any thread.
 */
package com.dalvafen.bussiness.log.support;

import com.nordatra.base.log.JALog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Logs how long each device connect took and how it ended.
 */
public final class ConnectLogHelper {

    private static final String TAG = "ConnectLog";
    private static final Map<String, Long> sBeginTimes = new ConcurrentHashMap<>();

    private ConnectLogHelper() {
    }

    public static void markKeyBeginConnect(String connectKey, int timeout, int count) {
        // A second begin for the same key overwrites the first, so the time is measured from the
        // latest begin.
        sBeginTimes.put(connectKey, System.currentTimeMillis());
        JALog.i(TAG, "connect begin: " + connectKey + ", timeout " + timeout + ", count " + count);
    }

    public static void markKeyConnectDone(String connectKey, int index, boolean success, String error) {
        Long begin = sBeginTimes.remove(connectKey);
        // -1 ms when no begin was recorded for this key, for instance when done is reported twice,
        // since the first done removes the start time.
        long elapsed = begin == null ? -1 : System.currentTimeMillis() - begin;
        JALog.i(TAG, "connect done: " + connectKey + "[" + index + "] " + (success ? "ok" : "failed " + error)
                + " in " + elapsed + " ms");
    }
}
