/*
 * Holds the arrays of Android permission names that features request together as one call.
 */
package com.bravora.commonutils.utils;

import android.Manifest;
import android.os.Build;

/**
 * The groups of runtime permissions that features ask for together.
 */
public class PermissionManager {

    public static final String[] PERMISSION_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Chosen once, when the class loads, from the running API level: Android 12 and later ask for
     * Bluetooth scan and connect, and earlier versions ask for fine location instead.
     */
    public static final String[] PERMISSION_BLUETOOTH_OPERATE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    public static final String[] PERMISSION_READ_PHONE = {Manifest.permission.READ_PHONE_STATE};
}
