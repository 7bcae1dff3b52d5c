/*
 * Builds the doorbell settings list from the device's current options: wifi band, button light,
 * voice prompt, voice reply and tamper alarm. It sends a set session for each toggle and puts the
 * checkbox back if the device rejects the change. It also sends a recorded or bundled audio reply
 * through the camera's talk session. It drives a two-item bottom dialog for the wifi band limit.
 * Rows are looked up by tag string, so the tags set in initData must match those used in the
 * handlers. setWifiBandLimitDialogData must run before onWifiBandLimitDialogChecked, because it
 * creates mWifiBandLimitData.
 */
package com.bravora.modulemain.feature.binocular.mvvm.model;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.http.pojo.device.database.LocalAudioAnswerInfo;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.mvvmbase.SingleLiveEvent;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.modulemain.pojo.DevSettingAction;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulemain.x350.model.X35BaseSettingCommonListVM;
import com.bravora.modulemain.x350.model.X35BottomCheckDialogModel;
import com.bravora.modulesrc.SrcStringManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class X35DevSettingDoorbellVm extends X35BaseSettingCommonListVM {

    /**
     * Fired in place of a request when the tamper alarm is switched off; resetForceDismantleCheck
     * puts the checkbox back to on.
     */
    SingleLiveEvent<Void> mForceDemolition = new SingleLiveEvent<>();

    /**
     * Carries the band dialog model to the view; null is posted after a successful change.
     */
    private MutableLiveData<X35BottomCheckDialogModel> _wifiBandLimitData = new MutableLiveData<>();
    /**
     * Created on the first call to setWifiBandLimitDialogData. Item 0 means limit on (indoor) and
     * item 1 means limit off (outdoor).
     */
    private X35BottomCheckDialogModel mWifiBandLimitData = null;

    public X35DevSettingDoorbellVm(@NonNull Application application) {
        super(application);
    }

    public SingleLiveEvent<Void> getForceDemolition() {
        return mForceDemolition;
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);

        addSection(getString(SrcStringManager.SRC_deviceSetting_Doorbell));

        // 门铃5G开关
        Boolean isLimit = mDeviceOption.getDoorbellWifiBandLimit();
        // The band row appears only for styled devices that report a value; its right text is the
        // indoor label when the limit is on.
        if (JAODMManager.mJAODMManager.getJaMe().isWTWStyle() && isLimit != null) {
            addCommonItem(getString(SrcStringManager.SRC_devicesetting_5g_switch), getString(SrcStringManager.SRC_devicesetting_6g_switch_describe), getString(isLimit ? SrcStringManager.SRC_devicesetting_indoor_1 : SrcStringManager.SRC_devicesetting_outdoor_2)).withItemTag("adv_setting_wifi_band_limit");
        }

        // The button light and voice prompt rows are added only for single-channel devices.
        if (mDevice.getChannelCount() == 1) {
            // 按灯灯光设置
            Boolean mLedSwitch = mDeviceOption.getDoorbellLed(true);
            if (mLedSwitch != null) {
                addCheckboxItem(getString(SrcStringManager.SRC_deviceSetting_Doorbell_button_light)).withChecked(mLedSwitch != null && mLedSwitch).withItemTag("doorbell_setting_item_button_light");
            }

            // 设备语音提示切换
            Boolean promptEnabled = mDeviceOption.isPromptEnabled(false);
            if(promptEnabled != null){
                String closePrompt = getApplication().getString(SrcStringManager.SRC_play_close);
                // Shows the prompt language when prompts are on and the close label when they are
                // off; either string goes through SettingUtil.getLanguageValue.
                String voicePrompt = promptEnabled ? mDeviceOption.getPromptLanguage(false) : closePrompt;
                addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Device_voice_prompt), null, SettingUtil.getLanguageValue(getApplication(), voicePrompt)).withItemTag("doorbell_setting_item_device_voice_prompt");
            }
        }

        // 语音回复
        addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Voice_reply)).withItemTag("doorbell_setting_item_voice_reply");

        // 防拆警报
        Boolean mForceDismantle = mDeviceOption.getTamperAlarm(true);
        if (mForceDismantle != null) {
            addCheckboxItem(getString(SrcStringManager.SRC_deviceSetting_Burglar_alarm_notification), getString(SrcStringManager.SRC_deviceSetting_Burglar_alarm_notification_detection)).withChecked(mForceDismantle != null && mForceDismantle).withItemTag("doorbell_setting_item_forced_demolition");
        }
        // Publishes once, after every row has been added.
        postItems();

    }

    public void onVoicePromptChange(){
        String closePrompt = getApplication().getString(SrcStringManager.SRC_play_close);
        Boolean promptEnabled = mDeviceOption.isPromptEnabled(false);
        // Unlike initData, a null enabled flag counts as off here. This method expects the voice
        // prompt row that initData adds only for single-channel devices.
        String voicePrompt = promptEnabled != null && promptEnabled ? mDeviceOption.getPromptLanguage(false) : closePrompt;
        getItemByTag("doorbell_setting_item_device_voice_prompt").setRightText(SettingUtil.getLanguageValue(getApplication(), voicePrompt));
    }

    /**
     * <p>
     *    item开关切换事件
     * </p>
     * @param position
     * @param isCheck
     */
    public void onItemCheckboxChanged(int position, boolean isCheck) {
        String tag = getSettingItemsData().get(position).getItemTag();
        // Only the button light and tamper alarm tags are handled; checkbox changes on other rows
        // do nothing.
        switch (tag) {
            case "doorbell_setting_item_button_light":
                enableLedIndicator(isCheck);
                break;
            case "doorbell_setting_item_forced_demolition":
                // Turning the alarm off only raises mForceDemolition; turning it on sends the
                // request at once.
                if (!isCheck) {
                    mForceDemolition.call();
                }else {
                    enableForceDismantle(true);
                }
                break;
        }
    }

    /**
     *  开启/关闭 按键灯
     * @param enable true 开 false 关
     */
    public void enableLedIndicator(final boolean enable) {
        SetOptionSession mSession = mDeviceOption.newSetSession();
        mSession.enableChannelSetting(mCurrentChannel);
        if (mSession.usePassword().closeAfterFinish()
                .enableDoorbellLed(enable)
                .enableCombine(true)
                .addListener((device1, resultCode, type, content) -> {
                    // The checkbox has already flipped by this point, so on failure it is set back
                    // to !enable.
                    if (resultCode != 0) {
                        getItemByTag("doorbell_setting_item_button_light").setChecked(!enable);
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    }
                    dismissLoading();
                }).commit() == 0) {
            showLoading();
        }
    }

    /**
     * <p>
     *    开启/关闭 防拆警报
     * </p>
     */
    public void enableForceDismantle(final boolean enable) {
        SetOptionSession mSession = mDeviceOption.newSetSession();
        mSession.enableChannelSetting(mCurrentChannel);
        if (mSession.usePassword().closeAfterFinish()
                .enableTamperAlarm(enable)
                .enableCombine(true)
                .addListener((device1, resultCode, type, content) -> {
                    if (resultCode != 0) {
                        // Same revert as the button light: on failure the tamper checkbox goes
                        // back to its earlier state.
                        getItemByTag("doorbell_setting_item_forced_demolition").setChecked(!enable);
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    }
                    dismissLoading();
                }).commit() == 0) {
            showLoading();
        }
    }

    public int getCurrentChannel() {
        return mCurrentChannel;
    }

    public String getUid() {
        return mDeviceWrapper.getUID();
    }


    /**
     * <p>
     *    重置防拆警报的check
     * </p>
     */
    public void resetForceDismantleCheck() {
        // Restores the on state that the alarm checkbox had before the user switched it off.
        getItemByTag("doorbell_setting_item_forced_demolition").setChecked(true);
    }

    /**
     * <p>
     *    发送语音回复
     * </p>
     */
    public void binocularMessage(LocalAudioAnswerInfo item) {
        // Any open talk session is hung up before the file is sent.
        mDeviceWrapper.getDevice().getCamera(mCurrentChannel).getTalkSession(getApplication().getApplicationContext()).hangup();
        final InputStream openRawResourceFd;
        try {
            // Recorded replies are read from the audio directory; all others are opened from the
            // app's assets by file name.
            if (item.isFromRecord()) {
                openRawResourceFd = new FileInputStream(FileUtil.getAudioDir(item.getFileName()));
            } else {
                openRawResourceFd = getApplication().getApplicationContext().getAssets().open(item.getFileName());
            }
            if (openRawResourceFd == null) {
                showTipsMsg(getString(SrcStringManager.SRC_preview_Send_failed));
                return;
            }
        } catch (IOException e) {
            showTipsMsg(getString(SrcStringManager.SRC_preview_Send_failed));
            return;
        }
        // The first callback reports the outcome (taskId 0 means sent). The second closes the
        // stream, so the stream stays open until that callback runs.
        mDeviceWrapper.getDevice().getCamera(mCurrentChannel).getTalkSession(getApplication().getApplicationContext()).sendAudioFile(openRawResourceFd, 1, (camera, taskId) -> {
            if (taskId == 0) {
                showTipsMsg(getString(SrcStringManager.SRC_preview_Sent));
            } else {
                showTipsMsg(getString(SrcStringManager.SRC_preview_Send_failed));
            }
        }, (camera, taskId) -> {
            try {
                openRawResourceFd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).audioTimestampForceZero(mDeviceWrapper.isVideoCallDev());
    }



    public void onWifiBandLimitDialogChecked(int i){
        X35BottomCheckDialogModel.Item checkItem = mWifiBandLimitData.listData.get(i);
        // The current device value picks the original item: true gives index 0. For example, if
        // the device is true and the user taps 1, the original is item 0 and false is sent.
        // Tapping the item already chosen sends nothing.
        X35BottomCheckDialogModel.Item originalItem = mWifiBandLimitData.listData.get(mDevice.getOptions().getDoorbellWifiBandLimit() ? 0 : 1);
        if(originalItem!= checkItem){
            if (originalItem != null) {
                // Checks are swapped before the request is sent; the failure branch swaps them
                // back.
                setItemCheck(originalItem, false);
            }
            setItemCheck(checkItem, true);
            // Index 0 maps to limit on, which matches the indoor label used for the row text.
            final boolean select =  i == 0;
            SetOptionSession session = mDeviceOption.newSetSession().setDoorbellWifiBandLimit(i == 0).usePassword()
                    .closeAfterFinish()
                    .enableCombine(true)
                    .addListener((device1, resultCode, type, content) -> {
                        dismissLoading();
                        if (resultCode == 0) {
                            // On success the dialog model is cleared, the row text is updated, and
                            // the new value is broadcast with the device UID on the bus under the
                            // same tag.
                            _wifiBandLimitData.postValue(null);
                            getItemByTag("adv_setting_wifi_band_limit").setRightText(getString(select ? SrcStringManager.SRC_devicesetting_indoor_1 : SrcStringManager.SRC_devicesetting_outdoor_2));
                            LiveDataBus.getInstance().with("adv_setting_wifi_band_limit", DevSettingAction.class).postValue(new DevSettingAction(mDeviceWrapper.getUID(),select));
                        } else {
                            setItemCheck(checkItem,false);
                            setItemCheck(originalItem,true);
                            showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                        }
                    });
            if (session.commit() == 0) {
                showLoading();
            }
        }
    }

    public void setWifiBandLimitDialogData() {
        Boolean isLimit = mDevice.getOptions().getDoorbellWifiBandLimit();
        // The first call builds both items; later calls reuse them and only refresh their check
        // state from the device.
        if(mWifiBandLimitData == null){

            mWifiBandLimitData = new X35BottomCheckDialogModel(getString(SrcStringManager.SRC_devicesetting_5g_switch));
            // Hides the dialog's right button.
            mWifiBandLimitData.rightBtnGone.set(true);

            List<X35BottomCheckDialogModel.Item> follows = new ArrayList<>();
            X35BottomCheckDialogModel.Item indoorItem = new X35BottomCheckDialogModel.Item(1, getString(SrcStringManager.SRC_devicesetting_indoor_1),"");

            X35BottomCheckDialogModel.Item outdoorItem = new X35BottomCheckDialogModel.Item(1, getString(SrcStringManager.SRC_devicesetting_outdoor_2),"");

            setItemCheck(indoorItem,isLimit);

            setItemCheck(outdoorItem,!isLimit);

            follows.add(indoorItem);
            follows.add(outdoorItem);
            mWifiBandLimitData.listData.addAll(follows);
        }else{
            setItemCheck(mWifiBandLimitData.listData.get(0),isLimit);
            setItemCheck(mWifiBandLimitData.listData.get(1),!isLimit);
        }
        // Posted on every call, so each call reopens the dialog with the current state.
        _wifiBandLimitData.postValue(mWifiBandLimitData);
    }

    /**
     * A checked item shows its checkbox and uses one title color; an unchecked item hides it and
     * uses the other.
     */
    private void setItemCheck(X35BottomCheckDialogModel.Item item, boolean check){
        if (check) {
            item.checkboxShow.set(true);
            item.isChecked.set(true);
            item.titleColor.set(0xFF4D94FF);
        } else {
            item.checkboxShow.set(false);
            item.isChecked.set(false);
            item.titleColor.set(0xFF2A363E);
        }
    }

    public MutableLiveData<X35BottomCheckDialogModel> getWifiBandLimitData() {
        return _wifiBandLimitData;
    }
}
