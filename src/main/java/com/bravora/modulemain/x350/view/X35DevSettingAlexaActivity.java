/*
 * Titles the screen and routes every switch toggle in its list to the view model's Alexa handler.
 */
package com.bravora.modulemain.x350.view;

import com.bravora.modulemain.x350.model.X35DevSettingAlexaVM;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Alexa service authorization of the device ("uid_key", "channel").
 */
public class X35DevSettingAlexaActivity extends X35DevSettingCommonListActivity<X35DevSettingAlexaVM> {

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_devicesetting_Alexa_service_authorization);
    }

    @Override
    protected void initData(X35DevSettingAlexaVM model) {
        // The position is ignored, so any switch row in the list reaches this single handler.
        mAdapter.setSwitchButtonListener((button, position, isChecked) -> model.onAlexaCheckedChanged(isChecked));
    }
}
