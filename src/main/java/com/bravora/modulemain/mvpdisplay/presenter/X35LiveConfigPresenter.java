/*
 * Presents the live-preview controls for one device or device group, chosen by the UID passed to
 * setArguments. It decides which view functions the screen shows: PTZ, cruise, talk, definition,
 * battery, cloud status, digital zoom, white and alarm lights, split modes, ads and 4G trial tips.
 * Most decisions read the device's Options, which are refreshed by chained get sessions whose
 * callbacks run off the main thread and post back through mHandler, checking getView() for null
 * before touching the view. setArguments must run before init, and selectChannel must set mChannel
 * and mPTZ before the per-channel methods use them. onDetach unregisters the receiver, bridge and
 * event callbacks and drops the handler, so late callbacks find mHandler null and skip posting.
 */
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
import android.text.TextUtils;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.modulelist.absInterface.DisplayOption;
import com.dalvafen.modulelist.helper.constant.AIPackageServiceStatus;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.Opt;
import com.bravora.modulemain.helper.UserContractHelper;
import com.bravora.modulemain.pojo.GetUserContractInfo;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.helper.DevSettingOptionsHelper;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.log.collector.DeviceListDetectorLogger;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.pojo.VirtualSplicingInfo;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulemain.utils.SoundSwitchDetector;
import com.bravora.modulesrc.SrcStringManager;
import java.util.ArrayList;
import android.util.Log;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.bravora.commonutils.pojo.RemoteInfo;
import java.io.IOException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Intent;
import com.nordatra.base.encryption.Base64Utils;
import com.bravora.commonutils.utils.CountryUtil;
import com.bravora.modulemain.activity.setting.X35DeviceWifiInfoActivity;
import com.bravora.modulemain.pojo.MultiItemData;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.ad.SimpleAdListener;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.helper.LteDevCloudHelper;
import java.util.Random;
import com.dalvafen.http.log.collector.ADLogCollector;
import com.dalvafen.http.log.collector.ADLogger;
import com.dalvafen.modulelist.util.IOTOnTrialBeanHelper;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.bravora.commonutils.helper.ApplicationHelper;
import android.content.BroadcastReceiver;
import android.content.Context;
import com.bradelor.moduleperson.pojo.OrderDetailInfo;
import com.dalvafen.http.log.ans.ClickPreviewCloudCardShowLogger;
import com.dalvafen.http.log.ans.PreviewCloudCardShowLogger;
import com.dalvafen.http.log.ans.PreviewPlotLogger;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.modulemain.feature.binocular.mvvm.view.X35DevSettingBinocularActivity;
import com.bravora.modulemain.helper.DevPowerSignalInfoPool;
import java.util.Arrays;

public class X35LiveConfigPresenter extends BasePresenter<X35LiveConfigContact.IView> implements X35LiveConfigContact.Presenter
        , ContactBridge.Bridge {
    private static final long AUTO_MODE_WIFI_SET_LOOP = 10000L;
    private static final int AUTO_MODE_WIFI_SET_TIMES = 6;
    /**
     * Message code for a deferred updateTotalUiWithChannel call, re-sent every 15 ms while
     * mChannel is still -1.
     */
    private static final int HANDLE_UPDATE_UI = 36;
    private static final String NETWORK_MODE_AUTO = "Auto";
    private static final String NETWORK_MODE_GSM = "Gsm";
    private static final String NETWORK_MODE_WIFI = "Wifi";
    private static final String PREVIEW_FLOAT_BANNER = "eseecloud_preViewBanner";
    private static final String PREVIEW_FLOAT_ICON = "eseecloud_preView_icon";
    public static final String PTZ_SUPPORT_CHANGE_TAG = "ptz_support_change";
    /**
     * Cloud status codes; configCloudStatus passes the same values 1 to 4 as literals to
     * showCloudStatusView, and getTypeStr turns them into log labels.
     */
    public static final int STATUS_CLOSE_EXPIRES = 3;
    public static final int STATUS_EXPIRED = 4;
    public static final int STATUS_NORMAL = 2;
    public static final int STATUS_UNBOUND = 1;
    /**
     * Message code posted after the switch-button duration elapses, so the handler can turn the
     * view's switch button back off.
     */
    private static final int SWITCH_BUTTON_IS_OFF = 4660;
    /**
     * Same value as MSG_CHECK_WHITE_LIGHT (8993), so messages sent under either name reach
     * checkWhiteLightStatus through the handler.
     */
    private static final int WHITE_LIGHT_LOOP_CHECK = 8993;
    private static final long WHITE_LIGHT_LOOP_DELAY = 300000L;

    /**
     * Resolved once in setArguments from the device list, falling back to the group list; init
     * returns without doing anything when neither lookup finds it.
     */
    private DeviceWrapper mWrapper;
    /**
     * The wrapper's MonitorDevice; its Options hold the device state that nearly every bind or
     * unbind decision reads.
     */
    private MonitorDevice mDevice;
    /**
     * Connection listener registered by checkConnectAndGetOption while the device is offline;
     * every option session callback that finishes unregisters and clears it, and onDetach does the
     * same.
     */
    private DeviceEventCallback mDeviceEventCallback;
    /**
     * Reconnect listener registered by doGetChannelDeviceOption when none of the requested
     * channels is connected; while it is set no second listener is registered.
     */
    private DeviceEventCallback mChannelV2Callback;
    /**
     * One-shot guards so loadFloatAd and loadBannerAd each issue their request at most once per
     * presenter.
     */
    private boolean mIsGotFloat;
    private boolean mIsGotBanner;
    private OptionBroadcast mBroadcast;
    /**
     * Selected channel, -1 until selectChannel runs; updateDigitalZoom returns early,
     * updateTotalUiWithChannel retries, uploadPlotLog skips and shouldShowCloudExpireContentTxt
     * uses channel 0 while it is -1.
     */
    private int mChannel = -1;

    /**
     * Set by changeScreenVisibility; configBatteryFunction shows battery info for gateways and
     * touch NVRs only while this is true.
     */
    private boolean mIsOnSingleScreen = true;
    /**
     * False while paused or disabled; remindShouldSetWifi then parks the access point list in
     * mAPList instead of showing it.
     */
    private boolean mEnable = true;

    private RenderPipe mRenderPipe;

    private PTZ mPTZ;

    private Handler mHandler;
    /**
     * Nearby access points waiting to be shown; realPlaying shows them once and sets the field
     * back to null.
     */
    private List<APHotShotInfo> mAPList;
    private TFCardForceFormatTool forceFormatTool;
    /**
     * Local white-light state for multi-channel alarm-light devices, which supportWhiteLight
     * rejects because it needs a single channel; reset to false on channel change and resume, then
     * refreshed from the device.
     */
    boolean isWhiteLightOpen;
    /**
     * True from a successful modifyWifi commit until a final result; every step of
     * loopCheckWifiSetResult stops as soon as it turns false, including after cancelSetWifi or
     * setEnable(false).
     */
    private boolean mSettingWifi;
    /**
     * Makes syncTime push the phone's clock to the device only once per presenter.
     */
    private boolean mSyncTime;

    /**
     * Last paging state from pageChange, replayed by tryPerformAfter121GetDeviceOption after the
     * NVR PTZ options arrive.
     */
    private int pageCount;
    private int currentPage;
    private int screenMode;
    private int screenIndex;

    /**
     * Post-incremented in getDigitalZoomValue, so only the first call (value 0) sends the
     * lens-control request; later calls see a value above 0 and return.
     */
    private int tryGetDigitalZoomValueTime = 0;

    /**
     * Forces the first page's channel capability request even when fisheye data is already cached;
     * cleared after its first use.
     */
    private boolean shouldGetChnCapabilitySetV2Rsp = true;

    private boolean isIOTOnTrialTime = false;
    private boolean isIOTOnTrialDay = false;
    /**
     * Sentinel -100 is what getIOTOnTrialCanUseTime returns until a count-based trial package has
     * been read.
     */
    private int currentIOTOnTrialCanUse = -100;

    /**
     * Option protocol version from the display cache, compared as a string against "1.2.1" and
     * "2.0.0"; updated only through saveVersionCache, which also writes it back to the cache.
     */
    private String mOptionSessionCacheVersion;

    @Override
    public void setArguments(Bundle arguments) {
        // The UID may name a single device or a group; the device list is searched first.
        String id = arguments.getString("uid_key");
        mWrapper = DeviceListManager.getDefault().findDevice(id);
        if (mWrapper == null) {
            mWrapper = GroupListManager.getDefault().findGroup(id);
        }
        if (mWrapper != null) {
            mDevice = mWrapper.getDevice();
            // Wrapper and device stay null when the UID is unknown, and init then exits early.
            mWrapper.setUseRealStatus();
        }
    }

    @Override
    protected void init() {
        if (mWrapper == null) {
            return;
        }

        DisplayODMUtil.initialize(getContext());

        // Runs on the main looper so that option-session callbacks, which arrive on other threads,
        // can post view updates here; it dispatches the white-light check, the deferred channel UI
        // update and the switch-button reset.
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

        // Playback is offered for non-demo devices that are owned, or shared with permission bit
        // 2.
        if (!mWrapper.isDemo() && (!mWrapper.isFromShare()
                || mWrapper.getShare().isAllow(2))) {
            getView().bindPlaybackFunction();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("DEVICE_OPTION_CHANGED");
        filter.addAction("CLOUD_STATE_CHANGED");
        mBroadcast = new OptionBroadcast();
        // Listens for option and cloud changes broadcast inside the app; onDetach unregisters the
        // same receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcast, filter);

        ContactBridge.register(this);

        // Read once here; isCacheAfter121 and the V2 alarm check in performGetDeviceOption depend
        // on it before any option reply arrives.
        mOptionSessionCacheVersion = mWrapper.getDisplay().getCache().getOptionSessionVersion();

    }

    private void checkShowBinocularDeviceCallPermissionTips() {
        if (mWrapper != null) {
            // Shared devices without permission bit 8 never get the tip.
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
        // The cache flag makes the tip appear once per device; it is set right after showing.
        if (mWrapper.getDisplay().getCache().hasShowBinocularDeviceCallPermissionTips()) {
            return;
        }
        getView().showBinocularDeviceCallPermissionTips();
        mWrapper.getDisplay().getCache().setShowBinocularDeviceCallPermissionTips();
    }

    // 0: HD, 1: SD
    private void initDefaultVideoClarity() {
        int videoClarity;

        // Starts from the ODM clarity string: "SD" in any case gives 1, anything else 0 (HD).
        String videoClarityStr = DisplayODMUtil.getVideoClarity(mWrapper);
        if (videoClarityStr.toUpperCase().equals("SD")) {
            videoClarity = 1;
        } else {
            videoClarity = 0;
        }

        // Groups, LV devices, touch NVRs and gateways keep the ODM value; battery devices use the
        // per-channel cache; other devices use the cache only when definition memory or the cloud
        // rule applies.
        if (mWrapper.isGroup() || mWrapper.isLvDevice() || mWrapper.isTouchNVR() || mWrapper.isGateway()) {

        } else if (mWrapper.isBatteryDev()) {
            videoClarity = mWrapper.getDisplay().getCache().getLastDefinition(mChannel);
            // A cached value outside 0..1 (including -1 for nothing stored) becomes SD and is
            // written back; for example a cached 5 is stored and used as 1.
            if (videoClarity < 0 ||  videoClarity > 1) {
                videoClarity = 1;
                mWrapper.getDisplay().getCache().setLastDefinition(mChannel, videoClarity);
            }
        } else {
            if (shouldSetLastDefinition() || supportDefinitionMemory()) {
                videoClarity = mWrapper.getDisplay().getCache().getLastDefinition(mChannel);

                // -1 means nothing cached; the default is HD when shouldSetLastDefinition holds
                // and SD otherwise.
                if (videoClarity == -1) {
                    videoClarity = shouldSetLastDefinition() ? 0 : 1;
                }
            }
        }

        // This override runs after the device-type branches, so in WTW style every device type
        // uses the cached definition.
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
        // Receivers and event callbacks are released first so no new work is started for this
        // presenter after detaching.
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

        // Removing all messages stops the white-light loop, the deferred UI update and the
        // switch-button reset; nulling the handler makes pending session callbacks skip posting.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        ContactBridge.unregister(this);

        if (mAPList != null) {
            mAPList.clear();
            mAPList = null;
        }

        // Stops a running TF card format check; the listener is cleared first so the stop does not
        // report back.
        if (forceFormatTool != null) {
            forceFormatTool.setOnCheckStatusResultListener(null);
            forceFormatTool.forceStop();
        }
    }

    @Override
    public void selectChannel(int channel) {
        // mChannel and mPTZ must be set before configFunctionWhenChannelChanged, which reads both.
        mChannel = channel;
        mPTZ = mDevice.getCamera(mChannel).getPTZ();
        configFunctionWhenChannelChanged(channel);

        performGetNvrPtzOption();

        // For multi-channel alarm-light devices the white light is shown off at once, then
        // corrected by checkChannelAlarmLightStatus when the device answers.
        if (mWrapper.isAlarmLightDevice() && mWrapper.getChannelCount() > 1) {
            isWhiteLightOpen = false;
            getView().bindWitheLight(false);
            checkChannelAlarmLightStatus();
        }
    }

    private void checkChannelAlarmLightStatus() {
        // Fetches capability, channel manager and V2 status data in one session that closes after
        // it finishes.
        mDevice.getOptions().newGetSession().usePassword().closeAfterFinish().appendCapabilitySet()
                .appendChannelManager(4095).appendV2ALLStatus().addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int opCode, int error, int sequence) {

                // A finished session makes the pending connect listener unnecessary, so it is
                // released here whatever the result.
                if (mDeviceEventCallback != null) {
                    mDevice.unregisterEventCallback(mDeviceEventCallback);
                    mDeviceEventCallback = null;
                }

                if (opCode == 0 && mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) {
                                return;
                            }

                            getView().updateAlarmLightView();

                            boolean isAlarmSoundOn = mDevice.getOptions().isChannelAlarmSoundOn(mChannel);
                            boolean isAlarmLightOn = mDevice.getOptions().isChannelAlarmRedBlueLightOn(mChannel);
                            boolean isWhiteLightOn = mDevice.getOptions().isChannelAlarmLightOn(mChannel);
                            // The tip duration comes from the sound timer when sound is on,
                            // otherwise from the red-blue light timer.
                            if (isAlarmSoundOn || isAlarmLightOn) {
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
        // Modes 0 and 2 count as single-screen and re-check the battery display; any other mode
        // clears the flag.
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
        // Order matters: talk and PTZ areas are bound first, then LTE info, then option fetching
        // starts, and updateTotalUI shows cached state until fresh options arrive.
        initTalkAndPTZFunctionArea();
        configLTEStatus();
        getDeviceOptionIfCan();
        updateTotalUI(mDevice, true);

        // isCacheAfter121 is only true for multi-channel devices whose cached version is at least
        // 1.2.1, so groups and single devices skip this.
        if (isCacheAfter121() && !mWrapper.isGroup()) {
            JALog.i("DEVICE_PREVIEW", "handlePtzView");
            handlePtzView();
            handleBinocularDeviceView();
        }
        handleLightCtrlView(mChannel);

        // Doorbell devices always get the binocular view bound, independent of the channel check
        // above.
        if (mWrapper.isDoorBellDev()) {
            getView().bindBinocularDeviceView();
        }
    }

    @Override
    public void configSplitOption() {
        // Maps SPLIT_MODE index to its screen count, walking from the highest allowed index down;
        // the last entry is only allowed when the ODM special split mode is supported.
        Map<Integer, Integer> splitMap = new ArrayMap<>();
        int shouldSize = DisplayConstants.SPLIT_MODE.length - 2;
        if (supportODMSpecialSplitMode()) shouldSize = shouldSize + 1;
        for (int i = shouldSize; i >= 0; i--) {
            // An index is skipped when its screen count exceeds the channels and the previous
            // entry already covers them; with entries 1, 4, 9 and a 4-channel device, 9 is skipped
            // while 4 and 1 remain.
            if (DisplayConstants.SPLIT_MODE[i] > mWrapper.getChannelCount() && i - 1 >= 0 && DisplayConstants.SPLIT_MODE[i - 1] >= mWrapper.getChannelCount()) {
                continue;
            }
            splitMap.put(i, DisplayConstants.SPLIT_MODE[i]);
        }
        getView().updateSplitDialog(splitMap);
    }

    @Override
    public void saveSplitOption(int which) {
        // The split mode is cached per wrapper; with the special split mode the PTZ view is
        // refreshed because the shown channel layout changed.
        mWrapper.getDisplay().getCache().cacheSplitMode(which);
        if (supportODMSpecialSplitMode()) {
            handlePtzView();
        }
    }

    @Override
    public void configPlayChannel() {
        getView().initPlayChannel(mChannel);
    }

    @Override
    public void configRenderStatus(RenderPipe renderPipe, boolean isFirstDeviceOpen, boolean enableScroll) {
        // Scrolling may be enabled here and then turned off again below for single-channel demo
        // devices.
        if (enableScroll) {
            renderPipe.enableScroll(true);
        }

        mRenderPipe = renderPipe;

        // Devices using the ODM special split mode get their layout from channel status instead
        // and return here when it was applied.
        if (configODMSpecialSplitMode(mRenderPipe, isFirstDeviceOpen)) {
            return;
        }

        // Display mode 7 is the value that switches the pipe out of the X35 display style below.
        int displayMode = 7;
        int spliteMode;
        if (mWrapper.isDemo()) {
            spliteMode = 0;
            if (mWrapper.getChannelCount() > 1) {
                // Multi-channel devices reuse the cached split mode, defaulting to 1 when none is
                // cached (a negative value).
                spliteMode = mWrapper.getDisplay().getCache().getCacheSplitMode();
                if (spliteMode < 0) {
                    spliteMode = 1;
                }
            } else {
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
        if (displayMode == spliteMode) {
            renderPipe.setIsX35Display(false);
        } else {
            renderPipe.setIsX35Display(true);
        }

        // The split mode is pushed to the view only on first open so a user-chosen layout is not
        // reset later.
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
        // Groups and demo devices never offer two-way talk.
        if (mWrapper.isGroup() || mWrapper.isDemo()) {
            return false;
        }

        if (mWrapper.getChannelCount() == 1) {
            return mDevice.getOptions().supportTwoWayTalk();
        }

        //多通道成员判断
        return mDevice.getOptions().isChannelBinocularDeviceV2(mChannel);
    }

    @Override
    public void pageChange(int pageCount, int currentPage, int mode, int screenIndex) {
        // Stored so tryPerformAfter121GetDeviceOption can repeat the request with the latest
        // paging after the PTZ options return.
        this.pageCount = pageCount;
        this.currentPage = currentPage;
        this.screenMode = mode;
        this.screenIndex = screenIndex;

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
        return mWrapper.getChannelCount() > 1 && !mWrapper.isMultiOnSingle();
    }

    @Override
    public boolean canSwitchDefinition() {
        return mWrapper != null && !mWrapper.isLvDevice();
    }

    @Override
    public boolean isSupportPreset() {
        // True for non-battery devices, for battery devices reporting preset support, or when the
        // ODM forces PTZ; always false for battery channels of a gateway with the battery
        // customisation.
        boolean isForcePTZ = JAODMManager.mJAODMManager.getJaPreviewPlayback().isForcePTZ();
        return ((!mWrapper.isBatteryDev() || (mDevice.getOptions().isSupportPtzPreset() != null && mDevice.getOptions().isSupportPtzPreset())) || isForcePTZ)
                && !isGatewayBatteryCustomAndChannelBattery();
    }

    @Override
    public boolean isDeviceContain4GAbility() {
        // Requires a real single device with LTE support and the IOT 4G setting equal to 1.
        return mWrapper != null && !mWrapper.isGroup() && !mWrapper.isDemo() && !mWrapper.isIPDDNSDev() && mWrapper.getLTE().isSupport() && HabitCache.getIOT4G() == 1;
    }

    private void configFunctionWhenChannelChanged(int destIndex) {
        // Three layouts are handled: multiple cameras shown as one device, multi-channel devices
        // or groups, and plain single devices; battery, cloud and AI status follow for all of
        // them.
        AIPackageServiceStatus aiSimpleState;

        DisplayOption displayOption = mWrapper.getDisplay().getCache();
        //演示设备 不配置播放状态下的下方功能选项
        if (mWrapper.isDemo()) {
            return;
        }
        //设定分辨率
        if (JAODMManager.mJAODMManager.getJaMe().isWTWStyle()) {
            initDefaultVideoClarity();
        }
        if (mWrapper.isMultiOnSingle()) {
            // Multi-on-single gateways bind PTZ from the cached per-channel flag; battery devices
            // bind or unbind cruise only when they report cruise support, and a null answer counts
            // as unsupported.
            if (mWrapper.isGateway()) {
                if (isCanShowPTZWithODMConfig()) {
                    getView().bindPTZFunction(false, displayOption.getPtzShouldShow(destIndex), mPTZ != null && mPTZ.isFocusZoomShow());
                }
                if (!mWrapper.isBatteryDev()) {
                    getView().bindCruiseFunction();
                } else {
                    Boolean supportPtz = mDevice.getOptions().isSupportPtzCruise();
                    if (supportPtz != null && supportPtz) {
                        getView().bindCruiseFunction();
                    }
                }
            } else {
                if (!mWrapper.isBatteryDev()) {
                    getView().unbindCruiseFunction();
                } else {
                    Boolean supportPtz = mDevice.getOptions().isSupportPtzCruise();
                    if (supportPtz != null && supportPtz) {
                        getView().unbindCruiseFunction();
                    }
                }
            }
            //显示清晰度选项
            getView().bindDefinitionFunction();

        } else if (mWrapper.getChannelCount() > 1 || mWrapper.isGroup()) {
            // Groups get the split function only when they hold more than one channel.
            if (!mWrapper.isGroup()) {
                getView().bindSplitFunction();
            } else {
                if (mWrapper.getChannelCount() > 1) {
                    getView().bindSplitFunction();
                }
            }
            //显示清晰度选项
            getView().bindDefinitionFunction();
            //当前版本&设备支持双目能力
            if (isCacheAfter121() && mDevice.getOptions().isChannelV2Got()) {
                boolean isPTZShow = mDevice.getOptions().isChannelSupportPtzV2(mChannel);
                // A disabled channel on a battery-customised gateway never shows PTZ, even if it
                // reports support.
                if (isGatewayBatteryCustomAndDisable()) {
                    isPTZShow = false;
                }
                if (isPTZShow) {
                    if (isCanShowPTZWithODMConfig()) {
                        getView().bindPTZFunction(true, true, mPTZ != null && mPTZ.isFocusZoomShow());
                        mWrapper.getDisplay().getCache().setPtzShouldShow(true, mChannel);
                    }
                    // Battery channels of a battery-customised gateway keep PTZ but lose cruise
                    // and PTZ adjustment.
                    if (isGatewayBatteryCustomAndChannelBattery()) {
                        getView().unbindCruiseFunction();
                        getView().unBindPTZAdjust();
                    } else {
                        if (!mWrapper.isBatteryDev()) {
                            getView().bindCruiseFunction();
                        } else {
                            Boolean supportPtz = mDevice.getOptions().isSupportPtzCruise();
                            if (supportPtz != null && supportPtz) {
                                getView().bindCruiseFunction();
                            }
                        }

                        // Battery devices show PTZ adjustment only when at least one of preset,
                        // quick move or cruise is reported as supported.
                        if (mWrapper.isBatteryDev()) {
                            boolean isSupportPreset = mDevice.getOptions().isSupportPtzPreset() != null && mDevice.getOptions().isSupportPtzPreset();
                            boolean isSupportMT = mDevice.getOptions().isSupportPtzMt() != null && mDevice.getOptions().isSupportPtzMt();
                            boolean isSupportCruise = mDevice.getOptions().isSupportPtzCruise() != null && mDevice.getOptions().isSupportPtzCruise();
                            if (isSupportPreset || isSupportMT || isSupportCruise) {
                                getView().bindPTZAdjust();
                            }
                        } else {
                            getView().bindPTZAdjust();
                        }
                    }
                } else {
                    getView().unbindPTZFunction();
                    if (!mWrapper.isBatteryDev()) {
                        getView().unbindCruiseFunction();
                    } else {
                        Boolean supportPtz =mDevice.getOptions().isSupportPtzCruise();
                        if (supportPtz != null && supportPtz) {
                            getView().unbindCruiseFunction();
                        }
                    }
                    getView().unBindPTZAdjust();
                }
                handleBinocularDeviceView();
            } else {
                // Without V2 data, battery channels of a customised gateway lose all PTZ
                // functions; others fall back to the cached PTZ support and per-channel show flag.
                if (isGatewayBatteryCustomAndChannelBattery()) {
                    getView().unbindPTZFunction();
                    getView().unbindCruiseFunction();
                    getView().unBindPTZAdjust();
                } else {
                    if (isCanShowPTZWithODMConfig()) {
                        getView().bindPTZFunction(displayOption.isSupportPTZ(), displayOption.getPtzShouldShow(destIndex), mPTZ != null && mPTZ.isFocusZoomShow());
                    }
                }

            }
            updateDigitalZoom();
        } else {
            //隐藏实况功能 显示清晰度选项
            getView().bindDefinitionFunction();
            // Single devices bind the sound and light alarm and then pick the initial stream: LV
            // devices are forced to HD (0).
            bindSoundLightAlarm();
            if (mWrapper.isLvDevice()) {
                getView().changeStream(0);
            } else {
                // Panorama and VN devices keep the view's default definition.
                if (!mWrapper.isDemo() && mWrapper.getChannelCount() == 1 && !mWrapper.isGroup() && !mWrapper.isPanoramaDev() && !mWrapper.isVnDevice()) {
                    initDefaultVideoClarity();
                }
            }
            updateDigitalZoom();
        }
        configBatteryFunction();
        configCloudStatus();

        // The AI status is always read for channel 0, whatever channel is selected.
        aiSimpleState = mWrapper.getAIHelper().getAISimpleState(0);
        getView().showAIStatusView(aiSimpleState);
    }

    /**
     * 配置云服务状态
     */
    public void configCloudStatus() {
        // Hidden for unsupported cloud and for LTE devices; otherwise the view receives status 1
        // (not bought), 2 (active), 3 (about to expire) or 4 (expired).
        if (!isSupportCloud()) {
            getView().hideCloudStatusView();
            return;
        }

        if (mWrapper.getLTE().isSupport()) {
            getView().hideCloudStatusView();
            return;
        }
        boolean expiredSoon = mWrapper.getCloud().isExpired(mChannel);
        if (mWrapper.getCloud().hasBought(mChannel)) {
            LocalCloudServiceInfo info = mWrapper.getCloud().getCloudInfo(mChannel);
            boolean hasCloudContract = devHasCloudContract(mWrapper, mChannel);
            if (info != null && info.getServiceInfo() != null) {
                long total = info.getTotalLeftDay();
                long now = info.getCurrentLeftDay();
                //剩余1~7天且无云合约时提示即将到期
                if ((total - now <= 30 ? !hasCloudContract : false) && (now > 0 && now <= 7)) {
                    getView().showCloudStatusView(3);
                    return;
                }
            }
            if (expiredSoon) {
                getView().showCloudStatusView(4);
            } else {
                getView().showCloudStatusView(2);
            }
        } else {
            if (expiredSoon) {
                getView().showCloudStatusView(4);
            } else {
                getView().showCloudStatusView(1);
            }
        }
    }

    /**
     * 是否已有云合约
     */
    protected boolean devHasCloudContract(DeviceWrapper wrapper, int channel) {
        // A device has a contract when the helper returns at least one contract item for its UID
        // and channel.
        List<GetUserContractInfo.UserContractItem> list = UserContractHelper.findCloudContractByEseeId(wrapper.getUID(), channel);
        return list != null && !list.isEmpty();
    }

    /**
     * 对讲、云台等功能区域配置
     */
    private void initTalkAndPTZFunctionArea() {
        // Talk mode is bound first; PTZ and cruise are only configured for standalone, group, NVR
        // and gateway devices.
        updateTalkMode();

        if (mWrapper.isStandaloneDevMaybe() || mWrapper.isGroup() || mWrapper.isNVR() || mWrapper.isGateway()) {
            if (isCanShowPTZWithODMConfig()) {
                getView().bindPTZFunction(mWrapper.getDisplay().getCache().isSupportPTZ(), mWrapper.getDisplay().getCache().getPtzShouldShow(mChannel), mPTZ != null && mPTZ.isFocusZoomShow());
            }

            //演示设备不显示巡航功能
            boolean shouldShowCruiseView = !mWrapper.isDemo();
            // A pre-connect standalone device with fetched options that explicitly reports no PTZ
            // loses PTZ and cruise; a null answer leaves them bound.
            if (mWrapper.isStandaloneDevMaybe() && mWrapper.isPreConnect()) {
                Options options = mDevice.getOptions();
                if (options.isGot()) {
                    Boolean isSupportPTZFunction = options.supportPTZ();
                    if (isSupportPTZFunction != null && !isSupportPTZFunction) {
                        JALog.i("DEVICE_PREVIEW", "单品设备 unbindPTZFunction");
                        getView().unbindPTZFunction();
                        shouldShowCruiseView = false;
                    }
                }
            }
            // LV devices, single-channel IP DDNS devices without a serial id, and devices marked
            // above have PTZ unbound instead of cruise bound.
            if (mWrapper.isLvDevice() || (mWrapper.isIPDDNSDev() && mWrapper.getChannelCount() == 1 && TextUtils.isEmpty(mWrapper.getInfo().getSerial_id())) || !shouldShowCruiseView) {
                JALog.i("DEVICE_PREVIEW", "单通道IP设备 unbindPTZFunction");
                getView().unbindPTZFunction();
            } else {
                if (!mWrapper.isBatteryDev()) {
                    JALog.i("DEVICE_PREVIEW", "not battery Dev bindCruiseFunction");
                    getView().bindCruiseFunction();
                } else {
                    Boolean supportPtz = mDevice.getOptions().isSupportPtzCruise();
                    if (supportPtz != null && supportPtz) {
                        JALog.i("DEVICE_PREVIEW", "battery Dev bindCruiseFunction");
                        getView().bindCruiseFunction();
                    }
                }
            }
            // Applied last so it overrides whatever the branches above bound for battery channels
            // of a customised gateway.
            if (isGatewayBatteryCustomAndChannelBattery()) {
                getView().unbindPTZFunction();
                getView().unbindCruiseFunction();
                getView().unBindPTZAdjust();
            }
        }
    }

    public void updateTalkMode() {
        // Video call devices take precedence over two-way talk; otherwise the plain call function
        // is used.
        if (mWrapper.isVideoCallDev()) {
            getView().bindVideoCallFunction();
        } else {
            if (isSupportTwoWayTalk()) {
                JALog.i("DEVICE_PREVIEW", "SupportTwoWayTalk ");
                getView().bindCommunicationFunction();
            } else {
                getView().bindCallFunction();
            }
        }
    }

    public void updateMoreSetting() {
        JALog.i("DEVICE_PREVIEW", "updateMoreSetting");
        MonitorDevice device = mDevice;
        Options options = device.getOptions();
        // Shared devices need permission bit 8 for the motion alarm and tracking controls.
        boolean isSupportShare = !mWrapper.isFromShare() || mWrapper.getShare().isAllow(8);
        //分享设备需有对应权限
        if (isSupportShare) {
            //是否显示动检，仅对单通道设备生效
            if (mWrapper.getChannelCount() == 1) {
                JALog.i("DEVICE_PREVIEW", "updateMoreSetting channel count is 1");
                Boolean alarmEnable;
                // V2 alarm state wins; V1 motion detection is the fallback, and an enabled alarm
                // also needs push enabled, with a null push state counting as off; for example V2
                // null, motion true, push null gives false.
                alarmEnable = options.getAlarmEnableV2();
                if (alarmEnable == null) {
                    alarmEnable = options.isMotionEnabled(false);
                }
                if (alarmEnable != null && alarmEnable) {
                    alarmEnable = Opt.ofNullable(options.isPushEnabled(false)).orElse(false);
                }
                if (alarmEnable != null) {
                    JALog.i("DEVICE_PREVIEW", "bindMotionAlarm");
                    getView().bindMotionAlarm(alarmEnable);
                }
            }

            //If the device support intelligent track or not
            if (mWrapper.isLensSupportLinkageDevice()) {
                Boolean isTrackOn = options.isLinkageEnable(true);
                if (isTrackOn != null) {
                    JALog.i("DEVICE_PREVIEW", "bindTrack" + isTrackOn);
                    getView().supportTrack();
                }
            } else {
                //不支持智能镜头 就查询摄像机本身是否支持动检 智能跟随
                Boolean supportTrack = options.isMotionTrackEnabled(true);
                if (supportTrack != null) {
                    if (!mWrapper.isBatteryDev()) {
                        JALog.i("DEVICE_PREVIEW", "not BatteryDev bindTrack");
                        getView().supportTrack();
                    } else {
                        Boolean supportPtz = options.isSupportPtzMt();
                        if (supportPtz != null && supportPtz) {
                            JALog.i("DEVICE_PREVIEW", "BatteryDev bindTrack");
                            getView().supportTrack();
                        }
                    }
                }
            }
        }

        boolean isSupportLens = false;
        if (mWrapper.getModel() != null) {
            // Models starting with these prefixes never get PTZ adjustment, even when the device
            // reports PTZ.
            isSupportLens = mWrapper.getModel().startsWith("PO")
                    || mWrapper.getModel().startsWith("P1")
                    || mWrapper.getModel().startsWith("P2")
                    || mWrapper.getModel().startsWith("P3")
                    || mWrapper.getModel().startsWith("P4")
                    || mWrapper.getModel().startsWith("P6");
        }
        //支持PTZ调整
        Boolean isSupportPTZAdjust = options.supportPTZ();
        if (!isSupportLens && !mWrapper.isPanoramaDev() && isSupportPTZAdjust != null && isSupportPTZAdjust && !mWrapper.isLvDevice()) {
            JALog.i("DEVICE_PREVIEW", "bindPTZAdjust");
            if (mWrapper.isBatteryDev()) {
                boolean isSupportPreset = options.isSupportPtzPreset() != null && options.isSupportPtzPreset();
                boolean isSupportMT = options.isSupportPtzMt() != null && options.isSupportPtzMt();
                boolean isSupportCruise = options.isSupportPtzCruise() != null && options.isSupportPtzCruise();
                if (isSupportPreset || isSupportMT || isSupportCruise) {
                    getView().bindPTZAdjust();
                }
            } else {
                getView().bindPTZAdjust();
            }
        }

        //是否支持近景摄像(双目)
        if (isCloseupDevice()) {
            boolean isEnable = HabitCache.isCloseupViewEnable(mWrapper.getUID());
            JALog.i("DEVICE_PREVIEW", "bindCloseupView");
            getView().bindCloseupView(isEnable);
        }
        //绑定是否允许报警提示音设置
        bindSoundLightAlarm();

        bindWifiBandLimit();

        //支持紧急闪灯功能
        if (mWrapper.isAlarmLightDevice()) {
            Boolean isMotionRingEnabled = mDevice.getOptions().isMotionRingV2Enabled(false);
            Boolean isWhiteAlarmLightV2Enable = mDevice.getOptions().isWhiteAlarmLightV2Enable(false);
            Boolean isAlarmRedBlueLightEnable = mDevice.getOptions().isAlarmRedBlueLightEnable(false);
            if (isMotionRingEnabled != null && isWhiteAlarmLightV2Enable != null && isAlarmRedBlueLightEnable != null) {
                boolean isBinding = isMotionRingEnabled || isWhiteAlarmLightV2Enable || isAlarmRedBlueLightEnable;
                JALog.i("DEVICE_PREVIEW", "bindActiveDefenceFunction" + isBinding);
                getView().bindActiveDefenceFunction(isBinding);
                getView().bindRedBlueLightFunction();
            }
        }
    }

    private void bindSoundLightAlarm() {
        // Only in the LieJu style, and only for single devices that are not groups.
        Boolean isLieJuStyle = JAODMManager.mJAODMManager.getJaMe().isLieJuStyle();
        //是否显示声光报警 地区版本
        if (isLieJuStyle != null && isLieJuStyle) {
            //当前设备非NVR
            if (mWrapper.getChannelCount() == 1 && !mWrapper.isGroup()) {
                Boolean isMotionRingEnabled = mDevice.getOptions().isMotionRingEnabled(false);
                if (isMotionRingEnabled != null) {
                    JALog.i("DEVICE_PREVIEW", "bindSoundLightAlarm" + isMotionRingEnabled);
                    getView().bindMotionRingCustom(isMotionRingEnabled);
                }
            }
        }
    }

    private void bindWifiBandLimit() {
        Boolean wifiBandLimit = mDevice.getOptions().getWifiBandLimit();
        // A null band-limit answer leaves the view unchanged.
        if (wifiBandLimit != null) {
            getView().bindWifiBandLimit(wifiBandLimit);
        }
    }

    private void initTimezone(MonitorDevice device) {
        JALog.i("DEVICE_PREVIEW", "initTimezone");
        if (device == null) {
            return;
        }
        //低版本多通道设备需要给各个通道设置时区
        if (device.getChannelCount() == 1 || (mWrapper.isGateway() && !ListConstants.ODM_GW_USE_AS_NVR)) {
            mDevice.getOptions().getTimezone(false);
            Integer timezone = mWrapper.getDisplay().getTimezone();
            if (timezone != null) {
                // The DST offset is added to the cached timezone before writing.
                timezone = timezone + mWrapper.getDisplay().getDST();
                int format = getOSDFormat();
                for (int i = 0; i < device.getChannelCount(); i++) {
                    if (device.getChannelCount() == 1 || !mWrapper.isGreaterOrEqualVersion("3000000")) {
                        device.setTimezone(timezone, i);
                    }
                    device.setOSDFormat(format, i);
                }
            }
        }
    }

    private void initSingleDeviceLightFunction() {
        //灯光相关配置,若灯光模式不绑定逻辑无操作
        int lightMode = mWrapper.getLightHelper().getLightMode(0);
        //单品设备，灯光模式=0，即灯光不可控
        if (mWrapper.getChannelCount() == 1 && lightMode != 0) {
            getView().bindLightFunction();
        }

        //支持关闭网关报警功能
        if (JAODMManager.mJAODMManager.getJaMe().isSupportGateControl()) {
            // A known switch state means the device supports it, so the control is enabled and
            // that fact is stored; an unknown state falls back to the stored flag and shows the
            // switch off.
            String switchButtonStatus = mDevice.getOptions().getSwitchButtonStatus(true);
            if (switchButtonStatus != null) {
                getView().bindSwitchButtonFunction("ON".equals(switchButtonStatus), true);
                HabitCache.setEnableSwitchGateAlarm(mWrapper.getUID(), true);
            } else {
                getView().bindSwitchButtonFunction(false, HabitCache.enableSwitchGateAlarm(mWrapper.getUID()));
            }
        }
    }

    @Override
    public void updateSwitchClick(boolean enable) {
        // One combined set session with the password; multi-channel devices target only the
        // current channel.
        SetOptionSession session = mDevice.getOptions().newSetSession()
                .usePassword()
                .closeAfterFinish()
                .enableCombine(true)
                .setSwitchButtonStatus(enable ? "ON" : "OFF");
        if (mWrapper.getChannelCount() > 1) {
            session.enableChannelSetting(getCurrentChannel());
        }
        if (enable) {
            // Duration is in seconds; the handler gets milliseconds, so 30 becomes a 30000 ms
            // delay before the view's switch is turned off.
            int duration = mDevice.getOptions().getProgressDuration(0);
            session.setSwitchButtonDuration(duration);
            mHandler.sendEmptyMessageDelayed(SWITCH_BUTTON_IS_OFF, duration * 1000);
        } else {
            // Turning off cancels any pending automatic reset.
            mHandler.removeMessages(SWITCH_BUTTON_IS_OFF);
        }
        session.commit();
    }

    public void turnOffSwitchButton() {
        getView().bindSwitchButtonFunction(false, true);
    }

    private void initPTZFunction() {
        JALog.i("DEVICE_PREVIEW", "initPTZFunction");

        // Nothing changes while PTZ support is unknown; a known value is cached and announced to
        // bridge listeners.
        Boolean isSupportPTZFunction = mDevice.getOptions().supportPTZ();
        if (isSupportPTZFunction != null) {
            if (isSupportPTZFunction) {
                JALog.i("DEVICE_PREVIEW", "support ptz");
                // Battery devices hide the focus-zoom overlay before PTZ is bound.
                if (mWrapper.isBatteryDev() && mPTZ != null && mPTZ.isFocusZoomShow()) {
                    JALog.i("DEVICE_PREVIEW", "ptzFocusZoomShow");
                    mPTZ.ptzFocusZoomShow(false);
                }
                if (isCanShowPTZWithODMConfig()) {
                    JALog.i("DEVICE_PREVIEW", "bindPTZFunction");
                    getView().bindPTZFunction(true, true, mPTZ != null && mPTZ.isFocusZoomShow());
                }
                if (!mWrapper.isBatteryDev()) {
                    JALog.i("DEVICE_PREVIEW", "bindCruiseFunction");
                    getView().bindCruiseFunction();
                } else {
                    Boolean supportPtz = mDevice.getOptions().isSupportPtzCruise();
                    if (supportPtz != null && supportPtz) {
                        JALog.i("DEVICE_PREVIEW", "bindCruiseFunction");
                        getView().bindCruiseFunction();
                    }
                }
            } else {
                JALog.i("DEVICE_PREVIEW", "unbindPTZFunction");
                getView().unbindPTZFunction();
                // Groups, NVRs and panorama devices keep their cruise binding when PTZ is
                // unsupported.
                if (mWrapper.isGroup() || mWrapper.isNVR() || mWrapper.isPanoramaDev()) {
                    //不做处理
                } else {
                    if (!mWrapper.isBatteryDev()) {
                        JALog.i("DEVICE_PREVIEW", "not battery unbindCruiseFunction");
                        getView().unbindCruiseFunction();
                    } else {
                        Boolean supportPtz = mDevice.getOptions().isSupportPtzCruise();
                        if (supportPtz != null && supportPtz) {
                            JALog.i("DEVICE_PREVIEW", "battery device unbindCruiseFunction");
                            getView().unbindCruiseFunction();
                        }
                    }
                }
            }
            mWrapper.getDisplay().getCache().setSupportPTZ(isSupportPTZFunction);
            // Sent from this presenter, whose bridgeTag is "ptz_support_change", after the cache
            // holds the new PTZ flag.
            ContactBridge.send(this, null);
        }
    }

    /**
     * 分享设备按ODM配置及分享权限判断是否可显示云台
     * @return true 显示
     */
    private boolean isCanShowPTZWithODMConfig() {
        // True unless the ODM hides PTZ on shared devices and this share lacks permission bit 8.
        return !JAODMManager.mJAODMManager.getJaPreviewPlayback().isShareDeviceHideCloudDesk() || !mWrapper.isFromShare()
                    || mWrapper.getShare().isAllow(8);
    }


    private void configBatteryFunction() {
        JALog.i("DEVICE_PREVIEW", "configBatteryFunction");
        if (mWrapper.isGroup()) {
            return;
        }
        // Single devices always qualify; gateways and touch NVRs only while one screen is shown.
        if (mWrapper.getChannelCount() == 1 || (mIsOnSingleScreen && (mWrapper.isGateway() || mWrapper.isTouchNVR()))) {
            //获取channelStatus来判断通道状态
            Integer channelStatus;
            if (mWrapper.isTouchNVR()) {
                // Touch NVRs check whether the channel is enabled, other devices whether the
                // channel status is non-zero; a null answer hides the battery too.
                Boolean channelEnabled = mDevice.getOptions().isChannelEnabled(mChannel);
                if (channelEnabled == null || !channelEnabled) {
                    showBatteryInfo("none", 0, false);
                    JALog.i("DEVICE_PREVIEW", "is touch nvr showBatteryInfo none");
                    return;
                }
            } else {
                channelStatus = mDevice.getOptions().getChannelStatus(mChannel);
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
        // On a touch NVR a channel counts as battery-powered only if its device type contains
        // "BATTERY_IPC".
        if (mWrapper.isTouchNVR()) {
            isBatts = false;
            String channelDevType = options.getChannelDevType(mChannel);
            if (!TextUtils.isEmpty(channelDevType)) {
                isBatts = channelDevType.contains("BATTERY_IPC");
            }
        }

        // A battery status of "none" in any case hides the indicator; a null battery level leaves
        // the view as it was.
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
        // Groups, demo devices, gateways and touch NVRs never show battery on the stream.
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
            // Remaining flow is shown only when the plan has a positive total flow.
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
            // NVRs from firmware "0208090c" always fetch options and return; other non-demo
            // devices fetch when single-channel or not an NVR.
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
        // Only channel 0's connection is checked; when offline, the fetch is deferred until
        // channel 0 reports status 6.
        if (mDevice.isConnected(0)) {
            performGetDeviceOption();
        } else {
            mDeviceEventCallback = new DeviceEventCallback() {
                @Override
                public void onConnectChanged(MonitorDevice device, int status, int channel) {
                    if (channel == 0) {
                        if (status == 6) {
                            // The connecting description is replaced by the online one so the list
                            // shows the new state.
                            if (SrcStringManager.SRC_myDevice_connection == mWrapper.getConnectDescription()) {
                                mWrapper.setConnectDescription(SrcStringManager.SRC_myDevice_online);
                            }

                            // The callback thread is not the main thread, so the fetch is posted
                            // to the handler and skipped when the view is gone.
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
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
        // Either the device-wide flag or the V2 flag for the current channel is enough; a null V2
        // answer counts as unsupported.
        if (device != null && device.getOptions() != null) {
            Options options = device.getOptions();
            return options.isSupportDigitalZoom() || (options.isSupportDigitalZoomV2(mChannel) != null && options.isSupportDigitalZoomV2(mChannel));

        }
        return false;
    }


    private void performGetNvrPtzOption() {
        // Skipped when the option version was already obtained, unless the cache is at least
        // version 1.2.1.
        if (mWrapper.getDisplay().getCache().alreadyObtainOptionSessionVersion() && !isCacheAfter121()) {
            //无须重新获取
            return;
        }
        if (mWrapper.isNVR() || mWrapper.isGateway() || mWrapper.isTouchNVR()) {
            // A not-yet-selected channel (-1) is requested as channel 0.
            int channel = mChannel >= 0 ? mChannel : 0;

            mDevice.getOptions().newGetSession()
                    .appendV2ProductOdmPtz(true)
                    .appendChannelManager(channel)
                    .appendV2LensCtrl(true)
                    .addListener((device, resultCode, errorCode, requestCode) -> {
                        if (resultCode == 0) {
                            Options options = device.getOptions(channel);
                            // Digital zoom is refreshed only when the device supports it and
                            // reports a maximum magnification.
                            if (isSupportDigitalZoom(device) && options.getMagnificationMax(false) != null) {
                                if (mHandler != null) {
                                    mHandler.post(() -> {
                                        if (getView() == null) return;
                                        updateDigitalZoom();
                                    });
                                }
                            }
                            // Afterwards the channel capability paging request runs if no version
                            // has been cached yet.
                            tryPerformAfter121GetDeviceOption();
                        }
                    })
                    .commit();
        }
    }

    private void tryPerformAfter121GetDeviceOption() {//如果获取缓存为true无须重新获取
        // Uses the paging state saved by pageChange.
        if (!mWrapper.getDisplay().getCache().alreadyObtainOptionSessionVersion()) {
            performAfter121GetDeviceOption(pageCount, currentPage, screenMode, screenIndex);
        }
    }


    private void performGetDeviceOption() {
        JALog.i("DEVICE_PREVIEW", "performGetDeviceOption");
        // Newer NVRs, gateways and touch NVRs only fetch channel capabilities, and only while the
        // cache version is below 1.2.1; the reply just stores the version.
        if ((mWrapper.isNVR() && mWrapper.isGreaterOrEqualVersion("0208090c")) || mWrapper.isGateway() || mWrapper.isTouchNVR()) {
            if (!isCacheAfter121()) {
                mDevice.getOptions().newGetSession().usePassword().closeAfterFinish()
                        .appendChnCapabilitySet()
                        .addListener(new OptionSessionCallback() {
                            @Override
                            public void onSessionListener(MonitorDevice device, int resultCode, int errorCode, int requestCode) {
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
            // When the cache says options must not be fetched again, the cached state is shown,
            // including a force-format TF card tip.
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
            // A database cache lets the UI show cached values at once while the fresh options
            // load.
            if (DevSettingOptionsHelper.getInstance().hasDbCache(connectKey)) {
                JALog.i("DEVICE_PREVIEW", "updateTotalUI true");
                updateTotalUI(mDevice, true);
            }

            // Sessions are queued and committed one after another: each reply commits the next
            // one, and only the last reply's result decides whether handleGotOption runs.
            final List<GetOptionSession> sessions = new ArrayList<>();
            OptionSessionCallback optionSessionCallback = new OptionSessionCallback() {
                @Override
                public void onSessionListener(MonitorDevice device, int resultCode, int errorCode, int requestCode) {
                    // 依次提交剩余的会话
                    if (!sessions.isEmpty()) {
                        GetOptionSession pendingSession = sessions.remove(0);
                        pendingSession.addListener(this).commit();
                        return;
                    }

                    if (mDeviceEventCallback != null) {
                        mDevice.unregisterEventCallback(mDeviceEventCallback);
                        mDeviceEventCallback = null;
                    }

                    // On success the device info is saved and a live-data flag tells listeners
                    // that capabilities were fetched.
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
            // OSD text is requested only for single-channel devices.
            if (mWrapper.getChannelCount() == 1) {
                pendingSession.appendOSDTextSetting();
            }
            sessions.add(pendingSession);

            // The third session carries more than device info only when one of the conditions
            // below adds to it; otherwise it is not queued.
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

            boolean v2Alarm = false;
            pendingSession = mDevice.getOptions().newGetSession().usePassword().closeAfterFinish()
                    .appendDeviceInfo();
            // Uses String.compareTo, so the comparison is lexicographic: "2.1.0" qualifies,
            // "1.9.9" does not.
            boolean compatible = !TextUtils.isEmpty(mOptionSessionCacheVersion) && "2.0.0".compareTo(mOptionSessionCacheVersion) <= 0;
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

            // Queued only when at least one V2 section was added.
            if (v2Alarm) {
                sessions.add(pendingSession);
            }

            // Starts the chain; the remaining sessions are committed from optionSessionCallback.
            GetOptionSession session = sessions.remove(0);
            session.addListener(optionSessionCallback).commit();
        }
    }

    /**
     * 处理获取option完成回调的主要逻辑
     */
    private void handleGotOption(MonitorDevice device) {
        // All work runs on the main thread; the splicing data and version are cached before the
        // view check so they update even without a view.
        if (mHandler != null) {
            mHandler.post(() -> {
                if (mWrapper.isTripleCameraDevice()) {
                    saveTripleCameraVirtualSplicing(device);
                }
                saveVersionCache(device.getOptions().getVersion());

                if (getView() == null) return;

                // For single devices the button-state log is uploaded once per device UID and user
                // name pair.
                if (mWrapper.getChannelCount() == 1) {
                    String userName = UserCache.getInstance().getUserName();
                    String cacheKey = mWrapper.getUID() + "_" + userName;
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
                                if (!mWrapper.isBatteryDev() || mDevice.getOptions().isSupportPtzMt() != null && mDevice.getOptions().isSupportPtzMt()) {
                                    logger.btnStatusTracking(isMotionTrackEnable ? "开" : "关");
                                }
                            }
                        }
                        logger.upload();
                        HabitCache.setUpLoadBtnStatusLogger(cacheKey);
                    }
                }

                // Fresh options drive a full UI update, a one-time clock sync and the cache flag
                // update.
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
        // Only the splicing entry with channel 1 is kept; the view is refreshed only when its JSON
        // differs from the cached copy.
        String virtualSplicingSession = device.getOptions().getVirtualSplicing();
        if (virtualSplicingSession != null) {
            List<VirtualSplicingInfo> virtualSplicingInfos = JsonUtils.fromJsonToList(virtualSplicingSession, VirtualSplicingInfo.class);
            if (virtualSplicingInfos != null && virtualSplicingInfos.size() > 0) {
                for (VirtualSplicingInfo item : virtualSplicingInfos) {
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
        // Logging only; the update runs whether or not a connect key exists.
        if (device != null && !TextUtils.isEmpty(device.getConnectKey())) {
            JALog.i("DEVICE_PREVIEW", "updateTotalUI, the serial Id is :" + device.getSerialId() + " / " + isFromCache);
        }
        // Timezone is read before initTimezone writes it back to the channels.
        updateTimezone(device);
        initTimezone(device);
        initSingleDeviceLightFunction();
        updateTotalUiWithChannel();

        // Cruise mode, OSD, V2 bound check and network-type reminder need freshly fetched options,
        // so cached updates skip them.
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

        // Alarm-light and VN stream views also wait for fresh options.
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
            // "HD" maps to stream 0, anything else to 1.
            getView().showStreamState("HD".equals(attribute) ? 0 : 1);
        }
    }

    private void updateAlarmLightView() {
        boolean showAlarmSoundView = mDevice.getOptions().isAlarmSoundOn(false);
        boolean showFlickerLightView = mDevice.getOptions().isAlarmRedBlueLightOn(false);
        // The tip duration uses the sound timer when sound is on, otherwise the red-blue light
        // timer.
        if (showAlarmSoundView || showFlickerLightView) {
            int alarmTime;
            if (showAlarmSoundView) {
                alarmTime = mDevice.getOptions().getAlarmSoundSec();
            } else {
                alarmTime = mDevice.getOptions().getAlarmRedBlueLightSec();
            }
            JALog.i("DEVICE_PREVIEW", "showActiveDefenceAlarmTips");
            getView().showActiveDefenceAlarmTips(showAlarmSoundView, showFlickerLightView, alarmTime);
        }
    }


    private void updateLensLinkage() {
        Double x = mDevice.getOptions().getLinkageCurCoordinatesX(true);
        Double y = mDevice.getOptions().getLinkageCurCoordinatesY(true);
        // Both coordinates must be known and the view present.
        if (x != null && y != null && null != getView()){
            JALog.i("DEVICE_PREVIEW", "bindLensLinkageView" + x + "," + y);
            getView().bindLensLinkageView(x, y);
        }
    }

    private void updateDigitalZoom() {
        JALog.i("DEVICE_PREVIEW","updateDigitalZoom");

        int channel = mChannel;
        if (channel == -1) {
            return;
        }

        // For groups the owning device is resolved and the channel is mapped to its index inside
        // that device.
        DeviceWrapper wrapper = getRealWrapper(channel);
        channel = wrapper.getDevice().indexOf(mDevice.getCamera(mChannel));
        MonitorCamera camera = wrapper.getDevice().getCamera(channel);
        if (camera == null) {
            return;
        }
        Options options = camera.getOptions();
        if (options == null) {
            JALog.e("DigitalZoom", "updateDigitalZoom error : get Options null !");
            return;
        }


        if (isSupportDigitalZoom(mDevice)) {
            JALog.i("DEVICE_PREVIEW","isSupportDigitalZoom");
            // Groups and multi-channel devices use the cached per-channel show flag; single
            // devices always show, unless the ODM share rule hides PTZ.
            boolean shouldShow = mWrapper.isGroup() || mDevice.getChannelCount() > 1 ? mWrapper.getDisplay().getCache().getPtzShouldShow(mChannel) : true;

            if (!isCanShowPTZWithODMConfig()){
                shouldShow = false;
            }

            Integer max = options.getMagnificationMax(false);
            // Without a reported maximum, a cached maximum of 10 or more is shown with the cached
            // value, raised to at least 1; otherwise the options are fetched once through
            // getDigitalZoomValue.
            if (max == null) {
                JALog.i("DigitalZoom", "updateDigitalZoom error , getMagnificationMax null !");
                max = wrapper.getDisplay().getCache().getDigitalZoomShowMax(channel);
                if (max >= 10) {
                    float value = wrapper.getDisplay().getCache().getDigitalZoomShowValue(channel);
                    getView().bindDigitalZoom(getDataStyleByValue(max), Math.max(value, 1), shouldShow);

                    PTZ ptz = camera.getPTZ();
                    if (ptz != null) {
                        ptz.updateZoomValue(value);
                    }
                } else {
                    getDigitalZoomValue(options);
                }

                return;
            }

            PTZ ptz = camera.getPTZ();
            if (ptz == null) {
                return;
            }
            // With a reported maximum the zoom is reset to 0 before reading the value that the
            // view and cache receive.
            ptz.updateZoomValue(0);
            float value = ptz.getZoomValue();

            getView().bindDigitalZoom(getDataStyleByValue(max), value, shouldShow);

            wrapper.getDisplay().getCache().setDigitalZoomShowMax(max, channel);
            wrapper.getDisplay().getCache().setDigitalZoomShowValue(value, channel);

            // Magnification presets from the device are merged into the preset cache.
            String json = options.getMagnificationPreset();
            if (json != null) {
                List<RemoteInfo.V2DigitalZoomPresetInfo> lenLinkageSavePointInfoList = JsonUtils.fromJsonToList(json, RemoteInfo.V2DigitalZoomPresetInfo.class);
                if (lenLinkageSavePointInfoList != null && !lenLinkageSavePointInfoList.isEmpty()) {
                    JALog.i("DEVICE_PREVIEW","updatePresetMagnification");
                    updatePresetMagnification(lenLinkageSavePointInfoList);
                }
            }

            // The first-time guidance shows for groups, owned devices and shares without
            // permission bit 8, and only once because the flag is cleared.
            if ((mWrapper.isGroup() ||
                    (mWrapper.isFromShare() && !mWrapper.getShare().isAllow(8))
                    || !mWrapper.isFromShare())
                    && HabitCache.getDigitalZoomFirstCome()) {
                HabitCache.setKeyDigitalZoomFirstCome(false);
                getView().showGuidanceIfIsFirstTimeComeHere();
            }

        } else {
            getView().unBindDigitalZoom();
        }
    }

    private void updatePresetMagnification(List<RemoteInfo.V2DigitalZoomPresetInfo> presetInfoList) {
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        int channel = wrapper.getDevice().indexOf(mDevice.getCamera(mChannel));
        // Cache key is the owning device UID plus the channel index inside that device.
        String requestTarget = wrapper.getUID() + "_" + channel;
        DataBus.requestForResult(DataBus.RequestTag.READ_PRESET_CACHE, new BusCallback() {
            @Override
            public void onDataAvailable(int action, String data, IOException e) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    if (jsonArray.length() == 0) {
                        return;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        for (RemoteInfo.V2DigitalZoomPresetInfo info : presetInfoList) {
                            int index = jsonObject.getInt("presetPosition");
                            double magnification = jsonObject.getDouble("presetMagnification");
                            String name = jsonObject.getString("presetName");
                            // Cached positions are zero-based while device indexes start at 1;
                            // device preset 3 at 4.0 matches cached position 2, and a cached 2.0
                            // is rewritten as 4.0.
                            if (index == info.getIndex() - 1 && magnification != info.getMagnification()) {
                                DataBus.request(DataBus.RequestTag.SAVE_PRESET_CACHE, requestTarget, index, index, name, info.getMagnification());
                            }
                        }
                    }
                } catch (JSONException exception) {
                    return;
                }
            }
        }, requestTarget);
    }

    private void getDigitalZoomValue(Options opt) {
        if (tryGetDigitalZoomValueTime++ > 0){
            return;
        }

        // NVR-style owners (NVR, gateway, touch NVR) request lens control in their NVR form.
        boolean isNVR = getRealWrapper(mChannel).isNVR() || getRealWrapper(mChannel).isGateway() || getRealWrapper(mChannel).isTouchNVR();
        // Three-second timeout; on success the zoom is redrawn on the main thread.
        opt.newGetSession().usePassword().closeAfterFinish().setTimeout(3000).appendV2LensCtrl(isNVR).addListener((device, resultCode, successParamsNum, errorParamsNum) -> {
            Log.d("DigitalZoom", "get LensCtrl back!");
            if (resultCode == 0) {
                Options options = device.getOptions(mChannel);
                if (isSupportDigitalZoom(device) && options.getMagnificationMax(false) != null) {
                    Log.w("DigitalZoom", "getDigitalZoomValue success !");
                    if (mHandler != null) {
                        mHandler.post(() -> {
                            if (getView() == null){
                                return;
                            }
                            updateDigitalZoom();
                        });
                    }
                }
            }
        }).commit();
    }

    private void updateTotalUiWithChannel() {
        // Until a channel is selected, the update is retried every 15 ms; removing pending
        // messages first keeps only one retry queued.
        if (mChannel == -1) {
            if (mHandler != null) {
                JALog.i("DEVICE_PREVIEW","chanel is -1 send delay message");
                mHandler.removeMessages(HANDLE_UPDATE_UI);
                Message message = mHandler.obtainMessage(HANDLE_UPDATE_UI);
                mHandler.sendMessageDelayed(message, 15);
                return;
            }
        }
        // PTZ support and battery state are configured once a channel is known.
        initPTZFunction();
        configBatteryFunction();
    }

    private void performAfter121GetDeviceOption(int numberGride1Page, int startN, int max, int channel) {
        JALog.d("DEVICE_PREVIEW",()->"performAfter121GetDeviceOption: " + channel+", " + shouldGetChnCapabilitySetV2Rsp);
        // 多路才需要获取。
        if (mWrapper.isNVR() || (ListConstants.ODM_GW_CHANNEL_SUPPORT_LIGHT && mWrapper.isGateway()) || (ListConstants.ODM_TOUCH_NVR_CHANNEL_SUPPORT_LIGHT && mWrapper.isTouchNVR())) {
            int oneScreenChannelCount = DisplayConstants.SPLIT_MODE[max];
            int totalChannelCount = mWrapper.getChannelCount();

            // 首先计算每页最多支持的分屏数
            switch (totalChannelCount) {
                case 9:
                case 10: {
                    numberGride1Page = totalChannelCount;
                    break;
                }
                default: {
                    if (totalChannelCount > 32) {
                        numberGride1Page = 9;
                    } else {
                        numberGride1Page = 8;
                    }
                    break;
                }
            }
            // 计算需要分几页显示
            int page = (totalChannelCount / numberGride1Page) + (totalChannelCount % numberGride1Page == 0 ? 0 : 1);

            // 设置每页的首个通道编号，便于计算当前页的获取指令范围
            int[] indexInPages = new int[page];
            indexInPages[0] = 0;
            // 往后页按照每页最大分屏数步进
            for (int i = 1; i < page; i++) {
                indexInPages[i] = indexInPages[i - 1] + numberGride1Page;
            }

            List<Integer> firstIndexINeedToGet = new ArrayList<>();
            // 找到当前所在的页面
            int firstIndexCurrentInPage = indexInPages[channel / numberGride1Page];
            if (mDevice.getOptions().getChannelSpFisheyeV2(firstIndexCurrentInPage) == null || shouldGetChnCapabilitySetV2Rsp) {
                firstIndexINeedToGet.add(firstIndexCurrentInPage);
                shouldGetChnCapabilitySetV2Rsp = false;
            }

            // Not on the last page, the next page's first channel is fetched too when the screen
            // index plus screens per view exceeds a page; 6 + 4 = 10 > 8 adds channel 8.
            if (firstIndexCurrentInPage != indexInPages[page - 1]) {
                // 如果不是最后1页，还需要判断是否需要往后多获取1页的通道信息。
                // 如果当前分屏模式会显示超过下一页的第1个通道，也要获取这个条通道的信息。
                if (channel + oneScreenChannelCount > numberGride1Page) {
                    int nextPageFirstChannelIndex = firstIndexCurrentInPage + numberGride1Page;
                    if (mDevice.getOptions().getChannelSpFisheyeV2(nextPageFirstChannelIndex) == null) {
                        firstIndexINeedToGet.add(nextPageFirstChannelIndex);
                    }
                }
            }

            for (Integer firstIndexToGet : firstIndexINeedToGet) {
                // 保证获取范围不越界
                if (firstIndexToGet >= totalChannelCount) {
                    return;
                }

                // The last page may be short: for 20 channels a page starting at 16 fetches min(8,
                // 4) = 4 channels.
                int count = Math.min(numberGride1Page, totalChannelCount-firstIndexToGet);

                int[] channelsCanNotConnected = new int[count];
                for (int i = 0; i < count; i++) {
                    channelsCanNotConnected[i] = firstIndexToGet.intValue() + i;
                }

                if (channelsCanNotConnected.length != 0) {
                    doGetChannelDeviceOption(channelsCanNotConnected);
                }
            }
        }
    }

    private void doGetChannelDeviceOption(int[] channelsCanNotConnected) {
        boolean isConnected = false;
        // The request is sent when any requested channel is connected; the loop stops at the first
        // one found.
        for (int i : channelsCanNotConnected) {
            isConnected = mDevice.isConnected(i);
            if (isConnected) {
                break;
            }
        }
        if (isConnected) {
            // Requests V2 capability sets for all given channels in one session.
            mDevice.getOptions().newGetSession().usePassword().closeAfterFinish().appendChnCapabilitySetV2Req(channelsCanNotConnected).
                    addListener((device, resultCode, successParamsNum, errorParamsNum) -> {
                        // The reply replaces any pending reconnect listener, whatever the result.
                        if (mChannelV2Callback != null) {
                            mDevice.unregisterEventCallback(mChannelV2Callback);
                            mChannelV2Callback = null;
                        }

                        if (resultCode != 0) {
                            return;
                        }

                        final Options options = device.getOptions();
                        saveVersionCache(options.getVersion());

                        if (mHandler != null) {
                            mHandler.post(() -> {
                                if (getView() == null){
                                    return;
                                }

                                // The call-permission tip is checked once if any fetched channel
                                // is binocular.
                                for (int ch : channelsCanNotConnected) {
                                    if (mDevice.getOptions().isChannelBinocularDeviceV2(ch)) {
                                        // 如果是双目设备，检测下通话权限
                                        checkShowBinocularDeviceCallPermissionTips();
                                        break;
                                    }
                                }

                                handlePtzView();

                                // Channels with V2 PTZ and digital zoom are marked to show PTZ,
                                // except disabled channels of a battery-customised gateway.
                                if(options.isChannelSupportPtzV2(mChannel)
                                        && isSupportDigitalZoom(mDevice)) {
                                    if (isGatewayBatteryCustomAndDisable()) {
                                        mWrapper.getDisplay().getCache().setPtzShouldShow(false, mChannel);
                                    } else {
                                        mWrapper.getDisplay().getCache().setPtzShouldShow(true, mChannel);
                                    }
                                }
                                updateDigitalZoom();

                                handleBinocularDeviceView();
                            });
                        }
                    }).commit();
        } else {
            // Only one reconnect listener exists at a time; later requests while offline are
            // dropped.
            if (mChannelV2Callback != null) {
                return;
            }
            // 可能接下来会通过断连重连重新获取通道
            mChannelV2Callback = new DeviceEventCallback() {
                // Guards against running the retry twice when several status-6 events arrive
                // before the delayed run.
                private volatile boolean mConnected;
                @Override
                public int onRegisterParamGet() {
                    return 1;
                }

                @Override
                public void onConnectChanged(MonitorDevice device, int connectType, int cnnMode) {
                    super.onConnectChanged(device, connectType, cnnMode);

                    if (connectType == 6) {
                        if (mHandler != null) {
                            // Waits 30 ms after a status-6 event, then retries with the same
                            // channel list.
                            mHandler.postDelayed(() -> {
                                if (mConnected) {
                                    return;
                                }
                                mConnected = true;
                                doGetChannelDeviceOption(channelsCanNotConnected);
                            }, 30);
                        }
                    }
                }
            };
            mDevice.registerEventCallback(mChannelV2Callback);
        }
    }

    @Override
    public void getCurrentChannelIrCutMode(int channel) {
        // Single-channel devices are skipped.
        if (mDevice.getChannelCount() == 1) {
            return;
        }

        if (JAODMManager.mJAODMManager.getJaPreviewPlayback().isForceLightCtrl()) {
            handleLightCtrlView(mChannel);
        }

        // Cached IR-cut modes are cleared before the new fetch.
        mDevice.getOptions().clearIRCutModes();
        GetOptionSession session = mDevice.getOptions().newGetSession();
        session.usePassword().closeAfterFinish().appendModeSettingWithIRCutMode().appendChannelManager(channel)
                .addListener((device, resultCode, successParamsNum, errorParamsNum) -> {
                    if (getView() == null || mHandler == null){
                        return;
                    }

                    mHandler.post(() -> {
                        if (resultCode == 0 && getView() != null) {
                            handleLightCtrlView(mChannel);
                            if (mWrapper.isAlarmLightDevice() && mDevice.getOptions().isChannelSupportAlarmLight(mChannel)) {
                                handleActiveDefence();
                            }
                        }
                    });
                });

        // Channels without alarm-light support lose the active defence control at once instead of
        // waiting for the reply.
        if (mWrapper.isAlarmLightDevice()) {
            if (mDevice.getOptions().isChannelSupportAlarmLight(mChannel)) {
                session.appendV2Alarm();
            } else {
                getView().unbindActiveDefenceFunction();
            }
        }
        session.commit();
    }

    @Override
    public void toggleWhiteLight(boolean forceUpdateUi) {
        // Single-channel white light is toggled through the device; multi-channel alarm-light
        // devices use the local isWhiteLightOpen flag and target the current channel.
        if (supportWhiteLight(mDevice.getOptions())){
            // A PWM light that is already on is only reflected unless forceUpdateUi is set.
            if (!forceUpdateUi && supportLightPwm(mDevice.getOptions()) && mDevice.getOptions().getLightEnableV2()) {
                getView().bindWitheLight(true);
                return;
            }
            if (mHandler != null){
                // The periodic check is cancelled during the command and re-armed after the reply.
                mHandler.removeMessages(MSG_CHECK_WHITE_LIGHT);
            }
            boolean open = !mDevice.getOptions().getLightEnableV2();
            // Passes 600 when switching on and 0 when switching off.
            int time = open ? 600 : 0;
            mDevice.getOptions().newSetSession().usePassword().closeAfterFinish().skipMatchExistsGettingField().enableCombine(true)
                    .appendLightManCtrl(open, time).addListener((device, resultCode, successParamsNum, errorParamsNum) -> {
                if (getView() == null || mHandler == null){
                    return;
                }

                mHandler.post(() -> {
                    if (getView() == null){
                        return;
                    }

                    // On failure the view shows the opposite of the requested state, i.e. the
                    // state before the toggle.
                    if (resultCode == 0) {
                        getView().bindWitheLight(open);
                    } else {
                        getView().bindWitheLight(!open);
                    }

                    mHandler.sendEmptyMessageDelayed(MSG_CHECK_WHITE_LIGHT,SPAN_CHECK_WHITE_LIGHT);
                });
            }).commit();
        } else if (mWrapper.getChannelCount() > 1 && mWrapper.isAlarmLightDevice()) {
            boolean open = !isWhiteLightOpen;
            int time = open ? 600 : 0;
            SetOptionSession session = mDevice.getOptions().newSetSession().usePassword().closeAfterFinish()
                    .skipMatchExistsGettingField().enableCombine(true)
                    .appendLightManCtrl(open, time).addListener((device, resultCode, successParamsNum, errorParamsNum) -> {
                        if (getView() == null || mHandler == null){
                            return;
                        }

                        mHandler.post(() -> {
                            if (getView() == null){
                                return;
                            }

                            if (resultCode == 0) {
                                getView().bindWitheLight(open);
                                isWhiteLightOpen = open;
                            } else {
                                getView().bindWitheLight(!open);
                                isWhiteLightOpen = !open;
                            }
                        });
                    });

            session.enableChannelSetting(mChannel);
            session.commit();
        }
    }

    @Override
    public void setPwmLightBrightness(int brightness) {
        // Only single-channel devices with white light and PWM control; the view shows the light
        // state read after the set.
        if (supportWhiteLight(mDevice.getOptions()) && supportLightPwm(mDevice.getOptions())) {
            if (mHandler != null){
                mHandler.removeMessages(MSG_CHECK_WHITE_LIGHT);
            }
            mDevice.getOptions().newSetSession().usePassword().closeAfterFinish().skipMatchExistsGettingField()
                    .enableCombine(true)
                    .setPwmBrightness(brightness).addListener((device, resultCode, successParamsNum, errorParamsNum) -> {
                if (getView() == null || mHandler == null){
                    return;
                }

                mHandler.post(() -> {
                    if (getView() == null){
                        return;
                    }

                    getView().bindWitheLight(mDevice.getOptions().getLightEnableV2());
                    mHandler.sendEmptyMessageDelayed(MSG_CHECK_WHITE_LIGHT,SPAN_CHECK_WHITE_LIGHT);
                });
            }).commit();
        }
    }

    @Override
    public void setEnable(boolean enable, boolean isFull) {
        mEnable = enable;

        // Decided once from the current options, before any refresh runs.
        final boolean refreshLight = supportWhiteLight(mDevice.getOptions());

        if (refreshLight) {
            if (enable) {
                // A full enable refreshes the light now; a partial enable only schedules a check
                // when none is pending; disabling cancels it.
                if (isFull) {
                    // 刷新状态
                    refreshWitheLight();
                } else if (mHandler != null && !mHandler.hasMessages(MSG_CHECK_WHITE_LIGHT)){
                    mHandler.sendEmptyMessageDelayed(MSG_CHECK_WHITE_LIGHT,8993);
                }
            } else {
                if (mHandler != null){
                    mHandler.removeMessages(MSG_CHECK_WHITE_LIGHT);
                }
            }
        }

        // Disabling also stops any running wifi setup loop.
        if (!enable) {
            mSettingWifi = false;
        } else if (isFull){
            // 只有全量的时候刷新才多加判断
            if (mDevice.getOptions() != null && getView() != null
                    && "force_format".equals(mDevice.getOptions().getTFCardStatus())
            ) {
                getView().showTFCardForceFormatTips(true, false, false);
            }

            // Multi-channel alarm-light devices show the white light off until the status reply
            // arrives.
            if (mWrapper.isAlarmLightDevice() && mChannel != -1) {
                if (mWrapper.getChannelCount() > 1 ) {
                    isWhiteLightOpen = false;
                    getView().bindWitheLight( isWhiteLightOpen);
                }

                checkAlarmLightStatus();
            }

            if (mWrapper.isAlarmLightDevice() && mChannel != -1) {
                checkAlarmLightStatus();
            }
        }

        if (enable) {
            // Split mode 8 is turned back into 7 when the screen is enabled.
            if (mRenderPipe != null && mRenderPipe.getSplitMode() == 8) {
                mRenderPipe.setSplit(7);
            }
        }

        if (enable) {
            if (mRenderPipe != null && mRenderPipe.getSplitMode() == 8) {
                mRenderPipe.setSplit(7);
            }
        }
    }

    private void checkAlarmLightStatus() {
        // Fetches V2 status and refreshes the alarm-light tips on the main thread on success.
        mDevice.getOptions().newGetSession().usePassword().closeAfterFinish()
                .appendV2Status().addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int resultCode,
                                          int successParamsNum, int errorParamsNum) {
                if (mDeviceEventCallback != null) {
                    mDevice.unregisterEventCallback(mDeviceEventCallback);
                    mDeviceEventCallback = null;
                }
                if (resultCode != 0) {
                    return;
                }

                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) {
                                return;
                            }
                            updateAlarmLightView();
                        }
                    });
                }
            }
        }).commit();
    }


    private final static int MSG_CHECK_WHITE_LIGHT = 8993;
    /**
     * 5 minutes, 300000 ms, between white-light checks.
     */
    private static final int SPAN_CHECK_WHITE_LIGHT = 5 * 60 * 1000;

    @Override
    public void refreshWitheLight() {
        // The next check is re-armed after the reply, even when the fetch failed.
        if (supportWhiteLight(mDevice.getOptions())) {
            if (mHandler != null)
                mHandler.removeMessages(MSG_CHECK_WHITE_LIGHT);
            GetOptionSession session = mDevice.getOptions().newGetSession().usePassword().closeAfterFinish().addListener((device, result, tran, data) -> {
                if (getView() == null) {
                    return;
                }
                if (mHandler != null)
                    mHandler.post(() -> {
                        if (getView() == null)
                            return;
                        if (result == 0) {
                            updateWitheLight();
                        }
                        mHandler.sendEmptyMessageDelayed(MSG_CHECK_WHITE_LIGHT, SPAN_CHECK_WHITE_LIGHT);
                    });
            }).appendV2Status();
            // PWM-capable lights also fetch the light-control section in the same session.
            if (supportLightPwm(mDevice.getOptions()))
                session.appendV2LightCtl();
            session.commit();
        }
    }

    @Override
    public void refreshDetectionAlarm() {
        // Only single-channel devices; shared devices need permission bit 8.
        if (mWrapper.getChannelCount() > 1)
            return;
        Options options = mDevice.getOptions();
        if (mWrapper.isFromShare() && !mWrapper.getShare().isAllow(8)) {
            return;
        }
        if (mWrapper.getChannelCount() == 1) {
            // Same rule as updateMoreSetting: V2 alarm state, V1 motion fallback, and push must
            // also be enabled.
            Boolean isEnable = options.getAlarmEnableV2();
            if (isEnable == null) {
                isEnable = options.isMotionEnabled(false);
            }
            if (isEnable != null && isEnable) {
                isEnable = Opt.ofNullable(options.isPushEnabled(false)).orElse(false);
            }
            if (isEnable != null) {
                getView().bindMotionAlarm(isEnable);
            }
        }
        if (mWrapper.isLensSupportLinkageDevice()) {
            Boolean enabled = options.isLinkageEnable(true);
            if (enabled != null) {
                getView().supportTrack();
            }
        } else {
            // Here battery devices never get tracking, unlike in updateMoreSetting.
            Boolean isEnableTrack = options.isMotionTrackEnabled(true);
            if (isEnableTrack != null) {
                if (!mWrapper.isBatteryDev())
                    getView().supportTrack();
            }
        }
    }

    @Override
    public List<MultiItemData> getDefinitionWindowData() {
        // SD carries value 1 and HD value 0, matching the stream codes used by changeStream.
        List<MultiItemData> dataList = new ArrayList<>();
        MultiItemData dataSD = new MultiItemData();
        dataSD.setValue(1);
        dataSD.setTitle(getContext().getString(SrcStringManager.SRC_SD));
        dataList.add(dataSD);
        MultiItemData dataHD = new MultiItemData();
        dataHD.setValue(0);
        dataHD.setTitle(getContext().getString(SrcStringManager.SRC_Preview_UHD));
        dataList.add(dataHD);
        return dataList;
    }

    @Override
    public boolean isKeepHDStyle() {
        // Differs from shouldSetLastDefinition only by also excluding battery devices.
        if (mWrapper.getChannelCount() > 1 || !isSupportCloud() || mWrapper.getLTE().isSupport() || mWrapper.isBatteryDev() || mWrapper.isBinocularDevice()) {
            return false;
        }
        return mWrapper.getCloud().hasBought(mChannel);
    }

    @Override
    public boolean shouldSetLastDefinition() {
        // True only for single-channel, cloud-capable, non-LTE, non-binocular devices with cloud
        // bought for the channel.
        if (mWrapper.getChannelCount() > 1 || !isSupportCloud() || mWrapper.getLTE().isSupport() || mWrapper.isBinocularDevice()) {
            return false;
        }
        return mWrapper.getCloud().hasBought(mChannel);
    }

    @Override
    public boolean supportDefinitionMemory() {
        // Never inside China; otherwise requires the user preference, one channel and a
        // non-battery device.
        if(getContext() == null || CountryUtil.isInChina(getContext())){
            return false;
        }
        //开启偏好设置 且 单通道以及是非电池设备
        return HabitCache.enableDefinitionMemory()
                &&mWrapper.getChannelCount() == 1 && !mWrapper.isBatteryDev();
    }

    private void updateCruiseMode() {
        if (mWrapper.getChannelCount() == 1) {
            JALog.i("DEVICE_PREVIEW", "单品设备更新云台巡航模式");
            // Channel 0's cruise mode is read; the PTZ's own mode is replaced only when empty or
            // "none".
            String cruiseMode = mDevice.getOptions(0).getPTZCruiseMode(false);
            if (!TextUtils.isEmpty(cruiseMode)) {
                JALog.i("DEVICE_PREVIEW", "updateCruiseStatus" + cruiseMode);
            }
            MonitorCamera body = mDevice.getCamera(0);
            if (cruiseMode != null && body != null && body.getPTZ() != null) {
                if (!"none".equals(cruiseMode)) {
                    String mode = body.getPTZ().getPTZCruiseMode();
                    if (TextUtils.isEmpty(mode) || "none".equals(mode)) {
                        JALog.i("DEVICE_PREVIEW", "setPTZCruiseMode" + cruiseMode);
                        body.getPTZ().setPTZCruiseMode(cruiseMode);
                    }
                }
                // The cruise status is updated even when the device reports "none".
                body.getPTZ().updateCruiseStatus(cruiseMode);
                getView().updatePtzCruiseStatus(body.getPTZ().isCruising());
            }
        }
    }

    private void updateTimezone(MonitorDevice lastResult) {
        JALog.i("DEVICE_PREVIEW", "updateTimezone");
        // A timezone of 0 is not written to the cache.
        if (lastResult.getChannelCount() == 1 || mWrapper.isMultiOnSingle()) {
            Integer timeZone = lastResult.getOptions().getTimezone(false);
            if (timeZone != null) {
                if (timeZone != 0) {
                    JALog.i("DEVICE_PREVIEW", "updateTimezone" + timeZone);
                    mWrapper.getDisplay().getCache().setTimezone(timeZone);
                }
            }
        }
    }

    /**
     * Maps the device OSD date format to 1 (MMDDYYYY), 2 (DDMMYYYY) or 0 for anything else.
     */
    private int getOSDFormat() {
        Options options = mDevice.getOptions();
        // Options not yet fetched count as format 0.
        if (!options.isGot()) {
            return 0;
        }
        String osdFormat = options.getOSDFormat(false);
        if (TextUtils.isEmpty(osdFormat)) {
            return 0;
        }
        if (osdFormat.equals("MMDDYYYY")) {
            return 1;
        } else if (osdFormat.equals("DDMMYYYY")) {
            return 2;
        }
        return 0;
    }

    protected void syncTime(MonitorDevice device) {
        if (device != null && !mSyncTime) {
            // Unix time in seconds, cast to int.
            int currentTimeStamp = (int) (System.currentTimeMillis() / 1000);
            // Set before the commit so a second call cannot send another sync.
            mSyncTime = true;
            device.getOptions().newSetSession().synchronisedTime(currentTimeStamp).closeAfterFinish().usePassword().commit();
        }
    }

    @Override
    public void configPTZOrientation() {
        if (mWrapper.isSingleDev() || mWrapper.isBatteryDev() || mWrapper.isStandaloneDevMaybe()) {
            int orientation = mWrapper.getDevice().getOptions().getPTZCapability();
            // Capability 2 configures horizontal PTZ, 1 vertical; 3 and other values leave the
            // view as it is.
            switch (orientation) {
                case 3:
                    break;
                case 2:
                    getView().configHorizontalPTZ();
                    break;
                case 1:
                    getView().configVerticalPTZ();
                    break;
            }
        }
    }

    @Override
    public boolean isSupportCloud() {
        // Groups, devices without cloud support and shared devices never show cloud features.
        if (mWrapper.isGroup() || !mWrapper.getCloud().isSupport())
            return false;
        if (mWrapper.isFromShare())
            return false;
        return true;
    }

    @Override
    public boolean isShareDevice() {
        return getRealWrapper(mChannel).isFromShare();
    }

    @Override
    public boolean hasVideoCallPermission() {
        if (isShareDevice()) {
            // Shared devices need permission bit 32 for video calls.
            return getRealWrapper(mChannel).getShare().isAllow(32);
        } else {
            return true;
        }
    }

    @Override
    public boolean isMonopolyDevice() {
        return getRealWrapper(mChannel).isMonopolyDevice();
    }

    @Override
    public boolean isSupportAF() {
        // These device kinds never offer autofocus.
        if (mWrapper.isLvDevice() ||
                mWrapper.isBatteryDev() ||
                isSupportDigitalZoom(mDevice) ||
                mWrapper.isDualCameraDevice() ||
                mWrapper.isCloseupDevice()) {
            return false;
        } else {
            boolean isAFSuccess = false;
            // The V2 channel flag is tried first, then the PTZ focus-zoom flag.
            if (mDevice.getOptions().isChannelSupportAfV2(mChannel) != null) {
                isAFSuccess = mDevice.getOptions().isChannelSupportAfV2(mChannel);
            }
            if (!isAFSuccess && mPTZ != null) {
                isAFSuccess = (mPTZ.isFocusZoomShow());
            }
            return isAFSuccess;
        }
    }

    @Override
    public String getUID() {
        return getRealWrapper(mChannel).getUID();
    }

    /**
     * For a group, returns the wrapper of the device that owns the given channel;
     * otherwise returns this presenter's wrapper.
     */
    private DeviceWrapper getRealWrapper(int channel) {
        DeviceWrapper deviceWrapper = null;
        if (mWrapper.isGroup()) {
            // The camera's parent device carries its wrapper as extra data.
            deviceWrapper = (DeviceWrapper) mDevice.getCamera(channel).getParentDevice().getExtra();
        } else {
            deviceWrapper = mWrapper;
        }
        return deviceWrapper;

    }

    private boolean isCacheAfter121() {
        // Single-channel devices always return false; for example "1.3.0" qualifies because
        // "1.2.1" sorts before it.
        if (mWrapper.getChannelCount() > 1) {
            if (mOptionSessionCacheVersion != null && "1.2.1".compareTo(mOptionSessionCacheVersion) <= 0) {
                return true;
            }
        }
        return false;
    }

    private void saveVersionCache(String version) {
        // Empty versions and unchanged values are ignored.
        if (!TextUtils.isEmpty(version) && !TextUtils.equals(version, mOptionSessionCacheVersion)) {
            mWrapper.getDisplay().getCache().setOptionSessionVersion(version);
            mOptionSessionCacheVersion = version;
        }
    }

    private void handleLightCtrlView(int channel) {
        JALog.i("DEVICE_PREVIEW", "handleLightCtrlView" + channel);
        // Light mode 0 means the light cannot be controlled for that channel.
        if (mWrapper.getLightHelper().getLightMode(channel) != 0) {
            JALog.i("DEVICE_PREVIEW", "handleLightCtrlView bindLightFunction");
            getView().bindLightFunction();
        } else {
            JALog.i("DEVICE_PREVIEW", "handleLightCtrlView unbindLightFunction");
            getView().unbindLightFunction();
        }
    }

    private void handleActiveDefence() {
        Boolean isSoundAlarmOpen = mDevice.getOptions().isMotionRingV2Enabled(false);         //声音告警
        Boolean isWhiteAlarmOpen = mDevice.getOptions().isWhiteAlarmLightV2Enable(false);    //白光告警
        Boolean isRedBlueLightAlarmOpen = mDevice.getOptions().isAlarmRedBlueLightEnable(false);//红蓝灯告警
        // Any unknown flag leaves the control unchanged.
        if (isSoundAlarmOpen == null || isWhiteAlarmOpen == null || isRedBlueLightAlarmOpen == null) {
            return;
        }
        boolean isActiveDefenceOpen = isSoundAlarmOpen || isWhiteAlarmOpen || isRedBlueLightAlarmOpen;
        getView().bindActiveDefenceFunction(isActiveDefenceOpen);
    }

    private void handlePtzView() {
        JALog.i("DEVICE_PREVIEW", "handlePtzView");
        MonitorDevice monitorDevice = mWrapper.getDevice();
        Options options = monitorDevice.getOptions();
        // Same PTZ, cruise and adjustment rules as the multi-channel branch of
        // configFunctionWhenChannelChanged; the result is cached as PTZ support.
        boolean isSupportPtz = options.isChannelSupportPtzV2(mChannel);
        if (isGatewayBatteryCustomAndDisable()) {
            isSupportPtz = false;
        }
        Boolean isCruiseTask = options.isSupportPtzCruise();
        if (isSupportPtz) {
            if (isCanShowPTZWithODMConfig()) {
                JALog.i("DEVICE_PREVIEW", "bindPTZFunction true true");
                getView().bindPTZFunction(true, true, mPTZ != null && mPTZ.isFocusZoomShow());
            }
            if (isGatewayBatteryCustomAndChannelBattery()) {
                getView().unbindCruiseFunction();
                getView().unBindPTZAdjust();
            } else {
                if (!mWrapper.isBatteryDev()) {
                    JALog.i("DEVICE_PREVIEW", "not battery Dev bindCruiseFunction");
                    getView().bindCruiseFunction();
                } else {
                    if (isCruiseTask != null && isCruiseTask) {
                        JALog.i("DEVICE_PREVIEW", "battery Dev bindCruiseFunction");
                        getView().bindCruiseFunction();
                    }
                }
                if (mWrapper.isBatteryDev()) {
                    boolean supportPreset = options.isSupportPtzPreset() != null && options.isSupportPtzPreset();
                    boolean supportQuickMove = options.isSupportPtzMt() != null && options.isSupportPtzMt();
                    boolean supportCruise = options.isSupportPtzCruise() != null && options.isSupportPtzCruise();
                    if (supportPreset || supportQuickMove || supportCruise) {
                        getView().bindPTZAdjust();
                    }
                } else {
                    getView().bindPTZAdjust();
                }
            }
        } else {
            JALog.i("DEVICE_PREVIEW", "not support ptz and unbindPTZFunction");
            getView().unbindPTZFunction();
            if (!mWrapper.isBatteryDev()) {
                getView().unbindCruiseFunction();
            } else {
                if (isCruiseTask != null && isCruiseTask) {
                    getView().unbindCruiseFunction();
                }
            }
            getView().unBindPTZAdjust();
        }
        mWrapper.getDisplay().getCache().setSupportPTZ(isSupportPtz);
    }

    private void handleBinocularDeviceView() {
        boolean binocularDevice = mDevice.getOptions().isChannelBinocularDeviceV2(mChannel);
        if (binocularDevice) {
            getView().bindBinocularDeviceView();
        } else {
            getView().unBindBinocularDeviceView();
        }
    }

    private void updateWitheLight() {
        JALog.i("DEVICE_PREVIEW", "updateWitheLight");
        if (getView() == null) {
            return;
        }
        DeviceWrapper wrapper = mWrapper;
        Options options = wrapper.getDevice().getOptions();
        if (supportWhiteLight(options)) {
            // A known light state is shown and the 5-minute check is armed.
            Boolean isEnable = options.getLightEnableV2();
            if (isEnable != null) {
                JALog.i("DEVICE_PREVIEW", "bindWitheLight:" + isEnable);
                getView().bindWitheLight(isEnable);
                JALog.i("DEVICE_PREVIEW", "开启白光灯监测");
                mHandler.sendEmptyMessageDelayed(MSG_CHECK_WHITE_LIGHT, SPAN_CHECK_WHITE_LIGHT);
            }
        }
    }

    private void checkWhiteLightStatus() {
        JALog.i("DEVICE_PREVIEW", "checkWhiteLightStatus");
        if (supportWhiteLight(mDevice.getOptions())) {
            JALog.i("DEVICE_PREVIEW", "supportWhiteLight is true");
            if (mHandler != null) {
                mHandler.removeMessages(MSG_CHECK_WHITE_LIGHT);
            }
            // Five-second timeout; this check does not re-arm itself, updateWitheLight does when
            // the state is known.
            GetOptionSession session = mDevice.getOptions().newGetSession().usePassword().closeAfterFinish().addListener((device, result, tran, data) -> {
                if (getView() == null) {
                    return;
                }
                if (mHandler != null)
                    mHandler.post(() -> {
                        if (getView() == null)
                            return;
                        if (result == 0) {
                            JALog.i("DEVICE_PREVIEW", "updateWitheLight");
                            updateWitheLight();
                        }
                    });
            }).setTimeout(5000).appendV2Status();
            if (supportLightPwm(mDevice.getOptions()))
                session.appendV2LightCtl();
            session.commit();
        }
    }

    private boolean supportWhiteLight(Options option) {
        // Needs one channel, a known light state and light control value 1.
        return mWrapper != null && mWrapper.getChannelCount() == 1 && option.getLightEnableV2() != null
                && option.getLightControl() != null
                && option.getLightControl() == 1;
    }

    private boolean supportLightPwm(Options option) {
        return mWrapper != null && mWrapper.getChannelCount() == 1
                && option.getSupportLightPwmCtrl() != null && option.getSupportLightPwmCtrl();
    }

    @Override
    public boolean isLightEnabled() {
        Options options = mDevice.getOptions();
        return supportWhiteLight(options) ? options.getLightEnableV2() : false;
    }

    @Override
    public int getPwmLightBrightness() {
        Options options = mDevice.getOptions();
        // Returns -1 when PWM is unsupported and 0 when the brightness is unknown.
        return supportLightPwm(options)
                ? (options.getPwmBrightness() != null ? options.getPwmBrightness() : 0) : -1;
    }

    @Override
    public void setZoomValue(float port) {
        JALog.d("DigitalZoom", () -> "setZoomValue: port " + port);
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        MonitorCamera cameraBody = mDevice.getCamera(mChannel);
        MonitorDevice device = wrapper.getDevice();
        // Groups map the selected camera to its index inside the owning device.
        int channel = device.indexOf(cameraBody);
        PTZ ptz = device.getCamera(channel).getPTZ();
        if (ptz != null) {
            // The device path is used only when the V2 digital zoom flag is true.
            boolean isDevOption = device.getOptions().isSupportDigitalZoomV2(channel) != null && device.getOptions().isSupportDigitalZoomV2(channel);
            ptz.setZoomValue(port, isDevOption);
            wrapper.getDisplay().getCache().setDigitalZoomShowValue(port, channel);
        }
    }

    @Override
    public float getZoomValue() {
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        MonitorCamera cameraBody = mDevice.getCamera(mChannel);
        MonitorDevice device = wrapper.getDevice();
        int channel = device.indexOf(cameraBody);
        PTZ ptz = device.getCamera(channel).getPTZ();
        if (ptz != null) {
            return ptz.getZoomValue();
        }
        return 0f;
    }

    @Override
    public boolean setWifiWhitApHost(APHotShotInfo apHotShotInfo) {
        boolean isSuccess = false;
        // Only single, non-group devices in network mode "Auto" can be moved to wifi here.
        if (mWrapper.getChannelCount() == 1 && !mWrapper.isGroup()) {
            String type = mDevice.getOptions().getNetworkModeV2(false);
            if ("Auto".equals(type)) {
                // SSID and password are Base64 encoded; the third argument is empty.
                int code = mDevice.getOptions().newSetSession().usePassword().closeAfterFinish().addListener(((device, resultCode, tran, data) -> {
                    if (getView() == null) {
                        return;
                    }
                    if (resultCode == 0) {
                        // After success the device is disconnected; temporary devices make the
                        // view exit, others start the result loop.
                        if (mSettingWifi) {
                            mWrapper.getDevice().disconnect();
                            if (mWrapper.isTemporaryDev()) {
                                mSettingWifi = false;
                                if (mHandler != null) {
                                    mHandler.post(() -> {
                                        if (getView() == null)
                                            return;
                                        getView().requestExitWhenSetWifi();
                                    });
                                }
                            } else {
                                loopCheckWifiSetResult(0);
                            }
                        }
                    } else {
                        mSettingWifi = false;
                        if (mHandler != null) {
                            mHandler.post(() -> {
                                if (getView() == null)
                                    return;
                                getView().wifiSetResult(false);
                            });
                        }
                    }
                })).modifyWifi(Base64Utils.encodeBase64(apHotShotInfo.getSsid()), Base64Utils.encodeBase64(apHotShotInfo.getPwd()), "").commit();
                // True when the commit call returned 0; only then does the setup flag start the
                // loop logic.
                isSuccess = code == 0;
                if (isSuccess)
                    mSettingWifi = true;
            }
        }
        return isSuccess;
    }

    @Override
    public void cancelSetWifi() {
        mSettingWifi = false;
    }

    @Override
    public Intent getWifiSetIntent() {
        Intent intent = new Intent(getContext(), X35DeviceWifiInfoActivity.class);
        intent.putExtra("uid_key", mWrapper.getUID()).putExtra("channel", mChannel);
        return intent;
    }


    @Override
    public void realPlaying(int channel) {
        // Always posted, even when there are no access points to show.
        LiveDataBus.getInstance().with("surface_help_real_playing", Boolean.class).postValue(true);

        // 回显附近热点
        if (mAPList == null || mAPList.isEmpty()) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        // A device that already has an SSID no longer needs the reminder, so the list is dropped.
        String curSSID = mDevice.getOptions().getWirelessSSID();
        if (!TextUtils.isEmpty(curSSID)) {
            mAPList.clear();
            mAPList = null;
            return;
        }

        mHandler.post(() -> {
            if (getView() == null) {
                return;
            }
            ArrayList<APHotShotInfo> targetList = new ArrayList<>(mAPList);
            getView().showNearAps(targetList);
            mAPList.clear();
            mAPList = null;
            // The temporary reminder key is cleared once the list has been shown.
            new SettingSharePreferencesManager(getContext(), "setting").clearTempKey("AUTO_MODE_WIFI#" + mWrapper.getUID());
        });
    }

    @Override
    public void onPause() {
        mEnable = false;
    }

    @Override
    public void onResume() {
        mEnable = true;

        // Only multi-channel alarm-light devices with a selected channel re-check the light state
        // on resume.
        if(!mWrapper.isAlarmLightDevice() || mWrapper.getChannelCount() <= 1 || mChannel == -1){
            return;
        }

        isWhiteLightOpen = false;
        getView().bindWitheLight(isWhiteLightOpen);
        checkChannelAlarmLightStatus();
    }

    @Override
    public Bundle handleCloudService() {
        // Returns null when the cloud is unsupported or when the action was handled directly;
        // otherwise the bundle carries "from" 22 or 24.
        if (!isSupportCloud()) {
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());

        LTEAPI ltepi = mWrapper.getLTE();
        if (ltepi.isSupport()) {
            if (HabitCache.getIOT4G() == 1) {
                String buyUrl = ltepi.getRechargeUrl();
                // The recharge URL is dropped when cloud purchase is allowed for this LTE device.
                if (LteDevCloudHelper.getInstance().isAllowBuyCloud(mWrapper) && !TextUtils.isEmpty(buyUrl)) {
                    buyUrl = null;
                }

                String textUrl = ltepi.getOfficialAccountRechargeUrl();

                // A mini program wins, then a browser URL when no official-account URL exists;
                // otherwise from 22 with the official-account URL if present.
                if (ltepi.getRechargeMiniProgram() != null) {
                    getView().openMiniProgram(ltepi, bundle);
                    return null;
                } else {
                    if (TextUtils.isEmpty(textUrl) && !TextUtils.isEmpty(buyUrl)) {
                        Uri url = Uri.parse(buyUrl);
                        getView().startBrowserWithIntent(url, ltepi.useEmbeddedBrowser2Recharge());
                        return null;
                    } else {
                        bundle.putInt("from", 22);

                        if (!TextUtils.isEmpty(textUrl)) {
                            bundle.putString("recharge_url", textUrl);
                        }
                    }
                }
            } else {
                bundle.putInt("from", 24);
                bundle.putString("uid_key", mWrapper.getUID());
                bundle.putInt("channel", mWrapper.getCloud().findFirstBoughtChannel());
            }
        } else {
            bundle.putInt("from", 24);
            bundle.putString("uid_key", mWrapper.getUID());
            bundle.putInt("channel", mWrapper.getCloud().findFirstBoughtChannel());
        }

        return bundle;
    }

    @Override
    public void handleCloudServiceClick() {
        // Bought channels open the service page; others go to the cloud store.
        if (mWrapper.getCloud().hasBought(mChannel)) {
            RouterUtil.build("/ModuleMain/CloudServiceActivityV2")
                    .withString("uid_key", mWrapper.getUID())
                    .withInt("channel", mChannel)
                    .navigation();
        } else {
            gotoCloudStore();
        }
    }

    private void gotoCloudStore() {
        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                .withInt("from", 14)
                .withString("uid_key", mWrapper.getUID())
                .withInt("channel", mChannel)
                .withString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_LIVE_PREVIEW_ALWAY_HIGH_QUALITY.referTag)
                .navigation();
    }

    /**
     * 循环检测wifi配网的结果
     */
    private void loopCheckWifiSetResult(final int count) {
        // Checks run every 10 s for counts 0 to 6, seven checks in all, so failure is reported
        // about 70 s after the first call.
        if (mWrapper.getChannelCount() != 1 || mWrapper.isGroup()) {
            return;
        }
        if (mHandler == null) {
            return;
        }
        mHandler.postDelayed(() -> {
            if (!mSettingWifi || getView() == null) {
                return;
            }
            // Losing the phone's network ends the setup as failed.
            if (!NetworkUtil.isNetworkConnected(getContext())) {
                mSettingWifi = false;
                getView().wifiSetResult(false);
                return;
            }

            mDevice.getOptions()
                    .newGetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .addListener((device, result, param, handle) -> {
                        if (!mSettingWifi) {
                            return;
                        }
                        if (result == 0) {
                            String netWork = mDevice.getOptions().getCurNetworkV2();
                            String ssid = mDevice.getOptions().getWirelessSSID();
                            // Success needs a non-empty SSID and current network "Wifi".
                            if (!TextUtils.isEmpty(ssid) && "Wifi".equals(netWork)) {
                                mSettingWifi = false;
                                if (mHandler != null) {
                                    mHandler.post(() -> {
                                        if (getView() == null) {
                                            return;
                                        }
                                        getView().wifiSetResult(true);
                                    });
                                }
                                return;
                            }
                        } else {
                            if (getView() != null && !NetworkUtil.isNetworkConnected(getContext())) {
                                mSettingWifi = false;
                                if (mHandler != null) {
                                    mHandler.post(() -> {
                                        if (getView() == null) {
                                            return;
                                        }
                                        getView().wifiSetResult(false);
                                    });
                                }
                            }
                        }

                        if (!mSettingWifi) {
                            return;
                        }
                        // Counts below 6 schedule the next check; at 6 the setup is reported as
                        // failed.
                        if (count < 6) {
                            loopCheckWifiSetResult(count + 1);
                        } else {
                            mSettingWifi = false;
                            if (mHandler != null) {
                                mHandler.post(() -> {
                                    if (getView() == null) {
                                        return;
                                    }
                                    getView().wifiSetResult(false);
                                });
                            }
                        }
                    })
                    .appendWirelessStationWithoutAps()
                    .appendV2Status()
                    .autoConnect(true)
                    .commit();
        }, 10 * 1000);
    }

    private void handleNetworkType() {
        JALog.i("DEVICE_PREVIEW", "handleNetworkType");
        if (mWrapper.getChannelCount() != 1 || mWrapper.isGroup() || getView() == null) {
            JALog.i("DEVICE_PREVIEW", "not handleNetworkType");
            return;
        }
        SettingSharePreferencesManager shared = new SettingSharePreferencesManager(getContext(), "setting");
        // The temporary key marks a pending wifi reminder for this device; it is cleared when
        // multi-net is unsupported or the mode is empty.
        if (!shared.containTempKey("AUTO_MODE_WIFI#" + mWrapper.getUID())) {
            return;
        }
        Boolean support = mDevice.getOptions().supportMultiNet();
        if (support == null || !support) {
            shared.clearTempKey("AUTO_MODE_WIFI#" + mWrapper.getUID());
            return;
        }
        String modeV2 = mDevice.getOptions().getNetworkModeV2(false);
        if (TextUtils.isEmpty(modeV2)) {
            shared.clearTempKey("AUTO_MODE_WIFI#" + mWrapper.getUID());
            return;
        }
        if ("Auto".equals(modeV2)) {
            // In "Auto" mode, a device with no SSID gets a second fetch including the access point
            // list, then the reminder.
            mDevice.getOptions().newGetSession().usePassword().closeAfterFinish().addListener((device, result, param, handle) -> {
                if (getView() == null) {
                    return;
                }
                if (result == 0) {
                    String ssid = mDevice.getOptions().getWirelessSSID();
                    if (TextUtils.isEmpty(ssid)) {
                        device.getOptions().newGetSession().usePassword().closeAfterFinish()
                                .addListener((device1, result1, param1, handle1) -> {
                                    if (getView() == null) {
                                        return;
                                    }
                                    if (result1 == 0) {
                                        remindShouldSetWifi();
                                    }
                                }).appendWirelessStation().commit();
                    }
                }
            }).appendWirelessStationWithoutAps().commit();
        }
    }

    private void remindShouldSetWifi() {
        String apsCls = mDevice.getOptions().getWirelessAPs();
        if (apsCls == null) {
            return;
        }
        List<RemoteInfo.APsClass> ssidList = JsonUtils.fromJsonToList(apsCls, RemoteInfo.APsClass.class);
        if (ssidList == null || ssidList.isEmpty()) {
            return;
        }

        List<APHotShotInfo> shotInfoList = new ArrayList<>();
        for (RemoteInfo.APsClass aps : ssidList) {
            String ssid = aps.getSsid();
            // Entries without an SSID are skipped; SSIDs arrive Base64 encoded.
            if (TextUtils.isEmpty(ssid)) {
                continue;
            }
            APHotShotInfo info = new APHotShotInfo();
            info.setSsid(Base64Utils.decodeBase64(ssid));
            info.setEncryptFlag(aps.isEncrypt());
            // Encrypted access points are labelled "WPA".
            if (info.isEncryptFlag()) {
                info.setEncrypt("WPA");
            }
            info.setRssi(aps.getRssi());
            shotInfoList.add(info);
        }

        // When disabled, now or by the time the post runs, the list is kept in mAPList for
        // realPlaying.
        if (mEnable) {
            if (mHandler != null) {
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    if (mEnable) {
                        getView().showNearAps(shotInfoList);
                        new SettingSharePreferencesManager(getContext(), "setting").clearTempKey("AUTO_MODE_WIFI#" + mWrapper.getUID());
                    } else {
                        mAPList = shotInfoList;
                    }
                });
            }
        } else {
            mAPList = shotInfoList;
        }
    }

    /**
     * 检测接口版本v2的设备是否要修改bound的值
     */
    private void checkV2RemoteInfo(MonitorDevice device) {
        JALog.i("DEVICE_PREVIEW", "checkV2RemoteInfo");
        if (mWrapper.getChannelCount() != 1) {
            return;
        }
        String version = device.getOptions().getVersion();
        // Only single-channel devices with version at least "2.0.0" by string comparison.
        boolean isV2 = !TextUtils.isEmpty(version) && "2.0.0".compareTo(version) <= 0;
        if (!isV2) {
            return;
        }
        Boolean ourSysBound = device.getOptions().getSystemBound(false);
        // An unknown bound flag is fetched first, then checked.
        if (ourSysBound == null) {
            device.getOptions()
                    .newGetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .addListener((d, result, param, handle) -> {
                        if (result == 0) {
                            setBound2TrueIfNeed(d);
                        }
                    })
                    .appendV2System()
                    .commit();
        } else {
            setBound2TrueIfNeed(device);
        }
    }

    private void setBound2TrueIfNeed(MonitorDevice device) {
        Boolean ourSysBound = device.getOptions().getSystemBound(false);
        // Only an explicit false is set to true; null is left alone.
        if (ourSysBound != null && !ourSysBound) {
            device.getOptions()
                    .newSetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .systemBound(true)
                    .enableCombine(true)
                    .commit();
        }
    }

    @Override
    public void loadFloatAd() {
        if (mIsGotFloat) {
            return;
        }

        mIsGotFloat = true;

        // The ad SDK path is used when an ad object is available; otherwise the server icon list
        // is used, at most once per GMT day after the user closed it.
        IAD nativeSingleAD = ADService.obtain(getContext(), ADTYPE.PRE_INTERACT);
        if (nativeSingleAD != null) {
            nativeSingleAD.setAdListener(new SimpleAdListener() {
                @Override
                public void onAdReady() {
                    nativeSingleAD.show();
                }

                @Override
                public void onAttachView(Object... args) {
                    if (getView() == null || args[0] == null) {
                        return;
                    }
                    getView().showFloatAd((View) args[0], null);
                }

                @Override
                public void onAdClick(String url) {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }

                    ADInfo.DataBean dataBean = new ADInfo.DataBean();
                    dataBean.setADSkipUrl(url);
                    getView().clickFloatOrBannerAd(dataBean, 9, true);
                }

                @Override
                public void onAdDismissed() {
                    getView().closeFloatAd();
                }
            });

            nativeSingleAD.load();

        } else {
            if (DateUtil.isTheSameDay(System.currentTimeMillis(), HabitCache.getFloatCloseTimeOf("eseecloud_preView_icon"), "GMT")) {
                return;
            }

            OpenAPIManager.getInstance()
                    .getUserController().getAdvertisementUrl(null, "eseecloud_preView_icon", LoginUserInfo.class,
                    new JAResultListener<Integer, LoginUserInfo>() {
                        @Override
                        public void onResultBack(final Integer code, final LoginUserInfo loginUserInfo, IOException e) {
                            if (mHandler == null) {
                                return;
                            }
                            mHandler.post(() -> {
                                if (getView() == null) {
                                    return;
                                }
                                if (code == 1 && loginUserInfo != null && loginUserInfo.getList() != null) {
                                    int size = loginUserInfo.getList().size();
                                    for (int i = 0; i < size; i++) {
                                        LoginUserInfo.AdvUrlClass advUrlClass = loginUserInfo.getList().get(i);

                                        // LTE devices with capabilities drop type 2 entries;
                                        // others drop type 1 entries when cloud is supported; i--
                                        // and size keep the index valid after removal.
                                        if (getRealWrapper(mChannel).getInfo().getCapabilities() != null && getRealWrapper(mChannel).getLTE().isSupport()) {
                                            if (2 != advUrlClass.getAdv_type()) {
                                                continue;
                                            }
                                            loginUserInfo.getList().remove(i);
                                        } else {
                                            if (!getRealWrapper(mChannel).getCloud().isSupport() || 1 != advUrlClass.getAdv_type()) {
                                                continue;
                                            }
                                            loginUserInfo.getList().remove(i);
                                        }

                                        i--;
                                        size = loginUserInfo.getList().size();
                                    }

                                    int size2 = loginUserInfo.getList().size();
                                    if (size2 > 0) {
                                        Random random = new Random();
                                        // One of the remaining entries is picked at random.
                                        LoginUserInfo.AdvUrlClass advUrlClass = loginUserInfo.getList().get(random.nextInt(size2));
                                        String url = advUrlClass.getImg_loadurl();

                                        if (!TextUtils.isEmpty(url)) {
                                            // The icon is 80 dp square, the close button 24 dp
                                            // aligned right.
                                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (DisplayUtil.dp2px(getContext(), 80)), (int) (DisplayUtil.dp2px(getContext(), 80)));
                                            ImageView floatIV = new ImageView(getContext());

                                            floatIV.setLayoutParams(layoutParams);
                                            ImageView closeIV = new ImageView(getContext());
                                            closeIV.setPadding((int) (DisplayUtil.dp2px(getContext(), 6)), (int) (DisplayUtil.dp2px(getContext(), 8)), (int) (DisplayUtil.dp2px(getContext(), 8)), (int) (DisplayUtil.dp2px(getContext(), 6)));

                                            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((int) DisplayUtil.dp2px(getContext(), 24), (int) DisplayUtil.dp2px(getContext(), 24));
                                            layoutParams2.gravity = Gravity.RIGHT;
                                            closeIV.setLayoutParams(layoutParams2);

                                            closeIV.setImageResource(R.mipmap.icon_main_bottom_float_close);

                                            Glide.with(getContext())
                                                    .load(url)
                                                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                                                    .addListener(new RequestListener<Drawable>() {

                                                        @Override
                                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                            if (mHandler != null) {
                                                                mHandler.post(() -> {
                                                                    if (getView() != null) {
                                                                        getView().showFloatAd(floatIV, closeIV);
                                                                    }
                                                                });
                                                            }
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                            return false;
                                                        }
                                                    })
                                                    .into(floatIV);

                                            /* 点击图标事件 */
                                            floatIV.setOnClickListener(v -> {
                                                ADInfo.DataBean dataBean = new ADInfo.DataBean();
                                                dataBean.setAdvType(advUrlClass.getAdv_type());
                                                dataBean.setADImageUrl(advUrlClass.getImg_loadurl());
                                                dataBean.setADSkipUrl(advUrlClass.getImg_skipurl());
                                                getView().clickFloatOrBannerAd(dataBean, 9, false);
                                            });

                                            /* 点击关闭事件 */
                                            closeIV.setOnClickListener(v -> {
                                                // Closing stores the time so the icon stays hidden
                                                // for the rest of the GMT day.
                                                HabitCache.setFloatCloseTimeOf("eseecloud_preView_icon");
                                                getView().closeFloatAd();
                                            });
                                        }
                                    }
                                }
                            });
                        }
                    });
        }
    }


    @Override
    public void loadBannerAd() {
        // Falls back to the float ad when the banner was closed today, the list is empty or the
        // request failed.
        if (!DateUtil.isTheSameDay(System.currentTimeMillis(), HabitCache.getFloatCloseTimeOf("eseecloud_preViewBanner"), "GMT")) {
            if (mIsGotBanner) {   // 没关闭前，只允许一次请求
                return;
            }
            mIsGotBanner = true;
            OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(null, "eseecloud_preViewBanner", LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                @Override
                public void onResultBack(Integer callbackID, LoginUserInfo loginUserInfo, IOException e) {
                    final ADInfo.DataBean dataBean = new ADInfo.DataBean();
                    if (mHandler == null) {
                        return;
                    }
                    mHandler.post(() -> {
                        if (getView() == null) {
                            return;
                        }
                        if (callbackID == 1 && loginUserInfo != null && loginUserInfo.getList() != null) {
                            for (int i = 0; i < loginUserInfo.getList().size(); i++) {
                                LoginUserInfo.AdvUrlClass advUrlClass = loginUserInfo.getList().get(i);
                                // Same filtering as the float ad: LTE drops type 2, cloud drops
                                // type 1, and other devices keep all entries.
                                if (getRealWrapper(mChannel).getInfo().getCapabilities() != null && getRealWrapper(mChannel).getLTE().isSupport()) {             // 支持4G
                                    if (2 != advUrlClass.getAdv_type()) {
                                        continue;
                                    }
                                } else if (getRealWrapper(mChannel).getCloud().isSupport()) {   // 支持云存储
                                    if (1 != advUrlClass.getAdv_type()) {
                                        continue;
                                    }
                                } else {
                                    continue;
                                }
                                loginUserInfo.getList().remove(i);
                                i--;
                            }
                            if (loginUserInfo.getList().size() > 0) {
                                final LoginUserInfo.AdvUrlClass advUrlClass = loginUserInfo.getList().get(new Random().nextInt(loginUserInfo.getList().size()));
                                if (!TextUtils.isEmpty(advUrlClass.getImg_loadurl())) {
                                    final ImageView imgView = new ImageView(getContext());
                                    imgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                                    final ImageView cancelView = new ImageView(getContext());
                                    cancelView.setPadding((int) DisplayUtil.dp2px(getContext(), 6), (int) DisplayUtil.dp2px(getContext(), 8), (int) DisplayUtil.dp2px(getContext(), 8), (int) DisplayUtil.dp2px(getContext(), 6));
                                    int size = (int) DisplayUtil.dp2px(getContext(), 24);
                                    FrameLayout.LayoutParams cancelParams = new FrameLayout.LayoutParams(size, size);
                                    cancelParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
                                    cancelParams.setMargins(0, 0, (int) DisplayUtil.dp2px(getContext(), 8), 0);
                                    cancelView.setLayoutParams(cancelParams);
                                    cancelView.setImageResource(R.mipmap.icon_main_bottom_float_close);

                                    Glide.with(ApplicationHelper.getInstance().getContext())
                                            .load(advUrlClass.getImg_loadurl())
                                            .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                                            .listener(new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    if (mHandler != null) {
                                                        mHandler.post(() -> {
                                                            // Height keeps the image aspect over the screen
                                                            // width minus 12 dp per side; a 600x200 image on a
                                                            // 1080 px screen at 3x density gives (1080 - 72) / 3
                                                            // = 336 px.
                                                            float scale = (resource.getIntrinsicHeight() * 1.0f) / resource.getIntrinsicWidth();
                                                            int height = (int) ((DisplayUtil.getDisplayMetrics(getContext()).widthPixels - DisplayUtil.dp2px(getContext(), 12) * 2) * scale);
                                                            imgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
                                                            if (getView() != null) {
                                                                dataBean.setAdvType(advUrlClass.getAdv_type());
                                                                dataBean.setADImageUrl(advUrlClass.getImg_loadurl());
                                                                dataBean.setADSkipUrl(advUrlClass.getImg_skipurl());
                                                                // The show time is stored so the click log can
                                                                // report how long the banner was on screen.
                                                                dataBean.setExDur(System.currentTimeMillis());
                                                                getView().showBannerAd(imgView, cancelView, 10, dataBean);
                                                            }
                                                        });
                                                    }
                                                    return false;
                                                }

                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                    return false;
                                                }
                                            })
                                            .into(imgView);
                                    imgView.setOnClickListener(v -> getView().clickFloatOrBannerAd(dataBean, 10, false));
                                    cancelView.setOnClickListener(v -> {
                                        HabitCache.setFloatCloseTimeOf("eseecloud_preViewBanner");
                                        getView().closeBannerAd();
                                    });
                                }
                            } else {
                                loadFloatAd();
                            }
                        } else {
                            loadFloatAd();
                        }
                    });
                }
            });
        } else {
            loadFloatAd();
        }
    }

    @Override
    public Bundle handleSelfAd(ADInfo.DataBean dataBean, int position, boolean isExpose) {
        // Returns null for empty URLs and browser links; otherwise a bundle whose "from" depends
        // on a substring of the skip URL.
        if (TextUtils.isEmpty(dataBean.getADSkipUrl())) {
            return null;
        }
        Bundle bundle = null;
        if (dataBean.getADSkipUrl().contains("cloudstore")) {
            bundle = new Bundle();
            bundle.putInt("from", 12);
        } else if (dataBean.getADSkipUrl().contains("iotstore")) {
            bundle = new Bundle();
            bundle.putInt("from", 22);
        } else if (dataBean.getADSkipUrl().contains("servicemap")) {
            String countryCode = getContext().getResources().getConfiguration().locale.getCountry();
            // The service map only works for CN, HK, TW and MO locales in ODM style; other users
            // get a toast.
            if (("CN".equals(countryCode) || "HK".equals(countryCode) || "TW".equals(countryCode) || "MO".equals(countryCode)) && ListConstants.ODM_STYLE) {
                bundle = new Bundle();
            } else {
                getView().showToast(SrcStringManager.SRC_Service_map_not_support_map_function);
            }
        } else if (dataBean.getADSkipUrl().contains("suggestcenter")) {
            bundle = new Bundle();
            bundle.putInt("from", ListConstants.FROM_PRODUCT_SUGGEST);
        } else if (dataBean.getADSkipUrl().contains("email")) {
            bundle = new Bundle();
            bundle.putInt("from", ListConstants.FROM_SEND_EMAIL);
        } else {
            getView().startBrowserWithIntent(Uri.parse(dataBean.getADSkipUrl()));
        }
        // Clicks (not exposures) are logged with the on-screen duration since setExDur.
        if (!isExpose) {
            ADLogCollector adLogger = new ADLogger(position);
            adLogger.click();
            adLogger.adId(System.currentTimeMillis() + "");
            adLogger.mediaUrl(dataBean.getADImageUrl());
            adLogger.skipUrl(dataBean.getADSkipUrl());
            adLogger.ExDur((int) (System.currentTimeMillis() - dataBean.getExDur()));
            adLogger.show(false);
            adLogger.upload();
        }

        if (bundle != null) {
            // Banner position 10 adds the preview-banner refer tag.
            if (position == 10) {
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_PREVIEW_BANNER.referTag);
            }
        }

        return bundle;
    }

    @Override
    public boolean isGroup() {
        return mWrapper.isGroup();
    }

    @Override
    public boolean forceFormatTFCard() {
        // A running tool is reused; its result clears the tool and shows the tips on the main
        // thread.
        if (forceFormatTool == null) {
            forceFormatTool = new TFCardForceFormatTool(mWrapper, mChannel);
            forceFormatTool.setOnCheckStatusResultListener((canFormat, needFormat) -> {
                mHandler.post(() -> {
                    forceFormatTool.setOnCheckStatusResultListener(null);
                    forceFormatTool = null;
                    getView().showTFCardForceFormatTips(false, canFormat, needFormat);
                });
            });
        }

        return forceFormatTool.forceFormatTFCard();
    }

    @Override
    public void checkIOTOnTrialInfo() {
        // 忽略设备组和不支持IOT的设备
        if (mWrapper.isGroup()) {
            return;
        }

        final LTEAPI oemLoader = mWrapper.getLTE();
        // Only LTE devices handle trial tips; others are ignored.
        if (oemLoader.isSupport()) {
            // 不需要处理免费体验信息时，隐藏免费体验提示
            if (!shouldHandleDeviceOnTrialInfo()) {
                getView().hideIOTOnTrialTips(mWrapper, X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM, true);
                return;
            }

            IOTOnTrialTipsTool.OnTrialCacheBean onTrialInfo = IOTOnTrialBeanHelper.getCacheBean(mWrapper);
            long expireTime = onTrialInfo.getStopTime();
            long effectTime = onTrialInfo.getStartTime();
            // IOT card counters win over package counters when the card has a total above 0.
            int canUseCount = onTrialInfo.getIotCardTotalTimes() > 0 ? onTrialInfo.getIotCardCanUseCnt() : onTrialInfo.getPackageCanUseCnt();
            long useOverTime = onTrialInfo.getIotCardTotalTimes() > 0 ? onTrialInfo.getIotCardEndTimes() : onTrialInfo.getPackageEndTimes();
            int packageTotalTimes = onTrialInfo.getIotCardTotalTimes() > 0 ? onTrialInfo.getIotCardTotalTimes() : onTrialInfo.getPackageTotalTimes();
            // 删除过期的免费体验包
            if (shouldCleanOnTrialInfoAfterPlay(packageTotalTimes, useOverTime, effectTime, expireTime)) {
                // 删除本地UID下的免费体验信息
                IOTOnTrialTipsTool.getDefault().deleteLocalCache(mWrapper.getUID());
                // 删除本地ICCID下的免费体验信息
                if (!TextUtils.isEmpty(oemLoader.getICCID())) {
                    IOTOnTrialTipsTool.getDefault().deleteLocalCache(oemLoader.getICCID());
                }
                // 清空内存中的免费体验信息
                oemLoader.resetCanUsePackAfterOnTrial(1);
                return;
            }

            // 1. 如果当前已经存在付费套餐，则忽略免费体验中的信息
            boolean hasCanUsePackage = !oemLoader.hasCanUsePackAfterOnTrial();
            if (packageTotalTimes > 0) {
                // With 3 uses left, isIOTOnTrialTime is true and currentIOTOnTrialCanUse becomes
                // 2, counting the play that is starting.
                isIOTOnTrialTime = canUseCount > 0;
                currentIOTOnTrialCanUse = canUseCount - 1;
                if (hasCanUsePackage && canUseCount > 0 && getIOTOnTrialPlayOnce() > 0) {
                    getView().showIOTOnTrialTips(mWrapper, X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM,
                            getContext().getString(SrcStringManager.SRC_preview_seconds_left_trial, getIOTOnTrialPlayOnce() + ""));
                }
                // 设置免费体验使用次数的标记
                if (canUseCount <= 0 || !IOTOnTrialTipsTool.getDefault().getTipsTimeCounting("preview_with_playback", false)) {
                    IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", true);
                    oemLoader.decrementPackCanUseCnt(oemLoader.getPackageType() == -1);
                }
                // 2. 如果当前已经存在付费套餐，则忽略免费体验中的信息
            } else if (hasCanUsePackage && expireTime > 0 && effectTime > 0) {
                long currTimeSeconds = System.currentTimeMillis() / 1000;
                isIOTOnTrialDay = currTimeSeconds < expireTime;
                // 判断这个免费体验天数包，是否满足条件
                if (currTimeSeconds < expireTime && effectTime < currTimeSeconds) {
                    int surplusDay = Math.abs(DateUtil.getDayBetweenToDay(expireTime * 1000));
                    if (surplusDay <= 3) {
                        getView().showIOTOnTrialTips(mWrapper, X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_DAY,
                                getContext().getString(SrcStringManager.SRC_preview_days_left, Math.abs(surplusDay) + ""));
                    }
                }
            }
        }
    }

    private int getIOTOnTrialPlayOnce() {
        final LTEAPI oemLoader = mWrapper.getLTE();
        if (oemLoader.isSupport()) {
            return oemLoader.getIOTOnTrialPlayOnce();
        }
        return -1;
    }

    @Override
    public boolean isIOTOnTrialPackage(boolean countDays) {
        final LTEAPI oemLoader = mWrapper.getLTE();
        // 忽略不支持IOT的设备
        if (!oemLoader.isSupport()) {
            return false;
        }

        if (!shouldHandleDeviceOnTrialInfo()) {
            return false;
        }

        // 判断是否存在用户可以使用的套餐包
        if (oemLoader.hasCanUsePackAfterOnTrial()) {
            return false;
        }

        // 获取本地记录的免费体验信息
        IOTOnTrialTipsTool.OnTrialCacheBean onTrialInfo = IOTOnTrialBeanHelper.getCacheBean(mWrapper);
        long expireTime = onTrialInfo.getStopTime();
        long effectTime = onTrialInfo.getStartTime();
        // 免费体验次数
        int canUseCount = onTrialInfo.getIotCardTotalTimes() > 0 ? onTrialInfo.getIotCardCanUseCnt() : onTrialInfo.getPackageCanUseCnt();
        int packageTotalTimes = onTrialInfo.getIotCardTotalTimes() > 0 ? onTrialInfo.getIotCardTotalTimes() : onTrialInfo.getPackageTotalTimes();
        // Count trials update the count state; day trials compare expiry seconds times 1000 with
        // the millisecond clock.
        if (packageTotalTimes > 0) {
            isIOTOnTrialTime = canUseCount > 0;
            currentIOTOnTrialCanUse = canUseCount;
            // 免费体验天数
        } else if (expireTime > 0 && effectTime > 0) {
            isIOTOnTrialDay = System.currentTimeMillis() < expireTime * 1000;
        }

        // 是否同时考虑免费体验天数包
        if (countDays) {
            return isIOTOnTrialDay || isIOTOnTrialTime;
        }
        return isIOTOnTrialTime;
    }

    @Override
    public int getIOTOnTrialCanUseTime() {
        // 判断是否支持4G
        if (mWrapper.getLTE().isSupport()) {
            // 获取记录的免费体验信息，包括期限和可使用次数
            IOTOnTrialTipsTool.OnTrialCacheBean onTrialInfo = IOTOnTrialBeanHelper.getCacheBean(mWrapper);
            int canUseCount = onTrialInfo.getIotCardTotalTimes() > 0 ? onTrialInfo.getIotCardCanUseCnt() : onTrialInfo.getPackageCanUseCnt();
            int packageTotalTimes = onTrialInfo.getIotCardTotalTimes() > 0 ? onTrialInfo.getIotCardTotalTimes() : onTrialInfo.getPackageTotalTimes();
            // 免费体验次数
            if (packageTotalTimes > 0) {
                currentIOTOnTrialCanUse = canUseCount;
            }
        }
        return currentIOTOnTrialCanUse;
    }

    /**
     * 判断条件：
     * 1.支持免费体验包
     * 2.4G工作模式
     */
    private boolean shouldHandleDeviceOnTrialInfo() {
        // Requires the ODM trial package feature and isDeviceWorkBy4GMode returning true.
        if (!JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage()) {
            return false;
        }

        return isDeviceWorkBy4GMode();
    }

    /**
     * 判断设备是否工作在4G模式下
     */
    private boolean isDeviceWorkBy4GMode() {
        boolean supportMultiNet = false;
        boolean isWorkByGsm = false;
        boolean isWorkByWifi = true;

        Options options = mDevice.getOptions();
        // With known options the multi-net style is cached; without them the cached style is used,
        // an empty value meaning no multi-net.
        if (options != null && options.supportMultiNet() != null) {
            if (options != null && options.supportMultiNet() != null && options.supportMultiNet()) {
                supportMultiNet = true;
            }
            if (supportMultiNet && "Gsm".equals(options.getCurNetworkV2())) {
                isWorkByGsm = true;
            }

            if (!TextUtils.isEmpty(options.getCurNetworkV2())) {
                mWrapper.getDisplay().getCache().setMultiNetStyle(options.getCurNetworkV2());
            }

            // A device set to "Gsm" mode counts as Gsm even when its current network differs.
            if (supportMultiNet && !isWorkByGsm) {
                if ("Gsm".equals(options.getNetworkModeV2(false))) {
                    isWorkByGsm = true;
                }
            }
        } else {
            String multiNetStyle = mWrapper.getDisplay().getCache().getMultiNetStyle();
            supportMultiNet = !TextUtils.isEmpty(multiNetStyle);
            isWorkByGsm = "Gsm".equals(multiNetStyle);
        }

        final boolean logSupportMultiNet = supportMultiNet;
        final boolean logIsWorkByGsm = isWorkByGsm;
        JALog.d("NetworkMode", () -> "live isDeviceWorkBy4GMode: " + logSupportMultiNet + ", " + logIsWorkByGsm);
        // Returns false for multi-net devices not on Gsm and when the options lack an LTE ICCID;
        // true otherwise, including when options are null.
        if (supportMultiNet && !isWorkByGsm) {
            isWorkByWifi = false;
        }

        if (options != null && TextUtils.isEmpty(options.getLTEICCID())) {
            isWorkByWifi = false;
        }

        return isWorkByWifi;
    }

    /**
     * 是否满足条件来删除免费体验信息
     */
    private boolean shouldCleanOnTrialInfoAfterPlay(int packageTotalTimes, long useOverTime, long effectTime, long expireTime) {
        final long beginUseOverTime = useOverTime;
        JALog.d("IOTOnTrial", () -> "shouldCleanOnTrialInfoAfterPlay begin " + beginUseOverTime);
        // 容错判断（根据免费体验情况来传参）
        if (packageTotalTimes > 0) {
            if (useOverTime <= 0) {
                return false;
            }
        } else {
            if (effectTime <= 0 || expireTime <= 0) {
                useOverTime = 0;
            } else {
                if (System.currentTimeMillis() / 1000 < expireTime) {
                    return false;
                }
                useOverTime = expireTime;
            }
        }

        // 是否超过3分钟
        if (System.currentTimeMillis() - useOverTime * 1000 > 3 * 60 * 1000) {
            JALog.d("IOTOnTrial", () -> "shouldCleanOnTrialInfoAfterPlay delete");
            return true;
        }
        return false;
    }

    @Override
    public Bundle handleIOTRecharge() {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        final LTEAPI oemLoader = mWrapper.getLTE();
        String rechargeContent;
        if (oemLoader.isSupport()) {
            // Same routing as handleCloudService; null means the mini program or browser was
            // opened.
            if (HabitCache.getIOT4G() == 1) {
                rechargeContent = oemLoader.getRechargeUrl();
                String officialAccountRechargeUrl = oemLoader.getOfficialAccountRechargeUrl();
                if (oemLoader.getRechargeMiniProgram() != null) {
                    getView().openMiniProgram(oemLoader, bundle);
                    return null;
                } else if (TextUtils.isEmpty(officialAccountRechargeUrl) && !TextUtils.isEmpty(rechargeContent)) {
                    Uri uri = Uri.parse(rechargeContent);
                    getView().startBrowserWithIntent(uri, oemLoader.useEmbeddedBrowser2Recharge());
                    return null;
                } else {
                    bundle.putInt("from", 22);
                    if (!TextUtils.isEmpty(officialAccountRechargeUrl)) {
                        bundle.putString("recharge_url", officialAccountRechargeUrl);
                    }
                }
            } else {
                bundle.putInt("from", 24);
                bundle.putInt("channel", mWrapper.getCloud().findFirstBoughtChannel());
            }
        }
        return bundle;
    }


    @Override
    public boolean isPreSpeedLimited() {
        return mWrapper != null && mWrapper.getLTE() != null && mWrapper.getLTE().isPreSpeedLimited();
    }


    @Override
    public void uploadPlotLog() {
        // Nothing is logged before a channel is selected.
        if (mChannel <= -1) {
            return;
        }
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        PreviewPlotLogger.get().DeviceID(wrapper.getUID());
        PreviewPlotLogger.get().Model(wrapper.getModel());
        PreviewPlotLogger.get().ChannelCnt(wrapper.getChannelCount());
        PreviewPlotLogger.get().DeviceType(wrapper.getDeviceTypeName());

        ThirdDeviceInfo thirdDeviceInfo = null;
        if (wrapper.getInfo() != null) {
            thirdDeviceInfo = wrapper.getInfo().getThirdDeviceInfo();
        }

        PreviewPlotLogger.get().Ability(wrapper.getInfo().getCapabilities(),
                thirdDeviceInfo != null && "2".equals(thirdDeviceInfo.getThirdChannel()));

        // 0 多通道，1 单通道无4G，2 单通道有4G
        if (wrapper.getChannelCount() > 1) {
            PreviewPlotLogger.get().DeviceNetType(0);
        } else {
            PreviewPlotLogger.get().DeviceNetType(wrapper.getLTE().isSupport() ? 2 : 1);
        }

        // 只有单通道设备才有4G信号信息
        if (!mWrapper.isGroup() && mWrapper.getChannelCount() == 1) {
            PreviewPlotLogger.get().canUpLoadSignalAbout(true);
            PreviewPlotLogger.get().Clickbtn(DevPowerSignalInfoPool.getPreviewClickWeakHelpCnt());
            int dataType = DevPowerSignalInfoPool.getsPlaySignalType();
            if (dataType != 0) {
                PreviewPlotLogger.get().AcceSigType(dataType == 1, DevPowerSignalInfoPool.getsPlaySignalValue());
            }
            PreviewPlotLogger.get().signalmsg(DevPowerSignalInfoPool.getsPlaySignalMsg());
        }

        //自增
        DevPowerSignalInfoPool.addPreviewClickWeakHelpCnt(true);
        DevPowerSignalInfoPool.cleanPlaySignalData();
        PreviewPlotLogger.get().upload();
    }

    /**
     * 判断是否是对焦设备
     */
    @Override
    public boolean isCloseupDevice() {
        return mWrapper.isCloseupDevice();
    }

    /**
     * 判断是否是可视设备
     */
    @Override
    public boolean isVideoCallDev(){
        return mWrapper.isVideoCallDev();
    }

    /**
     * 获取双目门铃设备状态
     */
    @Override
    public int getBinocularDoorbellStatus() {
        Integer status = mDevice.getOptions().getChannelStatusStatus(mChannel);
        // -1 when the status is unknown.
        return status == null ? -1 : status;
    }

    /**
     * 显示云服务即将过期提示
     *
     */
    @Override
    public void shouldShowCloudExpireContentTxt() {
        int day = mWrapper.getCloud().getExpireDay(mChannel == -1 ? 0 : mChannel);
        // Shown when 1 to 7 days remain.
        getView().showOrHideCloudExpireText(day > 0 && day <= 7);
    }

    @Override
    public void cancelForceFormatTFCard() {
        if(forceFormatTool != null) {
            forceFormatTool.setOnCheckStatusResultListener(null);
            forceFormatTool.forceStop();
            forceFormatTool = null;
        }
    }

    /**
     * 是否需要显示正在使用4g网络，耗流量提示
     */
    @Override
    public boolean shouldShowUseTraffic2MinToast() {
        // Shows at most once while the shared flag stays set, because the flag is cleared here.
        boolean shouldShow = mWrapper != null && mWrapper.getLTE().isSupport()
                && DisplayConstants.TAG_USE_TRAFFIC_2_MIN_SHOW && isDeviceWorkBy4GMode();

        if(shouldShow) {
            DisplayConstants.TAG_USE_TRAFFIC_2_MIN_SHOW = false;
        }

        return shouldShow;
    }

    @Override
    public boolean isAlarmLightDevice() {
        if(mWrapper != null && !mWrapper.isGroup()) {
            return mWrapper.isAlarmLightDevice();
        }
        return false;
    }

    @Override
    public void goCallSetting() {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("from", 7);
        bundle.putBoolean("page_to_call_setting", true);
        Intent intent=new Intent(getContext(), X35DevSettingBinocularActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    private boolean isGatewayBatteryCustomAndDisable() {
        boolean isGatewayBatteryCustom = JAODMManager.mJAODMManager.getJaMe().isGatewayBatteryCustom();
        boolean isSubDev = isGatewayBatteryCustom && mWrapper.getChannelCount() > 1;
        boolean isOpen = false;

        // Gateways treat a non-zero channel status as open; others need the channel enabled.
        if (mWrapper.isGateway()) {
            Integer type = mWrapper.getDevice().getOptions().getChannelStatus(mChannel);
            isOpen = type != null && type !=0;
        } else {
            Boolean options = mWrapper.getDevice().getOptions().isChannelEnabled(mChannel);
            isOpen = options != null && options;
        }
        return isSubDev && !isOpen;
    }

    /**
     * 网关二代电池通道
     */
    private boolean isGatewayBatteryCustomAndChannelBattery() {
        boolean isGatewayBatteryCustom = JAODMManager.mJAODMManager.getJaMe().isGatewayBatteryCustom();
        boolean isSubDev = isGatewayBatteryCustom && mWrapper.getChannelCount() > 1;
        String type = mDevice.getOptions().getChannelDevType(mChannel);
        // A battery channel has a type containing "BATTERY_IPC".
        boolean isBatteryCamera = !TextUtils.isEmpty(type) && type.contains("BATTERY_IPC");
        return isSubDev && isBatteryCamera;
    }


    @Override
    public void goVideoCall() {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("channel", 0);
        bundle.putInt("from", 45);
        bundle.putBoolean("is_same_device", true);
        bundle.putBoolean("is_open", true);
        bundle.putBoolean("active_call", true);
        // Always opens channel 0 of this device as an active call.
        RouterUtil.build("/ModuleMain/TempActivity").with(bundle).navigation(getContext());
    }

    @Override
    public void handleCloudStoreBundle(boolean withGoodsId) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 10);
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("channel", mChannel);
        bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_PREVIEW_CLOUD_CARD.referTag);

        // With goodsId the order is looked up first; the dialog opens either way unless the view
        // is gone.
        if (withGoodsId) {
            LocalCloudServiceInfo localCloudServiceInfo = mWrapper.getCloud().getCloudInfo(mChannel);
            if (localCloudServiceInfo != null && localCloudServiceInfo.getServiceInfo() != null) {
                OpenAPIManager.getInstance().getCloudController().getOrderInfo(localCloudServiceInfo.getServiceInfo().getOrder_id(), OrderDetailInfo.class,
                        new JAResultListener<Integer, OrderDetailInfo>() {
                            @Override
                            public void onResultBack(Integer key, OrderDetailInfo bean, IOException e) {
                                if (getView() == null) {
                                    return;
                                }

                                if (bean != null) {
                                    bundle.putInt("goodsId", bean.getGoods_id());
                                }

                                showCloudStoreDialog(bundle);
                            }
                        });
            } else {
                showCloudStoreDialog(bundle);
            }
        } else {
            showCloudStoreDialog(bundle);
        }

    }


    private void showCloudStoreDialog(Bundle bundle) {
        RouterUtil.build("/ModuleMain/CloudStoreDialogActivity").with(bundle).navigation();
    }

    /**
     * 上报预览云卡片显示埋点
     */
    @Override
    public void uploadPreviewCloudCardShowLog(int type) {
        PreviewCloudCardShowLogger log = new PreviewCloudCardShowLogger();
        log.setIconType(getTypeStr(type));
        log.DeviceID(mWrapper.getUID());
        log.Model(mWrapper.getModel());
        log.DeviceType(mWrapper.getDeviceTypeName());
        log.setChannelID(mChannel);
        log.ChannelCnt(mWrapper.getChannelCount());

        log.upload();
    }

    /**
     * 点击预览云卡片显示埋点
     */
    @Override
    public void uploadClickPreviewCloudCardShowLog(int type) {
        ClickPreviewCloudCardShowLogger log = new ClickPreviewCloudCardShowLogger();
        log.setIconType(getTypeStr(type));
        log.DeviceID(mWrapper.getUID());
        log.Model(mWrapper.getModel());
        log.DeviceType(mWrapper.getDeviceTypeName());
        log.setChannelID(mChannel);
        log.ChannelCnt(mWrapper.getChannelCount());

        log.upload();
    }

    @Override
    public boolean supportODMSpecialSplitMode() {
        // Applies to listed models or when the ARCCTV style is enabled, and only for 4-channel
        // devices that are not demo, group or IP DDNS.
        String[] model = {"G4S-3", "G4H"};

        boolean flag = Arrays.asList(model).contains(mWrapper.getModel());

        if (!flag) {
            JAMe.ARCCTVStyle arcctvStyle = JAODMManager.mJAODMManager.getJaMe().getARCCTVStyle();
            flag = arcctvStyle != null && arcctvStyle.isEnable();
        }

        if (!flag) {
            return false;
        }

        if (mWrapper == null || mWrapper.isDemo() || mWrapper.isGroup() || mWrapper.isIPDDNSDev()
                || mWrapper.getChannelCount() != 4) {
            return false;
        }

        return true;
    }

    @Override
    public DeviceWrapper getDeviceWrapper() {
        return mWrapper;
    }

    @Override
    public void updateChannelStatus() {
        if (!supportODMSpecialSplitMode()) {
            return;
        }

        // Needs version 1.2.1 or later; all channels are requested in one session.
        if (!isCacheAfter121() || mWrapper.isGroup()) return;

        final int channels = mWrapper.getChannelCount();
        int[] current = new int[channels];
        for (int index = 0; index < channels; index++) {
            current[index] = index;
        }

        mWrapper.getDevice().getOptions().newGetSession()
                .usePassword()
                .closeAfterFinish()
                .appendChnCapabilitySetV2Req(current)
                .addListener((device, requestId, dataType, dataResult) -> {
                    if (mHandler == null || getView() == null) {
                        return;
                    }
                    mHandler.post(() -> {
                        if (getView() == null) {
                            return;
                        }

                        handlePtzView();
                        if(device.getOptions().isChannelSupportPtzV2(mChannel) && isSupportDigitalZoom(device)) {
                            mWrapper.getDisplay().getCache().setPtzShouldShow(true, mChannel);
                        }

                    });

                })
                .commit();
    }

    private boolean configODMSpecialSplitMode(RenderPipe pipe, boolean should) {
        if (!supportODMSpecialSplitMode()) {
            return false;
        }

        // Bit i is set when channel i is open; the first pass picks defaultScreen, the second
        // splitMode and the selected screen.
        int channelStatus = 0b0000;
        // 分屏模式，7 为默认模式
        int splitMode = 7;
        int defaultScreen = 0;
        int screen = 3;

        Options options = mWrapper.getDevice().getOptions();
        if (options.isSupportChannelSetting() && options.getMaxChannel() != null) {
            for (int index = 0; index < options.getMaxChannel(); index++) {
                // Channels beyond the device count are ignored even when the maximum is larger.
                if (index >= mWrapper.getChannelCount()) break;

                boolean result = false;
                if (mWrapper.isGateway()) {
                    Integer type = options.getChannelStatus(index);
                    result = type != null && type !=0;
                } else {
                    Boolean enable = options.isChannelEnabled(index);
                    result = enable != null && enable;
                }

                if (result) {
                    channelStatus |= (1 << index);
                }
            }

            // 0b1100 (channels 2 and 3) sets defaultScreen 2 and later selects screen 2 with split
            // 7.
            if ((channelStatus & 0b1100) == 12) {
                if (channelStatus == 12) {
                    defaultScreen = 2;
                }
            } else if ((channelStatus & 0b1001) == 9 || (channelStatus & 0b0110) == 6) {
                splitMode = 1;
            } else if (channelStatus == 0b0001 || channelStatus == 0b0010 || channelStatus == 0b0100 || channelStatus == 0b1000){
                //单独打开一个通道
                splitMode = 0;
                if (channelStatus == 0b0010) {
                    defaultScreen = 1;
                } else if (channelStatus == 0b0100) {
                    defaultScreen = 2;
                } else if (channelStatus == 0b1000) {
                    defaultScreen = 3;
                }
            }
        } else if (mWrapper.isGateway() && options.isGot()) {
            /*
             * 处于低版本模式
             */
            for (int index = 0; index < mWrapper.getChannelCount(); index++) {
                boolean result = false;
                Integer type = options.getChannelStatus(index);
                result = type != null && type !=0;
                if (result) {
                    channelStatus |= (1 << index);
                }
            }
        }

        // Three or four open channels use split 1.
        if (channelStatus == 0b1111
                || channelStatus == 0b1110
                || channelStatus == 0b1101
                || channelStatus == 0b1011
                || channelStatus == 0b0111) {
            //三个以上窗口打开
            screen = defaultScreen;
            splitMode = 1;
        } else if (channelStatus == 0b1100 || channelStatus == 0b0011) {
            if (channelStatus == 0b1100) {
                screen = 2;
            } else {
                screen = defaultScreen;
            }
        } else if (channelStatus == 0b1001
                || channelStatus == 0b0101
                || channelStatus == 0b1010
                || channelStatus == 0b0110) {
            screen = defaultScreen;
            splitMode = 1;
        } else if (channelStatus != 0b0001
                && channelStatus != 0b0010
                && channelStatus != 0b0100
                && channelStatus != 0b1000) {
            screen = defaultScreen;
        } else if (channelStatus == 0b0001) {
            splitMode = 0;
            screen = 0;
        } else if (channelStatus == 0b0010) {
            splitMode = 0;
            screen = 1;
        } else if (channelStatus == 0b0100) {
            splitMode = 0;
            screen = 2;
        } else {
            splitMode = 0;
        }

        // The split mode is cached even when it is not applied, and true is returned only when
        // applied.
        mWrapper.getDisplay().getCache().cacheSplitMode(splitMode);
        if (should) {
            pipe.enableDoubleClick(true);
            pipe.setIsX35Display(splitMode != 7);
            getView().setDisplaySplitMode(splitMode);
            if (screen > 0) {
                pipe.selectScreen(screen);
            }
            return true;
        }
        return false;
    }

    private int getDataStyleByValue(int value) {
        // Above 25 gives 4, 19 to 25 gives 3, 11 to 18 gives 2, else 1; a maximum of 20 gives 3.
        if (value > 25) {
            return 4;
        } else if (value > 18) {
            return 3;
        } else if (value > 10) {
            return 2;
        } else {
            return 1;
        }
    }

    private String getTypeStr(int type) {
        // Maps the cloud status codes 1 to 4 to log labels; other codes give an empty string.
        String typeStr;
        switch (type)
        {
            case 1:typeStr = "未开通";break;
            case 2:typeStr = "服务中";break;
            case 3:typeStr = "将过期";break;
            case 4:typeStr = "已过期";break;
            default:
                typeStr = "";
        }
        return typeStr;
    }

    @Override
    public String bridgeTag() {
        return "ptz_support_change";
    }

    @Override
    public boolean haveDeviceVideoControlPermission() {
        return true;
    }

    @Override
    public Object onContactAvailable(Bundle bundle) {
        return null;
    }


    /**
     * Handles option changes for this device and cloud state changes for any device.
     */
    private class OptionBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("DEVICE_OPTION_CHANGED".equals(intent.getAction())) {
                String uId = intent.getStringExtra("uid_key");
                int type = intent.getIntExtra("OPTION_TYPE", 1);
                if (TextUtils.isEmpty(uId) || mWrapper == null || !uId.equals(mWrapper.getUID())) {
                    return;
                }
                // Type 5 rewrites the timezone and type 6 updates talk mode; the default 1 and
                // other types are ignored.
                if (type == 5) {
                    initTimezone(mDevice);
                } else if(type == 6) {
                    updateTalkMode();
                }
            } else if ("CLOUD_STATE_CHANGED".equals(intent.getAction())) {

                // A cloud change returns to the main activity, clearing the screens above it.
                RouterUtil.build("/ModuleMain/X35MainActivity").withInt("from", 10).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation(getContext());
            }
        }
    }
}
