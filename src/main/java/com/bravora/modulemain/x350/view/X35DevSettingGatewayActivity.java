package com.bravora.modulemain.x350.view;

import android.content.Intent;

import com.bravora.commonutils.mvvmbase.ViewAction;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35DevSettingGatewayVM;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Settings of a base station or recorder: its own rows and one row per channel, which opens that
 * channel's settings.
 */
public class X35DevSettingGatewayActivity extends X35DevSettingCommonListActivity<X35DevSettingGatewayVM> {

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_deviceSetting_Base_station_settings);
    }

    @Override
    protected void initData(X35DevSettingGatewayVM model) {
        mAdapter.setOnItemClickListener((adapter, view, position) -> model.onItemClick(mAdapter.getItem(position)));
        mAdapter.setSwitchButtonListener((switchButton, position, state) -> model.onItemCheck(position, mAdapter.getItem(position), state));
        model.getChannelItem().observe(this, this::startActivity);
        model.getAction().observe(this, action -> {
            if (action.getAction() == 0 && action instanceof ViewAction) {
                X35SettingItem item = (X35SettingItem) ((ViewAction<?>) action).getData();
                if ("base_station_setting_storage".equals(item.getItemTag())) {
                    startActivity(new Intent(this, X35DevSettingStorageActivity.class).putExtras(getIntent()));
                } else if ("base_station_setting_lte_manager".equals(item.getItemTag())) {
                    startActivity(new Intent(this, X35DevSetting4gCardManagerActivity.class).putExtras(getIntent()));
                }
            }
        });
    }
}
