package com.nordatra.base.utils.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Ids of this installation: a random device id made once and kept in preferences, the app's
 * version name and its first install time. initialize must run before any other call.
 */
public class DeviceIdUtils {

    private static final String SP_NAME = "device_id_utils";
    private static final String KEY_DEVICE_ID = "device_id";

    private static DeviceIdUtils sInstance;
    private final Context mContext;
    private String mDeviceId;

    private DeviceIdUtils(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceIdUtils(context);
        }
    }

    public static DeviceIdUtils getInstance() {
        return sInstance;
    }

    public synchronized String getDeviceId() {
        if (mDeviceId == null) {
            SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            mDeviceId = sp.getString(KEY_DEVICE_ID, null);
            if (mDeviceId == null) {
                mDeviceId = UUID.randomUUID().toString();
                sp.edit().putString(KEY_DEVICE_ID, mDeviceId).apply();
            }
        }
        return mDeviceId;
    }

    /**
     * Null when the package cannot be read.
     */
    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? null : info.versionName;
    }

    /**
     * Epoch milliseconds of the first install, 0 when the package cannot be read.
     */
    public static long getAppInstallTime() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.firstInstallTime;
    }

    private static PackageInfo getPackageInfo() {
        Context context = sInstance.mContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
