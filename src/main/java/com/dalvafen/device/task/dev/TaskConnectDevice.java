/*
 * Opens a temporary monitor device built from the setup info and waits for channel 0 to connect.
 * onTaskStart builds the DeviceInfo, releases any device left from an earlier start, registers a
 * callback and calls connect unless the device is already up. Each connection change re-enters
 * checkConnection, which completes, fails, reconnects after a refused password, or keeps waiting.
 * releaseDevice is the shared teardown used on a new start, on stop, on auth failure and on
 * success when the connection is not kept.
 */
package com.dalvafen.device.task.dev;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

/**
 * Connects to the device of the setup info over P2P with its user and password. Completes with
 * the setup info once channel 0 is connected; fails with -24 when the password is refused more
 * often than allowed.
 * <p>
 * Arguments: setup info, [keep the connection: boolean], [report progress: boolean], [allowed
 * password refusals: int].
 */
public class TaskConnectDevice extends BaseTask {

    /** The device refused the password. */
    public static final int ERROR_AUTH_FAILED = -24;

    private DeviceSetupInfo mSetupInfo;
    private DeviceWrapper mWrapper;
    /**
     * Held so releaseDevice can unregister exactly the callback this task registered.
     */
    private DeviceEventCallback mCallback;
    private boolean mKeepConnection;
    /**
     * Refusals allowed before failing, never below 1. onTaskInit does not reset it, so a count
     * from an earlier run or from setAuthFailedCount stays unless the fourth argument replaces it.
     */
    private int mAuthFailedCount = 1;
    /**
     * Refusals seen in the current run; onTaskInit resets it to 0.
     */
    private int mAuthFailedTimes;

    public TaskConnectDevice(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    /**
     * @param count how many password refusals end the step with -24
     */
    public void setAuthFailedCount(int count) {
        // Clamped so a count of 0 or a negative count still fails the step on the first refusal.
        mAuthFailedCount = Math.max(1, count);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = null;
        mKeepConnection = false;
        mAuthFailedTimes = 0;
        if (params != null && params.length > 0 && params[0] instanceof DeviceSetupInfo) {
            mSetupInfo = (DeviceSetupInfo) params[0];
            if (params.length > 1 && params[1] instanceof Boolean) {
                mKeepConnection = (Boolean) params[1];
            }
            // Index 3 is read only when at least four arguments are given; the third argument is
            // not read here.
            if (params.length > 3 && params[3] instanceof Integer) {
                setAuthFailedCount((Integer) params[3]);
            }
        }
        // Init fails on an empty ESee id, since the temporary device is created from it.
        return mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getEseeId());
    }

    @Override
    protected void onTaskStart() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setEseeid(mSetupInfo.getEseeId());
        deviceInfo.setTutkid(mSetupInfo.getTutkId());
        // The system is "TUTK" only when a TUTK id is present, otherwise empty.
        deviceInfo.setSystem(!TextUtils.isEmpty(mSetupInfo.getTutkId()) ? "TUTK" : "");
        deviceInfo.setDevice_user(mSetupInfo.getDeviceUser());
        deviceInfo.setDevice_password(mSetupInfo.getDevicePassword());
        deviceInfo.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(),
                deviceInfo.getDevice_user(), mSetupInfo.getDevicePassword()));
        // At least one channel, so a setup info with a channel count of 0 still yields a device
        // with channel 0.
        deviceInfo.setChannel_count(Math.max(1, mSetupInfo.getChannelCount()));
        deviceInfo.setThirdDeviceInfo(mSetupInfo.getThirdDeviceInfo());
        // Drops a device from an earlier start before mWrapper is replaced, so its old callback
        // stops reaching this task.
        releaseDevice();
        mWrapper = DeviceListManager.getDefault().createTemporaryDevice(deviceInfo);
        final MonitorDevice device = mWrapper.getDevice();
        mCallback = new DeviceEventCallback() {
            @Override
            public void onConnectChanged(MonitorDevice monitorDevice, int status, int channel) {
                checkConnection(monitorDevice);
            }

            @Override
            public int onRegisterParamGet() {
                return 1;
            }
        };
        device.registerEventCallback(mCallback);
        // The device may already report channel 0 connected, in which case checkConnection
        // completes the step at once and connect is not called.
        if (!checkConnection(device)) {
            device.connect(0);
        }
    }

    /**
     * @return true when the step ended
     */
    private boolean checkConnection(MonitorDevice device) {
        // A callback that arrives after stop reports the step as ended, so nothing else is done.
        if (!mIsRunning) {
            return true;
        }
        if (device.isConnected(0)) {
            // The connect key becomes the setup info's device id before completion, so the
            // completed info carries it.
            mSetupInfo.setDeviceId(device.getConnectKey());
            mSetupInfo.getConnectHelper().setPreConnected(true);
            if (!mKeepConnection) {
                releaseDevice();
            }
            requestComplete(mSetupInfo, true);
            return true;
        }
        // Example with a count of 3: the first two refusals each call connect(0) again, and the
        // third releases the device and fails with -24. A state that is neither connected nor
        // refused just waits for the next change.
        if (device.isAuthFailed(0)) {
            mAuthFailedTimes++;
            if (mAuthFailedTimes >= mAuthFailedCount) {
                releaseDevice();
                requestError(ERROR_AUTH_FAILED);
                return true;
            }
            device.connect(0);
        }
        return false;
    }

    @Override
    protected void onTaskTimeout() {
        // A timeout reports the setup info as it stands; no teardown is done here.
        requestTimeout(mSetupInfo, false);
    }

    @Override
    protected void onTaskStop() {
        releaseDevice();
    }

    private void releaseDevice() {
        if (mWrapper != null) {
            MonitorDevice device = mWrapper.getDevice();
            if (mCallback != null) {
                device.unregisterEventCallback(mCallback);
            }
            // Disconnects unless the connection is kept and channel 0 is up, so a kept device that
            // never connected is still disconnected.
            if (!mKeepConnection || !device.isConnected(0)) {
                device.disconnect();
            }
            mWrapper = null;
        }
        // Cleared even when there was no wrapper, so the next start begins without a callback.
        mCallback = null;
    }
}
