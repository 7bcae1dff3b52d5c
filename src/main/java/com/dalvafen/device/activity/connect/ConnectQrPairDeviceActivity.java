/*
 * Drives the progress screen of a device pairing run that starts from a QR scan. It fills the
 * parameters for each setup task by DeviceSetupTag and skips generating a pairing QR code. It also
 * reacts to timeouts, errors and changes of those tasks. The session-ID query step is handled
 * specially: a timeout at 80 percent or more marks the run failed but moves on, and error data
 * 3803 stops all tasks and shows a dialog instead of the failure page. Moving to the success or
 * failure page happens at once while the activity is in front; otherwise it is stored as a
 * DelayTask and run on the next onResume.
 */
package com.dalvafen.device.activity.connect;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.common.AddDeviceFailedV2Activity;
import com.dalvafen.device.databinding.DeviceActivityConnectQrPairBinding;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.log.collector.AddDeviceLog;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.DeviceTempListInfo;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.AddDeviceLogManage;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic over the view binding so subclasses can supply their own layout through bindView; this
 * class's own views are reached only through mQrPairBinding.
 */
public class ConnectQrPairDeviceActivity<VB extends ViewBinding> extends BaseConnectDeviceActivity<VB> {

    private static final String TAG = "ConnectQrPairDeviceActivity";

    /**
     * Latest accepted percentage, written by handleProgressChanged and read by onTaskTimeout to
     * decide whether a timed-out session query may go on; a report of -1 resets it to 0.
     */
    protected volatile int mCurrentProgress = 0;

    /**
     * Timestamps of the latest onResume and onPause; their difference in whole seconds is reported
     * as page time.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * True between onResume and onPause; while false, page changes are stored in mDelayTask
     * instead of being started.
     */
    private boolean mFocused;

    private CommonTipDialog mExitDialog;
    /**
     * At most one pending navigation; a later deferred success or failure call overwrites it, and
     * onResume runs it and clears it.
     */
    private DelayTask mDelayTask;

    private CommonTipDialog mMonopolizeDialog;

    private DeviceActivityConnectQrPairBinding mQrPairBinding;

    @Override
    protected void init() {
        super.init();

        // initTimerHandler returns the handler, so the timeout value can be set in the same
        // expression.
        initTimerHandler().setTimeout(99);

        // Inflates only while the binding is still null, so a binding already set by bindView is
        // kept rather than replaced.
        if (null == mQrPairBinding) {
            mQrPairBinding = DeviceActivityConnectQrPairBinding.inflate(getLayoutInflater());
        }
    }

    @Override
    protected void initView() {
        super.initView();

        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice_device_connect));

        if (null != mQrPairBinding.connect1Tv) {
            mQrPairBinding.connect1Tv.setText(SrcStringManager.SRC_addDevice_connecting_wifi);
        }
        if (null != mQrPairBinding.connect2Tv) {
            mQrPairBinding.connect2Tv.setText(SrcStringManager.SRC_addDevice_connecting_help_1);
        }
        if (null != mQrPairBinding.connect3Tv) {
            mQrPairBinding.connect3Tv.setText(SrcStringManager.SRC_addDevice_connecting_help_2);
        }

        if (null != mQrPairBinding.point1Tv) {
            mQrPairBinding.point1Tv.setText(SrcStringManager.SRC_addDevice_device_connect_WiFi);
        }
        if (null != mQrPairBinding.point2Tv) {
            mQrPairBinding.point2Tv.setText(SrcStringManager.SRC_addDevice_regist_cloud_service);
        }
        if (null != mQrPairBinding.point3Tv) {
            mQrPairBinding.point3Tv.setText(SrcStringManager.SRC_adddevice_device_initial);
        }

        // The counter starts at 0; handleProgressChanged compares later values with the number
        // this view holds.
        if (null != mQrPairBinding.processTv) {
            mQrPairBinding.processTv.setNumber(0);
        }

        if (null != mQrPairBinding.unitTv) {
            mQrPairBinding.unitTv.setText("%");
        }

        // Loads a drawable as an animated GIF with Glide, caching the source data on disk and
        // scaling it to fit the image view.
        if (null != mQrPairBinding.scanIv) {
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).fitCenter();
            Glide.with(this).asGif().load(R.mipmap.icon_add_search_device).apply(requestOptions).into(mQrPairBinding.scanIv);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the visible-time window that onPause closes.
        mStartTime = System.currentTimeMillis();
        mFocused = true;
        // Runs a navigation that was deferred while the activity was not in front, then clears it
        // so it cannot run twice.
        if (null != mDelayTask) {
            mDelayTask.doTask();
            mDelayTask = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFocused = false;
        mEndTime = System.currentTimeMillis();
        // Whole seconds on screen: resumed at 10000 ms and paused at 12500 ms gives 2, logged
        // under the key "9100".
        long time = (mEndTime - mStartTime) / 1000;
        AddDeviceLogManage.getInstance().setPageTime("9100", time);
    }

    @Override
    protected VB bindView() {
        // Stores the binding for this class's own view code and returns it as VB through an
        // unchecked cast; subclasses that bind another layout override this method.
        mQrPairBinding = DeviceActivityConnectQrPairBinding.inflate(getLayoutInflater());
        return (VB) mQrPairBinding;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog is dismissed if it is showing and its reference dropped, so nothing is left
        // attached to the closing window.
        if (null != mExitDialog) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }

        if (null != mMonopolizeDialog) {
            if (mMonopolizeDialog.isShowing()) {
                mMonopolizeDialog.dismiss();
            }
            mMonopolizeDialog = null;
        }

    }

    // 根据进度更新页面
    @Override
    protected int handleProgressChanged(int newProgress) {
        // Compares against the number the view shows, which counts as 0 if processTv is null. -1
        // resets display and state to 0 and returns -1. A value not above the shown one is dropped
        // and the shown value returned. A higher value is animated in and -1 returned. For
        // example, with 40 shown, input 30 returns 40 and input 55 animates to 55 and returns -1.
        int curProgress = 0;
        if (null != mQrPairBinding.processTv) {
            curProgress = mQrPairBinding.processTv.getNumber();
        }

        mCurrentProgress = newProgress;

        if (mCurrentProgress == -1) {
            if (null != mQrPairBinding.processTv) {
                mQrPairBinding.processTv.setNumber(0);
            }

            mCurrentProgress = 0;
            return -1;
        }

        if (mCurrentProgress <= curProgress) {
            mCurrentProgress = curProgress;
            return curProgress;
        }

        if (null != mQrPairBinding.processTv) {
            mQrPairBinding.processTv.setNumberWithAnim(mCurrentProgress);
        }

        return -1;
    }

    // 启动任务
    @Override
    protected void getTaskParam(DeviceSetupTag setupTag, TaskExecParam execParam) {
        // Fills execParam.objects by position, and the slot count differs per tag: three slots for
        // the session query, four for the server search.
        if (setupTag == DeviceSetupTag.QUERY_ID_BY_SESSION) {
            execParam.objects = new Object[3];
            execParam.objects[0] = mAccessToken; // token
            execParam.objects[1] = mSetupInfo; // 配置信息
            execParam.objects[2] = 5000L; // 超时时间
        } else if (setupTag == DeviceSetupTag.SEARCH_DEVICE_ON_SERVER) {
            // Builds a snapshot of the list held by DeviceListManager, leaving out IPDDNS entries
            // and wrappers without info, and stores it with its count and capture time in
            // mSetupInfo before the server search.
            DeviceTempListInfo deviceList = new DeviceTempListInfo();
            List<DeviceInfo> devices = new ArrayList<>();
            for (DeviceWrapper deviceWrapper : DeviceListManager.getDefault().getList()) {
                // 过滤掉IPDDNS设备
                if (deviceWrapper.isIPDDNSDev()) {
                    continue;
                }
                DeviceInfo deviceInfo = deviceWrapper.getInfo();
                if (null != deviceInfo) {
                    devices.add(deviceInfo);
                }
            }

            deviceList.setList(devices);
            deviceList.setCount(devices.size());
            deviceList.setGotTime(System.currentTimeMillis());

            mSetupInfo.setDeviceList(deviceList);

            execParam.objects = new Object[4];
            execParam.objects[0] = mAccessToken;
            execParam.objects[1] = mSetupInfo;
            execParam.objects[2] = false;
            execParam.objects[3] = true;
        } else if (DeviceSetupTag.GENERATE_PAIR_QRCODE == setupTag) {
            // 跳过生成配网二维码
            execParam.skip = true;
        } else {
            // Other tags keep the base class's parameters.
            super.getTaskParam(setupTag, execParam);
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag setupTag, Object deviceInfo, long costTime) {
        // For the session query: if the activity is closing, pending tasks are cleared and true is
        // returned. At 80 percent or more, the step is marked failed, the next task starts and
        // true is returned. Below 80, false is returned. For example, progress 85 goes on and 70
        // returns false.
        if (setupTag == DeviceSetupTag.QUERY_ID_BY_SESSION) {
            JALog.d(TAG, () -> "run: " + setupTag + "\t timeout -- " + costTime);

            if (isFinishing() || isDestroyed()) {
                if (null != mTaskManager) {
                    mTaskManager.clearTask();
                }

                return true;
            }

            // 进度已达到80%时，超时后继续执行后续任务
            if (mCurrentProgress >= 80) {
                JALog.i(TAG, "run: " + setupTag + " [failed], session id: " + mSetupInfo.getDeviceId());
                // Set before doNextTask so that a later onTaskChanged for this tag returns without
                // calling the base handler.
                mExecFailed = true;

                doNextTask();
                return true;
            }

            return false;
        }

        return super.onTaskTimeout(setupTag, deviceInfo, costTime);
    }

    /**
     * Set by a late session-query timeout or by error data 3803; once true, nothing shown here
     * sets it back to false.
     */
    private boolean mExecFailed;

    @Override
    public void onTaskError(DeviceSetupTag setupTag, Object data) {
        if (setupTag == DeviceSetupTag.QUERY_ID_BY_SESSION) {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            try {
                // 设备已被其他账号绑定
                if (data != null && (Integer) data == 3803) {
                    mExecFailed = true;
                    // Tasks and timer are stopped before the dialog appears, so no further step or
                    // timeout follows it.
                    mTaskManager.clearTask();
                    stopTimer();
                    showDeviceMonopolizeTip();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any other error of this step leads to the failure page, which ignores repeat calls.
            goToFailedPage(setupTag, false);
        } else {
            super.onTaskError(setupTag, data);
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag setupTag, Object data, boolean isLastTask) {
        if (setupTag == DeviceSetupTag.QUERY_ID_BY_SESSION) {
            if (data != null) {
                // The updated setup info is kept even when the step is marked failed, so later
                // pages read the latest data.
                mSetupInfo = (DeviceSetupInfo) data;
            }

            if (mExecFailed) {
                return;
            }

            mExecFailed = false;
        }

        super.onTaskChanged(setupTag, data, isLastTask);
    }

    @Override
    protected final void goToSuccessPage() {
        // Dismisses the exit prompt and saves the Wi-Fi credentials. It then opens the success
        // route, at once or on the next onResume, and finally runs the base class's handling.
        if (null != mExitDialog && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }

        // 缓存WiFi信息
        cacheWiFiInfo();

        // The deferred task reads mSetupInfo when it runs, so changes made before onResume reach
        // the success page.
        if (!mFocused) {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask() {
                    // 扫码配网进入Activity
                    mSetupInfo.setPrivateInfo(null);

                    // Private info is cleared before the setup info is serialized into the route.
                    RouterUtil.build("/ModuleDevice/AddQrPairDeviceSuccessActivity")
                            .withSerializable("bundle_device_setup_info", mSetupInfo)
                            .withBoolean("bundle_local_mode", false)
                            .navigation(ConnectQrPairDeviceActivity.this);
                }
            };
        } else {
            // 扫码配网进入Activity
            mSetupInfo.setPrivateInfo(null);

            RouterUtil.build("/ModuleDevice/AddQrPairDeviceSuccessActivity")
                    .withSerializable("bundle_device_setup_info", mSetupInfo)
                    .withBoolean("bundle_local_mode", false)
                    .navigation(ConnectQrPairDeviceActivity.this);
        }

        super.goToSuccessPage();
    }

    /**
     * 缓存WiFi信息
     */
    private void cacheWiFiInfo() {
        // Only for non-temporary setups with a non-empty SSID. It reads the stored JSON map from
        // SSID to password, starting a new map when none is stored or parsing gives null. It then
        // puts this network, replacing an older password for the same SSID, and writes the map
        // back.
        if (!mSetupInfo.isTemp()) {
            String ssid = mSetupInfo.getUserWifi().getSSID();
            String password = mSetupInfo.getUserWifi().getPassword();
            if (!TextUtils.isEmpty(ssid)) {
                SettingSharePreferencesManager settingSharePreferencesManager = new SettingSharePreferencesManager(ConnectQrPairDeviceActivity.this, "setting");
                String wifiMapJson = settingSharePreferencesManager.getCacheUseWifiMap();
                Map<String, String> wifiMap = null;
                if (!TextUtils.isEmpty(wifiMapJson)) {
                    wifiMap = JsonUtils.fromJsonToStringMap(wifiMapJson);
                }
                if (null == wifiMap) {
                    wifiMap = new HashMap<>();
                }
                wifiMap.put(ssid, password);
                settingSharePreferencesManager.setCacheUseWifiMap(JsonUtils.toJson(wifiMap));
            }
        }
    }

    /**
     * Makes goToFailedPage act at most once per activity instance; nothing shown resets it.
     */
    private volatile boolean mTurnToFailedPage;

    @Override
    protected final void goToFailedPage(DeviceSetupTag setupTag, boolean connectDevWiFi) {
        if (null != mExitDialog && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }
        if (mTurnToFailedPage) {
            return;
        }

        mTurnToFailedPage = true;

        // The base failure handling runs before the failure activity is launched or deferred.
        super.goToFailedPage(setupTag, connectDevWiFi);

        if (!mFocused) {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask() {
                    // 扫码配网进入失败Activity
                    mSetupInfo.setPrivateInfo(null);
                    Intent intent = new Intent(ConnectQrPairDeviceActivity.this, AddDeviceFailedV2Activity.class);
                    intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);

                    // The failure activity is started for a result under request code 0x80.
                    startActivityForResult(intent, 0x80);
                }
            };
        } else {
            // 扫码配网进入失败Activity
            mSetupInfo.setPrivateInfo(null);
            Intent intent = new Intent(ConnectQrPairDeviceActivity.this, AddDeviceFailedV2Activity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);

            startActivityForResult(intent, 0x80);
        }
    }

    @Override
    protected void showExitDialog() {
        // The dialog is created once, shown before its texts and margins are set, and reused on
        // later calls.
        if (null == mExitDialog) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_connect_quit_prompt);
            mExitDialog.setContentMargins(15, 55, 15, 56);
            mExitDialog.mConfirmBtn.setText(SrcStringManager.SRC_cloud_error_tips_drop);
            mExitDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    // Confirming leaves the flow through backToFirstActivity(false); cancel and
                    // dismiss add nothing.
                    backToFirstActivity(false);
                }

                @Override
                public void cancel(View view) {
                }

                @Override
                public void dismiss(boolean onButtonClicked) {

                }
            });
        }

        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    @Override
    protected void recordLogAndUpload(int execResult) {
        // Result 0 goes to the base handler. Any other result goes into a restored collector, or a
        // new AddDeviceLog when none is restored, with add type, device ID and result. Exceptions
        // are swallowed.
        if (execResult == 0) {
            super.recordLogAndUpload(execResult);
        } else {
            if (null != mSetupInfo) {
                try {
                    AddDeviceLogCollector logCollector = AddDeviceLogCollector.restore();
                    if (null == logCollector) {
                        logCollector = new AddDeviceLog();
                    }
                    logCollector.type(addType);
                    logCollector.deviceId(mSetupInfo.getEseeId());
                    logCollector.result(execResult);
                } catch (Exception ignored) {
                }
            }
        }
    }

    protected void showDeviceMonopolizeTip() {
        // Built once, with no cancel button and a bold title that ends in a literal "(1000)"
        // suffix.
        if (null == mMonopolizeDialog) {
            mMonopolizeDialog = new CommonTipDialog(this);
            mMonopolizeDialog.show();
            mMonopolizeDialog.hideCancelBtn();
            mMonopolizeDialog.setContentMargins(-1, 15, -1, -1);
            mMonopolizeDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);

            mMonopolizeDialog.mTitleTv.setVisibility(View.VISIBLE);
            mMonopolizeDialog.mTitleTv.setTextSize(17);
            mMonopolizeDialog.mTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
            mMonopolizeDialog.setTitleTopMargin(30);
            mMonopolizeDialog.mTitleTv.setText(getSourceString(SrcStringManager.SRC_adddevice_device_tied_to_another_acount) + "(1000)");
            mMonopolizeDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_contact_owner);
        }


        // The listener is set again on every call. Each button, and dismiss, closes the dialog if
        // it is showing. Confirm then opens the /ModuleMain/X35MainActivity route with from=10 and
        // FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing instance of it.
        mMonopolizeDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                if (mMonopolizeDialog.isShowing()) {
                    mMonopolizeDialog.dismiss();
                }

                RouterUtil.build("/ModuleMain/X35MainActivity")
                        .withInt("from", 10)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation(ConnectQrPairDeviceActivity.this);
            }

            @Override
            public void cancel(View view) {
                if (mMonopolizeDialog.isShowing()) {
                    mMonopolizeDialog.dismiss();
                }
            }

            @Override
            public void dismiss(boolean onButtonClicked) {
                if (mMonopolizeDialog.isShowing()) {
                    mMonopolizeDialog.dismiss();
                }
            }
        });
        if (!mMonopolizeDialog.isShowing()) {
            mMonopolizeDialog.show();
        }
    }

    /**
     * Holds one deferred navigation, run from onResume.
     */
    public interface DelayTask {

        void doTask();

    }

}
