/*
 * A variant of the QR pairing screen with its own layout: a progress bar with a percentage label
 * replaces the animated counter. Failures are logged as a JSON array of the result and the elapsed
 * task time. The bound-device prompt is a dialog that cannot be cancelled. Task handling, deferred
 * navigation and the rule that progress only rises come from ConnectQrPairDeviceActivity.
 */
package com.dalvafen.device.activity.connect;

import android.content.Intent;
import android.view.View;

import com.dalvafen.device.R;
import com.dalvafen.device.databinding.DeviceActivityConnectQrPairOdmBinding;
import com.dalvafen.device.log.collector.AddLogCollector;
import com.dalvafen.device.log.collector.AddLogger;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

import org.json.JSONArray;

public class ConnectQrPairDeviceODMActivity extends ConnectQrPairDeviceActivity<DeviceActivityConnectQrPairOdmBinding> {

    private static final String TAG = "ConnectQrPairDeviceODMActivity";

    private CommonTipDialog mTipDialog;

    @Override
    protected DeviceActivityConnectQrPairOdmBinding bindView() {
        // Returns the variant binding without storing it in mQrPairBinding; this layout's views
        // are reached through mBinding.
        return DeviceActivityConnectQrPairOdmBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Does not call super.initView, so the parent's counter texts and GIF are not set up for
        // this layout.
        setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_connect_device));
        mBinding.tvConnectDesc.setText(SrcStringManager.SRC_adddevice_connecting_device);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The parent's onDestroy closes its own dialogs; this class's prompt is dismissed and
        // dropped here.
        if (null != mTipDialog) {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            mTipDialog = null;
        }

    }

    @Override
    protected int handleProgressChanged(int newProgress) {
        // Same rules as the parent, against the bar's progress: -1 resets bar and label to 0, and
        // a value at or below the bar is dropped and the bar value returned. A higher value is
        // shown at once without animation. For example, with the bar at 60, input 75 shows "75%"
        // and returns -1.
        int curProgress = mBinding.progressConnect.getProgress();

        mCurrentProgress = newProgress;

        if (mCurrentProgress == -1) {
            mBinding.progressConnect.setProgress(0);
            mBinding.tvConnectTime.setText("0%");

            mCurrentProgress = 0;
            return -1;
        }

        if (mCurrentProgress <= curProgress) {
            mCurrentProgress = curProgress;
            return curProgress;
        }

        mBinding.progressConnect.setProgress(mCurrentProgress);

        mBinding.tvConnectTime.setText(mCurrentProgress + "%");

        return -1;
    }

    @Override
    protected void recordLogAndUpload(int execResult) {
        if (execResult == 0) {
            super.recordLogAndUpload(execResult);
        } else {
            if (null != mSetupInfo) {
                try {
                    // The failure is stored as a two-element array: the result code, then the task
                    // manager's cost time.
                    JSONArray results = new JSONArray();
                    results.put(execResult);
                    results.put(this.mTaskManager.getCostTime());

                    // A new AddLogger is used each time rather than a restored collector; any
                    // exception is ignored.
                    AddLogCollector collect = new AddLogger();
                    collect.deviceId(mSetupInfo.getEseeId());
                    collect.type(addType);
                    collect.result(results);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    protected void showDeviceMonopolizeTip() {
        // Unlike the parent, back presses and outside touches cannot close this dialog, so only
        // the confirm button leaves it; the message ends in a literal "(1000)" suffix.
        if (null == mTipDialog) {
            mTipDialog = new CommonTipDialog(this);
            mTipDialog.show();
            mTipDialog.setCanceledOnTouchOutside(false);
            mTipDialog.setCancelable(false);
            mTipDialog.hideCancelBtn();
            mTipDialog.setContentMargins(24, 50, 24, 38);
            mTipDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c84));
            mTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_cloud_error_tips_drop);
            mTipDialog.mContentTv.setText(getSourceString(SrcStringManager.SRC_adddevice_Has_been_bound) + "(1000)");
        }

        // The listener is reset on each call; confirm closes the dialog and opens the main route,
        // clearing activities above it.
        mTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                if (mTipDialog.isShowing()) {
                    mTipDialog.dismiss();
                }

                RouterUtil.build("/ModuleMain/X35MainActivity")
                        .withInt("from", 10)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation(ConnectQrPairDeviceODMActivity.this);
            }

            @Override
            public void cancel(View view) {
                if (mTipDialog.isShowing()) {
                    mTipDialog.dismiss();
                }
            }

            @Override
            public void dismiss(boolean onButtonClicked) {
                if (mTipDialog.isShowing()) {
                    mTipDialog.dismiss();
                }
            }
        });

        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

}
