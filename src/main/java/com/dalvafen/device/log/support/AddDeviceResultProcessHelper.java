/*
 * Builds add-device report beans and uploads failed attempts after a timeout. newProcessBean keeps
 * one static bean filled with app, phone and user info. processBeanFailedInfo adds the failure
 * details, files the bean under its device ID through markDeviceAddFailed, and then starts a new
 * bean. The first failure for a device starts a TimeoutManager task, and its tag is kept in both
 * directions in ID2TAGMap and TAG2IDMap; when the task fires, every bean gathered for that ID goes
 * out in one deviceAddErrorReport call. markDeviceAddSuccess cancels the task and drops the cached
 * beans, so a success before the timeout stops the upload for that device.
 */
package com.dalvafen.device.log.support;

import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.phone.PhoneUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.ModuleHttp;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.EmptyDataResp;
import com.dalvafen.http.pojo.device.AddDeviceReportBean;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.ANSConstant;
import com.bravora.commonutils.utils.TimeoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 仅负责添加设备结果上报 不涉及其他
 */
public class AddDeviceResultProcessHelper {

    private static final String TAG = "ProcessHelper";

    /**
     * Maps a device ID to its timeout task tag, stored as a string; TAG2IDMap is the reverse,
     * because the timeout callback only receives the int tag and must find the device from it.
     */
    private static final ConcurrentHashMap<String, String> ID2TAGMap = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, String> TAG2IDMap = new ConcurrentHashMap<>();
    /**
     * Failure beans are gathered here per device ID until the timeout uploads them; keys
     * containing "*" act as patterns that removeDataByKey clears when a matching device succeeds.
     */
    private static final ConcurrentHashMap<String, List<AddDeviceReportBean>> ID2DATAMap = new ConcurrentHashMap<>();

    /**
     * This shared bean is still being filled; it is a plain static field with no locking, unlike
     * the maps.
     */
    private static AddDeviceReportBean processBean = null;

    /**
     * Reuses the shared bean unless none exists or needNew is true; base info is applied again on
     * every call, so a reused bean carries the app, phone and user values from the latest call.
     */
    public static AddDeviceReportBean newProcessBean(boolean needNew) {
        if (processBean == null || needNew) {
            processBean = new AddDeviceReportBean();
        }
        appendBaseInfo(processBean);
        return processBean;
    }

    private static void appendBaseInfo(AddDeviceReportBean bean) {
        if (null == bean) {
            return;
        }
        bean.setAppBundle(VRCamOpenApi.REAL_APP_BUNDLE);
        bean.setAppVersion(PackageUtils.getVersionName(ModuleHttp.getContext()));
        bean.setPhoneMode(PhoneUtil.getModel());
        bean.setPhoneBrand(PhoneUtil.getBrand());
        bean.setSystemName("Android");
        bean.setPhoneOperators(NetworkUtil.getNetWorkOperatorName(ModuleHttp.getContext()));
        bean.setPhoneIP(HabitCache.getIpaddr());
        bean.setPhoneUUID(getPhoneUUID());
        bean.setUserID(getUserId());
        bean.setUserName(getUserName());
    }

    private static String getPhoneUUID() {
        return HabitCache.getKeyDeviceLogPma();
    }

    private static String getUserName() {
        return UserCache.getInstance().getUserName();
    }

    /**
     * Takes the second "-"-separated part of the access token, so "a-b-c" gives "b"; a token
     * without "-" throws an index exception, which is caught, and the method returns "".
     */
    private static String getUserId() {
        String accessToken = UserCache.getInstance().getAccessToken();
        String userId = "";
        try {
            if (!TextUtils.isEmpty(accessToken)) {
                userId = accessToken.split("-")[1];
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return userId;
    }

    /**
     * An empty ID is ignored; otherwise the device counts as added, so its pending upload and
     * cached failures are discarded.
     */
    public static void processBeanSuccessInfo(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        markDeviceAddSuccess(deviceId, null);
    }

    public static void processBeanFailedInfo(String deviceId,
                                             Integer deviceType,
                                             Integer addType,
                                             String addMessage,
                                             Long addTime,
                                             String wifiName,
                                             String wifiPassword,
                                             String routerMac,
                                             Integer wifiFrequency,
                                             Integer wifiSignal,
                                             List<String> deviceMessages) {
        // A null ID becomes "", because the ConcurrentHashMap lookups in markDeviceAddFailed
        // reject null keys.
        deviceId = deviceId == null ? "" : deviceId;
        AddDeviceReportBean processBean = newProcessBean(false);
        if (processBean != null) {
            // 如果存在上一次的设备ID 需要缓存 更新bean信息
            if (!TextUtils.isEmpty(processBean.getDeviceId())
                    && !TextUtils.isEmpty(deviceId) && !TextUtils.equals(processBean.getDeviceId(), deviceId)) {
                cacheProcessBean();
                // Example: the bean holds device "A" and the call is for "B", so a fresh bean is
                // started and set to "B"; data from two devices never mixes.
                processBean = newProcessBean(true);
            }
            // 设置信息
            if (processBean != null) {
                if (!TextUtils.isEmpty(deviceId)) {
                    processBean.setDeviceId(deviceId);
                }
                // Every bean that passes through here is marked as failed, whatever fields the
                // caller supplies.
                processBean.setAddResult(false);
                if (deviceType != null) {
                    processBean.setDeviceType(deviceType);
                }
                if (addType != null) {
                    processBean.setAddType(addType);
                }
                if (addMessage != null) {
                    String[] split = null;
                    try {
                        split = addMessage.split("-");
                    } catch (Exception e) {
                        JALog.e(TAG, "convertAddDeviceMessage: ", e);
                    }
                    boolean set = false;
                    // 如果存在复合错误 优先上报有含义的
                    if (null != split && split.length > 0) {
                        for (String split1 : split) {
                            // Each "-"-separated code is mapped to text; the first part that gives
                            // a non-empty text other than "未知错误" becomes addMessage. For "x-y",
                            // where x maps to nothing useful and y does, y's text is used.
                            String content = ANSConstant.addDeviceMsg2Content(split1);
                            if (!TextUtils.isEmpty(content) && !"未知错误".equals(content)) {
                                processBean.setAddMessage(content);
                                set = true;
                                break;
                            }
                        }
                    }
                    // 都没有含义 上报整体转换后的错误信息
                    if (!set) {
                        // If no part is meaningful, the whole string is converted and added to the
                        // device message list instead of addMessage.
                        processBean.addDeviceMessage(ANSConstant.addDeviceMsg2Content(addMessage));
                    }
                }
                if (addTime != null) {
                    // addTime is taken as milliseconds and stored as whole seconds, so 1999
                    // becomes 1.
                    processBean.setAddTime(addTime / 1000);
                }
                if (!TextUtils.isEmpty(wifiName)) {
                    processBean.setWifiName(wifiName);
                }
                if (!TextUtils.isEmpty(routerMac)) {
                    processBean.setRouterMac(routerMac);
                }
                if (!TextUtils.isEmpty(wifiPassword)) {
                    processBean.setWifiPassword(wifiPassword);
                }
                if (wifiFrequency != null) {
                    processBean.setWifiFrequency(wifiFrequency);
                }
                if (wifiSignal != null) {
                    processBean.setWifiSignal(wifiSignal);
                }
                if (deviceMessages != null && !deviceMessages.isEmpty()) {
                    processBean.addDeviceMessage(deviceMessages);
                }
                // 缓存错误信息
                markDeviceAddFailed(deviceId, processBean);
                // 重置 processBean
                newProcessBean(true);
            }
        }
    }

    public static void cacheProcessBean() {
    }

    /**
     * 归档错误信息到map中，并启动超时任务，超时后上报
     */
    public static void markDeviceAddFailed(String deviceId, AddDeviceReportBean bean) {
        JALog.d(TAG, () -> "markDeviceAddFailed: " + deviceId);
        // Only the first failure for a device starts a timer; later failures only append beans to
        // the same list, and all of them go out when that first timer fires.
        String addDeviceResultTag = ID2TAGMap.get(deviceId);
        if (TextUtils.isEmpty(addDeviceResultTag)) {
            int addDeviceResultPushTimeLimit = HabitCache.getAddDeviceResultPushTimeLimit();
            JALog.d(TAG, () -> "markDeviceAddFailed: limit sec = " + addDeviceResultPushTimeLimit);
            // A cached limit of zero or less falls back to 600 seconds; for example, 0 gives 600 *
            // 1000 = 600000 ms passed to addTask.
            int limitSec = addDeviceResultPushTimeLimit <= 0 ? 10 * 60 : addDeviceResultPushTimeLimit;
            int taskTag = TimeoutManager.getInstance().addTask(limitSec * 1000, new TimeoutManager.TimeoutCallback() {
                @Override
                public void onTimeout(final int tag) {
                    JALog.d(TAG, () -> "onTimeout: " + tag);
                    // If a success has already removed the tag mapping, the lookup gives null and
                    // nothing is reported.
                    String id = TAG2IDMap.get("" + tag);
                    if (id != null) {
                        handleFailed(id, "" + tag);
                    }
                }
            });
            TimeoutManager.getInstance().doTask(taskTag);
            // Both directions are stored as strings so that the timeout callback and
            // removeTimerTask can convert between tag and device ID.
            TAG2IDMap.put(taskTag + "", deviceId);
            ID2TAGMap.put(deviceId, taskTag + "");
        }
        // A null bean only makes sure the timer exists; nothing is added to the list.
        if (bean != null) {
            // 缓存追加错误信息 等待超时回调上报
            List<AddDeviceReportBean> dataList = ID2DATAMap.get(deviceId);
            if (dataList == null) {
                dataList = new ArrayList<>();
                ID2DATAMap.put(deviceId, dataList);
            }
            dataList.add(bean);
        }
    }

    /**
     * A missing or empty list sends nothing and leaves the tag mappings in place.
     */
    private static void handleFailed(String deviceId, String tag) {
        List<AddDeviceReportBean> dataList = ID2DATAMap.get(deviceId);
        if (dataList != null && !dataList.isEmpty()) {
            reportData(deviceId, tag, dataList, true);
        }
    }

    private static String handleFailedBeanMessage(AddDeviceReportBean addDeviceReportBean) {
        return "handleFailed: " + JsonUtils.toJson(addDeviceReportBean);
    }

    /**
     * Sends the whole list in one request. Without an access token it stops and drops only the tag
     * mappings, so the beans stay in ID2DATAMap. If the ack is not "200", it tries once more with
     * firstReport false. After a second failure it again drops only the tag mappings, so the next
     * failure for that ID starts a new timer and adds to the kept list.
     */
    private static void reportData(final String id, final String tag, final List<AddDeviceReportBean> dataList, final boolean firstReport) {
        String accessToken = UserCache.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            ID2TAGMap.remove(id);
            if (!TextUtils.isEmpty(tag)) {
                TAG2IDMap.remove(tag);
            }
            return;
        }
        OpenAPIManager.getInstance().getDeviceController().deviceAddErrorReport(accessToken, dataList, EmptyDataResp.class, new JAResultListener<Integer, EmptyDataResp>() {
            @Override
            public void onResultBack(Integer resultType, EmptyDataResp resp, IOException error) {
                if (resp != null && TextUtils.equals(resp.getAck(), "200")) {
                    // Only a "200" ack removes the beans and every mapping for the device.
                    removeDataByKey(id, tag);
                } else {
                    if (firstReport) {
                        reportData(id, tag, dataList, false);
                    } else {
                        ID2TAGMap.remove(id);
                        if (!TextUtils.isEmpty(tag)) {
                            TAG2IDMap.remove(tag);
                        }
                    }
                }
            }
        });
    }

    /**
     * Works even when no timer exists for the device, because removeTimerTask skips a null or
     * empty tag.
     */
    public static void markDeviceAddSuccess(String deviceId, AddDeviceReportBean bean) {
        JALog.d(TAG, () -> "markDeviceAddSuccess: " + deviceId);
        String tag = ID2TAGMap.get(deviceId);
        removeTimerTask(tag);
        handleSuccess(deviceId, tag);
    }

    /**
     * Tags are kept as strings; a tag that does not parse as a number is swallowed, and no task is
     * removed.
     */
    private static void removeTimerTask(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            Integer taskTag = null;
            try {
                taskTag = Integer.parseInt(tag);
            } catch (Exception e) {
            }
            if (taskTag != null) {
                boolean removeTask = TimeoutManager.getInstance().removeTask(taskTag);
                JALog.d(TAG, () -> "removeTimerTask: " + tag + "-" + removeTask);
            }
        }
    }

    private static void handleSuccess(String deviceId, String tag) {
        removeDataByKey(deviceId, tag);
    }

    /**
     * Clears the exact device ID first, then any wildcard key whose text without "*" is contained
     * in the ID. For example, key "ABC*" is cleared, and its timer cancelled, when "ABC123"
     * succeeds. ConcurrentHashMap allows removal while iterating over its key set.
     */
    private static void removeDataByKey(String deviceId, String tag) {
        ID2DATAMap.remove(deviceId);
        ID2TAGMap.remove(deviceId);
        if (!TextUtils.isEmpty(tag)) {
            TAG2IDMap.remove(tag);
        }
        final Set<String> sets = ID2DATAMap.keySet();
        for (String key : sets) {
            if (key.contains("*") && deviceId.contains(key.replace("*", ""))) {
                JALog.d(TAG, () -> "remove " + key);
                ID2DATAMap.remove(key);
                removeTimerTask(ID2TAGMap.remove(key));
            }
        }
    }

    private static String handleFailedPushNowMessage() {
        return "handleFailed: 立即推送";
    }
}
