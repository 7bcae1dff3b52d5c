package com.bravora.modulemain.x350.view;

import com.bravora.modulemain.x350.model.X35DevSettingDayLightTimeVM;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Daylight saving time of the device: the switch and, while it is on, the region. A change is
 * saved to the device when the user leaves; the screen closes once the device has answered.
 */
public class X35DevSettingDayLightTimeActivity extends X35DevSettingCommonListActivity<X35DevSettingDayLightTimeVM> {

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_devSetting_daylightTime);
    }

    @Override
    protected void initData(X35DevSettingDayLightTimeVM model) {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            model.itemClick(position, mAdapter.getItem(position));
            mAdapter.notifyDataSetChanged();
        });
        mAdapter.setSwitchButtonListener((switchButton, position, state) -> {
            mAdapter.getItem(position).setChecked(state);
            model.itemCheck(position, mAdapter.getItem(position));
        });
        model.getSaveData().observe(this, saved -> {
            dismissLoading();
            if (!saved) {
                showErrorMsg(getString(SrcStringManager.SRC_network_anomalies));
            }
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        if (viewModel.checkModifyAndSave()) {
            showLoading();
        } else {
            super.onBackPressed();
        }
    }
}
