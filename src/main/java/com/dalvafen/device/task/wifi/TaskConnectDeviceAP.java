package com.dalvafen.device.task.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.nordatra.base.utils.phone.NetworkUtil;

/**
 * Joins the phone to the device's own hotspot (the setup info's device AP), so that the device
 * can be found and reached on it; a device without a hotspot passes. Completes with the setup info once the phone is on that
 * network; a join that cannot be started is an error, a join that does not happen a timeout.
 * <p>
 * Arguments: setup info.
 */
public class TaskConnectDeviceAP extends BaseTask {

    private static final long CHECK_INTERVAL = 1000;

    private DeviceSetupInfo mSetupInfo;
    private ConnectivityManager.NetworkCallback mCallback;
    private boolean mJoinStarted;

    public TaskConnectDeviceAP(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = params != null && params.length > 0 && params[0] instanceof DeviceSetupInfo
                ? (DeviceSetupInfo) params[0] : null;
        mJoinStarted = false;
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        final String ssid = mSetupInfo.getDeviceAP().getSSID();
        // a device without a hotspot (wired, already on the network) is reached where it is
        if (TextUtils.isEmpty(ssid) || isOnDeviceAP(ssid)) {
            requestComplete(mSetupInfo, true);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mCallback == null) {
                mCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        if (mIsRunning) {
                            requestComplete(mSetupInfo, true);
                        }
                    }

                    @Override
                    public void onUnavailable() {
                        if (mIsRunning) {
                            requestError(null);
                        }
                    }
                };
                NetworkUtil.connectWifiQ(mContext, ssid, mSetupInfo.getDeviceAP().getPassword(), mCallback,
                        getTimeoutDuration(), true);
            }
            return;
        }
        if (!mJoinStarted) {
            WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (NetworkUtil.connectWifi(mContext, ssid, mSetupInfo.getDeviceAP().getBSSID(), mSetupInfo.getDeviceAP().getCapabilities(),
                    mSetupInfo.getDeviceAP().getPassword(), false, wifiManager) != 0) {
                requestError(null);
                return;
            }
            mJoinStarted = true;
        }
        // the join takes a while: look again until the phone is on the hotspot or time runs out
        requestRestart(CHECK_INTERVAL);
    }

    private boolean isOnDeviceAP(String ssid) {
        Object[] current = NetworkUtil.getCurrentConnectWifi(mContext);
        return current != null && ssid.equals(current[0]);
    }

    @Override
    protected void onTaskStop() {
        mCallback = null;
        mJoinStarted = false;
    }
}
