/*
 * Helpers that fetch the device, app and network facts used in report parameters and turn them
 * into the strings that reports carry. Most methods delegate to phone, network, screen and JSON
 * utilities and normalize the results, so codes and empty answers become fixed labels such as
 * "unknown" or "默认". It also keeps a random device id through ReportShareUtils and compares
 * timestamps by calendar day in GMT.
 */
package com.nordatra.base.report.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.phone.PhoneUtil;
import com.nordatra.base.utils.phone.ScreenUtils;
import com.nordatra.base.utils.util.JsonUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class ReportInnerUtils {

    /**
     * Parses with the shared Gson instance; a JsonSyntaxException reaches the caller.
     */
    public static <T> T fromJson(String jsonString, Type targetType) throws JsonSyntaxException {
        return JsonUtils.getGson().fromJson(jsonString, targetType);
    }

    public static String toJson(Object targetObject) {
        return JsonUtils.toJson(targetObject);
    }

    public static String getManufacturer() {
        return PhoneUtil.getManufacturer();
    }

    public static String getPhoneModel() {
        return PhoneUtil.getModel();
    }

    public static String getBrand() {
        return PhoneUtil.getBrand();
    }

    public static String getNetworkType(Context context) {
        int type;
        // If the lookup throws, type falls back to 5, which no case below matches, so the result
        // is "unknown". Codes 1 to 4 map to WIFI, 2G, 3G and 4G, code 6 maps to 5G, and any other
        // code is also "unknown".
        try {
            type = NetworkUtil.getNetWorkTypeCompat(context);
        } catch (Exception e) {
            type = 5;
        }

        switch (type) {
            case 1:
                return "WIFI";
            case 2:
                return "2G";
            case 3:
                return "3G";
            case 4:
                return "4G";
            case 6:
                return "5G";
            default:
                return "unknown";
        }
    }

    public static String getCarrierName(Context context) {
        String carrierName = NetworkUtil.getCarrierName(context);
        // Never returns null or empty, so a caller's null-check cache is filled on its first call.
        return TextUtils.isEmpty(carrierName) ? "unknown" : carrierName;
    }

    public static String[] getIPAddress(Context context) {
        return NetworkUtil.getIPAddress();
    }

    public static Object getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidthCompat(context);
    }

    public static Object getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeightCompat(context);
    }

    public static String getTimeZone() {
        // false asks for the standard-time name even while daylight saving time is in effect.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public static Object getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getAndroidID(Context context) {
        // Returns the saved id. When none is saved, it creates a random UUID, saves it and returns
        // it, so later calls get the same value while it stays saved.
        String uuid = ReportShareUtils.getPhoneDeviceID();

        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            ReportShareUtils.setPhoneDeviceID(uuid);
        }
        return uuid;
    }

    public static String getVersionName(Context context) {
        try {
            // Returns null when the package info can't be read, which makes the common map leave
            // out app_version and appv.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (Throwable e) {
            return null;
        }
    }

    private static String getChannelId(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        String channelId = null;
        try {
            // A missing meta-data bundle makes getString throw, and that is caught like a missing
            // package, so the method returns null.
            appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channelId = appInfo.metaData.getString("AD_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelId;
    }

    public static String getDisplayChannel(Context context) {
        // A null id and any id not listed below both map to "默认"; each listed id maps to its own
        // display name.
        String channelId = getChannelId(context);
        if (channelId == null) {
            return "默认";
        }
        String displayId = null;
        switch (channelId) {
            case "258d7ce70e7032f2":
                displayId = "官方";
                break;
            case "d84a226622ab3bd3":
                displayId = "应用宝";
                break;
            case "69776c28e80f1657":
                displayId = "vivo";
                break;
            case "9af5f5f10ce03280":
                displayId = "魅族";
                break;
            case "23de6c57ed49cf18":
                displayId = "小米";
                break;
            case "60a0fb7141bdc8a0":
                displayId = "华为";
                break;
            case "7984632d4bc2ebc9":
                displayId = "oppo";
                break;
            case "577ee35c42a2d8cb":
                displayId = "谷歌";
                break;
            default:
                displayId = "默认";
                break;
        }

        return displayId;
    }

    private static final String DATE_FORMAT_YMD = "yyyy-MM-dd";
    /**
     * One SimpleDateFormat per thread, because that class is not safe to share between threads;
     * each thread creates its own on first use.
     */
    private static ThreadLocal<SimpleDateFormat> mLocalDateFormat = new ThreadLocal<SimpleDateFormat>();


    public static boolean isTheSameDay(long time1, long time2) {
        SimpleDateFormat sdf = mLocalDateFormat.get();
        if (sdf == null) {
            sdf = new SimpleDateFormat(DATE_FORMAT_YMD, Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            mLocalDateFormat.set(sdf);
        }

        // Compares the yyyy-MM-dd text of both times in GMT. Example: 1000 and 86399000 ms fall on
        // the same GMT date, so the result is true; 86399000 and 86400000 ms fall on either side
        // of GMT midnight, so the result is false.
        return sdf.format(time1).equals(sdf.format(time2));

    }
}
