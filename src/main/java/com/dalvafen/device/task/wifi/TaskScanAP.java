/*
 * Runs a Wi-Fi scan on the phone and reports the raw ScanResult list. onTaskInit lazily creates a
 * WifiScanResult and registers a receiver for SCAN_RESULTS_AVAILABLE_ACTION that forwards to it;
 * its args choose between a try-scan and a normal scan, and give the flag passed on completion.
 * onTaskStart triggers the scan and errors at once on a non-zero code. Results are read on the UI
 * thread, and an empty list is tolerated once when the phone is not connected to Wi-Fi. release
 * detaches and unregisters the receiver and releases the scanner.
 */
package com.dalvafen.device.task.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.receiver.wifi.WifiConnectReceive;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.dalvafen.device.task.base.BaseTask;
import com.bravora.commonutils.utils.GPSUtil;

import java.util.List;

/**
 * 扫描AP
 */
public class TaskScanAP extends BaseTask {

    private static final String TAG = "MyTaskScanAP";
    private WifiEventReceiver mReceiver;
    private WifiScanResult mScanResult;

    public TaskScanAP(Context context, DeviceSetupTag tag, int type) {
        super(context, tag, type);

    }

    /**
     * Both objects are created only once per instance, so a repeated init does not register the
     * receiver again.
     */
    private void init() {
        if (mScanResult == null) {
            mScanResult = new WifiScanResult(mContext);
        }

        if (mReceiver == null) {
            mReceiver = new WifiEventReceiver();
            mReceiver.setListener(mScanResult);
            IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void release() {
        super.release();
        if (mReceiver != null) {
            mReceiver.setListener(null);
            mContext.unregisterReceiver(mReceiver);
        }
        if (mScanResult != null) {
            mScanResult.release();
        }
    }

    @Override
    protected boolean onTaskInit(Object... args) {
        init();

        // Both flags default to false when the arguments are missing or of the wrong type.
        boolean isTry = false;
        boolean scanOnce = false;
        try {
            isTry = (boolean) args[0];
            scanOnce = (boolean) args[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also resets the empty-list counter for this run.
        mScanResult.init(isTry, scanOnce);
        return true;
    }

    @Override
    protected void onTaskStart() {
        int res = mScanResult.startScan();

        JALog.i(TAG, "onTaskStart: " + res);
        // Any non-zero result from startScan is passed on unchanged as the error code.
        if (res != 0) {
            requestError(res);
        }
    }

    @Override
    protected void onTaskTimeout() {
        requestTimeout(null, true);
    }

    @Override
    protected void onTaskStop() {

    }

    private class WifiScanResult extends WifiConnectReceive {

        private boolean mTry;
        private boolean mScanOnce;
        private int mEmptyListCount;

        public WifiScanResult(Context context) {
            // The second argument tells the base class whether the phone runs Android 11 (R) or
            // later.
            super(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.R);
        }

        public void init(boolean isTry, boolean scanOnce) {
            mTry = isTry;
            mScanOnce = scanOnce;
            mEmptyListCount = 0;
        }

        @Override
        public int startScan() {
            JALog.i(TAG, "startScan: " + mTry);
            // In try mode tryScan runs instead of the base startScan.
            return mTry ? tryScan() : super.startScan();
        }

        @Override
        public void onWifiScan(Intent intent) {
            JALog.i(TAG, "onWifiScan: " + intent);
            onWifiScanResultAvailable();
        }

        @Override
        public void onWifiScanResultAvailable() {
            // Posted to the UI thread, so the counter and the completion calls run on one thread.
            ThreadUtils.runOnUiThread(() -> {
                JALog.i(TAG, "onWifiScanResultAvailable: " + mIsRunning);
                super.onWifiScanResultAvailable();

                Context context = mContext.getApplicationContext();
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                List<ScanResult> list;
                try {
                    list = wifiManager.getScanResults();
                } catch (SecurityException e) {
                    // getScanResults throws SecurityException when the app lacks the permission it
                    // needs, and the task ends with -2.
                    requestError(-2);
                    return;
                }

                // Because && binds tighter than ||, the method returns when the task is stopped,
                // the list is null, or the scan is a normal one and Wi-Fi is off; in try mode the
                // Wi-Fi state is not checked.
                if (!mIsRunning || list == null || !mTry && !isWifiEnabled()) {
                    return;
                }
                Log.d(TAG, "onWifiScan: " + list.size());

                if (list.size() == 0) {
                    // The code is -3 on Android 6 or later when GPSUtil reports location off, and
                    // -2 otherwise.
                    int error = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && !GPSUtil.isEnabled(mContext) ? -3 : -2;

                    // If the phone is already connected to Wi-Fi, an empty list is treated as an
                    // error at once.
                    if (NetworkUtil.getCurrentConnectWifi(mContext) != null) {
                        requestError(error);
                        return;
                    }

                    // If not connected, the first empty list only brings the count to 1; a second
                    // one reaches 2 and reports the error.
                    mEmptyListCount++;
                    if (mEmptyListCount >= 2) {
                        requestError(error);
                    }

                } else {
                    // The mScanOnce flag from init is passed along with the list.
                    requestComplete(list, mScanOnce);
                }
            });
        }
    }
}
