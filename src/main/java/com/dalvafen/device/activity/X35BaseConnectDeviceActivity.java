/*
 * Shows the connection progress screen of the add-device flow and routes the user to a naming,
 * failure or main page when setup ends. A progress-view callback drives the step indicators, and
 * setup-task timeouts and parameters are adjusted for the password step and an overall time limit.
 * Thirty seconds after init, if setup info exists, a Bluetooth scan starts for the lifetime of
 * resumed states and looks for a failure code broadcast by the device being added. Any navigation
 * requested while the screen is paused is stored in mDelayTask and run on the next onResume. A
 * ConfigureNetworkLogger collects timing and result data and is uploaded once, when the page ends.
 */
package com.dalvafen.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.connect.BaseConnectDeviceActivity;
import com.dalvafen.device.databinding.DeviceActivityX35ConnectDeviceBinding;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.log.collector.AddDeviceLogV3;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.ConfigureNetworkLogger;
import com.dalvafen.device.log.tracker.TrackerNode;
import com.dalvafen.device.pojo.PreConnectHelper;
import com.dalvafen.device.receiver.bluetooth.controller.BLEScanController;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.http.log.ans.CollectFailMsgLogger;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.modulesrc.SrcStringManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * X35连接设备页面
 */
public class X35BaseConnectDeviceActivity extends BaseConnectDeviceActivity<DeviceActivityX35ConnectDeviceBinding> {

    private static final String TAG = "X35ConnectDevActivity";
    /**
     * Delay before the Bluetooth failure scan starts: 30 * 1000 = 30000 ms, i.e. 30 seconds after
     * initEvent runs.
     */
    private static final long DELAY_SCAN_BLE = 30 * 1000L;
    /**
     * Upper bound on total task time, 180000 ms (3 minutes); once the task manager's running cost
     * reaches it, any task timeout is treated as a failed setup.
     */
    private static final long MAX_EXE_TASK_TIME = 180000L;

    /**
     * Navigation queued while the screen is not resumed; onResume runs it once and clears it, and
     * a later request overwrites an earlier one that has not yet run.
     */
    private DelayTask mDelayTask;
    private CommonTipDialog mExitDialog;
    /**
     * -1 means not set; filled from the intent extra first and from the setup info as a fallback.
     */
    protected int mAddDeviceWayFrom = -1;
    private Handler mBleHandler;
    private BLEScanController.OnScanCallback mBleScanCallback;
    /**
     * mResumed is true between onResume and onPause; mScanBleAction becomes true only when the
     * delayed runnable fires with setup info present, and it gates starting, stopping and
     * releasing the scanner.
     */
    private boolean mResumed, mScanBleAction;
    /**
     * Created by the delayed runnable in initEvent and dropped by uploadBLEFailMsgIfGot, so it is
     * null before the first 30 seconds and after any failure or back handling.
     */
    private CollectFailMsgLogger mBleFailMsgLogger;
    protected ConfigureNetworkLogger logTracker = null;
    /**
     * Once true, recordLogTrackerAndUpload returns at once, so the tracker is uploaded at most
     * once per screen.
     */
    protected boolean hasUploadLogTracker = false;

    @Override
    protected void init() {
        super.init();
        // initLogTracker runs last because it records mAddDeviceWayFrom, which initDataFromIntent
        // must set first; updateStepUi(0) starts the spinning first-step icon.
        initEvent();
        initDataFromIntent();
        setODMColor(null);
        updateStepUi(0);
        initLogTracker();
    }

    private void initDataFromIntent() {
        if (getIntent() != null) {
            mAddDeviceWayFrom = getIntent().getIntExtra("add_device_way_from", -1);
        }
        // The intent extra wins; setup info is consulted only when the extra is absent or -1.
        if (mAddDeviceWayFrom == -1 && mSetupInfo != null) {
            mAddDeviceWayFrom = mSetupInfo.getAddDeviceWayFrom();
        }
    }

    private void initEvent() {
        // Each progress value from the text view updates both the step indicators and the circular
        // progress view.
        mBinding.progressNttv.setValueCallback(progress -> {
            updateStepUi(progress);
            mBinding.progressCpv.setProgress(progress);
        });
        if (null == mBleHandler) {
            mBleHandler = new Handler();
        }
        // Clearing pending callbacks first leaves only one delayed scan scheduled even if init
        // runs more than once.
        mBleHandler.removeCallbacksAndMessages(null);
        mBleHandler.postDelayed(() -> {
            // If setup info is missing when the timer fires, no scan ever starts and no
            // fail-message logger exists.
            mScanBleAction = mSetupInfo != null;
            // When the timer fires while paused, only the flag is set; onResume later starts the
            // scan because mScanBleAction is then true.
            if (mResumed && mScanBleAction) {
                actionBLEScan(true);
            }
            if (mScanBleAction) {
                mBleFailMsgLogger = new CollectFailMsgLogger(mSetupInfo.getBleScanSeq());
                mBleFailMsgLogger.DeviceID(mSetupInfo.getEseeId());
                mBleFailMsgLogger.Model(mSetupInfo.getModule());
                // Without code extra data, the logger carries only the device ID and model.
                if (mSetupInfo.getCodeExtra() != null) {
                    mBleFailMsgLogger.setDeviceType(mSetupInfo.getCodeExtra().getDeviceType());
                    mBleFailMsgLogger.setDeviceAbility(mSetupInfo.getCodeExtra().getAbilitySet());
                    mBleFailMsgLogger.setAbilityServer(mSetupInfo.getCapabilities());
                }
            }
        }, DELAY_SCAN_BLE);
    }

    @Override
    protected DeviceActivityX35ConnectDeviceBinding bindView() {
        return DeviceActivityX35ConnectDeviceBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mBinding.remindTv.setText(SrcStringManager.SRC_add_connec_process_takes_about_12minutes);
        mBinding.cancelTv.setOnClickListener(this::onClickCancel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        // The start time is reset on every resume, so each resume-to-pause span is reported
        // separately.
        mStartTime = System.currentTimeMillis();
        // Runs a navigation deferred while paused, exactly once.
        if (mDelayTask != null) {
            mDelayTask.doTask(this);
            mDelayTask = null;
        }
        if (mScanBleAction) {
            actionBLEScan(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
        mEndTime = System.currentTimeMillis();
        // Stay time is sent in whole seconds by integer division, e.g. 45300 ms becomes 45.
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2009/1/1", (mEndTime - mStartTime) / 1000);
        if (mScanBleAction) {
            // Scanning is stopped while paused and restarted by onResume, so it runs only while
            // the screen is visible.
            actionBLEScan(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the callback stops progress updates from reaching updateStepUi after the screen
        // is destroyed.
        mBinding.progressNttv.setValueCallback(null);
        if (null != mExitDialog) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
        // The shared scanner is released only if scanning was ever enabled for this screen.
        if (mScanBleAction) {
            BLEScanController.getInstance(this).release();
            mBleScanCallback = null;
        }
        if (null != mBleHandler) {
            mBleHandler.removeCallbacksAndMessages(null);
            mBleHandler = null;
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }

    protected void onClickCancel(View view) {
        // Records the exit click and a failed result but leaves isPageEnd false, so the tracker
        // stays open for a later final upload.
        recordLogTrackerAndUpload(true, false, false);
        onBackPressed();
    }

    @Override
    protected void showExitDialog() {
        // The dialog is built once and reused; later calls only re-show it if hidden.
        if (null == mExitDialog) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.setCancelable(false);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_device_network_want_exit);
            mExitDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mExitDialog.mConfirmBtn.setText(SrcStringManager.SRC_cloud_error_tips_drop);
            mExitDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c118));

            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    // Confirming exit closes the tracker as a failure and uploads it before
                    // leaving through handleBack.
                    recordLogTrackerAndUpload(false, false, true);
                    handleBack();
                }

                @Override
                public void cancel(View view) {
                    mExitDialog.dismiss();
                }

                @Override
                public void dismiss(boolean byUser) {
                }
            });
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    /**
     * Returns to the main page, cancels the pending delayed scan start and uploads any collected
     * Bluetooth failure codes.
     */
    protected void handleBack() {
        backToMain(1, true, 0);
        if (null != mBleHandler) {
            mBleHandler.removeCallbacksAndMessages(null);
        }
        uploadBLEFailMsgIfGot();
    }

    @Override
    protected void goToSuccessPage() {
        // The tracker is closed as a success before navigation, and the pending scan start and
        // exit dialog are cleared so neither fires after success.
        recordLogTrackerAndUpload(false, true, true);
        super.goToSuccessPage();
        if (null != mBleHandler) {
            mBleHandler.removeCallbacksAndMessages(null);
        }
        if (mExitDialog != null && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }
        // The Wi-Fi credentials are cached before moving to the naming page.
        cacheWiFiInfo();
        if (mResumed) {
            Intent intent = new Intent(this, X35DeviceNameActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            startActivity(intent);
        } else {
            // While paused, the naming page is started later from onResume through mDelayTask.
            mDelayTask = context -> {
                Intent intent = new Intent(context, X35DeviceNameActivity.class);
                intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                startActivity(intent);
            };
        }
    }

    @Override
    protected void goToFailedPage(DeviceSetupTag code, boolean isTimeOut) {
        // The failure reason is logged and shared cleanup runs before navigation; -1 selects the
        // generic config-failed page in gotoConfigFailedPage.
        recordLogFailedReason(code, isTimeOut);
        super.goToFailedPage(code, isTimeOut);
        beforeGotoFailedPage();
        if (mResumed) {
            gotoConfigFailedPage(-1);
        } else {
            mDelayTask = context -> gotoConfigFailedPage(-1);
        }
    }

    protected void beforeGotoFailedPage() {
        if (null != mBleHandler) {
            mBleHandler.removeCallbacksAndMessages(null);
        }
        recordLogTrackerAndUpload(false, false, true);
        uploadBLEFailMsgIfGot();
        if (mExitDialog != null && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }
        // Marks the setup info as failed after logging and dialog cleanup.
        mSetupInfo.configFailed();
    }

    private void gotoConfigFailedPage(int failedCode) {
        // A positive code with setup info opens the Bluetooth pair-failure page with the code and
        // whether the network notice is visible, and finishes this screen; anything else, e.g. -1,
        // opens the generic failure page and leaves this screen on the back stack.
        if (mSetupInfo != null && failedCode > 0) {
            Intent intent = new Intent(this, BluePairFailedActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            intent.putExtra("extra_error_code", failedCode);
            intent.putExtra("extra_network_error", mBinding.networkTv.getVisibility() == View.VISIBLE);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, X35ConfigFailedActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            startActivity(intent);
        }
    }

    /**
     * Same failure steps as goToFailedPage, but the caller supplies the destination, for example
     * an intent built by buildIntentWithMsg.
     */
    protected void goToFailedPageWithIntent(DeviceSetupTag code, boolean isTimeOut, Intent intent){
        recordLogFailedReason(code, isTimeOut);
        super.goToFailedPage(code, isTimeOut);
        beforeGotoFailedPage();
        if (mResumed) {
            startActivity(intent);
        } else {
            mDelayTask = context -> startActivity(intent);
        }
    }

    /**
     * Builds the generic failure-page intent carrying an error message under "error_msg".
     */
    protected Intent buildIntentWithMsg(String msg){
        Intent intent = new Intent(this, X35ConfigFailedActivity.class);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        intent.putExtra("error_msg", msg);
        return intent;
    }

    /**
     * Maps progress to three visual states: at most 1 is step one active and spinning, 100 or more
     * is all bars filled with step three active, and 50 to 99 fills the first two bars with step
     * two active; values 2 to 49 change nothing, so the previous state stays. The 100 check
     * precedes the 50 check, so 100 never lands in the middle state.
     */
    protected void updateStepUi(int progress) {
        if (progress <= 1) {
            mBinding.progress25V.setBackgroundColor(getResources().getColor(R.color.src_c124));
            mBinding.progress50V.setBackgroundColor(getResources().getColor(R.color.src_c124));
            mBinding.progress75V.setBackgroundColor(getResources().getColor(R.color.src_c124));
            mBinding.progress100V.setBackgroundColor(getResources().getColor(R.color.src_c124));
            mBinding.step1Tv.setTextColor(getResources().getColor(R.color.src_c1));
            mBinding.step2Tv.setTextColor(getResources().getColor(R.color.src_text_c1));
            mBinding.step3Tv.setTextColor(getResources().getColor(R.color.src_text_c1));
            mBinding.step1Iv.setImageResource(R.mipmap.add_connect_ic_link);
            mBinding.step2Iv.setImageResource(R.mipmap.add_connect_ic_cloud);
            mBinding.step3Iv.setImageResource(R.mipmap.add_connect_ic_initialize);
            // The rotation starts only if none is attached, so repeated low-progress updates do
            // not restart it.
            if (null == mBinding.step1Iv.getAnimation()) {
                // One full turn around the icon's centre every 1.5 seconds, repeating until a
                // later state clears it.
                RotateAnimation animation = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                animation.setRepeatCount(RotateAnimation.INFINITE);
                animation.setDuration(1500L);
                mBinding.step1Iv.startAnimation(animation);
            }
        } else if (progress >= 100) {
            mBinding.progress25V.setBackgroundColor(getResources().getColor(R.color.src_c1));
            mBinding.progress50V.setBackgroundColor(getResources().getColor(R.color.src_c1));
            mBinding.progress75V.setBackgroundColor(getResources().getColor(R.color.src_c1));
            mBinding.progress100V.setBackgroundColor(getResources().getColor(R.color.src_c1));
            mBinding.step1Tv.setTextColor(getResources().getColor(R.color.src_text_c1));
            mBinding.step2Tv.setTextColor(getResources().getColor(R.color.src_text_c1));
            mBinding.step3Tv.setTextColor(getResources().getColor(R.color.src_c1));
            mBinding.step1Iv.clearAnimation();
            mBinding.step1Iv.setImageResource(R.mipmap.add_connect_ic_success);
            mBinding.step2Iv.setImageResource(R.mipmap.add_connect_ic_cloud_highlight);
            mBinding.step3Iv.setImageResource(R.mipmap.add_connect_ic_initialize_highlight);
        } else if (progress >= 50) {
            mBinding.progress25V.setBackgroundColor(getResources().getColor(R.color.src_c1));
            mBinding.progress50V.setBackgroundColor(getResources().getColor(R.color.src_c1));
            mBinding.progress75V.setBackgroundColor(getResources().getColor(R.color.src_c124));
            mBinding.progress100V.setBackgroundColor(getResources().getColor(R.color.src_c124));
            mBinding.step1Tv.setTextColor(getResources().getColor(R.color.src_text_c1));
            mBinding.step2Tv.setTextColor(getResources().getColor(R.color.src_c1));
            mBinding.step3Tv.setTextColor(getResources().getColor(R.color.src_text_c1));
            mBinding.step1Iv.clearAnimation();
            mBinding.step1Iv.setImageResource(R.mipmap.add_connect_ic_success);
            mBinding.step2Iv.setImageResource(R.mipmap.add_connect_ic_cloud_highlight);
            mBinding.step3Iv.setImageResource(R.mipmap.add_connect_ic_initialize);
        }
    }

    private void cacheWiFiInfo() {
        //  记录配网使用的 Wi-Fi 信息
        if (!mSetupInfo.isTemp()) {
            String ssid = mSetupInfo.getUserWifi().getSSID();
            String password = mSetupInfo.getUserWifi().getPassword();
            if (!TextUtils.isEmpty(ssid)) {
                SettingSharePreferencesManager manager = new SettingSharePreferencesManager(this, "setting");
                String cacheSSIDMapStr = manager.getCacheUseWifiMap();
                Map<String, String> cacheMap = null;
                //  载入原有配置过的 Wi-Fi 信息
                if (!TextUtils.isEmpty(cacheSSIDMapStr)) {
                    // If the stored string is empty or cannot be turned into a map, a new empty
                    // map is used, so only the current entry is saved.
                    cacheMap = JsonUtils.fromJsonToStringMap(cacheSSIDMapStr);
                }
                if (cacheMap == null) {
                    cacheMap = new HashMap<>();
                }
                // Keyed by SSID, so reusing the same network replaces its stored password instead
                // of adding a duplicate.
                cacheMap.put(ssid, password);
                manager.setCacheUseWifiMap(JsonUtils.toJson(cacheMap));
            }
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag code, Object data, long costTimeMs) {
        // The overall limit is checked first: once total cost reaches 180000 ms, any timing-out
        // task ends setup as a timeout failure.
        if (null != mTaskManager && mTaskManager.getCurrentCostTime() >= MAX_EXE_TASK_TIME) {
            goToFailedPage(code, true);
            return true;
        }
        // A timed-out password change is not fatal: the pending password is cleared and the next
        // task runs on the UI thread.
        if (DeviceSetupTag.SET_PWD_TO_DEVICE == code) {
            mSetupInfo.setPasswordNeedToSet("");
            JALog.i(TAG, "修改设备密码超时：" + costTimeMs);
            runOnUiThread(this::doNextTask);
            return true;
        }
        return super.onTaskTimeout(code, data, costTimeMs);
    }

    @Override
    protected void getTaskParam(DeviceSetupTag code, TaskExecParam param) {
        // For the password step, a pending password is reused or, when empty, a random one is
        // generated from the device ID; it is stored back on the setup info, which is passed as
        // the single task argument. Without a required reset, the step is marked to be skipped.
        if (DeviceSetupTag.SET_PWD_TO_DEVICE == code) {
            if (null != mSetupInfo && mSetupInfo.shouldResetPassword()) {
                String pwd = mSetupInfo.getPasswordNeedToSet();
                if (TextUtils.isEmpty(pwd)) {
                    pwd = DeviceTool.getRandomPassword(mSetupInfo.getEseeId(), 10, true);
                }
                JALog.i(TAG, "修改设备密码：" + code);
                mSetupInfo.setPasswordNeedToSet(pwd);
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
            }else {
                param.skip = true;
            }
        }else {
            super.getTaskParam(code, param);
        }
    }

    @Override
    protected boolean doNextTask() {
        // Stops the task chain once the screen is finishing, including calls posted by
        // onTaskTimeout.
        if (isFinishing()) {
            return false;
        }
        return super.doNextTask();
    }

    /**
     * Appends a bracketed tag to the shared collector, e.g. "[SET_PWD_TO_DEVICE timeout:true]".
     */
    protected void recordLogFailedReason(DeviceSetupTag code, boolean isTimeOut) {
        AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
        if (null == collector) {
            collector = new AddDeviceLogV3();
        }
        collector.msg("[" + code.name() + " timeout:" + isTimeOut + "]");
    }

    protected void onNetworkException() {
        if (null != logTracker) {
            logTracker.recordShowConnectException();
        }
    }

    protected void initLogTracker() {
        TrackerNode node = AddDeviceTracker.getInstance().buildPageTrackerNode("配置网络界面");
        // An existing tracker is reused, and only its device ID, way and start times are recorded
        // again.
        if (null == logTracker) {
            logTracker = new ConfigureNetworkLogger();
        }
        if (null != mSetupInfo) {
            node.appendDeviceID2Params(mSetupInfo.getEseeId());
            logTracker.recordAddDeviceID(mSetupInfo.getEseeId());
        }
        logTracker.recordAddDeviceWay(mAddDeviceWayFrom);
        logTracker.recordPageStartTime();
        logTracker.recordConfigStartTime();
    }

    /**
     * Example: cancel passes (true, false, false), recording the exit click and a failed result
     * but keeping the tracker; a later confirm passes (false, false, true), recording end data and
     * uploading. After that, every call returns early.
     */
    protected void recordLogTrackerAndUpload(boolean isClickExit, boolean isSuccess, boolean isPageEnd) {
        if (hasUploadLogTracker) {
            return;
        }
        if (isClickExit) {
            if (null != logTracker) {
                logTracker.recordExistClick();
            }
        }
        if (null != logTracker) {
            logTracker.recordConfigEndTime();
            logTracker.recordConfigResult(isSuccess);
        }
        if (isPageEnd) {
            hasUploadLogTracker = true;
            if (null != logTracker) {
                logTracker.recordPageEndTime();
                logTracker.upload();
                // Dropping the tracker also turns onNetworkException into a no-op after upload.
                logTracker = null;
            }
        }
    }

    @Override
    protected void recordLogAndUpload(int result) {
        JALog.d(TAG, () -> "recordLogAndUpload " + result);
        if (mSetupInfo== null) {
            return;
        }
        try {
            String deviceId = mSetupInfo.getEseeId();
            DeviceSetupTag tzSetup = DeviceSetupTag.SET_TIMEZONE_FOR_DEVICE;
            Enum tzRet = mTaskManager.getTaskState(tzSetup);
            AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
            if (collector == null) {
                collector = new AddDeviceLogV3();
            }
            collector.type(addType);
            collector.deviceId(deviceId);
            collector.result(result);
            long costTimePairEsee = 0, costTimeSetWifi = 0, costTimeSetTz;
            JSONObject apStepJson;

            costTimeSetTz = mTaskManager.getTaskCostTime(tzSetup);
            costTimeSetWifi = mTaskManager.getTaskCostTime(DeviceSetupTag.SEND_WIFI_INFO_TO_DEVICE);

            PreConnectHelper helper = mSetupInfo.getConnectHelper();
            boolean preConnected = false;
            if (costTimeSetWifi > 0) {
                //Wi-Fi 步骤打印
                apStepJson = new JSONObject();
                apStepJson.put("I", "WIFI");
                apStepJson.put("D", costTimeSetWifi);
                apStepJson.put("R", result);
                AddDeviceLogV3EventHelper.getInstance().setApStepJsonArray(apStepJson);
            }
            if (costTimeSetTz > 0) {
                //TZ 步骤打印
                boolean isSetTZSuccess = TaskStateHelper.VCON.GOT.toString().equals(tzRet.toString());
                apStepJson = new JSONObject();
                apStepJson.put("I", "Timezone");
                apStepJson.put("D", costTimeSetTz);
                apStepJson.put("R", isSetTZSuccess ? 1 : 0);
                AddDeviceLogV3EventHelper.getInstance().setApStepJsonArray(apStepJson);
            }
            if (null != helper) {
                costTimePairEsee = mTaskManager.getTaskCostTime(DeviceSetupTag.CONNECT_DEVICE_2);
                preConnected = helper.isPreConnected();
                if (costTimePairEsee > 0) {
                    //P2P 步骤打印
                    apStepJson = new JSONObject();
                    apStepJson.put("I", "P2P");
                    apStepJson.put("D", costTimePairEsee);
                    // The P2P result reflects whether the connect helper reports a pre-connection,
                    // not the overall result.
                    apStepJson.put("R", preConnected ? 1 : 0);
                    AddDeviceLogV3EventHelper.getInstance().setApStepJsonArray(apStepJson);
                }
            }
            if (mSetupInfo.hasThirdDeviceInfo()) {
                mSetupInfo.getThirdDeviceInfo();
            }
        } catch (Exception e) {
            JALog.e(TAG, "recordLogAndUpload: ", e);
        }
    }

    private void actionBLEScan(boolean isStart) {
        if (isStart) {
            // The callback is created once and reused across pause and resume cycles.
            if (null == mBleScanCallback) {
                mBleScanCallback = new BLEScanController.OnScanCallback() {
                    @Override
                    public void scanFailed(int errorCode) {
                        JALog.e(TAG, "蓝牙扫描 scanFailed: " + errorCode);
                    }

                    @Override
                    public void scanResult(BLEScanController.ScanInfo scanInfo) {
                        // Results are ignored until the fail-message logger exists and once the
                        // screen is finishing.
                        if (null == mSetupInfo || null == mBleFailMsgLogger || isFinishing()) {
                            return;
                        }
                        if (scanInfo == null) {
                            return;
                        }
                        boolean isMatch = false;
                        if (mSetupInfo.getEseeId() != null && mSetupInfo.getEseeId().equals(scanInfo.getDeviceId())) {
                            isMatch = true;
                        }
                        if (!isMatch) {
                            // 广播中的设备 ID 可能带 * 号，去掉后按后缀匹配
                            String scanId = null;
                            // Wildcard match example: setup ID "1234567890" and broadcast "*67890"
                            // become "67890", which the setup ID ends with, so they match.
                            if ((scanInfo.getDeviceId() != null) && scanInfo.getDeviceId().contains("*")) {
                                scanId = scanInfo.getDeviceId().replaceAll("\\*", "");
                            }
                            if (!TextUtils.isEmpty(scanId)) {
                                if (mSetupInfo.getEseeId() != null && mSetupInfo.getEseeId().endsWith(scanId)) {
                                    isMatch = true;
                                }
                            }
                        }
                        // Any code of zero or more from a matching device is logged and its
                        // sequence saved; when the setup has no device ID, the code goes into the
                        // shared collector even without a match.
                        if (scanInfo.getUUIDExtraData() >= 0) {
                            if (isMatch) {
                                mBleFailMsgLogger.addFailCode(scanInfo.getSeq(), scanInfo.getUUIDExtraData());
                                mSetupInfo.setBleScanSeq(scanInfo.getSeq());
                            }
                            if (TextUtils.isEmpty(mSetupInfo.getEseeId())) {
                                AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
                                if (null == collector) {
                                    collector = new AddDeviceLogV3();
                                }
                                collector.setDeviceFailedCode(scanInfo.getUUIDExtraData());
                            }
                        }
                        // Only a positive code from the matching device ends setup as a failure,
                        // passing that code to the Bluetooth failure page.
                        if (isMatch && scanInfo.getUUIDExtraData() > 0) {
                            beforeGotoFailedPage();
                            if (mResumed) {
                                gotoConfigFailedPage(scanInfo.getUUIDExtraData());
                            } else {
                                // Captures the scan info so the code is still available when
                                // onResume runs the deferred navigation.
                                mDelayTask = context -> gotoConfigFailedPage(scanInfo.getUUIDExtraData());
                            }
                        }
                    }
                };
            }
            BLEScanController.getInstance(this).startScan(mBleScanCallback);
        } else {
            BLEScanController.getInstance(this).stopScan();
        }
    }

    private void uploadBLEFailMsgIfGot() {
        // Uploads only when the logger reports data worth sending, and copies the device message
        // into the collector; the logger is cleared either way, so this runs at most once.
        if (null != mBleFailMsgLogger) {
            if (mBleFailMsgLogger.shouldUpload()) {
                mBleFailMsgLogger.upload();
                AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
                if (null == collector) {
                    collector = new AddDeviceLogV3();
                }
                collector.setDeviceFailedMessage(mBleFailMsgLogger.getDeviceMessageContent());
            }
            mBleFailMsgLogger = null;
        }
    }

    /**
     * Deferred navigation step; onResume passes this screen as the context.
     */
    public interface DelayTask {
        void doTask(Context context);
    }
}
