package com.bravora.modulemain.x350.view;

import android.content.Intent;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.bravora.commonutils.mvvmbase.ViewAction;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.X35MainDeviceSettingHeaderBinding;
import com.bravora.modulemain.databinding.X35MainItemDeviceResetFootBinding;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.bean.X35DevSettingHeaderInfo;
import com.bravora.modulemain.x350.model.X35DevSettingGwChannelSettingVM;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Settings of one channel (camera) of a base station or recorder; a row opens its sub-screen for
 * the same device and channel. Above the rows the channel's name (tap to rename), ID and firmware
 * (copy icons); below them the channel can be deleted from the device.
 */
public class X35DevSettingGwChannelSettingActivity extends X35DevSettingCommonListActivity<X35DevSettingGwChannelSettingVM> {

    private X35MainDeviceSettingHeaderBinding mHeader;
    private boolean mDeleteOffered;

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_deviceSetting_Camera_settings);
    }

    /**
     * Whether the screen offers deleting the channel, which the device itself carries out.
     */
    protected boolean canDeleteChannel() {
        return true;
    }

    @Override
    protected void initData(X35DevSettingGwChannelSettingVM model) {
        mAdapter.setOnItemClickListener((adapter, view, position) -> model.clickItem(position, mAdapter.getItem(position)));
        model.getShareDevice().observe(this, this::startActivity);
        model.getTitleName().observe(this, name -> {
            TextView titleTv = findViewById(R.id.common_title_tv);
            if (titleTv != null) {
                titleTv.setText(name);
            }
        });
        // Shown until the first answer of the device has built the rows.
        model.getShowSkeleton().observe(this, this::showSkeleton);
        model.getHeaderInfoData().observe(this, info -> addHeader(model, info));
        model.getAction().observe(this, action -> {
            int code = action.getAction();
            if (code == 0 && action instanceof ViewAction) {
                openItem((X35SettingItem) ((ViewAction<?>) action).getData());
            } else if (code == X35DevSettingGwChannelSettingVM.ACTION_DISMISS_RENAME_DIALOG) {
                if (mRenameDialog != null) {
                    mRenameDialog.dismiss();
                }
            } else if (code == X35DevSettingGwChannelSettingVM.ACTION_MESSAGE_SHOW && action instanceof ViewAction) {
                JAToast.show(this, String.valueOf(((ViewAction<?>) action).getData()));
            } else if (code == X35DevSettingGwChannelSettingVM.ACTION_DELETE_CHANNEL_SUPPORT) {
                addDeleteFooter(model);
            } else if (code == X35DevSettingGwChannelSettingVM.ACTION_DELETE_CHANNEL_SUCCESS) {
                finish();
            } else if (code == X35DevSettingGwChannelSettingVM.ACTION_PAGE_2_FRAME_SETTING) {
                // Opened to go straight to the picture and sound settings.
                startActivity(new Intent(this, X35DevSettingFramesActivity.class).putExtras(getIntent()));
                finish();
            } else if (code == X35DevSettingGwChannelSettingVM.ACTION_PAGE_2_PUSH_SETTING && action instanceof ViewAction) {
                // Opened to go straight to the alarm push settings, which the channel may not have.
                if (Boolean.TRUE.equals(((ViewAction<?>) action).getData())) {
                    startActivity(new Intent(this, X35DevSettingPushActivity.class).putExtras(getIntent()));
                }
                finish();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a sub-screen: the channel's options are read again, the rows stay.
        viewModel.refreshOptBackFromGWSetting();
    }

    /**
     * The channel's name, ID and firmware above the rows; tapping the name renames it, the copy
     * icons copy its ID and firmware.
     */
    private void addHeader(X35DevSettingGwChannelSettingVM model, X35DevSettingHeaderInfo info) {
        if (mHeader != null) {
            mHeader.setData(info);
            return;
        }
        mHeader = X35MainDeviceSettingHeaderBinding.inflate(getLayoutInflater(), binding.rvContent, false);
        mHeader.setData(info);
        mHeader.headerNameLayout.setOnClickListener(v -> {
            if (mHeader.getData() != null && mHeader.getData().isCanEdit()) {
                showRename(model.getEditDeviceName(), model::doDeviceRename, model::cancelRename);
            }
        });
        mHeader.ivDevIdCopy.setOnClickListener(v -> copy(model.getNeedCopyString()));
        mHeader.ivDevFirmwareVersionCopy.setOnClickListener(v -> copy(model.getNeedCopyString()));
        mAdapter.addHeaderView(mHeader.getRoot());
    }

    /**
     * Below the rows: delete the channel from the device, once confirmed.
     */
    private void addDeleteFooter(X35DevSettingGwChannelSettingVM model) {
        if (!canDeleteChannel() || mDeleteOffered) {
            return;
        }
        mDeleteOffered = true;
        X35MainItemDeviceResetFootBinding foot = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.x35_main_item_device_reset_foot, binding.rvContent, false);
        foot.setButtonText(getString(SrcStringManager.SRC_deviceSetting_delete_camera));
        foot.resetTv.setOnClickListener(v -> confirm(getString(SrcStringManager.SRC_deviceSetting_delete_camera), model::delChannel));
        mAdapter.addFooterView(foot.getRoot());
    }

    private void openItem(X35SettingItem item) {
        Class<?> target;
        switch (String.valueOf(item.getItemTag())) {
            case "base_station_smart_alarm":
                target = X35DevSettingDetectionAlarmActivity.class;
                break;
            case "base_station_setting_record":
                target = X35DevSettingVideoRecordActivity.class;
                break;
            case "setting_item_single_adv_setting":
                target = X35DevSettingAdvSettingActivity.class;
                break;
            case "base_station_setting_picture":
                target = X35DevSettingFramesActivity.class;
                break;
            case "base_station_setting_push_message":
                target = X35DevSettingPushActivity.class;
                break;
            case "base_station_setting_storage":
                target = X35DevSettingStorageActivity.class;
                break;
            case "setting_item_single_door_bell_setting":
                target = X35DevSettingDoorbellActivity.class;
                break;
            case "setting_item_single_help":
                startActivity(viewModel.getHelpPageIntent());
                return;
            default:
                return;
        }
        startActivity(new Intent(this, target).putExtras(getIntent()));
    }
}
