/*
 * Guides the user onto a device's own Wi-Fi hotspot and then hands off to wired setup once the
 * device is found on that network. The hotspot name comes from the setup info's serial id. A tip
 * dialog starts the attempt. On Android Q and newer, with the ODM flag set, the code asks the
 * system for the network through a callback. Otherwise an AP scan task runs, and when the SSID
 * appears the older Wi-Fi API joins it and a 20-second failure timer starts. A registered
 * broadcast receiver forwards Wi-Fi changes to an inner listener, which starts a LAN scan once the
 * phone is on the device network; the failure paths all end in doAutoConnectFailed, and task and
 * dialog fields are released in onDestroy.
 */
package com.dalvafen.device.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.databinding.DeviceActivityX35AutoConnectDeviceApGuideBinding;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dialog.X35AutoConnectApDialog;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.AutoConnDeviceWiFiLogger;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.wifi.WifiConnectReceive;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.wifi.TaskScanAP;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

/**
 * Task callbacks arrive through onTaskChanged, onTaskError and onTaskTimeout, because both scan
 * tasks are given this activity as their callback.
 */
public class X35AutoConnectDeviceApGuideActivity extends DeviceTaskActivity<DeviceActivityX35AutoConnectDeviceApGuideBinding> {

    /**
     * Fixed hotspot password passed to both the pre-Q and the Q connect calls.
     */
    private static final String DEVICE_AP_PASSWORD = "11111111";

    private CommonTipDialog mExitDialog;

    private X35AutoConnectApDialog mAutoConnectDeviceApTipDialog; //连接AP热点提示页
    private CommonTipDialog mAutoConnectDeviceApCancelTipDialog; //连接AP热点取消提示页

    private DeviceSetupInfo mSetupInfo;
    private BaseTask mScanApTask;   //扫描ap热点

    /**
     * Created lazily on the first matching scan result and reused after that; cancelled on a
     * confirmed connection and in the failure path, so a late onFinish cannot fail a session that
     * already succeeded.
     */
    private FailedCountDownTimer mCountDownTimer;  //连接失败倒计时

    private WifiConnectionResult mConnectResult;      //wifi事件接收
    private WifiEventReceiver mReceiver;

    private BaseTask mScanLanTask; //扫描局域网内设备

    /**
     * Set only after the phone is confirmed on the device network. On the Q path a disconnect
     * counts as a failure only when this is true, so drops before joining are ignored.
     */
    private boolean isConnected;
    /**
     * Kept so onUnavailable can hand the same callback to disconnectWifiQ; it is cleared after
     * that call and after a Q-path disconnect failure.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    /**
     * Hotspot name built in initData as "IPC" plus the serial id from its third character on.
     */
    private String ssid;

    /**
     * 设备连接日志跟踪
     */
    private AutoConnDeviceWiFiLogger mLogTracker = null;

    @Override
    protected DeviceActivityX35AutoConnectDeviceApGuideBinding bindView() {
        return DeviceActivityX35AutoConnectDeviceApGuideBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        initData();
    }

    private void initView() {
        AddDeviceTracker.getInstance().buildPageTrackerNode("加入设备热点界面");
        String appName = PackageUtils.getAppName(this);
        String content = String.format(getSourceString(SrcStringManager.SRC_add_connect_hotspot_network), appName);
        mBinding.contentTv.setText(content);

        mBinding.cancelTv.setOnClickListener(this::onClickCancel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExitDialog != null) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
        if (mAutoConnectDeviceApTipDialog != null) {
            if (mAutoConnectDeviceApTipDialog.isShowing()) {
                mAutoConnectDeviceApTipDialog.dismiss();
                mAutoConnectDeviceApTipDialog = null;
            }
        }
        if (mAutoConnectDeviceApCancelTipDialog != null) {
            if (mAutoConnectDeviceApCancelTipDialog.isShowing()) {
                mAutoConnectDeviceApCancelTipDialog.dismiss();
                mAutoConnectDeviceApCancelTipDialog = null;
            }
        }
        if (mReceiver != null) {
            this.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (mConnectResult != null) {
            mConnectResult.release();
            mConnectResult = null;
        }
        if (mScanApTask != null) {
            if (mScanApTask.isRunning()) {
                mScanApTask.requestStop();
            }
            mScanApTask.release();
            mScanApTask = null;
        }
        if (mScanLanTask != null) {
            if (mScanLanTask.isRunning()) {
                mScanLanTask.requestStop();
            }
            mScanLanTask.release();
            mScanLanTask = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the time spent on the page in whole seconds, measured from the inherited
        // mStartTime. It also stops a running AP scan. Nothing restarts the scan on resume, so the
        // user must confirm again to start a new scan.
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2015/1/3", (System.currentTimeMillis() - mStartTime) / 1000L);
        if (mScanApTask != null && mScanApTask.isRunning()) {
            mScanApTask.requestStop();
        }
    }

    private void initData() {
        // The intent must carry the setup info, and its serial id needs at least two characters or
        // substring throws. For example, serial "AB1234" gives ssid "IPC1234".
        DeviceSetupInfo setUpInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        mSetupInfo = setUpInfo;
        ssid = "IPC" + mSetupInfo.getSerialId().substring(2);
        mBinding.apNameTv.setText(ssid);
        mBinding.connectLoadingIv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.connect_loading_anim));

        // 连接到设备的wifi热点
        showAutoConnectDeviceApTips();

        if (mConnectResult == null) {
            mConnectResult = new WifiConnectionResult(this);
            mConnectResult.init();
        }
        if (mReceiver == null) {
            mReceiver = new WifiEventReceiver();
            mReceiver.setListener(mConnectResult);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

            this.registerReceiver(mReceiver, intentFilter);
        }
        // The scan task gets a 10-second timeout. It is only built here; exec is called from
        // autoConnectDeviceAp.
        mScanApTask = new TaskScanAP(X35AutoConnectDeviceApGuideActivity.this, DeviceSetupTag.SCAN_AP_DEVICE, 10 * 1000);
        mScanApTask.setCallback(X35AutoConnectDeviceApGuideActivity.this);
    }

    /**
     * 连接AP热点提示
     */
    private void showAutoConnectDeviceApTips() {
        // The dialog is created once. The isShowing check at the end re-shows a reused dialog that
        // was hidden.
        if (mAutoConnectDeviceApTipDialog == null) {
            mAutoConnectDeviceApTipDialog = new X35AutoConnectApDialog(this);
            mAutoConnectDeviceApTipDialog.show();
        }
        mAutoConnectDeviceApTipDialog.setApNameTv(ssid);

        mAutoConnectDeviceApTipDialog.setClickListener(new X35AutoConnectApDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                if (mLogTracker == null) {
                    mLogTracker = new AutoConnDeviceWiFiLogger();
                }
                mLogTracker.recordClickBtn("连接");
                AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2015/1/1");
                autoConnectDeviceAp();
            }

            @Override
            public void cancel(View view) {
                AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2015/1/2");
                // QR pairing is skipped when the last config mode is already 1, the mode
                // turn2QRPairCodePage sets. This keeps a user from being sent to QR pairing again.
                // In that case the second cancel-tip dialog appears instead.
                if (supportAbilityQrPairing() && mSetupInfo.hasLastConfigMode() != 1) {
                    recordLogTrackerAndUpload(false);
                    turn2QRPairCodePage();
                } else {
                    showAutoConnectDeviceApCancelTips();
                }
            }
        });
        if (!mAutoConnectDeviceApTipDialog.isShowing()) {
            mAutoConnectDeviceApTipDialog.show();
        }
    }

    private void turn2QRPairCodePage() {
        Intent intent = new Intent(this, X35QrPairCodeActivity.class);

        // Marks the setup info as QR mode before it is passed on, so the QR screen and any later
        // return see the switch.
        mSetupInfo.setConfigMode(1);
        mSetupInfo.setLastConfigMode(0);

        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        startActivity(intent);
        finish();
    }

    private void recordLogTrackerAndUpload(boolean addResult) {
        chkLogTracker();
        mLogTracker.recordAddHotspotResult(addResult);
        mLogTracker.upload();
        // Clearing the logger means the next chkLogTracker starts a new session; each upload
        // closes one session.
        mLogTracker = null;
    }

    /**
     * 取消连接AP热点提示
     */
    private void showAutoConnectDeviceApCancelTips() {
        if (mAutoConnectDeviceApCancelTipDialog == null) {
            mAutoConnectDeviceApCancelTipDialog = new CommonTipDialog(this);
            mAutoConnectDeviceApCancelTipDialog.show();
        }
        // The ssid is placed after two newlines. The span range starts one character before the
        // ssid so it also covers the second newline. Example: message "M" and ssid "IPC1234" give
        // "M\n\nIPC1234", length 10, so the spans cover 2 to 10.
        String contentStr = String.format(getSourceString(SrcStringManager.SRC_add_device_needs_configured_network) + "\n\n%1$s", ssid);
        SpannableString content = new SpannableString(contentStr);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.src_c1));
        // The second argument true makes 18 a dip size, not pixels.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18, true);
        content.setSpan(foregroundColorSpan, contentStr.length() - ssid.length() - 1, contentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(absoluteSizeSpan, contentStr.length() - ssid.length() - 1, contentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAutoConnectDeviceApCancelTipDialog.mContentTv.setText(content);
        mAutoConnectDeviceApCancelTipDialog.setContentMargins(24, 40, 24, 40);
        mAutoConnectDeviceApCancelTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_add_Join);
        // Buttons do not auto-dismiss, so confirm dismisses the dialog itself. Cancel records and
        // uploads a false result, then routes to the manual hotspot guide with the same setup info
        // without finishing this activity.
        mAutoConnectDeviceApCancelTipDialog.setClickDismiss(false);
        mAutoConnectDeviceApCancelTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                chkLogTracker();
                mLogTracker.recordClickBtn("加入");
                AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2015/1/1");
                mAutoConnectDeviceApCancelTipDialog.dismiss();
                autoConnectDeviceAp();
            }

            @Override
            public void cancel(View view) {
                chkLogTracker();
                mLogTracker.recordClickBtn("取消");
                recordLogTrackerAndUpload(false);

                AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2015/1/2");
                RouterUtil.build("/ModuleDevice/X35ManualConnectDeviceApGuideActivity")
                        .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                        .navigation();
            }

            @Override
            public void dismiss(boolean cancel) {

            }
        });
        if (!mAutoConnectDeviceApCancelTipDialog.isShowing()) {
            mAutoConnectDeviceApCancelTipDialog.show();
        }
    }

    /**
     * 安卓Q及以上直接连接热点，否则先扫描热点
     */
    private void autoConnectDeviceAp() {
        // Both the platform level and the ODM switch must hold to use the network-request path.
        // Otherwise the scan-then-join path runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ListConstants.ODM_USE_OVER_ANDROID_Q_ADD_DEVICE_METHOD) {
            connectToAPAfterQ(ssid);
        } else {
            // Prevents a second exec when the user confirms again while a scan is still running.
            if (!mScanApTask.isRunning()) {
                mScanApTask.exec(0, false);
            }
        }
    }

    /**
     * 这个是安卓Q以下使用的方式
     */
    public void connectToAPBeforeQ(String ssid) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The user Wi-Fi's capabilities are passed along with the fixed password. A non-zero
        // result fails at once. A zero result only starts joining, and success then arrives
        // through the receiver or the timer ends it.
        int result = NetworkUtil.connectWifi(this, ssid, "", mSetupInfo.getUserWifi().getCapabilities(), DEVICE_AP_PASSWORD, false, wifiManager);
        if (result != 0) {
            doAutoConnectFailed();
        }
    }

    /**
     * 安卓Q版本以后使用这个
     */
    public void connectToAPAfterQ(String ssid) {
        // onAvailable is empty because success is detected by WifiConnectionResult through
        // broadcasts. onUnavailable runs the failure flow and then releases the callback through
        // disconnectWifiQ.
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                doAutoConnectFailed();
                X35AutoConnectDeviceApGuideActivity activity = X35AutoConnectDeviceApGuideActivity.this;
                NetworkUtil.disconnectWifiQ(activity, activity.mNetworkCallback);
                mNetworkCallback = null;
            }
        };

        // Passes a 60000 ms timeout to connectWifiQ. No countdown timer is used on this path.
        NetworkUtil.connectWifiQ(this, ssid, DEVICE_AP_PASSWORD, this.mNetworkCallback, 60000, true);
    }

    /**
     * 无法连接ap热点
     */
    private void doAutoConnectFailed() {
        // Uploads a false result and cancels the timer. The cancel is harmless when the timer's
        // own onFinish is the caller.
        recordLogTrackerAndUpload(false);

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Uses the same QR rule as the first dialog's cancel button. Otherwise the failure screen
        // opens and this activity finishes.
        if (supportAbilityQrPairing() && mSetupInfo.hasLastConfigMode() != 1) {
            turn2QRPairCodePage();
        } else {
            Intent intent = new Intent(X35AutoConnectDeviceApGuideActivity.this, X35AutoConnectApFailedActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 开始连接设备 - 开始有线连接设备过程
     */
    private void startSetupDevice() {
        // Success path: uploads a true result, switches the setup type to WIRED, and finishes
        // before the wired flow continues.
        recordLogTrackerAndUpload(true);
        mSetupInfo.setType(DeviceSetupType.WIRED);
        Intent intent = new Intent(X35AutoConnectDeviceApGuideActivity.this, X35ConnectWiredDeviceActivity.class);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        startActivity(intent);
        finish();
    }

    /**
     * With code extras, type 57 qualifies outright, and type 49 only with the QR ability flag.
     * Without extras, only a serial id starting with "JAB" qualifies. A null setup info gives
     * false.
     */
    public boolean supportAbilityQrPairing() {
        if (mSetupInfo != null) {
            if (mSetupInfo.getCodeExtra() != null) {
                return mSetupInfo.getCodeExtra().getDeviceType() == 57
                        || (mSetupInfo.getCodeExtra().getDeviceType() == 49
                        && mSetupInfo.getCodeExtra().hasAbilityQrPairing());
            } else if (!TextUtils.isEmpty(mSetupInfo.getSerialId())) {
                return mSetupInfo.getSerialId().startsWith("JAB");
            }
        }
        return false;
    }

    /**
     * 检测日志跟踪器
     */
    private void chkLogTracker() {
        if (mLogTracker == null) {
            mLogTracker = new AutoConnDeviceWiFiLogger();
        }
    }

    /**
     * Records the exit click, then reuses the back-press flow so both routes show the same confirm
     * dialog.
     */
    protected void onClickCancel(View v) {
        chkLogTracker();
        mLogTracker.recordExistClick();

        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Built once and made non-cancelable, so the user must answer it. Confirm uploads the log,
        // drops the logger and calls backToMain(1, false, 0).
        if (mExitDialog == null) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_Network_configura_exit_process);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    chkLogTracker();
                    mLogTracker.upload();
                    mLogTracker = null;
                    backToMain(1, false, 0);
                }

                @Override
                public void cancel(View view) {

                }

                @Override
                public void dismiss(boolean cancel) {

                }
            });
            mExitDialog.setContentMargins(30, 25, 30, 25);
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag task, Object arg, boolean resultOk) {
        super.onTaskChanged(task, arg, resultOk);
        // A non-null argument is the setup info found by the LAN scan. It replaces the current one
        // before the wired handoff; a null argument is ignored.
        if (task == DeviceSetupTag.SEARCH_DEVICE_1) {
            // 返回设备信息
            if (arg != null) {
                mSetupInfo = (DeviceSetupInfo) arg;
                startSetupDevice();
            }
        } else if (task == DeviceSetupTag.SCAN_AP_DEVICE) {
            // 连接设备热点
            List<ScanResult> list = (List<ScanResult>) arg;
            for (ScanResult scanResult : list) {
                if (ssid.equals(scanResult.SSID)) {
                    connectToAPBeforeQ(ssid);
                    if (mCountDownTimer == null) {
                        mCountDownTimer = new FailedCountDownTimer();
                    }
                    // Calling start on an existing timer restarts the full 20-second countdown.
                    mCountDownTimer.start();
                    if (mScanApTask != null && mScanApTask.isRunning()) {
                        mScanApTask.requestStop();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag task, Object arg) {
        if (task == DeviceSetupTag.SCAN_AP_DEVICE) {
            doAutoConnectFailed();
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag task, Object arg, long timeout) {
        if (task == DeviceSetupTag.SEARCH_DEVICE_1) {
            // 扫描局域网超时
            if (timeout >= mScanLanTask.getTimeoutDuration() * 2) {
                doAutoConnectFailed();
                return true;
            }
        } else if (task == DeviceSetupTag.SCAN_AP_DEVICE) {
            // 扫描热点超时
            doAutoConnectFailed();
            // An AP scan timeout always ends the attempt and reports the timeout as handled.
            return true;
        }
        return super.onTaskTimeout(task, arg, timeout);
    }

    private class FailedCountDownTimer extends CountDownTimer {

        public FailedCountDownTimer() {
            // Total 20 seconds with one-second ticks. onTick is empty, so only onFinish matters.
            super(20 * 1000, 1000);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            doAutoConnectFailed();
        }
    }

    /**
     * The LAN task is created on the first call with a 5-second timeout. A later call while it
     * runs stops it and starts it again with 1000 instead of 0 as the first argument.
     */
    private void getDeviceInfoByDeviceWifi() {
        // 查询局域网
        if (mScanLanTask == null) {
            mScanLanTask = new TaskScanLanDevice(X35AutoConnectDeviceApGuideActivity.this, DeviceSetupTag.SEARCH_DEVICE_1, 5 * 1000);
            mScanLanTask.setCallback(X35AutoConnectDeviceApGuideActivity.this);
        } else {
            if (mScanLanTask.isRunning()) {
                mScanLanTask.requestStop();
                mScanLanTask.exec(1000, mSetupInfo, true, false, false, false);
                return;
            }
        }
        mScanLanTask.exec(0, mSetupInfo, true, false, false, false);
    }


    private class WifiConnectionResult extends WifiConnectReceive {

        public WifiConnectionResult(Context context) {
            super(context);
        }

        @Override
        public void onWifiConnected(Intent intent, NetworkInfo networkInfo) {
            super.onWifiConnected(intent, networkInfo);
            // Reacts only when DeviceTool says the phone is on the device network; joins to other
            // networks are ignored. The timer is cancelled so it cannot fail a connection that has
            // just worked.
            if (DeviceTool.isConnectOnIPC(mContext)) {
                getDeviceInfoByDeviceWifi();
                isConnected = true;
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
            }
        }

        @Override
        public void onWifiDisconnected(Intent intent, NetworkInfo networkInfo) {
            super.onWifiDisconnected(intent, networkInfo);
            // Only the Q path handles drops, and only after isConnected was set. The disconnect
            // call gets a null callback, and the failure flow runs unless it returns -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ListConstants.ODM_USE_OVER_ANDROID_Q_ADD_DEVICE_METHOD) {
                if (isConnected) {
                    int result = NetworkUtil.disconnectWifiQ(X35AutoConnectDeviceApGuideActivity.this, null);
                    if (result != -1) {
                        doAutoConnectFailed();
                        mNetworkCallback = null;
                    }
                }
            }

        }

        @Override
        public void onErrorAuthenticating() {
            super.onErrorAuthenticating();
        }
    }

}
