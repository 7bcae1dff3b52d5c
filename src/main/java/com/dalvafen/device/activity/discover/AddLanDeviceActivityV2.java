/*
 * Shows the devices found by a local-network search under a visible 60-second countdown. When one
 * is tapped, it turns the entry into a DeviceSetupInfo and either connects to it here or hands it
 * to another add-device screen. init creates the adapter, binds the views and builds the connect
 * task, and onCreate then calls the inherited doTask. execTask restarts the countdown before the
 * inherited search runs, and results arrive through onTaskChanged and onSearchLanDevice. Page-stay
 * times are measured between the search-start, search-end and pause timestamps, and
 * uploadLogTracker flushes and then discards the per-visit logger whenever the page is left.
 */
package com.dalvafen.device.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.X35ConfigWifiActivity;
import com.dalvafen.device.activity.server.AddIDDeviceActivity;
import com.dalvafen.device.activity.server.AddQrPairDeviceSuccessActivity;
import com.dalvafen.device.adapter.DeviceScanLanRecyclerAdapter;
import com.dalvafen.device.databinding.DeviceActivityAddLanDeviceV2Binding;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.dev.UIUpgrade;
import com.dalvafen.device.dialog.DevicePwdDialog;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.log.collector.AddDeviceLogV3;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.LocalNetAddDeviceLogger;
import com.dalvafen.device.log.tracker.TrackerNode;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.dev.TaskConnectDevice;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.dalvafen.modulelist.manager.AddDeviceLogManage;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed on the V2 binding. mAdapter, mSetupInfo, mBinding, mODMManager and the search hooks
 * overridden below are inherited.
 */
public class AddLanDeviceActivityV2 extends AddLanDeviceActivity<DeviceActivityAddLanDeviceV2Binding> {
    private static final String TAG = "AddLanDeviceActivityV2";
    /**
     * 设备连接超时时间
     */
    private static final int CONNECT_TIMEOUT = 5000;

    /**
     * 设备连接重试次数
     */
    private static final int CONNECT_RETRY_COUNT = 3;

    /**
     * 是否有设备
     */
    private boolean mIsHaveDevice = false;

    /**
     * 局域网设备连接任务
     */
    private BaseTask mConnectTask;

    /**
     * 是否验证过设备密码
     */
    private boolean mVerifyDevPwd;

    /**
     * 输入密码验证框
     */
    private DevicePwdDialog mPwdDialog;

    /**
     * 倒计时
     */
    private CountDownTimer mCountDownTimer;

    /**
     * 搜索设备持续60S
     */
    private static final long MAX_COUNTDOWN_TIME = 60 * 1000;
    /**
     * Holds the last remaining time shown by the countdown, in milliseconds. It starts at
     * MAX_COUNTDOWN_TIME (60000, displayed as 60s) and is updated on each one-second tick.
     */
    private long mSearchCountdownTime;

    /**
     * These are wall-clock stamps in milliseconds. mStartSearchTime is set when a search starts,
     * mEndSearchTime when the first result or the empty timeout arrives, and mEndTime or
     * mEndEmptyTime when the page is paused. Each reported stay is the gap between two of them,
     * divided by 1000.
     */
    private long mStartSearchTime, mEndSearchTime, mEndTime, mEndEmptyTime;

    /**
     * Set from the JaMe config's isFNKStyle. It decides whether a tapped device is connected in
     * place or passed to AddIDDeviceActivity, and it sends the single-device AP case to
     * AddQrPairDeviceSuccessActivity.
     */
    private boolean mUseODMConfig;

    @Override
    protected DeviceActivityAddLanDeviceV2Binding bindView() {
        return DeviceActivityAddLanDeviceV2Binding.inflate(getLayoutInflater());
    }

    @Override
    protected void init() {
        super.init();
        // The order matters: initData must create mAdapter before initView attaches it to the
        // RecyclerView.
        initODM();
        initData();
        initView();
        initTask();
    }

    @Override
    protected boolean onResumeRefresh() {
        // Returning false makes onCreate call doTask once, right after super.onCreate.
        return false;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!onResumeRefresh()) {
            doTask();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the search-duration clock and recreates the logger if
        // uploadLogTracker discarded it.
        recordSearchStartTime();
        // The page node is rebuilt only after uploadLogTracker has cleared it, so one node covers
        // one visit.
        if (mTrackerNode == null) {
            mTrackerNode = AddDeviceTracker.getInstance().buildPageTrackerNode("局域网检索界面");
        }
    }

    private void initODM() {
        // If reading the config throws, mUseODMConfig keeps its default of false.
        try {
            JAMe jaMe = mODMManager.getJaMe();
            if (null != jaMe) {
                mUseODMConfig = jaMe.isFNKStyle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void execConnectTask() {
        if (null != mConnectTask) {
            // A connect attempt that is still running is asked to stop first, so a second tap or a
            // password retry starts over with the current mSetupInfo.
            if (mConnectTask.isRunning()) {
                mConnectTask.requestStop();
            }
            // Runs with the mSetupInfo built in onDeviceItemClicked, including any password typed
            // into the dialog. The loading shown here is hidden by the success callback, the error
            // callback or the 15-second timeout check.
            mConnectTask.exec(0, mSetupInfo, false, true);
            showLoading(false);
        }
    }

    private void initTask() {
        // Uses the CONNECT_DEVICE_2 tag and the CONNECT_TIMEOUT value of 5000. The 15-second check
        // in onTaskTimeout is separate from that value.
        mConnectTask = new TaskConnectDevice(this, DeviceSetupTag.CONNECT_DEVICE_2, CONNECT_TIMEOUT);
        mConnectTask.setCallback(new OnTaskChangedListener() {

            @Override
            public boolean onTaskTimeout(DeviceSetupTag taskTag, Object result, long wasteTime) {
                // 任务持续超过15S还未结束
                if (wasteTime >= 15 * 1000) {
                    // Once wasteTime reaches 15000 ms, the loading is hidden, a timeout toast is
                    // shown and mVerifyDevPwd is cleared. A report at 15200 qualifies and one at
                    // 14000 does not. Clearing the flag means a later -24 error reopens the
                    // password dialog, and earlier reports return false.
                    dismissLoading();
                    showToast(SrcStringManager.SRC_connection_timeout);
                    mVerifyDevPwd = false;
                    return true;
                }
                return false;
            }

            @Override
            public void onTaskChanged(DeviceSetupTag taskTag, Object result, boolean hasNext) {
                // On success the success screen opens with bundle_local_mode false, the opposite
                // of the ODM single-device path in onDeviceItemClicked. The password flag is then
                // reset for the next tap.
                dismissLoading();
                Intent intent = new Intent(AddLanDeviceActivityV2.this, AddQrPairDeviceSuccessActivity.class);
                intent.putExtra("bundle_device_setup_info", mSetupInfo);
                intent.putExtra("bundle_local_mode", false);
                startActivity(intent);
                mVerifyDevPwd = false;
            }

            @Override
            public void onTaskError(DeviceSetupTag taskTag, Object result) {
                dismissLoading();
                // -24: 设备密码验证失败
                if ((int) result == -24) {
                    // The first -24 error after a tap (flag false) asks for a password. A -24
                    // after a submitted password shows a wrong-password toast and clears the flag,
                    // so the next failure asks again. Other error codes only hide the loading.
                    if (!mVerifyDevPwd) {
                        showInputPwdDialog();
                    } else {
                        showToast(SrcStringManager.SRC_devicelist_device_password_error);
                        mVerifyDevPwd = false;
                    }
                }
            }
        });
        //单独设置重试次数
        ((TaskConnectDevice) mConnectTask).setAuthFailedCount(CONNECT_RETRY_COUNT);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer is cancelled here only when the activity is finishing; onDestroy cancels it
        // again.
        if (isFinishing()) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer, closes an open password dialog and releases the connect task, nulling
        // each reference afterwards.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = null;
        if (mPwdDialog != null) {
            if (mPwdDialog.isShowing()) {
                mPwdDialog.dismiss();
            }
            mPwdDialog = null;
        }

        if (mConnectTask != null) {
            mConnectTask.release();
            mConnectTask = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The stay time is split by outcome. With results shown, it runs from mEndSearchTime to
        // now. With none, it is logged only once the empty state was reached and mEndSearchTime is
        // set, so a pause mid-search logs nothing.
        if (mIsHaveDevice) {
            recordHaveDeviceTime();
        } else if (mEndSearchTime > 0) {
            recordEmptyTime();
        }
    }

    private void recordHaveDeviceTime() {
        mEndTime = System.currentTimeMillis();
        long stayTimes = mEndTime - mEndSearchTime;
        // Seconds are truncated, so a stay of 4999 ms is reported as 4.
        AddDeviceLogManage.getInstance().setPageTime("4060", stayTimes / 1000);
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2021/1/2", stayTimes / 1000);
    }

    private void recordEmptyTime() {
        // The retry button also calls this before a new search, which closes the empty-state
        // interval at that moment.
        mEndEmptyTime = System.currentTimeMillis();
        long stayTimes = mEndEmptyTime - mEndSearchTime;
        AddDeviceLogManage.getInstance().setPageTime("4040", stayTimes / 1000);
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2022/1/1", stayTimes / 1000);
    }

    private void recordSearchTime() {
        // Marks the end of the search phase, on either the first result or the empty timeout. The
        // reported duration runs from the last recordSearchStartTime.
        mEndSearchTime = System.currentTimeMillis();
        long stayTimes = mEndSearchTime - mStartSearchTime;
        AddDeviceLogManage.getInstance().setPageTime("4020", stayTimes / 1000);
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2020/1/1", stayTimes / 1000);
    }

    private void recordSearchStartTime() {
        mStartSearchTime = System.currentTimeMillis();
        // The logger is created lazily because uploadLogTracker nulls it after every upload.
        if (null == mLogTracker) {
            mLogTracker = new LocalNetAddDeviceLogger();
        }
        mLogTracker.recordSearchStartTime();
        // If the list already has entries, as on returning to the page, the search end is recorded
        // at once.
        if (mAdapter != null) {
            List<LanDeviceInfo> deviceInfos = mAdapter.getLanDeviceList();
            if (deviceInfos != null && !deviceInfos.isEmpty()) {
                mLogTracker.recordSearchEndTime();
            }
        }
    }

    private void showInputPwdDialog() {
        // The dialog is built and styled only once; later calls just show it again if it is
        // hidden. Back presses and touches outside cannot dismiss it, so only its buttons close
        // it.
        if (null == mPwdDialog) {
            mPwdDialog = new DevicePwdDialog(this);
            mPwdDialog.show();
            mPwdDialog.setCancelable(false);
            mPwdDialog.setCanceledOnTouchOutside(false);
            mPwdDialog.mTitleTv.setText(SrcStringManager.SRC_addDevice_enter_password);
            mPwdDialog.mSubTitleTv.setText(SrcStringManager.SRC_adddevice_has_set_password);
            mPwdDialog.mSubTitleTv.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // These margins are raw pixels, not dp.
            layoutParams.setMargins(15, 15, 15, 0);
            mPwdDialog.mSubTitleTv.setLayoutParams(layoutParams);
            mPwdDialog.mSubTitleTv.setGravity(Gravity.CENTER);
            mPwdDialog.mPwdEt.setHint("");
            mPwdDialog.mCommitBtn.setTextColor(getResources().getColor(R.color.src_c84));
            // Submitting stores the password on mSetupInfo and sets mVerifyDevPwd, so a further
            // -24 error counts as a wrong password rather than a prompt. The first lambda argument
            // is ignored.
            mPwdDialog.setOnClickBtnListener((back, password) -> {
                mSetupInfo.setDevicePassword(password);
                mVerifyDevPwd = true;
                execConnectTask();
            });
            mPwdDialog.mCancelBtn.setVisibility(View.VISIBLE);
            mPwdDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.src_text_c17));
            // Cancel only hides the dialog, leaving mSetupInfo with an empty password and starting
            // no new attempt.
            mPwdDialog.mCancelBtn.setOnClickListener(v -> mPwdDialog.dismiss());

            mPwdDialog.mCommitBtn.setBackgroundResource(R.drawable.device_selector_button_right_round_bg);
        }
        if (!mPwdDialog.isShowing()) {
            mPwdDialog.show();
        }
    }

    /**
     * bindBack and initAnim are left empty here. Back navigation is handled by onBackClick and
     * onKeyDown instead.
     */
    @Override
    protected void bindBack() {
    }

    @Override
    protected void initAnim() {
    }

    @Override
    protected boolean onBackClicked() {
        return false;
    }

    /**
     * onBackClicked returns false, so the cancel button always uploads the logger with the exit
     * click recorded and then finishes.
     */
    public void onBackClick(View view) {
        if (!onBackClicked()) {
            uploadLogTracker(true, null);
            finish();
        }
    }

    private void initData() {
        // The activity listens for its own item clicks, which arrive in onDeviceItemClicked.
        mAdapter = new DeviceScanLanRecyclerAdapter(this);
        mAdapter.setOnDeviceItemChangedListener(this);
    }

    private void initView() {
        // Binds the shared title include onto the same root and hides its title area; the page
        // relies on cancelTv instead.
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        mCommonIncludeBinding.commonTitleBgFl.setVisibility(View.GONE);
        mBinding.emptyTipsTv1.setText(SrcStringManager.SRC_addevice_no_device_found);
        mBinding.emptyTipsTv2.setText(SrcStringManager.SRC_addevice_no_device_found_tip_1);
        mBinding.cancelTv.setOnClickListener(this::onBackClick);
        mBinding.retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2022/1/2");
                recordEmptyTime();
                // Retry closes the empty-state stay, restarts the search clock and calls execTask,
                // which restarts the 60-second countdown.
                recordSearchStartTime();
                execTask();
            }
        });
        mBinding.searchingTipsLoadingIv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.connect_loading_anim));
        // 移除列表默认的分割线
        for (int i = 0; i < mBinding.scanListRv.getItemDecorationCount(); i++) {
            RecyclerView.ItemDecoration itemDecoration = mBinding.scanListRv.getItemDecorationAt(i);
            if (itemDecoration == null) {
                continue;
            }
            if (itemDecoration instanceof CommonItemDecoration) {
                mBinding.scanListRv.removeItemDecoration(itemDecoration);
                // Removing a decoration shifts the later ones down, so i is stepped back to
                // recheck the same index. With two CommonItemDecoration entries, both are removed.
                i--;
            }
        }
        mBinding.scanListRv.setAdapter(mAdapter);
        // The adapter's UI level is set to V2 after the adapter is attached.
        mAdapter.setUIUpgradeLevel(UIUpgrade.LevelV2);
        if (ListConstants.X35_STYLE_ENABLED) {
            mBinding.scanListRv.setBackgroundColor(getResources().getColor(R.color.src_white));
        }
    }

    @Override
    public void onDeviceItemClicked(View view, String serialId, Object holder, boolean isDeviceNotAdded) {
        // The click is logged before the already-added check, so taps on added devices are counted
        // too.
        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2021/1/1");
        if (!isDeviceNotAdded) {
            showToast(SrcStringManager.SRC_addDevice_already_exists);
            return;
        }

        // Only LanDeviceInfo holders are handled; any other type ends after the click log.
        if (holder instanceof LanDeviceInfo) {
            LanDeviceInfo lanDeviceInfo = (LanDeviceInfo) holder;
            mSetupInfo = new DeviceSetupInfo();
            mSetupInfo.setEseeId(lanDeviceInfo.getEseeId());
            mSetupInfo.setChannelCount(lanDeviceInfo.getChannelCount());
            mSetupInfo.setDeviceType(lanDeviceInfo.getDeviceType());
            mSetupInfo.setDeviceId(lanDeviceInfo.getDeviceID());

            // For a device ID of ABC this gives JAABC. The model-based rewrite further down may
            // replace it.
            String deviceId = "JA" + lanDeviceInfo.getDeviceID();
            mSetupInfo.setSerialId(deviceId);

            DeviceHelper.handleMulticastData(lanDeviceInfo, mSetupInfo);
            // Credentials start as admin with an empty password, which the dialog replaces after a
            // -24 error.
            mSetupInfo.setDeviceUser("admin");
            mSetupInfo.setDevicePassword("");
            // The direct path applies only when the list holds exactly one device and
            // DeviceTool.isConnectOnIPC is true. Both of its exits skip the model-based rewrite
            // below.
            if (mAdapter.getItemCount() == 1) {
                // 仅有一个设备时
                if (DeviceTool.isConnectOnIPC(this)) {
                    // 且已连接AP时,立即进行配网
                    String serial = mSetupInfo.getSerialId();
                    // The success screen opens in local mode, clearing any activities above an
                    // existing instance of it.
                    if (mUseODMConfig) {
                        // ODM 配置下使用单设备 AP 添加界面
                        uploadLogTracker(false, null);
                        Intent intent = new Intent(AddLanDeviceActivityV2.this, AddQrPairDeviceSuccessActivity.class);
                        intent.putExtra("bundle_device_setup_info", mSetupInfo);
                        intent.putExtra("bundle_local_mode", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        return;
                    }
                    // A serial that is empty or does not start with JAB, such as JAABC, goes to
                    // X35ConfigWifiActivity. A JAB serial falls through to the normal handling.
                    if (TextUtils.isEmpty(serial) || !serial.startsWith("JAB")) {
                        uploadLogTracker(false, null != mSetupInfo ? mSetupInfo.getEseeId() : null);
                        Intent intent = new Intent(this, X35ConfigWifiActivity.class);
                        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                        startActivity(intent);
                        return;
                    }
                }
            }

            // 针对广播的ID信息修改
            if (null != lanDeviceInfo.getModel()) {
                // TABLENVR uses JAT plus the clicked serialId. GATEWAY keeps JA plus the device ID
                // when that ID contains serialId, and otherwise uses JAG plus serialId. NVR uses
                // JAN plus the esee id. With no model, a non-null device ID gives JA plus that ID,
                // and other models keep the earlier value.
                if (lanDeviceInfo.getModel().equals(DeviceType.TABLENVR.getName())) {
                    mSetupInfo.setSerialId("JAT" + serialId);
                } else if (lanDeviceInfo.getModel().equals(DeviceType.GATEWAY.getName())) {
                    String id = lanDeviceInfo.getDeviceID();
                    if (!TextUtils.isEmpty(id)) {
                        if (id.contains(serialId)) {
                            mSetupInfo.setSerialId("JA" + lanDeviceInfo.getDeviceID());
                        } else {
                            mSetupInfo.setSerialId("JAG" + serialId);
                        }
                    }
                } else if (lanDeviceInfo.getModel().equals(DeviceType.NVR.getName())) {
                    mSetupInfo.setSerialId("JAN" + lanDeviceInfo.getEseeId());
                }
            } else if (lanDeviceInfo.getDeviceID() != null) {
                mSetupInfo.setSerialId("JA" + lanDeviceInfo.getDeviceID());
            }

            // With the ODM config the device is connected in place, starting with no submitted
            // password.
            if (mUseODMConfig) {
                mVerifyDevPwd = false;
                execConnectTask();
            } else {
                // 其余情况跳转 ID 添加界面
                AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
                // A restored collector is reused when one exists; otherwise a new AddDeviceLogV3
                // is started.
                if (null == collector) {
                    collector = new AddDeviceLogV3();
                }
                if (null != mSetupInfo) {
                    collector.ChannelCnt(mSetupInfo.getChannelCount());
                    collector.deviceType(mSetupInfo.getDeviceType());
                    String id = mSetupInfo.getSerialId();
                    if (!TextUtils.isEmpty(id)) {
                        // For the log, the serial prefix overrides the reported device type: JAT
                        // gives 56, JAG or JAR gives 55, and JAN or JAD gives 51. Other prefixes
                        // keep the type from mSetupInfo.
                        if (id.startsWith("JAT")) {
                            // Tablet NVR
                            collector.deviceType(56);
                        } else if (id.startsWith("JAG") || id.startsWith("JAR")) {
                            // Gate/Router
                            collector.deviceType(55);
                        } else if (id.startsWith("JAN") || id.startsWith("JAD")) {
                            // NVR/DVR
                            collector.deviceType(51);
                        }
                    }
                    collector.setAbilityServer(mSetupInfo.getCapabilities());
                }
                uploadLogTracker(false, null != mSetupInfo ? mSetupInfo.getEseeId() : null);
                // The ID-add screen receives only the esee id and the extra value 4, not the rest
                // of the setup info.
                Intent intent = new Intent(this, AddIDDeviceActivity.class);
                intent.putExtra("uid_key", mSetupInfo.getEseeId());
                intent.putExtra("extra", 4);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key uploads the logger without marking the exit click, finishes, and
        // returns true so default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            uploadLogTracker(false, null);
            finish();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAdapterNotify() {
        // The list container is shown on the first adapter notification; this class never hides it
        // again.
        if (mBinding.listLl.getVisibility() != View.VISIBLE) {
            mBinding.listLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag taskTag, Object result, boolean hasNext) {
        super.onTaskChanged(taskTag, result, hasNext);
        // Only the first SEARCH_DEVICE_2 report counts, while the searching panel is still
        // visible. It hides the panel, closes the search interval and marks that devices exist;
        // later reports find the panel gone.
        if (taskTag == DeviceSetupTag.SEARCH_DEVICE_2) {
            if (mBinding.searchingTipsCl.getVisibility() == View.VISIBLE) {
                mBinding.searchingTipsCl.setVisibility(View.GONE);
                recordSearchTime();
                mIsHaveDevice = true;
            }
        }
    }

    @Override
    protected void execTask() {
        // The searching panel appears only while there are no results yet, so a retry over an
        // existing list keeps the list in view.
        if (mAdapter.isEmpty()) {
            mBinding.searchingTipsCl.setVisibility(View.VISIBLE);
        }

        mBinding.emptyTipsCl.setVisibility(View.GONE);
        mBinding.loadingIv.setVisibility(View.VISIBLE);
        mBinding.addDeviceTv.setText(SrcStringManager.SRC_adddevice_search_device);
        // The countdown starts before the inherited search begins.
        startCountdown();
        super.execTask();
    }

    @Override
    protected void onTaskFinish() {
        super.onTaskFinish();
    }

    private void setSearchCountdownTime(long milliseconds) {
        mSearchCountdownTime = milliseconds;
        // Text is written only while the searching panel is visible and the activity is not
        // finishing. A tick at 42500 ms shows 42s because the division truncates.
        if (mSearchCountdownTime >= 0 && mBinding.searchingTipsCl.getVisibility() == View.VISIBLE && !isFinishing()) {
            mBinding.searchingTipsCountdownTv.setText(mSearchCountdownTime / 1000 + "s");
        }
    }

    private void startCountdown() {
        setSearchCountdownTime(MAX_COUNTDOWN_TIME);
        // The timer is created once and reused by later calls to startCountdown.
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(MAX_COUNTDOWN_TIME, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    setSearchCountdownTime(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // When 60 seconds pass, the search is stopped and the status text always
                    // changes. The empty panel and its stay timing appear only when nothing was
                    // found.
                    if (isFinishing()) {
                        return;
                    }
                    // 超过检索倒计时
                    stopTask();
                    mBinding.loadingIv.setVisibility(View.GONE);
                    mBinding.addDeviceTv.setText(SrcStringManager.SRC_addevice_Search_ends);
                    if (mAdapter.isEmpty()) {
                        mBinding.searchingTipsCl.setVisibility(View.GONE);
                        mBinding.emptyTipsCl.setVisibility(View.VISIBLE);
                        recordSearchTime();
                        mIsHaveDevice = false;
                    }
                }
            };
        }
        mCountDownTimer.start();
    }

    @Override
    protected void onSearchLanDevice(LanDeviceInfo deviceInfo, boolean doAdd) {
        // Each non-null result records a search end time and marks the search as successful in the
        // logger.
        super.onSearchLanDevice(deviceInfo, doAdd);
        if (null != deviceInfo && null != mLogTracker) {
            // 设置检索结束时间
            mLogTracker.recordSearchEndTime();
            // 设置检索是否发现结果
            mLogTracker.recordSearchResult(true);
        }
    }

    /**
     * 埋点相关的工具类及实例对象
     */
    private LocalNetAddDeviceLogger mLogTracker = null;
    /**
     * Cleared together with mLogTracker after each upload, and rebuilt on the next resume.
     */
    private TrackerNode mTrackerNode = null;

    private void uploadLogTracker(boolean isClickExist, String docId) {
        if (null == mLogTracker) {
            mLogTracker = new LocalNetAddDeviceLogger();
        }
        // 设置当前搜索到的IPC设备ID
        if (mAdapter != null) {
            List<LanDeviceInfo> deviceInfos = mAdapter.getLanDeviceList();
            // Every listed device's esee id is recorded, and an empty or missing list records
            // none.
            int ipcCount = null != deviceInfos ? deviceInfos.size() : 0;
            if (deviceInfos != null && ipcCount > 0) {
                List<String> eseeIds = new ArrayList<>();
                for (LanDeviceInfo info : deviceInfos) {
                    eseeIds.add(info.getEseeId());
                }
                mLogTracker.recordSearchDevice(eseeIds);
            }
        }
        // 设置是否点击的底部退出按钮
        if (isClickExist) {
            mLogTracker.recordExistClick();
        }
        // A target id is recorded only when the caller passes one, which happens when a device was
        // tapped.
        if (!TextUtils.isEmpty(docId)) {
            mLogTracker.recordTargetDeviceID(docId);
        }
        // 上传埋点数据
        mLogTracker.upload();
        // The logger and page node are dropped after the upload, and the next onResume builds
        // fresh ones.
        mLogTracker = null;
        mTrackerNode = null;
    }

    @Override
    protected void recordAddType() {
        if (null == AddDeviceLogCollector.restore()) {
            new AddDeviceLogV3();
        }
        super.recordAddType();
    }


}
