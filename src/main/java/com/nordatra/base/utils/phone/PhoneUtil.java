/*
 * Static reads of android.os.Build naming the device's maker, model, brand and Android release,
 * plus a check for Huawei or Honor devices.
 */
package com.nordatra.base.utils.phone;

import android.os.Build;

/**
 * Facts about the phone itself.
 */
public class PhoneUtil {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * The Android release, e.g. "14".
     */
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isHuaWei() {
        // Case-insensitive, so a brand of "honor" also counts even when the manufacturer names
        // another maker.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HUAWEI".equalsIgnoreCase(Build.BRAND)
                || "HONOR".equalsIgnoreCase(Build.BRAND);
    }
}
