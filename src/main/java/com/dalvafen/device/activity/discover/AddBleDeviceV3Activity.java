/*
 * Runs the Bluetooth step of adding a device. It scans for nearby devices in a ten-second window,
 * lists what it finds, and lets the user either pick a found device or switch to one of five other
 * add methods. Scanning needs four things: location permission, the location service, Bluetooth
 * scan permission and an enabled adapter. onResume, the adapter-state receiver, the GPS listener
 * and the open-Bluetooth button each check these, then either start the scan or stop it and prompt
 * for a missing item. One of four panels (searching, open Bluetooth, results, timeout) shows at a
 * time, switched by the bind and unBind helpers, while a shared CountDownTimer drives the hint
 * sounds and the timeout panel. A BluetoothSearchLogger collects search events and is uploaded
 * when the user leaves for another add path or when the page is destroyed.
 */
package com.dalvafen.device.activity.discover;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.nordatra.base.utils.view.SpanText;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.DevPowerOnGuideActivity;
import com.dalvafen.device.activity.X35ConfigWifiActivity;
import com.dalvafen.device.activity.X35DevAddHelpH5Activity;
import com.dalvafen.device.activity.X35DevPowerOnActivity;
import com.dalvafen.device.activity.X35SelectConnectActivity;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.common.X35ConfirmScanDeviceActivity;
import com.dalvafen.device.activity.scan.CodeScanActivity;
import com.dalvafen.device.activity.server.AddIDDeviceActivity;
import com.dalvafen.device.adapter.BleDeviceRecyclerAdapter;
import com.dalvafen.device.adapter.OtherAddWayRecyclerAdapter;
import com.dalvafen.device.databinding.DeviceActivityAddBleDeviceV3Binding;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.log.collector.AddDeviceLogV3;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.BluetoothSearchLogger;
import com.dalvafen.device.pojo.CodeExtra;
import com.dalvafen.device.pojo.DevAddWayInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.bluetooth.controller.BLEScanController;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.permission.dialog.X35OpenFunctionDialog;
import com.bravora.commonutils.permission.dialog.X35PermissionManagerDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.PermissionDetector;
import com.bravora.commonutils.utils.PermissionManager;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.SmartScanUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in instance fields. The scan itself runs on the BLEScanController instance
 * from getInstance(this), which onDestroy releases.
 */
public class AddBleDeviceV3Activity extends BaseActivity {

    /**
     * Request code sent with the system enable-Bluetooth prompt in showOpenBleDialog.
     */
    private static final int REQUEST_OPEN_BLE = 0x1234;

    private DeviceActivityAddBleDeviceV3Binding mBinding;
    /**
     * Receives scan results. It is created in initData and set to null in onDestroy after the
     * controller is released.
     */
    private BLEScanController.OnScanCallback mScanCallback;
    /**
     * Infinite rotation on the loading icon. Null means it is not running, so showLoadingView only
     * creates and starts it once.
     */
    private ObjectAnimator mLoadingAnimator;
    private BluetoothAdapter mBluetoothAdapter;
    private BleDeviceRecyclerAdapter mAdapter;
    private X35LoadingDialog mLoadingDialog;
    /**
     * Set in each onResume and read in onPause to report how long the page stayed, in whole
     * seconds.
     */
    private long mStartTime;
    // 计时器
    private CountDownTimer mScanTimer;
    // 已扫描设备列表
    private final List<BLEScanController.ScanInfo> mBleDeviceList = new ArrayList<>();

    // 权限检测
    private PermissionDetector mPermissionDetector;
    // 广播接收者
    private BroadcastReceiver mBleReceiver;

    // gps监听
    private GPSUtil mGPSUtil;
    /**
     * Starts or stops the scan when the location provider is switched. initGpsListener adds it to
     * mGPSUtil and onStop removes it.
     */
    private GPSUtil.GpsListener mGpsListener;

    /**
     * True only until the first onResume ends, so the automatic permission or Bluetooth prompt
     * appears once per screen instance. Later resumes with a missing item only show the
     * open-Bluetooth panel.
     */
    private boolean mIsFirstPermissionTip = true;
    /**
     * uploadBluetoothSearchLog sets it and onResume clears it. onDestroy uploads only when it is
     * false, so a logger recreated after an earlier upload is still sent on destroy once the page
     * has resumed again.
     */
    private boolean hasUploadBluetoothSearchLog;
    /**
     * Becomes null after an upload that does not recreate it, so every use first checks for null.
     */
    private BluetoothSearchLogger bluetoothSearchCollector = new BluetoothSearchLogger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DeviceActivityAddBleDeviceV3Binding.inflate(getLayoutInflater());
        JALog.i("ADD_DEVICE", "进入添加设备环节");
        setContentView(mBinding.getRoot());

        initData();
        initView();
        // Clears the add-path trail before onStart adds this page as a node.
        AddDeviceTracker.getInstance().cleanAddPath();

        //设置添加设备首页进入时间
        AddDeviceLogV3EventHelper.getInstance().recordStartTime(System.currentTimeMillis());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Adds this page to the add-path trail each time it becomes visible.
        AddDeviceTracker.getInstance()
                .buildPageTrackerNode("蓝牙发现设备界面");

        // Registered here and unregistered in onStop, so adapter on/off broadcasts are handled
        // only while the page is visible.
        if (mBleReceiver != null) {
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(mBleReceiver, filter);
        }

        // Attaches the GPS listener only when location permission is already held. onAgree calls
        // it again once the permission is granted.
        initGpsListener();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mBleReceiver != null) {
            unregisterReceiver(mBleReceiver);
        }

        // The listener was only added when location permission was held, so removing it depends on
        // the same check.
        if (PermissionUtil.isHasLocationPermission(this)) {
            if (mGPSUtil != null) {
                mGPSUtil.removeGpsListener();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 只要有权限且点了授权，就清除不再提示的配置
        if (PermissionUtil.isHasLocationPermission(this)) {
            HabitCache.clearLocationPermissionNotTip();
        }

        // A grant made in system settings clears the Bluetooth no-remind flag, so the next prompt
        // is the request dialog again rather than the manager dialog.
        if (PermissionUtil.isHasBlueToothScanPermission(this)) {
            HabitCache.clearBlePermissionNotTip();
        }

        // All four scanning prerequisites. The adapter receiver and the GPS listener repeat the
        // same check.
        boolean hasPermission = PermissionUtil.isHasLocationPermission(this)
                && GPSUtil.isEnabled(this)
                && PermissionUtil.isHasBlueToothScanPermission(this)
                && mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();

        // 有列表的时候不需要重新扫描
        if (hasPermission && mAdapter != null && mAdapter.getItemCount() > 0) {
            // Back with devices already listed: the list and results panel are kept and only the
            // scan restarts. The ten-second timer is not started, so no timeout panel follows.
            if (!BLEScanController.getInstance(this).isScanning()) {
                BLEScanController.getInstance(this).startScan(mScanCallback);
                if (bluetoothSearchCollector != null) {
                    bluetoothSearchCollector.recordStartSearch();

                    // Devices still on screen count as a found result for this new search.
                    if (mBleDeviceList != null && !mBleDeviceList.isEmpty()) {
                        bluetoothSearchCollector.recordSearchSomething();
                    }
                }
            }
        } else if (hasPermission) {
            // No devices yet, so this is a full restart with the searching panel and a fresh
            // timer.
            startScanBle();
        } else {
            // A missing prerequisite is prompted for only on the first resume. Missing scan
            // permission takes priority over an off adapter. Missing location permission or
            // service gets no dialog here; stopScanBle just shows the open-Bluetooth panel.
            if (mIsFirstPermissionTip) {
                if (!PermissionUtil.isHasBlueToothScanPermission(this)) {
                    showMultiBleDialog();
                } else if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                    showOpenBleDialog();
                }
            }
            stopScanBle();
        }
        mIsFirstPermissionTip = false;

        // 记录页面停留起始时间
        mStartTime = System.currentTimeMillis();
        hasUploadBluetoothSearchLog = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stay time in whole seconds by integer division: 95,400 ms gives 95.
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("0001/1/1", (System.currentTimeMillis() - mStartTime) / 1000);

        // Cancelling here keeps the timeout panel and the two-second hint from firing while the
        // page is in the background.
        mScanTimer.cancel();

        BluetoothAdapter bluetoothAdapter = mBluetoothAdapter;
        // Stops only when the adapter is on, the scan permission is held and a scan is running.
        // onResume starts it again.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()
                && PermissionUtil.isHasBlueToothScanPermission(this)
                && BLEScanController.getInstance(this).isScanning()) {
            BLEScanController.getInstance(this).stopScan();
        }
    }

    @Override
    protected void onDestroy() {
        // Uploads the search log if nothing was uploaded since the last resume. No new logger is
        // made because the page is going away.
        if (!hasUploadBluetoothSearchLog) {
            uploadBluetoothSearchLog(false, null, false);
        }

        // onStop already unregistered the receiver; only the reference is dropped here.
        if (mBleReceiver != null) {
            mBleReceiver = null;
        }

        if (mGPSUtil != null) {
            mGPSUtil = null;
        }

        if (mGpsListener != null) {
            mGpsListener = null;
        }

        // Each dialog still showing is dismissed before the activity is destroyed, because a
        // dialog left open on a destroyed activity leaks its window.
        if (mRequestLocationDialog != null) {
            if (mRequestLocationDialog.isShowing()) {
                mRequestLocationDialog.dismiss();
            }
            mRequestLocationDialog = null;
        }

        if (mLocationManagerDialog != null) {
            if (mLocationManagerDialog.isShowing()) {
                mLocationManagerDialog.dismiss();
            }
            mLocationManagerDialog = null;
        }

        if (mOpenLocationDialog != null) {
            if (mOpenLocationDialog.isShowing()) {
                mOpenLocationDialog.dismiss();
            }
            mOpenLocationDialog = null;
        }

        if (mRequestBleDialog != null) {
            if (mRequestBleDialog.isShowing()) {
                mRequestBleDialog.dismiss();
            }
            mRequestBleDialog = null;
        }

        if (mBleManagerDialog != null) {
            if (mBleManagerDialog.isShowing()) {
                mBleManagerDialog.dismiss();
            }
            mBleManagerDialog = null;
        }

        if (mOpenBleDialog != null) {
            if (mOpenBleDialog.isShowing()) {
                mOpenBleDialog.dismiss();
            }
            mOpenBleDialog = null;
        }

        if (mExitDialog != null) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }

        // Releases the shared scan controller first, then drops the callback reference.
        BLEScanController.getInstance(this).release();
        mScanCallback = null;

        super.onDestroy();
    }

    private void initView() {
        // Starts in the searching panel and hides the other three, so only one panel shows.
        setODMColor(mBinding.getRoot());
        bindSearchView();
        unBindOpenBleView();
        unBindSearchResultView();
        unBindSearchTimeoutView();

        // Cancel records the exit click, then goes through onBackPressed, which asks for
        // confirmation instead of finishing.
        mBinding.cancelTv.setOnClickListener(v -> {
            if (bluetoothSearchCollector != null) {
                bluetoothSearchCollector.recordExistClick();
            }

            onBackPressed();
        });
        mBinding.questionIv.setOnClickListener(this::gotoHelp);
        mBinding.scanDeviceSearchResultRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept in mAdapter. The scan callback, the timer and onResume read its item
        // count to choose sounds, the bottom-sheet height and whether to rescan.
        mBinding.scanDeviceSearchResultRv.setAdapter(mAdapter = new BleDeviceRecyclerAdapter(this));

        mBinding.otherAddWayRv.setLayoutManager(new LinearLayoutManager(this));
        // Five alternative add methods, shown in this order. Each entry carries an AddWay value,
        // which the click handler below maps to an addWayOf method.
        List<DevAddWayInfo> addWayList = new ArrayList<>();
        addWayList.add(new DevAddWayInfo(R.mipmap.add_method_scan,
                getSourceString(SrcStringManager.SRC_add_scan_add),
                getSourceString(SrcStringManager.SRC_add_scan_device_code), DevAddWayInfo.AddWay.SCAN));
        addWayList.add(new DevAddWayInfo(R.mipmap.add_method_qrcode,
                getSourceString(SrcStringManager.SRC_add_scan_code_camera),
                getSourceString(SrcStringManager.SRC_add_scan_code_camera_describe), DevAddWayInfo.AddWay.QRCODE));
        addWayList.add(new DevAddWayInfo(R.mipmap.add_method_wlan,
                getSourceString(SrcStringManager.SRC_add_hotspot_camera),
                getSourceString(SrcStringManager.SRC_add_hotspot_camera_describe), DevAddWayInfo.AddWay.WLAN));
        addWayList.add(new DevAddWayInfo(R.mipmap.add_method_id,
                getSourceString(SrcStringManager.SRC_add_camera_ID),
                getSourceString(SrcStringManager.SRC_add_enter_device_ID), DevAddWayInfo.AddWay.ID));
        addWayList.add(new DevAddWayInfo(R.mipmap.add_method_lan,
                getSourceString(SrcStringManager.SRC_scan_LAN),
                getSourceString(SrcStringManager.SRC_add_scan_LAN_describe), DevAddWayInfo.AddWay.LAN));
        mBinding.otherAddWayRv.setAdapter(new OtherAddWayRecyclerAdapter(this, addWayList, info -> {
            switch (info.getWay()) {
                case SCAN:
                    addWayOfScan();
                    break;
                case QRCODE:
                    addWayOfQrcode();
                    break;
                case WLAN:
                    addWayOfWlan();
                    break;
                case ID:
                    addWayOfID();
                    break;
                case LAN:
                    addWayOfLan();
                    break;
                default:
                    break;
            }
        }));

        // Picking a scanned device builds setup info from its advertised name as parsed by
        // CodeExtra. It then opens the next step and finishes this page.
        mAdapter.setListener((info, position) -> {
            DeviceSetupInfo setupInfo = new DeviceSetupInfo();
            CodeExtra codeExtra = new CodeExtra(info.getDeviceName());
            setupInfo.setCodeExtra(codeExtra);
            // The id comes from the parsed name, not from the scan record.
            setupInfo.setEseeId(codeExtra.getEseeId());
            setupInfo.setUseBluePair(true);
            setupInfo.setChannelCount(1);
            setupInfo.setDevicePassword("");
            setupInfo.setDeviceUser("admin");
            setupInfo.setType(DeviceSetupType.QR);
            // Carries the latest sequence number for this name; scanResult overwrites it when the
            // same name is seen again.
            setupInfo.setBleScanSeq(info.getSeq());

            // Reuses a restored add-device log collector if there is one, otherwise starts an
            // AddDeviceLogV3, and records the device code on it.
            AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
            if (null == collector) {
                collector = new AddDeviceLogV3();
            }
            // 记录设备code
            collector.code(info.getDeviceName());

            Class<?> configWifiClz;
            JALog.i("ADD_DEVICE", "onItemClick" + info.getDeviceType());
            // 1 marks this add path; the same value also goes into the intent extra below.
            setupInfo.setAddDeviceWayFrom(1);

            // Device type 55 goes to X35SelectConnectActivity, 68 to X35DevPowerOnActivity, and
            // any other type to X35ConfigWifiActivity.
            switch (info.getDeviceType()) {
                case 55:
                    configWifiClz = X35SelectConnectActivity.class;
                    break;
                case 68:
                    configWifiClz = X35DevPowerOnActivity.class;
                    break;
                default:
                    configWifiClz = X35ConfigWifiActivity.class;
                    break;
            }
            Intent configWifiIntent = new Intent();
            configWifiIntent.putExtra("add_device_way_from", 1);
            // 支持4G的设备走确认设备页面
            if (codeExtra.hasAbility4G()) {
                configWifiClz = X35ConfirmScanDeviceActivity.class;
                configWifiIntent.putExtra("bundle_device_setup_info", setupInfo);
                configWifiIntent.putExtra("bundle_id_device_mode", true);
            } else {
                configWifiIntent.putExtra("INTENT_SETUP_INFO", setupInfo);
            }
            configWifiIntent.setComponent(new ComponentName(AddBleDeviceV3Activity.this, configWifiClz));
            AddBleDeviceV3Activity.this.startActivity(configWifiIntent);

            // Finishing removes this page from the back stack, so going back from the next step
            // does not land here.
            finish();
        });

        mBinding.scanDeviceOpenBleOpenTv.setOnClickListener(v -> onOpenBlueToothClick());

    }

    @Override
    public void setODMColor(View view) {
        super.setODMColor(view);
        // The status bar gets a fixed colour after the base colouring is applied.
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#F0F0F5"));
    }

    @Override
    protected void bindBack() {
        // Replaces the base title bar: the back button is hidden and the left slot becomes a
        // Cancel text button.
        findViewById(R.id.common_title_bg_fl).setBackgroundColor(getResources().getColor(R.color.src_c56));

        findViewById(R.id.common_title_back_fl).setVisibility(View.GONE);

        FrameLayout leftFl = findViewById(R.id.common_title_left_fl);
        leftFl.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams flParams = (ViewGroup.MarginLayoutParams) leftFl.getLayoutParams();
        flParams.setMarginStart((int) DisplayUtil.dp2px(this, 11));
        // The slot's current layout width becomes its minimum before it switches to wrap content,
        // so the tap area does not shrink. The 11dp start margin goes in with the same params.
        leftFl.setMinimumWidth(flParams.width);
        leftFl.setMinimumHeight(0);
        flParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        leftFl.setLayoutParams(flParams);
        TextView leftTv = findViewById(R.id.common_title_left_tv);
        leftTv.setTextColor(getResources().getColor(R.color.src_text_c1));
        leftTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        leftTv.setText(SrcStringManager.SRC_cancel);
        // Behaves like cancelTv: logs the exit click, then shows the confirmation dialog.
        leftTv.setOnClickListener(v -> {
            if (bluetoothSearchCollector != null) {
                bluetoothSearchCollector.recordExistClick();
            }

            onBackPressed();
        });
        ViewGroup.MarginLayoutParams tvParams = (ViewGroup.MarginLayoutParams) leftTv.getLayoutParams();
        tvParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        leftTv.setLayoutParams(tvParams);
    }

    private void initData() {
        // Handles permission results for request codes 102 (location) and 108 (Bluetooth) as
        // no-remind, agree or reject. onRequestPermissionsResult forwards only those codes here.
        mPermissionDetector = new PermissionDetector();
        mPermissionDetector.setDetectListener(new PermissionDetector.DetectListener() {
            @Override
            public void onNoRemind(int request) {
                // The no-remind flag is cached first. showMultiLocationDialog and
                // showMultiBleDialog read it and so open the manager dialog, which leads to the
                // app permission page instead of another system request.
                if (102 == request) {
                    HabitCache.cacheLocationPermissionNotTip();
                    showMultiLocationDialog();
                } else if (108 == request) {
                    HabitCache.cacheBlePermissionNotTip();
                    showMultiBleDialog();
                }
            }

            @Override
            public void onAgree(int request) {
                // With location granted, this clears the flag, starts listening for provider
                // changes and prompts to turn location on if it is off. It does not start
                // scanning.
                if (102 == request) {
                    HabitCache.clearLocationPermissionNotTip();
                    initGpsListener();
                    if (!GPSUtil.isEnabled(AddBleDeviceV3Activity.this)) {
                        showOpenLocationDialog();
                    }
                } else if (108 == request) {
                    // With Bluetooth permission granted, the next item checked is whether the
                    // adapter is on.
                    HabitCache.clearBlePermissionNotTip();
                    if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                        showOpenBleDialog();
                    }
                }
            }

            @Override
            public void onReject(int request) {
                if (102 == request) {
                    // 用户勾选了不再提示
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        HabitCache.cacheLocationPermissionNotTip();
                    }
                } else if (108 == request) {
                    // 用户勾选了不再提示
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && !shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)) {
                        HabitCache.cacheBlePermissionNotTip();
                    }
                }
            }
        });

        // 计时器10秒
        mScanTimer = new CountDownTimer(10000L, 1000) {
            @Override
            public void onTick(long l) {
                // Elapsed whole seconds: 9,999 ms remaining gives 10 - 10 = 0, 8,999 ms gives 1,
                // and 7,999 ms gives 2.
                mCurrentScanTime = 10 - (long) Math.ceil(l / 1000f);

                // 如果过了2秒还没扫描到设备，播放一次提示音
                if (mCurrentScanTime == 2 && mAdapter != null && mAdapter.getItemCount() == 0) {
                    playNotFoundBleSoundOfTwoSecond();
                }
            }

            @Override
            public void onFinish() {
                // On timeout, switches to the timeout panel and plays the not-found sound.
                unBindSearchView();
                unBindOpenBleView();
                unBindSearchResultView();
                bindSearchTimeoutView();
                playNotFoundBleSound();
            }
        };

        // mBluetoothAdapter stays null if the system returns no BluetoothManager.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }

        mScanCallback = new BLEScanController.OnScanCallback() {

            @Override
            public void scanResult(BLEScanController.ScanInfo info) {
                // Drops results once the page is finishing or the adapter is off. A null adapter
                // does not block them.
                if (isFinishing() || mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                    JALog.i("ADD_DEVICE", "finish or blue not open");
                    return;
                }
                if (info == null) {
                    return;
                }
                JALog.i("ADD_DEVICE", "scanResult " + info.getDeviceId());
                // 已添加且支持蓝牙配网的设备不显示
                if (DeviceListManager.getDefault().findDevice(info.getDeviceId()) != null) {
                    JALog.i("ADD_DEVICE", "device already added " + info.getDeviceId());
                    CodeExtra codeExtra = new CodeExtra(info.getDeviceName());
                    if (codeExtra.isBleExtraCode()
                            && codeExtra.hasAbility4G()
                            && codeExtra.hasAbilityBleMatch()) {
                        JALog.i("ADD_DEVICE", "device support configure with bluetooth " + info.getDeviceId());
                        return;
                    }
                }
                // 已有设备不再添加
                for (BLEScanController.ScanInfo scanInfo : mBleDeviceList) {
                    if (TextUtils.equals(scanInfo.getDeviceName(), info.getDeviceName())) {
                        if (scanInfo.getSeq() != info.getSeq()) {
                            scanInfo.setSeq(info.getSeq());
                        }
                        return;
                    }
                }

                // A new device stops the countdown, so the timeout panel does not appear once the
                // list has an entry.
                if (mScanTimer != null) {
                    mScanTimer.cancel();
                }

                // 只有搜索到第一个器件时播放声音
                if (mCurrentScanTime <= 2 && mAdapter.getItemCount() == 0 && !isPlayingSound()) {
                    playFoundScanBleSound();
                }

                // On the first entry, the bottom sheet collapses if it was expanded and its peek
                // height is reset to 200dp with animation.
                if (mAdapter.getItemCount() == 0) {
                    BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(mBinding.nestedScrollView);
                    if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }

                    behavior.setPeekHeight((int) DisplayUtil.dp2px(AddBleDeviceV3Activity.this, 200), true);
                }

                mBleDeviceList.add(info);
                // The whole list is passed to the adapter after each addition.
                mAdapter.updateList(mBleDeviceList);
                // Starts the spinner; later calls leave the running animator alone.
                showLoadingView();

                unBindSearchView();
                unBindOpenBleView();
                bindSearchResultView();
                unBindSearchTimeoutView();

                if (bluetoothSearchCollector != null) {
                    bluetoothSearchCollector.recordSearchSomething();
                }
            }

            @Override
            public void scanFailed(int errorCode) {
                // do nothing
            }
        };

        mBleReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing state extra reads as 0, which matches no case and is ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        // When the adapter goes off, scanning stops and the open-Bluetooth panel
                        // shows, which also clears the list.
                        stopScanBle();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                    // During TURNING_ON, isEnabled is still false, so this check fails and the
                    // else branch shows the open-Bluetooth panel. The later STATE_ON broadcast
                    // passes the check and starts the scan.
                    case BluetoothAdapter.STATE_ON:
                        // 判断权限绑定蓝牙界面
                        if (PermissionUtil.isHasLocationPermission(AddBleDeviceV3Activity.this)
                                && GPSUtil.isEnabled(AddBleDeviceV3Activity.this)
                                && PermissionUtil.isHasBlueToothScanPermission(AddBleDeviceV3Activity.this)
                                && mBluetoothAdapter != null
                                && mBluetoothAdapter.isEnabled()) {
                            startScanBle();
                        } else {
                            stopScanBle();
                            // Missing items are prompted for in this order: scan permission,
                            // location permission, location service. An adapter that is still off
                            // gets no dialog here.
                            if (!PermissionUtil.isHasBlueToothScanPermission(AddBleDeviceV3Activity.this)) {
                                showMultiBleDialog();
                            } else if (!PermissionUtil.isHasLocationPermission(AddBleDeviceV3Activity.this)) {
                                showMultiLocationDialog();
                            } else if (!GPSUtil.isEnabled(AddBleDeviceV3Activity.this)) {
                                showOpenLocationDialog();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

        };

        mGpsListener = new GPSUtil.GpsListener() {
            @Override
            public void onProviderEnabled() {
                // Recorded before dismissing, so the follow-up prompts appear only when the
                // location dialog was open when location came on.
                boolean wasOpenLocationShowing = mOpenLocationDialog != null && mOpenLocationDialog.isShowing();
                if (wasOpenLocationShowing) {
                    mOpenLocationDialog.dismiss();
                }

                boolean hasPermission = PermissionUtil.isHasLocationPermission(AddBleDeviceV3Activity.this)
                        && GPSUtil.isEnabled(AddBleDeviceV3Activity.this)
                        && PermissionUtil.isHasBlueToothScanPermission(AddBleDeviceV3Activity.this)
                        && mBluetoothAdapter != null
                        && mBluetoothAdapter.isEnabled();

                if (hasPermission) {
                    startScanBle();
                } else if (wasOpenLocationShowing) {
                    hideOpenLocationDialog();

                    // Checks the next missing item in this order: scan permission, location
                    // permission, adapter state.
                    if (!PermissionUtil.isHasBlueToothScanPermission(AddBleDeviceV3Activity.this)) {
                        showMultiBleDialog();
                    } else if (!PermissionUtil.isHasLocationPermission(AddBleDeviceV3Activity.this)) {
                        showMultiLocationDialog();
                    } else if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                        showOpenBleDialog();
                    }
                }
            }

            @Override
            public void onProviderDisabled() {
                // Turning the location service off stops the scan and shows the open-Bluetooth
                // panel.
                stopScanBle();
            }
        };

        AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
        if (null == collector) {
            collector = new AddDeviceLogV3();
        }
    }

    private void initGpsListener() {
        // GPSUtil is created on first need and then reused; the listener is added on every call.
        if (PermissionUtil.isHasLocationPermission(this)) {
            if (mGPSUtil == null) {
                mGPSUtil = new GPSUtil(this);
            }

            mGPSUtil.addGpsListener(mGpsListener);
        }
    }

    private void gotoHelp(View v) {
        // Uploads the current search log and starts a new logger, so events after returning from
        // help go into a fresh one.
        uploadBluetoothSearchLog(true, null, false);
        RouterUtil.build("/ModuleDevice/X35DevAddHelpH5Activity")
                .withString("dev_add_help_entrance_type", X35DevAddHelpH5Activity.DEV_ADD_HELP_TYPE_ADD_HELP)
                .navigation();
    }

    private void showLoadingView() {
        mBinding.loadingIv.setVisibility(View.VISIBLE);
        if (mLoadingAnimator == null) {
            // One full turn every 3 seconds, repeated until hideLoadingView cancels it and clears
            // the field.
            mLoadingAnimator = ObjectAnimator.ofFloat(mBinding.loadingIv, "rotation",
                    0, 360);
            mLoadingAnimator.setDuration(3000);
            mLoadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            mLoadingAnimator.start();
        }
    }

    private void hideLoadingView() {
        mBinding.loadingIv.setVisibility(View.GONE);
        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
            mLoadingAnimator = null;
        }
    }

    private void bindSearchView() {
        // Each bind and unBind returns early when its panel is already in that state, so repeated
        // calls from scan results or lifecycle methods do nothing extra.
        if (mBinding.scanDeviceSearchCl.getVisibility() == View.VISIBLE) {
            return;
        }

        // Weight 1 lets the search container fill the remaining space; only the timeout panel sets
        // it to 0.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBinding.searchContainerFl.getLayoutParams();
        params.weight = 1;
        mBinding.searchContainerFl.setLayoutParams(params);

        mBinding.scanDeviceSearchCl.setVisibility(View.VISIBLE);
        mBinding.scanDeviceContentTv.setText(getSourceString(R.string.adddevice_auto_discover));
        Glide.with(this).asGif().load(R.mipmap.open_bluetooth_animation)
                .into(mBinding.scanDeviceSearchGifIv);

        BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(mBinding.nestedScrollView);
        // Peek height of 200dp, animated; the found and open-Bluetooth paths use the same value.
        behavior.setPeekHeight((int) DisplayUtil.dp2px(this, 200), true);
    }

    private void unBindSearchView() {
        if (mBinding.scanDeviceSearchCl.getVisibility() == View.GONE) {
            return;
        }

        mBinding.scanDeviceSearchCl.setVisibility(View.GONE);
    }

    private void bindOpenBleView() {
        if (mBinding.scanDeviceOpenBleCl.getVisibility() == View.VISIBLE) {
            return;
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBinding.searchContainerFl.getLayoutParams();
        params.weight = 1;
        mBinding.searchContainerFl.setLayoutParams(params);

        mBinding.scanDeviceOpenBleCl.setVisibility(View.VISIBLE);
        mBinding.scanDeviceContentTv.setText("");

        // Showing the open-Bluetooth panel drops all listed devices. A later scan starts from an
        // empty list, and onResume takes the full-restart path.
        mBleDeviceList.clear();
        mAdapter.updateList(mBleDeviceList);

        BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(mBinding.nestedScrollView);
        behavior.setPeekHeight((int) DisplayUtil.dp2px(this, 200), true);
    }

    private void unBindOpenBleView() {
        if (mBinding.scanDeviceOpenBleCl.getVisibility() == View.GONE) {
            return;
        }

        mBinding.scanDeviceOpenBleCl.setVisibility(View.GONE);
    }

    private void bindSearchResultView() {
        if (mBinding.scanDeviceSearchResultCl.getVisibility() == View.VISIBLE) {
            return;
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBinding.searchContainerFl.getLayoutParams();
        params.weight = 1;
        mBinding.searchContainerFl.setLayoutParams(params);

        mBinding.scanDeviceSearchResultCl.setVisibility(View.VISIBLE);
        // Leaves the peek height alone; scanResult sets it when the first entry arrives.
        mBinding.scanDeviceContentTv.setText(getSourceString(SrcStringManager.SRC_add_device_found));
    }

    private void unBindSearchResultView() {
        if (mBinding.scanDeviceSearchResultCl.getVisibility() == View.GONE) {
            return;
        }

        mBinding.scanDeviceSearchResultCl.setVisibility(View.GONE);
    }

    private void bindSearchTimeoutView() {
        if (mBinding.scanDeviceSearchTimeoutCl.getVisibility() == View.VISIBLE) {
            return;
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBinding.searchContainerFl.getLayoutParams();
        // Weight 0 so the container takes only its content height, which the peek calculation
        // below relies on.
        params.weight = 0;
        mBinding.searchContainerFl.setLayoutParams(params);

        mBinding.scanDeviceSearchTimeoutCl.setVisibility(View.VISIBLE);
        Glide.with(this).asGif().load(R.mipmap.open_bluetooth_animation)
                .into(mBinding.scanDeviceSearchTimeoutGifIv);

        // Posted so it runs after layout, once heights and tops are measured; before layout they
        // read as 0.
        mBinding.scanDeviceSearchTimeoutCl.post(() -> {
            if (isFinishing()) {
                return;
            }
            // Peek height is what remains of the root after these views. For example: root 2000,
            // title 60 high at top 40, content 50 high at 120, timeout panel 600 high at 200 gives
            // 2000-60-40-50-120-200-600 = 930 px.
            int height = mBinding.rootCl.getHeight()
                    - mBinding.scanDeviceItemTitleTv.getHeight()
                    - mBinding.scanDeviceItemTitleTv.getTop()
                    - mBinding.scanDeviceContentTv.getHeight()
                    - mBinding.scanDeviceContentTv.getTop()
                    - mBinding.scanDeviceSearchTimeoutCl.getTop()
                    - mBinding.scanDeviceSearchTimeoutCl.getHeight();
            BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(mBinding.nestedScrollView);
            behavior.setPeekHeight(height, true);
        });

        // Only the reset-way part of the tip can be tapped. Tapping it uploads the log with the
        // reset flag and opens the reset guide.
        mBinding.scanDeviceContentTv.setText(getSourceString(R.string.device_no_found));

        SpanText resetDeviceGuideText = new SpanText(getSourceString(R.string.addDevice_reset));
        resetDeviceGuideText.setSpanText(getSourceString(R.string.addDevice_reset_way));
        resetDeviceGuideText.setClickableUnderline(getResources().getColor(R.color.src_c1), view -> {
            uploadBluetoothSearchLog(true, null, true);
            Intent intent = new Intent(this, ResetDeviceGuideActivity.class);
            startActivity(intent);
        });

        // LinkMovementMethod is needed for the clickable span to get taps; the transparent
        // highlight removes the tap background.
        mBinding.scanDeviceSearchTimeoutTip2Tv.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.scanDeviceSearchTimeoutTip2Tv.setHighlightColor(getResources().getColor(R.color.src_trans));
        mBinding.scanDeviceSearchTimeoutTip2Tv.setText(resetDeviceGuideText);
    }

    private void unBindSearchTimeoutView() {
        if (mBinding.scanDeviceSearchTimeoutCl.getVisibility() == View.GONE) {
            return;
        }

        mBinding.scanDeviceSearchTimeoutCl.setVisibility(View.GONE);
    }

    public void onOpenBlueToothClick() {
        // Checks in this order: scan permission, adapter, location permission, location service.
        // It shows the dialog for the first missing item and scans only when none is missing.
        if (!PermissionUtil.isHasBlueToothScanPermission(this)) {
            showMultiBleDialog();
        } else if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            showOpenBleDialog();
        } else if (!PermissionUtil.isHasLocationPermission(this)) {
            showMultiLocationDialog();
        } else if (!GPSUtil.isEnabled(this)) {
            showOpenLocationDialog();
        } else {
            startScanBle();
        }
    }

    private void startScanBle() {
        // Closes all six prompt dialogs, since every caller has already checked all prerequisites.
        hideRequestLocationDialog();
        hideLocationManagerDialog();
        hideOpenLocationDialog();
        hideRequestBleDialog();
        hideBleManagerDialog();
        hideOpenBleDialog();

        bindSearchView();
        unBindSearchResultView();
        unBindOpenBleView();
        unBindSearchTimeoutView();
        // Clears the elapsed counter and any queued sound, so the two-second hints count from this
        // start.
        resetTimerSound();

        mScanTimer.start();

        // Asks the controller to scan only when it is idle, so the search log records one start
        // per real scan.
        if (!BLEScanController.getInstance(this).isScanning()) {
            BLEScanController.getInstance(this).startScan(mScanCallback);

            if (bluetoothSearchCollector != null) {
                bluetoothSearchCollector.recordStartSearch();

                // Devices already in the list count as a found result for the new search.
                if (mBleDeviceList != null && !mBleDeviceList.isEmpty()) {
                    bluetoothSearchCollector.recordSearchSomething();
                }
            }
        }
    }

    private void stopScanBle() {
        // Stops the spinner, shows the open-Bluetooth panel (which clears the list), cancels the
        // timer and sounds, and stops any running scan.
        hideLoadingView();
        unBindSearchView();
        bindOpenBleView();
        unBindSearchResultView();
        unBindSearchTimeoutView();

        mScanTimer.cancel();
        resetTimerSound();

        if (BLEScanController.getInstance(this).isScanning()) {
            BLEScanController.getInstance(this).stopScan();
        }
    }

    private void addWayOfScan() {
        // A loading dialog covers the wait for SmartScanUtil.routeHelper; the callback dismisses
        // it before routing.
        if (mLoadingDialog == null) {
            mLoadingDialog = new X35LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

        // Each alternative add path uploads the search log with its own add-type label and starts
        // a new logger.
        uploadBluetoothSearchLog(true, "扫一扫添加", false);
        SmartScanUtil.routeHelper(this, success -> {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }

            // If getNavRightItem() returns 2, CodeScanActivity opens. Otherwise the static
            // ListConstants.ODM_BLE_NEARBY_SCAN_STYLE flag is set and SmartScanActivity opens
            // through the router.
            if (JAODMManager.mJAODMManager.getJaIndex().getMyDevice().getNavRightItem() == 2) {
                Intent intent = new Intent(this, CodeScanActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                ListConstants.ODM_BLE_NEARBY_SCAN_STYLE = true;
                RouterUtil.build("/ModuleDevice/SmartScanActivity")
                        .withBoolean("otherAddWay", false)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation(this);
            }
        });
    }

    private void addWayOfQrcode() {
        uploadBluetoothSearchLog(true, "摄像机扫码添加", false);
        // Setup info for this path: empty id, one channel, type 0, user admin, empty password,
        // serial JAB. Way-from 3 goes on both the info and the intent.
        DeviceSetupInfo setupInfo = new DeviceSetupInfo();
        setupInfo.setEseeId("");
        setupInfo.setChannelCount(1);
        setupInfo.setDeviceType(0);
        setupInfo.setDeviceUser("admin");
        setupInfo.setDevicePassword("");
        setupInfo.setSerialId("JAB");
        setupInfo.setAddDeviceWayFrom(3);

        Intent intent = new Intent(this, DevPowerOnGuideActivity.class);
        intent.putExtra("INTENT_SETUP_INFO", setupInfo);
        intent.putExtra("add_device_way_from", 3);
        this.startActivity(intent);
    }

    private void addWayOfWlan() {
        uploadBluetoothSearchLog(true, "摄像机热点添加", false);
        // Same defaults as the QR-code path, but with no serial id and with way-from 4.
        DeviceSetupInfo setupInfo = new DeviceSetupInfo();
        setupInfo.setEseeId("");
        setupInfo.setChannelCount(1);
        setupInfo.setDeviceType(0);
        setupInfo.setDeviceUser("admin");
        setupInfo.setDevicePassword("");
        setupInfo.setAddDeviceWayFrom(4);

        Intent intent = new Intent(this, DevPowerOnGuideActivity.class);
        intent.putExtra("INTENT_SETUP_INFO", setupInfo);
        intent.putExtra("add_device_way_from", 4);
        this.startActivity(intent);
    }

    private void addWayOfID() {
        // Uploads the search log with this path's label, then opens the device-ID entry page as
        // single top.
        uploadBluetoothSearchLog(true, "摄像机ID添加", false);
        Intent intent = new Intent(this, AddIDDeviceActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
    }

    private void addWayOfLan() {
        uploadBluetoothSearchLog(true, "局域网扫描添加", false);
        Intent intent = new Intent(this, AddLanDeviceActivityV2.class);
        this.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only request codes 102 and 108 with a non-empty result array go to the detector. An
        // empty array, which the platform can deliver when a request is interrupted, falls through
        // to super.
        if (mPermissionDetector != null && grantResults.length > 0
                && (102 == requestCode || 108 == requestCode)) {
            mPermissionDetector.onRequestPermissionsResult(requestCode, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Location dialogs: the request dialog asks for the permission, the manager dialog leads to
     * the app permission page, and the open dialog leads to location settings. Each is created on
     * first use and reused.
     */
    private X35OpenFunctionDialog mRequestLocationDialog;
    private X35PermissionManagerDialog mLocationManagerDialog;
    private X35OpenFunctionDialog mOpenLocationDialog;
    private void showMultiLocationDialog() {
        // The cached no-remind flag picks the dialog: when it is set, the manager dialog opens
        // instead of another system request.
        if (HabitCache.isLocationPermissionNotTip()) {
            showLocationManagerDialog();
        } else {
            showRequestLocationDialog();
        }
    }

    private void showRequestLocationDialog() {
        if (mRequestLocationDialog == null) {
            mRequestLocationDialog = new X35OpenFunctionDialog(this);
            mRequestLocationDialog.setClickListener(new X35OpenFunctionDialog.ClickListener() {
                @Override
                public void cancel() {
                    hideRequestLocationDialog();
                }

                @Override
                public void confirm() {
                    // The system request goes out first, then the detector is told which code is
                    // pending so it can sort the result.
                    hideRequestLocationDialog();
                    requestPermissions(PermissionManager.PERMISSION_LOCATION, 102);
                    mPermissionDetector.requestPermission(102);
                }
            });
        }
        if (!mRequestLocationDialog.isShowing()) {
            mRequestLocationDialog.show();
        }
        // The texts are set on every call, after show.
        mRequestLocationDialog.setTitle(getSourceString(SrcStringManager.SRC_add_open_location_permission));
        mRequestLocationDialog.setContent(getSourceString(SrcStringManager.SRC_add_turnon_location_application));
        mRequestLocationDialog.setFunctionIcon(R.mipmap.permission_ic_location);
        mRequestLocationDialog.setRightNormal(getSourceString(SrcStringManager.SRC_open));
    }

    private void hideRequestLocationDialog() {
        if (mRequestLocationDialog != null && mRequestLocationDialog.isShowing()) {
            mRequestLocationDialog.dismiss();
        }
    }

    private void showOpenLocationDialog() {
        if (mOpenLocationDialog == null) {
            mOpenLocationDialog = new X35OpenFunctionDialog(this);
            mOpenLocationDialog.setClickListener(new X35OpenFunctionDialog.ClickListener() {
                @Override
                public void cancel() {
                    hideOpenLocationDialog();
                }

                @Override
                public void confirm() {
                    hideOpenLocationDialog();
                    // Opens the system location settings; onProviderEnabled picks up the change
                    // when location is turned on.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
        }
        if (!mOpenLocationDialog.isShowing()) {
            mOpenLocationDialog.show();
        }
        mOpenLocationDialog.setTitle(getSourceString(SrcStringManager.SRC_add_open_positioning));
        mOpenLocationDialog.setContent(getSourceString(SrcStringManager.SRC_add_location_turned_off),
                getSourceString(SrcStringManager.SRC_add_turnon_location_application));
        mOpenLocationDialog.setFunctionIcon(R.mipmap.permission_ic_location);
        mOpenLocationDialog.setRightNormal(getSourceString(SrcStringManager.SRC_open));
    }

    private void hideOpenLocationDialog() {
        if (mOpenLocationDialog != null && mOpenLocationDialog.isShowing()) {
            mOpenLocationDialog.dismiss();
        }
    }

    private void showLocationManagerDialog() {
        if (mLocationManagerDialog == null) {
            mLocationManagerDialog = new X35PermissionManagerDialog(this);
            mLocationManagerDialog.setClickListener(new X35PermissionManagerDialog.ClickListener() {
                @Override
                public void cancel() {
                    hideLocationManagerDialog();
                }

                @Override
                public void confirm() {
                    hideLocationManagerDialog();
                    // Opens the app permission page; a grant made there is picked up in onResume,
                    // which clears the no-remind flag.
                    PermissionUtil.gotoPermissionPage(AddBleDeviceV3Activity.this);
                }
            });
        }
        if (!mLocationManagerDialog.isShowing()) {
            mLocationManagerDialog.show();
        }
        mLocationManagerDialog.setTitle(getSourceString(SrcStringManager.SRC_add_authorize_location_informa));
        mLocationManagerDialog.setContent(getSourceString(SrcStringManager.SRC_add_loca_informa_permiss_allow));
        mLocationManagerDialog.setSubContentLeft(getSourceString(SrcStringManager.SRC_add_location_informa));
        mLocationManagerDialog.setSubContentRight(getSourceString(SrcStringManager.SRC_add_location_informa));
        mLocationManagerDialog.setDescription(getSourceString(SrcStringManager.SRC_add_lacks_Bluetooth_permissions));
    }

    private void hideLocationManagerDialog() {
        if (mLocationManagerDialog != null && mLocationManagerDialog.isShowing()) {
            mLocationManagerDialog.dismiss();
        }
    }

    private X35OpenFunctionDialog mRequestBleDialog;
    private X35PermissionManagerDialog mBleManagerDialog;
    private X35OpenFunctionDialog mOpenBleDialog;
    /**
     * Whole seconds elapsed in the current scan window, written by the timer and reset to 0 by
     * resetTimerSound.
     */
    private long mCurrentScanTime;
    /**
     * 蓝牙权限
     */
    private void showMultiBleDialog() {
        // Makes the same choice as showMultiLocationDialog, using the Bluetooth no-remind flag.
        if (HabitCache.isBlePermissionNotTip()) {
            showBleManagerDialog();
        } else {
            showRequestBleDialog();
        }
    }

    private void showRequestBleDialog() {
        if (mRequestBleDialog == null) {
            mRequestBleDialog = new X35OpenFunctionDialog(this);
            mRequestBleDialog.setClickListener(new X35OpenFunctionDialog.ClickListener() {
                @Override
                public void cancel() {
                    hideRequestBleDialog();
                }

                @Override
                public void confirm() {
                    hideRequestBleDialog();
                    // Requests code 108 and registers it with the detector, as the location
                    // request does with 102.
                    requestPermissions(PermissionManager.PERMISSION_BLUETOOTH_OPERATE, 108);
                    mPermissionDetector.requestPermission(108);
                }
            });
        }
        if (!mRequestBleDialog.isShowing()) {
            mRequestBleDialog.show();
        }
        mRequestBleDialog.setTitle(getSourceString(SrcStringManager.SRC_add_turnon_bluetooth_permission));
        mRequestBleDialog.setContent(getSourceString(SrcStringManager.SRC_add_Bluetooth_permission_needs));
        mRequestBleDialog.setFunctionIcon(R.mipmap.permission_ic_bluetooth);
        mRequestBleDialog.setRightNormal(getSourceString(SrcStringManager.SRC_open));
    }

    private void hideRequestBleDialog() {
        if (mRequestBleDialog != null && mRequestBleDialog.isShowing()) {
            mRequestBleDialog.dismiss();
        }
    }

    private void showBleManagerDialog() {
        if (mBleManagerDialog == null) {
            mBleManagerDialog = new X35PermissionManagerDialog(this);
            mBleManagerDialog.setClickListener(new X35PermissionManagerDialog.ClickListener() {
                @Override
                public void cancel() {
                    hideBleManagerDialog();
                }

                @Override
                public void confirm() {
                    hideBleManagerDialog();
                    PermissionUtil.gotoPermissionPage(AddBleDeviceV3Activity.this);
                }
            });
        }
        if (!mBleManagerDialog.isShowing()) {
            mBleManagerDialog.show();
        }
        mBleManagerDialog.setTitle(getSourceString(SrcStringManager.SRC_add_turnon_nearby_devices));
        mBleManagerDialog.setContent(getSourceString(SrcStringManager.SRC_add_find_nearby_allow));
        mBleManagerDialog.setSubContentLeft(getSourceString(SrcStringManager.SRC_add_nearby_devices));
        mBleManagerDialog.setSubContentRight(getSourceString(SrcStringManager.SRC_add_nearby_devices));
        mBleManagerDialog.setDescription(getSourceString(SrcStringManager.SRC_add_enable_nearby_devices));
    }

    private void hideBleManagerDialog() {
        if (mBleManagerDialog != null && mBleManagerDialog.isShowing()) {
            mBleManagerDialog.dismiss();
        }
    }

    private void showOpenBleDialog() {
        if (mOpenBleDialog == null) {
            mOpenBleDialog = new X35OpenFunctionDialog(this);
            mOpenBleDialog.setClickListener(new X35OpenFunctionDialog.ClickListener() {
                @Override
                public void cancel() {
                    hideOpenBleDialog();
                }

                @Override
                public void confirm() {
                    hideOpenBleDialog();
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // Shows the system enable prompt. Once the adapter reports STATE_ON, the state
                    // receiver or the next onResume starts the scan.
                    startActivityForResult(intent, REQUEST_OPEN_BLE);
                }
            });
        }
        if (!mOpenBleDialog.isShowing()) {
            mOpenBleDialog.show();
        }
        mOpenBleDialog.setTitle(getSourceString(SrcStringManager.SRC_add_turn_on_Bluetooth));
        mOpenBleDialog.setContent(getSourceString(SrcStringManager.SRC_add_Bluetooth_off),
                getSourceString(SrcStringManager.SRC_add_turnon_bluetooth_search));
        mOpenBleDialog.setFunctionIcon(R.mipmap.permission_ic_bluetooth);
        mOpenBleDialog.setRightNormal(getSourceString(SrcStringManager.SRC_open));
    }

    private void hideOpenBleDialog() {
        if (mOpenBleDialog != null && mOpenBleDialog.isShowing()) {
            mOpenBleDialog.dismiss();
        }
    }

    /**
     * A single queued sound id, where 0 means nothing is waiting; a newer request replaces an
     * older waiting one.
     */
    private int mWaitSoundResId;
    /**
     * If nothing is playing, the sound starts, and when it finishes any queued id is played
     * through this method and then cleared. If a sound is playing, the id is queued instead. For
     * example, a found sound arriving during the two-second hint waits and plays after it.
     */
    protected synchronized void playAndWaitSound(int soundResId) {
        if (!isPlayingSound()) {
            playSound(soundResId, (mp) -> {
                if (mWaitSoundResId != 0) {
                    playAndWaitSound(mWaitSoundResId);
                    mWaitSoundResId = 0;
                }
            });
        } else {
            if (mWaitSoundResId != soundResId) {
                mWaitSoundResId = soundResId;
            }
        }
    }

    /**
     * 播放蓝牙扫描声音
     */
    protected void playNotFoundBleSoundOfTwoSecond() {
        playAndWaitSound(getSoundIdByRawName("scan_ble_loading"));
    }

    /**
     * 播放搜索到第一台设备的声音
     */
    protected void playFoundScanBleSound() {
        playAndWaitSound(getSoundIdByRawName("ble_device_found"));
    }

    /**
     * 播放没有发现蓝牙设备的声音
     */
    protected void playNotFoundBleSound() {
        playAndWaitSound(getSoundIdByRawName("ble_device_not_found"));
    }

    /**
     * 重置计时器
     */
    private void resetTimerSound() {
        // Zeroes the elapsed counter and the queued id, then calls releaseSound.
        mCurrentScanTime = 0;
        mWaitSoundResId = 0;
        releaseSound();
    }

    /**
     * Fills the logger with status, reset click, add type and the ids of the listed devices,
     * uploads it and drops it; isRecreate decides whether a new logger replaces it. With no logger
     * nothing is uploaded, but a new one is still created when isRecreate is true.
     */
    private void uploadBluetoothSearchLog(boolean isRecreate, String addType, boolean isResetSearchCameraClick) {
        if (bluetoothSearchCollector != null) {
            // Status is set to true only when scan permission is held and the adapter is on;
            // otherwise it is left unset.
            if (PermissionUtil.isHasBlueToothScanPermission(this) && mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                bluetoothSearchCollector.status(true);
            }

            if (isResetSearchCameraClick) {
                bluetoothSearchCollector.recordResetClick();
            }

            bluetoothSearchCollector.addType(addType);

            if (mBleDeviceList != null) {
                List<String> searchDeviceList = new ArrayList<>();
                for (BLEScanController.ScanInfo device : mBleDeviceList) {
                    // Entries without a device id are left out of the uploaded list.
                    if (device != null && !TextUtils.isEmpty(device.getDeviceId())) {
                        searchDeviceList.add(device.getDeviceId());
                    }
                }

                bluetoothSearchCollector.recordSearchDeviceData(searchDeviceList);
            }

            bluetoothSearchCollector.upload();
            bluetoothSearchCollector = null;
            hasUploadBluetoothSearchLog = true;
        }

        if (isRecreate) {
            bluetoothSearchCollector = new BluetoothSearchLogger();
        }
    }

    private CommonTipDialog mExitDialog;
    @Override
    public void onBackPressed() {
        // The exit dialog is built and shown on the first back press; later presses reuse it and
        // show it only if hidden. onBackPressed never calls super, so back only shows this dialog,
        // and confirm calls backToMain.
        if (mExitDialog == null) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            // Back and outside touches do not close it, so the user has to pick a button.
            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_Network_configura_exit_process);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    backToMain(1, false, 0);
                }

                @Override
                public void cancel(View view) {
                }

                @Override
                public void dismiss(boolean confirm) {
                }
            });
            mExitDialog.setContentMargins(30f, 25f, 30f, 25f);
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }
}
