/*
 * Drives a device's anti-flicker settings: a power-frequency row always, and a switch row only
 * when the device reports an anti-flicker value. Tapping the frequency row shows a bottom check
 * dialog built once from the values 0, 50 and 60 and re-marked from the device value each time.
 * Clicks move the mark and record mSelectedPosition, and savePowerFrequency sends the value at
 * that position. The switch is sent as soon as it changes. Both sends target the current channel
 * on multi-channel devices and treat cmd 0 as success.
 */
package com.bravora.modulemain.x350.model;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.bravora.commonutils.mvvmbase.Event;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class X35DevSettingAntiFlickerVM extends X35BaseSettingCommonListVM{

    private static final String TAG = "X35DevSettingAntiFlicker";
    /*所有的支持的工频取值*/
    private final int[] powerFrequencyIntervals = {0, 50, 60};

    /**
     * Dialog model built on first show. Its item order matches powerFrequencyIntervals, so a list
     * position also indexes that array.
     */
    private X35BottomCheckDialogModel mPowerFrequencyDialogData;
    /**
     * mPowerFrequencyDialogData list 中选中项的位置
     */
    private int mSelectedPosition;

    private final MutableLiveData<Event<X35BottomCheckDialogModel>> showPowerFrequencyDialog = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> dismissPowerFrequencyDialog = new MutableLiveData<>();

    public X35DevSettingAntiFlickerVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
        // A null frequency is shown with the off text, the same as 0. The row tags are what
        // getItemByTag later uses to update these rows.
        Integer powerFrequency = mDeviceOption.getPowerFrequency();
        addCommonItem(getString(SrcStringManager.SRC_devicesetting_power_frequency), getString(SrcStringManager.SRC_devicesetting_anti_flicker_describe), getPowerFrequencyShowText(powerFrequency))
                .withItemTag("frames_setting_item_power_frequency");
        // The switch row is added only when the device reports a value.
        Boolean antiFlicker = mDeviceOption.getAntiFlicker();
        if (antiFlicker != null) {
            addCheckboxItem(getString(SrcStringManager.SRC_devicesetting_anti_flicker_switch), getString(SrcStringManager.SRC_devicesetting_adjust_device_position))
                    .withItemTag("frames_setting_item_anti_flicker")
                    .setChecked(antiFlicker);
        }
        postItems();
    }

    public MutableLiveData<Event<X35BottomCheckDialogModel>> getShowPowerFrequencyDialog() {
        return showPowerFrequencyDialog;
    }

    public MutableLiveData<Event<Boolean>> getDismissPowerFrequencyDialog() {
        return dismissPowerFrequencyDialog;
    }

    /**
     * 展示工频设置对话框
     */
    public void handleShowPowerFrequencyDialog() {
        // The subtitle text is set only when the device reports an anti-flicker value; otherwise
        // it is empty.
        if (mPowerFrequencyDialogData == null) {
            String subTitle = mDeviceOption.getAntiFlicker()!= null ? getString(SrcStringManager.SRC_devicesetting_try_open_flicker_switch) : "";
            mPowerFrequencyDialogData = new X35BottomCheckDialogModel(getString(SrcStringManager.SRC_devicesetting_power_frequency_setting), subTitle);
            mPowerFrequencyDialogData.listData.addAll(new ArrayList<>(createPowerFrequencyShowList()));
            mPowerFrequencyDialogData.leftBtnName.set(getString(SrcStringManager.SRC_cancel));
            mPowerFrequencyDialogData.rightBtnGone.set(false);
            mPowerFrequencyDialogData.subTitleColor.set(0xFFFF9730);
        }
        // Each show re-marks items from the device value, with null counting as 0. Items are
        // matched by comparing their title with the display text: 60 gives "60  Hz", which marks
        // the third item and sets mSelectedPosition to 2. A value not in the list marks nothing
        // and keeps the previous position.
        Integer powerFrequency = 0;
        if (mDeviceOption.getPowerFrequency() != null){
            powerFrequency = mDeviceOption.getPowerFrequency();
        }
        for (X35BottomCheckDialogModel.Item item : mPowerFrequencyDialogData.listData) {
            boolean isChecked = getPowerFrequencyShowText(powerFrequency).equals(item.titleName.get());
            item.titleColor.set(isChecked ? 0xFF4D94FF : 0xFF2A363E);
            item.isChecked.set(isChecked);
            item.checkboxShow.set(isChecked);
            if (isChecked) {
                mSelectedPosition = mPowerFrequencyDialogData.listData.indexOf(item);
            }
        }
        // setValue, unlike postValue, must be called on the main thread.
        showPowerFrequencyDialog.setValue(new Event<>(mPowerFrequencyDialogData));
    }

    /**
     * 创建工频展示列表
     */
    List<X35BottomCheckDialogModel.Item> createPowerFrequencyShowList() {
        // Creates one item per supported value, in array order, with the subtitle hidden; the
        // title text is also what handleShowPowerFrequencyDialog matches against.
        List<X35BottomCheckDialogModel.Item> list = new ArrayList<>();
        for (int powerFrequency : powerFrequencyIntervals) {
            X35BottomCheckDialogModel.Item tempItem = new X35BottomCheckDialogModel.Item(1, getPowerFrequencyShowText(powerFrequency));
            tempItem.subTitleHide.set(true);
            list.add(tempItem);
        }
        return list;
    }

    /**
     * Null or 0 gives the off text; any other value gets two spaces and Hz, so 50 gives "50  Hz".
     */
    private String getPowerFrequencyShowText(Integer powerFrequency) {
        return powerFrequency == null || 0 == powerFrequency ? getString(SrcStringManager.SRC_play_close) : powerFrequency + "  Hz";
    }

    /**
     * 选择某个工频项
     *
     * @param position 索引
     */
    public void onClickPowerFrequencyItem(int position) {
        // Only moves the mark in the dialog; nothing is sent until savePowerFrequency.
        mSelectedPosition = position;
        for (X35BottomCheckDialogModel.Item item : mPowerFrequencyDialogData.listData) {
            if (item.isChecked.get()) {
                item.titleColor.set(0xFF2A363E);
                item.checkboxShow.set(false);
                item.isChecked.set(false);
            }
        }
        X35BottomCheckDialogModel.Item currentClickedItem = mPowerFrequencyDialogData.listData.get(position);
        currentClickedItem.titleColor.set(0xFF4D94FF);
        currentClickedItem.isChecked.set(true);
        currentClickedItem.checkboxShow.set(true);
    }

    /**
     * 保存工频设置
     */
    public void savePowerFrequency() {
        // mSelectedPosition is set when the dialog is shown and by onClickPowerFrequencyItem.
        int powerFrequency = powerFrequencyIntervals[mSelectedPosition];
        // The value is looked up by position, so position 1 sends 50. Multi-channel devices get
        // the setting for the current channel only.
        SetOptionSession session = mDeviceOption.newSetSession();
        if (mDeviceWrapper.getChannelCount() != 1) {
            session.enableChannelSetting(mCurrentChannel);
        }
        session.setPowerFrequency(powerFrequency)
                .usePassword()
                .closeAfterFinish()
                .enableCombine(true)
                .addListener((device, cmd, what, arg) -> {
                    dismissLoading();
                    // On success the dialog closes and the row shows the new value; on failure the
                    // dialog stays open.
                    if (cmd == 0) {
                        dismissPowerFrequencyDialog.postValue(new Event<>(true));
                        X35SettingItem item = getItemByTag("frames_setting_item_power_frequency");
                        item.setRightText(getPowerFrequencyShowText(powerFrequency));
                    } else {
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    }
                });
        if (session.commit() == 0) {
            showLoading();
        }
    }

    /**
     * 保存防闪烁设置
     *
     * @param isAntiFlickerOn 防闪烁设置开关状态
     */
    public void onAntiFlickerChanged(boolean isAntiFlickerOn) {
        // The switch already shows the new state, so only failure needs handling: the row is set
        // back to the opposite value.
        SetOptionSession session = mDeviceOption.newSetSession();
        if (mDeviceWrapper.getChannelCount() != 1) {
            session.enableChannelSetting(mCurrentChannel);
        }
        session.setAntiFlicker(isAntiFlickerOn)
                .usePassword()
                .closeAfterFinish()
                .enableCombine(true)
                .addListener((device, cmd, what, arg) -> {
                    dismissLoading();
                    if (cmd != 0) {
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                        getItemByTag("frames_setting_item_anti_flicker").setChecked(!isAntiFlickerOn);
                    }
                });
        if (session.commit() == 0) {
            showLoading();
        }
    }


}
