/*
 * Shows the screen for a failed device setup and offers three ways out: cancel, switching to Wi-Fi
 * setup, or opening a help page. Cancel and system back both open one reusable exit dialog, and
 * only its confirm button leaves, by logging and returning to the main screen. An
 * AddDeviceFailLogger records the visit: initData starts it once the setup info is read, and
 * leaving for help, Wi-Fi setup or exit uploads it and drops the reference. When the user comes
 * back from a page that was actually started, onResume starts a new logger, so each visit to this
 * page is logged once.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.X35DeviceActivityAddMultiNetFailedBinding;
import com.dalvafen.device.log.tracker.AddDeviceFailLogger;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.TrackerNode;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 添加设备配网失败界面
 */
public class X35AddMultiNetFailedActivity extends BaseActivity {

    private X35DeviceActivityAddMultiNetFailedBinding mBinding;
    /**
     * Null after each upload; beginLogTracker and recordLogTrackerAndUpload both create one when
     * it is missing.
     */
    private AddDeviceFailLogger mLogTracker = null;

    /**
     * Read from the "INTENT_SETUP_INFO" extra and passed on under the same key; it is null if the
     * extra is absent.
     */
    private DeviceSetupInfo mSetupInfo;

    /**
     * Created on the first back or cancel, reused afterwards, and released in onDestroy.
     */
    private CommonTipDialog mExitDialog;

    /**
     * Set only when the help page or the alternative setup page was actually started. onResume uses
     * it to restart tracking once after returning, because clickHelp and onClickOtherWay upload and
     * discard the logger.
     */
    private boolean afterTurn2HelpPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = X35DeviceActivityAddMultiNetFailedBinding.inflate(getLayoutInflater());//填充layout
        setContentView(mBinding.getRoot());
        // initData runs first because beginLogTracker reads mSetupInfo to record the device id and
        // add method.
        initData();
        initView();
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        beginLogTracker();
    }

    private void initView() {

        setODMColor(null);

        // 取消按钮
        mBinding.cancelTv.setOnClickListener(this::onClickCancel);

        // WiFi配网
        mBinding.wifiWayTv.setOnClickListener(this::onClickOtherWay);

        // 点击查看帮助
        mBinding.helpTv.setOnClickListener(this::clickHelp);
    }

    /**
     * 点击取消，弹出退出配网提示
     */
    protected void onClickCancel(View v) {
        // Routes cancel through onBackPressed, so the cancel button and system back both end at
        // the exit dialog instead of finishing.
        onBackPressed();
    }


    private void showExitTips() {
        // Only the first call builds and configures the dialog; later calls reuse it and show it
        // again only if it is hidden.
        if (mExitDialog == null) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            // Neither back nor a touch outside the dialog can close it, so the user must choose
            // cancel or confirm.
            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_Network_configura_exit_process);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View view) {

                }

                @Override
                public void confirm(View view) {
                    // 记录上传日志
                    recordLogTrackerAndUpload(true, true, null);
                    // Stay time is in whole seconds by integer division, e.g. start 10,000 ms and
                    // now 55,500 ms gives 45,500 / 1000 = 45.
                    AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2018/1/1",
                            (System.currentTimeMillis() - mStartTime) / 1000);
                    backToMain(1, false, 0);
                }

                @Override
                public void dismiss(boolean isFailure) {

                }
            });
            mExitDialog.setContentMargins(30, 25, 30, 25);
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    /**
     * 切换其他添加方式，配网失败页面的WiFi配网
     */
    protected void onClickOtherWay(View v) {
        // This uploads and discards the logger. Tracking is restarted on return from this page.
        recordLogTrackerAndUpload(true, false, null);
        // Logs the click event first, then how long the page was shown.
        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2018/1/2");
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2018/1/1",
                (System.currentTimeMillis() - mStartTime) / 1000);
        Intent intent = new Intent(this, X35ConfigWifiActivity.class);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        // The flag is set only when an activity resolves and is started; otherwise nothing opens,
        // the flag stays false, and onResume starts no new logger.
        if (intent.resolveActivity(getPackageManager()) != null) {
            afterTurn2HelpPage = true;
            startActivity(intent);
        }
    }

    public void clickHelp(View clickView) {

        // 记录日志
        recordLogTrackerAndUpload(true, false, "点击查看帮助");

        // 跳转到H5界面
        Intent intent = new Intent(this, X35DevAddHelpH5Activity.class);
        // The help page gets an entrance type constant, a boolean extra and the setup info.
        intent.putExtra("dev_add_help_entrance_type",
                X35DevAddHelpH5Activity.DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_ANOMALY);
        intent.putExtra("bundle_virtual_card", true);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);

        if (intent.resolveActivity(getPackageManager()) != null) {
            afterTurn2HelpPage = true;
            startActivity(intent);
        }
    }



    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity directly.
        showExitTips();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first so that only the first resume after a started page begins a
        // new logger, and other resumes do not reset the start time.
        if (afterTurn2HelpPage) {
            afterTurn2HelpPage = false;
            beginLogTracker();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed so it does not outlive its destroyed activity.
        if (mExitDialog != null) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
    }



    // ==================================== 设备添加追踪日志埋点相关实现 start =======================================

    /**
     * 记录打开页面的起始时间和Tracker Node
     */
    private void beginLogTracker() {
        // 添加日志追踪节点
        TrackerNode trackerNode = AddDeviceTracker.getInstance().buildPageTrackerNode("添加失败界面");

        // An existing logger is reused, so only its start time is recorded again.
        if (mLogTracker == null) {
            mLogTracker = new AddDeviceFailLogger();
        }
        mLogTracker.recordPageStartTime();
        // With no setup info only the start time is recorded and the node gets no device id.
        if (mSetupInfo != null) {
            trackerNode.appendDeviceID2Params(mSetupInfo.getEseeId());
            mLogTracker.recordAddDeviceID(mSetupInfo.getEseeId());
            mLogTracker.recordAddDeviceWay(mSetupInfo.getAddDeviceWayFrom());
        }
    }

    /**
     * 记录日志追踪的相关参数
     * @param recordEnd 是否记录结束时间并上传
     * @param existAPPClick 是否记录退出点击
     * @param behaviorDetail 行为描述，可为空
     */
    private void recordLogTrackerAndUpload(boolean recordEnd, boolean existAPPClick, String behaviorDetail) {
        // Makes sure a logger exists to record into, even after an earlier upload cleared it.
        if (mLogTracker == null) {
            mLogTracker = new AddDeviceFailLogger();
        }

        if (existAPPClick) {
            mLogTracker.recordExistClick();
        }

        // An empty string is passed on as null, so "" and null record the same behavior.
        if (!TextUtils.isEmpty(behaviorDetail)) {
            mLogTracker.recordBehavior(behaviorDetail);
        } else {
            mLogTracker.recordBehavior(null);
        }

        if (recordEnd) {
            mLogTracker.recordPageEndTime();
            mLogTracker.upload();
            // Dropping the reference makes the next record or begin call start a fresh logger.
            mLogTracker = null;
        }
    }

    // ==================================== 设备添加追踪日志埋点相关实现 end =======================================
}
