/*
 * Shows the settings of a base station and wires them to X35DevSettingGatewayVM. Row clicks and
 * switches go to the view model, which answers through LiveData: intents for channel rows,
 * arguments for the password dialog, and the volume and wireless channel values that open pickers.
 * It also sends header info, the reboot-footer flag and generic actions. An action with code 0
 * carries the tapped row, whose tag picks a sub-screen opened with this screen's extras. onRestart
 * asks the view model to refresh the Alexa state and the channels after returning.
 */
package com.bravora.modulemain.x350.view;

import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.bravora.commonutils.mvvmbase.ViewAction;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.setting.X35DeviceWifiInfoActivity;
import com.bravora.modulemain.databinding.X35MainDeviceSettingHeaderBinding;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35DevSettingGatewayVM;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingBaseBottomDialog;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingModifyPwdDialog;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Settings of a base station or recorder: its own rows and one row per channel, which opens that
 * channel's settings.
 */
public class X35DevSettingGatewayActivity extends X35DevSettingCommonListActivity<X35DevSettingGatewayVM> {

    /** Wi-Fi channels the base station can use. */
    private static final int MAX_WIRELESS_CHANNEL = 14;


    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_deviceSetting_Base_station_settings);
    }

    @Override
    protected void initData(X35DevSettingGatewayVM model) {
        // The view model gets the item itself, not its position.
        mAdapter.setOnItemClickListener((adapter, view, position) -> model.onItemClick(mAdapter.getItem(position)));
        mAdapter.setSwitchButtonListener((switchButton, position, state) -> model.onItemCheck(position, mAdapter.getItem(position), state));
        // The view model posts ready-made intents for channel rows, and they are started as they
        // are.
        model.getChannelItem().observe(this, this::startActivity);
        model.getPwdSetting().observe(this, bundle -> {
            X35DevSettingModifyPwdDialog dialog = new X35DevSettingModifyPwdDialog();
            // The view model's bundle becomes the dialog's arguments.
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), X35DevSettingModifyPwdDialog.TAG);
        });
        // Each emitted value opens a new slider dialog.
        model.getAlarmVolume().observe(this, volume -> showAlarmVolume(model, volume));
        model.getSignalChannel().observe(this, channel -> showSignalChannel(model, channel));
        // The emitted info is ignored here; addHeader binds the header to getHeadInfo itself.
        model.getHeadInfo().observe(this, info -> addHeader(model));
        model.getRebootDev().observe(this, show -> {
            // Only true adds the footer; false leaves any footer already added in place.
            if (show) {
                addRebootFooter(model::rebootDev);
            }
        });
        model.getAction().observe(this, action -> {
            // Each action is tested against every case by separate ifs. mRenameDialog stays null
            // if rename was never opened.
            if (action.getAction() == X35DevSettingGatewayVM.ACTION_DISMISS_RENAME_DIALOG && mRenameDialog != null) {
                mRenameDialog.dismiss();
            }
            if (action.getAction() == X35DevSettingGatewayVM.ACTION_MESSAGE_SHOW && action instanceof ViewAction) {
                // The data is turned into text with String.valueOf, so null shows as "null".
                JAToast.show(this, String.valueOf(((ViewAction<?>) action).getData()));
            }
            // Code 0 carries the tapped X35SettingItem; a tag outside this chain leaves target
            // null and opens nothing.
            if (action.getAction() == 0 && action instanceof ViewAction) {
                X35SettingItem item = (X35SettingItem) ((ViewAction<?>) action).getData();
                Class<?> target = null;
                if ("base_station_setting_storage".equals(item.getItemTag())) {
                    target = X35DevSettingStorageActivity.class;
                } else if ("base_station_setting_lte_manager".equals(item.getItemTag())) {
                    target = X35DevSetting4gCardManagerActivity.class;
                } else if ("base_station_setting_time".equals(item.getItemTag())) {
                    target = X35DevSettingGwTimeSettingActivity.class;
                } else if ("base_station_setting_wifi_connect".equals(item.getItemTag())) {
                    target = X35DeviceWifiInfoActivity.class;
                } else if ("base_station_setting_alexa_setting".equals(item.getItemTag())) {
                    target = X35DevSettingAlexaActivity.class;
                }
                if (target != null) {
                    // Extras are passed on, so the sub-screen works on the same device.
                    startActivity(new Intent(this, target).putExtras(getIntent()));
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a sub-screen: the Alexa row and the channels show what changed there.
        viewModel.updateAlexaState();
        viewModel.refreshChannelInfo();
    }

    /**
     * The device's name, ID and firmware above the rows; tapping the name renames it, the copy
     * icons copy its ID and firmware.
     */
    private void addHeader(X35DevSettingGatewayVM model) {
        // The header is added only once, since getHeadInfo emits again on every update; later
        // values reach it through the observer registered below.
        if (mAdapter.getHeaderLayoutCount() > 0) {
            return;
        }
        X35MainDeviceSettingHeaderBinding header = X35MainDeviceSettingHeaderBinding.inflate(getLayoutInflater(), binding.rvContent, false);
        model.getHeadInfo().observe(this, header::setData);
        header.headerNameLayout.setOnClickListener(v -> {
            // Rename opens only once the head info is known and marked as editable.
            if (model.getHeadInfo().getValue() != null && model.getHeadInfo().getValue().isCanEdit()) {
                showRename(model.getEditDeviceName(), model::doDeviceRename, model::cancelRename);
            }
        });
        // Both copy icons copy the same text from getNeedCopyString.
        header.ivDevIdCopy.setOnClickListener(v -> copy(model.getNeedCopyString()));
        header.ivDevFirmwareVersionCopy.setOnClickListener(v -> copy(model.getNeedCopyString()));
        mAdapter.addHeaderView(header.getRoot());
    }

    /**
     * The siren volume, 0 to 100, on a slider; confirm sets it on the device.
     */
    private void showAlarmVolume(X35DevSettingGatewayVM model, Integer volume) {
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(100);
        // A null volume starts the slider at 0.
        seekBar.setProgress(volume == null ? 0 : volume);
        X35DevSettingBaseBottomDialog dialog = new X35DevSettingBaseBottomDialog(this, seekBar);
        dialog.getTitleView().setText(SrcStringManager.SRC_Devicesetting_Alarm_volume_device);
        dialog.getLeftButton().setOnClickListener(v -> dialog.dismiss());
        dialog.getRightButton().setOnClickListener(v -> {
            dialog.dismiss();
            // The slider is read only on confirm; cancel sends nothing to the device.
            model.changeAlarmVolume(seekBar.getProgress());
        });
        dialog.show();
    }

    /**
     * The Wi-Fi channel between base station and cameras, 1 to 14; confirm sets it on the device.
     */
    private void showSignalChannel(X35DevSettingGatewayVM model, Integer channel) {
        NumberPicker picker = new NumberPicker(this);
        picker.setMinValue(1);
        picker.setMaxValue(MAX_WIRELESS_CHANNEL);
        // Clamps the start value into 1 to 14: for example, null or 0 starts at 1, 20 starts at 14
        // and 6 stays 6.
        picker.setValue(channel == null || channel < 1 ? 1 : Math.min(channel, MAX_WIRELESS_CHANNEL));
        X35DevSettingBaseBottomDialog dialog = new X35DevSettingBaseBottomDialog(this, picker);
        dialog.getTitleView().setText(SrcStringManager.SRC_channel_choose);
        dialog.getLeftButton().setOnClickListener(v -> dialog.dismiss());
        dialog.getRightButton().setOnClickListener(v -> {
            dialog.dismiss();
            // The picker value is sent only on confirm.
            model.changWirelessChannel(picker.getValue());
        });
        dialog.show();
    }
}
