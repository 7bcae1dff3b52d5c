/*
 * Drives the settings screen for a gateway, NVR or base station, from fetching its options to
 * handling edits made on the screen. initData queues two get-option sessions. getOption commits
 * them one at a time, and mGetOptionCallback calls getOption again after each result, so the
 * sessions run strictly in sequence. When the queue is empty, handleRemoteInfo builds the item
 * list on its first call and only refreshes channels and the Wi-Fi row on later calls. Clicks,
 * checks, renames, volume changes and reboot either post LiveData for the view or commit set
 * sessions whose listeners patch the existing items. initData must run first, because every other
 * path reads the device fields it sets up through super.initData.
 */
package com.bravora.modulemain.x350.model;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.base.CommonOption;
import com.dalvafen.bussiness.helper.DevSettingOptionsHelper;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.utils.LimitStringTool;
import com.dalvafen.device.utils.NickHandleTool;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.ans.EnterDeviceSettingLogger;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceCheckFWInfo;
import com.dalvafen.http.pojo.device.DeviceFWInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvvmbase.Event;
import com.bravora.commonutils.mvvmbase.ViewAction;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.ANSConstant;
import com.bravora.commonutils.utils.CountryUtil;
import com.bravora.commonutils.utils.JAJsonParser;
import com.bravora.commonutils.utils.Opt;
import com.bravora.modulemain.R;
import com.bravora.modulemain.helper.ModelUploadHelper;
import com.bravora.modulemain.helper.log.SettingLogCollector;
import com.bravora.modulemain.helper.log.SettingLogger;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulemain.x350.bean.X35DevSettingHeaderInfo;
import com.bravora.modulemain.x350.view.X35DevSettingGwChannelSettingActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class X35DevSettingGatewayVM extends X35BaseSettingCommonListVM {

    /**
     * Posted through postAction when a rename succeeds, or when the resolved name equals the
     * current nickname and no request is needed.
     */
    public static final int ACTION_DISMISS_RENAME_DIALOG = 81;
    /**
     * Carries a localized message string for the view to show: a rename validation failure or a
     * failed rename request.
     */
    public static final int ACTION_MESSAGE_SHOW = 82;

    /***----------------private attr----------------***/

    private final List<GetOptionSession> mGetOptionSessions = new ArrayList<>();
    /**
     * Set to the queue size in initGetOptionList and decremented once per successful session.
     * Reaching zero when the queue empties means every session succeeded. For example, two
     * sessions count 2→1→0. It stays null when the queue was never built because basic options
     * were already initialised.
     */
    private volatile AtomicInteger mPackageSuccessCount;
    /**
     * Shared by every queued get session. Each result either chains to the next session through
     * getOption or ends the chain.
     */
    private final OptionSessionCallback mGetOptionCallback = new OptionSessionCallback() {
        @Override
        public void onSessionListener(MonitorDevice device, int result, int optCode, int optFlag) {
            // The failure log is uploaded only when no further getOption call follows. A retry or
            // chained call ends in its own handling.
            boolean uploadLog = true;

            // Any failure clears the remaining sessions, so later queued requests are dropped.
            // Only the message differs: 4 gives the timeout text, 2 gives the wrong-credentials
            // text, and anything else gives the generic failure text.
            if (result != 0) {
                if (result == 4) {
                    dismissLoading();
                    showHideSkeleton(false);
                    showErrorMsg(getString(SrcStringManager.SRC_deviceSetting_setupTimeout));
                    mGetOptionSessions.clear();
                    // If the device already holds options that support channel setting, getOption
                    // runs with an empty queue. Because the failed session was never counted down,
                    // it takes the cache-sync branch and then renders what is available.
                    if (hasGotOption()) {
                        getOption();
                        uploadLog = false;
                    }
                } else if (result == 2) {
                    dismissLoading();
                    showHideSkeleton(false);
                    showErrorMsg(getString(SrcStringManager.SRC_devicelist_wrong_user_name_password));
                    mGetOptionSessions.clear();
                } else {
                    dismissLoading();
                    showHideSkeleton(false);
                    showErrorMsg(getString(SrcStringManager.SRC_deviceSetting_setupFail));
                    mGetOptionSessions.clear();
                    if (hasGotOption()) {
                        getOption();
                        uploadLog = false;
                    }
                }
            } else {
                // The counter is null when the queue was skipped. In that case there is nothing to
                // count and the chain simply advances.
                if (mPackageSuccessCount != null) {
                    mPackageSuccessCount.decrementAndGet();
                }
                // Advances to the next queued session. After the last one, this call finalises in
                // getOption's empty-queue branch.
                getOption();
                uploadLog = false;
            }


            if (uploadLog) {
                uploadANSLog(false, result, optCode);
            }
        }

        @Override
        public void onConnectStatusChange(MonitorDevice device, int channel, int status) {
            // The cached status is folded into the ANS log message by uploadANSLog. It therefore
            // reflects the most recent connection change before a failure.
            JALog.d("DEVICE_SETTING", () -> "onConnectStatusChange: " + status);
            connectStatusCache = status;
        }
    };

    /**
     * Assigned only when the device reports an output volume. Both changeAlarmVolume and
     * refreshBaseStationOutputVolume rewrite its right-hand text later, and they skip the update
     * while it is null.
     */
    private X35SettingItem mSoundVolumeItem;

    /***----------------view models----------------***/
    private final SettingLogCollector mSettingLogger = new SettingLogger();

    /**
     * Created lazily in initSettingItems and then mutated in place by asynchronous callbacks: the
     * picture URL, the new-firmware flag and the renamed nickname.
     */
    private X35DevSettingHeaderInfo mHeaderInfo;
    /**
     * Rows are appended in channel order starting at 0, and disabled channels are added too. A
     * row's index therefore equals its channel number, which onItemClick and refreshChannelInfo
     * both rely on.
     */
    private final List<X35SettingItem> mChannelItems = new ArrayList<>();

    /**
     * True when the reboot entry should be offered: the device is not shared and supports reboot.
     */
    private final MutableLiveData<Boolean> mRebootDev = new MutableLiveData<>();

    /**
     * Bundle holding the device UID and current channel, posted when the password row is tapped.
     */
    private final MutableLiveData<Bundle> mPwdSetting = new MutableLiveData<>();

    /**
     * Ready-made Intent for the per-channel settings activity, posted only for enabled channel
     * rows.
     */
    private final MutableLiveData<Intent> mChannelItem = new MutableLiveData<>();

    private final MutableLiveData<X35DevSettingHeaderInfo> mHeadInfo = new MutableLiveData<>();

    /**
     * Current wireless channel, posted for the view to open a channel picker.
     */
    private final MutableLiveData<Integer> mSignalChannel = new MutableLiveData<>();

    private final ObservableField<String> mEditDeviceName = new ObservableField<>();

    /**
     * Current output volume, posted when the volume row is tapped so the view can preset its
     * picker.
     */
    private final MutableLiveData<Integer> mAlarmVolume = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> showSkeleton = new MutableLiveData<>();
    /**
     * False until handleRemoteInfo first builds the list. Afterwards handleRemoteInfo only
     * refreshes, so sections are never appended twice.
     */
    private volatile boolean mHasHandleRemoteInfo = false;
    /**
     * Last status from onConnectStatusChange. It starts at 0 until a change arrives.
     */
    private int connectStatusCache = 0;
    /**
     * Null until initSettingItems runs. After that it holds the ID and firmware text offered for
     * copying.
     */
    private String needCopyString;

    /***----------------construction----------------***/

    public X35DevSettingGatewayVM(Application application) {
        super(application);
    }

    @Override
    public void initData(Intent intent) {
        // Must run first, because the lines below read mDevice, mDeviceOption and mDeviceWrapper.
        super.initData(intent);

        String connectKey = mDevice.getConnectKey();
        // When basic options were already initialised for this connect key, no sessions are queued
        // and the counter stays null. The getOption call below then goes straight to the cache
        // sync and handleRemoteInfo.
        boolean hasSettingInitBasic = DevSettingOptionsHelper.getInstance().isInitBasic(connectKey);

        if (!hasSettingInitBasic) {
            initGetOptionList();

            // The skeleton placeholder is shown unless cached options are already enough to render
            // the list right away.
            boolean showHide = true;
            boolean hasDbCache = DevSettingOptionsHelper.getInstance().hasDbCache(connectKey);

            if (hasDbCache) {
                // cached options from DB
                synchronized (this) {
                    // The in-memory option object wins. The DB cache is read only when it is null,
                    // and the cache result is stored back so later reads reuse it.
                    JSONObject cacheOption = ((CommonOption) mDeviceOption).getGettingOptionObj();
                    if (cacheOption == null) {
                        cacheOption = DevSettingOptionsHelper.getInstance().getCache(mDevice.getConnectKey());
                        ((CommonOption) mDeviceOption).setGettingOptionObj(cacheOption);
                    }
                    if (cacheOption != null) {
                        JALog.i("DEVICE_SETTING", "读取db " + cacheOption);
                    }
                    DevSettingOptionsHelper.getInstance().sync(connectKey, cacheOption);
                }
                // With channel support known from the cache, the list is built immediately. Later
                // session results reach handleRemoteInfo with mHasHandleRemoteInfo already true,
                // so they only refresh.
                if (mDeviceOption.isSupportChannelSetting() && mDeviceOption.getMaxChannel() != null) {
                    handleRemoteInfo();
                    showHide = false;
                }
            }
            if (showHide) {
                showHideSkeleton(true);
            }
        }

        // Runs in every case: it either starts the queued sessions or, with an empty queue,
        // finalises at once.
        getOption();

    }

    /**
     * Popping the head and committing it with mGetOptionCallback makes the callback re-enter here.
     * This produces a sequential chain rather than parallel requests.
     */
    private void getOption() {
        if (!mGetOptionSessions.isEmpty()) {
            mGetOptionSessions.remove(0).addListener(mGetOptionCallback).commit();
        } else {
            // Zero means every queued session succeeded. For example, two successes take the
            // counter from 2 to 0, so the key is marked initialised and a success log is sent.
            // After a timeout the count stays at 2, and only the cache is re-synced.
            if (mPackageSuccessCount != null && mPackageSuccessCount.get() == 0) {
                String connectKey = mDeviceWrapper.getDevice().getConnectKey();
                DevSettingOptionsHelper.getInstance().setInitBasic(connectKey);
                uploadANSLog(true, 0, 0);
            } else {
                String connectKey = mDevice.getConnectKey();
                boolean hasDbCache = DevSettingOptionsHelper.getInstance().hasDbCache(connectKey);
                if (hasDbCache) {
                    JSONObject cacheOption = ((CommonOption) mDeviceOption).getGettingOptionObj();
                    DevSettingOptionsHelper.getInstance().sync(connectKey, cacheOption);
                    if (cacheOption != null) {
                        JALog.i("DEVICE_SETTING", "读取db " + cacheOption);
                    }
                }
            }
            // Reached on every empty-queue path, whether the sessions succeeded, were skipped or
            // were cleared after a failure.
            handleRemoteInfo();
        }
    }

    /**
     * Hides the skeleton and loading state, and persists device info using the current local/cloud
     * mode. The first call builds the full screen; later calls only refresh channel rows and add a
     * missing Wi-Fi row.
     */
    private void handleRemoteInfo() {
        showHideSkeleton(false);
        dismissLoading();

        mDeviceWrapper.saveDeviceInfo(OpenAPIManager.getInstance().isLocalMode());

        if (mHasHandleRemoteInfo) {
            refreshChannelInfo();
            refreshWifiItem();
            return;
        }

        mHasHandleRemoteInfo = true;

        // initSettingItems must run before checkFirmware, because the firmware callback writes
        // into mHeaderInfo, which initSettingItems creates.
        initSettingItems();
        checkFirmware();
        uploadModel();
        refreshBaseStationOutputVolume();
    }

    /**
     * Builds two sessions. The first fetches the full settings bundle with a timeout of 20,
     * auto-connecting unless mFrom is 10, and adds LTE data for non-NVR devices. The second
     * fetches device info and wireless-station data without access points.
     */
    private void initGetOptionList() {
        GetOptionSession settingsSession = mDeviceOption.newGetSession().usePassword()
                .closeAfterFinish().appendDeviceInfo().appendModeSetting().setTimeout(20)
                .autoConnect(mFrom != 10).appendTFCardManager(true);
        if (!mDeviceWrapper.isNVR()) {
            settingsSession.appendLTE();
        }
        settingsSession.appendAlexa();
        settingsSession.appendChannelStatus().appendCapabilitySet()
                .appendChannelInfo().appendSystemOperation(false, true)
                .appendWirelessManager().appendChannelManager()
                .appendOSSCloudSetting().appendFeature().appendPromptSounds();

        mGetOptionSessions.add(settingsSession);

        GetOptionSession wirelessStationSession = mDeviceOption.newGetSession().usePassword()
                .closeAfterFinish().appendDeviceInfo().appendWirelessStationWithoutAps();
        mGetOptionSessions.add(wirelessStationSession);

        // Equals 2 here, matching the two sessions just queued.
        mPackageSuccessCount = new AtomicInteger(mGetOptionSessions.size());
    }

    /**
     * Fills the header, then appends rows in a fixed order: siren, base station, network, about
     * and connected devices. It then posts the list and loads the picture. refreshWifiItem depends
     * on this order when it inserts rows later.
     */
    private void initSettingItems() {
        // header
        if (mHeaderInfo == null) {
            mHeaderInfo = new X35DevSettingHeaderInfo();
        }
        // Shared devices get a read-only header, and doDeviceRename also refuses to rename them.
        mHeaderInfo.setCanEdit(!mDeviceWrapper.isFromShare());
        mHeaderInfo.setShowCheckBox(false);
        // Chooses the default picture: touch NVR first, then NVR, otherwise the 4G station image.
        // The same drawable serves as both placeholder and error image until loadDevicePicture
        // supplies a URL.
        int id = R.mipmap.setting_4gstation_img_default;
        if (mDeviceWrapper.isTouchNVR())
            id = R.mipmap.setting_monstation_img_default;
        else if (mDeviceWrapper.isNVR())
            id = R.mipmap.setting_nvr_img_default;
        Drawable drawable = ResourcesCompat.getDrawable(getApplication().getResources(), id, null);
        mHeaderInfo.setPlaceDrawable(drawable);
        mHeaderInfo.setErrorDrawable(drawable);
        mHeaderInfo.setDeviceName(mDeviceWrapper.getNickname());

        // The capacity label ends in a %1$s slot, filled with one of three texts: the used
        // percentage when the card status is "ok", the card exception text for "no_format", or
        // "--" otherwise.
        String diskUsedStr = getString(SrcStringManager.SRC_deviceSetting_capacity) + "%1$s";
        if ("ok".equals(mDeviceOption.getTFCardStatus())) {
            // For example, a total of "1000" and a remaining space of "250" give "75.0%", prefixed
            // with the used label.
            String percentage = getAvailableSpacePercentageStr(mDeviceOption.getTFCardTotalSpace(), mDeviceOption.getTFCardLeaveSpace());
            mHeaderInfo.setDeviceBaseInfoText(String.format(diskUsedStr, getString(SrcStringManager.SRC_adddevice_used) + percentage));
        } else if ("no_format".equals(mDeviceOption.getTFCardStatus())) {
            mHeaderInfo.setDeviceBaseInfoText(String.format(diskUsedStr, getString(SrcStringManager.SRC_tfCard_exception)));
        } else {
            mHeaderInfo.setDeviceBaseInfoText(String.format(diskUsedStr, "--"));
        }
        String curVersion = mDeviceOption.getChannelFWVersion(-1);
        // A null version becomes empty, so the header and copy text never show "null".
        if (curVersion == null) curVersion = "";
        mHeaderInfo.setDeviceIDText(getString(SrcStringManager.SRC_text_ID_1) + mDeviceWrapper.getUID());
        mHeaderInfo.setDeviceVersionText(getString(SrcStringManager.SRC_deviceSetting_firmware) + curVersion);
        mHeaderInfo.setHasNewVersion(false);
        // Firmware update is enabled only when getOTA returns TRUE. A null value disables it,
        // while isNonSupportOTA treats null as supported.
        mHeaderInfo.setEnableDevFirmwareUpdate(mDeviceOption.getOTA() != null && mDeviceOption.getOTA());
        mHeaderInfo.setShowStatus(true);
        mHeaderInfo.setShowDevModel(true);
        mHeaderInfo.setDevModelText(getString(SrcStringManager.SRC_devicesetting_Model) + mDeviceOption.getChannelModel(-1));
        mHeaderInfo.setDeviceStatusTitle(getString(SrcStringManager.SRC_cloud_feedback_status));
        Boolean hasWirelessEnableSetting = mDeviceOption.getWirelessEnable();
        String statusText = getString(SrcStringManager.SRC_myDevice_online);
        // The online text is the default. Only gateways that report a wireless-enable option
        // switch to the Wi-Fi online text, and only when the wireless state is "connected".
        if (hasWirelessEnableSetting != null && mDeviceWrapper.isGateway()) {
            statusText = "connected".equals(mDeviceOption.getWirelessState())
                    ? getString(SrcStringManager.SRC_deviceSetting_WiFi_online)
                    : getString(SrcStringManager.SRC_myDevice_online);
        }
        mHeaderInfo.setDeviceStatusText(statusText);
        mHeadInfo.postValue(mHeaderInfo);
        mEditDeviceName.set(mHeaderInfo.getDeviceName());

        // Two lines, ID and firmware version, each joined to its label with a full-width colon.
        needCopyString = getString(SrcStringManager.SRC_device_id) + "：" + mDeviceWrapper.getUID() +
                "\n" + getString(SrcStringManager.SRC_devSetting_firmware_version) + "：" + curVersion;

        // 功能项
        Boolean motionRing = mDeviceOption.isGatewayMotionRingEnabled(false);
        Integer alarmVolume = mDeviceOption.getOutputVolume(false);

        // The siren section header appears only if at least one of motion ring or output volume is
        // reported. Each of these rows is added only when its own value is non-null.
        boolean hasSirenSetting = (motionRing != null) || (alarmVolume != null);

        if (hasSirenSetting) {
            addSection(getString(SrcStringManager.SRC_preview_Siren));
        }

        if (motionRing != null) {
            addCheckboxItem(getString(SrcStringManager.SRC_devicesetting_Base_station_alarm),
                    getString(SrcStringManager.SRC_devicesetting_Base_station_alarm_describe))
                    .withChecked(motionRing)
                    .withItemTag("base_station_setting_motion_alarm");
        }

        if (alarmVolume != null) {
            // Keeps a handle to the row so that later volume reads can rewrite its right-hand
            // text.
            mSoundVolumeItem = addCommonItem(getString(SrcStringManager.SRC_Devicesetting_Alarm_volume_device), null, "" + alarmVolume)
                    .withItemTag("base_station_setting_alarm_volume");
        }

        // 基站设置
        addSection(getString(SrcStringManager.SRC_deviceSetting_Base_station_settings));

        // The 4G row needs an LTE object, a non-IP/DDNS device and a non-empty ICCID. As a side
        // effect, the map saves LTE data and starts a traffic check when total flow reads -1.
        boolean hasSetting4G = Opt.ofNullable(mDeviceWrapper.getLTE())
                .map(lte -> {
                    boolean hasSetting = !mDeviceWrapper.isIPDDNSDev() && !TextUtils.isEmpty(lte.getICCID());
                    if (hasSetting) {
                        lte.trySaveData();
                        boolean unRefresh = lte.getAllFlow() == -1;
                        if (unRefresh) {
                            lte.checkMobileTraffic(null, false);
                        }
                    }
                    return hasSetting;
                }).orElse(false);
        if (hasSetting4G) {
            addCommonItem(getString(SrcStringManager.SRC_devicesetting_4G_card_management))
                    .withItemTag("base_station_setting_lte_manager");
        }

        // Storage and time rows are always present. The time row is also an anchor for
        // refreshWifiItem.
        addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Storage_settings))
                .withItemTag("base_station_setting_storage");
        addCommonItem(getString(SrcStringManager.SRC_devicesetting_time_set))
                .withItemTag("base_station_setting_time");

        // 设备密码
        boolean hasDevPassword = DeviceSetupInfo.passwordSetupType != PasswordSetupType.FORCE_RANDOM
                && !"1".equals(mDeviceInfo.getMonopoly());
        boolean enableDevPassword = !mDeviceWrapper.isFromShare() && !mDeviceWrapper.isLvDevice();
        boolean SHOW_PASS_TYPE = mDeviceWrapper.isGateway()
                && ("G4S-3".equals(mDeviceWrapper.getModel())
                || "G4H".equals(mDeviceWrapper.getModel()));
        if (hasDevPassword && enableDevPassword) {
            if (!TextUtils.isEmpty(mDeviceWrapper.getInfo().getDevice_password()) && SHOW_PASS_TYPE) {
                addCommonItem(getString(SrcStringManager.SRC_userInfo_change_password), getString(R.string.devicesetting_change_password_content))
                        .withItemTag("base_station_setting_password_setting");
            } else {
                addCommonItem(getString(SrcStringManager.SRC_setting_password_module),
                        getString(SrcStringManager.SRC_deviceSetting_Set_device_password_prevent_others))
                        .withItemTag("base_station_setting_password_setting");
            }
        }

        // A channel of 0 is treated the same as no channel reported.
        Integer wirelessChannel = mDeviceOption.getWirelessChannel(false);

        if (wirelessChannel != null && wirelessChannel == 0) {
            wirelessChannel = null;
        }

        Boolean alexaEnabled = mDeviceOption.getAlexa();

        // Alexa is offered only outside China, outside the LieJu style, and when the device
        // reports an Alexa state.
        boolean hasSettingAlexa = !CountryUtil.isInChina(getApplication())
                && !JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()
                && alexaEnabled != null;

        /* 中国大陆环境下，如果设备开启了亚马逊服务，则关闭亚马逊服务 */
        if (CountryUtil.isInChina(getApplication())) {
            if (alexaEnabled != null && alexaEnabled) {
                turnoffAlexa();
            }
        }


        // The network row appears when wireless-enable is reported, or when a non-gateway reports
        // a non-zero channel. refreshWifiItem repeats this rule exactly.
        boolean hasSettingNetwork = hasWirelessEnableSetting != null
                || (wirelessChannel != null && !mDeviceWrapper.isGateway());


        // One network section header covers both the Wi-Fi and Alexa rows, so it is added if
        // either is present.
        if (hasSettingAlexa || hasSettingNetwork) {
            addSection(getString(SrcStringManager.SRC_devicesetting_network_set));
        }

        if (hasSettingNetwork) {
            addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Configure_WiFi_connection))
                    .withItemTag("base_station_setting_wifi_connect");
        }

        if (hasSettingAlexa) {
            addCommonItem(getString(SrcStringManager.SRC_devicesetting_Alexa_service_authorization),
                    null, SettingUtil.getSwitchState(getApplication(), alexaEnabled))
                    .withItemTag("base_station_setting_alexa_setting");
        }

        // 关于当前设备
        if (mDeviceWrapper.nvrSupportSetting() || mDeviceWrapper.isGateway()) {
            addSection(getString(SrcStringManager.SRC_person_about));
            addCommonItem(getString(SrcStringManager.SRC_deviceSetting_About_this_machine))
                    .withItemTag("setting_item_single_about_device");
        }

        // 连接设备
        if (mDeviceOption.isSupportChannelSetting() && mDeviceOption.getMaxChannel() != null) {
            addSection(getString(SrcStringManager.SRC_deviceSetting_Connected_device));
            // Masking with Integer.MAX_VALUE clears bit 31. An opaque colour's alpha therefore
            // drops from 0xFF to 0x7F, giving a dimmed title colour.
            int tagDisable = getApplication().getResources().getColor(R.color.src_text_c40) & Integer.MAX_VALUE;
            for (int i = 0; i < mDeviceOption.getMaxChannel() && i < mDeviceWrapper.getChannelCount(); i++) {
                boolean channelEnabled;
                boolean channelOnline = false;
                // For gateways, a status of null or 0 means disabled, 2 sets both flags, and any
                // other value means enabled only. Other devices rely solely on isChannelEnabled
                // returning TRUE.
                if (mDeviceWrapper.isGateway()) {
                    Integer status = mDeviceOption.getChannelStatus(i);
                    if (status == null || status == 0) {
                        channelEnabled = false;
                    } else if (status == 2) {
                        channelOnline = true;
                        channelEnabled = true;
                    } else {
                        channelEnabled = true;
                    }
                } else {
                    Boolean enable = mDeviceOption.isChannelEnabled(i);
                    if (enable == null || !enable) {
                        channelEnabled = false;
                    } else {
                        channelEnabled = true;
                    }
                }

                // With no camera name, IP/DDNS devices get the camera label plus a 1-based number.
                // For example, channel 0 becomes the label followed by "1"; other devices keep an
                // empty title.
                String title = mDeviceWrapper.getCameraInfo(i) != null ?
                        mDeviceWrapper.getCameraInfo(i).getName() : "";

                if (TextUtils.isEmpty(title) && mDeviceWrapper.isIPDDNSDev()) {
                    title = getString(SrcStringManager.SRC_Camera) + (i + 1);
                }

                // Status-2 rows show the offline text with a dimmed title. Other enabled rows are
                // plain. Disabled rows get no tag and a dimmed title, so a click on them falls
                // through to the default action. Every row is kept in mChannelItems so indices
                // stay aligned with channels.
                if (channelEnabled) {
                    if (channelOnline) {
                        X35SettingItem channle = addCommonItem(title, null, getString(SrcStringManager.SRC_myDevice_offline))
                                .withItemTag("base_station_setting_channel").withChecked(true);
                        channle.setTitleColor(tagDisable);
                        mChannelItems.add(channle);
                    } else {
                        mChannelItems.add(
                                addCommonItem(title)
                                        .withItemTag("base_station_setting_channel")
                                        .withChecked(true));
                    }
                } else {
                    X35SettingItem channle = addCommonItem(title)
                            .withChecked(false);
                    channle.setTitleColor(tagDisable);
                    mChannelItems.add(channle);
                }
            }
        }

        mRebootDev.postValue(!mDeviceWrapper.isFromShare() && mDeviceOption.isSupportReboot());

        // postItems publishes the list before the picture request, so the screen appears without
        // waiting for the network.
        postItems();

        loadDevicePicture();

    }

    /**
     * Tagged rows handled here post their own LiveData and return. Every other row, including
     * untagged disabled channels, falls through to a generic action.
     */
    public void onItemClick(X35SettingItem settingItem) {
        if (settingItem.getItemTag() != null) {
            switch (settingItem.getItemTag()) {
                case "base_station_setting_alarm_volume":
                    mAlarmVolume.postValue(mDeviceOption.getOutputVolume(false));
                    return;
                case "base_station_setting_password_setting":
                    Bundle bundle = new Bundle();
                    bundle.putString("uid_key", mDeviceWrapper.getUID());
                    bundle.putInt("channel", mCurrentChannel);
                    mPwdSetting.postValue(bundle);
                    return;
                case "base_station_setting_channel":
                    // The row's index in mChannelItems is the channel number. Unchecked (disabled)
                    // rows are ignored, and the from extra is 17 unless the screen was opened with
                    // mFrom 10.
                    int channel = mChannelItems.indexOf(settingItem);
                    if (channel >= 0 && settingItem.isChecked()) {
                        mChannelItem.postValue(new Intent(getApplication(),
                                X35DevSettingGwChannelSettingActivity.class)
                                .putExtra("uid_key", mDeviceWrapper.getUID())
                                .putExtra("from", mFrom != 10 ? 17 : 10)
                                .putExtra("channel", channel));
                    }
                    return;
                case "base_station_setting_signal_path":
                    mSignalChannel.postValue(mDeviceOption.getWirelessChannel(false));
                    return;
            }
        }
        // Action code 0 hands the item itself to the view, which routes rows such as storage,
        // time, Wi-Fi, Alexa, 4G and about.
        setAction(new ViewAction<>(0, settingItem));
    }

    /**
     * Only the motion-alarm checkbox triggers a device write. On a non-zero result the checkbox is
     * reverted to its previous state.
     */
    public void onItemCheck(int position, X35SettingItem settingItem, boolean isChecked) {
        if ("base_station_setting_motion_alarm".equals(settingItem.getItemTag())) {
            showLoading();
            mDeviceOption.newSetSession().usePassword().closeAfterFinish()
                    .enableCombine(true)
                    .addListener((device, result, what, flag) -> {
                        dismissLoading();
                        if (result != 0) {
                            settingItem.setChecked(!isChecked);
                        }
                    })
                    .enableMotionRing(isChecked, true)
                    .commit();
        }
    }

    @Override
    protected void onCleared() {
        // Mirrors autoConnect(mFrom != 10) in initGetOptionList: the connection is dropped unless
        // this screen was opened with mFrom 10 or the device was pre-connected.
        if (mFrom != 10 && !mDeviceWrapper.isPreConnect()) {
            mDevice.disconnect();
        }
        super.onCleared();
    }

    /**
     * Skipped in local mode, without an access token, or with an empty UID. Otherwise it requests
     * product info of type 6 and applies sideImgUrl only when ack is "200" and the URL is present
     * and non-empty.
     */
    private void loadDevicePicture() {
        if (OpenAPIManager.getInstance().isLocalMode()) return;
        if (mAccessToken == null) return;

        String uid = mDeviceWrapper.getUID();
        if (TextUtils.isEmpty(uid)) return;

        OpenAPIManager.getInstance().getDeviceController().getIotPfDevProductInfo(mAccessToken,
                uid, 6, BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo data, IOException e) {
                        if (code == 1 && data != null) {
                            JsonObject json = JAJsonParser.getInstance().parse(data.toString()).getAsJsonObject();
                            if (!"200".equals(json.get("ack").getAsString())) return;

                            JsonObject dataObject = json.getAsJsonObject("data");
                            if (dataObject == null || dataObject.get("sideImgUrl") == null || dataObject.get("sideImgUrl").isJsonNull()) return;
                            String url = dataObject.get("sideImgUrl").getAsString();
                            if (!TextUtils.isEmpty(url)) {
                                // Mutates the header object that was already posted, rather than
                                // posting mHeadInfo again.
                                mHeaderInfo.setDeviceImgUrl(url);
                            }
                        }
                    }
                });
    }

    /***----------------public methods----------------***/

    public MutableLiveData<Boolean> getRebootDev() {
        return mRebootDev;
    }

    public MutableLiveData<Bundle> getPwdSetting() {
        return mPwdSetting;
    }

    public MutableLiveData<Intent> getChannelItem() {
        return mChannelItem;
    }

    public MutableLiveData<X35DevSettingHeaderInfo> getHeadInfo() {
        return mHeadInfo;
    }

    public MutableLiveData<Integer> getSignalChannel() {
        return mSignalChannel;
    }

    public ObservableField<String> getEditDeviceName() {
        return mEditDeviceName;
    }

    public MutableLiveData<Integer> getAlarmVolume() {
        return mAlarmVolume;
    }

    public MutableLiveData<Event<Boolean>> getShowSkeleton() {
        return showSkeleton;
    }

    /**
     * A non-zero value from commit means the session did not start, so the error is shown
     * immediately. The listener handles the results of sessions that did start.
     */
    public void rebootDev() {
        int result = mDeviceOption.newSetSession().closeAfterFinish().usePassword()
                .reboot().addListener((device, result1, optCode, optFlag) -> {
                    // Result 4, the code the get callback reports as a timeout, is accepted as a
                    // reboot alongside 0. Gateways drop all cached options before the app returns
                    // to the main screen with from 2 and action 1.
                    if (result1 == 0 || result1 == 4) {
                        //网关在此需要清空原option
                        if (mDeviceWrapper.isGateway()) {
                            mDeviceOption.clearAllOptions();
                        }
                        RouterUtil.build("/ModuleMain/X35MainActivity")
                                .withInt("from", 2)
                                .withInt("action", 1)
                                .navigation();
                    } else {
                        dismissLoading();
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    }
                }).commit();

        if (result != 0) {
            dismissLoading();
            showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
        }
    }

    /**
     * Does nothing until the list exists. It rewrites only the Alexa row's right-hand text from
     * the current option.
     */
    public void updateAlexaState() {
        if (getSettingItemsData().isEmpty()) return;

        if (mDeviceOption.getAlexa() != null) {
            X35SettingItem alexaItem = getItemByTag("base_station_setting_alexa_setting");
            if (alexaItem != null) {
                alexaItem.setRightText(SettingUtil.getSwitchState(getApplication(), mDeviceOption.getAlexa()));
            }
        }
    }

    /**
     * Re-applies the channel rules to existing rows by index and never adds rows. Rows without
     * camera info keep their old state. Plain enabled rows take the unmasked colour, dimmed rows
     * take the masked one, and disabled rows lose their right-hand text and tag.
     */
    public void refreshChannelInfo() {
        if (mChannelItems.isEmpty()) return;

        for (int i = 0; i < mChannelItems.size(); i++) {
            if (mDeviceWrapper.getCameraInfo(i) != null) {
                X35SettingItem channelSet = mChannelItems.get(i);
                String title = mDeviceWrapper.getCameraInfo(i).getName();

                if (TextUtils.isEmpty(title) && mDeviceWrapper.isIPDDNSDev()) {
                    title = getString(SrcStringManager.SRC_Camera) + (i + 1);
                }

                channelSet.withTitle(title);
                boolean channelEnabled;
                boolean channelOnline = false;
                if (mDeviceWrapper.isGateway()) {
                    Integer status = mDeviceOption.getChannelStatus(i);
                    if (status == null || status == 0) {
                        channelEnabled = false;
                    } else if (status == 2) {
                        channelOnline = true;
                        channelEnabled = true;
                    } else {
                        channelEnabled = true;
                    }
                } else {
                    Boolean enable = mDeviceOption.isChannelEnabled(i);
                    if (enable == null || !enable) {
                        channelEnabled = false;
                    } else {
                        channelEnabled = true;
                    }
                }

                int tagDisable = getApplication().getResources().getColor(R.color.src_text_c40) & Integer.MAX_VALUE;

                if (channelEnabled) {
                    if (channelOnline) {
                        channelSet.withItemTag("base_station_setting_channel").withChecked(true).setTitleColor(tagDisable);
                    } else {
                        channelSet.withItemTag("base_station_setting_channel").withChecked(true)
                                .setTitleColor(getApplication().getResources().getColor(R.color.src_text_c40));
                    }
                } else {
                    channelSet.withChecked(false).withRightText("").withItemTag("")
                            .setTitleColor(tagDisable);
                }
            }
        }
    }

    /**
     * 获取可用空间百分比
     *
     * @param availableSpace 可用空间(M)
     */
    private String getAvailableSpacePercentageStr(String totalSpace, String availableSpace) {
        float tf_total = Integer.parseInt(totalSpace);
        float tf_used = tf_total - Integer.parseInt(availableSpace);
        if (tf_total == 0) return "";
        String percentage = String.format("%.1f", tf_used * 100 / tf_total);
        return percentage + "%";
    }

    /**
     * Converts megabytes for display. "1536" gives "1.5GB", "512" stays "512MB", and an empty
     * value gives "-".
     */
    private String strToGM(String value) {
        if (TextUtils.isEmpty(value)) return "-";
        int cameraSpace = Integer.parseInt(value);
        float M = cameraSpace;
        float G = 1024;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        int result = (int) (M / G);
        if (result >= 1)
            return decimalFormat.format(M / G) + "GB";
        else
            return cameraSpace + "MB";
    }

    public void changWirelessChannel(int channel) {
        // Only channels 1 to 14, the 2.4 GHz Wi-Fi range, are sent. The listener then reads back
        // the device's current channel whatever the result.
        if (channel < 1 || channel > 14) return;
        showLoading();
        mDeviceOption.newSetSession().usePassword().closeAfterFinish()
                .enableCombine(true)
                .addListener((device, result, what, flag) -> {
                    dismissLoading();
                    X35SettingItem item = getItemByTag("base_station_setting_signal_path");
                    Integer newChannel = mDeviceOption.getWirelessChannel(false);
                    if (item != null && newChannel != null) {
                        item.setRightText(newChannel.toString());
                    }
                })
                .setWirelessChannel(channel)
                .commit();
    }

    /**
     * Checks run in this order: shared devices are ignored; an empty or emoji-containing name
     * posts the same message; names over the 25 limit are rejected; a duplicate nickname is
     * replaced by a generated one; an unchanged name closes the dialog without a request.
     */
    public void doDeviceRename() {
        if (mDeviceWrapper.isFromShare()) {
            return;
        }
        String curName = mEditDeviceName.get();

        if (!TextUtils.isEmpty(curName)) {
            boolean isContainEmoji = NickHandleTool.isContainEmoji(curName);
            if (isContainEmoji) {
                getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW, getString(SrcStringManager.SRC_devicelist_name_cannot_be_empty)));
                return;
            }
        } else {
            getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW, getString(SrcStringManager.SRC_devicelist_name_cannot_be_empty)));
            return;
        }

        //check length
        if (LimitStringTool.isMoreThanLimitCount(curName, 25)) {
            getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW,
                    getString(SrcStringManager.SRC_devSetting_name_length_not_more_than_15)));
            return;
        }

        showLoading();
        //collect nicknames of the other local devices
        List<String> nickListOfLocalDevices = new ArrayList<>();
        // The current device is skipped by UID, so its own nickname never counts as a duplicate.
        for (DeviceWrapper deviceWrapper : DeviceListManager.getDefault().getList()) {
            if (mDeviceWrapper.getUID().equals(deviceWrapper.getUID())) {
                continue;
            }
            nickListOfLocalDevices.add(deviceWrapper.getNickname());
        }

        if (NickHandleTool.isNickExist(curName, nickListOfLocalDevices)) {
            curName = NickHandleTool.genNewNick(curName, nickListOfLocalDevices);
            mEditDeviceName.set(curName);
        }

        // Compared after de-duplication, so a generated nickname that differs from the current one
        // still triggers the request.
        if (mDeviceWrapper.getNickname().equals(curName)) {
            dismissLoading();
            postAction(() -> ACTION_DISMISS_RENAME_DIALOG);
            return;
        }

        OpenAPIManager.getInstance().getDeviceController().modifyDevice(
                mAccessToken, mDeviceInfo.getDevice_id(),
                null, null, null,
                curName, mDeviceInfo.getDevicetype(),
                mDeviceWrapper.getChannelCount(), mDeviceInfo.getSerial_id(),
                mDeviceWrapper.isTemporaryDev(), BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo data, IOException e) {
                        if (code == 1) {
                            // Reads the edit field at callback time rather than curName. It holds
                            // the same value unless the field changed while the request was
                            // pending.
                            mHeaderInfo.setDeviceName(mEditDeviceName.get());
                            postAction(() -> ACTION_DISMISS_RENAME_DIALOG);
                            LocalBroadcastManager.getInstance(getApplication())
                                    .sendBroadcast(new Intent("device_nick_changed"));
                            SettingUtil.handleOsd(mDeviceWrapper.getUID(), mEditDeviceName.get());
                        } else {
                            getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW, getString(SrcStringManager.SRC_devicesetting_setup_fail)));
                        }
                        dismissLoading();
                    }
                });
    }

    /**
     * Discards any typed text by restoring the name last confirmed in the header.
     */
    public void cancelRename() {
        mEditDeviceName.set(mHeaderInfo.getDeviceName());
    }

    public String getNeedCopyString() {
        return needCopyString;
    }

    /**
     * Skips the write when the device already reports the requested volume. On success it re-reads
     * with true and updates the volume row.
     */
    public void changeAlarmVolume(int volume) {
        Integer devVolume = mDeviceOption.getOutputVolume(false);
        if (devVolume != null && devVolume == volume) return;
        showLoading();
        mDeviceOption.newSetSession()
                .usePassword()
                .closeAfterFinish()
                .addListener((device, result, what, flag) -> {
                    dismissLoading();
                    if (result == 0) {
                        Integer newVolume = mDeviceOption.getOutputVolume(true);
                        if (newVolume != null && mSoundVolumeItem != null) {
                            mSoundVolumeItem.setRightText(newVolume + "");
                        }
                    }
                })
                .setOutputVolume(volume)
                .enableCombine(true)
                .commit();
    }

    // 上报设备型号
    private void uploadModel() {
        // Uploads the model only for non-IP/DDNS devices with a non-empty eseeid and channel
        // model.
        if (mDeviceWrapper != null && mDeviceOption != null
                && !mDeviceWrapper.isIPDDNSDev()) {
            String uid = mDeviceWrapper.getInfo().getEseeid();
            String modelName = mDeviceOption.getChannelModel(-1);
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(modelName))
                if (!mDeviceWrapper.isIPDDNSDev())
                    ModelUploadHelper.getInstance(getApplication()).uploadDeviceModel(uid, modelName);
        }
    }

    /**
     * All three must hold: no auth failure on the current channel, options already fetched, and
     * channel setting supported. The callback uses this to decide whether to render after a
     * failure.
     */
    public boolean hasGotOption() {
        return !mDevice.isAuthFailed(mCurrentChannel) && mDeviceOption.isGot() && mDeviceOption.isSupportChannelSetting();
    }

    private void checkFirmware() {
        // Needs a firmware version and is skipped when OTA is explicitly unsupported. The response
        // is parsed as a list, any entry with newFirmware 1 marks the header, and a JSON syntax
        // error is only printed.
        String firmware = mDeviceOption.getChannelFWMagic(-1);
        String versionName = mDeviceOption.getChannelFWVersion(-1);
        String odm = mDeviceOption.getChannelODMNum(-1);
        String channelId = mDeviceOption.getDeviceId();
        if (versionName == null)
            return;
        if (isNonSupportOTA())
            return;
        DeviceFWInfo fwInfo = new DeviceFWInfo();
        fwInfo.setFirmwareMagic(firmware);
        fwInfo.setDeviceSn(channelId);
        fwInfo.setSwVersion(versionName);
        fwInfo.setOdmNum(odm);
        fwInfo.setRelease(1);
        OpenAPIManager.getInstance().getDeviceController().checkFWVersion(new DeviceFWInfo[]{fwInfo},
                BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo data, IOException e) {
                        if (code == 1) {
                            if (data != null) {
                                try {
                                    List<DeviceCheckFWInfo> temp = JsonUtils.fromJsonToList(data.toString(), DeviceCheckFWInfo.class);
                                    if (temp != null && !temp.isEmpty()) {
                                        for (DeviceCheckFWInfo fw : temp) {
                                            if (fw.getNewFirmware() == 1) {
                                                mHeaderInfo.setHasNewVersion(true);
                                                return;
                                            }
                                        }
                                    }
                                } catch (JsonSyntaxException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    private void showHideSkeleton(boolean isShowSkeleton) {
        // Each call posts a fresh Event object, even when the value repeats.
        showSkeleton.postValue(new Event<>(isShowSkeleton));
    }

    /**
     * Status is true only from getOption's all-sessions-succeeded branch. The message combines the
     * result, opt code and last connection status.
     */
    private void uploadANSLog(boolean status, int result, int optCode) {
        if (mDeviceWrapper == null)
            return;
        EnterDeviceSettingLogger logger = new EnterDeviceSettingLogger();
        logger.Status(status);
        logger.Msg(ANSConstant.getOptCode2Content(result, optCode, connectStatusCache));
        logger.DeviceID(mDeviceWrapper.getUID());
        logger.ChannelCnt(mDeviceWrapper.getChannelCount());
        logger.Model(mDeviceWrapper.getModel());
        logger.DeviceType(mDeviceWrapper.getDeviceTypeName());
        logger.upload();
    }

    private void refreshBaseStationOutputVolume() {
        // 刷新报警音量
        if (mDeviceOption == null)
            return;
        // Refreshes only when a non-empty channel list is reported. It re-fetches the mode setting
        // and rewrites the volume row on success.
        Object channelList = mDeviceOption.getChannelList(false);
        if (channelList == null || TextUtils.isEmpty(channelList.toString()))
            return;
        mDeviceOption.newGetSession().usePassword().closeAfterFinish().appendModeSetting().addListener((device, result, what, flag) -> {
            if (result == 0) {
                Integer alarmVolume = mDeviceOption.getOutputVolume(false);
                if (mSoundVolumeItem != null && alarmVolume != null) {
                    mSoundVolumeItem.setRightText(alarmVolume + "");
                }
            }
        }).commit();
    }

    /**
     * True only when OTA is explicitly FALSE. A null OTA value counts as supported here.
     */
    public boolean isNonSupportOTA() {
        return mDeviceOption.getOTA() != null && !mDeviceOption.getOTA();
    }

    /* 中国大陆环境下，如果设备开启了亚马逊服务，则关闭亚马逊服务 */
    private void turnoffAlexa() {
        showLoading();
        // The result is ignored apart from dismissing loading; no row reflects Alexa in China.
        mDeviceOption.newSetSession().usePassword().closeAfterFinish()
                .enableCombine(true)
                .addListener((device, result, what, flag) -> {
                    dismissLoading();
                })
                .enableAlexa(false)
                .commit();
    }

    /**
     * Runs on later handleRemoteInfo calls so that Wi-Fi options arriving after the first build
     * still get a row, using the same rule as initSettingItems.
     */
    private void refreshWifiItem() {
        // 防止重复添加
        if (getItemByTag("base_station_setting_wifi_connect") != null) return;
        Boolean hasWirelessEnableSetting = mDeviceOption.getWirelessEnable();
        Integer wirelessChannel = mDeviceOption.getWirelessChannel(false);

        if (wirelessChannel != null && wirelessChannel == 0) {
            wirelessChannel = null;
        }

        boolean hasSettingNetwork = hasWirelessEnableSetting != null
                || (wirelessChannel != null && !mDeviceWrapper.isGateway());

        if (!hasSettingNetwork) return;

        List<X35SettingItem> items = new ArrayList<>();
        int position = -1;
        // If the Alexa row exists, its network section header already exists, so only the Wi-Fi
        // row is inserted directly after the Alexa row.
        X35SettingItem alexaIteam = getItemByTag("base_station_setting_alexa_setting");
        if (alexaIteam != null) {
            position = getItemPosition(alexaIteam);
            items.add(new X35SettingItem(0, getString(SrcStringManager.SRC_deviceSetting_Configure_WiFi_connection))
                    .withItemTag("base_station_setting_wifi_connect"));
        } else {
            // Without an Alexa row, a non-clickable network title row serves as the section
            // header. Both rows go after the password row, or after the time row when there is no
            // password row.
            items.add(new X35SettingItem(1,
                    getString(SrcStringManager.SRC_devicesetting_network_set)).withClickable(false));
            items.add(new X35SettingItem(0, getString(SrcStringManager.SRC_deviceSetting_Configure_WiFi_connection))
                    .withItemTag("base_station_setting_wifi_connect"));
            X35SettingItem pwdItem = getItemByTag("base_station_setting_password_setting");
            if (pwdItem != null) {
                position = getItemPosition(pwdItem);
            } else {
                X35SettingItem timeItem = getItemByTag("base_station_setting_time");
                if (timeItem != null) position = getItemPosition(timeItem);
            }
        }

        // With no anchor row found, nothing is inserted.
        if (position >= 0) {
            addItems(position + 1, items);
        } else {
            items.clear();
        }
    }

}
