/*
 * Configures and drives the AnalysysAgent analytics SDK. initAnalysys builds an AnalysysConfig
 * from ODM settings and the build type, starts the agent, then calls checkAndSetSuperProperty.
 * That method reads the agent's stored super properties alongside user, device and habit caches,
 * fills some keys only when they are absent, and registers the collected values in one batch. The
 * other helpers read or consume cached values (device id, leave time, purposes) or pass straight
 * through to AnalysysAgent. Most of them use ModuleHttp's context rather than a passed-in one.
 */
package com.dalvafen.http.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.analysys.AnalysysAgent;
import com.analysys.AnalysysConfig;
import com.analysys.EncryptEnum;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.http.ModuleHttp;
import com.dalvafen.http.api.VRCamOpenApi;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAGeneral;
import com.bravora.commonutils.utils.ANSConstant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AnalysysAgentUtil {
    //用户平台 appkey
    private static final String APP_KEY = "YOUR_ANALYSYS_APP_KEY";
    //用户平台 测试AppKey
    private static final String APP_TEST_KEY = "YOUR_ANALYSYS_TEST_APP_KEY";
    //渠道ID
    private static final String CHANNEL_ID = "";
    //数据上传 URL
    private static final String UPLOAD_URL = "https://event-ubademo-portal.jiguang.cn";
    //可视化配置 URL
    private static final String CONFIG_URL = "https://event-ubademo-portal.jiguang.cn";
    //SDK debugger接口地址
    private static final String SOCKET_URL = "wss://ubademo-portal.jiguang.cn/sendSnapShotAppMessage";


    /**
     * Launch-source type values for launchSource.
     */
    public static final int LAUNCH_SOURCE_ICON = 1;
    public static final int LAUNCH_SOURCE_MSG = 2;
    public static final int LAUNCH_SOURCE_DEEPLINK = 3;

    //SharedPreferences key
    public static final String PREF_KEY_APP_KEY = "app_key";
    public static final String PREF_KEY_CHANNEL_ID = "channel_id";
    public static final String PREF_KEY_UPLOAD_URL = "upload_url";
    public static final String PREF_KEY_VISUAL_DEBUG_URL = "visual_debug_url";
    public static final String PREF_KEY_VISUAL_CONFIG_URL = "visual_config_url";

    //是否调试模式，0为正常模式
    private static final int DEBUG_MODE = 0;

    /**
     * Alphabet of 36 characters for obtainRandomID.
     */
    private static final char[] RANDOM_ID_SOURCE = "0123456789abcdefghijklnmopqrstuvwxyz".toCharArray();

    /**
     * The app key comes from the ODM config only in release builds; other builds use the test key.
     * The upload URL is always taken from the ODM config, while the visitor debug and config URLs
     * are set only when non-empty.
     */
    public static void initAnalysys(Context context) {
        JAGeneral.AnalySysConfig config = JAODMManager.mJAODMManager.getJaGeneral().getAnalySysConfig();
        //debug mode
        AnalysysAgent.setDebugMode(context, DEBUG_MODE);

        AnalysysConfig analysysConfig = new AnalysysConfig();
        //appKey是项目的唯一标识

        if (PackageUtils.isRelease(context)) {
            analysysConfig.setAppKey(config.getAppKey());
        } else {
            analysysConfig.setAppKey(APP_TEST_KEY);
        }

        analysysConfig.setAutoProfile(true);
        //加密方式
        analysysConfig.setEncryptType(EncryptEnum.AES);
        //开启或关闭数据采集时间戳校验
        analysysConfig.setAllowTimeCheck(true);
        //与服务端允许的最大的时间差(s)
        analysysConfig.setMaxDiffTimeInterval(5 * 60L);
        analysysConfig.setAutoInstallation(true);
        analysysConfig.setAutoHeatMap(false);
        //关闭全埋点，改为手动进行页面埋点
        analysysConfig.setAutoTrackPageView(false);
        analysysConfig.setAutoPageViewDuration(false);
        analysysConfig.setAutoTrackFragmentPageView(false);
        analysysConfig.setAutoTrackClick(false);
        analysysConfig.setAutoTrackCrash(true);
        // The channel text comes from the AD_CHANNEL manifest meta-data, mapped to a display name
        // by getDisplayChannel.
        analysysConfig.setChannel(getDisplayChannel(getChannelId(context)));
        //开启自动SDK唯一性标识的生成
        analysysConfig.setAutoTrackDeviceId(true);
        //自动去重
        analysysConfig.setNeedDeduplication(true);

        AnalysysAgent.init(context, analysysConfig);
        //设置数据上传URL
        AnalysysAgent.setUploadURL(context, config.getUploadURL());
        //设置可视化全埋点SDK debugger 的接口地址
        if (!TextUtils.isEmpty(config.getVisitorDebugURL())) {
            AnalysysAgent.setVisitorDebugURL(context, config.getVisitorDebugURL());
        }

        //设置可视化全埋点配置请求的接口地址
        if (!TextUtils.isEmpty(config.getVisitorConfigURL())) {
            AnalysysAgent.setVisitorConfigURL(context, config.getVisitorConfigURL());
        }

        checkAndSetSuperProperty();
    }

    /**
     * Registers updateMap only if it is non-empty; the stored super properties are read first to
     * decide which keys need filling.
     */
    public static void checkAndSetSuperProperty() {
        HashMap<String, Object> updateMap = new HashMap<>();
        Map<String, Object> superPropertiesMap = getSuperProperties(ModuleHttp.getContext());
        // A null map is treated as empty, so every lookup below sees the key as absent.
        if (superPropertiesMap == null) {
            superPropertiesMap = new HashMap<>();
        }
        int versionCode = PackageUtils.getVersionCode(ModuleHttp.getContext());
        // A version code of -1 is not reported.
        if (versionCode != -1) {
            updateMap.put("VersionCode", versionCode);
        }
        String urid = "";
        String user = "";
        UserCache userCache = UserCache.getInstance();
        String accessToken = userCache.getAccessToken();
        // A non-empty access token counts as logged in; otherwise the per-user keys are removed
        // from the agent.
        if (!TextUtils.isEmpty(accessToken)) {
            try {
                // urid is the second '-'-separated part of the token: "a-b-c" gives "b"; a token
                // without '-' throws, leaves urid empty and no urid is sent.
                urid = !TextUtils.isEmpty(accessToken) ? accessToken.split("-")[1] : "";
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            user = userCache.getUserName();
            if (!TextUtils.isEmpty(user)) {
                updateMap.put("user", user);
            }
            //当前登录方式，超级属性中没有时从缓存获取
            if (superPropertiesMap.get("UserLoginMode") == null) {
                String type = getCacheLoginType(userCache);
                if (!TextUtils.isEmpty(type)) {
                    updateMap.put("UserLoginMode", type);
                }
            }
            //获取可用的云存储数
            updateMap.put("CloudVipUser", HabitCache.getAvailableCloudStorage());
            //获取设备数量
            int deviceCnt = getCacheListSize();
            // A negative device count is not reported.
            if (deviceCnt >= 0) {
                updateMap.put("DeviceCnt", deviceCnt);
            }
        } else {
            try {
                // Any exception during removal is printed and ignored so the remaining properties
                // are still updated.
                cleanUserSuperProperty();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(urid)) {
            updateMap.put("urid", urid);
        }

        Object pma = superPropertiesMap.get("pma");
        // pma is refreshed when it is missing, empty, or one of the two values that getDevicePMA
        // also rejects.
        if (pma == null || "".equals(pma) || "02:00:00:00:00:00".equals(pma) || "No Contents".equals(pma)) {
            updateMap.put("pma", getDevicePMA());
        }

        // apprb is written once and not replaced afterwards.
        if (superPropertiesMap.get("apprb") == null) {
            updateMap.put("apprb", VRCamOpenApi.REAL_APP_BUNDLE);
        }
        // getLeaveAppTime consumes the stored leave time, so StartupTime is reported at most once
        // per recorded leave, in whole seconds: 90500 ms gives 90.
        long appStartTime = getLeaveAppTime();
        JALog.d("Analysys", () -> "checkAndSetSuperProperty: " + appStartTime);
        if (appStartTime > 0) {
            updateMap.put("StartupTime", appStartTime / 1000);
        }
        //获取目的信息
        Map<String, Integer> purpose = HabitCache.getPurpose();
        if (purpose != null && !purpose.isEmpty()) {
            // Usagescenario is set only when a purpose map with entries exists.
            updateMap.put("Usagescenario", getPurpose(purpose));
        }
        if (!updateMap.isEmpty()) {
            registerSuperProperty(ModuleHttp.getContext(), updateMap);
        }
    }

    /**
     * Prefers the cached id; otherwise uses the device MAC, unless it is empty or a rejected
     * value, in which case a random id is used. The chosen value is cached, so later calls return
     * the same id.
     */
    private static String getDevicePMA() {
        String devicePMA = HabitCache.getKeyDeviceLogPma();
        if (TextUtils.isEmpty(devicePMA)) {
            devicePMA = NetworkUtil.getAddressMAC(ModuleHttp.getContext());
            if (!TextUtils.isEmpty(devicePMA) && !"02:00:00:00:00:00".equals(devicePMA) && !"No Contents".equals(devicePMA)) {
                HabitCache.setKeyDeviceLogPma(devicePMA);
            } else {
                devicePMA = obtainRandomID();
                HabitCache.setKeyDeviceLogPma(devicePMA);
            }
        }
        return devicePMA;
    }

    /**
     * Produces "Android:" plus 8 characters drawn from RANDOM_ID_SOURCE; the UUID fallback runs
     * only if the loop throws.
     */
    private static String obtainRandomID() {
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        try {
            for (int index = 0; index < 8; index++) {
                builder.append(RANDOM_ID_SOURCE[random.nextInt(RANDOM_ID_SOURCE.length)]);
            }
            return "Android:" + builder.toString();
        } catch (Exception e) {
            return UUID.randomUUID().toString();
        }
    }

    private static int getCacheListSize() {
        return HabitCache.getKeyDeviceListSize();
    }

    private static String getCacheLoginType(UserCache userCache) {
        return ANSConstant.covertLoginType(userCache.getUserLoginMode());
    }

    /**
     * Consumes the stored leave time: if positive, it is reset to -1 and the elapsed milliseconds
     * are returned, e.g. left at 1,000,000 and now 1,045,000 gives 45,000. Otherwise the stored
     * value is returned unchanged and callers skip it.
     */
    private static long getLeaveAppTime() {
        long lastLeaveAppTime = HabitCache.getKeyLastLeaveAppTime();
        if (lastLeaveAppTime > 0) {
            HabitCache.setKeyLastLeaveAppTime(-1);
            return System.currentTimeMillis() - lastLeaveAppTime;
        } else {
            return lastLeaveAppTime;
        }
    }

    /**
     * Shares getLeaveAppTime with checkAndSetSuperProperty, so whichever runs first after a leave
     * reports StartupTime and the other sees -1.
     */
    public static void updateAppStartTimeSuperProperty() {
        long appStartTime = getLeaveAppTime();
        JALog.d("Analysys", () -> "updateAppStartTimeSuperProperty: " + appStartTime);
        if (appStartTime > 0) {
            registerSuperProperty(ModuleHttp.getContext(), "StartupTime", appStartTime / 1000);
        }
    }

    public static void resetAppStartTimeSuperProperty() {
        unRegisterSuperProperty(ModuleHttp.getContext(), "StartupTime");
    }

    /**
     * Unlike checkAndSetSuperProperty, this registers Usagescenario even when the purpose map is
     * null or empty, giving an empty list.
     */
    public static void updatePurposeSuperProperty(Context context) {
        if (context == null) {
            return;
        }
        Map<String, Integer> purposeMap = HabitCache.getPurpose();
        List<String> purpose = getPurpose(purposeMap);
        JALog.d("Analysys", () -> "updatePurposeSuperProperty");
        registerSuperProperty(context, "Usagescenario", purpose);
    }

    /**
     * Keeps the distinct purpose values as strings in the map's iteration order and ignores keys,
     * e.g. {a:2, b:5, c:2} gives "2" and "5".
     */
    private static List<String> getPurpose(Map<String, Integer> purposeMap) {
        List<String> list = new ArrayList<>();
        if (purposeMap == null) {
            return list;
        }
        Collection<Integer> values = purposeMap.values();
        for (Integer type : values) {
            String value = String.valueOf(type.intValue());
            if (!list.contains(value)) {
                list.add(value);
            }
        }
        return list;
    }

    /**
     * Removes only the keys checkAndSetSuperProperty sets for logged-in users; VersionCode, pma,
     * apprb, StartupTime and Usagescenario stay.
     */
    public static void cleanUserSuperProperty() {
        unRegisterSuperProperty(ModuleHttp.getContext(), "user");
        unRegisterSuperProperty(ModuleHttp.getContext(), "urid");
        unRegisterSuperProperty(ModuleHttp.getContext(), "CloudVipUser");
        unRegisterSuperProperty(ModuleHttp.getContext(), "DeviceCnt");
        unRegisterSuperProperty(ModuleHttp.getContext(), "UserLoginMode");
    }

    public static void setDataCollectEnable(boolean enable) {
        AnalysysAgent.setDataCollectEnable(enable);
    }

    //黑名单按钮
    public static void setAutoClickBlackListByView(View view) {
        AnalysysAgent.setAutoClickBlackListByView(view);
    }

    //黑名单控件
    public static void setAutoClickBlackListByViewTypes(List<Class> controllerList) {
        AnalysysAgent.setAutoClickBlackListByViewTypes(controllerList);
    }

    //黑名单页面
    public static void setAutoClickBlackListByPages(List<String> pageNameList) {
        AnalysysAgent.setAutoClickBlackListByPages(pageNameList);
    }

    public static void setAlias(Context context, String alias) {
        AnalysysAgent.alias(context, alias);
    }

    //超级属性
    public static void registerSuperProperty(Context context, String key, Object property) {
        // This and the wrappers below pass their arguments to AnalysysAgent unchanged, with no
        // checks of their own.
        AnalysysAgent.registerSuperProperty(context, key, property);
    }

    public static void registerSuperProperty(Context context, Map<String, Object> property) {
        AnalysysAgent.registerSuperProperties(context, property);
    }

    public static Object getSuperProperty(Context context, String key) {
        return AnalysysAgent.getSuperProperty(context, key);
    }

    public static Map<String, Object> getSuperProperties(Context context) {
        return AnalysysAgent.getSuperProperties(context);
    }

    public static void unRegisterSuperProperty(Context context, String key) {
        AnalysysAgent.unRegisterSuperProperty(context, key);
    }

    public static void clearSuperProperties(Context context) {
        AnalysysAgent.clearSuperProperties(context);
    }

    public static void launchSource(int type) {
        AnalysysAgent.launchSource(type);
    }

    /**
     * Returns null when the meta-data has no AD_CHANNEL or the lookup throws, which
     * getDisplayChannel maps to the default label.
     */
    private static String getChannelId(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                return applicationInfo.metaData.getString("AD_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps each known channel id to a fixed display name; a null or unknown id gives the default
     * label "默认".
     */
    private static String getDisplayChannel(String channelID) {
        if (channelID != null) {
            switch (channelID) {
                case "69776c28e80f1657":
                    return "vivo";
                case "9af5f5f10ce03280":
                    return "魅族";
                case "60a0fb7141bdc8a0":
                    return "华为";
                case "23de6c57ed49cf18":
                    return "小米";
                case "7984632d4bc2ebc9":
                    return "oppo";
                case "d84a226622ab3bd3":
                    return "应用宝";
                case "577ee35c42a2d8cb":
                    return "谷歌";
                case "258d7ce70e7032f2":
                    return "官方";
            }
        }

        return "默认";
    }
}
