package com.dalvafen.device.activity.connect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.X35ConfigFailedActivity;
import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dialog.AlertDialog;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskExecParam;

/**
 * Base of the pages that show the progress of connecting a device (with "INTENT_SETUP_INFO"):
 * the chain of its setup type runs at once, a timer moves the progress, and the outcome goes to
 * goToSuccessPage or goToFailedPage.
 */
public abstract class BaseConnectDeviceActivity<VB extends ViewBinding> extends Add2ServerActivity<VB> {

    public static final String INTENT_SETUP_INFO_KEY = "INTENT_SETUP_INFO";

    private AlertDialog mExitDialog;
    private boolean mOutcomeReported;

    @Override
    protected void init() {
        super.init();
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra(INTENT_SETUP_INFO_KEY);
        if (mSetupInfo == null) {
            finish();
            return;
        }
        initTimerHandler();
        initTask(mSetupInfo.getType() != null ? mSetupInfo.getType() : DeviceSetupType.QR);
    }

    /**
     * After init of every class has run: fills the views and starts connecting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing() || mTaskManager == null) {
            return;
        }
        initView();
        handleProgressChanged(-1);
        startTimer();
        mTaskManager.moveToFirst();
        doNextTask();
    }

    /**
     * Fills the page's views.
     */
    protected void initView() {
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected boolean onBackClicked() {
        showExitDialog();
        return true;
    }

    /**
     * Asks whether to give up the connection; confirming leaves the add flow.
     */
    protected void showExitDialog() {
        if (mExitDialog == null) {
            mExitDialog = new AlertDialog(this);
            mExitDialog.show();
            mExitDialog.setTitle(SrcStringManager.SRC_add_Network_configura_exit_process);
            View.OnClickListener listener = v -> {
                if (v.getId() == AlertDialog.POSITIVE_ID) {
                    stopTimer();
                    if (mTaskManager != null) {
                        mTaskManager.stopTask();
                    }
                    recordLogAndUpload(0);
                    backToFirstActivity(false);
                }
            };
            mExitDialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(R.color.common_utils_black_20_transparent), listener);
            mExitDialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(R.color.src_c1), listener);
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    /**
     * Runs the step tag (again).
     *
     * @return -1 when the chain has no such step or the page skips it, 0 when it started
     */
    protected int doTask(DeviceSetupTag tag) {
        if (mTaskManager == null || !mTaskManager.moveTo(tag)) {
            return -1;
        }
        TaskExecParam param = new TaskExecParam();
        getTaskParam(tag, param);
        fillDefaultTaskParam(tag, param);
        if (param.skip || param.bbreak) {
            return -1;
        }
        mTaskManager.doTask(param.delayTime, param.objects);
        return 0;
    }

    @Override
    protected void onTaskFinish() {
        mIsFinish = true;
        stopTimer();
        handleProgressChanged(100);
        saveAddDeviceInfo();
        recordLogAndUpload(1);
        goToSuccessPage();
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object error) {
        if (tag == DeviceSetupTag.GET_APP_ADD_MODE || tag == DeviceSetupTag.GET_DEVICE_INFO_V2
                || tag == DeviceSetupTag.GET_TUTK_BOND || tag == DeviceSetupTag.SET_PWD_TO_DEVICE) {
            // steps whose failure does not stop the connection
            super.onTaskError(tag, error);
            return;
        }
        goToFailedPage(tag, false);
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long time) {
        goToFailedPage(tag, true);
        return true;
    }

    /**
     * The device is connected and saved; the subclass opens the next page.
     */
    protected void goToSuccessPage() {
        mOutcomeReported = true;
        stopTimer();
    }

    /**
     * Connecting failed at step tag; the subclass opens the failure page.
     */
    protected void goToFailedPage(DeviceSetupTag tag, boolean isTimeOut) {
        endAsFailed();
    }

    /**
     * The base's part of a failure, done once: stops the timer and the task and uploads the log.
     *
     * @return false when an outcome was reported already
     */
    private boolean endAsFailed() {
        if (mOutcomeReported) {
            return false;
        }
        mOutcomeReported = true;
        mIsFinish = true;
        stopTimer();
        if (mTaskManager != null) {
            mTaskManager.stopTask();
        }
        dismissLoading();
        recordLogAndUpload(0);
        return true;
    }

    /**
     * Setting the APN over Bluetooth failed.
     *
     * @param backToConfig open the APN page again to retry, else the failure page
     */
    protected void goToBleAPNConfigFailPage(DeviceSetupTag tag, boolean isTimeOut, boolean backToConfig) {
        if (!endAsFailed()) {
            return;
        }
        if (backToConfig) {
            RouterUtil.build("/ModuleDevice/X35ConfigAPNActivity")
                    .withSerializable(INTENT_SETUP_INFO_KEY, mSetupInfo)
                    .withBoolean("apn_config_failed", true)
                    .navigation(this);
        } else {
            Intent intent = new Intent(this, X35ConfigFailedActivity.class);
            intent.putExtra(INTENT_SETUP_INFO_KEY, mSetupInfo);
            intent.putExtra("error_msg", tag.name() + " Error ");
            startActivity(intent);
        }
        finish();
    }

    /**
     * Uploads the add log of this attempt.
     *
     * @param result 1 success, 0 failure
     */
    protected void recordLogAndUpload(int result) {
        handleUploadLog(result);
    }
}
