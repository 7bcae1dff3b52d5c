/*
 * Changes the device password in one option session. onTaskStart builds a temporary device from
 * the setup info with the current credentials, opens a set session on channel 0, queues the
 * password change for the device user and commits it. Only the session callback finishes the step,
 * and it writes the new password back into the setup info only when the device accepts it. No
 * request tag is kept, so onTaskStop has nothing to cancel, and a result arriving after stop is
 * dropped by the running check.
 */
package com.dalvafen.device.task.dev;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

/**
 * Sets getPasswordNeedToSet() as the device's password, logging in with the current one. On
 * success the new password becomes the device password and the step completes with the setup
 * info; a refusal is an error with the setup info.
 * <p>
 * Arguments: setup info.
 */
public class TaskSetDevicePassword extends BaseTask {

    private DeviceSetupInfo mSetupInfo;

    public TaskSetDevicePassword(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = params != null && params.length > 0 && params[0] instanceof DeviceSetupInfo
                ? (DeviceSetupInfo) params[0] : null;
        // Init fails without a setup info or with an empty new password.
        return mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getPasswordNeedToSet());
    }

    @Override
    protected void onTaskStart() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setEseeid(mSetupInfo.getEseeId());
        deviceInfo.setTutkid(mSetupInfo.getTutkId());
        deviceInfo.setSystem(!TextUtils.isEmpty(mSetupInfo.getTutkId()) ? "TUTK" : "");
        deviceInfo.setDevice_user(mSetupInfo.getDeviceUser());
        // The login uses the current device password; the new one is only sent through the
        // session's modifyPassword.
        deviceInfo.setDevice_password(mSetupInfo.getDevicePassword());
        deviceInfo.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(),
                deviceInfo.getDevice_user(), mSetupInfo.getDevicePassword()));
        // At least one channel, since the options come from channel 0.
        deviceInfo.setChannel_count(Math.max(1, mSetupInfo.getChannelCount()));
        DeviceWrapper wrapper = DeviceListManager.getDefault().createTemporaryDevice(deviceInfo);
        SetOptionSession session = wrapper.getDevice().getOptions(0).newSetSession();
        session.modifyPassword(mSetupInfo.getDeviceUser(), mSetupInfo.getPasswordNeedToSet());
        session.usePassword().closeAfterFinish().addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int resultCode, int errorCode, int status) {
                if (!mIsRunning) {
                    return;
                }
                // Only result 0 is success; any other result, whatever the error code or status,
                // is an error carrying the setup info with its old password.
                if (resultCode == 0) {
                    // Copied only on success, so on a refusal the setup info still holds the old
                    // password.
                    mSetupInfo.setDevicePassword(mSetupInfo.getPasswordNeedToSet());
                    // The channel 0 link used for the change is closed before the step completes.
                    device.disconnect(0);
                    requestComplete(mSetupInfo, true);
                } else {
                    requestError(mSetupInfo);
                }
            }
        }).commit();
    }

    /**
     * Empty because the task holds no request tag; the running check in the listener drops a late
     * result.
     */
    @Override
    protected void onTaskStop() {
    }
}
