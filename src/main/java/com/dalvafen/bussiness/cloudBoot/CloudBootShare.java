/*
 * Wraps one private SharedPreferences file in static getters and setters. initCache must run
 * first. Before that, or after release, every read returns the caller's default and every write is
 * dropped, because each helper checks sPrefs for null. Per-device keys end with the device id;
 * page show counts add the page index after the id. clearDeviceCache matches on exactly these two
 * key shapes. All writes go through apply, so they are saved asynchronously.
 */
package com.dalvafen.bussiness.cloudBoot;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored state of the cloud-storage guide pages: per device its company, guide page address, bind
 * times, check time and how often each page showed; per company its page address; and the
 * device check list and the time a page last showed.
 */
public final class CloudBootShare {

    private static final String PREFS = "cloud_boot_page";

    /**
     * Null means the store is not initialised, or has been released.
     */
    private static SharedPreferences sPrefs;

    private CloudBootShare() {
    }

    public static synchronized void initCache(Context context) {
        // The application context is used, so the preferences do not depend on the caller's own
        // context.
        sPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized boolean hasInit() {
        return sPrefs != null;
    }

    public static synchronized void release() {
        sPrefs = null;
    }

    private static String getString(String key, String defaultValue) {
        return sPrefs == null ? defaultValue : sPrefs.getString(key, defaultValue);
    }

    private static long getLong(String key, long defaultValue) {
        return sPrefs == null ? defaultValue : sPrefs.getLong(key, defaultValue);
    }

    private static int getInt(String key, int defaultValue) {
        return sPrefs == null ? defaultValue : sPrefs.getInt(key, defaultValue);
    }

    private static SharedPreferences.Editor edit() {
        // Returns null when the store is not initialised; every writer checks for null before
        // putting.
        return sPrefs == null ? null : sPrefs.edit();
    }

    private static void putString(String key, String value) {
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            editor.putString(key, value).apply();
        }
    }

    private static void putLong(String key, long value) {
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            editor.putLong(key, value).apply();
        }
    }

    public static long getLastShowPageTime(long defaultValue) {
        return getLong("last_show_page_time", defaultValue);
    }

    public static void updateLastShowPageTime() {
        // Stores the current wall-clock time in milliseconds.
        putLong("last_show_page_time", System.currentTimeMillis());
    }

    public static String getCheckList(String defaultValue) {
        return getString("check_list", defaultValue);
    }

    public static void updateCheckList(String checkList) {
        putString("check_list", checkList);
    }

    public static String getDeviceCloudBootPageUrl(String deviceId, String defaultValue) {
        // For device id "A1" the key is "device_url_A1".
        return getString("device_url_" + deviceId, defaultValue);
    }

    public static void updateDeviceCloudBootPageUrl(String deviceId, String url) {
        putString("device_url_" + deviceId, url);
    }

    public static String getCompanyCloudBootPageUrl(String company, String defaultValue) {
        return getString("company_url_" + company, defaultValue);
    }

    public static void updateCompanyCloudBootPageUrl(String company, String url) {
        putString("company_url_" + company, url);
    }

    public static String getDeviceCompany(String deviceId, String defaultValue) {
        return getString("device_company_" + deviceId, defaultValue);
    }

    public static void updateDeviceCompany(String deviceId, String company) {
        putString("device_company_" + deviceId, company);
    }

    public static long getDeviceCheckTime(String deviceId, long defaultValue) {
        return getLong("device_check_time_" + deviceId, defaultValue);
    }

    public static void updateDeviceCheckTime(String deviceId, long time) {
        putLong("device_check_time_" + deviceId, time);
    }

    public static long getDeviceBindTime(String deviceId, long defaultValue) {
        return getLong("device_bind_time_" + deviceId, defaultValue);
    }

    public static void updateDeviceBindTime(String deviceId, long time) {
        putLong("device_bind_time_" + deviceId, time);
    }

    public static long getDeviceLastBindTime(String deviceId, long defaultValue) {
        return getLong("device_last_bind_time_" + deviceId, defaultValue);
    }

    public static void updateDeviceLastBindTime(String deviceId, long time) {
        putLong("device_last_bind_time_" + deviceId, time);
    }

    /**
     * How often the page of an index showed for a device.
     */
    public static int getDeviceShowCloudBootPage(String deviceId, String index, int defaultValue) {
        // For device "A1" and index "2" the key is "device_show_A1_2", and the default is returned
        // if that page was never counted.
        return getInt("device_show_" + deviceId + "_" + index, defaultValue);
    }

    public static void updateDeviceShowCloudBootPage(String deviceId, String index, int count) {
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            editor.putInt("device_show_" + deviceId + "_" + index, count).apply();
        }
    }

    public static void clearDeviceCache(String deviceId) {
        if (sPrefs == null) {
            return;
        }
        SharedPreferences.Editor editor = sPrefs.edit();
        // Every matching key is removed through one editor, and a single apply at the end saves
        // the change.
        for (String key : sPrefs.getAll().keySet()) {
            // For "A1", keys such as "device_url_A1", "device_company_A1" and
            // "device_bind_time_A1" match the suffix, and "device_show_A1_2" matches the prefix.
            if (key.endsWith("_" + deviceId) || key.startsWith("device_show_" + deviceId + "_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
