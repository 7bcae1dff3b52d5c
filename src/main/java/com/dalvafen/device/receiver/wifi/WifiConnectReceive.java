/*
 * Wraps the system WifiManager to switch Wi-Fi on, connect, disconnect and scan. On Android R and
 * later it can also register a scan-results callback, if asked in the constructor, that runs on
 * its own single-thread executor and forwards to onWifiScanResultAvailable. That callback and
 * executor exist from construction until release() is called. startScan checks Wi-Fi state, then
 * location permission, then location service, and returns a status code before asking the manager
 * to scan.
 */
package com.dalvafen.device.receiver.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.nordatra.base.log.JALog;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.PermissionUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WifiConnectReceive extends JAWifiReceiverAbs {
    protected Context mContext;
    /**
     * WifiManager的引用
     */
    private final WifiManager mWifiManager;

    private WifiManager.ScanResultsCallback mScanResultsCallback;

    private ExecutorService mScanExecutor;

    public WifiConnectReceive(Context context) {
        this(context, false);
    }

    public WifiConnectReceive(Context context, boolean isRegisterScanResultsCallback) {
        mContext = context;
        // mWifiManager is final and set only here, and the methods below use it without a null
        // check.
        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Registration happens only when requested and on API 30 or later; otherwise
        // mScanResultsCallback and mScanExecutor stay null, which release() checks before touching
        // them.
        if (isRegisterScanResultsCallback && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mScanResultsCallback = new WifiManager.ScanResultsCallback() {
                @Override
                public void onScanResultsAvailable() {
                    JALog.i("WifiConnectReceive", "onScanResultsAvailable - " + Thread.currentThread().getName());
                    onWifiScanResultAvailable();
                }
            };
            // Callbacks are delivered one at a time on this worker thread, so
            // onWifiScanResultAvailable runs off the caller's thread.
            mScanExecutor = Executors.newSingleThreadExecutor();
            mWifiManager.registerScanResultsCallback(mScanExecutor, mScanResultsCallback);
        }
    }

    /**
     * Nothing to set up; all setup happens in the constructor.
     */
    public void init() {

    }

    public void release() {
        if (mWifiManager != null && mScanResultsCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mWifiManager.unregisterScanResultsCallback(mScanResultsCallback);
            // Unregistering first stops new deliveries before the executor stops accepting tasks.
            mScanExecutor.shutdown();
        }
    }

    /**
     * 获取wifi管理对象
     */
    public WifiManager getWifiManager() {
        return mWifiManager;
    }

    /**
     * 断开当前连接的wifi
     */
    public boolean disconnect() {
        return mWifiManager.disconnect();
    }

    /**
     * 重新连接已连的wifi
     */
    public void reconnect() {
        mWifiManager.reconnect();
    }

    public boolean enableWifi() {
        return mWifiManager.setWifiEnabled(true);
    }

    public boolean isWifiEnabled() { return mWifiManager.isWifiEnabled(); }

    /**
     * 开始扫描wifi
     *
     * @return 开启result, 0: 成功，-1：wifi未打开, -2:无位置权限，-3：未开启位置服务
     */
    public int startScan() {
        // 不开wifi
        if (!mWifiManager.isWifiEnabled() && !mWifiManager.setWifiEnabled(true)){
            // Reached only when Wi-Fi is off and switching it on also fails; a successful
            // setWifiEnabled call leaves Wi-Fi on as a side effect.
            return -1;
        }
        // 无位置权限
        if (!PermissionUtil.isHasLocationPermission(mContext)) {
            // The permission request does not wait for the user; -2 is returned at once, so the
            // caller must call again after the grant.
            PermissionUtil.requestLocationPermission(mContext);
            return -2;
        }
        // 未开定位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !GPSUtil.isEnabled(mContext)) {
            return -3;
        }

        // The manager's own result is ignored, so 0 means a scan was requested, not that it
        // started.
        mWifiManager.startScan();
        return 0;
    }

    /**
     * 开始扫描wifi
     *
     * @return 开启result, 0: 成功，-2:无位置权限
     */
    public int tryScan() {
        // 无位置权限
        if (!PermissionUtil.isHasLocationPermission(mContext)) {
            // Unlike startScan, this neither turns Wi-Fi on, requests permission nor checks the
            // location service, so it can return 0 while Wi-Fi is off.
            return -2;
        }

        mWifiManager.startScan();
        return 0;
    }

}
