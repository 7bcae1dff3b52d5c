package com.bravora.modulemain.mvpdisplay.presenter;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.ArrayMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.rom.RomUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.modulemain.helper.display.DisplayConstants;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.utils.DisplayODMUtil;
import com.bravora.modulemain.utils.TFCardForceFormatTool;
import java.util.List;
import java.util.Map;

public class X35LiveConfigPresenter extends BasePresenter<X35LiveConfigContact.IView> implements X35LiveConfigContact.Presenter
        , ContactBridge.Bridge {
    /**
     * 10000 ms between attempts; with 6 attempts that is about 60 s in all.
     */
    private static final long AUTO_MODE_WIFI_SET_LOOP = 10000L;
    private static final int AUTO_MODE_WIFI_SET_TIMES = 6;
    private static final int HANDLE_UPDATE_UI = 36;
    private static final String NETWORK_MODE_AUTO = "Auto";
    private static final String NETWORK_MODE_GSM = "Gsm";
    private static final String NETWORK_MODE_WIFI = "Wifi";
    private static final String PREVIEW_FLOAT_BANNER = "eseecloud_preViewBanner";
    private static final String PREVIEW_FLOAT_ICON = "eseecloud_preView_icon";
    public static final String PTZ_SUPPORT_CHANGE_TAG = "ptz_support_change";
    public static final int STATUS_CLOSE_EXPIRES = 3;
    public static final int STATUS_EXPIRED = 4;
    public static final int STATUS_NORMAL = 2;
    public static final int STATUS_UNBOUND = 1;
    /**
     * Message what codes for mHandler; they must stay distinct from each other.
     */
    private static final int SWITCH_BUTTON_IS_OFF = 4660;
    private static final int WHITE_LIGHT_LOOP_CHECK = 8993;
    private static final long WHITE_LIGHT_LOOP_DELAY = 300000L;

    private DeviceWrapper mWrapper;
    private MonitorDevice mDevice;
    private DeviceEventCallback mDeviceEventCallback;
    private DeviceEventCallback mChannelV2Callback;
    private boolean mIsGotFloat;
    private boolean mIsGotBanner;
    private OptionBroadcast mBroadcast;
    /**
     * Stays -1 until selectChannel, so per-channel cache lookups before then use -1.
     */
    private int mChannel = -1;

    private boolean mIsOnSingleScreen = true;
    private boolean mEnable = true;

    private RenderPipe mRenderPipe;

    private PTZ mPTZ;

    private Handler mHandler;
    private List<APHotShotInfo> mAPList;
    private TFCardForceFormatTool forceFormatTool;
    boolean isWhiteLightOpen;
    private boolean mSettingWifi;
    private boolean mSyncTime;

    private int pageCount;
    private int currentPage;
    private int screenMode;
    private int screenIndex;

    private int tryGetDigitalZoomValueTime = 0;

    private boolean shouldGetChnCapabilitySetV2Rsp = true;

    private boolean isIOTOnTrialTime = false;
    private boolean isIOTOnTrialDay = false;
    private int currentIOTOnTrialCanUse = -100;

    private String mOptionSessionCacheVersion;

    @Override
    public void setArguments(Bundle arguments) {
        String id = arguments.getString("uid_key");
        // The device list is searched first, then the group list. If neither has the id, mDevice
        // stays null and init returns early.
        mWrapper = DeviceListManager.getDefault().findDevice(id);
        if (mWrapper == null) {
            mWrapper = GroupListManager.getDefault().findGroup(id);
        }
        if (mWrapper != null) {
            mDevice = mWrapper.getDevice();
            mWrapper.setUseRealStatus();
        }
    }

    @Override
    protected void init() {
        if (mWrapper == null) {
            return;
        }

        DisplayODMUtil.initialize(getContext());

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == WHITE_LIGHT_LOOP_CHECK) {
                    checkWhiteLightStatus();
                }
                if (HANDLE_UPDATE_UI == msg.what) {
                    updateTotalUiWithChannel();
                }
                if (msg.what == SWITCH_BUTTON_IS_OFF){
                    turnOffSwitchButton();
                }
            }
        };

        // Playback is bound for non-demo devices that are owned, or shared with isAllow(2).
        if (!mWrapper.isDemo() && (!mWrapper.isFromShare()
                || mWrapper.getShare().isAllow(2))) {
            getView().bindPlaybackFunction();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("DEVICE_OPTION_CHANGED");
        filter.addAction("CLOUD_STATE_CHANGED");
        mBroadcast = new OptionBroadcast();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcast, filter);

        ContactBridge.register(this);

        mOptionSessionCacheVersion = mWrapper.getDisplay().getCache().getOptionSessionVersion();

    }

    private void checkShowBinocularDeviceCallPermissionTips() {
        if (mWrapper != null) {
            // Shared devices without isAllow(8) never get the call-permission tip.
            if (mWrapper.isFromShare()
                    && !mWrapper.getShare().isAllow(8)) {
                return;
            }
        }
        if (!RomUtil.isCallPushGuideRomType()) {
            return;
        }
        if (null == getView()) {
            return;
        }
        if (mWrapper.getDisplay().getCache().hasShowBinocularDeviceCallPermissionTips()) {
            return;
        }
        getView().showBinocularDeviceCallPermissionTips();
        // The flag is set after showing, so the tip appears only once per device cache.
        mWrapper.getDisplay().getCache().setShowBinocularDeviceCallPermissionTips();
    }

    // 0: HD, 1: SD
    private void initDefaultVideoClarity() {
        int videoClarity;

        String videoClarityStr = DisplayODMUtil.getVideoClarity(mWrapper);
        // The match ignores case. Any value other than "SD" gives HD (0).
        if (videoClarityStr.toUpperCase().equals("SD")) {
            videoClarity = 1;
        } else {
            videoClarity = 0;
        }

        // Groups, LV, TouchNVR and gateway devices keep the ODM default chosen above.
        if (mWrapper.isGroup() || mWrapper.isLvDevice() || mWrapper.isTouchNVR() || mWrapper.isGateway()) {

        } else if (mWrapper.isBatteryDev()) {
            videoClarity = mWrapper.getDisplay().getCache().getLastDefinition(mChannel);
            // Battery devices accept only 0 (HD) or 1 (SD). Anything else, including an unset -1,
            // becomes SD and is written back to the cache.
            if (videoClarity < 0 ||  videoClarity > 1) {
                videoClarity = 1;
                mWrapper.getDisplay().getCache().setLastDefinition(mChannel, videoClarity);
            }
        } else {
            if (shouldSetLastDefinition() || supportDefinitionMemory()) {
                videoClarity = mWrapper.getDisplay().getCache().getLastDefinition(mChannel);

                // -1 means nothing is cached for this channel. It falls back to HD when
                // shouldSetLastDefinition() holds, else SD.
                if (videoClarity == -1) {
                    videoClarity = shouldSetLastDefinition() ? 0 : 1;
                }
            }
        }

        // WTW style overrides every branch above, including group, gateway and battery devices.
        // Here only -1 is replaced; other out-of-range cached values pass through.
        if (JAODMManager.mJAODMManager.getJaMe().isWTWStyle()) {
            videoClarity = mWrapper.getDisplay().getCache().getLastDefinition(mChannel);
            if (videoClarity == -1) {
                videoClarity = shouldSetLastDefinition() ? 0 : 1;
            }
        }

        getView().changeStream(videoClarity);
    }

    @Override
    public void onDetach() {
        if (mBroadcast != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcast);
            mBroadcast = null;
        }
        if (mDeviceEventCallback != null) {
            mDevice.unregisterEventCallback(mDeviceEventCallback);
            mDeviceEventCallback = null;
        }
        if (mChannelV2Callback != null) {
            mDevice.unregisterEventCallback(mChannelV2Callback);
            mChannelV2Callback = null;
        }
        super.onDetach();

        if (mHandler != null) {
            // Drops pending loop checks, such as the 300000 ms (5 minute) white-light check, so
            // none fire after detach.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        ContactBridge.unregister(this);

        if (mAPList != null) {
            mAPList.clear();
            mAPList = null;
        }

        if (forceFormatTool != null) {
            // The listener is cleared before stopping, so no result from the stop reaches this
            // detached presenter.
            forceFormatTool.setOnCheckStatusResultListener(null);
            forceFormatTool.forceStop();
        }
    }

    @Override
    public void selectChannel(int channel) {
        // mChannel must be set before the PTZ lookup and the helpers below, because they read it.
        mChannel = channel;
        mPTZ = mDevice.getCamera(mChannel).getPTZ();
        configFunctionWhenChannelChanged(channel);

        performGetNvrPtzOption();

        if (mWrapper.isAlarmLightDevice() && mWrapper.getChannelCount() > 1) {
            // Clears the previous channel's white-light state before the query. It is set again
            // only if this channel reports the light on.
            isWhiteLightOpen = false;
            getView().bindWitheLight(false);
            checkChannelAlarmLightStatus();
        }
    }

    private void checkChannelAlarmLightStatus() {
        mDevice.getOptions().newGetSession().usePassword().closeAfterFinish().appendCapabilitySet()
                .appendChannelManager(4095).appendV2ALLStatus().addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int opCode, int error, int sequence) {

                // The event callback is dropped on every result, failed or not.
                if (mDeviceEventCallback != null) {
                    mDevice.unregisterEventCallback(mDeviceEventCallback);
                    mDeviceEventCallback = null;
                }

                // Only opCode 0 updates the UI. mHandler runs on the main looper and is null after
                // onDetach, so no update is posted then.
                if (opCode == 0 && mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable may run after the view is gone.
                            if (getView() == null) {
                                return;
                            }

                            getView().updateAlarmLightView();

                            boolean isAlarmSoundOn = mDevice.getOptions().isChannelAlarmSoundOn(mChannel);
                            boolean isAlarmLightOn = mDevice.getOptions().isChannelAlarmRedBlueLightOn(mChannel);
                            boolean isWhiteLightOn = mDevice.getOptions().isChannelAlarmLightOn(mChannel);
                            if (isAlarmSoundOn || isAlarmLightOn) {
                                // When both sound and red/blue light are on, the sound duration is
                                // shown.
                                int cacheTime = isAlarmSoundOn ? mDevice.getOptions().getChannelAlarmSoundSec(mChannel):
                                        mDevice.getOptions().getChannelAlarmRedBlueLightSec(mChannel);
                                getView().showActiveDefenceAlarmTips(isAlarmSoundOn, isAlarmLightOn, cacheTime);
                            }
                            if (isWhiteLightOn) {
                                isWhiteLightOpen = true;
                                getView().bindWitheLight(true);
                            }
                        }
                    });
                }
            }
        }).commit();
    }

    @Override
    public void changeScreenVisibility(int mode) {
        // Modes 0 and 2 count as single screen. Only mode 1 hides the low-battery tip.
        if (mode == 2 || mode == 0) {
            mIsOnSingleScreen = true;
            configBatteryFunction();
        } else {
            mIsOnSingleScreen = false;
            if (mode == 1) {
                //切到分屏，隐藏低电量提示框
                showBatteryInfo("none", 0, false);
            }
        }
    }

    private boolean mUpdateSplitMode;

    @Override
    public void configFunction() {
        initTalkAndPTZFunctionArea();
        configLTEStatus();
        getDeviceOptionIfCan();
        updateTotalUI(mDevice, true);

        // PTZ and binocular views are set up only when isCacheAfter121() holds and the wrapper is
        // not a group.
        if (isCacheAfter121() && !mWrapper.isGroup()) {
            JALog.i("DEVICE_PREVIEW", "handlePtzView");
            handlePtzView();
            handleBinocularDeviceView();
        }
        handleLightCtrlView(mChannel);

        if (mWrapper.isDoorBellDev()) {
            getView().bindBinocularDeviceView();
        }
    }

    @Override
    public void configSplitOption() {
        Map<Integer, Integer> splitMap = new ArrayMap<>();
        // The last SPLIT_MODE entry is offered only when supportODMSpecialSplitMode() adds one to
        // the start index.
        int shouldSize = DisplayConstants.SPLIT_MODE.length - 2;
        if (supportODMSpecialSplitMode()) shouldSize = shouldSize + 1;
        for (int i = shouldSize; i >= 0; i--) {
            // Skips a larger split mode when the next smaller one already holds every channel. For
            // example, with entries 4 then 9 and 4 channels, 9 is dropped and 4 is kept. Index 0
            // is never skipped because of the i - 1 >= 0 check.
            if (DisplayConstants.SPLIT_MODE[i] > mWrapper.getChannelCount() && i - 1 >= 0 && DisplayConstants.SPLIT_MODE[i - 1] >= mWrapper.getChannelCount()) {
                continue;
            }
            splitMap.put(i, DisplayConstants.SPLIT_MODE[i]);
        }
        getView().updateSplitDialog(splitMap);
    }

    @Override
    public void saveSplitOption(int which) {
        mWrapper.getDisplay().getCache().cacheSplitMode(which);
        if (supportODMSpecialSplitMode()) {
            // Only the ODM special split mode needs the PTZ view refreshed after a split change.
            handlePtzView();
        }
    }

    @Override
    public void configPlayChannel() {
        getView().initPlayChannel(mChannel);
    }

    @Override
    public void configRenderStatus(RenderPipe renderPipe, boolean isFirstDeviceOpen, boolean enableScroll) {
        if (enableScroll) {
            renderPipe.enableScroll(true);
        }

        mRenderPipe = renderPipe;

        // The ODM special split handles the pipe itself. Returning here keeps the default split
        // logic below from overriding it.
        if (configODMSpecialSplitMode(mRenderPipe, isFirstDeviceOpen)) {
            return;
        }

        int displayMode = 7;
        int spliteMode;
        if (mWrapper.isDemo()) {
            spliteMode = 0;
            if (mWrapper.getChannelCount() > 1) {
                spliteMode = mWrapper.getDisplay().getCache().getCacheSplitMode();
                if (spliteMode < 0) {
                    spliteMode = 1;
                }
            } else {
                // A single-channel demo turns scrolling back off, even when the caller asked for
                // it.
                if (enableScroll) {
                    renderPipe.enableScroll(false);
                }
            }
        } else if (!mWrapper.isMultiOnSingle()) {
            if (mWrapper.getChannelCount() > 1) {
                spliteMode = mWrapper.getDisplay().getCache().getCacheSplitMode();
                if (spliteMode < 0) {
                    spliteMode = 1;
                }
            } else {
                spliteMode = 0;
            }
        } else {
            spliteMode = 0;
            if (enableScroll) {
                renderPipe.enableScroll(true);
            }
        }

        renderPipe.enableDoubleClick(true);
        // displayMode is fixed at 7, so X35 display is turned off only when the split mode is
        // exactly 7.
        if (displayMode == spliteMode) {
            renderPipe.setIsX35Display(false);
        } else {
            renderPipe.setIsX35Display(true);
        }

        // The split mode reaches the view only on the first open, so later calls do not reset a
        // split the user picked.
        if (isFirstDeviceOpen) {
            //设置分屏模式
            getView().setDisplaySplitMode(spliteMode);
        }
    }

    @Override
    public boolean isSingleChannel() {
        return mWrapper.getChannelCount() == 1;
    }

    @Override
    public int getCurrentChannel() {
        return mChannel;
    }

    @Override
    public boolean isSupportTwoWayTalk() {
        if (mWrapper.isGroup() || mWrapper.isDemo()) {
            return false;
        }

        // Single-channel devices use device-level talk support. Multi-channel devices use the
        // current channel's binocular V2 flag.
        if (mWrapper.getChannelCount() == 1) {
            return mDevice.getOptions().supportTwoWayTalk();
        }

        //多通道成员判断
        return mDevice.getOptions().isChannelBinocularDeviceV2(mChannel);
    }

    @Override
    public void pageChange(int pageCount, int currentPage, int mode, int screenIndex) {
        this.pageCount = pageCount;
        this.currentPage = currentPage;
        this.screenMode = mode;
        this.screenIndex = screenIndex;

        // State is stored even when pageCount is 0, but options are fetched only for a positive
        // pageCount.
        if (pageCount > 0 && isCacheAfter121()) {
            performAfter121GetDeviceOption(pageCount, currentPage, mode, screenIndex);
        }
    }

    @Override
    public boolean isUsingOtherCard() {
        return mWrapper != null && mWrapper.getLTE() != null && mWrapper.getLTE().isLimitByUsingOtherCard();
    }

    @Override
    public boolean isLteCardStateException() {
        return mWrapper != null && mWrapper.getLTE() != null && mWrapper.getLTE().isCardStateException();
    }

    @Override
    public boolean isMultiChannelDevice() {
        // Multi-on-single devices count as single-channel even with more than one channel.
        return mWrapper.getChannelCount() > 1 && !mWrapper.isMultiOnSingle();
    }

    @Override
    public boolean canSwitchDefinition() {
        return mWrapper != null && !mWrapper.isLvDevice();
    }

    @Override
    public boolean isSupportPreset() {
        boolean isForcePTZ = JAODMManager.mJAODMManager.getJaPreviewPlayback().isForcePTZ();
        // A null preset flag counts as unsupported for battery devices. ForcePTZ bypasses the
        // battery check but not the gateway-battery exclusion.
        return ((!mWrapper.isBatteryDev() || (mDevice.getOptions().isSupportPtzPreset() != null && mDevice.getOptions().isSupportPtzPreset())) || isForcePTZ)
                && !isGatewayBatteryCustomAndChannelBattery();
    }

    @Override
    public boolean isDeviceContain4GAbility() {
        // 4G also needs HabitCache.getIOT4G() to be exactly 1.
        return mWrapper != null && !mWrapper.isGroup() && !mWrapper.isDemo() && !mWrapper.isIPDDNSDev() && mWrapper.getLTE().isSupport() && HabitCache.getIOT4G() == 1;
    }
}
