/*
 * Guides the user to join the phone to a device's Wi-Fi hotspot, then finds that device on the
 * local network and opens the Wi-Fi configuration screen with its setup info. On first resume it
 * fetches the account's bound device list. Connection callbacks, from a NetworkCallback or a
 * fallback broadcast receiver, lead to doWiFiChangeCheck, which scans only once the list is known
 * and DeviceTool.isConnectOnIPC is true. A matching scan result goes to addCommonDevice, which
 * rejects already-bound devices or launches the next activity and finishes. Callbacks within one
 * second of creation are ignored, and a connection that arrives while the activity is not focused
 * is held in mDelayTask until the next onResume.
 */
package com.dalvafen.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.activity.common.AddDeviceTypeActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.databinding.DeviceActivityConnectDeviceHostBinding;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.UIUpgrade;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.receiver.wifi.JAWifiReceiverAbs;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Both tasks call back into this activity through setCallback(this), so onTaskError, onTaskTimeout
 * and onTaskChanged tell their results apart by DeviceSetupTag.
 */
public class ConnectDeviceHostActivity extends DeviceTaskActivity<DeviceActivityConnectDeviceHostBinding> {
    private static final String TAG = ConnectDeviceHostActivity.class.getSimpleName();
    /**
     * Intent extra key; when the value is null or empty any single-channel device is accepted,
     * otherwise only the device whose eseeId is parsed from its device ID and equals this value.
     */
    public static final String BUNDLE_SEARCH_ESEE_ID = "bundle_search_esee_id";

    /**
     * Work to run on the next onResume, used when Wi-Fi connects while the activity is unfocused;
     * only one is held, and a newer one replaces the older.
     */
    public interface DelayTask {
        void doTask(Context context);
    }

    /**
     * Delay in ms before checking Wi-Fi when onResume finds the phone already on the device
     * hotspot.
     */
    private static final int DELAY_TIME = 1500;
    /**
     * Scan timeout in ms given to TaskScanLanDevice and compared against in onTaskTimeout.
     */
    private static final int DELAY_TIME_SEARCH = 10000;
    /**
     * 等待检测Wi-Fi
     */
    private boolean mWaitCheckWiFi;
    /**
     * 在停留的时候收到 Wi-Fi 变化
     */
    private AtomicBoolean mWifiConnectChange;
    /**
     * 收到 Wi-Fi 状态广播
     */
    private WiFiStateBroadcastReceiver mReceiver;
    /**
     * Registered only when the NetworkCallback could not be registered, so it serves as the
     * fallback connect listener.
     */
    private WifiEventReceiver mWifiReceiver;
    /**
     * 延时任务
     */
    private DelayTask mDelayTask;
    /**
     * Wi-Fi 监听器
     */
    private ConnectivityManager mConnectivityManager;
    /**
     * Left null when registration throws, so onDestroy unregisters only a callback that was
     * actually registered.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * 等待 Wi-Fi 连接超时器
     */
    private WaitTimer mWaitTimer;
    /**
     * 延迟检测 Wi-Fi
     */
    private Handler mHandler;
    /**
     * 自己管理创建时间，解决重复收到回调的问题
     */
    private long mCreateTime;

    /**
     * 是否获焦
     */
    private boolean mFocused;
    private WifiManager mWifiManager;
    /**
     * 扫描设备任务
     */
    private BaseTask mLanScanTask;
    private String mSearchEseeId;
    /**
     * 设备列表任务
     */
    private BaseTask mListTask;
    /**
     * Null means the list has not been fetched yet; error, timeout or a null list become an empty
     * list instead, so null and empty stay distinct, and doWiFiChangeCheck scans only when this is
     * non-null.
     */
    private List<DeviceInfo> mDeviceInfos;
    /**
     * Set before the scan starts and cleared on stop, error or timeout; posted result handlers
     * also check it, so results that arrive after a stop are dropped.
     */
    private boolean mScanTaskRunning;

    @Override
    protected void init() {
        super.init();
        initData();
        initView();
    }

    private void initData() {
        // Set by the broadcast receiver and read and reset in onResume.
        mWifiConnectChange = new AtomicBoolean(false);
        // The no-argument Handler binds to the Looper of the thread that runs init; listener
        // callbacks are posted to it so that UI work runs there.
        mHandler = new Handler();

        if(null != getIntent()) {
            mSearchEseeId = getIntent().getStringExtra(BUNDLE_SEARCH_ESEE_ID);
        }

        // 15 s total with 5 s ticks; the ticks do nothing and only onFinish acts.
        mWaitTimer = new WaitTimer(15 * 1000, 5 * 1000);
        // Reference point for every one-second guard that drops callbacks fired right after
        // creation.
        mCreateTime = System.currentTimeMillis();
        if (mReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);// Wi-Fi连接状态改变
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);// Wi-Fi打开和关闭广播
            mReceiver = new WiFiStateBroadcastReceiver();
            registerReceiver(mReceiver, intentFilter);
        }

        boolean useBroadcast = true;
        mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
            mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                // Per-callback memory of the last network string; a repeat of the same network is
                // ignored, but a different network, or the same one after another, goes through.
                private String mLastNetId;

                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    final String netId = network.toString();
                    JALog.d(TAG, () -> "NetworkCallback::onAvailable: " + netId);
                    // The return comes before mLastNetId is set, so a network first reported
                    // inside this window is not recorded and is accepted if it is reported again
                    // later.
                    if (System.currentTimeMillis() - mCreateTime < 1000) {
                        //创建后一秒内的回调忽略
                        return;
                    }
                    if (netId.equals(mLastNetId)) {
                        //重复的回调忽略
                        return;
                    }
                    mLastNetId = netId;
                    if (null != mHandler) {
                        // NetworkCallback methods run off the main thread, so the work is posted
                        // to mHandler.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                receiveWifiConnected();
                            }
                        });
                    }
                }
            };

            try {
                mConnectivityManager.registerNetworkCallback(request, mNetworkCallback);
                useBroadcast = false;
            } catch (RuntimeException e) {
                e.printStackTrace();
                mNetworkCallback = null;
            }
        }

        if (useBroadcast) {
            mWifiReceiver = new WifiEventReceiver();
            mWifiReceiver.setListener(new JAWifiReceiverAbs() {

                @Override
                public void onWifiConnected(Intent intent, NetworkInfo networkInfo) {
                    super.onWifiConnected(intent, networkInfo);
                    if (System.currentTimeMillis() - mCreateTime < 1000) {
                        //创建后一秒内的回调忽略
                        return;
                    }
                    if (null != mHandler) {
                        // Unlike the NetworkCallback path there is no per-network dedupe here, so
                        // repeated connect broadcasts each reach receiveWifiConnected.
                        mHandler.post(() -> receiveWifiConnected());
                    }
                }
            });
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(mWifiReceiver, filter);
        }

        // Uses the application context so the WifiManager does not hold this activity.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private void initView() {
        bindBack();

        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice));
        mBinding.step1Tv.setText(SrcStringManager.SRC_addDevice_openThePhone_setting);
        mBinding.step2Tv.setText(SrcStringManager.SRC_addDevice_into_WIFI);
        mBinding.step3Tv.setText(SrcStringManager.SRC_addDevice_select_IPC);

        String srcSwipeReSettingStatus = getSourceString(SrcStringManager.SRC_addDevice_initial_password);

        // 获取重点字符串 11111111 的位置
        int index = srcSwipeReSettingStatus.indexOf("11111111");
        // Underlines the eight characters from index; for example index 12 underlines 12 to 20.
        // When the marker is absent the text is shown without a span.
        if (index >= 0) {
            SpannableString spannableString = new SpannableString(srcSwipeReSettingStatus);
            // 设置下划线
            spannableString.setSpan(new UnderlineSpan(), index, index+8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mBinding.step4Tv.setText(spannableString);
        } else {
            mBinding.step4Tv.setText(srcSwipeReSettingStatus);
        }

        mBinding.step5Tv.setText(SrcStringManager.SRC_addDevice_waittingAndBack_APP);

        mBinding.wifiSettingTv.setText(SrcStringManager.SRC_addDevice_setting_wifiToPhone);
        // Opens the system Wi-Fi settings; coming back triggers onResume, which drives the check.
        mBinding.wifiSettingTv.setOnClickListener(view -> {
            onSettingClicked();
        });
    }

    public void onSettingClicked() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While false, receiveWifiConnected stores its work in mDelayTask instead of running it.
        mFocused = false;
        dismissLoading();
        // Any running scan stops when the screen leaves; a later resume or connect callback can
        // start it again through doWiFiChangeCheck.
        stopScanDevice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFocused = true;
        // A pending connect task takes priority, and the other resume checks are skipped for this
        // resume.
        if (null != mDelayTask) {
            mDelayTask.doTask(this);
            mDelayTask = null;
        } else {
            // The first resume only fetches the list; its success, error or timeout callbacks then
            // run doWiFiChangeCheck.
            if (null == mDeviceInfos) {
                getDeviceList();
            } else {
                // Already on the device hotspot: waits DELAY_TIME (1500 ms) before checking, with
                // loading shown meanwhile.
                if (DeviceTool.isConnectOnIPC(this)) {
                    showLoading(false);
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doWiFiChangeCheck();
                            }
                        }, DELAY_TIME);
                    }
                } else if (mWifiConnectChange.get()) {
                    mWifiConnectChange.set(false);
                    if (null != mWifiManager && mWifiManager.isWifiEnabled()) {
                        showLoading(false);
                        mWaitCheckWiFi = true;
                        if (null != mWaitTimer) {
                            mWaitTimer.start();
                        }
                    }
                }
            }
        }
    }

    private void getDeviceList() {
        // Created once and reused on later calls.
        if (mListTask == null) {
            mListTask = new TaskRequestDeviceList(this, DeviceSetupTag.GET_DEVICE_LIST, 0);
            mListTask.setCallback(this);
        }

        // Requests only while the list is unknown; a request still in progress is stopped and
        // started again.
        if (null != mListTask && null == mDeviceInfos) {
            if (mListTask.isRunning()) {
                mListTask.requestStop();
            }
            mListTask.exec(0, mAccessToken, null, true);
        }
    }

    private void startScanDevice() {
        // Stops a second scan from starting while one is marked as running.
        if(mScanTaskRunning) {
            return;
        }
        if (null == mLanScanTask) {
            mLanScanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_2, DELAY_TIME_SEARCH);
            mLanScanTask.setCallback(this);
        }

        mScanTaskRunning = true;
        if(null != mLanScanTask && !mLanScanTask.isRunning()) {
            Object[] params = new Object[]{null, true, false, false, false};
            mLanScanTask.exec(0, params);
        }
    }

    private void stopScanDevice() {
        // The flag is cleared first so posted result handlers already in the queue ignore late
        // results.
        mScanTaskRunning = false;
        if(null != mLanScanTask && mLanScanTask.isRunning()) {
            mLanScanTask.requestStop();
        }
    }

    @Override
    protected DeviceActivityConnectDeviceHostBinding bindView() {
        return DeviceActivityConnectDeviceHostBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            // Passing null removes every pending runnable, including the delayed check and any
            // posted scan results.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if(null != mLanScanTask) {
            mLanScanTask.release();
            mLanScanTask = null;
        }

        if (null != mListTask) {
            mListTask.release();
            mListTask = null;
        }
        if (null != mDeviceInfos) {
            mDeviceInfos.clear();
            mDeviceInfos = null;
        }

        mWifiManager = null;
        if (null != mReceiver) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (null != mWifiReceiver) {
            unregisterReceiver(mWifiReceiver);
            mWifiReceiver = null;
        }

        if (null != mConnectivityManager) {
            if (null != mNetworkCallback) {
                mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
                mNetworkCallback = null;
            }
            mConnectivityManager = null;
        }

        if (mWaitTimer != null) {
            mWaitTimer.cancel();
            mWaitTimer = null;
        }
    }

    /**
     * 手机已经连着 Wi-Fi
     */
    private void receiveWifiConnected() {
        // Checked again here so posts from either listener and deferred tasks still honor the
        // one-second window.
        if (System.currentTimeMillis() - mCreateTime < 1000) {
            //创建后一秒内的回调忽略
            return;
        }
        // Focused: shows loading and checks now; otherwise the same steps wait for the next
        // onResume.
        if (mFocused) {
            showLoading(false);
            doWiFiChangeCheck();
        } else {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask(Context context) {
                    showLoading(false);
                    doWiFiChangeCheck();
                }
            };
        }
    }

    private class WaitTimer extends CountDownTimer {

        public WaitTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Dismisses loading only if still waiting, since doWiFiChangeCheck clears
            // mWaitCheckWiFi and cancels the timer once a connection is handled.
            if (mWaitCheckWiFi) {
                dismissLoading();
            }
        }
    }

    private class WiFiStateBroadcastReceiver extends BroadcastReceiver {

        private AtomicBoolean mState;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only network-state broadcasts set the flag; Wi-Fi on and off broadcasts reach here
            // and are not acted on.
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                if (System.currentTimeMillis() - mCreateTime < 1000) {
                    //创建后一秒内的回调忽略
                    return;
                }
                JALog.d(TAG, () -> "WiFi state change");
                mWifiConnectChange.set(true);
            }
        }

        private String buildWifiStateMessage(boolean state) {
            return "WiFi state: " + state;
        }
    }

    /**
     * Any pending timer wait ends here, because a connection is now being handled.
     */
    private void doWiFiChangeCheck() {
        if (mWaitCheckWiFi) {
            mWaitCheckWiFi = false;
            if (null != mWaitTimer) {
                mWaitTimer.cancel();
            }
        }
        // Scans only when the bound list is known and the phone is on the device hotspot;
        // otherwise it hides loading, and the list callback runs this check again once the list
        // arrives.
        if(null != mDeviceInfos && DeviceTool.isConnectOnIPC(this)) {
            startScanDevice();
        } else {
            dismissLoading();
        }

    }

    private void addCommonDevice(LanDeviceInfo deviceInfo) {
        if (null != mDeviceInfos) {
            for (DeviceInfo device : mDeviceInfos) {
                //判断之前是否已经绑定
                if(!TextUtils.isEmpty(device.getEseeid()) && device.getEseeid().equals(deviceInfo.getEseeId())) {
                    dismissLoading();
                    showToast(SrcStringManager.SRC_addDevice_already_exists);
                    return;
                }
            }
        }

        mSetupInfo = new DeviceSetupInfo();
        mSetupInfo.setEseeId(deviceInfo.getEseeId());
        mSetupInfo.setChannelCount(deviceInfo.getChannelCount());
        mSetupInfo.setDeviceType(deviceInfo.getDeviceType());
        mSetupInfo.setDeviceId(deviceInfo.getDeviceID());
        // The scanned type set above is replaced: 0 by default, or 46 when the device ID starts
        // with "F".
        mSetupInfo.setDeviceType(0);
        if(!TextUtils.isEmpty(deviceInfo.getDeviceID()) && deviceInfo.getDeviceID().startsWith("F")) {
            mSetupInfo.setDeviceType(46);
        }
        DeviceHelper.handleMulticastData(deviceInfo, mSetupInfo);
        // Setup starts with user "admin" and an empty password.
        mSetupInfo.setDeviceUser("admin");
        mSetupInfo.setDevicePassword("");

        Class<?> cls;
        // The UI upgrade level chooses which Wi-Fi configuration screen receives the setup info.
        if (AddDeviceTypeActivity.sUIUpdateLevel.is(UIUpgrade.LevelV2)) {
            cls = ConnectWifiActivityV2.class;
        } else {
            cls = SelectWifiActivity.class;
        }
        Intent intent = new Intent(this, cls);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        startActivity(intent);

        // Finishing removes this screen, so back from the next screen does not return here.
        finish();
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object object) {
        super.onTaskError(tag, object);
        // Clearing the flag after a scan error lets a later doWiFiChangeCheck start a new scan.
        if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            dismissLoading();
            mScanTaskRunning = false;
        } else if (tag == DeviceSetupTag.GET_DEVICE_LIST) {
            // A failed list request counts as an empty list, so the flow goes on with nothing
            // treated as already bound.
            mDeviceInfos = new ArrayList<>();
            doWiFiChangeCheck();
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object param, long timeout) {
        if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            // With DELAY_TIME_SEARCH at 10000, a reported timeout of 9995 or more ends the scan
            // here and returns true; a shorter one falls through to the superclass.
            if (timeout + 5 >= DELAY_TIME_SEARCH) {
                dismissLoading();
                mScanTaskRunning = false;
                return true;
            }
        } else if (tag == DeviceSetupTag.GET_DEVICE_LIST) {
            // Same handling as a list error, but the return value still comes from the superclass.
            mDeviceInfos = new ArrayList<>();
            doWiFiChangeCheck();
        }

        return super.onTaskTimeout(tag, param, timeout);
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object object, boolean success) {
        super.onTaskChanged(tag, object, success);
        if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            // Results are handled on mHandler and only while a scan is marked running.
            if (null != mHandler && mScanTaskRunning) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LanDeviceInfo deviceInfo = AddCommonDeviceActivity.convertToLanDeviceInfo(object);
                            if (null == deviceInfo) {
                                return;
                            }
                            // A non-empty eseeId parsed from the device ID replaces the one in the
                            // result.
                            String eseeId = DeviceTool.getEseeIdFromSSID(deviceInfo.getDeviceID());
                            //能从设备ID解析出eseeid时覆盖
                            if(!TextUtils.isEmpty(eseeId)) {
                                deviceInfo.setEseeId(eseeId);
                            }
                            //根据条件过滤扫描到的设备
                            if (deviceInfo.getChannelCount() == 1 && mScanTaskRunning
                                    && (TextUtils.isEmpty(mSearchEseeId) || mSearchEseeId.equals(eseeId))) {
                                // The scan stops before navigation so that no further result is
                                // handled.
                                stopScanDevice();
                                addCommonDevice(deviceInfo);
                            }
                        } catch (Exception e) {//忽略异常
                        }
                    }
                });
            }
        } else if (tag == DeviceSetupTag.GET_DEVICE_LIST) {
            // A null result leaves mDeviceInfos unchanged and runs no check.
            DeviceListInfo deviceListInfo = (DeviceListInfo) object;
            if (deviceListInfo != null) {
                mDeviceInfos = deviceListInfo.getList();
                // A response with a null list becomes an empty list, so the check can still scan.
                if (mDeviceInfos == null) {
                    mDeviceInfos = new ArrayList<>();
                }
                doWiFiChangeCheck();
            }
        }
    }
}
