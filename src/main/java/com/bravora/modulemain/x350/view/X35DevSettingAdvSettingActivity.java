/*
 * Shows the advanced device-setting list and turns the view model's LiveData emissions into
 * screens, dialogs, list footers and toasts. initData wires the observers and the list's click and
 * switch listeners. The view model decides what to show, and the activity reacts, passing user
 * choices back through calls such as itemCheck, rebootCamera, deleteAndResetDev and
 * synchronizationLocalTimeToDev. Results from the voice prompt and time zone screens return to the
 * view model through the two launchers. Each dialog is built on first use, kept in a field for
 * reuse, and dismissed and cleared in onDestroy.
 */
package com.bravora.modulemain.x350.view;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.mvvmbase.ViewAction;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.X35MainItemDeviceRebootFootBinding;
import com.bravora.modulemain.databinding.X35MainItemDeviceResetFootBinding;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35BottomCheckDialogModel;
import com.bravora.modulemain.x350.model.X35DevAdvSettingVM;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingBaseBottomDialog;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingBottomCheckboxDialog;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingDetectSignalDialog;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingModifyPwdDialog;
import com.bravora.modulesrc.SrcStringManager;

/**
 * The type argument ties the shared list screen to X35DevAdvSettingVM; viewModel, mAdapter,
 * binding, showLoading and dismissLoading are inherited from the list activity.
 */
public class X35DevSettingAdvSettingActivity extends X35DevSettingCommonListActivity<X35DevAdvSettingVM> {

    /**
     * Launchers are registered during field initialization because the Activity Result API
     * requires registration before the activity reaches STARTED; each result goes straight to the
     * view model.
     */
    private final ActivityResultLauncher<Intent> mVoicePrompt = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> viewModel.onVoicePromptChange(result));
    private final ActivityResultLauncher<Intent> mTimeZone = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> viewModel.onTimeZoneChange(result));

    /**
     * The dialog fields below start null, are created on first use, are reused on later calls, and
     * are released in onDestroy.
     */
    private CommonTipDialog mRebootDialog;
    private CommonTipDialog mTimeSyncDoneDialog;
    private X35DevSettingBaseBottomDialog mTimeSyncDialog;//时间同步
    private X35DevSettingDetectSignalDialog mDetectSignalDialog;//信号检测dialog
    private CommonCheckDialog mResetDialog;//删除并重置设备
    private CommonTipDialog mVideoServiceDialog;//关闭视频服务
    private CommonCheckDialog mDeleteDialogV2;//分享设备删除
    private X35DevSettingBottomCheckboxDialog mWifiBandLimitDialog;//wifi频段选项

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_devicesetting_advanced_settings);
    }

    @Override
    protected void initData(X35DevAdvSettingVM model) {
        // The view model emits ready-made intents. The voice prompt goes through its launcher so a
        // result can return, while daylight time and Alexa screens are started with no result
        // expected.
        viewModel.getVoicePrompt().observe(this, intent -> mVoicePrompt.launch(intent));
        viewModel.getDayLightTime().observe(this, intent -> startActivity(intent));
        // Alexa event
        viewModel.getAlexaShow().observe(this, intent -> startActivity(intent));
        // Each true emission inflates a new reboot footer and appends it to the adapter; false
        // adds nothing and removes no existing footer.
        viewModel.getRebootCamera().observe(this, show -> {
            if (show) {
                // The parent is passed only for layout params; attachToRoot is false because the
                // adapter attaches the view as a footer.
                X35MainItemDeviceRebootFootBinding binding = DataBindingUtil.inflate(getLayoutInflater(),
                        R.layout.x35_main_item_device_reboot_foot,
                        this.binding.rvContent, false);
                binding.setButtonText(getString(SrcStringManager.SRC_devicesetting_restart_camera));
                binding.rebootTv.setOnClickListener(v -> {
                    showRebootCameraPrompt();
                });
                mAdapter.addFooterView(binding.getRoot());
            }
        });
        viewModel.getResetCamera().observe(this, show -> {
            if (show) {
                X35MainItemDeviceResetFootBinding binding = DataBindingUtil.inflate(getLayoutInflater(),
                        R.layout.x35_main_item_device_reset_foot, this.binding.rvContent, false);
                // Shared devices get a plain delete action, while owned devices get
                // delete-and-reset, whose dialog can also offer clearing alarm history.
                if (viewModel.isShareDev()) {
                    binding.setButtonText(getString(SrcStringManager.SRC_deviceSetting_delete_camera));
                    binding.resetTv.setOnClickListener(v -> {
                        handleDeleteDevice();
                    });
                } else {
                    binding.setButtonText(getString(SrcStringManager.SRC_devicesetting_delete_reset_camera));
                    binding.resetTv.setOnClickListener(v -> {
                        handleRebuildDevice();
                    });
                }

                mAdapter.addFooterView(binding.getRoot());
            }
        });
        viewModel.getResetResult().observe(this, intent -> {
            startActivity(intent);
            // After the follow-up screen starts, a local broadcast with this action string tells
            // in-process receivers that the device was removed.
            Intent intent1 = new Intent("DEVICE_REMOVED");
            LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent1);
        });
        viewModel.getTimeZone().observe(this, intent -> mTimeZone.launch(intent));
        viewModel.getPwdSetting().observe(this, bundle -> {
            // A new password fragment dialog is created for each emission, with the emitted bundle
            // as its arguments.
            X35DevSettingModifyPwdDialog dialog = new X35DevSettingModifyPwdDialog();
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "X35DevSettingModifyPwdDialog");
        });
        //dialog入口
        viewModel.getAction().observe(this, viewAction -> {
            // ACTION_TIME_SYNCHRONIZATION asks to sync time, its _RESULT carries a non-null Boolean,
            // ACTION_LED_INDICATOR and its _RESULT show and hide loading, ACTION_OPERATION_MESSAGE
            // carries an Integer string id for the toast. Other codes are ignored, and data of the
            // wrong type fails at the cast.
            if (viewAction.getAction() == X35DevAdvSettingVM.ACTION_TIME_SYNCHRONIZATION) {//设置
                handleTimeSync();
            } else if (viewAction.getAction() == X35DevAdvSettingVM.ACTION_TIME_SYNCHRONIZATION_RESULT) {//设置完毕
                dismissLoading();
                boolean result = ((ViewAction<Boolean>) viewAction).getData();
                if (result) {
                    showTimeSyncSuccess();
                } else {
                    JAToast.show(X35DevSettingAdvSettingActivity.this, SrcStringManager.SRC_deviceSetting_setupFail);
                }
            } else if (viewAction.getAction() == X35DevAdvSettingVM.ACTION_LED_INDICATOR) {//显示loading
                showLoading();
            } else if (viewAction.getAction() == X35DevAdvSettingVM.ACTION_LED_INDICATOR_RESULT) {//隐藏loading
                dismissLoading();
            } else if (viewAction.getAction() == X35DevAdvSettingVM.ACTION_OPERATION_MESSAGE) {//不允许同步
                dismissLoading();
                JAToast.show(X35DevSettingAdvSettingActivity.this, ((ViewAction<Integer>) viewAction).getData());
            }
        });
        // wifi频段限制
        viewModel.getWifiBandLimitData().observe(this, data -> {
            // A null value closes the band-limit dialog; any other value shows it with the new
            // data.
            if (data != null) {
                showWifiBandLimitDialog(data);
            } else {
                dismissWifiBandLimitDialog();
            }
        });
        viewModel.getConnectWifi().observe(this, intent -> {
            startActivity(intent);
        });
        viewModel.getSignalDetect().observe(this, bundle -> {
            // Signal detection is skipped when the ODM config enables the AR CCTV style; the
            // bundle is then dropped.
            boolean isAR = false;
            final JAMe.ARCCTVStyle ARCCTVStyle = JAODMManager.mJAODMManager.getJaMe().getARCCTVStyle();
            if (ARCCTVStyle != null && ARCCTVStyle.isEnable()) {
                isAR = true;
            }
            if (isAR) return;
            // The signal dialog is built once. When it is dismissed, the view model rechecks the
            // signal, unless the activity is finishing.
            if (mDetectSignalDialog == null) {
                mDetectSignalDialog = new X35DevSettingDetectSignalDialog(this);
                mDetectSignalDialog.setOnDismissListener(dialog -> {
                    if (isFinishing()) return;
                    viewModel.onSignalMaybeChange();
                });
            }
            if (!mDetectSignalDialog.isShowing()) {
                mDetectSignalDialog.show();
            }
            // Arguments are set after show on each emission, so an already open dialog is updated
            // with the latest bundle.
            mDetectSignalDialog.setArguments(bundle);
        });
        //设置列表
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows tagged for Wi-Fi band limit are intercepted so the view model prepares dialog
            // data instead of handling a generic item click.
            if ("adv_setting_wifi_band_limit".equals(mAdapter.getItem(position).getItemTag())) {
                viewModel.setWifiBandLimitDialogData();
            } else {
                viewModel.itemClick(adapter.getItem(position));
            }
        });
        mAdapter.setSwitchButtonListener((switchButton, position, state) -> {
            X35SettingItem item = mAdapter.getItem(position);
            // The video-service switch is the only switch that needs confirmation before being
            // turned off; turning it on and all other switches pass straight through.
            if ("adv_setting_video_service".equals(item.getItemTag())) {
                if (state) {
                    viewModel.itemCheck(position, item, true);
                } else {
                    //关闭视频服务
                    item.setChecked(true);
                    showCloseVideoServiceDialog(position, item);
                }
            } else {
                viewModel.itemCheck(position, item, state);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Alexa state is refreshed on every resume, so returning from the Alexa screen updates the
        // list.
        viewModel.updateAlexaState();
    }

    @Override
    protected void onDestroy() {
        // Each dialog field is dismissed if it is showing and then nulled, so no dialog window
        // stays attached to the destroyed activity.
        super.onDestroy();
        if (mRebootDialog != null) {
            if (mRebootDialog.isShowing()) {
                mRebootDialog.dismiss();
            }
            mRebootDialog = null;
        }
        if (mTimeSyncDoneDialog != null) {
            if (mTimeSyncDoneDialog.isShowing()) {
                mTimeSyncDoneDialog.dismiss();
            }
            mTimeSyncDoneDialog = null;
        }
        if (mTimeSyncDialog != null) {
            if (mTimeSyncDialog.isShowing()) {
                mTimeSyncDialog.dismiss();
            }
            mTimeSyncDialog = null;
        }
        if (mDetectSignalDialog != null) {
            if (mDetectSignalDialog.isShowing()) {
                mDetectSignalDialog.dismiss();
            }
            mDetectSignalDialog = null;
        }
        if (mResetDialog != null) {
            if (mResetDialog.isShowing()) {
                mResetDialog.dismiss();
            }
            mResetDialog = null;
        }
        if (mVideoServiceDialog != null) {
            if (mVideoServiceDialog.isShowing()) {
                mVideoServiceDialog.dismiss();
            }
            mVideoServiceDialog = null;
        }
        if (mDeleteDialogV2 != null) {
            if (mDeleteDialogV2.isShowing()) {
                mDeleteDialogV2.dismiss();
            }
            mDeleteDialogV2 = null;
        }
        if (mWifiBandLimitDialog != null) {
            if (mWifiBandLimitDialog.isShowing()) {
                mWifiBandLimitDialog.dismiss();
            }
            mWifiBandLimitDialog = null;
        }
    }

    //重启设备
    private void showRebootCameraPrompt() {
        if (mRebootDialog == null) {
            mRebootDialog = new CommonTipDialog(this);
            // show() runs before the text, margins and listener are set. On this first call, the
            // isShowing check below then skips a second show.
            mRebootDialog.show();
            mRebootDialog.mContentTv.setText(SrcStringManager.SRC_devicesetting_restart_camera_prompt);
            mRebootDialog.setContentMargins(-1, 41, -1, 49);
            mRebootDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    showLoading();
                    // Cancel and dismiss are no-ops, so closing the prompt does not reboot the
                    // device.
                    viewModel.rebootCamera();
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isClose) {

                }

            });
        }
        if (!mRebootDialog.isShowing()) {
            mRebootDialog.show();
        }
    }

    //时间同步
    private void handleTimeSync() {
        if (mTimeSyncDialog == null) {
            // The body is a plain TextView passed to the bottom dialog as its content view.
            TextView textView = new TextView(this);
            textView.setText(SrcStringManager.SRC_deviceSetting_camera_time_adjusted_match_phone);
            textView.setTextSize(12f);
            textView.setTextColor(getResources().getColor(R.color.src_text_c40));
            // The margins are set on the same params object after setLayoutParams, which still
            // works because the view is not laid out yet.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            layoutParams.topMargin = ((int) DisplayUtil.dp2px(this, 24f));
            layoutParams.rightMargin = layoutParams.leftMargin = ((int) DisplayUtil.dp2px(this, 32f));
            mTimeSyncDialog = new X35DevSettingBaseBottomDialog(this, textView);
            mTimeSyncDialog.show();
            mTimeSyncDialog.getTitleView().setText(SrcStringManager.SRC_synchronous_time);
            mTimeSyncDialog.getLeftButton().setOnClickListener(view -> {
                mTimeSyncDialog.dismiss();
            });
            // The confirm dialog closes before loading shows. The sync result comes back as
            // ACTION_TIME_SYNCHRONIZATION_RESULT, which hides the loading.
            mTimeSyncDialog.getRightButton().setOnClickListener(v -> {
                mTimeSyncDialog.dismiss();
                showLoading();
                viewModel.synchronizationLocalTimeToDev();
            });
        }
        // Later calls reuse the built dialog and only reshow it if it is hidden.
        if (!mTimeSyncDialog.isShowing()) {
            mTimeSyncDialog.show();
        }
    }

    //时间同步成功
    private void showTimeSyncSuccess() {
        if (mTimeSyncDoneDialog == null) {
            mTimeSyncDoneDialog = new CommonTipDialog(this);
            mTimeSyncDoneDialog.show();
            // With its cancel button hidden, the success dialog works as a single-button notice.
            mTimeSyncDoneDialog.hideCancelBtn();
            mTimeSyncDoneDialog.mContentTv.setText(SrcStringManager.SRC_synchronous_time_success);
        }
        if (!mTimeSyncDoneDialog.isShowing()) {
            mTimeSyncDoneDialog.show();
        }
    }

    //重置设备
    private void handleRebuildDevice() {
        if (mResetDialog == null) {
            mResetDialog = new CommonCheckDialog(this);
            mResetDialog.show();
            // When clearing alarm history is supported, the checkbox starts unchecked; otherwise
            // the check layout is switched off.
            if (viewModel.supportClearAlarmHistory()) {
                mResetDialog.setChecked(false, R.mipmap.vr_icon_cloose, R.mipmap.vr_icon_not_choose);
            } else {
                mResetDialog.switchCheckLayout(false, false);
            }
            mResetDialog.setCheckTextColor(R.color.src_c1, R.color.src_text_c2);
            mResetDialog.mCheckTv.setText(SrcStringManager.SRC_devicesetting_delete_reset_camera_clear_alarm_message);
            mResetDialog.mContentTv.setText(SrcStringManager.SRC_devicesetting_delete_reset_camera_prompt);

            mResetDialog.mConfirmBtn.setText(SrcStringManager.SRC_delete);
            mResetDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_text_c9));
            mResetDialog.setContentMargins(-1, -1, -1, 25);
            // In local mode, the check row is hidden whatever the support check above decided.
            if (OpenAPIManager.getInstance().isLocalMode()) {
                mResetDialog.mCheckLl.setVisibility(View.GONE);
            }
            mResetDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    showLoading();
                    // getChecked is read when confirm is tapped, so it reflects the user's last
                    // toggle before deleting.
                    viewModel.deleteAndResetDev(mResetDialog.getChecked());
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isClose) {

                }
            });
        }
        if (!mResetDialog.isShowing()) {
            mResetDialog.show();
        }
    }

    //删除设备
    private void handleDeleteDevice() {
        if (mDeleteDialogV2 == null) {
            mDeleteDialogV2 = new CommonCheckDialog(this);
            mDeleteDialogV2.show();
            mDeleteDialogV2.mCancelBtn.setTextColor(getResources().getColor(R.color.src_text_c17));
            mDeleteDialogV2.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mDeleteDialogV2.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c85));
            mDeleteDialogV2.mConfirmBtn.setText(SrcStringManager.SRC_delete);
            mDeleteDialogV2.mContentTv.setTextColor(getResources().getColor(R.color.src_black));
            mDeleteDialogV2.mContentTv.setTextSize(15);

            mDeleteDialogV2.setCheckMargins(15f, 15f, 26f, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            mDeleteDialogV2.mCheckTv.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
            mDeleteDialogV2.mCheckTv.setText(SrcStringManager.SRC_devicelist_delete_reset);
            mDeleteDialogV2.mCheckTv.setTextColor(getResources().getColor(R.color.src_c83));
            mDeleteDialogV2.setCheckImageSize(15, 15);
            mDeleteDialogV2.setChecked(false, R.mipmap.icon_profile_elect, R.mipmap.icon_uncheck);
            mDeleteDialogV2.setContentMargins(15f, 30f, 15f, 30f);
            mDeleteDialogV2.switchCheckLayout(false, false);

            mDeleteDialogV2.mContentTv.setText(SrcStringManager.SRC_devSetting_delete_ask);
        }
        // The listener is reattached on every call. It always passes false, so deleting a shared
        // device never asks to clear alarm history.
        mDeleteDialogV2.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View v) {
                showLoading();
                viewModel.deleteAndResetDev(false);
            }

            @Override
            public void cancel(View v) {
            }

            @Override
            public void dismiss(boolean isClose) {

            }
        });
        if (!mDeleteDialogV2.isShowing()) {
            mDeleteDialogV2.show();
        }
    }

    //关闭视频服务
    private void showCloseVideoServiceDialog(int position, X35SettingItem item) {
        if (mVideoServiceDialog == null) {
            mVideoServiceDialog = new CommonTipDialog(this);
            mVideoServiceDialog.show();
            mVideoServiceDialog.mContentTv.setText(SrcStringManager.SRC_devicesetting_video_service_prompt);
        }
        // The listener is replaced on each call, so confirm uses the position and item of the
        // switch that triggered this dialog, and it sends false to turn the service off.
        mVideoServiceDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    viewModel.itemCheck(position, item, false);

                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isClose) {

                }

            });
        if (!mVideoServiceDialog.isShowing()) {
            mVideoServiceDialog.show();
        }
    }

    private void showWifiBandLimitDialog(X35BottomCheckDialogModel data) {
        if (data == null) return;
        // The dialog is built once. Each call binds the current data and reshows the same dialog.
        if (mWifiBandLimitDialog == null) {
            mWifiBandLimitDialog = new X35DevSettingBottomCheckboxDialog(this);
            mWifiBandLimitDialog.getAdapter().setOnItemClickListener((adapter, view, position) -> {
                viewModel.onWifiBandLimitDialogChecked(position);
            });
            mWifiBandLimitDialog.setOnLeftButtonOnClickListener(v -> {
                mWifiBandLimitDialog.dismiss();
            });
        }
        // setData runs before show on every call, so the list reflects the view model's current
        // selection.
        mWifiBandLimitDialog.setData(data);
        mWifiBandLimitDialog.show();
    }

    private void dismissWifiBandLimitDialog() {
        // Does nothing if the dialog was never built or is already hidden.
        if (mWifiBandLimitDialog != null && mWifiBandLimitDialog.isShowing()) {
            mWifiBandLimitDialog.dismiss();
        }
    }
}
