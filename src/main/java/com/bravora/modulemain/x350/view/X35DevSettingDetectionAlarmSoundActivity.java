/*
 * Drives the settings screen for the detection alarm sound, on top of the common list activity.
 * List taps go to the view model for the duration choice, to a tone-picker activity whose result
 * is handed back to the view model, or to a bottom-sheet volume dialog. The view model's audition
 * flag starts a five-second countdown that posts the flag back to false, so a preview stops by
 * itself. The volume dialog records the current volume when it opens so that Cancel can restore
 * it, and a new volume is saved each time the user releases the seek bar.
 */
package com.bravora.modulemain.x350.view;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;

import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.X35MainDialogAlarmVolumeBinding;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35BottomCheckDialogModel;
import com.bravora.modulemain.x350.model.X35DevSettingDetectionAlarmSoundVM;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingBottomCheckboxDialog;
import com.bravora.modulesrc.SrcStringManager;

public class X35DevSettingDetectionAlarmSoundActivity extends X35DevSettingCommonListActivity<X35DevSettingDetectionAlarmSoundVM> {

    private X35BottomSheetDialog mAlarmVolumeDialog;
    private X35MainDialogAlarmVolumeBinding mAlarmVolumeDialogBinding;
    private AuditionCountDownTimer mCountDownTimer;
    private X35DevSettingBottomCheckboxDialog mLightDialog;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires; the result is passed to the view model unchanged.
     */
    private ActivityResultLauncher<Intent> requestSelectTone = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> viewModel.onSelectedToneResult(result));

    @Override
    protected void initData(X35DevSettingDetectionAlarmSoundVM model) {
        // Converts dp to pixels and truncates; at density 3, 12dp gives 36px of top padding and
        // 35dp gives 105px of bottom padding.
        int topPadding = (int) DisplayUtil.dp2px(this, 12f);
        int bottomPadding = (int) DisplayUtil.dp2px(this, 35f);
        this.binding.rvContent.setPadding(0, topPadding, 0, bottomPadding);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            X35SettingItem item = adapter.getItem(position);
            // A null item or tag ends the click, because a switch on a null String would throw
            // NullPointerException.
            if (item == null) return;
            if (item.getItemTag() == null) return;

            switch (item.getItemTag()) {
                //警告音持续时长
                case "item_det_alarm_sound_setting_sound_duration":
                    viewModel.onClickDurationItem();
                    break;
                //警告音选择
                case "item_det_alarm_sound_setting_sound_select":
                    Intent intent = new Intent(X35DevSettingDetectionAlarmSoundActivity.this, X35DevSettingDetectAlarmWarningToneSelectActivity.class);
                    // Forwards this screen's launch extras to the picker and asks for tone index
                    // 0.
                    intent.putExtras(getIntent().getExtras());
                    intent.putExtra("tone_index", 0);
                    this.requestSelectTone.launch(intent);
                    break;
                //报警音量调节
                case "item_det_alarm_sound_setting_sound_select_alarm_volume":
                    showAlarmVolumeDialog();
            }
        });
        mAdapter.setSwitchButtonListener((button, position, isChecked) -> {
            //警告音开关
            if (position == 0) {
                viewModel.onAlarmRingCheckedChanged(isChecked);
            }
        });

        ///////////////////////////////////////////////////////////////////////////
        // viewModel observe
        ///////////////////////////////////////////////////////////////////////////
        viewModel.getAudition().observe(this, audition -> {
            // One timer is created lazily and reused: a true value starts it and a false value
            // cancels it if it exists.
            if (audition) {
                if (mCountDownTimer == null) {
                    mCountDownTimer = new AuditionCountDownTimer();
                }
                mCountDownTimer.start();
            } else {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
            }
        });

        // Every emission of the light alarm data opens the duration dialog.
        viewModel.getLightAlarmData().observe(this, this::showDurationDialog);
    }

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_devicesetting_Alarm_sound_setting);
    }

    private void showAlarmVolumeDialog() {
        // 0 is the value of View.VISIBLE.
        int visible = 0;
        // The binding, dialog and listeners are built only on the first open; later opens reuse
        // them and only refresh the values below.
        if (mAlarmVolumeDialog == null) {
            mAlarmVolumeDialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.x35_main_dialog_alarm_volume, null, false);
            mAlarmVolumeDialog = new X35BottomSheetDialog(this, mAlarmVolumeDialogBinding.getRoot(), false);
            mAlarmVolumeDialogBinding.tvAudition.setOnClickListener(v -> {
                // Starts a preview only if one is not already running.
                if (!viewModel.getAudition().getValue()) {
                    viewModel.audition(true);
                }
            });
            mAlarmVolumeDialogBinding.tvCancel.setOnClickListener(v -> {
                if (viewModel.getAudition().getValue()) {
                    viewModel.audition(false);
                }
                // The seek bar saves on release, so Cancel writes back the opening volume if it
                // changed; for example, opened at 60 and dragged to 80, Cancel saves 60 again.
                if (mAlarmVolumeDialogBinding.seekBar.getProgress() != viewModel.getInitAlarmVolume()) {
                    viewModel.saveVolume(viewModel.getInitAlarmVolume());
                }
                mAlarmVolumeDialog.dismiss();
            });
            mAlarmVolumeDialogBinding.tvConfirm.setOnClickListener(v -> {
                if (viewModel.getAudition().getValue()) {
                    viewModel.audition(false);
                }
                mAlarmVolumeDialog.dismiss();
            });
            // The label follows the bar while dragging, and nothing is saved until the touch ends.
            mAlarmVolumeDialogBinding.setOnProgressChanged((seekBar, progress, fromUser) -> mAlarmVolumeDialogBinding.setProgressStr(String.valueOf(seekBar.getProgress())));
            mAlarmVolumeDialogBinding.setOnStopTrackingTouch(seekBar -> viewModel.saveVolume(mAlarmVolumeDialogBinding.seekBar.getProgress()));
        }
        mAlarmVolumeDialog.setCanceledOnTouchOutside(false);
        mAlarmVolumeDialog.show();
        mAlarmVolumeDialogBinding.tvAudition.setVisibility(viewModel.isSupportSoundEnableV2() ? visible : View.GONE);
        mAlarmVolumeDialogBinding.setProgress(viewModel.getVolume());
        mAlarmVolumeDialogBinding.setProgressStr(String.valueOf(viewModel.getVolume()));
        // Snapshot taken on every open; it is the value that Cancel reverts to.
        viewModel.setInitAlarmVolume(viewModel.getVolume());
    }

    private void showDurationDialog(X35BottomCheckDialogModel data) {
        // setData runs only when the dialog is first built, so later emissions only re-show it
        // with the first model.
        if (mLightDialog == null) {
            mLightDialog = new X35DevSettingBottomCheckboxDialog(this);
            mLightDialog.setData(data);
            mLightDialog.setOnLeftButtonOnClickListener(view -> mLightDialog.dismiss());
            mLightDialog.getAdapter().setOnItemClickListener((adapter, view, position) -> viewModel.handleDuration(position));
        }
        if (!mLightDialog.isShowing()) {
            mLightDialog.show();
        }
    }

    /**
     * Runs for 5000 ms with 1000 ms ticks that do nothing; only onFinish acts, posting false,
     * which the audition observer receives and then cancels this timer.
     */
    private class AuditionCountDownTimer extends CountDownTimer {

        public AuditionCountDownTimer() {
            super(5000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            viewModel.getAudition().postValue(false);
        }
    }
}
