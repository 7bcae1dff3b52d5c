/*
 * Decides which screen follows a newly added device and fetches that screen's server-side
 * configuration. checkShouldGotoDeviceNameActivity can first open a session on a temporary device
 * built by genDeviceWrapper to read the ICCID and model. It then asks the redirect endpoint for a
 * TYPE_DETAIL result and reports the URL and page type through OnDetailResultListener.
 * getAddDeviceConfigSwitchInfo calls the same endpoint with TYPE_SWITCH to get three integer
 * flags. handleNextPage runs the device-type and capability checks in a fixed order and starts the
 * first matching screen, falling back to the main activity.
 */
package com.dalvafen.device.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.rom.RomUtil;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.device.pojo.CodeExtra;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseNewApiResp;
import com.dalvafen.http.pojo.device.AddDeviceConfigDetailInfo;
import com.dalvafen.http.pojo.device.AddDeviceConfigSwitchInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.router.RouterUtil;

import java.io.IOException;
import java.lang.reflect.Type;

public class DeviceNameH5Helper {

    /**
     * Passed as the type argument to getActionCompletionRedirectUrl; each value pairs with its own
     * response class in the TypeToken below.
     */
    public static final int TYPE_DETAIL = 1;
    public static final int TYPE_SWITCH = 2;

    /**
     * Model sent to the server when none was read from the device, and echoed back to listeners on
     * early exit.
     */
    public static final String DEFAULT_MODEL = "unknowSepType";

    /**
     * 查询添加完成后的跳转配置
     * preConnect 为 true 时先连接设备读取 ICCID 和型号，再调用接口
     */
    public static void checkShouldGotoDeviceNameActivity(Context context, DeviceSetupInfo deviceSetupInfo, boolean preConnect, OnDetailResultListener listener) {
        // Reports an empty URL and page type -1 without any network call; the listener is called
        // here without a null check, so callers must pass one.
        if (context == null || deviceSetupInfo == null) {
            listener.onDetailResult("", -1, "", DEFAULT_MODEL);
            return;
        }
        // Without pre-connect the query goes out with an empty ICCID and DEFAULT_MODEL.
        if (!preConnect) {
            getAddDeviceConfigDetailInfo(context, deviceSetupInfo.getEseeId(), "", DEFAULT_MODEL, listener);
            return;
        }
        // The session uses the password, auto-connects, requests LTE and device info, and closes
        // the connection when it finishes.
        DeviceWrapper deviceWrapper = genDeviceWrapper(deviceSetupInfo);
        deviceWrapper.getDevice().getOptions()
                .newGetSession()
                .usePassword()
                .closeAfterFinish()
                .autoConnect(true)
                .appendLTE()
                .appendDeviceInfo()
                .addListener((device, code, id, data) -> {
                    // These defaults are kept when code is non-zero or the options lack values, so
                    // the server query still runs after a failed connection.
                    String iccid = "";
                    String deviceModel = DEFAULT_MODEL;
                    if (code == 0) {
                        Options options = device.getOptions();
                        if (options != null) {
                            String lteiccid = options.getLTEICCID();
                            String model = options.getChannelModel(-1);
                            // Empty strings from the device are ignored, so an empty model still
                            // leaves DEFAULT_MODEL in place.
                            if (!TextUtils.isEmpty(lteiccid))
                                iccid = lteiccid;
                            if (!TextUtils.isEmpty(model))
                                deviceModel = model;
                        }
                    }
                    // Runs for success and failure alike, passing whatever ICCID and model were
                    // obtained.
                    getAddDeviceConfigDetailInfo(context, deviceSetupInfo.getEseeId(), iccid, deviceModel, listener);
                }).commit();
    }

    /**
     * 异步查询添加完成后的跳转地址
     */
    private static void getAddDeviceConfigDetailInfo(Context context, String eseeId, String iccid, String model, OnDetailResultListener onDetailResultListener) {

        // The token is read at call time, so a token refreshed between calls is picked up.
        String apiToken = UserCache.getInstance().getAccessToken();

        // The anonymous TypeToken subclass keeps the full generic type so the response can be
        // parsed into BaseNewApiResp of the detail class.
        Type type = new TypeToken<BaseNewApiResp<AddDeviceConfigDetailInfo>>() {
        }.getType();
        OpenAPIManager.getInstance().getDeviceController().getActionCompletionRedirectUrl(apiToken, PackageUtils.getVersionName(context),
                eseeId, iccid, TYPE_DETAIL, model, type, new JAResultListener<Integer, BaseNewApiResp<AddDeviceConfigDetailInfo>>() {
                    @Override
                    public void onResultBack(Integer integer, BaseNewApiResp<AddDeviceConfigDetailInfo> addDeviceConfigDetailInfoBaseNewApiResp, IOException e) {
                        // Only result code 1 with non-null data counts as success; any other case
                        // falls through to the fallback below.
                        if (integer == 1 && addDeviceConfigDetailInfoBaseNewApiResp != null &&
                                addDeviceConfigDetailInfoBaseNewApiResp.getData() != null) {
                            AddDeviceConfigDetailInfo data = addDeviceConfigDetailInfoBaseNewApiResp.getData();
                            if (data != null && onDetailResultListener != null) {
                                onDetailResultListener.onDetailResult(data.getRedirectUrl(), data.getRedirectPageType(),
                                        iccid, model);
                                return;
                            }
                        }

                        if (onDetailResultListener != null) {
                            // The fallback still returns the ICCID and model that were sent, so
                            // the caller keeps pre-connect data even when the server query fails.
                            onDetailResultListener.onDetailResult("", -1, iccid, model);
                        }
                    }
                });
    }

    /**
     * 异步查询开关配置
     */
    public static void getAddDeviceConfigSwitchInfo(Context context, String eseeId, onSwitchResultListener switchResultListener) {

        String apiToken = UserCache.getInstance().getAccessToken();

        Type type = new TypeToken<BaseNewApiResp<AddDeviceConfigSwitchInfo>>() {
        }.getType();
        // Same endpoint as the detail query, but with TYPE_SWITCH, an empty ICCID and
        // DEFAULT_MODEL.
        OpenAPIManager.getInstance().getDeviceController().getActionCompletionRedirectUrl(apiToken, PackageUtils.getVersionName(context),
                eseeId, "", TYPE_SWITCH, DEFAULT_MODEL, type, new JAResultListener<Integer, BaseNewApiResp<AddDeviceConfigSwitchInfo>>() {
                    @Override
                    public void onResultBack(Integer integer, BaseNewApiResp<AddDeviceConfigSwitchInfo> addDeviceConfigDetailInfoBaseNewApiResp, IOException e) {
                        if (integer == 1 && addDeviceConfigDetailInfoBaseNewApiResp != null &&
                                addDeviceConfigDetailInfoBaseNewApiResp.getData() != null) {
                            AddDeviceConfigSwitchInfo data = addDeviceConfigDetailInfoBaseNewApiResp.getData();
                            if (data != null && switchResultListener != null) {
                                switchResultListener.onSwitchResult(data.getIsEnabled(), data.getPreloadH5(), data.getReadDeviceInfo());
                                return;
                            }
                        }

                        if (switchResultListener != null) {
                            // On any failure all three flags are reported as 0.
                            switchResultListener.onSwitchResult(0, 0, 0);
                        }
                    }
                });
    }

    /**
     * 生成用于预连接的临时设备
     */
    public static DeviceWrapper genDeviceWrapper(DeviceSetupInfo deviceSetupInfo) {
        // Copies the setup credentials and IDs into a fresh DeviceInfo for a device that is not in
        // the saved list.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setEseeid(deviceSetupInfo.getEseeId());
        deviceInfo.setTutkid(deviceSetupInfo.getTutkId());
        // The system field is "TUTK" only when a TUTK id is present; otherwise it is an empty
        // string.
        deviceInfo.setSystem(TextUtils.isEmpty(deviceSetupInfo.getTutkId()) ? "" : "TUTK");
        deviceInfo.setDevice_user(deviceSetupInfo.getDeviceUser());
        deviceInfo.setDevice_password(deviceSetupInfo.getDevicePassword());
        // The verify value is derived from the current time, the user name and the password, so it
        // differs between calls.
        deviceInfo.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), deviceInfo.getDevice_user(), deviceSetupInfo.getDevicePassword()));
        deviceInfo.setChannel_count(deviceSetupInfo.getChannelCount());

        // The wrapper is marked pre-connect before it is returned to the caller.
        DeviceWrapper deviceWrapper = DeviceListManager.getDefault().createTemporaryDevice(deviceInfo);
        deviceWrapper.setPreConnect(true);
        return deviceWrapper;
    }

    /**
     * On failure url is empty and type is -1; iccid and model echo what was sent.
     */
    public interface OnDetailResultListener {
        void onDetailResult(String url, int type, String iccid, String model);
    }

    public interface onSwitchResultListener {
        void onSwitchResult(int isEnabled, int preloadH5, int readDeviceInfo);
    }

    /**
     * The checks run in order and each matching branch returns, so only one screen is started;
     * temp setups skip every branch and go to the main activity.
     */
    public static void handleNextPage(Context context, DeviceSetupInfo deviceSetupInfo) {
        if (deviceSetupInfo == null || context == null) {
            return;
        }

        // For type 68, the ROM check chooses between the notification-permission screen and the
        // tamper-alarm route.
        if (!deviceSetupInfo.isTemp() && isBinocularDevice(deviceSetupInfo)) {
            if (RomUtil.isCallPushGuideRomType()) {
                Intent intent = new Intent(context, X35DoorBellNotificationPermissionsActivity.class);
                intent.putExtra("INTENT_SETUP_INFO", deviceSetupInfo);
                context.startActivity(intent);
            } else {
                RouterUtil.build("/ModuleDevice/X35DevTamperAlarmActivity")
                        .withSerializable("INTENT_SETUP_INFO", deviceSetupInfo)
                        .navigation();
            }
            return;
        }

        if (!deviceSetupInfo.isTemp() && supportDetectionGuide(deviceSetupInfo)) {
            Intent lastIntent = new Intent(context, DetectionGuideActivity.class);
            // This target receives the setup info under the lower-case key, while the permission
            // screen uses the upper-case key.
            lastIntent.putExtra("intent_setup_info", deviceSetupInfo);
            lastIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(lastIntent);
            return;
        }

        // A type 70 device on a ROM that fails the check falls through; both later predicates
        // exclude type 70, so it ends at the main activity.
        if (!deviceSetupInfo.isTemp() && isDoorBellDev(deviceSetupInfo) && RomUtil.isCallPushGuideRomType()) {
            Intent lastIntent = new Intent(context, X35DoorBellNotificationPermissionsActivity.class);
            lastIntent.putExtra("INTENT_SETUP_INFO", deviceSetupInfo);
            context.startActivity(lastIntent);
            return;
        }

        if (!deviceSetupInfo.isTemp() && supportCheckSignal(deviceSetupInfo)) {
            Intent checkIntent = new Intent(context, CheckSignalActivity.class);
            checkIntent.putExtra("intent_setup_info", deviceSetupInfo);
            checkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(checkIntent);
            return;
        }

        // Default destination, flagged with from=1 and result=true and clearing the activities
        // above it.
        RouterUtil.build("/ModuleMain/X35MainActivity")
                .withInt("from", 1).withBoolean("result", true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
    }

    /**
     * Requires the model-switch config flag, a CodeExtra with STA Wi-Fi and no 4G, a type outside
     * the listed ones, and a non-empty serial that does not start with "JAB".
     */
    private static boolean supportDetectionGuide(DeviceSetupInfo setupInfo) {
        if (!HabitCache.isModelSwitchConfigStatus()) {
            return false;
        }
        if (setupInfo == null) {
            return false;
        }
        CodeExtra codeExtra = setupInfo.getCodeExtra();
        // Example: a device with type 68 returns false here, although it never reaches this check
        // for a non-temp setup because the binocular branch returns first.
        if (codeExtra == null
                || codeExtra.hasAbility4G()
                || !codeExtra.hasAbilityStaWifi()
                || (57 == codeExtra.getDeviceType())
                || (51 == codeExtra.getDeviceType())
                || (65 == codeExtra.getDeviceType())
                || (66 == codeExtra.getDeviceType())
                || (68 == codeExtra.getDeviceType())
                || (70 == codeExtra.getDeviceType())
                || TextUtils.isEmpty(setupInfo.getSerialId())
                || setupInfo.getSerialId().startsWith("JAB")) {
            return false;
        }
        return true;
    }

    /**
     * Null-safe on both the setup info and its CodeExtra, so any missing data returns false.
     */
    public static boolean isBinocularDevice(DeviceSetupInfo setupInfo) {
        return setupInfo != null && setupInfo.getCodeExtra() != null &&
                68 == setupInfo.getCodeExtra().getDeviceType();
    }

    /**
     * 是否支持检查信号
     */
    private static boolean supportCheckSignal(DeviceSetupInfo setupInfo) {
        // The HabitCache switch is checked before the setup info, so a disabled switch returns
        // false even for null input.
        if (!HabitCache.isSupportCheckSignal())
            return false;

        if (setupInfo != null) {
            CodeExtra codeExtra = setupInfo.getCodeExtra();
            // Multi-network devices and the listed types are excluded; a missing CodeExtra also
            // returns false.
            return codeExtra != null
                    && !codeExtra.hasAbilityMultiNet()
                    && (65 != codeExtra.getDeviceType())
                    && (66 != codeExtra.getDeviceType())
                    && (70 != codeExtra.getDeviceType())
                    && (68 != codeExtra.getDeviceType())
                    && (51 != codeExtra.getDeviceType())
                    && (50 != codeExtra.getDeviceType())
                    && (55 != codeExtra.getDeviceType())
                    && (56 != codeExtra.getDeviceType());
        }
        return false;
    }

    /**
     * setupInfo is used without a null check; handleNextPage has already rejected null before
     * calling this.
     */
    private static boolean isDoorBellDev(DeviceSetupInfo setupInfo) {
        return setupInfo.getCodeExtra() != null
                &&
                70 == setupInfo.getCodeExtra().getDeviceType();
    }
}
