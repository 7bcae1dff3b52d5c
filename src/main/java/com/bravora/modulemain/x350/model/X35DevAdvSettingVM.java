/*
 * Builds the advanced device-settings list for the current device and channel, then reacts to what
 * the user does with it. `initData` runs the base initialisation and then `initSettingItems`,
 * which reads `mDeviceWrapper` and `mDeviceOption` to decide which sections and rows appear, and
 * publishes the list with `postItems`. Row taps in `itemClick` post an Intent or Bundle on a
 * per-destination LiveData for the view to open. Checkbox rows, time sync, reboot, reset, Wi-Fi
 * band limit and Alexa send their changes to the device through `newSetSession()` chains, and
 * report results through `getAction()`, loading calls or error messages. Reset-and-delete chains
 * history clearing, factory reset and list removal through `mListHelper`, whose callback is
 * installed at the start of `deleteAndResetDev`.
 */
package com.bravora.modulemain.x350.model;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.MutableLiveData;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvvmbase.IViewAction;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.mvvmbase.ViewAction;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.CountryUtil;
import com.bravora.modulemain.activity.setting.X35DeviceWifiInfoActivity;
import com.bravora.modulemain.helper.DevPowerSignalInfoPool;
import com.bravora.modulemain.helper.DeviceListHelper;
import com.bravora.modulemain.pojo.DevSettingAction;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulemain.x350.view.X35DevSettingAlexaActivity;
import com.bravora.modulemain.x350.view.X35DevSettingDayLightTimeActivity;
import com.bravora.modulemain.x350.view.X35DevSettingTimeZoneActivity;
import com.bravora.modulemain.x350.view.X35DevSettingVoicePromptActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class X35DevAdvSettingVM extends X35BaseSettingCommonListVM {

    /**
     * Codes posted through `getAction()`. The plain codes are sent before a device call starts.
     * The `_RESULT` codes carry a Boolean success flag, and `ACTION_OPERATION_MESSAGE` carries a
     * string resource id to show.
     */
    public static final int ACTION_TIME_SYNCHRONIZATION = 17;
    public static final int ACTION_TIME_SYNCHRONIZATION_RESULT = 18;
    public static final int ACTION_LED_INDICATOR = 19;
    public static final int ACTION_LED_INDICATOR_RESULT = 20;
    public static final int ACTION_OPERATION_MESSAGE = 21;

    /**
     * One stream per navigation target. Each is posted from `itemClick` with the device UID and
     * `mCurrentChannel`, so the view only has to launch what it receives.
     */
    private final MutableLiveData<Intent> mVoicePrompt = new MutableLiveData<>();
    private final MutableLiveData<Intent> mAlexaShow = new MutableLiveData<>();
    private final MutableLiveData<Intent> mDayLightTime = new MutableLiveData<>();
    /**
     * Whether the reboot action should be offered. It is posted only for single-channel devices:
     * true for a device that is not shared and supports reboot.
     */
    private final MutableLiveData<Boolean> mRebootCamera = new MutableLiveData<>();
    private final MutableLiveData<Intent> mTimeZone = new MutableLiveData<>();
    private final MutableLiveData<Bundle> mPwdSetting = new MutableLiveData<>();
    private final MutableLiveData<Intent> mConnectWifi = new MutableLiveData<>();
    private final MutableLiveData<Bundle> mSignalDetect = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mResetCamera = new MutableLiveData<>();
    private final MutableLiveData<Intent> mResetResult = new MutableLiveData<>();
    /**
     * Set to true only when the history-clearing request in `deleteAndResetDev` returned result 1
     * and an `ack` of 200. It is set to false when clearing was not requested.
     */
    private boolean mClearMsg;
    /**
     * Compared with `getCurNetworkV2()` to decide whether a multi-network device is currently on
     * the link whose LTE signal should be shown.
     */
    private static final String NETWORK_MODE_GSM = "Gsm";
    /**
     * Performs the device removal at the end of reset-and-delete. Its result callback is installed
     * by `deleteAndResetDev` before any path can reach `deleteDevice`.
     */
    private final DeviceListHelper mListHelper;
    /**
     * Observable copy of the band-limit dialog model. It is posted after each (re)build, and
     * posted as null after a successful change.
     */
    private MutableLiveData<X35BottomCheckDialogModel> _wifiBandLimitData = new MutableLiveData<>();
    /**
     * Built lazily by the first `setWifiBandLimitDialogData` call and reused afterwards. Index 0
     * is the indoor choice and index 1 the outdoor choice. `onWifiBandLimitDialogChecked`
     * dereferences it, so the dialog data must be set up first.
     */
    private X35BottomCheckDialogModel mWifiBandLimitData = null;

    public X35DevAdvSettingVM(Application application) {
        super(application);

        mListHelper = new DeviceListHelper();
    }

    @Override
    public void initData(Intent data) {
        // The base initialisation runs first because `initSettingItems` immediately reads the
        // device wrapper, device option and current channel.
        super.initData(data);

        initSettingItems();
    }

    /**
     * Rows are appended in display order, and each section header is added only when at least one
     * of its rows can follow. Nothing reaches the view until `postItems()` at the end.
     */
    private void initSettingItems() {
        Boolean statueIndicator = null;
        Boolean voicePromptFlag = null;
        String voicePrompt = null;
        // The LED, voice-prompt and talk-mode values are read only for single-channel devices. For
        // multi-channel devices they stay null, and the rows that depend on them are skipped.
        if (mDeviceWrapper.getChannelCount() == 1) {
            statueIndicator = mDeviceOption.isLEDEnabled(false);
            // With the FNK style the prompt flag is forced to null, which hides the voice-prompt
            // row.
            voicePromptFlag = JAODMManager.mJAODMManager.getJaMe().isFNKStyle()?null:mDeviceOption.isPromptEnabled(false);
            voicePrompt = mDeviceOption.getTalkMode(false);
        }

        Boolean videoServiceSupport = mDeviceOption.isLiveFeatureEnabled(false);
        Boolean videoPlaySupport = mDeviceOption.isPlaybackFeatureEnabled(false);

        // A non-empty talk mode alone is enough to show the section header, even though no row
        // below uses `voicePrompt`.
        if (statueIndicator != null || voicePromptFlag != null
                || !TextUtils.isEmpty(voicePrompt)
                || (videoServiceSupport != null && videoPlaySupport != null)
        ) {
            addSection(getString(SrcStringManager.SRC_device_setting));
        }
        // 多通道设备不显示状态灯

        if (statueIndicator != null) {
            addCheckboxItem(getString(SrcStringManager.SRC_deviceSetting_Status_Indicator))
                    .withChecked(true)
                    .withChecked(statueIndicator)
                    .withItemTag("adv_setting_status_indicator");
        }

        // Doorbell devices never get the voice-prompt row. When the prompt is off, the right-hand
        // text is the "close" string instead of a language.
        if (voicePromptFlag != null && !mDeviceWrapper.isDoorBellDev()) {
            String promptLanguage = getString(SrcStringManager.SRC_play_close);
            if (voicePromptFlag) {
                promptLanguage = mDeviceOption.getPromptLanguage(false);
            }

            addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Device_voice_prompt), null,
                    SettingUtil.getLanguageValue(getApplication(), promptLanguage))
                    .withItemTag("adv_setting_device_voice_prompt");
        }

        // The row shows as checked when either feature is on, for example live true and playback
        // false gives checked. Toggling it sets both features to the same value in `itemCheck`.
        if (videoServiceSupport != null && videoPlaySupport != null) {
            addCheckboxItem(getString(SrcStringManager.SRC_devicesetting_video_service))
                    .withChecked(videoServiceSupport || videoPlaySupport)
                    .withItemTag("adv_setting_video_service");
        }

        boolean isSupportSetWifi = false;
        if (mDeviceWrapper.getChannelCount() == 1) {
            isSupportSetWifi = mDeviceOption.isSupportSetWifi();
        }

        // Starts from the Wi-Fi channel signal, which is replaced below when the LTE signal is the
        // one to show.
        Integer signalStrength = mDeviceOption.getChannelSignal(mCurrentChannel);
        // An LTE row needs a non-empty ICCID. On a single-channel multi-network device it also
        // needs the current network to equal "Gsm". Without multi-network support the ICCID alone
        // decides. Multi-channel devices never show it.
        boolean showLTESignal = !TextUtils.isEmpty(mDeviceWrapper.getLTE().getICCID());
        if (mDeviceWrapper.getChannelCount() == 1) {
            boolean isSupportMultiNet = mDeviceOption.supportMultiNet() != null && mDeviceOption.supportMultiNet();
            boolean isCurLTE = isSupportMultiNet && NETWORK_MODE_GSM.equals(mDeviceOption.getCurNetworkV2());
            showLTESignal = isSupportMultiNet ? isCurLTE && showLTESignal : showLTESignal;
        } else {
            showLTESignal = false;
        }
        if (showLTESignal) {
            signalStrength = mDeviceOption.getLTESignal();
            // While the device is described as offline, a non-negative signal from
            // `DevPowerSignalInfoPool` replaces the option's LTE value. A negative pooled value
            // keeps the option's value.
            if (mDeviceWrapper != null && SrcStringManager.SRC_myDevice_offline == mDeviceWrapper.getConnectDescription()) {
                Integer powerSignal = DevPowerSignalInfoPool.getDeviceSignal(mDeviceWrapper.getUID());
                signalStrength = powerSignal >= 0 ? powerSignal : signalStrength;
            }
        }

        //频段选择
        Boolean isLimit = mDeviceOption.getWifiBandLimit();
        // The row appears only when the device reports a band-limit value: true is labelled indoor
        // and false outdoor. Its tag is what the band-limit dialog code later looks up to refresh
        // the text.
        if (isLimit != null) {
            addCommonItem(getString(SrcStringManager.SRC_devicesetting_5g_switch),
                    getString(SrcStringManager.SRC_devicesetting_6g_switch_describe),
                    getString(isLimit ? SrcStringManager.SRC_devicesetting_indoor_1 : SrcStringManager.SRC_devicesetting_outdoor_2)).
                    withItemTag("adv_setting_wifi_band_limit");
        }

        // 无线网络设置
        if (isSupportSetWifi || signalStrength != null) {
            addSection(getString(SrcStringManager.SRC_deviceSetting_network_status));
        }

        JALog.i("DEVICE_SETTING", "initSettingItems: adv " + signalStrength);
        // There are three signal-row variants. The LTE row and the plain Wi-Fi row are not
        // tappable (`withShowNext(false)`). Only the wireless-check variant gets a tag, so only it
        // opens signal detection and is refreshed by `onSignalMaybeChange`.
        if (signalStrength != null) {
            if (showLTESignal) {
                addCommonItem(getString(SrcStringManager.SRC_deviceSetting_4G_signal_strength), null,
                        SettingUtil.get4GDeviceSignal(getApplication(), signalStrength))
                        .withShowNext(false);
            } else if (mDeviceOption.isSupportWirelessCheck()) {
                addCommonItem(getString(SrcStringManager.SRC_devicesetting_signal_strength), null,
                        SettingUtil.getDeviceSignal(getApplication(), signalStrength))
                        .withItemTag("adv_setting_signal_strength");
            } else {
                addCommonItem(getString(SrcStringManager.SRC_devicesetting_signal_strength), null,
                        SettingUtil.getDeviceSignal(getApplication(), signalStrength))
                        .withShowNext(false);
            }
        }


        if (isSupportSetWifi) {
            addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Connect_new_WIFI))
                    .withItemTag("adv_setting_connect_new_wifi");
        }

        // 时间设置
        if (mDeviceWrapper.getChannelCount() == 1) {
            // The time and security sections exist only for single-channel devices. Time sync is
            // always offered there, but time zone and daylight saving depend on the device values.
            addSection(getString(SrcStringManager.SRC_devicesetting_time_set));
            addCommonItem(getString(SrcStringManager.SRC_synchronous_time),
                    getString(SrcStringManager.SRC_devicesetting_Sync_device_time_phone))
                    .withItemTag("adv_setting_time_synchronization");

            Integer timezone = mDeviceOption.getTimezone(false);
            if (timezone != null) {
                // `handleTimeStr` turns the stored number into a GMT label; see that method for
                // the format.
                addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Time_zone_setting), null,
                        handleTimeStr(timezone))
                        .withItemTag("adv_setting_timezone_setting");
            }

            // Daylight saving is hidden for the FNK style and when the device reports no
            // daylight-saving country.
            if (!JAODMManager.mJAODMManager.getJaMe().isFNKStyle() &&
                    !TextUtils.isEmpty(mDeviceOption.getDaylightSavingCountry(false))) {
                addCommonItem(getString(SrcStringManager.SRC_devSetting_daylightTime), null)
                        .withItemTag("adv_setting_summer_time");
            }

            boolean showSetDevPwd = false;

            // The password row needs all of these: the setup type is not `FORCE_RANDOM`, monopoly
            // is not "1", the device is not shared, and it is not an Lv device.
            if ((DeviceSetupInfo.passwordSetupType != PasswordSetupType.FORCE_RANDOM && !"1".equals(mDeviceInfo.getMonopoly())) && (!mDeviceWrapper.isFromShare() && !mDeviceWrapper.isLvDevice())) {
                showSetDevPwd = true;
            }

            boolean showSetAlexa = false;
            Boolean isSetAlexa = mDeviceOption.getAlexa();
            // The Alexa row appears only outside China, outside the LieJu style, and when the
            // device reports an Alexa state.
            if (!CountryUtil.isInChina(getApplication()) && !JAODMManager.mJAODMManager.getJaMe().isLieJuStyle() && isSetAlexa != null) {
                showSetAlexa = true;
            }
            // 国内默认关闭alexa
            if (CountryUtil.isInChina(getApplication()) && isSetAlexa != null && isSetAlexa){
                // In China the row is hidden, and an enabled Alexa is switched off on the device
                // while the list is being built.
                turnoffAlexa();
            }
            if (showSetDevPwd || showSetAlexa) {
                addSection(getString(SrcStringManager.SRC_deviceSetting_Security_Settings));
                if (showSetDevPwd) {
                    addCommonItem(getString(SrcStringManager.SRC_setting_password_module),
                            getString(SrcStringManager.SRC_deviceSetting_Set_device_password_prevent_others))
                            .withItemTag("adv_setting_password_setting");
                }
                if (showSetAlexa) {
                    addCommonItem(getString(SrcStringManager.SRC_devicesetting_Alexa_service_authorization), null,
                            SettingUtil.getSwitchState(getApplication(), isSetAlexa))
                            .withItemTag("adv_setting_alexa_setting");

                }
            }
            // `postValue` is used so these flags are delivered even when this runs off the main
            // thread.
            mRebootCamera.postValue(!mDeviceWrapper.isFromShare() && mDeviceOption.isSupportReboot());
            mResetCamera.postValue(mDeviceOption.isSupportResetDefault());
        }

        postItems();
    }

    /**
     * Handles taps on navigable rows. Untagged rows return early, and tags not listed here, such
     * as the checkbox rows, do nothing.
     */
    public void itemClick(X35SettingItem item) {
        if (item.getItemTag() == null) {
            return;
        }
        switch (item.getItemTag()) {
            case "adv_setting_time_synchronization": {
                // Only announces the request. The actual device call is
                // `synchronizationLocalTimeToDev`.
                getAction().postValue((IViewAction) () -> ACTION_TIME_SYNCHRONIZATION);
                break;
            }
            case "adv_setting_password_setting": {
                // Password setup receives a Bundle rather than an Intent, so the view builds its
                // own navigation from the UID and channel.
                Bundle data = new Bundle();
                data.putString("uid_key", mDeviceWrapper.getUID());
                data.putInt("channel", mCurrentChannel);
                mPwdSetting.postValue(data);
                break;
            }
            case "adv_setting_summer_time": {
                mDayLightTime.postValue(new Intent(getApplication(), X35DevSettingDayLightTimeActivity.class)
                        .putExtra("uid_key", mDeviceWrapper.getUID())
                        .putExtra("channel", mCurrentChannel));
                break;
            }
            case "adv_setting_device_voice_prompt": {
                mVoicePrompt.postValue(new Intent(getApplication(), X35DevSettingVoicePromptActivity.class)
                        .putExtra("uid_key", mDeviceWrapper.getUID())
                        .putExtra("channel", mCurrentChannel));
                break;
            }
            case "adv_setting_signal_strength": {
                Bundle data = new Bundle();
                data.putString("uid_key", mDeviceWrapper.getUID());
                data.putInt("channel", mCurrentChannel);
                mSignalDetect.postValue(data);
                break;
            }
            case "adv_setting_connect_new_wifi": {
                mConnectWifi.postValue(new Intent(getApplication(), X35DeviceWifiInfoActivity.class)
                        .putExtra("uid_key", mDeviceWrapper.getUID())
                        .putExtra("channel", mCurrentChannel));
                break;
            }
            case "adv_setting_timezone_setting": {
                mTimeZone.postValue(new Intent(getApplication(), X35DevSettingTimeZoneActivity.class)
                        .putExtra("uid_key", mDeviceWrapper.getUID())
                        .putExtra("channel", mCurrentChannel));
                break;
            }
            case "adv_setting_alexa_setting": {
                mAlexaShow.postValue(new Intent(getApplication(), X35DevSettingAlexaActivity.class)
                        .putExtra("uid_key", mDeviceWrapper.getUID())
                        .putExtra("channel", mCurrentChannel));
                break;
            }
        }
    }

    /**
     * Handles the two checkbox rows. In both, the item's checked state changes only when the
     * device callback reports `errorType` 0, so on failure it keeps its previous value.
     */
    public void itemCheck(int pos, X35SettingItem item, boolean checked) {
        if ("adv_setting_status_indicator".equals(item.getItemTag())) {
            // Posted before the session starts. The result action carries whether `operationType`
            // was 0.
            getAction().postValue((IViewAction) () -> ACTION_LED_INDICATOR);
            mDeviceOption.newSetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .enableCombine(true)
                    .addListener((device, operationType, messageId, errorType) -> {

                        if (errorType == 0) {
                            item.setChecked(checked);
                        }
                        getAction().postValue(new ViewAction<>(ACTION_LED_INDICATOR_RESULT, operationType == 0));
                    })
                    .enableLED(checked)
                    .commit();
        } else if ("adv_setting_video_service".equals(item.getItemTag())) {
            // Loading is dismissed in the callback whatever the outcome. Playback and live are set
            // together in one combined session.
            showLoading();
            mDeviceOption.newSetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .enableCombine(true)
                    .addListener((device, operationType, messageId, errorType) -> {
                        if (errorType == 0) {
                            item.setChecked(checked);
                        }

                        dismissLoading();
                    })
                    .enablePlaybackFeature(checked)
                    .enableLiveFeature(checked)
                    .commit();
        }
    }

    public MutableLiveData<Intent> getVoicePrompt() {
        return mVoicePrompt;
    }

    public MutableLiveData<Intent> getAlexaShow() {
        return mAlexaShow;
    }

    public MutableLiveData<Boolean> getRebootCamera() {
        return mRebootCamera;
    }

    public MutableLiveData<Intent> getDayLightTime() {
        return mDayLightTime;
    }

    public MutableLiveData<Intent> getTimeZone() {
        return mTimeZone;
    }

    public MutableLiveData<Bundle> getPwdSetting() {
        return mPwdSetting;
    }

    public MutableLiveData<Intent> getConnectWifi() {
        return mConnectWifi;
    }

    public MutableLiveData<Bundle> getSignalDetect() {
        return mSignalDetect;
    }

    public MutableLiveData<Boolean> getResetCamera() {
        return mResetCamera;
    }

    public MutableLiveData<Intent> getResetResult() {
        return mResetResult;
    }

    public boolean isClearMsg() {
        return mClearMsg;
    }

    /**
     * After an OK result the prompt state is read again from the device option, using the same
     * "close"-or-language rule as `initSettingItems`.
     */
    public void onVoicePromptChange(ActivityResult result) {
        if (Activity.RESULT_OK == result.getResultCode()) {
            String promptLanguage = getString(SrcStringManager.SRC_play_close);
            Boolean voicePromptFlag = mDeviceOption.isPromptEnabled(false);
            if (voicePromptFlag != null && voicePromptFlag) {
                promptLanguage = mDeviceOption.getPromptLanguage(false);
            }

            getItemByTag("adv_setting_device_voice_prompt")
                    .setRightText(SettingUtil.getLanguageValue(getApplication(), promptLanguage));
        }
    }

    /**
     * Formats a zone stored as hours and minutes in one integer, with the last two digits as
     * minutes. For example, 800 becomes "800", then "8:00", then "GMT +8:00". For -330 the minus
     * sign comes from `String.valueOf`, giving "GMT -3:30". Zero is returned directly because "0"
     * has fewer than two characters and the substring split would throw.
     */
    private String handleTimeStr(int time) {
        if (time == 0) {
            return "GMT +0:00";
        }
        String temp = String.valueOf(time);
        temp = temp.substring(0, temp.length() - 2) + ":" + temp.substring(temp.length() - 2);
        return (time > 0 ? "GMT +" : "GMT ") + temp;
    }


    /**
     * A `commit()` result of 0 means the session was started, and the outcome then arrives in the
     * listener. Any other return value shows the failure immediately. In the listener,
     * `operationType` 0 or 4 counts as success and navigates to the main screen with from=2 and
     * action=1.
     */
    public void rebootCamera() {
        if (mDeviceOption.newSetSession()
                .closeAfterFinish()
                .usePassword()
                .reboot()
                .addListener((device, operationType, messageId, errorType) -> {
                    if (operationType == 0 || operationType == 4) {
                        // 跳转到首页
                        RouterUtil.build("/ModuleMain/X35MainActivity")
                                .withInt("from", 2)
                                .withInt("action", 1)
                                .navigation();
                        return;
                    }

                    dismissLoading();
                    showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                }).commit() == 0) {
            return;
        }
        dismissLoading();
        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
    }

    public void onTimeZoneChange(ActivityResult result) {
        if (Activity.RESULT_OK == result.getResultCode()) {
            Integer timezone = mDeviceOption.getTimezone(false);
            // The time-zone row exists only when a zone was read during `initSettingItems`, so
            // this relies on that row being present.
            getItemByTag("adv_setting_timezone_setting").setRightText(handleTimeStr(timezone));
        }
    }

    public void synchronizationLocalTimeToDev() {
        mDeviceOption.newSetSession()
                .usePassword()
                .closeAfterFinish()
                .synchronisedTime((int) (System.currentTimeMillis() / 1000))
                .addListener((device, operationType, messageId, errorType) -> {
                    ViewAction action = new ViewAction<>(ACTION_TIME_SYNCHRONIZATION_RESULT, operationType == 0);
                    getAction().postValue(action);
                }).commit();
    }

    /**
     * Refreshes only the tappable wireless-check signal row. If that row was never added,
     * `getItemByTag` returns null and nothing changes.
     */
    public void onSignalMaybeChange() {
        Integer signalStrength = mDeviceOption.getChannelSignal(mCurrentChannel);
        if (signalStrength != null && mDeviceOption.isSupportWirelessCheck()) {
            X35SettingItem signalItem = getItemByTag("adv_setting_signal_strength");
            if (signalItem != null) {
                signalItem.setRightText(SettingUtil.getDeviceSignal(getApplication(), signalStrength));
            }
        }
    }

    /**
     * Removes the device, resetting it first unless it is shared. The list-helper callback is
     * installed first because every path ends in `deleteDevice`, and that reports through this
     * callback. Result 1 posts an Intent to the main activity with from=2 and action=2. Any other
     * result posts a message: for a shared device the delete failed, for an owned device the reset
     * had already succeeded.
     */
    public void deleteAndResetDev(boolean clearMsg) {

        mListHelper.init(ApplicationHelper.getInstance().getCurrentActivity(), null, command -> {
            if (command.result == 1) {
                Intent data = new Intent();
                data.setClassName(getApplication(), "com.bravora.modulemain.mvpdisplay.activity.X35MainActivity")
                        .putExtra("from", 2)
                        .putExtra("action", 2);
                mResetResult.postValue(data);
            } else {
                getAction().postValue(new ViewAction<>(ACTION_OPERATION_MESSAGE, isShareDev() ? SrcStringManager.SRC_devSetting_delete_toFail : SrcStringManager.SRC_devicesetting_reset_success_delete_fail));
            }
        }, true);

        // Shared devices are never reset. They are only removed from the list, and only while the
        // phone has a network connection.
        if (isShareDev()) {
            if (!NetworkUtil.isNetworkConnected(getApplication())) {
                getAction().postValue(new ViewAction<>(ACTION_OPERATION_MESSAGE, SrcStringManager.SRC_Update_check_network));
                return;
            }
            deleteDevice();
            return;
        }

        // Alarm history is cleared on the server first. The reset runs afterwards whatever the
        // response, and only `mClearMsg` records whether clearing succeeded. That is judged by
        // parsing `baseInfo.toString()` as JSON and finding an `ack` of 200, and a parse failure
        // just leaves the flag unchanged.
        if (clearMsg) {
            OpenAPIManager.getInstance().getDeviceController()
                    .cleanHistoryWarningMsg(UserCache.getInstance().getAccessToken(), mDeviceWrapper.getUID(), BaseInfo.class,
                            new JAResultListener<Integer, BaseInfo>() {
                                @Override
                                public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                                    if (integer == 1) {
                                        if (null != baseInfo) {
                                            String info = baseInfo.toString();
                                            try {
                                                JSONObject json = new JSONObject(info);
                                                int ack = json.getInt("ack");
                                                if (200 == ack) {
                                                    mClearMsg = true;
                                                }
                                            } catch (JSONException ignored) {
                                            }
                                        }
                                    }
                                    resetDev();
                                }
                            });
            return;
        }
        mClearMsg = false;
        resetDev();
    }

    /**
     * Without a phone network connection no reset is attempted. Removal from the list happens only
     * after the device reports `errorType` 0 for the reset, so a failed reset leaves the device in
     * the list.
     */
    private void resetDev() {
        if (!NetworkUtil.isNetworkConnected(getApplication())) {
            getAction().postValue(new ViewAction<>(ACTION_OPERATION_MESSAGE, SrcStringManager.SRC_devicesetting_delete_fail_checck_camera));
            return;
        }
        mDeviceOption.newSetSession()
                .closeAfterFinish()
                .usePassword()
                .resetDefault()
                .addListener((device, operationType, messageId, errorType) -> {
                    if (errorType == 0) {
                        deleteDevice();
                        return;
                    }
                    getAction().postValue(new ViewAction<>(ACTION_OPERATION_MESSAGE, SrcStringManager.SRC_devicesetting_delete_fail_checck_camera));
                }).commit();
    }

    /**
     * The outcome is delivered to the callback installed in `deleteAndResetDev`, so this must not
     * run before that setup.
     */
    private void deleteDevice() {
        mListHelper.deleteDevice(mDeviceWrapper);
    }

    public void updateAlexaState() {
        // An empty list means `initSettingItems` has not run yet, so there is no row to update.
        if (getSettingItemsData().isEmpty()) {
            return;
        }
        if (mDeviceOption.getAlexa() != null) {
            X35SettingItem signalItem = getItemByTag("adv_setting_alexa_setting");
            if (signalItem != null) {
                signalItem.setRightText(SettingUtil.getSwitchState(getApplication(), mDeviceOption.getAlexa()));
            }
        }
    }

    /**
     * Clearing alarm history is offered only for devices that support factory reset, are not
     * shared, and are not IP/DDNS devices. Each null reference makes the answer false.
     */
    public boolean supportClearAlarmHistory() {
        return mDeviceOption != null && mDeviceOption.isSupportResetDefault() &&
                mDeviceWrapper != null && !mDeviceWrapper.isFromShare() && !mDeviceWrapper.isIPDDNSDev();
    }

    public boolean isShareDev() {
        return mDeviceWrapper != null && mDeviceWrapper.isFromShare();
    }


    /********************************频段选择***********************************/
    public void setWifiBandLimitDialogData() {
        // Both items use id 1, so they are told apart by position: index 0 is indoor (limit true)
        // and index 1 is outdoor. Later calls keep the model and only move the checkmark to match
        // the device's current value, then post the model again.
        Boolean isLimit = mDevice.getOptions().getWifiBandLimit();
        if (mWifiBandLimitData == null) {
            mWifiBandLimitData = new X35BottomCheckDialogModel(getString(SrcStringManager.SRC_devicesetting_5g_switch));
            List<X35BottomCheckDialogModel.Item> wifiBandLimitItemList = new ArrayList<>();
            // The dialog hides its right button, so a choice is applied as soon as an item is
            // tapped.
            mWifiBandLimitData.rightBtnGone.set(true);
            X35BottomCheckDialogModel.Item item1 = new X35BottomCheckDialogModel.Item(1,
                    getString(SrcStringManager.SRC_devicesetting_indoor_1), "");
            X35BottomCheckDialogModel.Item item2 = new X35BottomCheckDialogModel.Item(1,
                    getString(SrcStringManager.SRC_devicesetting_outdoor_2), "");
            if (isLimit) {
                setItemCheck(item1, true);
                setItemCheck(item2, false);
            } else {
                setItemCheck(item1, false);
                setItemCheck(item2, true);
            }
            wifiBandLimitItemList.add(item1);
            wifiBandLimitItemList.add(item2);
            mWifiBandLimitData.listData.addAll(wifiBandLimitItemList);
        } else {
            if (isLimit) {
                setItemCheck(mWifiBandLimitData.listData.get(0), true);
                setItemCheck(mWifiBandLimitData.listData.get(1), false);
            } else {
                setItemCheck(mWifiBandLimitData.listData.get(0), false);
                setItemCheck(mWifiBandLimitData.listData.get(1), true);
            }
        }
        _wifiBandLimitData.postValue(mWifiBandLimitData);
    }

    /**
     * The current selection is derived from the device's stored value, not from the checkmarks.
     * For example, if the stored value is true, the current item is index 0; tapping index 1 moves
     * the check, sends false and waits for the device. Tapping the item that is already current
     * does nothing.
     */
    public void onWifiBandLimitDialogChecked(int pos) {
        X35BottomCheckDialogModel.Item clickedItem = mWifiBandLimitData.listData.get(pos);
        X35BottomCheckDialogModel.Item currentSelectedItem;
        if (mDevice.getOptions().getWifiBandLimit()) {
            currentSelectedItem = mWifiBandLimitData.listData.get(0);
        } else {
            currentSelectedItem = mWifiBandLimitData.listData.get(1);
        }
        if (currentSelectedItem != clickedItem) {
            if (currentSelectedItem != null) {
                setItemCheck(currentSelectedItem, false);
            }
            setItemCheck(clickedItem, true);
            boolean isLimit = pos == 0 ? true : false; //0就是室内
            // Loading is shown only when commit() returns 0. Every other return value moves the
            // checkmarks back and shows the failure text.
            if (mDeviceOption.newSetSession()
                    .setWifiBandLimit(isLimit)
                    .usePassword()
                    .closeAfterFinish()
                    .enableCombine(true)
                    .addListener((dev, operator, msgId, errType) -> {
                        // On success (`operator` 0) the dialog model is posted as null, the row
                        // text is updated, and a `DevSettingAction` with the UID and new value is
                        // posted on the `LiveDataBus` channel named by the row's tag. On failure
                        // the checkmarks return to the stored value.
                        dismissLoading();
                        if (operator == 0) {
                            _wifiBandLimitData.postValue(null);
                            getItemByTag("adv_setting_wifi_band_limit").setRightText(getString(isLimit ? SrcStringManager.SRC_devicesetting_indoor_1 : SrcStringManager.SRC_devicesetting_outdoor_2));
                            LiveDataBus.getInstance().with("adv_setting_wifi_band_limit", DevSettingAction.class)
                                    .postValue(new DevSettingAction(mDeviceWrapper.getUID(), isLimit));
                        } else {
                            setItemCheck(clickedItem, false);
                            setItemCheck(currentSelectedItem, true);
                            showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                        }
                    }).commit() == 0) {
                showLoading();
            } else {
                setItemCheck(clickedItem, false);
                setItemCheck(currentSelectedItem, true);
                showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
            }
        }
    }

    /**
     * A checked item shows its checkbox and the highlight title colour. An unchecked item hides
     * the checkbox and uses the normal colour. Both colours are opaque ARGB values.
     */
    private void setItemCheck(X35BottomCheckDialogModel.Item item, boolean isChecked) {
        if (isChecked) {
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

    /**
     * Sends Alexa off in a combined session and dismisses loading whatever the outcome. No list
     * row is updated here.
     */
    private void turnoffAlexa(){
        showLoading();
        mDeviceOption.newSetSession()
                .usePassword()
                .closeAfterFinish()
                .enableCombine(true)
                .addListener((dev, operator, msgId, errType) -> dismissLoading())
                .enableAlexa(false)
                .commit();
    }
}
