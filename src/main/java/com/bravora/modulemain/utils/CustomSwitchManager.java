/*
 * Fetches the app's remote custom configuration and ad-frequency data and writes them into
 * HabitCache for other code to read. controlCustom limits the custom request to once per hour
 * using the cached custom time, and otherwise only asks IPLocationManager to update the location.
 * initCustom spreads the CustomInfo reply over many cache entries, and its location argument adds
 * extra steps. controlAdShow, getDeviceListId and requestRatio repeat the ten-minute ad-ratio
 * refresh.
 */
package com.bravora.modulemain.utils;

import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.CustomInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.user.AdShowDetail;
import com.dalvafen.http.pojo.user.RatioAdInfo;
import com.dalvafen.modulelogin.util.IPLocationManager;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.modulemain.event.CloudRefreshEvent;

import java.io.IOException;
import java.util.List;
import java.util.Set;

public class CustomSwitchManager {

    public static final String TAG = "CustomSwitchManager";

    /**
     * Private, so the nested holder creates the single shared instance.
     */
    private CustomSwitchManager(){

    }

    public static class SingletonManager {
        private static final CustomSwitchManager instance = new CustomSwitchManager();
    }

    public static CustomSwitchManager getInstance() {
        return SingletonManager.instance;
    }


    /**
     * 获取app_custom
     */
    public void controlCustom(int location) {
        // One hour is 3600000 ms, so a custom time stored 61 minutes ago refetches, while one
        // stored 30 minutes ago only triggers the location update.
        long customTime = HabitCache.getCustomTime();
        if (customTime == 0) {
            initCustom(location);
        } else if (System.currentTimeMillis() - customTime > 60 * 60 * 1000) {
            initCustom(location);
        } else {
            //当没有定位地区时尝试获取地区信息
            IPLocationManager.updateLocationInNeed();
        }
    }

    /**
     * The check-firmware flag at the end is set after customApp is called, whatever the reply's
     * status.
     */
    private void initCustom(int location) {
        OpenAPIManager.getInstance().getCloudController().customApp(VRCamOpenApi.REAL_APP_BUNDLE, null, null, CustomInfo.class, new JAResultListener<Integer, CustomInfo>() {
            @Override
            public void onResultBack(Integer status, CustomInfo customInfo, IOException error) {
                if (status == 1 && customInfo != null) {
                    // Everything below runs only for status 1 with a non-null reply. The custom
                    // time is stamped first, so a failure keeps the old time and the next
                    // controlCustom call refetches.
                    HabitCache.setCustomTime(System.currentTimeMillis());
                    // This is a substring test, so any custom_display text that contains "cloud"
                    // enables the store.
                    if (customInfo.getCustom_display().contains("cloud")) {
                        HabitCache.setEnableCloudStore(true);
                    } else {
                        HabitCache.setEnableCloudStore(false);
                    }
                    // Location 1 sends CloudRefreshEvent the flag just computed from
                    // custom_display. The beta-host override further down applies only to location
                    // 0, so it never reaches this notification.
                    if (location == 1) {
                        CloudRefreshEvent.getInstance().notifyCloudRefreshResult(HabitCache.enableCloudStore());
                    }
                    HabitCache.setIOT4G(customInfo.getIOT4G());
                    // Any sslSwitch value above 0 turns the switch on, and 0 or a negative value
                    // turns it off.
                    HabitCache.setKp2pSslSwitch(customInfo.getSslSwitch() > 0);

                    // 获取到IP
                    if (!TextUtils.isEmpty(customInfo.getRealIp())) {
                        HabitCache.setIpaddr(customInfo.getRealIp());
                        //当没有定位地区时尝试获取地区信息
                        IPLocationManager.updateLocationInNeed(customInfo.getRealIp());
                    }

                    // Location 0 stores the cloud pay value's toString text when present. On
                    // beta-host builds it then forces the cloud-store flag to true, overriding
                    // what custom_display set.
                    if (location == 0) {
                        if (customInfo.getCloud_pay() != null) {
                            HabitCache.setPayWay(customInfo.getCloud_pay().toString());
                        }
                        //内测包都展示商城
                        if (VRCamOpenApi.USE_BETA_HOST){
                            HabitCache.setEnableCloudStore(true);
                        }
                    }

                    // 热启动开关
                    if (customInfo.getAppCustomSwitch() != null) {
                        // Hot start, signal test and definition memory are each on only for
                        // exactly 1.
                        if (customInfo.getAppCustomSwitch().getHotStart() == 1) {
                            HabitCache.setSupportHotStart(true);
                        } else {
                            HabitCache.setSupportHotStart(false);
                        }
                        //隐藏设备编辑页修改密码
                        int deviceEDitPwdFlag = 0;
                        // Each switch equal to 1 sets its own bit. For example, hideDevEditPwd 1,
                        // the multi-channel hide 0 and inclusiveMultiChannelDevEditPwd 1 store 4 |
                        // 1 = 5, and all switches off store 0.
                        if (customInfo.getAppCustomSwitch().getHideDevEditPwd() == 1) {
                            //设备密码修改入口隐藏
                            deviceEDitPwdFlag |= 4;
                        }
                        if (customInfo.getAppCustomSwitch().getHideInclusiveMultiChannelDevEditPwdInlet() == 1) {
                            //多通道设备密码修改入口隐藏
                            deviceEDitPwdFlag |= 2;
                        }
                        if (customInfo.getAppCustomSwitch().getInclusiveMultiChannelDevEditPwd() == 1) {
                            //编辑密码也应用于多通道设备
                            deviceEDitPwdFlag |= 1;
                        }
                        //多通道设备密码修改flag
                        HabitCache.setMultiChannelDevEditPwdFlag(deviceEDitPwdFlag);
                        // These three nullable switches have three states: a value saves whether
                        // it equals 1, while null clears the cached entry instead of saving false.
                        if (customInfo.getAppCustomSwitch().getHideBluetoothRestartForOwner() != null) {
                            HabitCache.saveHideBleRebootOwner(1 == customInfo.getAppCustomSwitch().getHideBluetoothRestartForOwner());
                        } else {
                            HabitCache.clearHideBleRebootOwner();
                        }
                        if (customInfo.getAppCustomSwitch().getHideBluetoothRestartForSharer() != null) {
                            HabitCache.saveHideBleRebootSharer(1 == customInfo.getAppCustomSwitch().getHideBluetoothRestartForSharer());
                        } else {
                            HabitCache.clearHideBleRebootSharer();
                        }
                        if (customInfo.getAppCustomSwitch().getModelSwitchConfigStatus() != null) {
                            HabitCache.saveModelSwitchConfigStatus(1 == customInfo.getAppCustomSwitch().getModelSwitchConfigStatus());
                        } else {
                            HabitCache.clearModelSwitchConfigStatus();
                        }
                        HabitCache.setSupportCheckSignal(customInfo.getAppCustomSwitch().getSignalTest() == 1);

                        HabitCache.setEnableDefinitionMemory(customInfo.getAppCustomSwitch().getDefinitionStatus() == 1);
                    }
                    // Both durations are written on every successful reply, even when the app
                    // custom switch object is null.
                    HabitCache.setMaxPreviewDuration(customInfo.getMaxPreviewDuration());
                    HabitCache.setAlarmReplayDurationForNoCloudUser(customInfo.getAlarmReplayDurationForNoCloudUser());
                    // Nested config objects are stored as JSON strings only when present. A
                    // missing object leaves the previously cached JSON in place, and a missing
                    // add-error time limit below likewise keeps the old limit.
                    if (customInfo.getModelPixelChangeConfig() != null) {
                        HabitCache.setModelPixelChangeConfig(JsonUtils.toJson(customInfo.getModelPixelChangeConfig()));
                    }
                    parseCloudExpirationReminder(customInfo);
                    if (customInfo.getDeviceAddErrorPushConfig() != null) {
                        Integer addErrorTimeLimit = customInfo.getDeviceAddErrorPushConfig().getAddErrorTimeLimit();
                        if (addErrorTimeLimit != null) {
                            HabitCache.setAddDeviceResultPushTimeLimit(addErrorTimeLimit);
                        }
                    }
                    if (customInfo.getCmIotCofig() != null) {
                        HabitCache.setCmIotConfig(JsonUtils.toJson(customInfo.getCmIotCofig()));
                    }
                }
            }
        });
        //检查固件更新标记位去重置设备的更新状态
        HabitCache.setCheckFWVersion(true);
    }

    /**
     * Each of the A and B settings is a "boundary-maxCount" string split on "-", so "7-3" saves
     * boundary 7 and max count 3. Negative values are not saved. A non-numeric part throws into
     * that setting's catch, which logs the error and keeps anything already saved, and the other
     * setting is still parsed.
     */
    private void parseCloudExpirationReminder(CustomInfo customInfo) {
        CustomInfo.CloudExpirationReminder cloudExpirationReminder = customInfo.getCloudExpirationReminder();
        if (cloudExpirationReminder == null) {
            return;
        }
        String boundaryConfigA = cloudExpirationReminder.getA();
        if (!TextUtils.isEmpty(boundaryConfigA)) {
            try {
                String[] split = boundaryConfigA.split("-");
                // Fewer than two parts saves nothing, and any parts after the second are ignored.
                if (split.length >= 2) {
                    int boundaryA = Integer.parseInt(split[0]);
                    if (boundaryA >= 0) {
                        HabitCache.saveServicePromptShowBoundaryA(boundaryA);
                    }
                    int maxCountA = Integer.parseInt(split[1]);
                    if (maxCountA >= 0) {
                        HabitCache.saveServicePromptShowMaxCountA(maxCountA);
                    }
                }
            } catch (Exception e) {
                JALog.e("Custom", "parseCloudExpirationReminder error!", e);
            }
        }
        String boundaryConfigB = cloudExpirationReminder.getB();
        if (!TextUtils.isEmpty(boundaryConfigB)) {
            try {
                String[] split = boundaryConfigB.split("-");
                if (split.length >= 2) {
                    int boundaryB = Integer.parseInt(split[0]);
                    if (boundaryB >= 0) {
                        HabitCache.saveServicePromptShowBoundaryB(boundaryB);
                    }
                    int maxCountB = Integer.parseInt(split[1]);
                    if (maxCountB >= 0) {
                        HabitCache.saveServicePromptShowMaxCountB(maxCountB);
                    }
                }
            } catch (Exception e) {
                JALog.e("Custom", "parseCloudExpirationReminder error!", e);
            }
        }
    }

    /**
     * 控制广告露出
     */
    public void controlAdShow() {
        // A stored ratio time of 0, or one more than 600000 ms old, sends requestRatio; a newer
        // time does nothing.
        long ratioTime = HabitCache.getRatioTime();
        if (ratioTime == 0) {
            requestRatio();
        } else if (System.currentTimeMillis() - ratioTime > 10 * 60 * 1000) {
            requestRatio();
        }
    }

    /**
     * Builds a JSON array of distinct non-empty eseeid values from the cached device list. It
     * falls back to "[]" when the cache is empty or yields no devices.
     */
    private String getDeviceListId() {
        String deviceListCache = HabitCache.getDeviceListCache();
        if (!TextUtils.isEmpty(deviceListCache)) {
            List<DeviceInfo> deviceInfoList = JsonUtils.fromJsonToList(deviceListCache, DeviceInfo.class);
            if (deviceInfoList != null && !deviceInfoList.isEmpty()) {
                Set<String> deviceListSet = new ArraySet<>();
                for (DeviceInfo deviceInfo : deviceInfoList) {
                    if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getEseeid())) {
                        deviceListSet.add(deviceInfo.getEseeid());
                    }
                }
                return JsonUtils.toJson(deviceListSet);
            }
            //保证不为空
            return "[]";
        }
        return "[]";
    }

    private void requestRatio() {
        OpenAPIManager.getInstance().getCloudController().ratioControlAd("all", RatioAdInfo.class, getDeviceListId(), new JAResultListener<Integer, RatioAdInfo>() {
            @Override
            public void onResultBack(Integer status, RatioAdInfo ratioAdInfo, IOException error) {
                // The ratio time and ad cache change only on status 1, ack "200" and non-null
                // data. A failed request keeps the old time, so the next controlAdShow call
                // retries.
                if (status == 1 && ratioAdInfo.getAck().equals("200")) {
                    AdShowDetail data = ratioAdInfo.getData();
                    if (data != null) {
                        HabitCache.setRatioTime(System.currentTimeMillis());
                        HabitCache.setAdvertCache(JsonUtils.toJson(data));

                    }
                }
            }
        });
    }
}
