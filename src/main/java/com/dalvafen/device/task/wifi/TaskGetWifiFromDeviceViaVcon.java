/*
 * Gets the Wi-Fi access points a device can see by running an options session to it. onTaskInit
 * takes a DeviceSetupInfo. onTaskStart first turns that info into a temporary device to obtain
 * mOptions, then runs a password-authenticated get session asking for wireless stations and the
 * capability set. The session callback turns state 2 into an auth-failure error; on state 0,
 * parseWifiList converts the device's JSON AP list into APHotShotInfo, decoding Base64 SSIDs and
 * skipping those accepted by isEseeDevice. If no Options could be obtained, getWifiList does
 * nothing and the task ends only through stop or timeout.
 */
package com.dalvafen.device.task.wifi;

import android.content.Context;
import android.text.TextUtils;

import com.nordatra.base.encryption.Base64Utils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.VConInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过vcon获取设备AP
 */
public class TaskGetWifiFromDeviceViaVcon extends BaseTask {

    private static final String TAG = "MyTaskGetWifiList";
    private Options mOptions;
    private DeviceSetupInfo mSetupInfo;

    public TaskGetWifiFromDeviceViaVcon(Context context, DeviceSetupTag tag, int type) {
        super(context, tag, type);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    protected boolean onTaskInit(Object... args) {
        boolean result = true;
        try {
            // args[0] must be a DeviceSetupInfo; a wrong type or empty args is only printed, and
            // init fails only if mSetupInfo is still null.
            mSetupInfo = (DeviceSetupInfo) args[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mSetupInfo == null) {
            result = false;
        }
        return result;
    }

    @Override
    protected void onTaskStart() {
        // The order matters: getWifiList needs the mOptions that genDeviceWrapper sets.
        genDeviceWrapper();
        getWifiList();
    }

    @Override
    protected void onTaskStop() {
        // Stopping reports a timeout with the flag false, while onTaskTimeout passes true.
        requestTimeout(null, false);
    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();
        requestTimeout(null, true);
    }

    private void getWifiList() {
        if (mOptions != null) {
            // The session sends the password, closes when done, and times out after 20 * 1000 =
            // 20000 ms.
            mOptions.newGetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .appendWirelessStation()
                    .appendCapabilitySet()
                    .setTimeout(20 * 1000)
                    .addListener(new OptionSessionCallback() {
                        @Override
                        public void onSessionListener(MonitorDevice device, int state, int subState, int respond) {
                            // Callbacks that arrive after the task has stopped are ignored.
                            if (!mIsRunning) {
                                return;
                            }
                            // 2: authentication failed
                            if (state == 2) {
                                updateState(TaskStateHelper.VCON.AUTH_FAILED);
                                requestError(mSetupInfo);
                                return;
                            }

                            // Any state other than 2 resets the state to DEFAULT, but only state 0
                            // parses results; other states leave the task waiting for a later
                            // callback or the timeout.
                            updateState(TaskStateHelper.COMMON.DEFAULT);
                            // 0: session succeeded
                            if (state == 0) {
                                parseWifiList();
                            }
                        }
                    })
                    .commit();
        }
    }

    private void parseWifiList() {
        List<APHotShotInfo> APs = null;
        // If Wi-Fi setting is unsupported, or the AP JSON is empty or parses to nothing, APs stays
        // null and the task completes with null.
        if (mOptions.isSupportSetWifi()) {
            JALog.i(TAG, "parseWifiList: --> 获取设备配置信息成功");
            updateState(TaskStateHelper.VCON.GOT);
            String wirelessAps = mOptions.getWirelessAPs();
            if (!TextUtils.isEmpty(wirelessAps)) {
                List<VConInfo.APsClass> baseAPs = JsonUtils.fromJsonToList(wirelessAps,
                        VConInfo.APsClass.class);
                if (baseAPs != null && !baseAPs.isEmpty()) {
                    APs = new ArrayList<>();
                    for (VConInfo.APsClass baseAP : baseAPs) {
                        String ssid = Base64Utils.decodeBase64(baseAP.getSsid());
                        JALog.i(TAG, "parseWifiList: ssid = " + ssid);
                        if (DeviceTool.isEseeDevice(ssid)) {
                            continue;
                        }
                        APHotShotInfo AP = new APHotShotInfo();
                        AP.setEncryptFlag(baseAP.isEncrypt());
                        AP.setRssi(baseAP.getRssi());
                        AP.setSsid(ssid);
                        APs.add(AP);
                    }
                    // If APs were parsed but every one was filtered out, the method returns
                    // without completing, so the task waits until the timeout; this differs from
                    // the null case above.
                    if (APs.isEmpty()) {
                        return;
                    }
                }
            }
        }

        requestComplete(APs, true);
    }

    private void genDeviceWrapper() {
        // Built once; a later start reuses the existing mOptions.
        if (mOptions != null) {
            return;
        }

        DeviceInfo device = new DeviceInfo();
        device.setEseeid(mSetupInfo.getEseeId());
        device.setTutkid(mSetupInfo.getTutkId());
        // The system is "TUTK" when a TUTK id is present, otherwise an empty string.
        device.setSystem(TextUtils.isEmpty(mSetupInfo.getTutkId()) ? "" : "TUTK");
        device.setDevice_user(mSetupInfo.getDeviceUser());
        device.setDevice_password(mSetupInfo.getDevicePassword());
        // The verify value is derived from the current time, the user and the password.
        device.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(),
                device.getDevice_user(), mSetupInfo.getDevicePassword()));
        device.setChannel_count(mSetupInfo.getChannelCount());
        device.setThirdDeviceInfo(mSetupInfo.getThirdDeviceInfo());

        DeviceWrapper wrapper = DeviceListManager.getDefault().createTemporaryDevice(device);
        // createTemporaryDevice may return null, which leaves mOptions null and makes getWifiList
        // a no-op; the options are taken for channel 0.
        if (wrapper != null) {
            mOptions = wrapper.getDevice().getOptions(0);
        }
    }
}
