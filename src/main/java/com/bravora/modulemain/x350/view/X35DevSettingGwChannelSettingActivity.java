package com.bravora.modulemain.x350.view;

import android.content.Intent;

import com.bravora.commonutils.mvvmbase.ViewAction;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35DevSettingGwChannelSettingVM;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Settings of one channel (camera) of a base station or recorder; a row opens its sub-screen for
 * the same device and channel.
 */
public class X35DevSettingGwChannelSettingActivity extends X35DevSettingCommonListActivity<X35DevSettingGwChannelSettingVM> {

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_deviceSetting_Camera_settings);
    }

    @Override
    protected void initData(X35DevSettingGwChannelSettingVM model) {
        mAdapter.setOnItemClickListener((adapter, view, position) -> model.clickItem(position, mAdapter.getItem(position)));
        model.getShareDevice().observe(this, this::startActivity);
        model.getAction().observe(this, action -> {
            if (action.getAction() == 0 && action instanceof ViewAction) {
                openItem((X35SettingItem) ((ViewAction<?>) action).getData());
            }
        });
    }

    private void openItem(X35SettingItem item) {
        Class<?> target;
        switch (String.valueOf(item.getItemTag())) {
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
