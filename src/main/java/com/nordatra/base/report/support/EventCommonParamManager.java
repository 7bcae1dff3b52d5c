/*
 * Builds the map of common parameters attached to reports: device, app, network and locale
 * details, a transaction id, whether today is the first day of use, custom super properties and
 * the debug flag. Several values are looked up once and then kept in static fields. Custom super
 * properties live in two places, and the add and remove calls keep them in step: a JSON string
 * saved through ReportShareUtils and the in-memory sCustomSuperProperty map. genCommonParamMap
 * reads only the in-memory map, which starts empty. Properties saved earlier therefore appear only
 * after updateAliSuperPropertyFromSP loads them or they are set again in this process.
 */
package com.nordatra.base.report.support;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventCommonParamManager {
    /**
     * Action codes passed to mergeProperty.
     */
    private static final int MERGE_ACTION_ADD = 1;
    private static final int MERGE_ACTION_DELETE = 0;
    /**
     * Sent as the "debug" value in every built map; it stays 0 until setDebugMode is called.
     */
    private static int sDebugMode;

    /**
     * In-memory copy of the custom super properties, merged into every map that genCommonParamMap
     * builds.
     */
    private static Map<String, Object> sCustomSuperProperty = new ConcurrentHashMap<>();
    /**
     * Lazily filled caches. Each getter below looks up its value only while the field is still
     * null.
     */
    private static String sDeviceID = null;
    private static String sTransID = null;
    private static String sCarrierNameCache = null;
    private static String sDisplayChannelName = null;

    public static void setDebugMode(int debugMode) {
        sDebugMode = debugMode;
    }

    /**
     * Builds a new map on every call. putIfNoEmpty drops null values, so keys given null here are
     * left out. So is any lookup that returns null, such as app_version when the package info
     * can't be read. Later puts win on a shared key: custom super properties come after the
     * built-in fields and can replace them, and debug comes last so nothing replaces it.
     */
    public static Map<String, Object> genCommonParamMap(Context context) {
        ReportCommonParamMapBuilder builder = new ReportCommonParamMapBuilder();
        String[] ipAddresses = ReportInnerUtils.getIPAddress(context);
        // Only an array of exactly two entries is used, read as IPv4 then IPv6. Any other result
        // leaves out both keys.
        if (ipAddresses != null && ipAddresses.length == 2) {
            builder.putIfNoEmpty("ip", ipAddresses[0]);
            builder.putIfNoEmpty("ipv6", ipAddresses[1]);
        }

        builder.putIfNoEmpty("isInAppH5", null);
        builder.putIfNoEmpty("TransId", getTransID());
        builder.putIfNoEmpty("platform", getReportPlatform()); //平台
        builder.putIfNoEmpty("app_version", ReportInnerUtils.getVersionName(context)); // 应用版本名
        builder.putIfNoEmpty("device_type", getReportDeviceType()); //设备类型
        builder.putIfNoEmpty("manufacturer", ReportInnerUtils.getManufacturer()); // 手机制造商
        builder.putIfNoEmpty("brand", ReportInnerUtils.getBrand()); // 手机品牌
        builder.putIfNoEmpty("model", ReportInnerUtils.getPhoneModel()); // 手机型号

        builder.putIfNoEmpty("os", getOS()); // 操作系统
        builder.putIfNoEmpty("os_version", getOSVersion()); //操作系统版本
        builder.putIfNoEmpty("network", ReportInnerUtils.getNetworkType(context)); // 网络类型
        builder.putIfNoEmpty("carrier_name", getCarrierName(context)); // 运营商名
        builder.putIfNoEmpty("screen_width", ReportInnerUtils.getScreenWidth(context)); // 屏幕宽度
        builder.putIfNoEmpty("screen_height", ReportInnerUtils.getScreenHeight(context)); // 屏幕高度
        builder.putIfNoEmpty("country", null); // 国家
        builder.putIfNoEmpty("province", null); // 省
        builder.putIfNoEmpty("city", null); // 市
        builder.putIfNoEmpty("is_first_day", isFirstDay()); // 是否首日访问
        builder.putIfNoEmpty("channel", getDisplayChannelName(context)); // 渠道名
        builder.putIfNoEmpty("session_id", null); // 会话ID
        builder.putIfNoEmpty("language", ReportInnerUtils.getDeviceLanguage()); // 操作系统语言
        builder.putIfNoEmpty("user_agent", null); // 用户代理
        builder.putIfNoEmpty("is_time_calibrated", null); // 时间是否校准
        builder.putIfNoEmpty("time_zone", ReportInnerUtils.getTimeZone()); // 时区
        builder.putIfNoEmpty("web_crawler", null); // 是否是web端爬虫
        builder.putIfNoEmpty("device_id", getPhoneDeviceID(context)); // 手机设备ID
        builder.putIfNoEmpty("distinct_id", null);

        // 简写字段，取值与上方对应字段相同
        builder.putIfNoEmpty("pmod", ReportInnerUtils.getPhoneModel()); // 手机型号
        builder.putIfNoEmpty("sysn", getOS()); // 操作系统
        builder.putIfNoEmpty("sysv", getOSVersion()); //操作系统版本
        builder.putIfNoEmpty("appv", ReportInnerUtils.getVersionName(context)); // 应用版本名
        builder.putIfNoEmpty("nett", ReportInnerUtils.getNetworkType(context)); // 网络类型
        builder.putIfNoEmpty("netp", getCarrierName(context)); // 运营商名
        builder.putIfNoEmpty("pma", getPhoneDeviceID(context)); // 手机设备ID
        builder.putIfNoEmpty("sysb", ReportInnerUtils.getManufacturer()); // 手机制造商
        builder.putIfNoEmpty("chn", getDisplayChannelName(context)); // 渠道名

        // 自定义的
        builder.putAllIfNoEmpty(sCustomSuperProperty);

        builder.putIfNoEmpty("debug", sDebugMode); // 是否为debug日志
        return builder.build();
    }

    private static String getOS() {
        return "Android";
    }

    private static String getOSVersion() {
        // For example, this gives "Android 13" when Build.VERSION.RELEASE is "13".
        return getOS() + " " + Build.VERSION.RELEASE;
    }

    private static String getReportDeviceType() {
        return "移动设备";
    }

    private static String getReportPlatform() {
        return "Android";
    }

    private static String getCarrierName(Context context) {
        // ReportInnerUtils.getCarrierName turns an empty answer into "unknown" and never returns
        // null, so the first result is kept from then on.
        if (sCarrierNameCache == null) {
            sCarrierNameCache = ReportInnerUtils.getCarrierName(context);
        }
        return sCarrierNameCache;
    }

    private static String getPhoneDeviceID(Context context) {
        // ReportInnerUtils.getAndroidID returns the saved id, or saves and returns a new random
        // UUID, so every map built here carries the same value.
        if (sDeviceID == null) {
            sDeviceID = ReportInnerUtils.getAndroidID(context);
        }
        return sDeviceID;
    }

    /**
     * 判断是否是首日
     */
    private static boolean isFirstDay() {
        // When no positive saved time exists, this calls setFirstInitTime and counts as the first
        // day. Afterwards it compares against the saved time by GMT calendar date, so the answer
        // turns false once the GMT date changes, even if less than 24 hours have passed.
        long initTime = ReportShareUtils.getFirstInitTime();
        boolean isFirstDay = true;
        long curTime = System.currentTimeMillis();
        if (initTime <= 0) {
            // 未设置初始化时间，则记录当前时间并记为首日
            ReportShareUtils.setFirstInitTime();
        } else {
            isFirstDay = ReportInnerUtils.isTheSameDay(curTime, initTime);
        }
        return isFirstDay;

    }

    private static String getTransID() {
        // The id is created on first use and kept until updateTransID replaces it, so every map
        // built in between carries the same TransId.
        if (sTransID == null) {
            updateTransID();
        }
        return sTransID;
    }

    // 重新随机生成事务id
    public static void updateTransID() {
        sTransID = UUID.randomUUID().toString();
    }

    /**
     * 返回渠道名
     */
    private static String getDisplayChannelName(Context context) {
        if (sDisplayChannelName == null) {
            sDisplayChannelName = ReportInnerUtils.getDisplayChannel(context);
        }
        return sDisplayChannelName;
    }

    /**
     * Keys from the saved JSON are added or overwritten in memory, but keys already in memory that
     * are absent from the JSON are kept. If parsing fails, the map stays as it was.
     */
    public static void updateAliSuperPropertyFromSP() {
        Map<String, Object> sp = null;
        try {
            sp = parseCustomSuperProperty();
        } catch (Exception e) {

        }
        if (sp != null) {
            sCustomSuperProperty.putAll(sp);
        }
    }

    /**
     * 从jsonString 转化为map
     */
    private static Map<String, Object> parseCustomSuperProperty() throws JSONException {
        // Returns null for an empty string, for text that is not a JSON object, or for an object
        // with no keys. The values keep their org.json types.
        String superPropertyJsonString = ReportShareUtils.getCustomCommonParamsJson();
        if (TextUtils.isEmpty(superPropertyJsonString)) {
            return null;
        }
        JSONObject jsonCommonParams = null;
        try {
            jsonCommonParams = new JSONObject(superPropertyJsonString);
        } catch (Exception e) {

        }
        if (jsonCommonParams == null) {
            return null;
        }
        JSONArray keyJsonArray = jsonCommonParams.names();
        if (keyJsonArray == null) {
            return null;
        }

        Map<String, Object> commonParamMap = new HashMap<>();
        for (int i = 0; i < keyJsonArray.length(); i++) {
            String key = keyJsonArray.getString(i);
            commonParamMap.put(key, jsonCommonParams.get(key));
        }
        return commonParamMap;
    }

    public static void removeAliSuperProperty(Context context, String superProperty) {
        // Only the key of delConfig matters, because a delete ignores the value. On success
        // mergeProperty returns at least "{}", so the empty check below skips saving only after a
        // failure.
        String superPropertyJsonString = null;
        Map<String, Object> delConfig = new HashMap<>();
        delConfig.put(superProperty, "");
        try {
            superPropertyJsonString = mergeProperty(MERGE_ACTION_DELETE, delConfig);
        } catch (Exception e) {

        }
        if (!TextUtils.isEmpty(superPropertyJsonString)) {
            ReportShareUtils.setCustomCommonParamsJson(superPropertyJsonString);
        }
    }

    public static void handleAliSuperProperty(Context context, String superProperty, Object value) {
        // Wraps a single key and value in a map and reuses the map overload.
        Map<String, Object> addConfig = new HashMap<>();
        addConfig.put(superProperty, value);
        handleAliSuperProperty(context, addConfig);
    }

    public static void handleAliSuperProperty(Context context, Map<String, Object> addConfig) {
        // The merged JSON is saved only when mergeProperty returns it. If the merge throws,
        // nothing is saved and the exception is dropped.
        String superPropertyJsonString = null;
        try {
            superPropertyJsonString = mergeProperty(MERGE_ACTION_ADD, addConfig);
        } catch (Exception e) {

        }
        if (!TextUtils.isEmpty(superPropertyJsonString)) {
            ReportShareUtils.setCustomCommonParamsJson(superPropertyJsonString);
        }
    }

    // 按 action 将属性加入或移出已保存的自定义公共属性，返回合并后的json
    private static String mergeProperty(int action, Map<String, Object> superProperty) throws JSONException {
        // Starts from the saved JSON, or from an empty object when nothing is saved, so the first
        // add works on an empty store.
        String superPropertyJsonString = ReportShareUtils.getCustomCommonParamsJson();
        if (TextUtils.isEmpty(superPropertyJsonString)) {
            superPropertyJsonString = "{}";
        }
        JSONObject jsonCommonParams = new JSONObject(superPropertyJsonString);
        if (action == MERGE_ACTION_ADD) {
            for (Map.Entry<String, Object> entry : superProperty.entrySet()) {
                // Each key is written to both the JSON and the in-memory map so that the two stay
                // in step.
                jsonCommonParams.put(entry.getKey(), entry.getValue());
                sCustomSuperProperty.put(entry.getKey(), entry.getValue());
            }
        } else if (action == MERGE_ACTION_DELETE) {
            for (Map.Entry<String, Object> entry : superProperty.entrySet()) {
                jsonCommonParams.remove(entry.getKey());
                sCustomSuperProperty.remove(entry.getKey());
            }
        }
        // Example: with {"a":1} saved, an ADD of {"b":2} gives an object with keys a and b; a
        // DELETE of "a" afterwards leaves only b.
        return jsonCommonParams.toString();
    }

    /**
     * Collects parameters into one HashMap. build returns that map itself, so puts made after
     * build still change it.
     */
    public static class ReportCommonParamMapBuilder {
        private HashMap<String, Object> mParamMap;

        public ReportCommonParamMapBuilder() {
            mParamMap = new HashMap<>();
        }

        public void put(String key, Object value) {
            mParamMap.put(key, value);
        }

        /**
         * Skips empty or null keys and null values. An empty string value is still kept, because
         * only the key is checked with TextUtils.isEmpty.
         */
        public void putIfNoEmpty(String key, Object value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                put(key, value);
            }
        }

        public void putAllIfNoEmpty(Map<String, Object> map) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                putIfNoEmpty(entry.getKey(), entry.getValue());
            }
        }

        public HashMap<String, Object> build() {
            return mParamMap;
        }
    }
}
