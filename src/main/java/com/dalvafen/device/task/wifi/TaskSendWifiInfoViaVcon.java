package com.dalvafen.device.task.wifi;

import android.content.Context;
import android.text.TextUtils;

import com.nordatra.base.encryption.Base64Utils;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;

/**
 * Hands the user's Wi-Fi to a device whose hotspot the phone is on, as an options set over P2P
 * (as the live page's Wi-Fi setting does), so that it joins that network. Completes with the
 * setup info once the device took it; a device that is not reached or refuses it is an error.
 * <p>
 * Arguments: access token (unused), setup info.
 */
public class TaskSendWifiInfoViaVcon extends BaseTask {

    private DeviceSetupInfo mSetupInfo;

    public TaskSendWifiInfoViaVcon(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = params != null && params.length > 1 && params[1] instanceof DeviceSetupInfo
                ? (DeviceSetupInfo) params[1] : null;
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        // the temporary device, as TaskGetWifiFromDeviceViaVcon makes it
        DeviceInfo device = new DeviceInfo();
        device.setEseeid(mSetupInfo.getEseeId());
        device.setTutkid(mSetupInfo.getTutkId());
        device.setSystem(TextUtils.isEmpty(mSetupInfo.getTutkId()) ? "" : "TUTK");
        device.setDevice_user(mSetupInfo.getDeviceUser());
        device.setDevice_password(mSetupInfo.getDevicePassword());
        device.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(),
                device.getDevice_user(), mSetupInfo.getDevicePassword()));
        device.setChannel_count(mSetupInfo.getChannelCount());
        device.setThirdDeviceInfo(mSetupInfo.getThirdDeviceInfo());
        DeviceListManager.getDefault().createTemporaryDevice(device).getDevice().getOptions(0).newSetSession()
                .usePassword().closeAfterFinish().autoConnect(true)
                .addListener((monitorDevice, result, error, requestCode) -> {
                    if (!mIsRunning) {
                        return;
                    }
                    if (result == 0) {
                        // the device leaves its hotspot for the network
                        monitorDevice.disconnect();
                        requestComplete(mSetupInfo, true);
                    } else {
                        requestError(result);
                    }
                })
                .modifyWifi(Base64Utils.encodeBase64(mSetupInfo.getUserWifi().getSSID()),
                        Base64Utils.encodeBase64(mSetupInfo.getUserWifi().getPassword()), "").commit();
    }

    @Override
    protected void onTaskStop() {
    }
}
