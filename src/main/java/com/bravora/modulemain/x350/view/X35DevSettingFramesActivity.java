/*
 * Shows the picture and sound settings list for a device. Row taps either open a sub-activity with
 * this screen's intent extras copied over, or call the view model, which answers through LiveData
 * events that this activity observes to show or dismiss bottom-sheet dialogs. Every dialog is
 * built on first use, kept in a field and reused on later shows. Switch rows pass their new state
 * to the view model, except that turning the close-up view off first goes through a confirmation
 * dialog.
 */
package com.bravora.modulemain.x350.view;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;

import com.bravora.commonutils.adapter.quick.BaseQuickAdapter;
import com.bravora.commonutils.adapter.quick.OnItemClickListener;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.Opt;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.X35MainDialogFramesBrightnessBinding;
import com.bravora.modulemain.databinding.X35MainDialogFramesVolumeBinding;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35BottomCheckDialogModel;
import com.bravora.modulemain.x350.model.X3DevSettingFramesVM;
import com.bravora.modulemain.x350.view.dialog.CloseupViewDialog;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingBottomCheckboxDialog;
import com.bravora.modulesrc.SrcStringManager;

public class X35DevSettingFramesActivity extends X35DevSettingCommonListActivity<X3DevSettingFramesVM> {

    /**
     * Option dialogs, each created on first show. The dismiss observers null-check them because a
     * dismiss event can arrive before a dialog was ever built.
     */
    private X35DevSettingBottomCheckboxDialog mSelectBlackLightModeDialog, mTimeIntervalDialog, mDmtTypeDialog, mBackgroundImageDialog;

    /**
     * Slider bottom sheets built lazily together with their bindings below. The binding is needed
     * to read the seek bar and reset its value on each show.
     */
    private X35BottomSheetDialog mDeviceBrightnessDialog, mDeviceVolumeDialog;

    private X35MainDialogFramesBrightnessBinding mDialogBrightnessBinding;

    private X35MainDialogFramesVolumeBinding mDeviceVolumeDialogBinding;

    /**
     * Launches the night-mode screen so its result can refresh that row.
     */
    private ActivityResultLauncher<Intent> mLauncher;

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_deviceSetting_Picture_sound_settings);
    }

    @Override
    protected void initData(X3DevSettingFramesVM model) {
        // AndroidX requires registerForActivityResult before the activity reaches STARTED, so this
        // registration has to stay in early setup. Only RESULT_OK refreshes the night-mode text; a
        // cancelled return leaves the row as it was.
        mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK){
                model.updateNightModeRightText();
            }
        });
        // The view model publishes the black-light option model here after setBlackLightModeData
        // is called from the row tap.
        viewModel._blackLightModeDataLD.observe(this, this::showSelectBlackLightModeDialog);
        viewModel._dismissBlackLightDialogLD.observe(this, value -> {
            //关闭黑灯模式选择弹窗及亮度弹窗
            if (mSelectBlackLightModeDialog != null) {
                mSelectBlackLightModeDialog.dismiss();
            }
            if (mDeviceBrightnessDialog != null) {
                mDeviceBrightnessDialog.dismiss();
            }
        });
        viewModel.getShowTimeIntervalDialog().observe(this, value -> {
            // The dialog opens only when the event wrapper yields non-null content; a null payload
            // does nothing.
            Opt.ofNullable(value.getContentInfNotHandled()).ifPresent(this::showTimeIntervalDialog);
        });
        viewModel.getDismissTimeIntervalDialog().observe(this, value -> {
            if (value.getContentInfNotHandled() != null) {
                if (mTimeIntervalDialog != null) {
                    mTimeIntervalDialog.dismiss();
                }
            }
        });
        viewModel.getShowDmtTypeDialog().observe(this, value -> {
            Opt.ofNullable(value.getContentInfNotHandled()).ifPresent(this::showDmtTypeDialog);
        });
        viewModel.getDismissDmtTypeDialog().observe(this, value -> {
            if (value.getContentInfNotHandled() != null) {
                if (mDmtTypeDialog != null) {
                    mDmtTypeDialog.dismiss();
                }
            }
        });
        viewModel.getShowBGImageDialog().observe(this, value -> {
            Opt.ofNullable(value.getContentInfNotHandled()).ifPresent(this::showBackgroundImageDialog);
        });
        viewModel.getDismissBGImageDialog().observe(this, value -> {
            if (value.getContentInfNotHandled() != null) {
                if (mBackgroundImageDialog != null) {
                    mBackgroundImageDialog.dismiss();
                }
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            X35SettingItem item = mAdapter.getItem(position);
            // Rows without a tag cannot be matched to any case, so a tap on them is ignored.
            if (item.getItemTag() == null) return;
            switch (item.getItemTag()) {
                case "frames_setting_item_night_vision_mode":
                    Intent intent = new Intent(this, X35DevSettingNightModeActivity.class);
                    // The sub-screen receives the same extras this activity was started with, so
                    // it works on the same device.
                    intent.putExtras(getIntent().getExtras());
                    mLauncher.launch(intent);
                    break;
                case "frames_setting_item_black_light_mode":
                    viewModel.setBlackLightModeData();
                    break;
                case "frames_setting_item_dev_call_volume":
                    showDeviceVolumeDialog();
                    break;
                case "frames_setting_item_screen_interval":
                    viewModel.handleShowIntervalDialog();
                    break;
                case "frames_setting_item_screen_dmt_type":
                    viewModel.handleShowDmtTypeDialog();
                    break;
                case "frames_setting_item_anti_flicker":
                    Intent flickerIntent = new Intent(this, X35DevSettingAntiFlickerActivity.class);
                    flickerIntent.putExtras(getIntent().getExtras());
                    startActivity(flickerIntent);
                    break;
                case "frames_setting_item_privacy_area":
                    Intent areaIntent = new Intent(this, X35DevSettingPrivacyAreaActivity.class);
                    areaIntent.putExtras(getIntent().getExtras());
                    startActivity(areaIntent);
                    break;
                case "frames_setting_item_screen_bg_image":
                    // There is no break here, but the default branch directly below only breaks,
                    // so nothing else runs.
                    viewModel.handleShowBGImageDialog();
                default:
                    break;
            }
        });
        mAdapter.setSwitchButtonListener((button, position, checkState) -> {
            X35SettingItem item = mAdapter.getItem(position);
            if ("frames_setting_item_frame_reversal".equals(item.getItemTag())) {
                viewModel.onFrameReversalChanged(checkState);
                // 变焦画面
            } else if ("frames_setting_item_closeup_view".equals(item.getItemTag())) {
                // Turning close-up on applies at once. Turning it off is held until the user
                // answers the dialog.
                if (checkState) {
                    viewModel.setCloseupViewEnable(true);
                } else {
                    showCloseupViewDialog();
                }
                // 防闪烁
            } else if ("frames_setting_item_power_frequency".equals(item.getItemTag())) {
                viewModel.onFramePowerFrequencyChanged(checkState);
            }
        });
    }

    private void showCloseupViewDialog() {
        CommonTipDialog dialog = new CloseupViewDialog(this);
        dialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                // Confirm carries out the disable. Cancel hands control to resetCloseupView
                // instead, so the switch change is not applied.
                viewModel.setCloseupViewEnable(false);
            }

            @Override
            public void cancel(View view) {
                viewModel.resetCloseupView();
            }

            @Override
            public void dismiss(boolean isConfirm) {

            }
        });
        dialog.show();
    }

    @Override
    protected void bindViewModelEvent(X3DevSettingFramesVM viewModel) {
        super.bindViewModelEvent(viewModel);
    }

    /*
     * 音量设置弹窗
     * */
    private void showDeviceVolumeDialog() {
        // Listeners are attached only while building the sheet, so they are never stacked on
        // repeat shows.
        if (mDeviceVolumeDialog == null) {
            mDeviceVolumeDialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.x35_main_dialog_frames_volume, null, false);
            mDeviceVolumeDialog = new X35BottomSheetDialog(this, mDeviceVolumeDialogBinding.getRoot());
            mDeviceVolumeDialogBinding.tvCancel.setOnClickListener(v -> {
                mDeviceVolumeDialog.dismiss();
            });
            mDeviceVolumeDialogBinding.tvConfirm.setOnClickListener(v -> {
                mDeviceVolumeDialog.dismiss();
                // Saves the slider position read at the moment of confirming. Cancel dismisses
                // without saving.
                viewModel.saveVolume(mDeviceVolumeDialogBinding.seekBar.getProgress());
            });
            mDeviceVolumeDialogBinding.setOnProgressChanged((seekBar, progress, fromUser) -> {
                // The label text is taken from the seek bar's current progress on every change,
                // which keeps it matched to the slider.
                String progressStr = String.valueOf(seekBar.getProgress());
                mDeviceVolumeDialogBinding.setProgressStr(progressStr);
            });
        }
        mDeviceVolumeDialog.show();

        // Progress and label are reset from the view model on every show, not only on creation. A
        // value dragged but not confirmed last time is therefore discarded.
        mDeviceVolumeDialogBinding.setProgress(viewModel.getVolume());
        mDeviceVolumeDialogBinding.setProgressStr(String.valueOf(viewModel.getVolume()));
    }

    private void showSelectBlackLightModeDialog(X35BottomCheckDialogModel model) {
        if (mSelectBlackLightModeDialog == null) {
            mSelectBlackLightModeDialog = new X35DevSettingBottomCheckboxDialog(this);
            // The option data is set only when the dialog is first built. Later emissions reuse
            // the existing dialog and only show it again.
            mSelectBlackLightModeDialog.setData(model);
            mSelectBlackLightModeDialog.getAdapter().setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Option 1 opens the brightness slider instead of selecting right away; the
                    // choice is made when that slider is confirmed. Any other position goes
                    // straight to the view model.
                    if (position == 1) {
                        showDeviceBrightnessDialog(viewModel.getBrightness());
                    } else {
                        viewModel.onSelectBlackModeDialogCheck(position);
                    }
                }
            });
            mSelectBlackLightModeDialog.setOnLeftButtonOnClickListener(view -> {
                mSelectBlackLightModeDialog.dismiss();
            });
        }
        mSelectBlackLightModeDialog.show();
    }

    /**
     * originProgress is the current brightness from the view model. It is applied after show on
     * every call, so each opening starts from the stored value.
     */
    private void showDeviceBrightnessDialog(int originProgress) {
        if (mDeviceBrightnessDialog == null) {
            mDialogBrightnessBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.x35_main_dialog_frames_brightness, null, false);
            mDeviceBrightnessDialog = new X35BottomSheetDialog(this, mDialogBrightnessBinding.getRoot());
            mDialogBrightnessBinding.tvCancel.setOnClickListener(v -> {
                mDeviceBrightnessDialog.dismiss();
            });
            mDialogBrightnessBinding.tvConfirm.setOnClickListener(v -> {
                // The sheet is closed before the choice is sent. The _dismissBlackLightDialogLD
                // observer can then close the option list as well.
                mDeviceBrightnessDialog.dismiss();
                int progress = mDialogBrightnessBinding.seekBar.getProgress();
                // Example: progress 0 in WTW style selects option 2. Progress 0 otherwise, or any
                // progress such as 40, selects option 1 and sends that brightness with it.
                if (progress <= 0 && JAODMManager.mJAODMManager.getJaMe().isWTWStyle()) {
                    // WTW风格下拖动到0即认为选中黑灯模式
                    viewModel.onSelectBlackModeDialogCheck(2);
                } else {
                    // 否则选中第1项并按亮度更新
                    viewModel.onSelectBlackModeDialogCheck(1);
                    viewModel.updateBlackMode(1, progress);
                }
            });
            mDialogBrightnessBinding.setOnProgressChanged((seekBar, progress, fromUser) -> {
                String progressStr = String.valueOf(seekBar.getProgress());
                mDialogBrightnessBinding.setProgressStr(progressStr);
            });
        }
        mDeviceBrightnessDialog.show();

        mDialogBrightnessBinding.setProgress(originProgress);
        mDialogBrightnessBinding.setProgressStr(String.valueOf(originProgress));
    }

    private void showTimeIntervalDialog(X35BottomCheckDialogModel model) {
        // An already visible dialog is left alone, so repeated show events do not show it again or
        // reset it.
        if (mTimeIntervalDialog != null && mTimeIntervalDialog.isShowing()) {
            return;
        }
        if (mTimeIntervalDialog == null) {
            mTimeIntervalDialog = new X35DevSettingBottomCheckboxDialog(this);
            // Data is applied once at construction; later models are not pushed into an existing
            // dialog.
            mTimeIntervalDialog.setData(model);
            mTimeIntervalDialog.setOnLeftButtonOnClickListener(view -> {
                mTimeIntervalDialog.dismiss();
            });
            mTimeIntervalDialog.getAdapter().setOnItemClickListener((adapter, view, position) -> {
                // The tapped position is passed through unchanged. The view model maps it to an
                // interval and decides when to send the dismiss event.
                viewModel.onClickIntervalItem(position);
            });
        }
        mTimeIntervalDialog.show();
    }

    private void showDmtTypeDialog(X35BottomCheckDialogModel model) {
        // Same guard as the interval dialog: if this dialog is already showing, a new event is
        // ignored.
        if (mDmtTypeDialog != null && mDmtTypeDialog.isShowing()) {
            return;
        }
        if (mDmtTypeDialog == null) {
            mDmtTypeDialog = new X35DevSettingBottomCheckboxDialog(this);
            mDmtTypeDialog.setData(model);
            mDmtTypeDialog.setOnLeftButtonOnClickListener(view -> {
                mDmtTypeDialog.dismiss();
            });
            mDmtTypeDialog.getAdapter().setOnItemClickListener((adapter, view, position) -> {
                // The position goes to the view model as is; closing the dialog is left to its
                // dismiss event.
                viewModel.onClickScreenDmtTypeItem(position);
            });
        }
        mDmtTypeDialog.show();
    }

    private void showBackgroundImageDialog(X35BottomCheckDialogModel model) {
        // If this dialog is already showing, a new event is ignored and the dialog keeps its
        // current data.
        if (mBackgroundImageDialog != null && mBackgroundImageDialog.isShowing()) {
            return;
        }
        if (mBackgroundImageDialog == null) {
            mBackgroundImageDialog = new X35DevSettingBottomCheckboxDialog(this);
            mBackgroundImageDialog.setData(model);
            mBackgroundImageDialog.setOnLeftButtonOnClickListener(view -> {
                mBackgroundImageDialog.dismiss();
            });
            mBackgroundImageDialog.getAdapter().setOnItemClickListener((adapter, view, position) -> {
                // The selected background position is forwarded; the observer on
                // getDismissBGImageDialog closes the dialog afterwards.
                viewModel.onClickBGImageItem(position);
            });
        }
        mBackgroundImageDialog.show();
    }

}
