package com.bravora.modulemain.feature.binocular.mvvm.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.bravora.commonutils.mvvmbase.ViewAction;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.X35MainItemDeviceResetFootBinding;
import com.bravora.modulemain.feature.binocular.mvvm.model.X35DevSettingBinocularViewModel;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.view.X35DevSettingAlexaActivity;
import com.bravora.modulemain.x350.view.X35DevSettingCommonListActivity;
import com.bravora.modulemain.x350.view.X35DevSettingDoorbellActivity;
import com.bravora.modulemain.x350.view.X35DevSettingFramesActivity;
import com.bravora.modulemain.x350.view.X35DevSettingGwTimeSettingActivity;
import com.bravora.modulemain.x350.view.X35DevSettingPushActivity;
import com.bravora.modulemain.x350.view.X35DevSettingStorageActivity;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingModifyPwdDialog;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Settings of a two-lens (doorbell) camera: the header with its name and firmware, the rows, each
 * opening its sub-screen for the same device, and reboot and reset below them.
 */
public class X35DevSettingBinocularActivity extends X35DevSettingCommonListActivity<X35DevSettingBinocularViewModel> {

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_device_setting);
    }

    @Override
    protected void initData(X35DevSettingBinocularViewModel model) {
        mAdapter.setOnItemClickListener((adapter, view, position) -> model.onItemClick(mAdapter.getItem(position)));
        model.getShareDevice().observe(this, this::startActivity);
        model.getSelfCheckStop().observe(this, this::startActivity);
        model.getWifiSetting().observe(this, this::startActivity);
        model.getResetResult().observe(this, intent -> {
            startActivity(intent);
            finish();
        });
        model.getRebootDevice().observe(this, show -> {
            if (show) {
                addRebootFooter(model::rebootCamera);
            }
        });
        // A shared camera is only deleted from the account; the owner's is reset and deleted.
        model.getResetDevice().observe(this, show -> {
            if (show) {
                X35MainItemDeviceResetFootBinding foot = DataBindingUtil.inflate(getLayoutInflater(),
                        R.layout.x35_main_item_device_reset_foot, binding.rvContent, false);
                foot.setButtonText(getString(model.isShareDev() ? SrcStringManager.SRC_deviceSetting_delete_camera
                        : SrcStringManager.SRC_devicesetting_delete_reset_camera));
                foot.resetTv.setOnClickListener(v -> confirm(getString(model.isShareDev() ? SrcStringManager.SRC_devSetting_delete_ask
                        : SrcStringManager.SRC_devicesetting_delete_reset_camera_prompt), () -> {
                    model.showLoading();
                    model.deleteAndResetDev(false);
                }));
                mAdapter.addFooterView(foot.getRoot());
            }
        });
        model.getAction().observe(this, action -> {
            if (action.getAction() == 0 && action instanceof ViewAction) {
                openItem((X35SettingItem) ((ViewAction<?>) action).getData());
            } else if (action.getAction() == X35DevSettingBinocularViewModel.ACTION_ADD_HEADER) {
                addHeader(model.getDeviceInfo(), () -> checkFirmware(model), model.getEditDeviceName(),
                        model::doDeviceRename, model::cancelRename);
            } else if (action.getAction() == X35DevSettingBinocularViewModel.ACTION_HAS_VERSION_UPGRADE) {
                showUpgradePrompt(model.getDeviceWrapper().getNickname(), model::upgradeFirmwareVersion);
            } else if (action.getAction() == X35DevSettingBinocularViewModel.ACTION_PAGE_2_FRAME_SETTING) {
                // Opened to go straight to the picture and sound settings.
                startActivity(new Intent(this, X35DevSettingFramesActivity.class).putExtras(getIntent()));
                finish();
            } else if (action.getAction() == X35DevSettingBinocularViewModel.ACTION_PAGE_2_PUSH_SETTING) {
                // Opened to go straight to the alarm push settings.
                startActivity(new Intent(this, X35DevSettingPushActivity.class).putExtras(getIntent()));
                finish();
            } else if (action.getAction() == X35DevSettingBinocularViewModel.ACTION_DISMISS_RENAME_DIALOG) {
                if (mRenameDialog != null) {
                    mRenameDialog.dismiss();
                }
            } else if (action.getAction() == X35DevSettingBinocularViewModel.ACTION_MESSAGE_SHOW && action instanceof ViewAction) {
                JAToast.show(this, String.valueOf(((ViewAction<?>) action).getData()));
            } else if (action.getAction() == X35DevSettingBinocularViewModel.ACTION_OPERATION_MESSAGE && action instanceof ViewAction) {
                dismissLoading();
                JAToast.show(this, (Integer) ((ViewAction<?>) action).getData());
            } else if (action.getAction() == X35DevSettingBinocularViewModel.ACTION_SHOW_EMPTY_PWD) {
                // A camera without a password gets one before it is shared.
                Bundle bundle = new Bundle();
                bundle.putString("uid_key", model.getDeviceWrapper().getUID());
                bundle.putInt("channel", getIntent().getIntExtra("channel", 0));
                X35DevSettingModifyPwdDialog dialog = new X35DevSettingModifyPwdDialog();
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), X35DevSettingModifyPwdDialog.TAG);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the Alexa screen, its row shows the state set there.
        viewModel.updateAlexaState();
    }

    /**
     * The firmware check the view model runs on load, telling the result: a camera of one channel
     * checks the base station's firmware and then its own, others only their own.
     */
    private void checkFirmware(X35DevSettingBinocularViewModel model) {
        if (model.getDeviceWrapper().getChannelCount() != 1) {
            model.checkDoorBellFirmware(true);
        } else {
            model.checkGWFirmware(true);
        }
    }

    private void openItem(X35SettingItem item) {
        Class<?> target;
        switch (String.valueOf(item.getItemTag())) {
            case "setting_item_single_door_bell_setting":
                target = X35DevSettingDoorbellActivity.class;
                break;
            case "setting_item_single_picture_sound":
                target = X35DevSettingFramesActivity.class;
                break;
            case "setting_item_single_message_setting":
                target = X35DevSettingPushActivity.class;
                break;
            case "setting_item_single_save_setting":
                target = X35DevSettingStorageActivity.class;
                break;
            case "setting_item_single_detection_alarm":
                target = X35DevSettingBinocularDetectionAlarmActivity.class;
                break;
            case "setting_item_single_time_setting":
                target = X35DevSettingGwTimeSettingActivity.class;
                break;
            case "base_station_setting_alexa_setting":
                target = X35DevSettingAlexaActivity.class;
                break;
            case "setting_item_single_about_device":
                checkFirmware(viewModel);
                return;
            case "setting_item_single_help":
                startActivity(viewModel.getHelpPageIntent());
                return;
            default:
                return;
        }
        startActivity(new Intent(this, target).putExtras(getIntent()));
    }
}
