/*
 * Shows the Alexa authorization switch with the value the device reports, and writes each change
 * to the device in one set session. If the write fails, the switch goes back to its earlier state.
 */
package com.bravora.modulemain.x350.model;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Alexa service authorization of the device: one switch, saved at once.
 */
public class X35DevSettingAlexaVM extends X35BaseSettingCommonListVM {

    public X35DevSettingAlexaVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
        // A null Alexa value shows the switch as off.
        addCheckboxItem(getString(SrcStringManager.SRC_devicesetting_Alexa_service_authorization))
                .withChecked(Boolean.TRUE.equals(mDeviceOption.getAlexa()))
                .withItemTag("alexa_switch");
        postItems();
    }

    public void onAlexaCheckedChanged(boolean enable) {
        SetOptionSession session = mDeviceOption.newSetSession()
                .usePassword()
                .closeAfterFinish()
                .enableCombine(true)
                .enableAlexa(enable);
        session.addListener((device, cmd, what, arg) -> {
            dismissLoading();
            if (cmd != 0) {
                showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                // On failure the row is set to the opposite of the requested state, which is what
                // it showed before the user toggled it.
                getItemByTag("alexa_switch").setChecked(!enable);
            }
        });
        // Loading is shown only when commit returns 0, and the listener dismisses it whether the
        // write succeeds or fails.
        if (session.commit() == 0) {
            showLoading();
        }
    }
}
