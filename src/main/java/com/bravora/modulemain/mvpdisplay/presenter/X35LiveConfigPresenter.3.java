package com.bravora.modulemain.mvpdisplay.presenter;
import android.os.Handler;
import android.text.TextUtils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.helper.DevSettingOptionsHelper;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.log.collector.DeviceListDetectorLogger;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.pojo.VirtualSplicingInfo;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulemain.utils.SoundSwitchDetector;
import com.bravora.modulesrc.SrcStringManager;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for live-view settings. It fetches device options in ordered sessions and drives
 * battery, LTE, zoom, timezone and alarm UI from them.
 */
public class X35LiveConfigPresenter extends BasePresenter<X35LiveConfigContact.IView>
        implements X35LiveConfigContact.Presenter, ContactBridge.Bridge {

    private DeviceWrapper mWrapper;
    private int mChannel = -1;
    private MonitorDevice mDevice;

    private Handler mHandler;
    private DeviceEventCallback mDeviceEventCallback;
    private int pageCount;
    private int currentPage;
    private int screenMode;
    private int screenIndex;

    /**
     * Starts true, so gateways and touch NVRs get battery info until told otherwise.
     */
    private boolean mIsOnSingleScreen = true;

    private String mOptionSessionCacheVersion;

    private void configBatteryFunction() {
        JALog.i("DEVICE_PREVIEW", "configBatteryFunction");
        if (mWrapper.isGroup()) {
            return;
        }
        // Battery is shown for single-channel devices, or for gateways and touch NVRs only while
        // one channel fills the screen.
        if (mWrapper.getChannelCount() == 1 || (mIsOnSingleScreen && (mWrapper.isGateway() || mWrapper.isTouchNVR()))) {
            //获取channelStatus来判断通道状态
            Integer channelStatus;
            if (mWrapper.isTouchNVR()) {
                // A null flag counts as disabled and hides the battery.
                Boolean channelEnabled = mDevice.getOptions().isChannelEnabled(mChannel);
                if (channelEnabled == null || !channelEnabled) {
                    showBatteryInfo("none", 0, false);
                    JALog.i("DEVICE_PREVIEW", "is touch nvr showBatteryInfo none");
                    return;
                }
            } else {
                channelStatus = mDevice.getOptions().getChannelStatus(mChannel);
                // A null or 0 status hides the battery.
                if (channelStatus == null || channelStatus == 0) {
                    showBatteryInfo("none", 0, false);
                    JALog.i("DEVICE_PREVIEW", "showBatteryInfo none");
                    return;
                }
            }
            configBatteryInfo();
        }
    }

    private void configBatteryInfo() {
        JALog.i("DEVICE_PREVIEW", "configBatteryInfo");
        MonitorDevice mDevice = this.mDevice;
        Options options = mDevice.getOptions();
        String status = options.getChannelBatteryStatus(mChannel);
        boolean isBatts = true;
        if (mWrapper.isTouchNVR()) {
            isBatts = false;
            String channelDevType = options.getChannelDevType(mChannel);
            // For touch NVRs the channel counts as battery powered only if its type contains
            // "BATTERY_IPC". An empty type means no battery.
            if (!TextUtils.isEmpty(channelDevType)) {
                isBatts = channelDevType.contains("BATTERY_IPC");
            }
        }

        // "none" is matched case-insensitively. If the level is null, nothing is shown or hidden
        // and the last display stays.
        if (isBatts && status != null && !"none".equals(status.toLowerCase())) {
            Boolean isCharging = options.isChannelOnCharging(mChannel);
            Integer battery = options.getChannelBattery(mChannel);
            if (battery != null) {
                JALog.i("DEVICE_PREVIEW", "showBatteryInfo" + battery);
                showBatteryInfo(status, battery, isCharging == null ? false : isCharging);
                if (mWrapper.isBatteryDev()) {
                    getView().getLogger().battery(battery);
                }
            }
        } else {
            JALog.i("DEVICE_PREVIEW", "showBatteryInfo none");
            showBatteryInfo("none", 0, false);
        }
    }

    private void showBatteryInfo(String type, int battery, boolean isCharging) {
        // Only single devices that are not group, demo, gateway or touch NVR ever show battery on
        // the stream.
        boolean noGW = !mWrapper.isGroup() && !mWrapper.isDemo() && !mWrapper.isGateway() && !mWrapper.isTouchNVR();//非NVR Group/Demo设备
        if (noGW) {
            List<Integer> capabilities = mWrapper.getInfo().getCapabilities();
            // 有能力19的设备不在视频流上展示电量
            boolean useDoorBell = capabilities != null && capabilities.contains(19);
            if (!useDoorBell) {
                getView().showBatteryInfo(type, battery, isCharging);
            }
        }
    }

    private void configLTEStatus() {
        LTEAPI lte = mWrapper.getLTE();
        if (lte.isSupport()) {
            // Flow is shown only when the plan has a total above 0.
            if (lte.getAllFlow() > 0) {
                float leftFlow = mWrapper.getLTE().getLeftFlow();
                JALog.i("DEVICE_PREVIEW", "showLTEInfo" + leftFlow);
                getView().showLTEInfo(leftFlow);
            }
        }
    }

    private void getDeviceOptionIfCan() {
        JALog.i("DEVICE_PREVIEW", "getDeviceOptionIfCan");
        if (!mWrapper.isGroup()) {
            JALog.i("DEVICE_PREVIEW", "getDeviceOptionIfCan is not group");
            // Multi-channel NVRs below this version, and demo devices, never fetch options here.
            if (mWrapper.isNVR() && mWrapper.isGreaterOrEqualVersion("0208090c")) {
                JALog.i("DEVICE_PREVIEW", "is NVR and is isGreaterOrEqualVersion");
                checkConnectAndGetOption();
                return;
            } else if (!mWrapper.isDemo()) {
                if (mWrapper.getChannelCount() == 1 || !mWrapper.isNVR()) {
                    checkConnectAndGetOption();
                }
            }

            if (mWrapper.isTouchNVR()) {
                if (!ListConstants.ODM_NVR_USE_AS_GW) {
                    JALog.i("DEVICE_PREVIEW", "七寸屏，未定制为Gateway样式");
                }
            }
        }
    }

    private void checkConnectAndGetOption() {
        if (mDevice.isConnected(0)) {
            performGetDeviceOption();
        } else {
            mDeviceEventCallback = new DeviceEventCallback() {
                @Override
                public void onConnectChanged(MonitorDevice device, int status, int channel) {
                    if (channel == 0) {
                        // Only status 6 on channel 0 marks the device online and starts the option
                        // fetch. Other statuses and channels are ignored.
                        if (status == 6) {
                            // Switches the text to online only if it still shows the connecting
                            // string.
                            if (SrcStringManager.SRC_myDevice_connection == mWrapper.getConnectDescription()) {
                                mWrapper.setConnectDescription(SrcStringManager.SRC_myDevice_online);
                            }

                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The view can be detached between the connect event and
                                        // this posted run, so the fetch is skipped then.
                                        if (getView() == null) return;
                                        performGetDeviceOption();
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public int onRegisterParamGet() {
                    return 1;
                }
            };
            mDevice.registerEventCallback(mDeviceEventCallback);
        }
    }

    /**
     * 判断是否支持数字变倍
     */
    private boolean isSupportDigitalZoom(MonitorDevice device) {
        if (device != null && device.getOptions() != null) {
            Options options = device.getOptions();
            // Supported if the device flag is set or the channel's V2 flag is true. A null V2 flag
            // counts as unsupported.
            return options.isSupportDigitalZoom() || (options.isSupportDigitalZoomV2(mChannel) != null && options.isSupportDigitalZoomV2(mChannel));

        }
        return false;
    }


    private void performGetNvrPtzOption() {
        // Skips the request when the cache already holds a session version and isCacheAfter121()
        // is false.
        if (mWrapper.getDisplay().getCache().alreadyObtainOptionSessionVersion() && !isCacheAfter121()) {
            //无须重新获取
            return;
        }
        if (mWrapper.isNVR() || mWrapper.isGateway() || mWrapper.isTouchNVR()) {
            // mChannel starts at -1 when no channel is set, so the request falls back to channel
            // 0.
            int channel = mChannel >= 0 ? mChannel : 0;

            mDevice.getOptions().newGetSession()
                    .appendV2ProductOdmPtz(true)
                    .appendChannelManager(channel)
                    .appendV2LensCtrl(true)
                    .addListener((device, resultCode, errorCode, requestCode) -> {
                        if (resultCode == 0) {
                            Options options = device.getOptions(channel);
                            if (isSupportDigitalZoom(device) && options.getMagnificationMax(false) != null) {
                                if (mHandler != null) {
                                    mHandler.post(() -> {
                                        if (getView() == null) return;
                                        updateDigitalZoom();
                                    });
                                }
                            }
                            // Runs only after a successful PTZ session. It fetches the remaining
                            // options only while no session version is cached.
                            tryPerformAfter121GetDeviceOption();
                        }
                    })
                    .commit();
        }
    }

    private void tryPerformAfter121GetDeviceOption() {//如果获取缓存为true无须重新获取
        if (!mWrapper.getDisplay().getCache().alreadyObtainOptionSessionVersion()) {
            performAfter121GetDeviceOption(pageCount, currentPage, screenMode, screenIndex);
        }
    }


    private void performGetDeviceOption() {
        JALog.i("DEVICE_PREVIEW", "performGetDeviceOption");
        if ((mWrapper.isNVR() && mWrapper.isGreaterOrEqualVersion("0208090c")) || mWrapper.isGateway() || mWrapper.isTouchNVR()) {
            if (!isCacheAfter121()) {
                mDevice.getOptions().newGetSession().usePassword().closeAfterFinish()
                        .appendChnCapabilitySet()
                        .addListener(new OptionSessionCallback() {
                            @Override
                            public void onSessionListener(MonitorDevice device, int resultCode, int errorCode, int requestCode) {
                                // Drops the connect listener whether or not the session succeeded,
                                // so a reconnect does not repeat this request.
                                if (mDeviceEventCallback != null) {
                                    mDevice.unregisterEventCallback(mDeviceEventCallback);
                                    mDeviceEventCallback = null;
                                }
                                if (resultCode == 0) {
                                    if (mHandler != null) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                saveVersionCache(device.getOptions().getVersion());
                                            }
                                        });
                                    }
                                }
                            }
                        }).commit();
            }
        } else {
            // When the cache refuses a new fetch, the UI is rebuilt from the options already held
            // and no session is sent.
            if (!mWrapper.getDisplay().getCache().canGetDeviceOption()) {
                JALog.i("DEVICE_PREVIEW", "not can get DevOption and updateTotalUI");
                updateTotalUI(mDevice, false);
                String status = mDevice.getOptions().getTFCardStatus();
                if ("force_format".equals(status)) {
                    JALog.i("DEVICE_PREVIEW", "showTFCardForceFormatTips true false false");
                    getView().showTFCardForceFormatTips(true, false, false);
                }
                SoundSwitchDetector.detectDevSettingSoundEnable(getContext(), mWrapper, mChannel);
                return;
            }
            String connectKey = mWrapper.getDevice().getConnectKey();
            // With a database cache the UI is filled from it first. The fetch below then refreshes
            // it with isFromCache false.
            if (DevSettingOptionsHelper.getInstance().hasDbCache(connectKey)) {
                JALog.i("DEVICE_PREVIEW", "updateTotalUI true");
                updateTotalUI(mDevice, true);
            }

            final List<GetOptionSession> sessions = new ArrayList<>();
            OptionSessionCallback optionSessionCallback = new OptionSessionCallback() {
                @Override
                public void onSessionListener(MonitorDevice device, int resultCode, int errorCode, int requestCode) {
                    // 依次提交剩余的会话
                    if (!sessions.isEmpty()) {
                        // Sessions are taken from the front, so they run in the order they were
                        // added, one at a time, all sharing this callback. A failed session does
                        // not stop the chain. Only the last session's resultCode decides whether
                        // the device info is saved and the UI updated.
                        GetOptionSession pendingSession = sessions.remove(0);
                        pendingSession.addListener(this).commit();
                        return;
                    }

                    // Once the last session answers, the connect listener is dropped so that a
                    // later status 6 on channel 0 does not start another fetch.
                    if (mDeviceEventCallback != null) {
                        mDevice.unregisterEventCallback(mDeviceEventCallback);
                        mDeviceEventCallback = null;
                    }

                    if (resultCode == 0) {
                        mWrapper.saveDeviceInfo(OpenAPIManager.getInstance().isLocalMode());
                        LiveDataBus.getInstance().with("surface_help_has_got_capability", Boolean.class).postValue(true);
                        handleGotOption(device);
                    }
                }
            };

            GetOptionSession pendingSession = mDevice.getOptions().newGetSession().usePassword().closeAfterFinish()
                    .appendDeviceInfo()
                    .appendSystemOperation(false)
                    .appendTFCardManager(false)
                    .appendCapabilitySet()
                    .appendPtzManager(false)
                    .appendLedPwm();

            if (ListConstants.ODM_GW_USE_AS_NVR && mWrapper.isGateway() && !mWrapper.isPreConnect() && !mWrapper.getDevice().getOptions().isGot()) {
                pendingSession.appendCapabilitySet();
            }
            sessions.add(pendingSession);

            pendingSession = mDevice.getOptions().newGetSession().usePassword().closeAfterFinish()
                    .appendDeviceInfo()
                    .appendModeSetting()
                    .appendChannelInfo()
                    .appendChannelStatus();
            if (mWrapper.getChannelCount() == 1) {
                pendingSession.appendOSDTextSetting();
            }
            sessions.add(pendingSession);

            // The session holds only device info until something is appended. It is queued only if
            // the flag was set, so no request carries device info alone.
            boolean v1Alarm = false;
            pendingSession = mDevice.getOptions().newGetSession().usePassword().closeAfterFinish()
                    .appendDeviceInfo();
            if (!mWrapper.isPreConnect()) {
                pendingSession.appendAlarmSetting();
                v1Alarm = true;
            }

            if ((mDevice.getOptions().isSupportDigitalZoom()) && mWrapper.getChannelCount() == 1) {
                pendingSession.appendV2LensCtrl(false);
                v1Alarm = true;
            }

            if (mWrapper.isLensSupportLinkageDevice()) {
                pendingSession.appendV2LensLinkage();
                pendingSession.appendV2LensCtrl(false);
                v1Alarm = true;
            }
            if (v1Alarm) {
                sessions.add(pendingSession);
            }

            // Same rule as v1Alarm: queued only when at least one V2 option was appended.
            boolean v2Alarm = false;
            pendingSession = mDevice.getOptions().newGetSession().usePassword().closeAfterFinish()
                    .appendDeviceInfo();
            // Compares version strings character by character, not numerically: "2.0.0" and
            // "3.1.0" pass, "1.9.9" does not. A null or empty cached version always fails, so the
            // V2 options below are skipped for single-channel devices.
            boolean compatible = !TextUtils.isEmpty(mOptionSessionCacheVersion) && "2.0.0".compareTo(mOptionSessionCacheVersion) <= 0;
            // V2 alarm, status, system and PTZ options are asked only for single-channel devices.
            if (compatible && mWrapper.getChannelCount() == 1) {
                pendingSession.appendV2Alarm();
                pendingSession.appendV2Status();
                pendingSession.appendV2System()
                        .appendV2ProductOdmPtz(false);
                v2Alarm = true;
            }

            if (mWrapper.isBinocularDevice()) {
                pendingSession.appendV2Status();
                pendingSession.appendV2System();
                pendingSession.appendV2Record();
                pendingSession.appendV2SmartDetect();
                v2Alarm = true;
            }

            if (mWrapper.isTripleCameraDevice()) {
                pendingSession.appendV2VirtualSplicing();
                v2Alarm = true;
            }

            if (mWrapper.isVnDevice()) {
                pendingSession.appendV2GB28181LiveStream();
                v2Alarm = true;
            }

            if (mDevice.getOptions().getSupportLightPwmCtrl() != null
                    && mDevice.getOptions().getSupportLightPwmCtrl()) {
                pendingSession.appendV2LightCtl();
                v2Alarm = true;
            }

            if (v2Alarm) {
                sessions.add(pendingSession);
            }

            // The first two sessions are always added, so the list is never empty here. Only the
            // first session is committed now, and each callback commits the next one.
            GetOptionSession session = sessions.remove(0);
            session.addListener(optionSessionCallback).commit();
        }
    }

    /**
     * 处理获取option完成回调的主要逻辑
     */
    private void handleGotOption(MonitorDevice device) {
        if (mHandler != null) {
            mHandler.post(() -> {
                if (mWrapper.isTripleCameraDevice()) {
                    saveTripleCameraVirtualSplicing(device);
                }
                // Runs before the view check so the splicing info and version cache are written
                // even after the view has gone. The version is saved again at the end of this
                // block.
                saveVersionCache(device.getOptions().getVersion());

                if (getView() == null) return;

                if (mWrapper.getChannelCount() == 1) {
                    String userName = UserCache.getInstance().getUserName();
                    String cacheKey = mWrapper.getUID() + "_" + userName;
                    // HabitCache decides per UID and user name whether this report is due. It is
                    // marked as sent right after upload.
                    if (HabitCache.shouldUpLoadBtnStatusLogger(cacheKey)) {
                        DeviceListDetectorLogger logger = new DeviceListDetectorLogger();
                        logger.deviceId(mWrapper.getUID());
                        logger.btnStatus(mWrapper.getSmartDetectionAlarmSwitchEnable() ? "开" : "关");
                        if (mWrapper.isLensSupportLinkageDevice()) {
                            Boolean isLinkageEnable = mDevice.getOptions().isLinkageEnable(true);
                            if (isLinkageEnable != null) {
                                logger.btnStatusTracking(isLinkageEnable ? "开" : "关");
                            }
                        } else {
                            Boolean isMotionTrackEnable = mDevice.getOptions().isMotionTrackEnabled(false);
                            if (isMotionTrackEnable != null) {
                                // && binds tighter than ||, so tracking is logged for every
                                // non-battery device, and for a battery device only when
                                // isSupportPtzMt() is true; null counts as false.
                                if (!mWrapper.isBatteryDev() || mDevice.getOptions().isSupportPtzMt() != null && mDevice.getOptions().isSupportPtzMt()) {
                                    logger.btnStatusTracking(isMotionTrackEnable ? "开" : "关");
                                }
                            }
                        }
                        logger.upload();
                        HabitCache.setUpLoadBtnStatusLogger(cacheKey);
                    }
                }

                updateTotalUI(device, false);
                syncTime(device);
                mWrapper.getDisplay().getCache().resetGetDeviceOption(true);

                String status = device.getOptions().getTFCardStatus();
                getView().getLogger().setTfCardStatus(status);
                if ("force_format".equals(status)) {
                    JALog.i("DEVICE_PREVIEW", "setTfCardStatus force_format");
                    getView().showTFCardForceFormatTips(true, false, false);
                }

                SoundSwitchDetector.detectDevSettingSoundEnable(getContext(), mWrapper, mChannel);
                saveVersionCache(device.getOptions().getVersion());
            });
        }
    }

    private void saveTripleCameraVirtualSplicing(MonitorDevice device) {
        String virtualSplicingSession = device.getOptions().getVirtualSplicing();
        if (virtualSplicingSession != null) {
            List<VirtualSplicingInfo> virtualSplicingInfos = JsonUtils.fromJsonToList(virtualSplicingSession, VirtualSplicingInfo.class);
            if (virtualSplicingInfos != null && virtualSplicingInfos.size() > 0) {
                for (VirtualSplicingInfo item : virtualSplicingInfos) {
                    // Only entries with splicing channel 1 are stored. The view is refreshed only
                    // when the stored JSON changes. If several match, the last differing one
                    // stays.
                    if (item.getSplicingChannel() == 1) {
                        String displayVideo = JsonUtils.toJson(item);
                        if (!TextUtils.isEmpty(displayVideo) && !TextUtils.equals(displayVideo,
                                mWrapper.getDisplay().getCache().getOptionSessionVirtualSplicing())) {
                            mWrapper.getDisplay().getCache().setOptionSessionVirtualSplicing(displayVideo);
                            if (getView() != null) {
                                getView().updateVisualSplicingDisplay();
                            }
                        }
                    }
                }
            }
        }
    }

    private void updateTotalUI(MonitorDevice device, boolean isFromCache) {
        if (device != null && !TextUtils.isEmpty(device.getConnectKey())) {
            JALog.i("DEVICE_PREVIEW", "updateTotalUI, the serial Id is :" + device.getSerialId() + " / " + isFromCache);
        }
        updateTimezone(device);
        initTimezone(device);
        initSingleDeviceLightFunction();
        updateTotalUiWithChannel();

        // A cache refresh skips cruise, OSD, remote info and network type, as well as the alarm
        // light and VN stream below, until fresh options arrive.
        if (!isFromCache) {
            JALog.i("DEVICE_PREVIEW", "is not from cache");
            updateCruiseMode();
            SettingUtil.handleOsd(mWrapper, device);
            //获取多种远程提醒信息状态
            checkV2RemoteInfo(device);
            handleNetworkType();
        }
        updateTalkMode();
        updateMoreSetting();
        updateWitheLight();

        updateDigitalZoom();
        getView().configSignalShow(true);
        if (mWrapper.isLensSupportLinkageDevice()) {
            JALog.i("DEVICE_PREVIEW", "updateLensLinkage");
            updateLensLinkage();
        }

        if (mWrapper.isAlarmLightDevice() && !isFromCache) {
            JALog.i("DEVICE_PREVIEW", "updateAlarmLightView");
            updateAlarmLightView();
        }

        if (mWrapper.isVnDevice() && !isFromCache) {
            JALog.i("DEVICE_PREVIEW", "updateVNDeviceLiveStream");
            updateVNDeviceLiveStream();
        }
    }

    private void updateVNDeviceLiveStream() {
        String attribute = mDevice.getOptions().getGB28181LiveStream();
        if (attribute != null) {
            // "HD" maps to 0 and any other value to 1. A null attribute leaves the current state
            // shown.
            getView().showStreamState("HD".equals(attribute) ? 0 : 1);
        }
    }

    private void updateAlarmLightView() {
        boolean showAlarmSoundView = mDevice.getOptions().isAlarmSoundOn(false);
        boolean showFlickerLightView = mDevice.getOptions().isAlarmRedBlueLightOn(false);
        if (showAlarmSoundView || showFlickerLightView) {
            int alarmTime;
            // When both sound and flashing light are on, the sound duration is used.
            if (showAlarmSoundView) {
                alarmTime = mDevice.getOptions().getAlarmSoundSec();
            } else {
                alarmTime = mDevice.getOptions().getAlarmRedBlueLightSec();
            }
            JALog.i("DEVICE_PREVIEW", "showActiveDefenceAlarmTips");
            getView().showActiveDefenceAlarmTips(showAlarmSoundView, showFlickerLightView, alarmTime);
        }
    }

}
