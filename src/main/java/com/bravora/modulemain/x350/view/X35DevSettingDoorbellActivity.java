/*
 * Drives the doorbell settings screen, on top of the common list activity. List taps request Wi-Fi
 * band limit data from the view model, open the voice-reply message dialog, or start the voice
 * prompt screen, whose OK result makes the view model refresh. Switch changes go to the view model
 * by position. A forced-demolition event shows the tamper-alarm warning dialog: confirm turns the
 * alarm off and cancel resets the check. The message dialog can open a recording dialog after the
 * record-audio permission check passes, and closing that recording dialog reloads the message
 * dialog.
 */
package com.bravora.modulemain.x350.view;

import android.content.Intent;
import android.view.View;

import com.dalvafen.http.pojo.device.database.LocalAudioAnswerInfo;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.dialog.AudioAnswerDialog;
import com.bravora.modulemain.feature.binocular.dialog.BinocularMessageDialog;
import com.bravora.modulemain.feature.binocular.mvvm.model.X35DevSettingDoorbellVm;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35BottomCheckDialogModel;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingBottomCheckboxDialog;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class X35DevSettingDoorbellActivity extends X35DevSettingCommonListActivity<X35DevSettingDoorbellVm> {

    private X35DevSettingBottomCheckboxDialog mWifiBandLimitDialog;
    private CommonTipDialog mForceDismantleDialog;
    private BinocularMessageDialog mMessageDialog;
    private AudioAnswerDialog mAudioAnswerDialog;

    /**
     * Request code for the voice prompt screen, matched in onActivityResult.
     */
    private static final int CODE_VOICE = 1111;

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_deviceSetting_Doorbell_settings);
    }

    @Override
    protected void initData(X35DevSettingDoorbellVm model) {

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            X35SettingItem item = adapter.getItem(position);
            // Items of type 1 ignore taps.
            if (item.getItemType() == 1) {
                return;
            }
            switch (item.getItemTag()) {
                case "adv_setting_wifi_band_limit":
                    // The view model only prepares the dialog data; the observer below shows or
                    // closes the dialog.
                    viewModel.setWifiBandLimitDialogData();
                    break;
                case "doorbell_setting_item_voice_reply":
                    showMessageDialog();
                    break;
                case "doorbell_setting_item_device_voice_prompt":
                    // The uid and channel are passed under the keys "uid_key" and "channel"; the
                    // result comes back under CODE_VOICE.
                    startActivityForResult(new Intent(this, X35DevSettingVoicePromptActivity.class)
                            .putExtra("uid_key", model.getUid())
                            .putExtra("channel", model.getCurrentChannel()),
                            CODE_VOICE
                    );
            }

        });

        mAdapter.setSwitchButtonListener((button, position, isChecked) -> {
            // Every switch forwards its position and state, and the view model decides which
            // setting the position maps to.
            model.onItemCheckboxChanged(position, isChecked);
        });

        ///////////////////////////////////////////////////////////////////////////////////////////
        // observe
        ///////////////////////////////////////////////////////////////////////////////////////////

        viewModel.getWifiBandLimitData().observe(this, dialogModel -> {
            // Null data closes the dialog and non-null data opens it, so the view model controls
            // both directions.
            if (dialogModel != null) {
                showWifiBandLimitDialog(dialogModel);
            } else {
                dismissWifiBandLimitDialog();
            }
        });
    }

    @Override
    public void bindViewModelEvent(X35DevSettingDoorbellVm viewModel) {
        super.bindViewModelEvent(viewModel);

        ///////////////////////////////////////////////////////////////////////////////////////////
        // viewModel event
        ///////////////////////////////////////////////////////////////////////////////////////////
        viewModel.getForceDemolition().observe(this, aBoolean -> {
            // The dialog is shown on each emission, whatever the Boolean value is.
            showForceDismantleWarningDialog();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only delegates to the superclass; no request code is handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the voice prompt screen triggers a refresh; backing out leaves
        // the state unchanged.
        if (requestCode == CODE_VOICE && resultCode == RESULT_OK) {
            viewModel.onVoicePromptChange();
        }
    }

    private void showWifiBandLimitDialog(X35BottomCheckDialogModel dialogModel) {
        if (dialogModel == null) {
            return;
        }
        // Built once with the first model; later calls show the same instance without calling
        // setData again.
        if (mWifiBandLimitDialog == null) {
            mWifiBandLimitDialog = new X35DevSettingBottomCheckboxDialog(this);
            mWifiBandLimitDialog.setData(dialogModel);
            mWifiBandLimitDialog.getAdapter().setOnItemClickListener((adapter, view, position) -> {
                // The tapped position goes to the view model, which applies the band limit.
                viewModel.onWifiBandLimitDialogChecked(position);
            });
            mWifiBandLimitDialog.setOnLeftButtonOnClickListener(view -> mWifiBandLimitDialog.dismiss());
        }
        mWifiBandLimitDialog.show();
    }

    private void dismissWifiBandLimitDialog() {
        if (mWifiBandLimitDialog != null && mWifiBandLimitDialog.isShowing()) {
            mWifiBandLimitDialog.dismiss();
        }
    }

    /**
     * 防拆报警提示
     */
    private void showForceDismantleWarningDialog() {
        // On first creation the dialog is shown and then styled, and the isShowing check below
        // prevents a second show.
        if (mForceDismantleDialog == null) {
            mForceDismantleDialog = new CommonTipDialog(this);
            mForceDismantleDialog.show();
            mForceDismantleDialog.setCancelable(false);
            mForceDismantleDialog.setCanceledOnTouchOutside(false);
            mForceDismantleDialog.mTitleTv.setText(getString(SrcStringManager.SRC_deviceSetting_Burglar_alarm_notification));
            mForceDismantleDialog.mTitleTv.setVisibility(View.VISIBLE);
            mForceDismantleDialog.mCancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mForceDismantleDialog.mConfirmBtn.setText(getSourceString(SrcStringManager.SRC_person_feedback_shut_down));
            mForceDismantleDialog.mContentTv.setText(SrcStringManager.SRC_deviceSetting_turn_off_Burglar_notification);
            mForceDismantleDialog.mConfirmBtn.setTextColor(getApplication().getResources().getColor(R.color.src_c29));
            mForceDismantleDialog.setTitleTopMargin(29.3f);
            mForceDismantleDialog.setContentMargins(-1, 12.6f, -1, 28.3f);
        }
        // The listener is attached again on every call: confirm asks the view model to disable
        // forced-dismantle alarms, and cancel resets the check.
        mForceDismantleDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                viewModel.enableForceDismantle(false);
            }

            @Override
            public void cancel(View view) {
                viewModel.resetForceDismantleCheck();
            }

            @Override
            public void dismiss(boolean isDismissAnimation) {

            }
        });
        if (!mForceDismantleDialog.isShowing()) {
            mForceDismantleDialog.show();
        }
    }

    /**
     * 留言消息
     */
    private void showMessageDialog() {
        if (mMessageDialog == null) {
            // Selecting a stored message forwards it to the view model, and the add-audio callback
            // can open the recording dialog.
            mMessageDialog = new BinocularMessageDialog(this, 2, new BinocularMessageDialog.OnMessageListener() {
                @Override
                public void onBinocularMessage(LocalAudioAnswerInfo info) {
                    viewModel.binocularMessage(info);
                }

                @Override
                public void onAddAudio(List<LocalAudioAnswerInfo> audioList) {
                    // 显示录音对话框，需要先申请录音权限
                    if (XXPermissionManagerUtil.checkRecordAudioPermissionAndRequest(X35DevSettingDoorbellActivity.this)) {
                        showAudioAnswerDialog(audioList);
                    }
                }
            });
            // A new dialog is shown at once, and the check below stops a reused one from being
            // shown twice.
            mMessageDialog.show();
        }
        if (!mMessageDialog.isShowing()) {
            mMessageDialog.show();
        }
    }

    private void showAudioAnswerDialog(List<LocalAudioAnswerInfo> infoList) {
        if (mAudioAnswerDialog == null) {
            mAudioAnswerDialog = new AudioAnswerDialog(this);
            // Each time the recording dialog closes, the message dialog reloads its data through
            // initData.
            mAudioAnswerDialog.setOnDismissListener(dialog -> {
                if (mMessageDialog != null) {
                    mMessageDialog.initData();
                }
            });
        }

        // The audio list is refreshed on every open, including when the dialog is reused.
        mAudioAnswerDialog.updateAudioInfoList(infoList);

        if (!mAudioAnswerDialog.isShowing()) {
            mAudioAnswerDialog.show();
        }
    }
}
