/*
 * Builds the alarm sound rows from what the device reports. The duration, tone and volume rows are
 * added only when the matching option has a value. Each change goes back to the device through a
 * set session built by newSession. The session listeners dismiss loading, report failures, and
 * update either the rows or the duration dialog model. The dialog model is built once and reused,
 * and checkDuration marks the reported or newly saved duration in it. The volume and audition
 * writes show no loading dialog.
 */
package com.bravora.modulemain.x350.model;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.bravora.commonutils.mvvmbase.SingleLiveEvent;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Alarm sound of the detection alarm: the ring switch (row 0), how long the sound lasts, the tone
 * (default or custom) and the alarm volume with a 5 second audition on the device.
 */
public class X35DevSettingDetectionAlarmSoundVM extends X35BaseSettingCommonListVM {

    /*警告音持续时长可选值，单位秒*/
    private static final int[] SOUND_DURATION = {5, 10, 20, 30};
    /**
     * The audition length sent when an audition starts; stopping sends 0.
     */
    private static final int AUDITION_SECONDS = 5;

    /**
     * True while an audition is running; it is reset to false when the device rejects the command.
     */
    private final MutableLiveData<Boolean> mAudition = new MutableLiveData<>(false);
    /**
     * A single event, exposed through getLightAlarmData, that hands the duration dialog model to
     * the screen on each click of the row.
     */
    private final SingleLiveEvent<X35BottomCheckDialogModel> mDurationData = new SingleLiveEvent<>();
    private X35BottomCheckDialogModel mDurationDialogData;
    /**
     * A volume the screen stores and reads back; this class never fills it from the device.
     */
    private int mInitAlarmVolume;

    public X35DevSettingDetectionAlarmSoundVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
        Boolean ringV2 = mDeviceOption.isMotionRingV2Enabled(false);
        // The V2 ring flag is used first and the legacy flag only when V2 is null. If both are
        // null, the switch shows as off.
        Boolean ring = ringV2 != null ? ringV2 : mDeviceOption.isMotionRingEnabled(false);
        // Row 0 is the switch; the screen hands its changes over by position.
        addCheckboxItem(getString(SrcStringManager.SRC_devicesetting_Alarm_sound_setting), getString(SrcStringManager.SRC_devicesetting_Alarm_sound_setting_describe))
                .withChecked(ring != null && ring)
                .withItemTag("item_det_alarm_sound_setting_sound_switch");
        // The duration row exists only when the device reports a V2 duration; handleDuration later
        // finds the row by its tag.
        Integer duration = mDeviceOption.getAlarmSoundDurationV2(false);
        if (duration != null) {
            addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Alarm_duration), null, getDurationText(duration))
                    .withItemTag("item_det_alarm_sound_setting_sound_duration");
        }
        if (mDeviceOption.isMotionRingCustom(false) != null) {
            addCommonItem(getString(SrcStringManager.SRC_devicesetting_select_a_tone), null, getToneText())
                    .withItemTag("item_det_alarm_sound_setting_sound_select");
        }
        if (mDeviceOption.getAlarmVolume(false) != null) {
            addCommonItem(getString(SrcStringManager.SRC_Devicesetting_Alarm_volume_device))
                    .withItemTag("item_det_alarm_sound_setting_sound_select_alarm_volume");
        }
        postItems();
    }

    public MutableLiveData<Boolean> getAudition() {
        return mAudition;
    }

    public SingleLiveEvent<X35BottomCheckDialogModel> getLightAlarmData() {
        return mDurationData;
    }

    public int getInitAlarmVolume() {
        return mInitAlarmVolume;
    }

    public void setInitAlarmVolume(int volume) {
        mInitAlarmVolume = volume;
    }

    public boolean isSupportSoundEnableV2() {
        return mDeviceOption.isSupportSoundEnableV2(false);
    }

    /**
     * The alarm volume the device reports, 0 when unknown.
     */
    public int getVolume() {
        Integer volume = mDeviceOption.getAlarmVolume(false);
        return volume == null ? 0 : volume;
    }

    public void onAlarmRingCheckedChanged(boolean isChecked) {
        SetOptionSession session = newSession();
        // The V2 flag is written when the device reports it, the legacy ring flag otherwise.
        if (mDeviceOption.isMotionRingV2Enabled(false) != null) {
            session.enableMotionRingV2(isChecked);
        } else {
            // The legacy write also says whether a custom tone is in use, and a null custom flag
            // counts as false.
            session.enableMotionRing(isChecked, Boolean.TRUE.equals(mDeviceOption.isMotionRingCustom(false)));
        }
        session.addListener((device, cmd, what, arg) -> {
            dismissLoading();
            if (cmd != 0) {
                showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                // Puts the switch back to where it was before the toggle.
                getItemByTag("item_det_alarm_sound_setting_sound_switch").setChecked(!isChecked);
            }
        });
        if (session.commit() == 0) {
            showLoading();
        }
    }

    /**
     * The same dialog model is posted every time, with the reported duration checked.
     */
    public void onClickDurationItem() {
        // Built on the first click, with one checkable item for each SOUND_DURATION entry in the
        // same order. A dialog position is therefore also an index into SOUND_DURATION.
        if (mDurationDialogData == null) {
            mDurationDialogData = new X35BottomCheckDialogModel(getString(SrcStringManager.SRC_deviceSetting_Alarm_duration));
            mDurationDialogData.leftBtnName.set(getString(SrcStringManager.SRC_cancel));
            mDurationDialogData.rightBtnGone.set(true);
            for (int duration : SOUND_DURATION) {
                X35BottomCheckDialogModel.Item item = new X35BottomCheckDialogModel.Item(1, getDurationText(duration));
                item.subTitleHide.set(true);
                mDurationDialogData.listData.add(item);
            }
        }
        Integer duration = mDeviceOption.getAlarmSoundDurationV2(false);
        // When no duration is reported, -1 is passed, which matches no entry, so no option is
        // checked.
        checkDuration(duration == null ? -1 : duration);
        mDurationData.setValue(mDurationDialogData);
    }

    public void handleDuration(int position) {
        // The table has four entries, so positions outside 0 to 3 are ignored.
        if (position < 0 || position >= SOUND_DURATION.length) return;
        int duration = SOUND_DURATION[position];
        SetOptionSession session = newSession();
        session.setAlarmSoundDuration(duration)
                .addListener((device, cmd, what, arg) -> {
                    dismissLoading();
                    if (cmd == 0) {
                        // On success, the dialog model and the row both show the saved value; for
                        // example, position 2 saves 20. checkDuration needs the dialog model that
                        // onClickDurationItem builds.
                        checkDuration(duration);
                        getItemByTag("item_det_alarm_sound_setting_sound_duration").setRightText(getDurationText(duration));
                    } else {
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    }
                });
        if (session.commit() == 0) {
            showLoading();
        }
    }

    /**
     * The tone screen saves the tone itself; on success the row shows the new choice.
     */
    public void onSelectedToneResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            X35SettingItem item = getItemByTag("item_det_alarm_sound_setting_sound_select");
            if (item != null) {
                item.setRightText(getToneText());
            }
        }
    }

    /**
     * The volume is written without a loading dialog, and only a failure is reported.
     */
    public void saveVolume(int volume) {
        SetOptionSession session = newSession();
        session.setAlarmVolume(volume)
                .addListener((device, cmd, what, arg) -> {
                    if (cmd != 0) {
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    }
                });
        session.commit();
    }

    /**
     * Starts (plays the alarm sound for 5 seconds) or stops the audition on the device.
     */
    public void audition(boolean start) {
        // The flag is set before the write, so the screen shows the audition state at once. The
        // listener uses postValue to reset it on failure.
        mAudition.setValue(start);
        SetOptionSession session = newSession();
        session.setSoundManCtrl(start, start ? AUDITION_SECONDS : 0)
                .addListener((device, cmd, what, arg) -> {
                    if (cmd != 0) {
                        mAudition.postValue(false);
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    }
                });
        session.commit();
    }

    private SetOptionSession newSession() {
        SetOptionSession session = mDeviceOption.newSetSession();
        // A channel is named only when the device's channel count is not 1; otherwise the session
        // carries no channel setting.
        if (mDeviceWrapper.getChannelCount() != 1) {
            session.enableChannelSetting(mCurrentChannel);
        }
        return session.usePassword()
                .closeAfterFinish()
                .enableCombine(true);
    }

    /**
     * Marks the item whose duration equals the given value with a blue title, checked, and its
     * checkbox shown. Every other item gets the default title colour and nothing shown. For
     * example, 10 checks item 1 only.
     */
    private void checkDuration(int duration) {
        for (int i = 0; i < SOUND_DURATION.length; i++) {
            X35BottomCheckDialogModel.Item item = mDurationDialogData.listData.get(i);
            boolean checked = SOUND_DURATION[i] == duration;
            item.titleColor.set(checked ? 0xFF4D94FF : 0xFF2A363E);
            item.isChecked.set(checked);
            item.checkboxShow.set(checked);
        }
    }

    /**
     * Fills the SRC_plural string with the number, for example 30 for the last option.
     */
    private String getDurationText(int duration) {
        return String.format(getString(SrcStringManager.SRC_plural), duration);
    }

    /**
     * The custom text is used only when the custom flag is true; false or null gives the default
     * text.
     */
    private String getToneText() {
        return getString(Boolean.TRUE.equals(mDeviceOption.isMotionRingCustom(false))
                ? SrcStringManager.SRC_deviceSetting_tone_Settings_Custom : SrcStringManager.SRC_deviceSetting_tone_Settings_default);
    }
}
