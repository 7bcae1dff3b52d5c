/*
 * Runs one step of adding a device: it scans over Bluetooth LE for the device whose ID is in the
 * setup info, and tells the caller whether it was found. Scanning runs while the screen is resumed
 * and stops on pause, on a match, or on destroy. A match, or a 10-second timer, swaps the
 * searching view for a result view; with no match, the user must tick a confirmation box before
 * Next will finish. A search logger records page and search timings and uploads them when the page
 * is finished or left.
 */
package com.dalvafen.device.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityCheckDevPowerOnBinding;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.ScanBluetoothSearchLogger;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.bluetooth.controller.BLEScanController;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.utils.AnimatorTool;
import com.bravora.modulesrc.SrcStringManager;

public class CheckDevPowerOnActivity extends BaseActivity {

    /**
     * Result extra key; its boolean value says whether the scan matched the device's ID.
     */
    public static final String EXTRA_MATCH_DEVICE = "extra_match_device";

    private DeviceActivityCheckDevPowerOnBinding mBinding;
    private CommonTipDialog mExitDialog;

    private DeviceSetupInfo mSetupInfo;
    private Handler mHandler;
    private ObjectAnimator mLoadingAnimator;
    private BLEScanController.OnScanCallback mBleScanCallback;
    /**
     * Once the scan callback sets this to true it stays true, because the callback returns early
     * on later results.
     */
    private boolean isMatchDevice = false;

    /**
     * Created lazily and set back to null after each upload, so a later record call starts a new
     * logger.
     */
    private ScanBluetoothSearchLogger mLogTracker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityCheckDevPowerOnBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
    }

    private void initData() {
        // May be null; initView then stops after setting colours.
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        mBinding.cancelTv.setOnClickListener(this::onClickCancel);
        mBinding.selectLl.setOnClickListener(this::onClickSelect);
        mBinding.nextTv.setOnClickListener(this::onClickNext);

        Glide.with(this).asGif()
                .load(R.mipmap.open_bluetooth_animation)
                .into(mBinding.scanDeviceSearchGifIv);

        mHandler = new Handler(Looper.getMainLooper());
        // After 10000 ms the result view appears even without a match; onDestroy removes this
        // pending call.
        mHandler.postDelayed(this::showSearchResult, 10 * 1000L);

        beginLogTracker();
    }

    private void initView() {
        setODMColor(null);
        if (mSetupInfo == null) {
            return;
        }
        // Device type 70 picks a different image; a missing code extra falls through to the
        // default image.
        if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 70) {
            mBinding.deviceIv.setImageResource(R.mipmap.add_check_img_doorbell);
        } else {
            mBinding.deviceIv.setImageResource(R.mipmap.add_scan_bluetooth_device);
        }
        if (!TextUtils.isEmpty(mSetupInfo.getEseeId())) {
            mBinding.idTv.setText(String.format("ID: %1$s", mSetupInfo.getEseeId()));
        } else {
            mBinding.idTv.setText("");
        }
    }

    /**
     * Reached from the timer or from the first scan match, so it can run twice; the matched branch
     * cancels any spinner the unmatched branch started.
     */
    private void showSearchResult() {
        mBinding.autoSearchLl.setVisibility(View.GONE);
        mBinding.searchResultLl.setVisibility(View.VISIBLE);
        if (isMatchDevice) {
            mBinding.loadingIv.setVisibility(View.GONE);
            if (mLoadingAnimator != null) {
                mLoadingAnimator.cancel();
                mLoadingAnimator = null;
            }
            mBinding.searchResultTv.setText(getString(R.string.addDevice_retrieved_device));
            mBinding.selectLl.setVisibility(View.GONE);
        } else {
            mBinding.loadingIv.setVisibility(View.VISIBLE);
            // The null check keeps a second call from stacking another endless three-second
            // rotation on the same view.
            if (mLoadingAnimator == null) {
                mLoadingAnimator = ObjectAnimator.ofFloat(mBinding.loadingIv, "rotation", 0f, 360f);
                mLoadingAnimator.setDuration(3000);
                mLoadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mLoadingAnimator.start();
            }

            mBinding.searchResultTv.setText(getSourceString(R.string.adddevice_Confirm_device_puling_press_reset));
            mBinding.selectLl.setVisibility(View.VISIBLE);
        }
    }

    //----------------------------- 事件处理 ----------------------------//
    protected void onClickCancel(View view) {
        // Records the exit click without uploading; the upload happens only if the user confirms
        // the exit dialog.
        recordLogTrackerAndUpload(false, true);
        onBackPressed();
    }

    protected void onClickSelect(View view) {
        // selectIv is disabled for the whole shake animation, so taps during the shake are
        // ignored.
        if (mBinding.selectIv.isEnabled()) {
            // The selected state lives on the clicked row, which onClickNext reads through
            // mBinding.selectLl.
            view.setSelected(!view.isSelected());
            mBinding.selectIv.setImageResource(view.isSelected()
                    ? R.mipmap.cloud_sim_ic_select_box_select
                    : R.mipmap.cloud_sim_ic_select_box_default);
        }
    }

    protected void onClickNext(View view) {
        // Next proceeds if the confirmation row is hidden, if the user ticked it, or if the device
        // was matched; otherwise the row shakes as a prompt.
        if (mBinding.selectLl.getVisibility() == View.GONE
                || mBinding.selectLl.isSelected()
                || isMatchDevice) {
            recordLogTrackerAndUpload(true, false);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_MATCH_DEVICE, isMatchDevice);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            shakeAnimator();
        }
    }

    private void shakeAnimator() {
        // The alarm box and warning colour last only for the animation; onAnimationEnd restores
        // the default box and re-enables the checkbox.
        AnimatorTool.shakeAnimator(mBinding.selectLl, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mBinding.selectIv.setImageResource(R.mipmap.cloud_sim_ic_select_box_alarm);
                mBinding.selectTv.setTextColor(getResources().getColor(R.color.src_text_c67));
                mBinding.selectIv.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mBinding.selectIv.setImageResource(R.mipmap.cloud_sim_ic_select_box_default);
                mBinding.selectTv.setTextColor(getResources().getColor(R.color.src_text_c1));
                mBinding.selectIv.setEnabled(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The dialog is built once and reused; later back presses only show it again if it is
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
                    // Confirming uploads the search log before leaving the add-device flow.
                    recordLogTrackerAndUpload(true, false);
                    backToMain(1, false, 0);
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isConfirm) {

                }
            });
            mExitDialog.setContentMargins(30, 25, 30, 25);
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    private void beginLogTracker() {
        // Opens a page node in the shared add-device tracker before this page's own timers start.
        AddDeviceTracker.getInstance().buildPageTrackerNode("\u641c\u7d22\u6444\u50cf\u673a\u754c\u9762");

        if (null == mLogTracker) {
            mLogTracker = new ScanBluetoothSearchLogger();
        }
        mLogTracker.recordPageStartTime();
        mLogTracker.recordSearchStartTime();
    }

    /**
     * isAddClick records an exit click; isUploadLog stamps the end time, uploads, and drops the
     * logger, so a later call starts a new one.
     */
    private void recordLogTrackerAndUpload(boolean isUploadLog, boolean isAddClick) {
        if (mLogTracker == null) {
            mLogTracker = new ScanBluetoothSearchLogger();
        }

        if (isAddClick) {
            mLogTracker.recordExistClick();
        }
        if (isUploadLog) {
            mLogTracker.recordPageEndTime();
            mLogTracker.upload();
            mLogTracker = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning resumes only while no match exists, because a match already stopped the scan
        // and showed the result.
        if (!isMatchDevice) {
            actionBLEScan(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused screens never keep scanning, matched or not.
        actionBLEScan(false);
    }

    private void actionBLEScan(boolean start) {
        if (start) {
            if (mBleScanCallback == null) {
                mBleScanCallback = new BLEScanController.OnScanCallback() {
                    @Override
                    public void scanResult(BLEScanController.ScanInfo info) {
                        // A callback that keeps running after a match would overwrite the flag, so
                        // both guards return early.
                        if (info == null) {
                            return;
                        }
                        if (isMatchDevice) {
                            return;
                        }
                        // First tries an exact match between the full device ID and the setup ID.
                        isMatchDevice = mSetupInfo.getEseeId() != null && mSetupInfo.getEseeId().equals(info.getDeviceId());
                        if (!isMatchDevice) {
                            // A masked ID ("*") only carries the tail of the real ID
                            String deviceId = null;
                            if (info.getDeviceId() != null
                                    && info.getDeviceId().contains("*")) {
                                // For example, a masked ID of "***1234" becomes "1234" and matches
                                // any setup ID ending in "1234"; an ID made only of asterisks
                                // becomes empty and is skipped.
                                deviceId = info.getDeviceId().replaceAll("\\*", "");
                            }
                            if (!TextUtils.isEmpty(deviceId)) {
                                isMatchDevice = mSetupInfo.getEseeId() != null
                                        && mSetupInfo.getEseeId().endsWith(deviceId);
                            }
                        }
                        // On a match the scan stops and the result shows at once instead of
                        // waiting for the timer.
                        if (isMatchDevice) {
                            actionBLEScan(false);
                            showSearchResult();

                            // The logger can be null if it was already uploaded, so the search
                            // result is only recorded while it exists.
                            if (mLogTracker != null) {
                                mLogTracker.recordSearch(true);
                                mLogTracker.recordSearchEndTime();
                            }
                        }
                    }

                    @Override
                    public void scanFailed(int errorCode) {

                    }
                };
            }
            // The same callback instance is reused on each resume.
            BLEScanController.getInstance(this).startScan(mBleScanCallback);
        } else {
            BLEScanController.getInstance(this).stopScan();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExitDialog != null) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }

        if (mHandler != null) {
            // Clearing the handler stops the pending showSearchResult from touching views after
            // destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
            mLoadingAnimator = null;
        }

        // Releases the shared scan controller as well as dropping the callback reference.
        BLEScanController.getInstance(this).release();
        mBleScanCallback = null;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }
}
