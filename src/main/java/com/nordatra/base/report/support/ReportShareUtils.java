package com.nordatra.base.report.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Report values kept across starts: the random device id, the first init time and the custom
 * common parameters (JSON). initialize must run before the other calls.
 */
public class ReportShareUtils {

    private static final String SP_NAME = "ja_report_share";
    private static final String KEY_PHONE_DEVICE_ID = "phone_device_id";
    private static final String KEY_FIRST_INIT_TIME = "first_init_time";
    private static final String KEY_CUSTOM_COMMON_PARAMS = "custom_common_params";

    private static SharedPreferences sSp;

    public static void initialize(Context context) {
        sSp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getPhoneDeviceID() {
        return sSp.getString(KEY_PHONE_DEVICE_ID, null);
    }

    public static void setPhoneDeviceID(String deviceId) {
        sSp.edit().putString(KEY_PHONE_DEVICE_ID, deviceId).apply();
    }

    /**
     * 0 until setFirstInitTime was called.
     */
    public static long getFirstInitTime() {
        return sSp.getLong(KEY_FIRST_INIT_TIME, 0);
    }

    /**
     * Records now as the first init time.
     */
    public static void setFirstInitTime() {
        sSp.edit().putLong(KEY_FIRST_INIT_TIME, System.currentTimeMillis()).apply();
    }

    public static String getCustomCommonParamsJson() {
        return sSp.getString(KEY_CUSTOM_COMMON_PARAMS, null);
    }

    public static void setCustomCommonParamsJson(String json) {
        sSp.edit().putString(KEY_CUSTOM_COMMON_PARAMS, json).apply();
    }
}
