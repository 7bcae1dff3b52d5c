/*
 * Shows a guide screen for manually joining the device's access point, with join and cancel
 * actions. Tapping join records the click and a not-completed hotspot result in a tracking logger,
 * uploads it, and routes to the guided AP connection screen with the same setup info. Cancel and
 * the back key both open an exit prompt that cannot be dismissed by back or an outside touch. Only
 * its confirm action uploads tracking and leaves through backToMain, so back alone never closes
 * this screen. The logger is created lazily and dropped after each upload, so every upload starts
 * from a fresh one.
 */
package com.dalvafen.device.activity;

import android.os.Bundle;
import android.view.View;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityX35ManualConnectDeviceApGuideBinding;
import com.dalvafen.device.log.tracker.AutoConnDeviceWiFiLogger;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

public class X35ManualConnectDeviceApGuideActivity extends BaseActivity {

    /**
     * Read from the intent in initData and passed on unchanged to the next screen; it is null if
     * the extra was not supplied.
     */
    private DeviceSetupInfo mSetupInfo;
    private DeviceActivityX35ManualConnectDeviceApGuideBinding mBinding;

    /**
     * Each handler that needs it creates it on demand, and it is reset to null after every upload,
     * so later events build a new logger.
     */
    private AutoConnDeviceWiFiLogger mLogTracker = null;

    private CommonTipDialog mExitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityX35ManualConnectDeviceApGuideBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        mBinding.joinTv.setOnClickListener(this::onClickJoin);
        mBinding.cancelTv.setOnClickListener(this::onClickCancel);
    }


    protected void onClickJoin(View v) {
        if (mLogTracker == null) {
            mLogTracker = new AutoConnDeviceWiFiLogger();
        }

        /**** 开始记录页面埋点 *****/
        //点击了 加入
        mLogTracker.recordClickBtn("\u52a0\u5165");
        //记录添完成 的状态
        mLogTracker.recordAddHotspotResult(false);

        // 日志-埋点日志上传
        mLogTracker.upload();
        // Cleared after upload so a later cancel or exit confirm builds a new logger instead of
        // reusing the one already sent.
        mLogTracker = null;

        RouterUtil.build("/ModuleDevice/X35ConnectDeviceAPGuidedActivity")
                .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                .navigation();
    }

    protected void onClickCancel(View v) {
        if (mLogTracker == null) {
            mLogTracker = new AutoConnDeviceWiFiLogger();
        }

        //退出配网
        mLogTracker.recordExistClick();

        onBackPressed();
    }

    /**
     * Replaces default back handling without calling super, so the activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        showExitTips();

    }

    private void showExitTips() {
        // The dialog is built and wired once, then reused; later calls only show it again if it is
        // hidden.
        if (mExitDialog == null) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_Network_configura_exit_process);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    // 日志-埋点日志上传
                    if (mLogTracker == null) {
                        mLogTracker = new AutoConnDeviceWiFiLogger();
                    }
                    mLogTracker.upload();
                    mLogTracker = null;

                    backToMain(1, false, 0);
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isCancel) {
                }
            });
            mExitDialog.setContentMargins(30, 25, 30, 25);
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }
}
