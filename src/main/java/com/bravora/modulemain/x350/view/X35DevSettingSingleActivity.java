package com.bravora.modulemain.x350.view;

import android.content.Intent;

import com.bravora.commonutils.mvvmbase.ViewAction;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35DevSettingSingleViewModel;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Settings of a single-lens camera: the rows its view model lists; a row opens its sub-screen for
 * the same device and channel.
 */
public class X35DevSettingSingleActivity extends X35DevSettingCommonListActivity<X35DevSettingSingleViewModel> {

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_device_setting);
    }

    @Override
    protected void initData(X35DevSettingSingleViewModel model) {
        mAdapter.setOnItemClickListener((adapter, view, position) -> model.onItemClick(mAdapter.getItem(position)));
        model.getShareDevice().observe(this, this::startActivity);
        model.getSelfCheckStop().observe(this, this::startActivity);
        model.getWifiSetting().observe(this, this::startActivity);
        model.getDelResult().observe(this, intent -> {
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
            case "setting_item_single_adv_setting":
                target = X35DevSettingAdvSettingActivity.class;
                break;
            case "setting_item_single_frames_setting":
                target = X35DevSettingFramesActivity.class;
                break;
            case "setting_item_single_message_push_setting":
                target = X35DevSettingPushActivity.class;
                break;
            case "setting_item_single_storage_setting":
                target = X35DevSettingStorageActivity.class;
                break;
            case "setting_item_single_door_bell_setting":
                target = X35DevSettingDoorbellActivity.class;
                break;
            case "setting_item_single_4g_card_manager":
                target = X35DevSetting4gCardManagerActivity.class;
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
