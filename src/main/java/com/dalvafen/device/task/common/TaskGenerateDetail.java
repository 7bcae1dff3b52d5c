/*
 * Builds a JSON device detail from the IPCam section of the VCon info and stores it in mSetupInfo
 * with setDetail. It sometimes sets the device type too, then completes with the updated setup
 * info. The scene comes from an optional init parameter or is inferred from the model string. If
 * the IPCam section is missing, the task completes without a detail.
 */
package com.dalvafen.device.task.common;

import android.content.Context;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceDetailInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.VConInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;

public class TaskGenerateDetail extends BaseTask {

    private final static String TAG = "MyTaskGenerateDetail";

    private DeviceSetupInfo mSetupInfo;
    private int mScene;

    public TaskGenerateDetail(Context context, DeviceSetupTag setupTag, int setupType) {
        super(context, setupTag, setupType);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            // params[0] is the setup info and the optional params[1] is the scene. A non-integer
            // second parameter throws, is caught, and leaves mScene at 0.
            mSetupInfo = (DeviceSetupInfo) params[0];
            if (params.length > 1) {
                mScene = (int) params[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        // Any runtime failure while building, such as a missing VCon section, is reported as
        // requestError(null).
        try {
            generateDeviceDetailInfo();
        } catch (Exception e) {
            requestError(null);
        }
    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();
    }

    @Override
    protected void onTaskStop() {

    }

    private void generateDeviceDetailInfo() {
        // 提取VCon中功能信息，生成设备详情
        VConInfo.IPCamClass ipCamClass = mSetupInfo.getVconInfo().getIPCam();
        // Without an IPCam section the task completes unchanged, with no detail and no state
        // update.
        if (ipCamClass == null) {
            requestComplete(mSetupInfo, true);
            return;
        }

        // 设备类型，-1 表示不修改
        int deviceType = -1;

        DeviceDetailInfo.DeviceInfoClass deviceInfoClass = new DeviceDetailInfo.DeviceInfoClass();
        deviceInfoClass.setModel(ipCamClass.getDeviceInfo().getModel());
        // The serial comes from the SSID of the device access point.
        deviceInfoClass.setSerial(mSetupInfo.getDeviceAP().getSSID());
        // A positive scene passed in wins and leaves the device type unchanged. Otherwise the
        // rules apply in this order: null or "IPCAM" gives scene 0; a "C" or "PO" prefix gives
        // scene 0 with type 0; a "P" prefix gives type 46 with scene 720 if the model contains
        // "720", 360 if the second character is an even digit, else 180; "F5" gives type 46 with
        // scene 360. Because of this order, "PO1" gets scene 0, "P2x" gets 360 and "P3x" gets 180.
        if (mScene > 0) {
            deviceInfoClass.setScene(mScene);
        } else {
            String model = deviceInfoClass.getModel();
            if (model == null || model.contains("IPCAM")) {
                deviceInfoClass.setScene(0);
            } else if (model.startsWith("C")) {
                deviceInfoClass.setScene(0);
                deviceType = 0;
            } else if (model.startsWith("PO")) {
                deviceInfoClass.setScene(0);
                deviceType = 0;
            } else if (model.startsWith("P")) {
                deviceType = 46;
                if (model.contains("720")) {
                    deviceInfoClass.setScene(720);
                } else if (model.length() > 1 && Character.isDigit(model.charAt(1))
                        && Integer.parseInt(model.substring(1, 2)) % 2 == 0) {
                    deviceInfoClass.setScene(360);
                } else {
                    deviceInfoClass.setScene(180);
                }
            } else if (model.contains("F5")) {
                deviceType = 46;
                deviceInfoClass.setScene(360);
            } else {
                deviceInfoClass.setScene(0);
            }
        }


        DeviceDetailInfo.TimeInfoClass timeInfoClass = new DeviceDetailInfo.TimeInfoClass();
        timeInfoClass.setTimeZone(ipCamClass.getSystemOperation().getTimeSync().getTimeZone());
        timeInfoClass.setDaylightSavingTime(ipCamClass.getSystemOperation().getDaylightSavingTime());

        DeviceDetailInfo.SpecialityClass specialityClass = new DeviceDetailInfo.SpecialityClass();
        VConInfo.LedPwm ledPwm = ipCamClass.getLedPwm();
        // The LED PWM data is kept only if it has channel info or a non-zero channel count;
        // otherwise null is stored.
        if (ledPwm != null && (ledPwm.getChannelInfo() != null || ledPwm.getChannelCount() != 0)) {

        } else {
            ledPwm = null;
        }
        specialityClass.setLedPwm(ledPwm);
        // Battery and PTZ are fixed at 100 and false, not read from the VCon info.
        specialityClass.setBattery(100);
        specialityClass.setPtz(false);

        DeviceDetailInfo deviceDetailInfo = new DeviceDetailInfo();
        deviceDetailInfo.setDeviceInfo(deviceInfoClass);
        deviceDetailInfo.setTimeInfo(timeInfoClass);
        deviceDetailInfo.setSpeciality(specialityClass);
        deviceDetailInfo.setVersion("1.0.0");

        String detail = JsonUtils.toJson(deviceDetailInfo);
        JALog.i(TAG, "generateDeviceDetailInfo: deviceDetail = " + detail);

        updateState(TaskStateHelper.VCON.GOT);
        // -1 means no rule picked a type, so the existing device type is kept.
        if (deviceType >= 0) {
            mSetupInfo.setDeviceType(deviceType);
        }
        mSetupInfo.setDetail(detail);
        requestComplete(mSetupInfo, true);
    }
}
