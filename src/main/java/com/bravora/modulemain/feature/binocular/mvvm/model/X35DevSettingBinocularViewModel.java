/*
 * Drives the settings screen for one device, with a layout chosen by channel count: a
 * multi-channel device shows the current channel's firmware and serial, and a single-channel one
 * shows device-level and channel-level values side by side. initData queues two GetOptionSessions,
 * and getOption commits them one after another through mGetOptionCallback. When the chain ends,
 * handleRemoteInfo builds the header (_devInfo) and the item list once; later calls skip straight
 * to a battery and signal refresh. For offline devices, battery and signal prefer values in
 * DevPowerSignalInfoPool, filled through setBatterySignalData, which the offline log query also
 * uses; otherwise they come from device options. Other public methods run firmware checks and
 * upgrades, network-mode switching, rename, password change, reboot, reset and delete, and WeChat
 * binding, and report to the view through LiveData, ObservableFields and posted action codes.
 */
package com.bravora.modulemain.feature.binocular.mvvm.model;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity;
import com.bradelor.moduleperson.activity.help.JivoChatActivity;
import com.bradelor.moduleperson.activity.supportcenter.SupportCenterActivity;
import com.bravora.commonutils.odm.ListConstants;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.rom.RomUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.bussiness.device.option.base.CommonOption;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.bussiness.helper.DevSettingOptionsHelper;
import com.dalvafen.device.utils.LimitStringTool;
import com.dalvafen.device.utils.NickHandleTool;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.ans.EnterDeviceSettingLogger;
import com.dalvafen.http.log.collector.DeviceListDetectorLogger;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceCheckFWInfo;
import com.dalvafen.http.pojo.device.DeviceFWInfo;
import com.dalvafen.http.pojo.device.SimCardInfo;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.http.pojo.user.BindDataInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.http.pojo.user.WeChatBindInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvvmbase.Event;
import com.bravora.commonutils.mvvmbase.IViewAction;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.mvvmbase.ViewAction;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.ANSConstant;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.CountryUtil;
import com.bravora.commonutils.utils.JAJsonParser;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.setting.X35DeviceWifiInfoActivity;
import com.bravora.modulemain.activity.share.DeviceShareActivity;
import com.bravora.modulemain.helper.DevPowerSignalInfoPool;
import com.bravora.modulemain.helper.DevPowerSignalLoggerHelper;
import com.bravora.modulemain.helper.DeviceListHelper;
import com.bravora.modulemain.helper.ModelUploadHelper;
import com.bravora.modulemain.helper.log.SettingLogCollector;
import com.bravora.modulemain.helper.log.SettingLogger;
import com.bravora.modulemain.listenner.ListViewListener;
import com.bravora.modulemain.pojo.DevSettingAction;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.utils.CloudSupportManager;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulemain.x350.bean.X35DevSettingHeaderInfo;
import com.bravora.modulemain.x350.model.X35BaseSettingCommonListVM;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class X35DevSettingBinocularViewModel extends X35BaseSettingCommonListVM {

    private static final String TAG = "X35DevSettingBinocularViewModel";

    /**
     * Header data posted once per initHeader run; batterySignalLoading below carries the same
     * _devInfo object again after every battery and signal refresh.
     */
    private MutableLiveData<X35DevSettingHeaderInfo> deviceInfo = new MutableLiveData<>();
    /**
     * Two-way bound rename text: doDeviceRename reads it and may overwrite it with a de-duplicated
     * nickname, and cancelRename restores it from the name last confirmed in _devInfo.
     */
    private final ObservableField<String> editDeviceName = new ObservableField<>();
    /**
     * Upgrade state the view observes. Progress is reset to 0 by updateFirmware and forced to 100
     * on odd reports. Type holds one of the two new-version action codes, and status and error
     * carry the device's upgrade status strings.
     */
    public final ObservableField<Integer> firmWareUpdateProgress = new ObservableField<>();
    public final ObservableField<Integer> firmWareUpdateType = new ObservableField<>();
    public final ObservableField<String> firmWareUpdateStatus = new ObservableField<>();
    public final ObservableField<String> firmWareUpdateError = new ObservableField<>();
    private final MutableLiveData<Intent> mShareDevice = new MutableLiveData<>();
    private final MutableLiveData<Intent> mWifiSetting = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> showSkeleton = new MutableLiveData<>();
    private final MutableLiveData<Intent> selfCheckStop = new MutableLiveData<>();
    private final MutableLiveData<Intent> mResetResult = new MutableLiveData<>();
    private final MutableLiveData<DeviceWrapper> cardStateException = new MutableLiveData<>();
    private final MutableLiveData<BindDataInfo> mWeChatBindInfo = new MutableLiveData<>();
    private final MutableLiveData<X35DevSettingHeaderInfo> batterySignalLoading = new MutableLiveData<>();

    /**
     * Whether the reboot and reset-to-default entries should appear, posted from initSettingItems;
     * the reboot flag also requires that the device does not come from a share.
     */
    private final MutableLiveData<Boolean> mRebootDevice = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mResetDevice = new MutableLiveData<>();

    private X35SettingItem mRecordSettingItem;

    private long mHttpTag;
    private boolean mClearMsg;

    private boolean mIsOverUpgrade = false;
    private DeviceListHelper mListHelper;
    private boolean mModifyingPwd;
    private ListViewListener mViewListener;
    private X35DevSettingHeaderInfo _devInfo;
    private boolean mShouldUpdateCruiseMode;
    private boolean mIsCompareFWVersion = false;

    /**
     * Read from the launching Intent. If any of them is set, the first handleRemoteInfo posts the
     * matching page-jump action instead of building the header and items.
     */
    private boolean mPage2FrameSetting, mPage2PushSetting, mPage2CallSetting;

    /**
     * The WeChat status and info requests run independently, and each sets its own flag. Whichever
     * reply arrives second finds the other flag set, updates the WeChat item and posts
     * mBindDataInfo.
     */
    private boolean mIsWechatInfoSuccess = false, mIsWechatBindSuccess = false;
    private BindDataInfo mBindDataInfo;
    private static final String MOTION = "motion";
    private static final String NETWORK_AUTO = "Auto";
    private static final String NETWORK_WIFI = "Wifi";
    private static final String NETWORK_GSM = "Gsm";
    private static final String NONE = "none";
    /**
     * Plain-text ID and firmware summary built by initHeader for copying; it stays null until the
     * header has been built.
     */
    private String needCopyString;

    /**
     * Action codes posted to the view. They are only compared, so each must stay distinct from the
     * others and from 0, which onItemClick uses for plain item clicks.
     */
    public static final int ACTION_DISMISS_RENAME_DIALOG = 4097;
    public static final int ACTION_ADD_HEADER = 4098;
    public static final int ACTION_MESSAGE_SHOW = 4099;
    public static final int ACTION_SHOW_EMPTY_PWD = 4100;
    public static final int ACTION_HAS_VERSION_UPGRADE = 4101;
    public static final int ACTION_PAGE_2_FRAME_SETTING = 4102;
    public static final int ACTION_SHOW_SET_WIFI = 4103;
    public static final int ACTION_SHOW_ICCID_EMPTY = 4104;
    public static final int ACTION_SHOW_NETWORK_LOADING = 4105;
    public static final int ACTION_DISMISS_NETWORK_LOADING = 4106;
    public static final int ACTION_HAS_NEW_VERSION_DOORBELL_FIRMWARE = 4109;
    public static final int ACTION_HAS_NEW_VERSION_GW_FIRMWARE = 4110;
    public static final int ACTION_PAGE_2_PUSH_SETTING = 4118;
    public static final int ACTION_PAGE_2_CALL_SETTING = 4108;
    public final static int ACTION_OPERATION_MESSAGE = 21;

    /**
     * Pending read sessions, taken front-first by getOption; the callback clears the list on any
     * failure, which stops the chain.
     */
    private final List<GetOptionSession> mGetOptionSessions = new ArrayList<>();
    private final OptionSessionCallback mGetOptionCallback = new OptionSessionCallback() {
        // Advances the read chain. Status 0 counts one session as done and commits the next.
        // Status 2, 4 and any other value hide loading and skeleton, show an error only when no
        // database cache exists for the key, and drop the remaining sessions. For 4 and other
        // codes, getOption still runs if options were already read without auth failure, so what
        // is known gets rendered; status 2, or a failure with nothing read, uploads a failure log
        // instead.
        @Override
        public void onSessionListener(MonitorDevice device, int status, int from, int optionSetResult) {
            boolean uploadInfo = false;
            switch (status) {
                case 0:
                    // Null when initData found the device already initialized and built no
                    // sessions.
                    if (null != mPackageSuccessCount) {
                        mPackageSuccessCount.decrementAndGet();
                    }
                    getOption();
                    break;
                case 2:
                    dismissLoading();
                    showHideSkeleton(false);
                    if (!DevSettingOptionsHelper.getInstance().hasDbCache(mDevice.getConnectKey())) {
                        showErrorMsg(getString(SrcStringManager.SRC_devicelist_wrong_user_name_password));
                    }
                    mGetOptionSessions.clear();
                    uploadInfo = true;
                    break;
                case 4:
                    dismissLoading();
                    showHideSkeleton(false);
                    if (!DevSettingOptionsHelper.getInstance().hasDbCache(mDevice.getConnectKey())) {
                        showErrorMsg(getString(SrcStringManager.SRC_deviceSetting_setupTimeout));
                    }
                    mGetOptionSessions.clear();
                    // The queue is already empty here, so getOption takes its finishing path
                    // rather than committing another session.
                    if (hasGotOption()) {
                        getOption();
                    } else {
                        uploadInfo = true;
                    }
                    break;
                default:
                    dismissLoading();
                    showHideSkeleton(false);
                    if (!DevSettingOptionsHelper.getInstance().hasDbCache(mDevice.getConnectKey())) {
                        showErrorMsg(getString(SrcStringManager.SRC_deviceSetting_setupFail));
                    }
                    mGetOptionSessions.clear();
                    if (hasGotOption()) {
                        getOption();
                    } else {
                        uploadInfo = true;
                    }
                    break;
            }
            //failed
            if (uploadInfo) {
                uploadANSLog(false, status, from);
            }
        }

        @Override
        public void onConnectStatusChange(MonitorDevice device, int channel, int newStatus) {
            JALog.d("DEVICE_SETTING", () -> "onConnectStatusChange: " + newStatus);
            // Cached for uploadANSLog, which counts 3 as offline and also passes the value into
            // the log message code.
            connectStatusCache = newStatus;
        }
    };

    /**
     * Starts at the number of queued sessions and drops by one per successful session. Reaching 0
     * is what lets getOption mark the device's basic options as initialized; with two sessions it
     * goes 2, 1, 0.
     */
    private volatile AtomicInteger mPackageSuccessCount;
    private final SettingLogCollector mSettingLogger = new SettingLogger();
    /**
     * Guards handleRemoteInfo so the header and items are built once per ViewModel; every later
     * call only refreshes battery and signal.
     */
    private volatile boolean mHasHandleRemoteInfo = false;
    /**
     * Count of enabled channels found by initData over indexes 0 up to getMaxChannel; the Temp
     * copy is that count plus one, so 2 enabled channels give 3.
     */
    private int enableChannelCount = 0;
    private int enableChannelCountTemp = 0;
    /**
     * Previous upgrade status; a not_init report is treated as the end of an upgrade only when the
     * report before it was downloading_fireware or upgrading_device.
     */
    private String mLastStatus = "";
    private String mLastError = "";

    private boolean isShouldShowSignalWeak = false;
    /**
     * Null until the first refresh that shows a signal. After that it holds that refresh's
     * weakness result, written by both the 4G branch and the Wi-Fi branch.
     */
    private Boolean isDevice4GSignalWeak = null;
    private boolean shouldUploadLogAfterSuccess = false;

    /**
     * 任一时刻只有一个信号类型会显示
     */
    private int showSignalType = 0; //1 wifi和4g 同时显示  2 只显示wifi信号
    private int connectStatusCache  = 0;

    // 是否正在加载电量和信号的标志，true 表示正在加载 false表示加载完毕
    private boolean isLoadingBatteryAndSignal = false;
    /**
     * Set when the log query fails or a log-sourced value is zero or below.
     * refreshBinocularPowerAndSignal shows '--' once and then clears the flag.
     */
    private boolean isLoadBatteryFromAliFail = false;
    private boolean isLoadSignalFromAliFail = false;
    /**
     * Created on the looper of the thread that builds the ViewModel. It holds the delayed
     * network-mode polls and is emptied and nulled in onCleared, after which
     * checkNetworkModeChange posts nothing.
     */
    private Handler mNetworkHandler;


    public X35DevSettingBinocularViewModel(Application application) {
        super(application);
        mNetworkHandler = new Handler();
    }


    @Override
    public void initData(Intent intent) {
        // Order matters. The offline log query starts first, so the loading placeholders are in
        // place before any header refresh. The read sessions must be queued before getOption,
        // which otherwise takes the already-initialized path.
        super.initData(intent);

        mPage2FrameSetting = intent.getBooleanExtra("page_to_frame_setting", false);
        mPage2PushSetting = intent.getBooleanExtra("page_to_push_setting", false);
        mPage2CallSetting = intent.getBooleanExtra("page_to_call_setting", false);

        String deviceKey = mDevice.getConnectKey();
        if (isDeviceOffline()) {//离线设备去请求阿里log拉取设备电量和信号
            isLoadingBatteryAndSignal = true;
            loadBatterySignalFromAliLog();
        }
        // First visit for this device key: queue the full read chain. With a database cache, the
        // cached option JSON goes into the option object and the screen is drawn from it at once;
        // without one, the skeleton stays up until the chain ends.
        if(!DevSettingOptionsHelper.getInstance().isInitBasic(deviceKey)){
            initGetOptionList();
            mShouldUpdateCruiseMode = true;
            if(DevSettingOptionsHelper.getInstance().hasDbCache(deviceKey)) {
                synchronized (this) {
                    JSONObject cache = ((CommonOption)mDeviceOption).getGettingOptionObj();
                    if(null == cache){
                        JSONObject dbCache = DevSettingOptionsHelper.getInstance().getCache(mDevice.getConnectKey());
                        ((CommonOption)mDeviceOption).setGettingOptionObj(dbCache);
                    }
                    DevSettingOptionsHelper.getInstance().sync(deviceKey, cache);
                }

                handleRemoteInfo();
            } else {
                showHideSkeleton(true);
            }
        } else {
            // Already initialized: only network-related options are re-read. getOption below then
            // finds no sessions and renders from the values already held.
            refreshNecessaryOption();
        }
        getOption();

        // getMaxChannel may return null, which leaves both channel counters at 0.
        Integer maxChannel = mDeviceOption.getMaxChannel();
        if (maxChannel != null) {
            for (int i = 0; i < maxChannel; i++) {
                if (null != mDeviceOption.isChannelEnabled(i) && mDeviceOption.isChannelEnabled(i)) {
                    enableChannelCount++;
                }
            }
            enableChannelCountTemp = enableChannelCount + 1;
        }
    }

    /**
     * Runs only for devices that report multi-network support. It re-reads station and LTE data
     * and, for firmware version 2.0.0 or above, V2 system and status, refreshing the network-mode
     * radio on success. The version test compares strings character by character: '2.1.3' passes
     * and '1.9.9' does not.
     */
    private void refreshNecessaryOption() {
        Boolean isSupport = mDeviceOption.supportMultiNet();
        if(null != isSupport && isSupport){
            GetOptionSession session = mDeviceOption.newGetSession().
                    usePassword().
                    appendWirelessStationWithoutAps().
                    appendLTE().
                    closeAfterFinish();
            String version = mDeviceOption.getVersion();
            boolean is200Alarm = !TextUtils.isEmpty(version) && "2.0.0".compareTo(version) <= 0;
            if(is200Alarm) {
                session.appendV2System().
                        appendV2Status().
                        addListener((device, status, from, optionSetResult) -> {
                            if (0 == status) {
                                updateNetworkType();
                            }
                        });
            }
            session.commit();
        }
    }

    /**
     * Builds two read sessions and sets the success counter to their count, 2. The first covers
     * device info, mode, TF card, LTE, wireless, channel status and manager groups, with a timeout
     * of 20 and auto-connect unless mFrom is 10. The second reads current-channel and V2 groups
     * and auto-connects unless mFrom is 10 or 17.
     */
    private void initGetOptionList(){
        //first.1
        GetOptionSession session = mDeviceOption.newGetSession().
                usePassword().
                closeAfterFinish().
                appendDeviceInfo().
                appendModeSetting().
                setTimeout(20).
                autoConnect(10 != mFrom).
                appendTFCardManager(true);
        session.appendLTE();
        session.
                        appendWirelessStation().
                        appendChannelStatus();
        session.
                appendChannelInfo().
                appendSystemOperation(false, true).
                appendWirelessManager().
                appendChannelManager().
                appendOSSCloudSetting().
                appendFeature().
                appendPromptSounds();
        session.appendV2Master();

        mGetOptionSessions.add(session);

        //second.2
        GetOptionSession session5 = mDeviceOption.newGetSession().
                closeAfterFinish().
                usePassword().
                appendDeviceInfo().
                appendAlexa().
                appendChannelManager(mCurrentChannel).
                appendChannelInfo().
                appendChannelStatus().
                autoConnect(10 != mFrom && 17 != mFrom).
                appendV2Alarm().
                appendV2System().
                appendV2Status().
                appendV2Record().
                appendV2SmartDetect().
                appendV2Audio().
                appendV2LightCtl().
                appendV2LensCtrl(false);
        mGetOptionSessions.add(session5);

        mPackageSuccessCount = new AtomicInteger(mGetOptionSessions.size());
    }

    /**
     * Called from initData, after each successful session, after failures with options already
     * read, and from checkHasUpgrade. While sessions remain, it commits the next one and returns;
     * the last session also requests the LTE module when a SIM type is known but the module IMEI
     * is not. With none left, it runs the finishing steps: enabling or cache sync, the
     * button-status log, handleRemoteInfo and, after full success, the success log.
     */
    private void getOption() {
        if (!mGetOptionSessions.isEmpty()) {
            GetOptionSession session = mGetOptionSessions.remove(0);
            if (mGetOptionSessions.isEmpty() &&
                    null != mDeviceOption.getLTESimType() && null == mDeviceOption.getLteModuleIMEI()) {
                session.appendLteModule();
            }

            session.addListener(mGetOptionCallback).commit();

            return;
        }

        // Every session succeeded, so the key is marked initialized and later visits skip the full
        // chain. Motion push is switched on if it reads off. For version 2.0.0 or above with a V2
        // alarm value, motion detection is switched on too, and both go in one combined set
        // session.
        if (null != mPackageSuccessCount && 0 == mPackageSuccessCount.get()) {
            String deviceKey = mDeviceWrapper.getDevice().getConnectKey();
            DevSettingOptionsHelper.getInstance()
                    .setInitBasic(deviceKey);

            Boolean isPushEnable = mDeviceOption.isPushEnabled(false);
            SetOptionSession set = null;
            if (null != isPushEnable && !isPushEnable) {
                //开启推送
                set = mDeviceOption.newSetSession().
                        usePassword().
                        closeAfterFinish().
                        enableMotionPush(true);
            }
            String version = mDeviceOption.getVersion();
            boolean is200Alarm = !TextUtils.isEmpty(version) && "2.0.0".compareTo(version) <= 0;
            if (is200Alarm && null != mDeviceOption.getAlarmEnableV2()) {
                Boolean isMotionEnabled = mDeviceOption.isMotionEnabled(false);
                if (null != isMotionEnabled && !isMotionEnabled) {
                    //开启移动侦测
                    if (null == set) {
                        set = mDeviceOption.newSetSession().
                                usePassword().
                                closeAfterFinish().
                                enableMotionDetection(true);
                    } else {
                        set.enableMotionDetection(true);
                    }
                }
            }
            if (null != set) {
                set.enableCombine(true).commit();
            }

            shouldUploadLogAfterSuccess = true;
        } else {
            // Partial chain or no chain: the current option JSON is copied into the database cache
            // only when a cache already exists for the key.
            String deviceKey = mDevice.getConnectKey();
            if(DevSettingOptionsHelper.getInstance().hasDbCache(deviceKey)) {
                DevSettingOptionsHelper.getInstance()
                        .sync(deviceKey, ((CommonOption) mDeviceOption).getGettingOptionObj());
            }
        }

        // For single-channel devices, and once per device-and-user key as recorded in HabitCache,
        // this logs the detection switch and either the linkage switch or the motion-tracking
        // switch. Motion tracking is left out for battery devices that do not report PTZ
        // motion-tracking support.
        if(mDeviceWrapper.getChannelCount() == 1){
            String key = mDeviceWrapper.getUID() + "_" + UserCache.getInstance().getUserName();
            if(HabitCache.shouldUpLoadBtnStatusLogger(key)){
                DeviceListDetectorLogger logger = new DeviceListDetectorLogger();
                logger.deviceId(mDeviceWrapper.getUID());
                logger.btnStatus(mDeviceWrapper.getSmartDetectionAlarmSwitchEnable() ? "开" : "关");
                if(mDeviceWrapper.isLensSupportLinkageDevice()){
                    Boolean isLinkageCameraEnable = mDevice.getOptions().isLinkageEnable(true);
                    if(null != isLinkageCameraEnable){
                        logger.btnStatusTracking(isLinkageCameraEnable ? "开" : "关");
                    }
                }else{
                    Boolean isPtzMtEnable = mDevice.getOptions().isMotionTrackEnabled(false);
                    if(null != isPtzMtEnable && !(mDeviceWrapper.isBatteryDev() &&
                            (null == mDevice.getOptions().isSupportPtzMt()
                                    || !mDevice.getOptions().isSupportPtzMt()))){
                        logger.btnStatusTracking(isPtzMtEnable ? "开" : "关");
                    }
                }
                logger.upload();
                HabitCache.setUpLoadBtnStatusLogger(key);
            }
        }

        handleRemoteInfo();

        // Reset so a later getOption call that did not complete the full chain does not log
        // success again.
        if (shouldUploadLogAfterSuccess) {
            uploadANSLog(true, 0, 0);
            shouldUploadLogAfterSuccess = false;
        }
    }

    /**
     * Hides loading and skeleton and saves device info on every call, then builds the screen on
     * the first call only. A page-jump flag from the Intent takes priority: its action is posted
     * and the header and items are skipped. Otherwise it builds header and items, checks doorbell
     * firmware for multi-channel devices or gateway then doorbell firmware for single-channel
     * ones, uploads the model, and stores the cruise mode.
     */
    private void handleRemoteInfo() {
        dismissLoading();
        showHideSkeleton(false);

        mDeviceWrapper.saveDeviceInfo(OpenAPIManager.getInstance().isLocalMode());
        // _devInfo exists only after initHeader has run, so on the database-cache path the very
        // first call skips this.
        if(null != _devInfo) {
            _devInfo.setShowOfflineBg(isDeviceOffline());
        }
        if (mHasHandleRemoteInfo) {
            refreshBinocularPowerAndSignal();
            return;
        }
        mHasHandleRemoteInfo = true;
        if (mPage2FrameSetting) {
            postAction(() -> ACTION_PAGE_2_FRAME_SETTING);
            return;
        }

        if (mPage2PushSetting) {
            postAction(() -> ACTION_PAGE_2_PUSH_SETTING);
            return;
        }

        if (mPage2CallSetting) {
            postAction(() -> ACTION_PAGE_2_CALL_SETTING);
            return;
        }

        initHeader();
        initSettingItems();

        if(mDeviceWrapper.getChannelCount() != 1){
            checkDoorBellFirmware(false);
        }else{
            checkGWFirmware(false);
        }

        uploadModel();

        if (mShouldUpdateCruiseMode) {//保存巡航状态到本地
            String cruiseMode = mDeviceOption.getPTZCruiseMode(false);
            if (null != cruiseMode) {
                // The camera's stored cruise mode is overwritten only when it is unset or 'none',
                // but its cruise status is updated from the device value either way.
                PTZ ptz = mDevice.getCamera(mCurrentChannel).getPTZ();
                if (null != ptz) {
                    String curMode = ptz.getPTZCruiseMode();
                    if (null == curMode || NONE.equals(curMode)) {
                        ptz.setPTZCruiseMode(cruiseMode);
                    }
                    ptz.updateCruiseStatus(cruiseMode);
                }
            }
        }
    }

    /**
     * Clears its flag before the request. On result 1 with a body, it stores the bind state and,
     * if the info request already succeeded, refreshes the WeChat item. Any other reply stores -1
     * as the bind state.
     */
    public void getWechatBindStatus() {
        mIsWechatBindSuccess = false;
        String accessToken = UserCache.getInstance().getAccessToken();
        OpenAPIManager.getInstance().getUserController().getWeChatBindStatus(accessToken, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer result, final LoginUserInfo userInfo, IOException e) {
                if (result == 1 && userInfo != null) {//绑定成功
                    mIsWechatBindSuccess = true;
                    UserCache.getInstance().setWeChatBindState(userInfo.getStatus());
                    if(mIsWechatInfoSuccess){
                        updateWechatItemInfo();
                        mWeChatBindInfo.postValue(mBindDataInfo);
                    }
                } else {
                    UserCache.getInstance().setWeChatBindState(-1);
                }
            }
        });
    }

    public String getNeedCopyString(){
        return needCopyString;
    }

    private void updateWechatItemInfo() {
        // Creates the WeChat push item on first use and inserts it right after the message-setting
        // item; later calls reuse it and only update its text and color. Status 1 in mBindDataInfo
        // reads as on, and both callers set mBindDataInfo before calling.
        X35SettingItem settingItem = getItemByTag("item_single_wechat_push");
        if(null == settingItem){
            List<X35SettingItem> list = new ArrayList<X35SettingItem>();
            settingItem = new X35SettingItem(0, "微信推送", "扫码关注微信公众号，门铃将会向公众号推送【有人按门铃】警报消息");
            settingItem.withItemTag("item_single_wechat_push");
            list.add(settingItem);
            addItems(getItemPosition(getItemByTag("setting_item_single_message_setting")) + 1, list);
        }
        boolean isWeChatPushOpen = mBindDataInfo.getStatus() == 1;
        settingItem.setRightTextColor(isWeChatPushOpen ? 2133472830 : 0xFFF14538);
        settingItem.setRightText(isWeChatPushOpen ? "已开启" : "未开启");

        postItems();
    }

    /**
     * Success needs result 1, a body whose ack is '200', and non-null data; only then is
     * mBindDataInfo replaced. Failures are logged, and the WeChat item is left as it is.
     */
    public void getWechatUserInfo() {
        mIsWechatInfoSuccess = false;
        String accessToken = UserCache.getInstance().getAccessToken();
        OpenAPIManager.getInstance().getUserController().getWeChatBind(accessToken, WeChatBindInfo.class, new JAResultListener<Integer, WeChatBindInfo>() {
            @Override
            public void onResultBack(final Integer result, final WeChatBindInfo weChatBindInfo, final IOException e) {
                if (result == 1 && weChatBindInfo != null && "200".equals(weChatBindInfo.getAck()) && weChatBindInfo.getData() != null) {//绑定成功
                    mIsWechatInfoSuccess = true;
                    mBindDataInfo = weChatBindInfo.getData();
                    if(mIsWechatBindSuccess){
                        updateWechatItemInfo();
                        mWeChatBindInfo.postValue(mBindDataInfo);
                    }
                } else {
                    JALog.e(TAG, "获取公众号绑定信息失败:" + e);
                }
            }
        });
    }

    /**
     * Binds the cached WeChat open id to the account. It shows a success toast, a specific toast
     * for result -2 with one particular error value, or a generic failure toast. Only success
     * updates the cached bind state to 1.
     */
    public void bindWechat() {
        final UserCache mUserCache = UserCache.getInstance();
        OpenAPIManager.getInstance().getUserController().weChatOperation(mUserCache.getAccessToken(), mUserCache.getWeChatOpenId(), true, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer result, LoginUserInfo userInfo, IOException e) {
                Context context = getApplication();
                if (result == 1) {//绑定成功
                    mUserCache.setWeChatBindState(1);
                    JAToast2.makeText(context, context.getResources().getString(SrcStringManager.SRC_binding_success)).show();
                } else if (result == -2 && userInfo.getError() == 0x0E4E) {
                    JAToast2.makeText(context, context.getResources().getString(SrcStringManager.SRC_password_bindingFailed_wechat)).show();
                } else {
                    JAToast2.makeText(context, context.getResources().getString(SrcStringManager.SRC_binding_failure)).show();
                }
            }
        });
    }

    /**
     * Builds _devInfo from option values. Multi-channel devices show the current channel's
     * firmware and serial. Single-channel devices join device-level and channel-level values with
     * '｜', for example the UID and then the serial in the ID text, and get a four-line copy string
     * instead of two lines.
     */
    private void initHeader() {
        String gwFWCode = mDeviceOption.getChannelFWVersion(-1);
        String fwVersion = mDeviceOption.getChannelFWVersion(mCurrentChannel);
        String serialId = mDeviceOption.getChannelSerialNum(mCurrentChannel);
        gwFWCode = null == gwFWCode ? "" : gwFWCode;
        // 门铃固件版本为空时，网关固件版本也不显示
        gwFWCode = null == fwVersion ? "" : gwFWCode;

        String deviceName = mDeviceWrapper.getNickname();
        String uid = mDeviceWrapper.getUID();
        String formatVersion;
        _devInfo = new X35DevSettingHeaderInfo();
        _devInfo.setCanEdit(!mDeviceWrapper.isFromShare());
        _devInfo.setDeviceName(deviceName);
        _devInfo.setShowOfflineBg(isDeviceOffline());

        if(mDeviceWrapper.getChannelCount() != 1){
            formatVersion = getString(SrcStringManager.SRC_deviceSetting_firmware) + fwVersion;
            _devInfo.setDeviceVersionText(formatVersion);
            formatVersion = getString(SrcStringManager.SRC_text_ID_1) + serialId;
            _devInfo.setDeviceIDText(formatVersion);
            needCopyString = getString(SrcStringManager.SRC_deviceSetting_Doorbell_ID) +"："+ serialId + "\n"
                            + getString(SrcStringManager.SRC_devSetting_firmware_version) + "："+ fwVersion;
        }else{
            formatVersion = getString(SrcStringManager.SRC_text_ID_1) + uid + "｜" + serialId;
            _devInfo.setDeviceIDText(formatVersion);
            formatVersion = getString(SrcStringManager.SRC_deviceSetting_firmware) + gwFWCode + "｜" + fwVersion;
            _devInfo.setDeviceVersionText(formatVersion);

            needCopyString = getString(SrcStringManager.SRC_deviceSetting_Indoor_station_ID) +"："+ uid + "\n"
                             + getString(SrcStringManager.SRC_devSetting_firmware_version) + "："+ gwFWCode + "\n"
                             + getString(SrcStringManager.SRC_deviceSetting_Doorbell_ID) + "："+ serialId + "\n"
                             + getString(SrcStringManager.SRC_devSetting_firmware_version) + "："+ fwVersion;
        }

        _devInfo.setHasNewVersion(false);
        // Fills the battery and signal text before the header is first posted.
        refreshBinocularPowerAndSignal();

        Bitmap thumb;
        boolean useThumb = true;
        // Thumbnails are keyed by device id for IP/DDNS devices and by UID for all others.
        String threeUid = mDeviceWrapper.isIPDDNSDev() ? String.valueOf(mDeviceWrapper.getInfo().getDevice_id()) : mDeviceWrapper.getUID();
        ThumbInfo threeUidThumbInfo = ThumbManager.getInstance().getThumb(threeUid, mCurrentChannel);
        // Dual-camera devices keep half the frame: the lower half when the lens supports linkage,
        // otherwise the upper half. For example, a 640x720 image gives a 640x360 slice starting at
        // y 360 or y 0. The slice is cropped to 4:3 and rounded by 6 dp, and if any step yields
        // null the bundled placeholder is used.
        if (null != threeUidThumbInfo && null != threeUidThumbInfo.getPath() &&
                null != (thumb = BitmapUtil.loadBitmap(threeUidThumbInfo.getPath(), 2, 640))) {
            if (null != (thumb = BitmapUtil.crop4To3Bitmap(mDeviceWrapper.isDualCameraDevice() ?
                    Bitmap.createBitmap(thumb, 0,
                            mDeviceWrapper.isLensSupportLinkageDevice() ? thumb.getHeight() / 2 : 0,
                            thumb.getWidth(), thumb.getHeight() / 2, new Matrix(), true) :
                    thumb))) {
                Bitmap resultThumb = BitmapUtil.roundBitmap(thumb, DisplayUtil.dp2px(getApplication(), 6.0F));
                BitmapDrawable thumbDrawable = new BitmapDrawable(null, resultThumb);
                _devInfo.setPlaceDrawable(thumbDrawable);
                _devInfo.setErrorDrawable(thumbDrawable);
                useThumb = false;
            }
        }
        if (useThumb) {
            Drawable placeholder = ResourcesCompat.getDrawable(getApplication().getResources(), R.mipmap.setting_info_img_device, null);
            _devInfo.setPlaceDrawable(placeholder);
            _devInfo.setErrorDrawable(placeholder);
        }
        // Starts the asynchronous product-image lookup; its URL is written onto _devInfo later.
        loadDevicePicture();

        // Network-mode switching is offered only when multi-network support is reported and both a
        // current mode and a non-empty mode list exist. The tags must match the strings
        // updateNetworkType switches on.
        String mode = mDeviceOption.getNetworkModeV2(false);
        List<String> modes = mDeviceOption.getNetworkModesV2();
        Boolean isSupport = mDeviceOption.supportMultiNet();
        if(null != isSupport && isSupport && !TextUtils.isEmpty(mode) && null != modes && !modes.isEmpty()){
            _devInfo.setSupportSwitchNetworkType(true);
            _devInfo.setNetworkTypeAutoTag(NETWORK_AUTO);
            _devInfo.setNetworkTypeWifiTag(NETWORK_WIFI);
            _devInfo.setNetworkType4GTag(NETWORK_GSM);
            updateNetworkType();
        }
        // Posts the header and syncs the rename field before ACTION_ADD_HEADER, so the view finds
        // both values ready.
        deviceInfo.postValue(_devInfo);
        editDeviceName.set(_devInfo.getDeviceName());
        postAction(() -> ACTION_ADD_HEADER);
    }

    /**
     * 刷新双目设备的电量和信号强度
     */
    private void refreshBinocularPowerAndSignal() {
        // Picks one of three layouts: 4G when an ICCID and a 4G signal text exist (showSignalType
        // 1), battery only when no Wi-Fi signal text exists, or Wi-Fi (showSignalType 2); the
        // battery-only case leaves showSignalType unchanged. The battery and signal texts are then
        // replaced with blanks while loading, or '--' once after a failed log read, and the result
        // is posted to batterySignalLoading.
        JALog.i("DEVICE_SETTING","refreshBinocularPowerAndSignal");
        if (null == _devInfo || null == mDeviceOption || null == mDeviceWrapper) {
            JALog.i("DEVICE_SETTING","refreshBinocularPowerAndSignal failed");
            return;
        }
        boolean hasLteIcciId = !TextUtils.isEmpty(mDeviceWrapper.getLTE().getICCID());
        _devInfo.setShowStatus(false);
        String baseInfo, signalDesc;
        // wifi和 4g信号同时存在
        if (hasLteIcciId && !TextUtils.isEmpty(get4GDisplaySignal())) {
            showSignalType = 1;
            baseInfo = getString(SrcStringManager.SRC_Battery) + "%1$s ";
            // With power 85 this gives the battery label followed by '85% '. The trailing space in
            // this format is absent in the battery-only case.
            _devInfo.setDeviceBaseInfoText(String.format(Locale.US, baseInfo, getDisplayPower()));
            //信号 wifi和 4g信号同时存在
            _devInfo.setShowDeviceSignal(true);
            signalDesc = getString(SrcStringManager.SRC_Signal_1) + "%1$s";
            _devInfo.setDeviceSignalDesc(String.format(signalDesc, get4GDisplaySignal()));
            isDevice4GSignalWeak = isShouldShowSignalWeak = is4GSignalWeak();
            _devInfo.setSignalWeak(isShouldShowSignalWeak);
            _devInfo.setShowSignalWeakTips(isShouldShowSignalWeak);
            JALog.d("DEVICE_SETTING", () -> "refreshBinocularPowerAndSignal: case 1");
        } else if (TextUtils.isEmpty(getDisplaySignal())) {
            // 只有电量
            baseInfo = getString(SrcStringManager.SRC_Battery) + "%1$s";
            _devInfo.setDeviceBaseInfoText(String.format(Locale.US, baseInfo, getDisplayPower()));
            //信号
            _devInfo.setShowDeviceSignal(false);
            _devInfo.setSignalWeak(false);
            _devInfo.setShowSignalWeakTips(false);
            JALog.d("DEVICE_SETTING", () -> "refreshBinocularPowerAndSignal: case 2");
        } else {
            //只有wifi信号
            showSignalType = 2;
            baseInfo = getString(SrcStringManager.SRC_Battery) + "%1$s ";
            _devInfo.setDeviceBaseInfoText(String.format(Locale.US, baseInfo, getDisplayPower()));

            //信号  wifi信号
            _devInfo.setShowDeviceSignal(true);
            signalDesc = getString(SrcStringManager.SRC_Signal_1) + "%1$s";
            _devInfo.setDeviceSignalDesc(String.format(signalDesc, getDisplaySignal()));
            isDevice4GSignalWeak = isShouldShowSignalWeak = isSignalWeak();
            _devInfo.setSignalWeak(isShouldShowSignalWeak);
            _devInfo.setShowSignalWeakTips(isShouldShowSignalWeak);
            JALog.d("DEVICE_SETTING", () -> "refreshBinocularPowerAndSignal: case 3");
        }

        //正在加载或拉取失败时，替换显示的电量和信号
        if (null != _devInfo.getDeviceBaseInfoText() && _devInfo.getDeviceBaseInfoText().startsWith(getString(SrcStringManager.SRC_Battery))) {
            baseInfo = getString(SrcStringManager.SRC_Battery) + "%1$s";
            if (isLoadingBatteryAndSignal) {
                _devInfo.setDeviceBaseInfoText(String.format(baseInfo, "    "));
            } else if (isLoadBatteryFromAliFail) {
                _devInfo.setDeviceBaseInfoText(String.format(baseInfo, "--"));
                isLoadBatteryFromAliFail = false; //只显示一次失败的情况
            }
            _devInfo.setShowBatteryLoading(isLoadingBatteryAndSignal);
        }

        if (null != _devInfo.getDeviceSignalDesc() && _devInfo.getDeviceSignalDesc().startsWith(getString(SrcStringManager.SRC_Signal_1))) {
            signalDesc = getString(SrcStringManager.SRC_Signal_1) + "%1$s";
            if (isLoadingBatteryAndSignal || isLoadSignalFromAliFail) {
                if (isLoadingBatteryAndSignal) {
                    _devInfo.setDeviceSignalDesc(String.format(signalDesc, "    "));
                } else {
                    _devInfo.setDeviceSignalDesc(String.format(signalDesc, "--"));
                    isLoadSignalFromAliFail = false; //只显示一次失败的情况
                }
                _devInfo.setSignalWeak(false);
                _devInfo.setShowSignalWeakTips(false);
            }
            _devInfo.setShowSignalLoading(isLoadingBatteryAndSignal);
        }

        batterySignalLoading.postValue(_devInfo);
    }

    /**
     * Offline means the current channel is not connected, or it is connected but its channel
     * status reads 2; a null status counts as online.
     */
    private boolean isDeviceOffline() {
        if (!mDevice.isConnected(mCurrentChannel)) {
            return true;
        }

        Integer status = mDeviceOption.getChannelStatus(mCurrentChannel);

        return null != status && 2 == status;
    }

    /**
     * 请求阿里日志上拉取设备电量以及信号
     */
    private void loadBatterySignalFromAliLog() {
        // Queries the device's last reported battery and signal through
        // DevPowerSignalLoggerHelper, with the final argument 4 passed as is. On success, power is
        // multiplied by 100 and truncated (0.856 becomes 85) and sent through
        // setBatterySignalData. On failure, loading ends, both readings are marked failed, and a
        // refresh shows '--'.
        DevPowerSignalLoggerHelper.queryBatteryIPCInfo(getApplication(), mDeviceWrapper.getUID(), new DevPowerSignalLoggerHelper.QueryResultListener() {
            @Override
            public void querySuccess(float power, int signal, String time) {
                setBatterySignalData((int) (power * 100), signal, "ali_log");
            }

            @Override
            public void queryFailure(int code, String msg) {
                JALog.d("DEVICE_SETTING", () -> "query battery signal from ali logger failed，code = " + code + " , msg = " + msg);
                isLoadingBatteryAndSignal = false;
                isLoadBatteryFromAliFail = true;
                isLoadSignalFromAliFail = true;
                refreshBinocularPowerAndSignal();
            }
        }, 4);
    }

    /**
     * 更新设备电量和信号强度数据并刷新显示
     */
    public void setBatterySignalData(Integer power, Integer signal, String dataFrom) {
        // Ignores the call if either value is null. Values from 'ali_log' that are zero or below
        // mark that reading as failed, and any other source clears both failure flags. Both values
        // are stored under the UID in DevPowerSignalInfoPool, where the display getters read them
        // while the device is offline, and the header is refreshed.
        if (null == power || null == signal) {
            return;
        }
        JALog.d("DEVICE_SETTING", () -> "setBatterySignalData，power = " + power + " , signal = " + signal + " , dataFrom = " + dataFrom);
        isLoadingBatteryAndSignal = false;
        if ("ali_log".equals(dataFrom)) {
            if (power <= 0) {//阿里日志拉取电量失败
                isLoadBatteryFromAliFail = true;
            }
            if (signal <= 0) {  //阿里日志拉取信号失败
                isLoadSignalFromAliFail = true;
            }
        } else {
            isLoadBatteryFromAliFail = false;
            isLoadSignalFromAliFail = false;
        }
        DevPowerSignalInfoPool.updateDevicePowerInfo(mDeviceWrapper.getUID(), power, dataFrom);
        DevPowerSignalInfoPool.updateDeviceSignalInfo(mDeviceWrapper.getUID(), signal, dataFrom);
        refreshBinocularPowerAndSignal();
    }


    /**
     * Adds three sections in order. Item tags are the keys onItemClick, getItemByTag and
     * updateWechatItemInfo look items up by, so they must not change. The share item is left out
     * for shared or temporary devices.
     */
    private void initSettingItems() {
        addSection(getString(SrcStringManager.SRC_deviceSetting_Smart_detection_alarms_notifications));
        addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Smart_detection_alarm)).withItemTag("setting_item_single_detection_alarm");
        if(RomUtil.isCallPushGuideRomType()){
            addCommonItem(getString(SrcStringManager.SRC_deviceSetting_doorbell_call_notification)).withItemTag("setting_item_single_one_key_call_guide");
        }
        addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Message_notification)).withItemTag("setting_item_single_message_setting");
        addSection(getString(SrcStringManager.SRC_deviceSetting_Settings));
        addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Doorbell_settings)).withItemTag("setting_item_single_door_bell_setting");
        addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Picture_sound)).withItemTag("setting_item_single_picture_sound");
        addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Storage_settings)).withItemTag("setting_item_single_save_setting");
        addCommonItem(getString(SrcStringManager.SRC_devicesetting_time_set)).withItemTag("setting_item_single_time_setting");
        if (!mDeviceWrapper.isFromShare() && !mDeviceWrapper.isTemporaryDev()) {   // 过期设备不允许分享
            addCommonItem(getString(SrcStringManager.SRC_device_share)).withItemTag("setting_item_single_share_device");
        }

        // Alexa is shown outside China, for non-LieJu styles, when the option exists. Inside
        // China, a switched-on Alexa is turned off on the device, and the item is not added.
        Boolean alexa = mDeviceOption.getAlexa();

        boolean showAlexaSetting =
                !CountryUtil.isInChina(getApplication())
                && !JAODMManager.mJAODMManager.getJaMe().isLieJuStyle() && null != alexa;

        if (CountryUtil.isInChina(getApplication()) && null != alexa && alexa) {
            turnoffAlexa();
        }
        if (showAlexaSetting) {
            addCommonItem(getString(SrcStringManager.SRC_devicesetting_Alexa_service_authorization), null,
                    SettingUtil.getSwitchState(getApplication(), alexa)).withItemTag("base_station_setting_alexa_setting");
        }


        addSection(getString(SrcStringManager.SRC_person_about));
        addCommonItem(getString(SrcStringManager.SRC_deviceSetting_About_this_machine)).withItemTag("setting_item_single_about_device");
        addCommonItem(getString(SrcStringManager.SRC_me_help)).withItemTag("setting_item_single_help");
        // Reboot and reset visibility are posted before postItems publishes the list.
        mRebootDevice.postValue(!mDeviceWrapper.isFromShare() && mDeviceOption.isSupportReboot());
        mResetDevice.postValue(mDeviceOption.isSupportResetDefault());

        postItems();
    }

    /**
     * Sharing is handled here. If the device password is empty and isLvDevice is false, the view
     * is asked to prompt for a password; otherwise the share screen Intent is posted with from
     * '3'. Every other item is forwarded as a code-0 ViewAction carrying the item.
     */
    public void onItemClick(X35SettingItem item) {
        if ("setting_item_single_share_device".equals(item.getItemTag())) {
            if (TextUtils.isEmpty(mDeviceWrapper.getInfo().getDevice_password()) && !mDeviceWrapper.isLvDevice()) {
                getAction().postValue((IViewAction) () -> ACTION_SHOW_EMPTY_PWD);
            } else {
                mShareDevice.postValue(new Intent(getApplication(), DeviceShareActivity.class)
                        .putExtra("uid_key", mDeviceWrapper.getUID())
                        .putExtra("channel", mCurrentChannel)
                        .putExtra("from", "3"));
            }
            return;
        }

        setAction(new ViewAction<>(0, item));
    }

    /**
     * Does nothing for shared devices. It rejects blank names and names with emoji, then names
     * over the LimitStringTool count of 25. If another listed device already uses the name, a new
     * nickname is generated and written back to the field. An unchanged name closes the dialog
     * without a request; otherwise the server rename runs, and result 1 updates the header name,
     * closes the dialog, broadcasts device_nick_changed and updates the OSD.
     */
    public void doDeviceRename() {
        if (!mDeviceWrapper.isFromShare()) {
            String name = editDeviceName.get();
            if (name == null || TextUtils.isEmpty(name.trim()) || NickHandleTool.isContainEmoji(name)) {
                getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW, getString(SrcStringManager.SRC_devicelist_name_cannot_be_empty)));
                return;
            }

            if (LimitStringTool.isMoreThanLimitCount(name, 25)) {
                getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW, getString(SrcStringManager.SRC_devSetting_name_length_not_more_than_15)));
                return;
            }

            showLoading();

            List<String> list = new ArrayList<>();
            for (DeviceWrapper dev : DeviceListManager.getDefault().getList()) {
                if (mDeviceWrapper.getUID().equals(dev.getUID())) {
                    continue;
                }
                list.add(dev.getNickname());
            }
            if (NickHandleTool.isNickExist(name, list)) {
                name = NickHandleTool.genNewNick(name, list);
                editDeviceName.set(name);
            }

            if (mDeviceWrapper.getNickname().equals(name)) {
                dismissLoading();
                postAction(() -> ACTION_DISMISS_RENAME_DIALOG);
                return;
            }

            String finalName = name;
            OpenAPIManager.getInstance().getDeviceController().modifyDevice(mAccessToken, mDeviceInfo.getDevice_id(),
                    null, null, null, finalName,
                    mDeviceInfo.getDevicetype(), mDeviceWrapper.getChannelCount(), mDeviceInfo.getSerial_id(),
                    mDeviceWrapper.isTemporaryDev(), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer result, BaseInfo baseInfo, IOException e) {
                            if (result == 1) {
                                _devInfo.setDeviceName(editDeviceName.get());
                                postAction(() -> ACTION_DISMISS_RENAME_DIALOG);
                                LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(new Intent("device_nick_changed"));
                                SettingUtil.handleOsd(mDeviceWrapper.getUID(), editDeviceName.get());
                            } else {
                                getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW, getString(SrcStringManager.SRC_devicesetting_setup_fail)));
                            }
                            dismissLoading();
                        }
                    });
        }
    }

    /**
     * Restores the field from the last confirmed name; _devInfo must already exist.
     */
    public void cancelRename() {
        editDeviceName.set(_devInfo.getDeviceName());
    }

    public ObservableField<String> getEditDeviceName() {
        return editDeviceName;
    }

    public MutableLiveData<X35DevSettingHeaderInfo> getDeviceInfo() {
        return deviceInfo;
    }

    public MutableLiveData<Intent> getShareDevice() {
        return mShareDevice;
    }

    public MutableLiveData<Event<Boolean>> getShowSkeleton() {
        return showSkeleton;
    }

    public MutableLiveData<Intent> getSelfCheckStop() {
        return selfCheckStop;
    }

    public MutableLiveData<Intent> getWifiSetting() {
        return mWifiSetting;
    }

    public MutableLiveData<Boolean> getRebootDevice() {
        return mRebootDevice;
    }

    public MutableLiveData<Boolean> getResetDevice() {
        return mResetDevice;
    }

    public MutableLiveData<Intent> getResetResult() {
        return mResetResult;
    }

    public MutableLiveData<DeviceWrapper> getCardStateException() {
        return cardStateException;
    }

    public MutableLiveData<BindDataInfo> getWeChatBindInfo() {
        return mWeChatBindInfo;
    }

    public MutableLiveData<X35DevSettingHeaderInfo> getBatterySignalLoading() {
        return batterySignalLoading;
    }

    public void changeRecordMode(String mode) {
        if (null != mRecordSettingItem) {
            mRecordSettingItem.setRightText(mode);
        }
    }

    /**
     * For offline devices, a pooled value within 0..100 is used and truncated, so 87.6 gives 87.
     * Otherwise the channel battery is read, unless its status is empty or 'none' in any letter
     * case. Only 0..100 is shown, with '%'; anything else, including no data, gives '-'.
     */
    private String getDisplayPower() {
        int powerContent = -1;
        if (null != mDevice && isDeviceOffline()) {
            float power = DevPowerSignalInfoPool.getDevicePower(mDeviceWrapper.getUID());
            if (power >= 0 && power <= 100.f) {
                powerContent = (int) power;
            }
        }
        if (-1 == powerContent) {
            String powerStatus = mDeviceOption.getChannelBatteryStatus(mCurrentChannel);
            if (powerStatus != null) {
                powerStatus = powerStatus.toLowerCase();
            }

            if (!TextUtils.isEmpty(powerStatus) && !TextUtils.equals(powerStatus, NONE)) {
                powerContent = mDeviceOption.getChannelBattery(mCurrentChannel);
            }
        }
        if (powerContent >= 0 && powerContent <= 100) {
            return powerContent + "%";
        }
        return "-";
    }

    /**
     * Offline devices use the pooled signal when it is 0 or more. Otherwise, or when it is
     * negative, the current channel's signal is read from options, which may be null.
     */
    private Integer getDisplaySignalValue() {
        Integer signalPower = null;
        if (null != mDeviceWrapper && isDeviceOffline()) {
            int value = DevPowerSignalInfoPool.getDeviceSignal(mDeviceWrapper.getUID());
            if (value >= 0) {
                signalPower = value;
            }
        }
        if (null == signalPower && null != mDeviceOption) {
            signalPower = mDeviceOption.getChannelSignal(mCurrentChannel);
        }
        return signalPower;
    }

    /**
     * A missing signal value counts as not weak; the thresholds live in SettingUtil.
     */
    private boolean isSignalWeak() {
        Integer signalPower = getDisplaySignalValue();
        if (null == signalPower) {
            return false;
        }
        return SettingUtil.isDeviceSignalWeak(signalPower);
    }

    /**
     * Returns an empty string when there is no signal value, which makes
     * refreshBinocularPowerAndSignal choose the battery-only layout.
     */
    private String getDisplaySignal() {
        Integer signalPower = getDisplaySignalValue();
        if (null == signalPower) {
            return "";
        }
        return SettingUtil.getDeviceSignal(getApplication(), signalPower);
    }

    /**
     * Same rule as getDisplaySignalValue, but it falls back to the LTE signal. Both read the same
     * pooled value, so an offline device with a pooled reading shows it in either layout.
     */
    private Integer get4GDisplaySignalValue() {
        Integer signalPower = null;
        if (null != mDeviceWrapper && isDeviceOffline()) {
            int value = DevPowerSignalInfoPool.getDeviceSignal(mDeviceWrapper.getUID());
            if (value >= 0) {
                signalPower = value;
            }
        }
        if (null == signalPower && null != mDeviceOption) {
            signalPower = mDeviceOption.getLTESignal();
        }
        return signalPower;
    }

    private boolean is4GSignalWeak() {
        Integer signalPower = get4GDisplaySignalValue();
        if (null == signalPower) {
            return false;
        }
        return SettingUtil.is4GDeviceSignalWeak(signalPower);
    }

    /**
     * An empty result here is what keeps refreshBinocularPowerAndSignal from choosing the 4G
     * layout.
     */
    private String get4GDisplaySignal() {
        Integer signalPower = get4GDisplaySignalValue();
        if (null == signalPower) {
            return "";
        }
        return SettingUtil.get4GDeviceSignal(getApplication(), signalPower);
    }

    /**
     * When the ARCCTV style is enabled, it opens the chat page with the first non-empty of the two
     * style URLs; if both are empty, it falls through. Devices that support the service SDK open
     * online service, with a connection description only when getConnectDescription is positive.
     * All others open help and feedback.
     */
    public Intent getHelpPageIntent() {
        JAMe.ARCCTVStyle arcctvStyle = JAODMManager.mJAODMManager.getJaMe().getARCCTVStyle();
        if(null != arcctvStyle && arcctvStyle.isEnable()){
            String urlStr = arcctvStyle.getSalesmartlyURL();
            if(TextUtils.isEmpty(urlStr)){//没有salesmartly，才走jivochat
                urlStr = arcctvStyle.getJivoChatURL();
            }
            if(!TextUtils.isEmpty(urlStr)) {
                Intent intent = new Intent(getApplication(), JivoChatActivity.class);
                intent.putExtra("jivo_web_url", urlStr);
                return intent;
            }
        }
        boolean isSupportServiceSdk = mDeviceWrapper.isSupportServiceSdk();
        if (isSupportServiceSdk) {
            String connectDescription = null;
            if(0 < mDeviceWrapper.getConnectDescription()) {
                connectDescription = getString(mDeviceWrapper.getConnectDescription());
            }
            String clientDesc;
            if (null != connectDescription) {
                clientDesc = "当前设备" + connectDescription;
            } else {
                clientDesc = null;
            }
            return SupportCenterActivity.intentOnlineService(getApplication(),
                    mDeviceWrapper.getInfo().getEseeid(),
                    clientDesc,
                    true);
        } else {
            Intent intent = new Intent(getApplication(), HelpAndFeedBackActivity.class);
            intent.putExtra("newhelpandfeedback", false);
            intent.putExtra(ReferConstant.REFER_FROM,
                    ReferConstant.HelpCenter.REFER_DEV_SETTING_HELP_SERVICE.referTag);
            return intent;
        }
    }

    /**
     * Ignores calls while a change is in progress. The helper and listener are created once, bound
     * to the current activity, which the cast requires to be an AppCompatActivity. The listener
     * reacts only to SHOW_MODIFY_PASSWORD_PROMPT: it clears the in-progress flag, broadcasts
     * device_pwd_changed, and on result 1 opens sharing, otherwise shows a failure message.
     */
    public void modifyPwd(String pwd) {
        if (mModifyingPwd) {
            return;
        }

        mModifyingPwd = true;
        showLoading();
        if (mListHelper == null) {
            mListHelper = new DeviceListHelper();
            AppCompatActivity activity = (AppCompatActivity) ApplicationHelper.getInstance().getCurrentActivity();
            mViewListener = command -> {
                if (command.type == DeviceListHelper.SHOW_MODIFY_PASSWORD_PROMPT) {
                    mModifyingPwd = false;
                    dismissLoading();

                    LocalBroadcastManager.getInstance(getApplication())
                            .sendBroadcast(new Intent("device_pwd_changed"));
                    if (command.result == 1) {
                        mShareDevice.postValue(new Intent(getApplication(), DeviceShareActivity.class)
                                .putExtra("uid_key", mDeviceWrapper.getUID())
                                .putExtra("channel", mCurrentChannel)
                                .putExtra("from", "3"));
                    } else {
                        getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW, getString(SrcStringManager.SRC_password_change_failure)));
                    }
                }
            };
            mListHelper.init(activity, activity.getSupportFragmentManager(), mViewListener, true);
        }
        mListHelper.modifyDevicePassword(mDeviceWrapper, pwd, mViewListener);
    }

    /**
     * Sends the device-level (-1) firmware details to the server, and skips the call when no
     * firmware version is known. On a status-1 reply, any entry with newFirmware 1 flags a gateway
     * update, and the doorbell check then runs with the same hint flag. Parse errors or other
     * statuses end the chain at this point.
     */
    public void checkGWFirmware(boolean showDefaultHint){
        String fwMagic = mDeviceOption.getChannelFWMagic(-1);
        String fwVersion = mDeviceOption.getChannelFWVersion(-1);
        String odmNum = mDeviceOption.getChannelODMNum(-1);
        String SNCode = mDeviceOption.getDeviceId();
        DeviceFWInfo deviceFWInfo = new DeviceFWInfo();
        deviceFWInfo.setFirmwareMagic(fwMagic);
        deviceFWInfo.setDeviceSn(SNCode);
        deviceFWInfo.setSwVersion(fwVersion);
        deviceFWInfo.setOdmNum(odmNum);
        deviceFWInfo.setRelease(1);
        if(!checkDeviceFWInfoIsAvailable(deviceFWInfo)){
            JALog.e(TAG, "deviceFWInfo is null or unAvailable");
            return;
        }
        OpenAPIManager.getInstance().getDeviceController().checkFWVersion(new DeviceFWInfo[]{deviceFWInfo},
                BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer status, BaseInfo baseInfo, IOException e) {
                        if (status == 1 && null != baseInfo) {
                            try {
                                List<DeviceCheckFWInfo> list = JsonUtils.fromJsonToList(baseInfo.toString(), DeviceCheckFWInfo.class);
                                if (list != null && !list.isEmpty()) {
                                    for (DeviceCheckFWInfo deviceCheckFWInfo : list) {
                                        if (deviceCheckFWInfo.getNewFirmware() == 1) {
                                            _devInfo.setHasNewVersion(true);
                                            firmWareUpdateType.set(ACTION_HAS_NEW_VERSION_GW_FIRMWARE);
                                            break;
                                        }
                                    }
                                }
                                checkDoorBellFirmware(showDefaultHint);
                            } catch (JsonSyntaxException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
    }

    private boolean checkDeviceFWInfoIsAvailable(final DeviceFWInfo deviceFWInfo) {
        return null != deviceFWInfo && !TextUtils.isEmpty(deviceFWInfo.getSwVersion());
    }

    /**
     * Checks the current channel's firmware. If magic, version, ODM number or serial is missing,
     * it reads isChannelVersionLastest instead, and true sets the update flag. With
     * callBackResult, the view gets ACTION_HAS_VERSION_UPGRADE or a 'version latest' message; the
     * upgrade action also fires when the gateway check already set the flag.
     */
    public void checkDoorBellFirmware(boolean callBackResult) {
        String fwMagic = mDeviceOption.getChannelFWMagic(mCurrentChannel);
        String fwVersion = mDeviceOption.getChannelFWVersion(mCurrentChannel);
        String odmNum = mDeviceOption.getChannelODMNum(mCurrentChannel);
        String SNCode = mDeviceOption.getChannelSerialNum(mCurrentChannel);

        if(null == fwMagic || null == fwVersion || null == odmNum || null == SNCode){
            Boolean isVersionLatest = mDeviceOption.isChannelVersionLastest(mCurrentChannel);
            if(null != isVersionLatest && isVersionLatest){
                _devInfo.setHasNewVersion(true);
                firmWareUpdateType.set(ACTION_HAS_NEW_VERSION_DOORBELL_FIRMWARE);
                if(callBackResult) postAction(() -> ACTION_HAS_VERSION_UPGRADE);
            }
            return;
        }
        DeviceFWInfo deviceFWInfo = new DeviceFWInfo();
        deviceFWInfo.setFirmwareMagic(fwMagic);
        deviceFWInfo.setDeviceSn(SNCode);
        deviceFWInfo.setSwVersion(fwVersion);
        deviceFWInfo.setOdmNum(odmNum);
        deviceFWInfo.setRelease(1);
        OpenAPIManager.getInstance().getDeviceController().checkFWVersion(
                new DeviceFWInfo[]{deviceFWInfo}, BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer status, BaseInfo baseInfo, IOException e) {
                        if (status == 1 && null != baseInfo) {
                            try {
                                List<DeviceCheckFWInfo> list = JsonUtils.fromJsonToList(baseInfo.toString(), DeviceCheckFWInfo.class);
                                if (list != null && !list.isEmpty()) {
                                    for (DeviceCheckFWInfo deviceCheckFWInfo : list) {
                                        if (deviceCheckFWInfo.getNewFirmware() == 1) {
                                            _devInfo.setHasNewVersion(true);
                                            firmWareUpdateType.set(ACTION_HAS_NEW_VERSION_DOORBELL_FIRMWARE);
                                            if(callBackResult) postAction(() -> ACTION_HAS_VERSION_UPGRADE);
                                            return;
                                        }
                                    }
                                }
                            } catch (JsonSyntaxException ex) {
                                ex.printStackTrace();
                            }
                        }
                        if (_devInfo.isHasNewVersion()) {
                            if(callBackResult) getAction().postValue((IViewAction) () -> ACTION_HAS_VERSION_UPGRADE);
                        } else {
                            if(callBackResult) getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW, getString(SrcStringManager.SRC_me_version_latest)));
                        }
                    }
                });
    }

    /**
     * 升级固件
     */
    public void upgradeFirmwareVersion() {
        // Does nothing unless a new version was found. The listener hides loading and logs the
        // upgrade whatever the status.
        if (_devInfo.isHasNewVersion()) {
            showLoading();
            mDeviceOption.newSetSession().
                    closeAfterFinish().
                    usePassword().
                    upgradeFirmware().
                    setTimeout(20).
                    addListener((device, status, from, optionSetResult) -> {
                        dismissLoading();
                        mSettingLogger.upgradeFirmware();
                    }).
                    commit();
        }
    }


    /**
     * Uploads the device-level model under the device's eseeid; IP/DDNS devices and empty values
     * are skipped.
     */
    private void uploadModel() {
        if (null == mDeviceWrapper || null == mDeviceOption) {
            return;
        }
        if (mDeviceWrapper.isIPDDNSDev()) {
            return;
        }
        String eseeId = mDeviceWrapper.getInfo().getEseeid();
        String model = mDeviceOption.getChannelModel(-1);
        if (!TextUtils.isEmpty(eseeId) && !TextUtils.isEmpty(model)) {
            if (!mDeviceWrapper.isIPDDNSDev()) {
                ModelUploadHelper.getInstance(getApplication()).uploadDeviceModel(eseeId, model);
            }
        }
    }

    /**
     * True when options have been read and the current channel's auth has not failed; the session
     * callback uses this to decide whether a failed chain can still render.
     */
    public boolean hasGotOption() {
        return mDeviceOption.isGot() && !mDevice.isAuthFailed(mCurrentChannel);
    }

    /**
     * Runs only when switching is supported and the type differs from the current mode. Wi-Fi
     * without a saved SSID asks the view to set up Wi-Fi first, Gsm without an ICCID shows the
     * empty-ICCID prompt, and Auto goes straight through.
     */
    public void switchNetworkType(String type){
        if(null != _devInfo && _devInfo.isSupportSwitchNetworkType()){
            if(type.equals(mDeviceOption.getNetworkModeV2(false))){
                return;
            }
            if(NETWORK_WIFI.equals(type)){
                if(TextUtils.isEmpty(mDeviceOption.getWirelessSSID())){
                    postAction(() -> ACTION_SHOW_SET_WIFI);
                    return;
                }
            }else if(NETWORK_GSM.equals(type)){
                if(TextUtils.isEmpty(mDeviceOption.getLTEICCID())){
                    postAction(() -> ACTION_SHOW_ICCID_EMPTY);
                    return;
                }
            }
            switchNetworkType2Device(type);
        }
    }

    public void refreshNetworkMode(){
        if(null != _devInfo && _devInfo.isSupportSwitchNetworkType()){
            updateNetworkType();
        }
    }

    /**
     * Used after Wi-Fi setup: it reloads the radio state, then retries Wi-Fi, which is skipped if
     * the mode already reads Wifi.
     */
    public void refreshNetworkModeAndSwitchWifiMode(){
        refreshNetworkMode();
        switchNetworkType(NETWORK_WIFI);
    }

    /**
     * The callback flag is forced to false for temporary devices.
     */
    public Intent getWifiSetIntent(boolean shouldCallback) {
        Intent intent = new Intent(getApplication(), X35DeviceWifiInfoActivity.class);
        intent.putExtra("should_callback", shouldCallback && !mDeviceWrapper.isTemporaryDev());
        intent.putExtra("uid_key", mDeviceWrapper.getUID())
                .putExtra("channel", mCurrentChannel);
        return intent;
    }

    @Override
    protected void onCleared() {
        // Disconnects unless mFrom is 10 or the device is pre-connected, releases the list helper,
        // and drops pending network polls so none of them runs after clearing.
        if (10 != mFrom && null != mDeviceWrapper && !mDeviceWrapper.isPreConnect()) {
            mDevice.disconnect();
        }

        if (null != mListHelper) {
            mListHelper.destroy(true);
            mListHelper = null;
        }
        if(null != mNetworkHandler){
            mNetworkHandler.removeCallbacksAndMessages(null);
            mNetworkHandler = null;
        }
        super.onCleared();
    }

    /**
     * Cancels pending polls, then sends the switch with auto-connect. On success, the expected
     * network is the requested type, with Auto resolved to Wifi when an SSID exists and to Gsm
     * otherwise. If the device reports a different current network, it disconnects and polling
     * starts. A commit code of 0 shows the loading state, which failure, a match or the end of
     * polling dismisses.
     */
    private void switchNetworkType2Device(String type) {
        if(null != mNetworkHandler) {
            mNetworkHandler.removeCallbacksAndMessages(null);
        }
        if(null != _devInfo && _devInfo.isSupportSwitchNetworkType()) {
            int code = mDeviceOption.newSetSession().
                    usePassword().
                    closeAfterFinish().
                    enableCombine(true).
                    addListener((device, status, from, optionSetResult) -> {
                        if(0 != status){
                            showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                        }else{
                            String curNetwork = device.getOptions().getCurNetworkV2();
                            String wifiSSID = device.getOptions().getWirelessSSID();
                            String targetType = type;
                            if(NETWORK_AUTO.equals(targetType)){
                                if(!TextUtils.isEmpty(wifiSSID)){
                                    targetType = NETWORK_WIFI;
                                }else{
                                    targetType = NETWORK_GSM;
                                }
                            }
                            String finalType = targetType;
                            JALog.d("NetworkMode", () -> finalType +" --> " + curNetwork);
                            if(!targetType.equals(curNetwork)){
                                device.disconnect();
                                checkNetworkModeChange(0);
                                return;
                            }
                        }
                        postAction(() -> ACTION_DISMISS_NETWORK_LOADING);
                        updateNetworkType();//刷新网络模式
                    }).
                    switchNetworkMode(type).
                    autoConnect(true).
                    commit();
            if(0 == code){
                postAction(() -> ACTION_SHOW_NETWORK_LOADING);
            }
        }
    }

    /**
     * Polls V2 status 3000 ms after each call and stops early when the phone has no network. A
     * failed read retries while idx is at most 3, so a run starting at 0 makes up to five reads
     * (idx 0 to 4) before loading is dismissed; a successful read dismisses at once. Every stop
     * refreshes the mode radio.
     */
    private void checkNetworkModeChange(int idx) {
        if(null != mNetworkHandler){
            mNetworkHandler.postDelayed(() -> {
                if(!NetworkUtil.isNetworkConnected(getApplication())){
                    postAction(() -> ACTION_DISMISS_NETWORK_LOADING);
                    updateNetworkType();
                    return;
                }
                mDeviceOption.newGetSession().
                        usePassword().
                        closeAfterFinish().
                        appendV2Status().
                        setTimeout(10000).
                        addListener((device, status, from, optionSetResult) -> {
                            if(!NetworkUtil.isNetworkConnected(getApplication())) {
                                postAction(() -> ACTION_DISMISS_NETWORK_LOADING);
                                updateNetworkType();
                                return;
                            }
                            if (0 != status && idx <= 3) {
                                checkNetworkModeChange(idx + 1);
                            } else {
                                postAction(() -> ACTION_DISMISS_NETWORK_LOADING);
                                updateNetworkType();
                            }
                        }).autoConnect(true).commit();
            }, 3000);
        }
    }

    /**
     * 刷新网络模式
     */
    private void updateNetworkType(){
        // Marks the radio that matches the current V2 mode. Auto also attaches a reminder whose
        // Wi-Fi link appears only when no SSID is saved. Any other mode string changes nothing.
        if(null != _devInfo && _devInfo.isSupportSwitchNetworkType()){
            switch (mDeviceOption.getNetworkModeV2(false)) {
                case NETWORK_AUTO:
                    _devInfo.setNetworkTypeAuto(true);
                    boolean shouldShowRemind = TextUtils.isEmpty(mDeviceOption.getWirelessSSID());
                    _devInfo.setNetworkRemind(genRemindSpannableString(shouldShowRemind));
                    break;
                case NETWORK_WIFI:
                    _devInfo.setNetworkTypeWiFi(true);
                    _devInfo.setNetworkRemind(null);
                    break;
                case NETWORK_GSM:
                    _devInfo.setNetworkType4G(true);
                    _devInfo.setNetworkRemind(null);
                    break;
            }
        }
    }

    /**
     * When the link is wanted, the Wi-Fi text is appended after a space and a clickable span
     * covers it, found by indexOf. For 'A' plus link 'B' the text is 'A B' and the span is 2..3. A
     * click posts the Wi-Fi setup Intent without callback.
     */
    private CharSequence genRemindSpannableString(boolean shouldShowRemind) {
        String remindStr = getString(SrcStringManager.SRC_Devicesetting_Auto_prioritizes_use_wifi);
        String wifiText = getString(SrcStringManager.SRC_Devicesetting_Setup_WiFi_network);
        if(shouldShowRemind) {
            remindStr = getString(SrcStringManager.SRC_Devicesetting_Auto_prioritizes_use_wifi) +" "+wifiText;
        }
        SpannableString spannableString = new SpannableString(remindStr);
        if(shouldShowRemind) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mWifiSetting.postValue(getWifiSetIntent(false));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getApplication().getResources().getColor(R.color.src_c1));
                    ds.setUnderlineText(false);
                }
            };
            int index = remindStr.indexOf(wifiText);
            spannableString.setSpan(clickableSpan, index, index + wifiText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Skipped in local mode or without a token. The reply needs ack '200' and a non-null
     * sideImgUrl in data; a non-empty URL is set on _devInfo without posting the header again.
     */
    private void loadDevicePicture() {
        if (!OpenAPIManager.getInstance().isLocalMode() && null != mAccessToken) {
            String uid = mDeviceWrapper.getUID();
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            OpenAPIManager.getInstance().getDeviceController().getIotPfDevProductInfo(mAccessToken, uid, 6, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                    if (integer == 1 && null != baseInfo) {
                        JsonObject object = JAJsonParser.getInstance().parse(baseInfo.toString()).getAsJsonObject();

                        String ack = object.get("ack").getAsString();
                        if (!"200".equals(ack)) {
                            return;
                        }

                        object = object.getAsJsonObject("data");
                        if (null == object || null == object.get("sideImgUrl") || object.get("sideImgUrl").isJsonNull()) {
                            return;
                        }
                        String imgUrl = object.get("sideImgUrl").getAsString();
                        if (!TextUtils.isEmpty(imgUrl)) {
                            _devInfo.setDeviceImgUrl(imgUrl);
                        }
                    }
                }
            });
        }
    }

    private void showHideSkeleton(boolean show) {
        showSkeleton.postValue(new Event<>(show));
    }

    /**
     * Statuses 0 and 4 both return to the main screen with the reboot action. Other statuses, or a
     * non-zero commit code, hide loading and show a failure.
     */
    public void rebootCamera() {
        int code = mDeviceOption.newSetSession().closeAfterFinish().usePassword().reboot().addListener((device, status, from, optionSetResult) -> {
            if (0 == status || 4 == status) {
                RouterUtil.build("/ModuleMain/X35MainActivity")
                        .withInt("from", ListConstants.FROM_SETTING)
                        .withInt("action", ListConstants.ACTION_DEV_REBOOT).navigation();
            } else {
                dismissLoading();
                showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
            }

        }).commit();
        if(0 != code){
            dismissLoading();
            showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
        }
    }

    /**
     * Re-inits the list helper with a callback that, on result 1, posts the main-screen Intent
     * with the rebuild action, and otherwise posts a delete-failure message. Shared devices need
     * phone network and are only deleted. Owned devices are reset first: with clear, the alarm
     * history is removed on the server, and only ack 200 continues to the reset.
     */
    public void deleteAndResetDev(boolean clear) {
        if(null == mListHelper) {
            mListHelper = new DeviceListHelper();
        }
        mListHelper.init(ApplicationHelper.getInstance().getCurrentActivity(), null, command -> {
            if (command.result == 1) {
                Intent intent = new Intent();
                intent.setClassName(getApplication(), "com.bravora.modulemain.mvpdisplay.activity.X35MainActivity")
                        .putExtra("from", ListConstants.FROM_SETTING)
                        .putExtra("action", ListConstants.ACTION_DEV_REBUILT);
                mResetResult.postValue(intent);
            } else {
                getAction().postValue(new ViewAction<>(ACTION_OPERATION_MESSAGE,
                        isShareDev() ? SrcStringManager.SRC_devSetting_delete_toFail : SrcStringManager.SRC_devicesetting_reset_success_delete_fail));
            }
        }, true);

        if (isShareDev()) {
            if (!NetworkUtil.isNetworkConnected(getApplication())) {
                getAction().postValue(new ViewAction<>(ACTION_OPERATION_MESSAGE, SrcStringManager.SRC_Update_check_network));
                return;
            }
            deleteDevice();
        } else {
            if (clear) {
                OpenAPIManager.getInstance().getDeviceController().cleanHistoryWarningMsg(UserCache.getInstance().getAccessToken(), mDeviceWrapper.getUID(), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {

                    @Override
                    public void onResultBack(Integer status, BaseInfo baseInfo, IOException e) {
                        if (status == 1 && null != baseInfo) {
                            String json = baseInfo.toString();
                            try {
                                JSONObject jo = new JSONObject(json);
                                int ack = jo.getInt("ack");
                                if (ack == 200) {
                                    mClearMsg = true;
                                    // 清除历史报警成功后，重置设备
                                    resetDev();
                                } else {
                                    getAction().postValue(new ViewAction<>(ACTION_OPERATION_MESSAGE, SrcStringManager.SRC_devicesetting_alarmMessage_delete_fail));
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                getAction().postValue(new ViewAction<>(ACTION_OPERATION_MESSAGE, SrcStringManager.SRC_devicesetting_alarmMessage_delete_fail));
                            }
                        } else {
                            getAction().postValue(new ViewAction<>(ACTION_OPERATION_MESSAGE, SrcStringManager.SRC_devicesetting_alarmMessage_delete_fail));
                        }
                    }
                });
            } else {
                mClearMsg = false;
                resetDev();
            }
        }
    }

    /**
     * Checks phone network, then resets the device. Success here is read from optionSetResult 0
     * rather than status, and it leads to deletion through the helper.
     */
    private void resetDev() {
        if (!NetworkUtil.isNetworkConnected(getApplication())) {
            getAction().postValue(new ViewAction<>(ACTION_OPERATION_MESSAGE, SrcStringManager.SRC_devicesetting_delete_fail_checck_camera));
            return;
        }

        mDeviceOption.newSetSession().closeAfterFinish().usePassword().resetDefault().addListener((device, status, from, optionSetResult) -> {
            if (0 == optionSetResult) {
                deleteDevice();
            } else {
                getAction().postValue(new ViewAction<>(ACTION_OPERATION_MESSAGE, SrcStringManager.SRC_devicesetting_delete_fail_checck_camera));
            }
        }).commit();
    }

    /**
     * Needs mListHelper, which deleteAndResetDev creates and initializes before any path reaches
     * here.
     */
    private void deleteDevice() {
        mListHelper.deleteDevice(mDeviceWrapper);
    }


    /**
     * True only for owned, non-IP/DDNS devices whose options report reset-to-default support.
     */
    public boolean supportClearAlarmHistory() {
        return null != mDeviceOption && mDeviceOption.isSupportResetDefault() &&
                null != mDeviceWrapper && !mDeviceWrapper.isFromShare() && !(mDeviceWrapper.isIPDDNSDev());
    }

    public boolean isShareDev() {
        return null != mDeviceWrapper && mDeviceWrapper.isFromShare();
    }

    public boolean supportCloudEntry() {
        return CloudSupportManager.showWithPurchasedCloud4GDev(mDeviceWrapper);
    }

    //================================================================================
    //  X35 lens linkage function code
    //================================================================================

    public void onLensLinkageEnableCheckedChanged(boolean isChecked){
        // Loading shows only when commit returns 0. On failure, the linkage item's check state is
        // reverted and an error is shown. On success, a DevSettingAction for the UID is posted on
        // the LiveDataBus channel named after the item tag.
        int ret = mDeviceOption.newSetSession().
                usePassword().
                setLinkageEnable(isChecked).
                enableCombine(true).
                addListener((device, status, from, optionSetResult) -> {
                    dismissLoading();
                    if(0 != status){
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                        X35SettingItem item = getItemByTag("setting_item_single_alarm_lens_linkage");
                        if (null != item) {
                            item.setChecked(!isChecked);
                        }
                    }else{
                        LiveDataBus.getInstance().with("setting_item_single_alarm_lens_linkage", DevSettingAction.class)
                                .postValue(new DevSettingAction(mDeviceWrapper.getUID(), isChecked));

                    }}).setTimeout(10000).commit();

        if(0 == ret){
            showLoading();
        }
    }

    //================================================================================
    //  ANS Logger code
    //================================================================================

    private void uploadANSLog(boolean isSuccess, int status, int from) {
        // Builds one enter-settings log entry. The device counts as offline when it is really
        // offline, when it is not pre-connected and carries the offline description, or when the
        // cached connect status is 3. Success logs the 4G or Wi-Fi signal value according to
        // showSignalType. A success with no shown signal, or with type 0, logs a data-error note,
        // and a failure logs either offline or connection failure.
        if(null == mDeviceWrapper){
            return;
        }
        EnterDeviceSettingLogger enterDeviceSettingLogger = new EnterDeviceSettingLogger();
        enterDeviceSettingLogger.Status(isSuccess);

        boolean isOffline = mDeviceWrapper.isRealOffline() ||
                (!mDeviceWrapper.isPreConnect() && SrcStringManager.SRC_myDevice_offline == mDeviceWrapper.getConnectDescription())
                || 3 == connectStatusCache;
        enterDeviceSettingLogger.Msg(ANSConstant.getOptCode2Content(status, from, connectStatusCache));
        enterDeviceSettingLogger.DeviceID(mDeviceWrapper.getUID());
        enterDeviceSettingLogger.ChannelCnt(mDeviceWrapper.getChannelCount());
        enterDeviceSettingLogger.Model(mDeviceWrapper.getModel());
        enterDeviceSettingLogger.DeviceType(mDeviceWrapper.getDeviceTypeName());
        if (isSuccess) {
            if (null != _devInfo && _devInfo.isShowDeviceSignal()) {
                if (showSignalType == 1) {
                    enterDeviceSettingLogger.AcceSigType(true, get4GDisplaySignalValue());
                } else if (showSignalType == 2) {
                    enterDeviceSettingLogger.AcceSigType(false, getDisplaySignalValue());
                } else {
                    enterDeviceSettingLogger.signalmsg("返回的数据错误");
                }
            } else {
                enterDeviceSettingLogger.signalmsg("返回的数据错误");
            }
        } else {
            if (isOffline) {
                enterDeviceSettingLogger.signalmsg("设备离线");
            } else {
                enterDeviceSettingLogger.signalmsg("连接失败");
            }
        }
        enterDeviceSettingLogger.upload();
    }

    /**
     * Resets progress to 0, status to a single space and error to empty before sending the
     * upgrade. Progress must start at 0 because handleUpgradeSettingItemStatus compares each
     * report with it. On status 0, the first report is read at once.
     */
    public void updateFirmware(boolean isSubChannel){
        firmWareUpdateProgress.set(0);
        firmWareUpdateStatus.set(" ");
        firmWareUpdateError.set("");
        if(null != mSettingLogger) mSettingLogger.upgradeFirmware();
        mDeviceOption.newSetSession().
                closeAfterFinish().
                usePassword().
                upgradeFirmware(isSubChannel).
                addListener((device, status, from, optionSetResult) -> {
                    if(0 == status) {
                        updateChannelStatus(isSubChannel);
                    }
                }).commit();
    }

    /**
     * Polls for upgrade progress. It is skipped while compareFWVersion runs, and a reply that
     * arrives after a compare has started is ignored.
     */
    public void checkChannelStatus(boolean isSubChannel){
        if(null != mDeviceWrapper && null != mDeviceOption) {
            if(mIsCompareFWVersion) {
                JALog.d("DEVICE_SETTING",()->"doing compareFWVersion, don't request any more!");
                return;
            }
            mDeviceOption.newGetSession().
                    closeAfterFinish().
                    usePassword().
                    appendSystemOperation(true).
                    addListener((device, status, from, optionSetResult) -> {
                        if(!mIsCompareFWVersion && 0 == status) updateChannelStatus(isSubChannel);
                    }).commit();
        }
    }

    /**
     * Ignores reports for the other target: index 0 belongs to the main upgrade, and any other
     * index to the sub-channel. Exceptions while applying a report are printed and dropped.
     */
    public void updateChannelStatus(boolean isSubChannel){
        String status = mDeviceOption.getUpgradeStatus();
        Integer index = mDeviceOption.getUpgradeIndex();
        if(null == status || null == index){
            return;
        }
        if((isSubChannel && 0 == index) || (!isSubChannel && 0 != index)){
            return;
        }
        String error = mDeviceOption.getUpgradeErrDescription();
        firmWareUpdateError.set(error);
        try {
            handleUpgradeSettingItemStatus(isSubChannel, status, error, mDeviceOption.getUpgradeProgress());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps device status onto the observables. While downloading or upgrading, progress of 99 or
     * more, or lower than the last shown value, is treated as done, so 60 followed by 40 shows 100
     * and completed. not_init right after an active phase starts a single version compare. The
     * status is recorded in mLastStatus on every call.
     */
    private void handleUpgradeSettingItemStatus(boolean isSubChannel, String status, final String errorStr, int progress){
        JALog.d("DEVICE_SETTING",()-> "handleSettingItemStatus: "+isSubChannel+", "+status+", "+errorStr+", "+progress);
        switch (status){
            case "error":
                firmWareUpdateError.set(errorStr);
                break;
            case "completed":
                firmWareUpdateStatus.set(status);
                mIsOverUpgrade = true;
                break;
            case "not_init":
                if ("downloading_fireware".equals(mLastStatus) || "upgrading_device".equals(mLastStatus)) {
                    if (!mIsCompareFWVersion) {//比较版本号
                        mIsCompareFWVersion = true;
                        compareFWVersion(isSubChannel);
                    }
                    mIsOverUpgrade = true;
                }
                break;
            case "downloading_fireware":
            case "upgrading_device":
                if(progress >= 99 || progress < firmWareUpdateProgress.get()){//异常情况处理
                    firmWareUpdateProgress.set(100);
                    firmWareUpdateStatus.set("completed");
                    mIsOverUpgrade = true;
                }else {
                    firmWareUpdateProgress.set(progress);
                    firmWareUpdateStatus.set(status);
                }
                break;
            default:
                break;
        }
        mLastStatus = status;
    }

    /**
     * Reads the current version (device-level -1 unless sub-channel), then re-reads device, mode
     * and channel info, and reports completed if the version changed. An unchanged version or a
     * failed read sets the error UPGRADE_DEVICE_ERROR. Both outcomes clear the compare flag.
     */
    private void compareFWVersion(final boolean isSubChannel){
        JALog.d("DEVICE_SETTING",()-> "compareFWVersion: " + isSubChannel);
        if(null != mDeviceWrapper && null != mDeviceOption) {
            final String oldFWVer = mDeviceOption.getChannelFWVersion(isSubChannel ? mCurrentChannel : -1);
            mDeviceOption.newGetSession().
                    closeAfterFinish().
                    usePassword().
                    appendDeviceInfo().
                    appendModeSetting().
                    appendChannelInfo().
                    addListener((device, status, from, optionSetResult) -> {
                        if(0 == status){
                            String newFWVersion = mDeviceOption.getChannelFWVersion(isSubChannel ? mCurrentChannel : -1);
                            JALog.d("DEVICE_SETTING",()-> "compareFWVersion: old-"+oldFWVer +", new-"+newFWVersion);
                            if(!TextUtils.equals(oldFWVer, newFWVersion)){
                                firmWareUpdateStatus.set("completed");
                                mIsCompareFWVersion = false;
                                return;
                            }
                        }
                        mIsCompareFWVersion = false;
                        firmWareUpdateError.set("UPGRADE_DEVICE_ERROR");
                    }).commit();
        }
    }

    /**
     * Rebuilds the full read chain and reloads. Once the screen exists, handleRemoteInfo here only
     * refreshes battery and signal. It returns true in every case.
     */
    public boolean checkHasUpgrade() {
        initGetOptionList();
        mShouldUpdateCruiseMode = true;
        handleRemoteInfo();
        showHideSkeleton(true);
        refreshNecessaryOption();
        getOption();
        return true;
    }

    /**
     * Returns 0 when another card blocks the LTE, 1 after posting the card-exception event, and
     * null when neither applies or there is no LTE.
     */
    public Integer handlerLteManager() {
        if (null != mDeviceWrapper && null != mDeviceWrapper.getLTE()) {
            LTEAPI lte = mDeviceWrapper.getLTE();
            //被别的卡占用，升级
            if (lte.isLimitByUsingOtherCard()) {
                return 0;
            }
            if (lte.isCardStateException()||isCardExceptionOnlyTips()) {
                cardStateException.postValue(mDeviceWrapper);
                return 1;
            }
        }
        return null;
    }

    /**
     * True only for a supported LTE whose tips type is ONLY_TIPS and whose card status is 100.
     */
    private boolean isCardExceptionOnlyTips() {
        if (mDeviceWrapper != null
                && mDeviceWrapper.getLTE() != null
                && mDeviceWrapper.getLTE().isSupport()
                && SimCardInfo.TipsType.ONLY_TIPS.equals(mDeviceWrapper.getLTE().getTipsType())
                && 100 == mDeviceWrapper.getLTE().getCardStatus()) {
            return true;
        }
        return false;
    }

    /**
     * Hides the weak-signal tip until the next refresh sets it again.
     */
    public void handleSignalWeakClick() {
        if (null != _devInfo) {
            _devInfo.setShowSignalWeakTips(false);
        }
    }

    // 点击信号提示跳转，4G网络信号弱跳转到4G网络信号弱界面，WIFI信号弱跳到WIFI信号弱界面
    public Intent getSignalWeakHelpIntent(){
        // Adds tofourGSignal or toWifiSignal depending on isDevice4GSignalWeak; while that is
        // null, no target extra is added.
        Intent intent = new Intent(getApplication(), HelpAndFeedBackActivity.class);
        intent.putExtra("newhelpandfeedback", false);
        if (null != isDevice4GSignalWeak) {
            intent.putExtra(isDevice4GSignalWeak ? "tofourGSignal" : "toWifiSignal", true);
        }
        return intent;
    }

    public DeviceWrapper getDeviceWrapper(){
        return mDeviceWrapper;
    }

    /***
     * 更新亚马逊云的开关状态
     */
    public void updateAlexaState() {
        // Does nothing before items exist. It updates only the Alexa item's text, and that item is
        // absent when it was never added.
        if (getSettingItemsData().isEmpty()) {
            return;
        }
        Boolean alexa = mDeviceOption.getAlexa();
        if (null != alexa) {
            X35SettingItem item = getItemByTag("base_station_setting_alexa_setting");
            if (null != item) {
                item.setRightText(SettingUtil.getSwitchState(getApplication(), alexa));
            }
        }
    }

    /****
     * 中国地区，alexa设置默认关闭
     */
    private void turnoffAlexa() {
        // Shows loading and switches Alexa off; the listener hides loading whatever the result.
        showLoading();
        mDeviceOption.newSetSession().usePassword().
                closeAfterFinish().enableCombine(true)
                .addListener((device, status, subCode, errorCode) -> {
                    dismissLoading();
                }).
                enableAlexa(false)
                .commit();
    }
}
