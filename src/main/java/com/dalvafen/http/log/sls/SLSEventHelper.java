/*
 * Shared helpers for event reporting: a map copy that tolerates null, used by the reporter
 * classes; a builder for common properties (IP-derived location, IP address, app bundle); and a
 * setter that registers updated location properties with JAReporter.
 */
package com.dalvafen.http.log.sls;

import android.text.TextUtils;

import com.nordatra.base.report.JAReporter;
import com.dalvafen.bussiness.log.support.IPLocationHelper;
import com.dalvafen.http.ModuleHttp;
import com.dalvafen.http.api.VRCamOpenApi;
import com.bravora.commonutils.cache.HabitCache;

import java.util.HashMap;
import java.util.Map;

public class SLSEventHelper {

    /**
     * Copies only the top-level entries into a new HashMap, and the values are shared. A null map,
     * or any Throwable during the copy such as a concurrent change to the source, gives an empty
     * map, so callers never get null.
     */
    public static <K, T> Map<K, T> deepCopy(Map<K, T> map) {
        try {
            Map<K, T> res;
            if (map == null) {
                res = new HashMap<>();
            } else {
                res = new HashMap<>(map);
            }
            return res;
        } catch (Throwable throwable) {
            return new HashMap<>();
        }
    }

    public static Map<String, Object> genCustomSuperProperty() {// 阿里属性
        Map<String, Object> eventProperties = new HashMap<>();
        String[] ipLocation = getCacheIPLocation();
        // getCacheIPLocation already returns null unless there are exactly three entries, read in
        // order as country, province and city; with no cached IP, no location keys are added.
        if (ipLocation != null && ipLocation.length == 3) {
            // 使用ip属性
            eventProperties.put("country", ipLocation[0]);
            eventProperties.put("province", ipLocation[1]);
            eventProperties.put("city", ipLocation[2]);
        }

        String IPAddr = HabitCache.getIpaddr();
        if (!TextUtils.isEmpty(IPAddr)) {
            eventProperties.put("ipaddr", IPAddr);
        }

        eventProperties.put("apprb", VRCamOpenApi.REAL_APP_BUNDLE);
        return eventProperties;
    }

    private static String[] getCacheIPLocation() {
        String IPAddr = HabitCache.getIpaddr();
        if (TextUtils.isEmpty(IPAddr)) {
            return null;
        }
        String[] ipLocation = IPLocationHelper.getIPLocationInfo(IPAddr);
        if (ipLocation == null || ipLocation.length != 3) {
            return null;
        }
        return ipLocation;
    }

    public static void updateSLSIPLocationProperty(String country, String province, String city) {
        Map<String, Object> lastSLSSuperProperty = new HashMap<>();
        lastSLSSuperProperty.put("country", country);
        lastSLSSuperProperty.put("province", province);
        lastSLSSuperProperty.put("city", city);
        // Null arguments are stored as null values; the map is registered under the module's
        // context.
        JAReporter.registerAliSuperProperty(ModuleHttp.getContext(), lastSLSSuperProperty);
    }

}
