package com.bravora.modulemain.feature.binocular.mvvm.view;

import android.content.Intent;

import com.bravora.commonutils.mvvmbase.ViewAction;
import com.bravora.modulemain.feature.binocular.mvvm.model.X35DevSettingBinocularViewModel;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.view.X35DevSettingCommonListActivity;
import com.bravora.modulemain.x350.view.X35DevSettingDoorbellActivity;
import com.bravora.modulemain.x350.view.X35DevSettingFramesActivity;
import com.bravora.modulemain.x350.view.X35DevSettingPushActivity;
import com.bravora.modulemain.x350.view.X35DevSettingStorageActivity;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Settings of a two-lens (doorbell) camera; a row opens its sub-screen for the same device.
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
        model.getAction().observe(this, action -> {
            if (action.getAction() == 0 && action instanceof ViewAction) {
                openItem((X35SettingItem) ((ViewAction<?>) action).getData());
            }
        });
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
            default:
                return;
        }
        startActivity(new Intent(this, target).putExtras(getIntent()));
    }
}
