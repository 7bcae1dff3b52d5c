package com.dalvafen.bussiness.log.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers where IP addresses are (country, region, city) and when the location service was
 * last asked.
 */
public final class IPLocationHelper {

    private static final String PREFS = "ip_location";
    private static final String KEY_REQUEST_TIME = "request_time";
    private static final String SEPARATOR = "\n";

    private static SharedPreferences sPrefs;

    private IPLocationHelper() {
    }

    public static void init(Context context) {
        sPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void insert(String ip, String country, String region, String city) {
        if (sPrefs == null || ip == null) {
            return;
        }
        sPrefs.edit().putString("ip_" + ip, nonNull(country) + SEPARATOR + nonNull(region) + SEPARATOR
                + nonNull(city)).apply();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value.replace(SEPARATOR, " ");
    }

    /**
     * @return {country, region, city}, or null when the address is not known
     */
    public static String[] getIPLocationInfo(String ip) {
        if (sPrefs == null || ip == null) {
            return null;
        }
        String value = sPrefs.getString("ip_" + ip, null);
        return value == null ? null : value.split(SEPARATOR, -1);
    }

    /**
     * @return the time of the last request, 0 when never asked, -1 when nothing can be read
     */
    public static long getRequestTime() {
        return sPrefs == null ? -1 : sPrefs.getLong(KEY_REQUEST_TIME, 0);
    }

    public static void setRequestTime(long time) {
        if (sPrefs != null) {
            sPrefs.edit().putLong(KEY_REQUEST_TIME, time).apply();
        }
    }
}
