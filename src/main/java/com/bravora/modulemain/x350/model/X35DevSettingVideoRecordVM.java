/*
 * Adds a picture-sound switch only when the device reports an audio flag, and sends each toggle in
 * its own set session. On a failure the switch is flipped back and an error is shown.
 */
package com.bravora.modulemain.x350.model;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Video record settings of the device: the switch for recording the picture's sound, saved at
 * once.
 */
public class X35DevSettingVideoRecordVM extends X35BaseSettingCommonListVM {

    public X35DevSettingVideoRecordVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
        // A null answer means the device does not report sound, so no row is shown.
        Boolean audio = mDeviceOption.isAudioEnabled(false);
        if (audio != null) {
            addCheckboxItem(getString(SrcStringManager.SRC_deviceSetting_Picture_sound))
                    .withChecked(audio)
                    .withItemTag("video_record_audio");
        }
        postItems();
    }

    public void onAudioCheckedChanged(boolean enable) {
        SetOptionSession session = mDeviceOption.newSetSession();
        // Only a device with more than one channel is told which channel to change.
        if (mDeviceWrapper.getChannelCount() != 1) {
            session.enableChannelSetting(mCurrentChannel);
        }
        session.enableAudio(enable)
                .usePassword()
                .closeAfterFinish()
                .enableCombine(true)
                .addListener((device, cmd, what, arg) -> {
                    dismissLoading();
                    if (cmd != 0) {
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                        // The user has already flipped the row, so a failure puts it back to the
                        // opposite of the value sent.
                        getItemByTag("video_record_audio").setChecked(!enable);
                    }
                });
        // Loading shows only when the commit returned 0, and the listener dismisses it.
        if (session.commit() == 0) {
            showLoading();
        }
    }
}
