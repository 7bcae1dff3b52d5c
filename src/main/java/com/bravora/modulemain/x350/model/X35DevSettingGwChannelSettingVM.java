/*
 * View model for the settings page of a single channel on a gateway or recorder. initData shows a
 * loading skeleton and starts an option session. That session may be followed by a second V2
 * session, and both report to a shared callback that builds the page header and a sectioned list
 * of setting items with addSection and addCommonItem. The cached option-session version decides
 * whether channel capability sets come from the main session or from a separate per-channel
 * request, and that request may remove the PTZ item later. The view is driven through LiveData
 * fields and integer action codes, and user commands such as rename, password change and channel
 * deletion call device sessions or server APIs.
 */
package com.bravora.modulemain.x350.model;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity;
import com.bradelor.moduleperson.activity.help.JivoChatActivity;
import com.bradelor.moduleperson.activity.supportcenter.SupportCenterActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.rom.RomUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.base.CommonOption;
import com.dalvafen.bussiness.helper.DevSettingOptionsHelper;
import com.dalvafen.device.utils.LimitStringTool;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceCheckFWInfo;
import com.dalvafen.http.pojo.device.DeviceFWInfo;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvvmbase.Event;
import com.bravora.commonutils.mvvmbase.IViewAction;
import com.bravora.commonutils.mvvmbase.SingleLiveEvent;
import com.bravora.commonutils.mvvmbase.ViewAction;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.JAJsonParser;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.share.DeviceShareActivity;
import com.bravora.modulemain.helper.DeviceListHelper;
import com.bravora.modulemain.listenner.ListViewListener;
import com.bravora.modulemain.pojo.DevSettingAction;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulemain.x350.bean.X35DevSettingHeaderInfo;
import com.bravora.modulemain.x350.bean.X35VideoRecordMode;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class X35DevSettingGwChannelSettingVM extends X35BaseSettingCommonListVM {

    /**
     * Action codes 97 to 103 in this class are posted through getAction and read by the view. They
     * are kept apart from 0, which clickItem uses to forward an item.
     */
    public static final int ACTION_SHOW_EMPTY_PWD = 97;
    public static final int ACTION_MESSAGE_SHOW = 98;

    /**
     * SingleLiveEvent holder for the header. initSettingItems fills it after each full rebuild.
     */
    private final MutableLiveData<X35DevSettingHeaderInfo> mHeaderInfoData = new SingleLiveEvent<>();

    /**
     * Carries the share-page Intent. Both clickItem and a successful password change post to it.
     */
    private final MutableLiveData<Intent> mShareDevice = new MutableLiveData<>();

    private final MutableLiveData<String> mTitleName = new MutableLiveData<>();

    private final ObservableField<String> mEditDeviceName = new ObservableField<>();
    private static final String NONE = "none";

    /**
     * Wrapped in Event so each show or hide is delivered as its own value. It is posted from the
     * option callback, which may run off the main thread.
     */
    private final MutableLiveData<Event<Boolean>> showSkeleton = new MutableLiveData<>();

    /**
     * Created by initSettingItems. Rename, cancelRename, checkFirmware and loadDevicePicture
     * change this object, so they depend on it existing first.
     */
    private X35DevSettingHeaderInfo mHeaderInfo;
    private boolean mModifyingPwd;
    private DeviceListHelper mListHelper;
    private ListViewListener mViewListener;
    private OptionSessionCallback mCallback;
    /**
     * Holds the PTZ list item only while it is shown, so the capability callback can remove it
     * later. It is reset to null once removed.
     */
    private X35SettingItem mPtzItem;
    /**
     * Version string kept in the device display cache. It decides which capability request is used
     * and whether the V2 option session runs. saveVersionCache updates it.
     */
    private String mOptionSessionCacheVersion;
    /**
     * Text built for the copy action: the ID and firmware lines joined by a newline, or only the
     * firmware line when there is no serial number.
     */
    private String needCopyString;
    private boolean maybeIgnoreRefreshItem = false; //判断是否需要 忽略 真正刷新 item 的缓存位
    /**
     * Both flags come from intent extras. When set, the first successful option load redirects the
     * view instead of building the list.
     */
    private boolean mPage2FrameSetting;
    private boolean mPage2PushSetting;

    public X35DevSettingGwChannelSettingVM(Application application) {
        super(application);
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);

        mPage2FrameSetting = intent.getBooleanExtra("page_to_frame_setting", false);
        mPage2PushSetting = intent.getBooleanExtra("page_to_push_setting", false);

        mOptionSessionCacheVersion = mDeviceWrapper.getDisplay().getCache().getOptionSessionVersion();

        // The title uses a one-based number. For example, mCurrentChannel 0 gives the channel
        // string followed by " 1".
        mTitleName.postValue(getString(SrcStringManager.SRC_channel) + " " + (mCurrentChannel + 1));

        // Shared end point for the main and V2 option sessions. Loading and the skeleton are
        // always dismissed first. Result 0 builds the list. Result 4 shows the timeout string and
        // result 2 the user-name/password string. For 4 and any other non-zero code except 2, the
        // list is still built when hasGotOption shows usable data is present.
        mCallback = (device, result, arg1, arg2) -> {
            dismissLoading();
            showHideSkeleton(false);

            if (result == 0) {
                initSettingItems();
            } else if (result == 4) {
                showErrorMsg(getString(SrcStringManager.SRC_deviceSetting_setupTimeout));
                if (hasGotOption()) {
                    initSettingItems();
                }
            } else if (result == 2) {
                showErrorMsg(getString(SrcStringManager.SRC_devicelist_wrong_user_name_password));
            } else {
                showErrorMsg(getString(SrcStringManager.SRC_deviceSetting_setupFail));
                if (hasGotOption()) {
                    initSettingItems();
                }
            }
        };
        showHideSkeleton(true);
        getOptions();
    }

    private void getOptions() {
        // Builds a single get session for device, alarm, record, video, channel and feature data.
        // autoConnect is turned off when mFrom is 10 or 17, which are the same values that make
        // onCleared skip disconnecting.
        GetOptionSession session = mDeviceOption.disableMatchExistsGettingObj().newGetSession().closeAfterFinish()
                .usePassword().appendDeviceInfo().appendModeSetting()
                .appendAlarmSetting().appendRecordManager().appendVideoManager()
                .appendChannelManager(mCurrentChannel).appendChannelInfo().appendChannelStatus()
                .appendWirelessCheck().appendFeature().appendWorkMode()
                .autoConnect(mFrom != 10 && mFrom != 17)
                .appendCoverSetting()
                .addListener((device, result, arg1, arg2) -> {
                    // The comparisons are lexicographic String.compareTo, with null treated as an
                    // old version. For example, device "1.9.0" with cache "1.9.0" forwards the
                    // result straight to mCallback. If either version is "2.0.0" or later,
                    // handleGetV2Option runs first and its result is the one delivered.
                    if (result == 0) {
                        if (device.getOptions().getVersion() == null || "2.0.0".compareTo(device.getOptions().getVersion()) > 0) {
                            if (mOptionSessionCacheVersion == null || "2.0.0".compareTo(mOptionSessionCacheVersion) > 0) {
                                if (null != mCallback) {
                                    mCallback.onSessionListener(device, result, arg1, arg2);
                                }
                                return;
                            }
                        }
                        handleGetV2Option();
                    } else {
                        if (null != mCallback) {
                            mCallback.onSessionListener(device, result, arg1, arg2);
                        }
                    }
                });
        // The optional parts below are appended after the listener but before commit, so they
        // become part of the same request.
        if (mDeviceWrapper.isGateway()) {
            session.appendCapabilitySet();
        }
        session.appendTFCardManager(false).appendRecord();
        if (mDeviceWrapper.isNVR() || mDeviceWrapper.isTouchNVR()) {
            session.appendCapabilitySet();
        }
        // Only a non-null cached version below "1.2.1" gets channel capabilities in this session.
        // For "1.2.1" and later, initSettingItems requests them per channel through
        // doGetChannelDeviceOption.
        if (mOptionSessionCacheVersion != null && "1.2.1".compareTo(mOptionSessionCacheVersion) > 0) {
            session.appendChnCapabilitySet();
        }
        if (mDeviceWrapper.isNVR() || mDeviceWrapper.isTouchNVR() || mDeviceWrapper.isGateway()) {
            session.appendPtzManager(true);
        }
        // The session is built from scratch on each call, so refreshOptBackFromGWSetting can call
        // this method again.
        session.commit();
    }

    /**
     * 获取通道能力集，不支持云台时移除云台设置项
     */
    private void doGetChannelDeviceOption(int[] channels) {
        // The request covers every channel index passed in. Only a successful reply updates the
        // version cache or touches the PTZ item.
        mDevice.getOptions().newGetSession().usePassword().closeAfterFinish().appendChnCapabilitySetV2Req(channels).
                addListener((device, result, arg1, arg2) -> {
                    if (result != 0) return;
                    saveVersionCache(device.getOptions().getVersion());
                    // If this reply arrives before initSettingItems has created the PTZ item,
                    // mPtzItem is still null and nothing is removed here.
                    if (mPtzItem != null) {
                        boolean supportPtz = mDeviceOption.isChannelSupportPtzV2(mCurrentChannel);
                        if (isGatewayBatteryCustomAndDisable()) {
                            supportPtz = false;
                        }
                        // PTZ is removed when the channel lacks V2 PTZ support or is an inactive
                        // custom gateway-battery channel. Clearing mPtzItem stops it being removed
                        // twice.
                        if (!supportPtz) {
                            List<X35SettingItem> items = new ArrayList<>();
                            items.add(mPtzItem);
                            removeItems(items);
                            mPtzItem = null;
                        }
                    }
                }).commit();
    }

    /**
     * Writes to the display cache only on a change, so the in-memory and cached values stay equal.
     * A null version is stored too.
     */
    private void saveVersionCache(String version) {
        if (!TextUtils.equals(version, mOptionSessionCacheVersion)) {
            mDeviceWrapper.getDisplay().getCache().setOptionSessionVersion(version);
            mOptionSessionCacheVersion = version;
        }
    }

    /**
     * Runs after options load and builds the header and item list in a fixed order: redirects,
     * version handling, header, then sections.
     */
    private void initSettingItems() {
        // The frame-setting redirect returns before the version cache is saved or capabilities are
        // requested.
        if (mPage2FrameSetting) {
            postAction(() -> ACTION_PAGE_2_FRAME_SETTING);
            return;
        }
        // Saving the version before the check below lets a device that has just reported "1.2.1"
        // or later use the per-channel capability request on this same pass.
        saveVersionCache(mDevice.getOptions().getVersion());
        // 1.2.1及以上版本单独获取各通道能力集
        if (!TextUtils.isEmpty(mOptionSessionCacheVersion) && "1.2.1".compareTo(mOptionSessionCacheVersion) <= 0) {
            // Builds indexes 0 to count-1. For example, a count of 4 gives {0,1,2,3}, so every
            // channel's capabilities are refreshed, not only the current one.
            int[] chns = new int[mDevice.getChannelCount()];
            for (int i = 0; i < chns.length; i++) {
                chns[i] = i;
            }
            doGetChannelDeviceOption(chns);
        }
        // Push settings count as supported whenever the option returns a non-null value, whether
        // it is true or false.
        boolean showPush = mDeviceOption.isPushEnabled(false) != null;
        if (mPage2PushSetting) {
            getAction().postValue(new ViewAction<>(ACTION_PAGE_2_PUSH_SETTING, showPush));
            return;
        }

        // Set by refreshOptBackFromGWSetting. The first load after it updates options and
        // capabilities but keeps the existing header and list when a header already exists. The
        // flag is cleared so that later loads rebuild as normal.
        if (maybeIgnoreRefreshItem) {
            maybeIgnoreRefreshItem = false;
            if (mHeaderInfo != null) return;
        }
        mHeaderInfo = new X35DevSettingHeaderInfo();
        mHeaderInfo.setDeviceName(mDeviceWrapper.getCameraInfo(mCurrentChannel).getName());

        // Shared devices get a read-only header. doDeviceRename also returns early for them.
        mHeaderInfo.setCanEdit(!mDeviceWrapper.isFromShare());
        String deviceModel = mDeviceOption.getChannelModel(mCurrentChannel);
        if (deviceModel == null) {
            deviceModel = "";
        }
        mHeaderInfo.setShowStatus(true);
        mHeaderInfo.setDeviceStatusTitle(getString(SrcStringManager.SRC_deviceSetting_Base_station));
        // For gateways, a channel status of 2 shows the offline string. Any other value, or null,
        // shows connected. Non-gateways always show connected.
        if (mDeviceWrapper.isGateway()) {
            Integer gatewayDeviceStatus = mDeviceOption.getChannelStatus(mCurrentChannel);
            boolean apStatus = gatewayDeviceStatus != null && gatewayDeviceStatus == 2;
            mHeaderInfo.setDeviceStatusText(getString(apStatus ? SrcStringManager.SRC_myDevice_offline : SrcStringManager.SRC_device_connected));
        } else {
            mHeaderInfo.setDeviceStatusText(getString(SrcStringManager.SRC_device_connected));
        }
        String devType = mDeviceOption.getChannelDevType(mCurrentChannel);
        // A device type containing "BATTERY_" or "BAT_DB" (case-insensitive) shows battery and
        // signal in place of the model. With power "80%" and signal text S, the second format
        // gives the battery label, "80%", a space, the signal label, then S. Locale.US keeps the
        // formatting independent of the user's locale.
        if (devType != null && (devType.toUpperCase().contains("BATTERY_") || devType.toUpperCase().contains("BAT_DB"))) {
            if (TextUtils.isEmpty(getDisplaySignal())) {
                String base = getString(SrcStringManager.SRC_Battery) + "%1$s";
                mHeaderInfo.setDeviceBaseInfoText(String.format(Locale.US, base, getDisplayPower()));
            } else {
                String base = getString(SrcStringManager.SRC_Battery) + "%1$s " + getString(SrcStringManager.SRC_Signal_1) + "%2$s";
                mHeaderInfo.setDeviceBaseInfoText(String.format(Locale.US, base, getDisplayPower(), getDisplaySignal()));
            }
        } else {
            String modelStr = getString(SrcStringManager.SRC_devicesetting_Model) + deviceModel;
            mHeaderInfo.setDeviceBaseInfoText(modelStr);
        }

        mHeaderInfo.setShowCheckBox(false);

        // A missing firmware version becomes empty so that the label and copy text never contain
        // "null".
        String version = mDeviceOption.getChannelFWVersion(mCurrentChannel);
        if (version == null) {
            version = "";
        }
        mHeaderInfo.setDeviceVersionText(getString(SrcStringManager.SRC_deviceSetting_firmware) + version);

        mEditDeviceName.set(mHeaderInfo.getDeviceName());

        String serialNumber = "";
        // The serial is read twice. Only a non-null, non-empty value adds the ID line to the
        // header and to the copy text.
        if (null != mDeviceOption.getChannelSerialNum(mCurrentChannel)) {
            serialNumber = mDeviceOption.getChannelSerialNum(mCurrentChannel);
        }
        if (!serialNumber.isEmpty()) {
            mHeaderInfo.setDeviceIDText(getString(SrcStringManager.SRC_text_ID_1) + serialNumber);
            needCopyString = getString(SrcStringManager.SRC_device_id) + "：" + serialNumber + "\n" + getString(SrcStringManager.SRC_devSetting_firmware_version) + "：" + version;
        } else {
            needCopyString = getString(SrcStringManager.SRC_devSetting_firmware_version) + "：" + version;
        }
        boolean hasThumb = false;
        // Thumbnails are keyed by device id for IP/DDNS devices and by UID for others, together
        // with the channel. Each image step can return null. Any failure leaves hasThumb false, so
        // the default drawable is used.
        ThumbInfo thumb = ThumbManager.getInstance().getThumb(mDeviceWrapper.isIPDDNSDev() ?
                String.valueOf(mDeviceWrapper.getInfo().getDevice_id()) : mDeviceWrapper.getUID(), mCurrentChannel);
        if (thumb != null && thumb.getPath() != null) {
            Bitmap bm = BitmapUtil.loadBitmap(thumb.getPath(), 2, 640);
            if (bm != null) {
                bm = BitmapUtil.crop4To3Bitmap(bm);
                if (bm != null) {
                    bm = BitmapUtil.roundBitmap(bm, DisplayUtil.dp2px(getApplication(), 1.2f));
                    // The same drawable is used as both placeholder and error image, so the header
                    // never shows an empty frame while a remote image loads.
                    Drawable drawable = new BitmapDrawable(null, bm);
                    mHeaderInfo.setPlaceDrawable(drawable);
                    mHeaderInfo.setErrorDrawable(drawable);
                    hasThumb = true;
                }
            }
        }
        if (!hasThumb) {
            Drawable defaultSrc = ResourcesCompat.getDrawable(getApplication().getResources(), R.mipmap.setting_battery_img_default, null);
            mHeaderInfo.setPlaceDrawable(defaultSrc);
            mHeaderInfo.setErrorDrawable(defaultSrc);
        }

        // The header is posted before the server image lookup. loadDevicePicture later sets the
        // image URL on this same object.
        mHeaderInfoData.postValue(mHeaderInfo);
        loadDevicePicture();

        addSection(getString(SrcStringManager.SRC_deviceSetting_Smart_detection_alarms_notifications));
        addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Smart_detection_alarm)).withItemTag("base_station_smart_alarm");
        if (showPush) {
            addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Push_message_settings)).withItemTag("base_station_setting_push_message");
        }

        // The call-notification guide is added only for "BAT_DB" channels on ROM types that
        // RomUtil accepts.
        if (devType != null && devType.toUpperCase().contains("BAT_DB")) {
            if (RomUtil.isCallPushGuideRomType()) {
                addCommonItem(getString(SrcStringManager.SRC_deviceSetting_doorbell_call_notification)).withItemTag("setting_item_single_one_key_call_guide");
            }
        }

        addSection(getString(SrcStringManager.SRC_deviceSetting_Camera_settings));
        if (devType != null && devType.toUpperCase().contains("BAT_DB")) {
            addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Doorbell_settings)).withItemTag("setting_item_single_door_bell_setting");
        }
        // The record item appears only when a work-mode description exists. changeRecordMode later
        // updates its right text through the same tag.
        String currentWorkModeDesc = X35VideoRecordMode.getCurrentWorkModeDesc(getApplication(), mDeviceWrapper);
        if (!TextUtils.isEmpty(currentWorkModeDesc)) {
            addCommonItem(getString(SrcStringManager.SRC_devicesetting_record_setting)).withRightText(currentWorkModeDesc).withItemTag("base_station_setting_record");
        }

        // The picture/sound item is shown when any one of these options is present: a light mode
        // other than 0, flip, mirror, volume, cover setting, or (outside FNK style) human region
        // drawing.
        boolean showPicSound = mDeviceWrapper.getLightHelper().getLightMode(mCurrentChannel) != 0
                || mDeviceOption.isVideoFlipEnabled(false) != null
                || mDeviceOption.isVideoMirrorEnabled(false) != null
                || mDeviceOption.getOutputVolume(false) != null
                || mDeviceOption.isSupportCoverSetting()
                || (!JAODMManager.mJAODMManager.getJaMe().isFNKStyle()
                && mDeviceOption.isDrawHumanRegionEnabled(false) != null);
        if (showPicSound) {
            addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Picture_sound_settings)).withItemTag("base_station_setting_picture");
        }
        boolean showPtz = true;
        // With a cached version below "1.2.1", a channel not reporting PTZ V2 support starts
        // hidden.
        if (mOptionSessionCacheVersion != null && "1.2.1".compareTo(mOptionSessionCacheVersion) > 0
                && !mDeviceOption.isChannelSupportPtzV2(mCurrentChannel)) {
            showPtz = false;
        }
        // The checks below take precedence over the version check above. An inactive custom
        // channel never shows PTZ. In the multi-channel and battery-channel custom cases, the
        // earlier value is replaced: PTZ shows only when the cached version is null or "1.2.1" or
        // later, where the later capability reply can still remove it.
        if (isGatewayBatteryCustomAndDisable()) {
            showPtz = false;
        } else if (isGatewayBatteryCustomAndMultiChannel()) {
            showPtz = mOptionSessionCacheVersion == null || "1.2.1".compareTo(mOptionSessionCacheVersion) <= 0;
        } else if (isGatewayBatteryCustomAndChannelBattery()) {
            showPtz = mOptionSessionCacheVersion == null || "1.2.1".compareTo(mOptionSessionCacheVersion) <= 0;
        }
        if (showPtz) {
            mPtzItem = addCommonItem(getString(SrcStringManager.SRC_preview_ptz_regulation)).withItemTag("setting_item_single_ptz_setting");
        }
        X35SettingItem item1 = addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Storage_settings)).withItemTag("base_station_setting_storage");
        // The cloud icon on the storage item requires a non-group device with cloud support that
        // is not shared.
        if (!mDeviceWrapper.isGroup() && mDeviceWrapper.getCloud().isSupport() && !mDeviceWrapper.isFromShare()) {
            item1.withRightIconId(R.mipmap.cloud_storage_label);
        }
        //有信号值时才显示高级设置
        if (mDeviceOption.getChannelSignal(mCurrentChannel) != null) {
            addSection(getString(SrcStringManager.SRC_devicesetting_advanced_settings));
            addCommonItem(getString(SrcStringManager.SRC_devicesetting_advanced_settings)).withItemTag("setting_item_single_adv_setting");
        }
        addSection(getString(SrcStringManager.SRC_person_about));
        addCommonItem(getString(SrcStringManager.SRC_deviceSetting_About_this_machine)).withItemTag("setting_item_single_about_device");
        // Sharing is offered only for devices the user owns that are neither temporary nor
        // IP/DDNS.
        if (!mDeviceWrapper.isFromShare()) {
            if (!mDeviceWrapper.isTemporaryDev() && !mDeviceWrapper.isIPDDNSDev()) {
                addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Sharing_equipment)).withItemTag("setting_item_single_share_device");
            }
        }
        if (!JAODMManager.mJAODMManager.getJaGeneral().getUserSettings().isHideOnlineKf()) {
            addCommonItem(getString(SrcStringManager.SRC_me_help)).withItemTag("setting_item_single_help");
        }
        // postItems publishes the list built above. Then the view is told channel deletion is
        // supported, and the firmware check starts once the header exists.
        postItems();
        getAction().postValue((IViewAction) () -> ACTION_DELETE_CHANNEL_SUPPORT);
        checkFirmware();
    }

    /**
     * For gateways, a channel counts as active when its status is non-null and non-zero. For
     * others it uses isChannelEnabled, where null counts as inactive. The result is true only when
     * the custom gateway-battery flag is on and the channel is inactive.
     */
    private boolean isGatewayBatteryCustomAndDisable() {
        boolean isGatewayBatteryCustom = JAODMManager.mJAODMManager.getJaMe().isGatewayBatteryCustom();
        boolean channelActive = false;
        if (mDeviceWrapper.isGateway()) {
            Integer channelStatus = mDeviceWrapper.getDevice().getOptions().getChannelStatus(mCurrentChannel);
            if (channelStatus != null && channelStatus != 0) {
                channelActive = true;
            }

        } else {
            Boolean channelEnabled = mDeviceWrapper.getDevice().getOptions().isChannelEnabled(mCurrentChannel);
            if (channelEnabled != null) {
                channelActive = channelEnabled;
            }
        }
        return isGatewayBatteryCustom && !channelActive;
    }

    /**
     * True only when the custom gateway-battery flag is on and the device reports more than one
     * channel.
     */
    private boolean isGatewayBatteryCustomAndMultiChannel() {
        boolean isGatewayBatteryCustom = JAODMManager.mJAODMManager.getJaMe().isGatewayBatteryCustom();
        if (isGatewayBatteryCustom) {
            if (mDeviceWrapper.getChannelCount() > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike initSettingItems, this match is case-sensitive and looks for "BATTERY_IPC". An empty
     * or null type returns false.
     */
    private boolean isGatewayBatteryCustomAndChannelBattery() {
        boolean isGatewayBatteryCustom = JAODMManager.mJAODMManager.getJaMe().isGatewayBatteryCustom();
        String devType = mDevice.getOptions().getChannelDevType(mCurrentChannel);
        boolean devBattery = false;
        if (!TextUtils.isEmpty(devType)) {
            devBattery = devType.contains("BATTERY_IPC");
        }
        return isGatewayBatteryCustom && devBattery;
    }

    public MutableLiveData<X35DevSettingHeaderInfo> getHeaderInfoData() {
        return mHeaderInfoData;
    }

    public MutableLiveData<Intent> getShareDevice() {
        return mShareDevice;
    }

    public MutableLiveData<String> getTitleName() {
        return mTitleName;
    }

    public ObservableField<String> getEditDeviceName() {
        return mEditDeviceName;
    }

    public MutableLiveData<Event<Boolean>> getShowSkeleton() {
        return showSkeleton;
    }

    public String getNeedCopyString() {
        return needCopyString;
    }

    // 获取帮助页面的Intent
    public Intent getHelpPageIntent() {
        JAMe.ARCCTVStyle arcctvStyle = JAODMManager.mJAODMManager.getJaMe().getARCCTVStyle();
        if (arcctvStyle != null && arcctvStyle.isEnable()) {
            String salesmartlyURL = arcctvStyle.getSalesmartlyURL();
            if (TextUtils.isEmpty(salesmartlyURL)) {
                salesmartlyURL = arcctvStyle.getJivoChatURL();
            }
            if (!TextUtils.isEmpty(salesmartlyURL)) {
                Intent intent = new Intent(getApplication(), JivoChatActivity.class);
                intent.putExtra("jivo_web_url", salesmartlyURL);
                return intent;
            }
        }

        if (mDeviceWrapper.isSupportServiceSdk()) {
            String deviceName = null;
            // A connect description of 0 or less leaves deviceName null. Otherwise the string
            // resource is given a fixed prefix before being passed to the support center.
            if (mDeviceWrapper.getConnectDescription() > 0) {
                deviceName = getString(mDeviceWrapper.getConnectDescription());
            }

            if (deviceName != null) {
                deviceName = "当前设备" + deviceName;
            }
            return SupportCenterActivity.intentOnlineService(getApplication(), mDeviceWrapper.getInfo().getEseeid(), deviceName, true);
        } else {
            Intent intent = new Intent(getApplication(), HelpAndFeedBackActivity.class);
            intent.putExtra("newhelpandfeedback", false);
            intent.putExtra(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_DEV_SETTING_HELP_SERVICE.referTag);
            return intent;
        }
    }

    public void clickItem(int position, X35SettingItem item) {
        // The share item opens the share page directly through mShareDevice. Every other item is
        // forwarded as action 0 with the item, so the view routes by tag.
        if ("setting_item_single_share_device".equals(item.getItemTag())) {
            mShareDevice.postValue(new Intent(getApplication(), DeviceShareActivity.class)
                    .putExtra("uid_key", mDeviceWrapper.getUID())
                    .putExtra("from", "3")
                    .putExtra("channel", mCurrentChannel));
        } else {
            setAction(new ViewAction<>(0, item));
        }
    }

    /**
     * Returns "-" when the battery status is null, empty or "none" in any case, or when the
     * percentage is null or outside 0 to 100. For example, 80 gives "80%" and 120 gives "-".
     */
    private String getDisplayPower() {
        String status = mDeviceOption.getChannelBatteryStatus(mCurrentChannel);
        if (status != null) {
            status = status.toLowerCase();
        }
        if (TextUtils.isEmpty(status) || TextUtils.equals(status, NONE)) {
            return "-";
        }
        Integer percent = mDeviceOption.getChannelBattery(mCurrentChannel);
        if (percent != null && percent >= 0 && percent <= 100) {
            return percent + "%";
        }
        return "-";
    }

    /**
     * An empty return means no signal value, which makes the header use the battery-only format.
     */
    private String getDisplaySignal() {
        Integer channelSignal = mDeviceOption.getChannelSignal(mCurrentChannel);
        if (channelSignal == null) {
            return "";
        }
        return SettingUtil.getDeviceSignal(getApplication(), channelSignal);
    }

    public void modifyPwd(String newPwd) {
        // Blocks repeated requests. The flag is reset only when a SHOW_MODIFY_PASSWORD_PROMPT
        // command comes back; other command types leave it set.
        if (mModifyingPwd) {
            return;
        }
        // The helper and listener are created once and reused. The current activity must be an
        // AppCompatActivity, or the cast throws, because its fragment manager is given to the
        // helper.
        mModifyingPwd = true;
        showLoading();
        if (mListHelper == null) {
            mListHelper = new DeviceListHelper();
            AppCompatActivity activity = (AppCompatActivity) ApplicationHelper.getInstance().getCurrentActivity();
            mViewListener = command -> {
                if (command.type == DeviceListHelper.SHOW_MODIFY_PASSWORD_PROMPT) {
                    // The password-changed broadcast is sent whether or not the change succeeded.
                    // Result 1 goes on to the share page, and any other result shows the failure
                    // message.
                    mModifyingPwd = false;
                    dismissLoading();
                    LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(new Intent("device_pwd_changed"));
                    if (command.result == 1) {
                        mShareDevice.postValue(new Intent(getApplication(), DeviceShareActivity.class)
                                .putExtra("uid_key", mDeviceWrapper.getUID())
                                .putExtra("from", "3")
                                .putExtra("channel", mCurrentChannel));
                    } else {
                        getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW, getString(SrcStringManager.SRC_password_change_failure)));

                    }
                }
            };
            mListHelper.init(activity, activity.getSupportFragmentManager(), mViewListener, true);
        }
        mListHelper.modifyDevicePassword(mDeviceWrapper, newPwd, mViewListener);
    }

    /**
     * Used to decide whether a failed or timed-out session still has enough data to build the
     * list. It needs auth not failed for this channel, options marked as got, and non-empty
     * channel info.
     */
    public boolean hasGotOption() {
        return !mDevice.isAuthFailed(mCurrentChannel)
                && mDeviceOption.isGot()
                && !TextUtils.isEmpty(mDeviceOption.getChannelInfo(false));
    }

    public void doDeviceRename() {
        // Shared devices cannot be renamed, and the method returns without any message.
        if (mDeviceWrapper.isFromShare()) {
            return;
        }

        String currentName = mEditDeviceName.get();
        // A null name or one made only of whitespace is rejected. The name that passes is sent
        // untrimmed.
        if (currentName == null || TextUtils.isEmpty(currentName.trim())) {
            getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW, getString(SrcStringManager.SRC_channel_name_be_empty)));
            return;
        }
        // LimitStringTool is called with a limit of 30. When it reports the name is over the
        // limit, the length message is shown and no request is made.
        if (LimitStringTool.isMoreThanLimitCount(currentName, 30)) {
            getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW, getString(SrcStringManager.SRC_devSetting_name_length_not_more_than_15)));
            return;
        }
        showLoading();
        // Compares against the channel name. When equal, the dialog closes without a server
        // call.
        if (currentName.equals(mDeviceWrapper.getCameraInfo(mCurrentChannel).getName())) {
            dismissLoading();
            postAction(() -> ACTION_DISMISS_RENAME_DIALOG);
            return;
        }
        // The camera id is cast to int. Name and remark come from the same camera info, so only
        // the name changes.
        OpenAPIManager.getInstance().getDeviceController().modifyCamera(mAccessToken,
                (int) mDeviceWrapper.getCameraInfo(mCurrentChannel).getCamera_id(), currentName,
                mDeviceWrapper.getCameraInfo(mCurrentChannel).getRemark(), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, BaseInfo data, IOException e) {
                        // Only result code 1 counts as success. The header takes the edited name,
                        // the dialog closes and a nickname-changed broadcast is sent. Loading is
                        // dismissed on both paths.
                        if (resultCode == 1) {
                            mHeaderInfo.setDeviceName(mEditDeviceName.get());
                            postAction(() -> ACTION_DISMISS_RENAME_DIALOG);
                            LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(new Intent("device_nick_changed"));
                        } else {
                            getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW, getString(SrcStringManager.SRC_devicesetting_setup_fail)));

                        }
                        dismissLoading();
                    }
                });
    }

    public static final int ACTION_DISMISS_RENAME_DIALOG = 99;

    /**
     * Restores the edit field to the last saved name. mHeaderInfo must already be built, or this
     * throws.
     */
    public void cancelRename() {
        mEditDeviceName.set(mHeaderInfo.getDeviceName());
    }

    public int getCurrentChannelIndex(){
        return mCurrentChannel;
    }

    public static final int ACTION_DELETE_CHANNEL_SUCCESS = 100;
    public static final int ACTION_DELETE_CHANNEL_SUPPORT = 101;
    public static final int ACTION_PAGE_2_FRAME_SETTING = 102;
    public static final int ACTION_PAGE_2_PUSH_SETTING = 103;

    public void delChannel() {
        showLoading();
        // Removal runs in its own set session. After success, the channel status and info are
        // fetched again, and the tone-removal request is sent alongside that fetch.
        mDeviceOption.newSetSession().closeAfterFinish().usePassword().removeChannel(mCurrentChannel).addListener((device, result, arg1, arg2) -> {
            if (result == 0) {
                mDeviceOption.restoreExistsGettingObj();
                mDeviceOption.newGetSession().closeAfterFinish().usePassword().appendChannelStatus().appendChannelInfo()
                        .addListener((device2, result2, arg12, arg22) -> {
                            // The local option cache for this connect key is synced only when the
                            // refresh succeeds and a cache already exists. The success action is
                            // posted even when the refresh fails.
                            if (result2 == 0) {
                                String uid = mDevice.getConnectKey();
                                if (DevSettingOptionsHelper.getInstance().hasDbCache(uid)) {
                                    JSONObject option = ((CommonOption) mDeviceOption).getGettingOptionObj();
                                    if (option != null) {
                                        DevSettingOptionsHelper.getInstance().sync(uid, option);
                                    }
                                }
                            }
                            dismissLoading();
                            getAction().postValue((IViewAction) () -> ACTION_DELETE_CHANNEL_SUCCESS);
                        }).commit();
                // The bus result is only logged. The deletion outcome shown to the user does not
                // wait for it.
                DataBus.requestForResult(DataBus.RequestTag.REMOVE_TONE, new BusCallback() {
                    @Override
                    public void onDataAvailable(int key, String data, IOException e) {
                        JALog.d("DataBus", () -> "REMOVE_TONE: " + key + ", " + data);
                    }
                }, mDeviceWrapper.getUID(), mCurrentChannel);
            } else {
                // A failed removal only hides loading, and no action is posted to the view.
                dismissLoading();
                //delete failed
            }
        }).commit();
    }

    private void checkFirmware() {
        // Skipped only when OTA is explicitly false. A null OTA value still runs the check.
        if(isNonSupportOTA()) {
            return;
        }
        String magic = mDeviceOption.getChannelFWMagic(mCurrentChannel);
        String version = mDeviceOption.getChannelFWVersion(mCurrentChannel);
        String odm = mDeviceOption.getChannelODMNum(mCurrentChannel);
        String sn = mDeviceOption.getChannelSerialNum(mCurrentChannel);
        // The server check runs only when magic, version, ODM number and serial are all present.
        // Otherwise it falls back to the device-reported isChannelVersionLastest value and sets
        // the header flag when that value is true.
        if (magic != null && version != null && odm != null && sn != null) {
            DeviceFWInfo info = new DeviceFWInfo();
            info.setFirmwareMagic(magic);
            info.setDeviceSn(sn);
            info.setSwVersion(version);
            info.setOdmNum(odm);
            info.setRelease(1);
            OpenAPIManager.getInstance().getDeviceController().checkFWVersion(new DeviceFWInfo[]{info},
                    BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer resultCode, BaseInfo data, IOException e) {
                            if (resultCode == 1 && data != null) {
                                try {
                                    // The response is parsed as a list. The first entry with
                                    // newFirmware 1 sets the flag and ends the loop. A malformed
                                    // body is caught and leaves the flag unchanged.
                                    List<DeviceCheckFWInfo> infos = JsonUtils.fromJsonToList(data.toString(), DeviceCheckFWInfo.class);
                                    if (infos != null && !infos.isEmpty()) {
                                        for (DeviceCheckFWInfo info : infos) {
                                            if (info.getNewFirmware() == 1) {
                                                mHeaderInfo.setHasNewVersion(true);
                                                break;
                                            }
                                        }
                                    }
                                } catch (JsonSyntaxException exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }
                    });
        } else {
            Boolean upToDate = mDeviceOption.isChannelVersionLastest(mCurrentChannel);
            if (upToDate != null && upToDate) {
                mHeaderInfo.setHasNewVersion(true);
            }
        }
    }

    @Override
    protected void onCleared() {
        // The V2 option session may have connected the device. It is disconnected here unless
        // mFrom is 10 or 17, which also turn autoConnect off, or the device is pre-connected. The
        // password helper is destroyed last.
        mDeviceOption.restoreExistsGettingObj();
        if (mFrom != 10
                && mFrom != 17
                && !mDeviceWrapper.isPreConnect()) {
            mDevice.disconnect();
        }
        if (mListHelper != null) {
            mListHelper.destroy(true);
            mListHelper = null;
        }
        super.onCleared();
    }

    private void loadDevicePicture() {
        // No server lookup happens in local mode, without an access token, or when the channel has
        // no serial number.
        if (OpenAPIManager.getInstance().isLocalMode()) {
            return;
        }
        if (mAccessToken == null) {
            return;
        }
        String odmNum = mDeviceOption.getChannelSerialNum(mCurrentChannel);
        if (TextUtils.isEmpty(odmNum)) {
            return;
        }
        OpenAPIManager.getInstance().getDeviceController().getIotPfDevProductInfo(
                mAccessToken, odmNum, 6, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, BaseInfo data, IOException e) {
                        if (resultCode == 1 && data != null) {

                            JsonObject result = JAJsonParser.getInstance().parse(data.toString()).getAsJsonObject();

                            // The reply must carry ack "200". The image URL is applied only when
                            // data.sideImgUrl is present, not JSON null and not empty.
                            String ask = result.get("ack").getAsString();
                            if (!"200".equals(ask)) {
                                return;
                            }
                            JsonObject dataObject = result.getAsJsonObject("data");
                            if (dataObject == null || dataObject.get("sideImgUrl") == null || dataObject.get("sideImgUrl").isJsonNull()) {
                                return;
                            }

                            String sideImgUrl = dataObject.get("sideImgUrl").getAsString();
                            if (!TextUtils.isEmpty(sideImgUrl)) {
                                mHeaderInfo.setDeviceImgUrl(sideImgUrl);
                            }
                        }
                    }
                });
    }

    public void changeRecordMode(DevSettingAction action) {
        X35SettingItem recordItem = getItemByTag("base_station_setting_record");
        // The update applies only when the action's device UID and channel both match this page. A
        // missing record item or a null label is ignored.
        if (TextUtils.equals(action.getEseeId(), mDeviceWrapper.getUID()) && mCurrentChannel == action.getChannel()) {
            String validRecordLabel = (String) action.getData();
            if (recordItem != null && validRecordLabel != null) {
                recordItem.setRightText(validRecordLabel);
            }
        }
    }


    private void showHideSkeleton(boolean show) {
        showSkeleton.postValue(new Event<>(show));
    }

    /**
     * Second session for V2 alarm and channel-manager data. Its listener is mCallback, so this
     * session's result code decides what the user sees.
     */
    private void handleGetV2Option() {
        mDevice.getOptions().newGetSession()
                .usePassword().closeAfterFinish()
                .appendV2Alarm()
                .appendChannelManager(mCurrentChannel)
                .addListener(mCallback)
                .commit();
    }

    /**
     * Setting the flag before reloading makes the next successful load keep the existing list
     * instead of rebuilding it.
     */
    public void refreshOptBackFromGWSetting(){
        maybeIgnoreRefreshItem = true;
        getOptions();
    }

    /**
     * True only when the OTA flag is present and false.
     */
    public boolean isNonSupportOTA(){
        return mDeviceOption.getOTA() != null && !mDeviceOption.getOTA();
    }
}
