/*
 * Runs the signal check shown while a device is being set up: it plays live video from a temporary
 * device and repeatedly queries that device's Wi-Fi or 4G signal strength. init builds the
 * temporary DeviceWrapper from the setup info in the launching intent, then binds a live player to
 * the GL surface. When the surface is created, playback starts and the first option query runs.
 * Each query result redraws the signal icon and text, uploads a check log, and schedules the next
 * query on the main-thread handler. The cancel, complete and back actions finish the page and
 * upload an exit log.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.bussiness.player.listener.SurfaceCallback;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.databinding.ActivityCheckSignalBinding;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.http.log.collector.CheckSignalExitLogger;
import com.dalvafen.http.log.collector.CheckSignalLogger;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckSignalActivity extends Add2ServerActivity<ActivityCheckSignalBinding> implements SurfaceCallback, OnRenderedFirstFrameListener,
        OnPlayErrorListener {

    /**
     * The only message code posted to mHandler; it lets onResume, onPause and the query listener
     * remove or replace the pending query.
     */
    private static final int OPTION_WHAT = 0x10;

    /**
     * Bound to the main looper, so queries always start on the UI thread. The switch has only a
     * default branch, so every message starts a query whatever its code.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    handlerGotOption();
            }
        }
    };

    /**
     * RENDER: 负责 Surface 呈现画面
     */
    private RenderPipe mRenderPipe;
    /**
     * 播放控制器
     */
    private DevicePlayer mLivePlayer;

    /**
     * Stays null when the intent has no setup info, but initView, initPlayer and the query
     * listener all dereference it, so a setup info extra is required.
     */
    private DeviceWrapper mWrapper;

    /**
     * Set when each query starts; uploadLogger subtracts it from the current time, so it must be
     * set before any log upload.
     */
    private Long signalCheckTimeStart;

    /**
     * Error descriptions for the latest query result; cleared when each result arrives and sent
     * with the check log.
     */
    private List<String> signalMsg;

    /**
     * Signal level labels for the latest result; filled by updateSignal and sent with the check
     * log.
     */
    private List<String> acceSigType;

    /**
     * Stays false until the render surface exists; onResume restarts playback and queries only
     * after that.
     */
    private boolean mSurfaceCreated;

    /**
     * Loading spinner; updateSignal nulls it on the first result, so a later onResume does not
     * spin it again.
     */
    private RotateAnimation mRotateAnimator;

    /**
     * Read by the query listener so that a result arriving while the page is paused schedules no
     * further query.
     */
    private boolean mPaused;

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        // Queues an immediate query to restart polling that onPause stopped; removing first avoids
        // a duplicate poll.
        if (mSurfaceCreated && mHandler != null) {
            mHandler.removeMessages(OPTION_WHAT);
            mHandler.sendEmptyMessage(OPTION_WHAT);
        }
        // Non-null only until the first result, so the spinner comes back only while no signal has
        // been shown yet.
        if (mRotateAnimator != null) {
            mBinding.signalIconIv.startAnimation(mRotateAnimator);
        }
        if (mSurfaceCreated && mLivePlayer != null) {
            startPlay();
        }
    }

    @Override
    protected void onPause() {
        // Set before stopping, so a query already in flight sees it and does not reschedule.
        mPaused = true;
        if (mLivePlayer != null) {
            mLivePlayer.stop();
        }
        if (mHandler != null) {
            mHandler.removeMessages(OPTION_WHAT);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelled and dropped so the icon view no longer holds a running animation.
        if (mRotateAnimator != null) {
            mRotateAnimator.cancel();
            mRotateAnimator = null;
        }
        if (mLivePlayer != null) {
            mLivePlayer.release(true);
        }
        super.onDestroy();
    }

    @Override
    protected ActivityCheckSignalBinding bindView() {
        return ActivityCheckSignalBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void init() {
        super.init();
        setODMColor(null);
        // initData must run first because initView reads mWrapper, which initData creates.
        initData();
        initView();
    }

    private void initData() {
        AddDeviceTracker.getInstance().buildPageTrackerNode("安装设备帮助界面");
        // Both lists start empty here and are refilled on every query result.
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("intent_setup_info");
        acceSigType = new ArrayList<>();
        signalMsg = new ArrayList<>();
        if (mSetupInfo != null) {
            mWrapper = createTempDevice();
        }
    }

    private void initView() {
        mBinding.cancelTv.setOnClickListener(this::onFinishClick);
        mBinding.completeTv.setOnClickListener(this::onFinishClick);
        mBinding.retryTv.setOnClickListener(this::onRetryClick);
        mBinding.signalIconIv.setImageResource(R.mipmap.set_signal_loading);
        // A pivot type of 1 is Animation.RELATIVE_TO_SELF, so the icon turns about its own centre,
        // one full turn per second, forever.
        mRotateAnimator = new RotateAnimation(0f, 360f, 1, 0.5f, 1, 0.5f);
        mRotateAnimator.setDuration(1000);
        mRotateAnimator.setRepeatCount(Animation.INFINITE);
        mRotateAnimator.setFillAfter(false);
        mBinding.signalIconIv.startAnimation(mRotateAnimator);
        mBinding.signalDescTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_Device_signal_checking));
        Drawable drawable = getResources().getDrawable(R.mipmap.cloud_sim_ic_help, null);
        // 设置显示图片的位置
        drawable.setBounds((int)DisplayUtil.dp2px(this,4), 0, (int)DisplayUtil.dp2px(this,19), (int)DisplayUtil.dp2px(this,15));
        ImageSpan span = new ImageSpan(drawable);
        // The trailing space is the character the help icon replaces. For a text of length 3, cs
        // has length 4 and both spans cover index 3 to 4.
        String cs = getSourceString(SrcStringManager.SRC_add_Adjust_angle_red_monitoring_area_PIR) + " ";
        SpannableString spanString = new SpannableString(cs);
        spanString.setSpan(span, cs.length()-1, cs.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The clickable span covers the same character as the icon, so tapping the icon opens the
        // PIR guide.
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(CheckSignalActivity.this, PIRExplainGuideActivity.class));
            }
        }, cs.length()-1, cs.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBinding.pirHelpTv.setText(spanString);
        // LinkMovementMethod is needed for the ClickableSpan to get taps; the transparent
        // highlight hides the tap flash.
        mBinding.pirHelpTv.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.pirHelpTv.setHighlightColor(getResources().getColor(android.R.color.transparent));

        // The PIR hint views are shown only for battery devices and hidden for all others.
        if (mWrapper.isBatteryDev()) {
            mBinding.pirIv.setVisibility(View.VISIBLE);
            mBinding.pirLineIv.setVisibility(View.VISIBLE);
            mBinding.pirHelpTv.setVisibility(View.VISIBLE);
        } else {
            mBinding.pirIv.setVisibility(View.GONE);
            mBinding.pirLineIv.setVisibility(View.GONE);
            mBinding.pirHelpTv.setVisibility(View.GONE);
        }

        initPlayer();
    }

    /**
     * Used by cancel, complete and back: finishes the task, then sends the exit log.
     */
    private void onFinishClick(View view) {
        onTaskFinish();
        uploadExitLogger();
    }

    /**
     * The net type is "4G" when the device supports LTE and "Wi-Fi" otherwise. The time is the
     * duration of the current query.
     */
    private void uploadLogger(String status) {
        CheckSignalLogger logger = new CheckSignalLogger();
        if (mWrapper != null) {
            logger.deviceId(mWrapper.getUID());
            logger.deviceType(mWrapper.getDeviceTypeName());
            logger.deviceNetType(mWrapper.getLTE().isSupport() ? "4G" : "Wi-Fi");
        }
        logger.time(System.currentTimeMillis() - signalCheckTimeStart);
        logger.status(status);
        logger.acceSigType(acceSigType);
        logger.signalMsg(signalMsg);
        logger.upload();
    }

    //退出埋点
    private void uploadExitLogger(){
        CheckSignalExitLogger exitLogger = new CheckSignalExitLogger();
        exitLogger.deviceId(mWrapper.getUID());
        exitLogger.deviceType(mWrapper.getDeviceTypeName());
        exitLogger.deviceNetType(mWrapper.getLTE().isSupport() ? "4G" : "Wi-Fi");
        exitLogger.upload();
    }

    /**
     * Restarts playback after a play error showed the retry row.
     */
    private void onRetryClick(View view) {
        startPlay();
    }

    /**
     * Shows the loading text until the first frame or an error arrives. Crop mode is set only for
     * dual-camera devices: 2 when the lens supports linkage, otherwise 1.
     */
    private void startPlay() {
        mBinding.loadingTv.setVisibility(View.VISIBLE);
        mBinding.retryLl.setVisibility(View.GONE);
        if(mLivePlayer != null) {
            if (mWrapper.isDualCameraDevice()) {
                if (mWrapper.isLensSupportLinkageDevice()) {
                    mLivePlayer.setCropMode(2);
                } else {
                    mLivePlayer.setCropMode(1);
                }
            }
            mLivePlayer.start();
            connectDeviceIfNeed();
        }
    }

    /**
     * Connects only single-channel devices, and only when channel 0 is neither connected nor
     * connecting, so repeated play starts do not issue a second connect.
     */
    private void connectDeviceIfNeed() {
        MonitorDevice monitorDevice = mWrapper.getDevice();
        if (monitorDevice == null) {
            return;
        }
        if (monitorDevice.getChannelCount() == 1 && !monitorDevice.isConnected(0)
            && !monitorDevice.isConnecting(0)) {
            monitorDevice.connect(0);
        }
    }

    /**
     * The device is built from setup info alone and handed to DeviceListManager as a temporary
     * device.
     */
    private DeviceWrapper createTempDevice() {
        DeviceInfo deviceInfo = genDeviceInfo();
        return DeviceListManager.getDefault().createTemporaryDevice(deviceInfo);
    }

    /**
     * 构造一个 {@link DeviceInfo} 对象
     *
     * @return 设备对象
     */
    private DeviceInfo genDeviceInfo() {
        // The setup eseeid is copied only when the new object's port is empty.
        DeviceInfo deviceInfo = new DeviceInfo();
        if (TextUtils.isEmpty(deviceInfo.getPort())) {
            deviceInfo.setEseeid(mSetupInfo.getEseeId());
        }

        if (mSetupInfo.getThirdDeviceInfo() != null) {
            deviceInfo.setThirdDeviceInfo(mSetupInfo.getThirdDeviceInfo());
        }

        deviceInfo.setTutkid(mSetupInfo.getTutkId());
        deviceInfo.setSystem(null);
        deviceInfo.setDevice_user(mSetupInfo.getDeviceUser());
        deviceInfo.setDevice_password(mSetupInfo.getDevicePassword());
        deviceInfo.setSerial_id(mSetupInfo.getSerialId());

        // 优先使用配网信息中的能力集, 没有则从设备列表中按 eseeid 匹配
        if (mSetupInfo.getCapabilities() != null) {
            deviceInfo.setCapabilities(mSetupInfo.getCapabilities());
        } else {
            List<DeviceInfo> serverDeviceList = mSetupInfo.getDeviceList().getList();
            if (serverDeviceList != null && !serverDeviceList.isEmpty()) {
                for (DeviceInfo serverDevice : serverDeviceList) {
                    if (!TextUtils.isEmpty(serverDevice.getEseeid())
                            && serverDevice.getEseeid().equals(deviceInfo.getEseeid())) {
                        deviceInfo.setCapabilities(serverDevice.getCapabilities());
                    }
                }
            }
        }
        deviceInfo.setVerify("");
        List<CameraInfo> cameraInfoList = new ArrayList<>();
        // One camera entry per channel, numbered from 0. A channel count of 2 gives channels 0 and
        // 1; a count of 0 gives an empty list.
        for (int i = 0 ; i < mSetupInfo.getChannelCount(); i++) {
            CameraInfo cameraInfo = new CameraInfo();
            cameraInfo.setChannel(i);
            if (!TextUtils.isEmpty(deviceInfo.getPort())) {
                cameraInfo.setPort(deviceInfo.getPort());
                cameraInfo.setEseeid(deviceInfo.getEseeid());
            } else {
                cameraInfo.setEseeid(mSetupInfo.getEseeId());
            }
            cameraInfo.setTutkid(mSetupInfo.getTutkId());
            cameraInfo.setVerify("");
            cameraInfoList.add(cameraInfo);
        }
        deviceInfo.setCameralist(cameraInfoList);
        deviceInfo.setChannel_count(mSetupInfo.getChannelCount());
        return deviceInfo;
    }

    /**
     * Requires the wrapper to hold a device. The player is keyed by the surface view's hash code
     * and bound to that view, and this page receives the surface, first-frame and play-error
     * callbacks.
     */
    private void initPlayer() {
        MonitorDevice device = mWrapper.getDevice();
        //noinspection ConstantConditions
        mLivePlayer = (DevicePlayer) device.createLivePlayer(mBinding.glSurfaceView.hashCode());
        mRenderPipe = mLivePlayer.bindSurfaceView(mBinding.glSurfaceView);
        mRenderPipe.disableOSDTexture();
        mRenderPipe.setSurfaceCallback(this);
        mLivePlayer.setOnRenderedFirstFrameListener(this);
        mLivePlayer.setOnPlayErrorListener(this);
        Map<Integer, Boolean> map = new ArrayMap<>();
        map.put(0, true);
        // Puts a stream-state map of channel 0 to true and stream type 0, then commits both
        // properties in one call.
        mLivePlayer.getProperty().put("PROP_STREAM_STATE", map).put("PROP_STREAM_TYPE", 0).commit();

        // 按 16:9 的比例计算显示区域的高度
        mBinding.displayCl.post(() -> {
            int tempWidth = mBinding.displayCl.getWidth();
            ViewGroup.LayoutParams layoutParams = mBinding.displayCl.getLayoutParams();
            layoutParams.width = tempWidth;
            layoutParams.height = (int) (tempWidth * 0.5625f);
            mBinding.displayCl.setLayoutParams(layoutParams);
        });

        // The touch listener, double-click and scroll settings keep the preview from reacting to
        // user gestures.
        mBinding.glSurfaceView.setOnTouchListener((v, event) -> false);
        mRenderPipe.enableDoubleClick(false);
        mBinding.glSurfaceView.setViewAspect(1.0f);
        mRenderPipe.enableScroll(false);
        mRenderPipe.setSplit(0);
    }

    /**
     * Starts one options read of channel status and LTE data that uses the password,
     * auto-connects, times out after 15 s and closes the session when done. The listener moves to
     * the UI thread before touching views or the shared lists.
     */
    private void handlerGotOption() {
        if (mWrapper == null) {
            return;
        }
        signalCheckTimeStart = System.currentTimeMillis();
        mWrapper.getDevice().getOptions()
                .newGetSession()
                .usePassword()
                .closeAfterFinish()
                .appendChannelStatus()
                .appendLTE()
                .setTimeout(15 * 1000)
                .autoConnect(true)
                .addListener((device, resultCode, subResultCode, extra) -> runOnUiThread(() -> {
                    // Results arriving after the page starts finishing are dropped, so no views
                    // are updated and no logs are uploaded.
                    if (CheckSignalActivity.this.isFinishing()) {
                        return;
                    }
                    signalMsg.clear();
                    acceSigType.clear();
                    // Result code 0 counts as success; any other code is a failure.
                    boolean connectSuccess = resultCode == 0;
                    // Called on the UI thread, so updateSignal's runOnUiThread body runs at once
                    // and acceSigType is filled before the log upload below.
                    updateSignal(connectSuccess);
                    MonitorDevice monitorDevice = mWrapper.getDevice();
                    // A failure is logged as device offline only when the device exists and
                    // channel 0 is not connected. All other failures, including a missing device,
                    // are logged as a connection failure.
                    if (!connectSuccess && monitorDevice != null && !monitorDevice.isConnected(0)) {
                        signalMsg.add("设备离线");
                    } else if (!connectSuccess) {
                        signalMsg.add("连接失败");
                    }
                    uploadLogger(connectSuccess ? "成功" : "失败");
                    if (mHandler != null && !mPaused) {
                        mHandler.removeMessages(OPTION_WHAT);
                        // Each result schedules the next query 5 s later, so the check polls for
                        // as long as the page is active. Removing first keeps at most one poll
                        // pending. onPause drops it, and onResume re-queues it.
                        mHandler.sendEmptyMessageDelayed(OPTION_WHAT, 5 * 1000);
                    }
                }))
                .commit();
    }

    /**
     * Stops the spinner, then picks the icon, text and colour from the LTE value for devices that
     * support LTE, or from channel 0's Wi-Fi value for all others. A failed result shows no signal
     * and records no level.
     */
    private void updateSignal(boolean success) {
        runOnUiThread(() -> {
            if (CheckSignalActivity.this.isFinishing()) {
                return;
            }
            if (mRotateAnimator != null) {
                mRotateAnimator = null;
            }
            mBinding.signalIconIv.clearAnimation();
            Options options = mWrapper.getDevice().getOptions();
            if (mWrapper.getLTE().isSupport()) {
                if (!success) {
                    mBinding.signalIconIv.setImageResource(R.mipmap.set_signal_4g_low_1);
                    mBinding.signalDescTv.setText(getSourceString(SrcStringManager.SRC_add_current_position_signal_no));
                    mBinding.signalDescTv.setTextColor(Color.parseColor("#F56060"));
                    return;
                }
                Integer lteValue = options.getLTESignal();
                if (lteValue != null) {
                    // LTE value ranges: 4 to 14 is weak, 15 to 24 is medium, 25 to 31 is strong;
                    // anything else shows no signal.
                    if (lteValue >= 4 && lteValue < 15) {
                        mBinding.signalIconIv.setImageResource(R.mipmap.set_signal_4g_low);
                        mBinding.signalDescTv.setText(getSourceString(SrcStringManager.SRC_add_current_location_signal_poor));
                        mBinding.signalDescTv.setTextColor(Color.parseColor("#F56060"));
                        acceSigType.add("弱");
                    } else if (lteValue >= 15 && lteValue < 25) {
                        mBinding.signalIconIv.setImageResource(R.mipmap.set_signal_4g_mid);
                        mBinding.signalDescTv.setText(getSourceString(SrcStringManager.SRC_add_current_position_signal_normal));
                        mBinding.signalDescTv.setTextColor(Color.parseColor("#4D94FF"));
                        acceSigType.add("中");
                    } else if (lteValue >= 25 && lteValue <= 31) {
                        mBinding.signalIconIv.setImageResource(R.mipmap.set_signal_4g_high);
                        mBinding.signalDescTv.setText(getSourceString(SrcStringManager.SRC_add_current_locat_strong_signal_suitable));
                        mBinding.signalDescTv.setTextColor(Color.parseColor("#39CF7F"));
                        acceSigType.add("强");
                    } else {
                        mBinding.signalIconIv.setImageResource(R.mipmap.set_signal_4g_low_1);
                        mBinding.signalDescTv.setText(getSourceString(SrcStringManager.SRC_add_current_position_signal_no));
                        mBinding.signalDescTv.setTextColor(Color.parseColor("#F56060"));
                    }
                    // Extra labels for out-of-band values. A value of 3 shows no signal and adds
                    // the no-signal label; 0 or 32 shows no signal and adds the abnormal label.
                    if (lteValue < 4 && lteValue > 0) {
                        acceSigType.add("无信号");
                    }
                    if (lteValue < 1 || lteValue > 31) {
                        acceSigType.add("信号异常");
                    }
                } else {
                    mBinding.signalIconIv.setImageResource(R.mipmap.set_signal_4g_low_1);
                    mBinding.signalDescTv.setText(getSourceString(SrcStringManager.SRC_add_current_position_signal_no));
                    mBinding.signalDescTv.setTextColor(Color.parseColor("#F56060"));
                    signalMsg.add("返回的数据错误");
                }
            } else {
                if (!success) {
                    mBinding.signalIconIv.setImageResource(R.mipmap.set_signal_wifi_low_1);
                    mBinding.signalDescTv.setText(getSourceString(SrcStringManager.SRC_add_current_position_signal_no));
                    mBinding.signalDescTv.setTextColor(Color.parseColor("#F56060"));
                    return;
                }
                Integer wifiValue = options.getChannelSignal(0);
                if (wifiValue != null) {
                    // Wi-Fi value ranges: 1 to 30 is weak, 31 to 49 is medium, 50 and above is
                    // strong. A value of 0 or less shows no signal and adds the no-signal label.
                    if (wifiValue > 0 && wifiValue <= 30) {
                        mBinding.signalIconIv.setImageResource(R.mipmap.set_signal_wifi_low);
                        mBinding.signalDescTv.setText(getSourceString(SrcStringManager.SRC_add_current_location_signal_poor));
                        mBinding.signalDescTv.setTextColor(Color.parseColor("#F56060"));
                        acceSigType.add("弱");
                    } else if (wifiValue > 30 && wifiValue < 50) {
                        mBinding.signalIconIv.setImageResource(R.mipmap.set_signal_wifi_mid);
                        mBinding.signalDescTv.setText(getSourceString(SrcStringManager.SRC_add_current_position_signal_normal));
                        mBinding.signalDescTv.setTextColor(Color.parseColor("#4D94FF"));
                        acceSigType.add("中");
                    } else if (wifiValue >= 50) {
                        mBinding.signalIconIv.setImageResource(R.mipmap.set_signal_wifi_high);
                        mBinding.signalDescTv.setText(getSourceString(SrcStringManager.SRC_add_current_locat_strong_signal_suitable));
                        mBinding.signalDescTv.setTextColor(Color.parseColor("#39CF7F"));
                        acceSigType.add("强");
                    } else {
                        mBinding.signalIconIv.setImageResource(R.mipmap.set_signal_wifi_low_1);
                        mBinding.signalDescTv.setText(getSourceString(SrcStringManager.SRC_add_current_position_signal_no));
                        mBinding.signalDescTv.setTextColor(Color.parseColor("#F56060"));
                        acceSigType.add("无信号");
                    }
                } else {
                    mBinding.signalIconIv.setImageResource(R.mipmap.set_signal_wifi_low_1);
                    mBinding.signalDescTv.setText(getSourceString(SrcStringManager.SRC_add_current_position_signal_no));
                    mBinding.signalDescTv.setTextColor(Color.parseColor("#F56060"));
                    signalMsg.add("返回的数据错误");
                }
            }
        });
    }

    @Override
    public void onPlayError(MonitorDevice device, int errorCode, int extra) {
        // Error code 6 passes extra to the loading overlay and keeps playing. Any other code shows
        // no signal and the retry row, and that state stays until the next query result.
        if (errorCode == 6) {
            mRenderPipe.showLoading(extra);
        } else {
            updateSignal(false);
            mBinding.loadingTv.setVisibility(View.GONE);
            mBinding.retryLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRenderedFirstFrame(MonitorDevice device, int channel) {
        // The first frame ends loading, so both the loading text and the retry row are hidden.
        mBinding.loadingTv.setVisibility(View.GONE);
        mBinding.retryLl.setVisibility(View.GONE);
    }

    @Override
    public void onSurfaceCreated(int width, int height) {
        // Marks the surface ready so onResume may restart play, then starts the first playback and
        // the first signal query.
        mSurfaceCreated = true;
        mRenderPipe.enableKeepAspect(true, 0);
        mRenderPipe.setBorderColor(0);
        startPlay();
        handlerGotOption();
    }

    /**
     * Back behaves like cancel: it finishes the task and uploads the exit log.
     */
    @Override
    public void onBackPressed() {
        onFinishClick(mBinding.cancelTv);
    }

}
