/*
 * Backs the settings page of a single device. initData either builds the page from cached options
 * or queues three option-fetch sessions, which getOption commits one at a time, with
 * mGetOptionCallback calling getOption again after each result until the queue empties.
 * handleRemoteInfo then builds the header model _devInfo and the setting list at most once; later
 * calls only refresh battery and signal. The view observes the LiveData fields and integer action
 * codes, and calls public methods for rename, password, firmware, network mode, lens linkage,
 * deletion and help pages. onCleared disconnects the device in most cases and releases helpers and
 * pending network checks.
 */
package com.bravora.modulemain.x350.model;

import android.app.Application;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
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
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.VirtualSplicingUtil;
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
import com.bravora.commonutils.utils.ANSConstant;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.JAJsonParser;
import com.bravora.commonutils.utils.Opt;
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
import com.bravora.modulemain.x350.bean.X35VideoRecordMode;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class X35DevSettingSingleViewModel extends X35BaseSettingCommonListVM {

    /**
     * Sentinel compared against the PTZ cruise mode and against the lower-cased channel battery
     * status; a match means no value is available.
     */
    private static final String NONE = "none";
    private static final String MOTION = "motion";

    /**
     * Action codes handed to the view through postAction or getAction. They differ from the code 0
     * that onItemClick posts for ordinary item clicks, so the view can tell them apart.
     */
    public final static int ACTION_DISMISS_RENAME_DIALOG = 0x1001;
    public final static int ACTION_ADD_HEADER = 0x1002;
    public final static int ACTION_MESSAGE_SHOW = 0x1003;
    public final static int ACTION_SHOW_EMPTY_PWD = 0x1004;
    public final static int ACTION_HAS_VERSION_UPGRADE = 0x1005;
    public final static int ACTION_PAGE_2_FRAME_SETTING = 0x1006;
    public final static int ACTION_SHOW_SET_WIFI = 0x1007;
    public final static int ACTION_SHOW_ICCID_EMPTY = 0x1008;
    public final static int ACTION_SHOW_NETWORK_LOADING = 0x1009;
    public final static int ACTION_DISMISS_NETWORK_LOADING = 0x100A;
    public final static int ACTION_PAGE_2_PUSH_SETTING = 0x100B;
    public final static int ACTION_PAGE_2_CALL_SETTING = 0x100C;

    /**
     * Return codes of handlerLteManager. That method returns null when neither card case applies.
     */
    public final static int CARD_MANAGER_4G_USING_OTHER_CARD = 0x0000;
    public final static int CARD_MANAGER_4G_STATE_EXCEPTION = 0x0001;


    /**
     * Header model created by initHeader and mutated in place by later refreshes. It stays null
     * until handleRemoteInfo first builds the page, and several methods return early while it is
     * null.
     */
    private X35DevSettingHeaderInfo _devInfo;

    /**
     * Receives _devInfo each time initHeader finishes.
     */
    private MutableLiveData<X35DevSettingHeaderInfo> deviceInfo = new MutableLiveData<>();

    /**
     * Two-way bound text of the rename dialog. doDeviceRename may overwrite it with a generated
     * unique nickname, and cancelRename resets it to the header's name.
     */
    private final ObservableField<String> editDeviceName = new ObservableField<>();

    private final MutableLiveData<Intent> mShareDevice = new MutableLiveData<>();

    private final MutableLiveData<Intent> mWifiSetting = new MutableLiveData<>();

    /**
     * Posted only through showHideSkeleton: true while nothing cached can be shown, false once
     * options arrive or a fetch fails.
     */
    private final MutableLiveData<Event<Boolean>> showSkeleton = new MutableLiveData<>();

    private final MutableLiveData<Intent> selfCheckStop = new MutableLiveData<>();

    private final MutableLiveData<DeviceWrapper> noFlowTips = new MutableLiveData<>();

    private final MutableLiveData<Boolean> rebootCamera = new MutableLiveData<>();

    private final MutableLiveData<Boolean> resetCamera = new MutableLiveData<>();

    private final MutableLiveData<Boolean> delCamera = new MutableLiveData<>();

    private final MutableLiveData<ScanResult> scanResult = new MutableLiveData<>();

    /**
     * These take priority over the device-pool and option readings in getDisplayPower and the
     * signal value getters; within this class they are only read, so values must arrive through
     * getSignal and getBattery.
     */
    private final MutableLiveData<Integer> signal = new MutableLiveData<>();
    private final MutableLiveData<Integer> battery = new MutableLiveData<>();

    /**
     * Firmware version captured by initHeader, or an empty string when the options have none;
     * checkHasUpgrade compares freshly fetched versions against it.
     */
    public String temFWVersion;
    /**
     * 0 while no firmware check is in flight. checkFirmware sets it to -1 before sending and the
     * response sets it back to 0, so a second check started in between returns without a request.
     */
    private long mHttpTag;
    private final MutableLiveData<Intent> mDelResult = new MutableLiveData<>();

    /**
     * Set in initData when the device is not connected on the current channel and supports BLE
     * configuration. In that mode no option session is committed and the list holds only the About
     * section plus the reboot and reset controls.
     */
    private boolean mShowBleOperate;

    /**
     * Count of queued option sessions that have not yet succeeded: initGetOptionList starts it at
     * the queue size (3) and each type-0 result decrements it. Reaching 0 once the queue is empty
     * marks the basic options as initialised; null when no full fetch was queued.
     */
    private volatile AtomicInteger mPackageSuccessCount;

    /**
     * Helper for password changes; mDelListHelper below serves deletion. Both are created on first
     * use and destroyed in onCleared.
     */
    private DeviceListHelper mListHelper;

    private DeviceListHelper mDelListHelper;

    /**
     * Set while a password change is pending; cleared only when the helper answers with
     * SHOW_MODIFY_PASSWORD_PROMPT.
     */
    private boolean mModifyingPwd;
    private ListViewListener mViewListener;

    /**
     * Read from the launching intent. When set, handleRemoteInfo or initSettingItems posts the
     * matching page action and stops before the list is posted.
     */
    private boolean mPage2FrameSetting;
    private boolean mPage2PushSetting;
    private boolean mPage2CallSetting;

    private final MutableLiveData<DeviceWrapper> cardStateException = new MutableLiveData<>();

    /**
     * Kept so changeRecordMode can update the record item's right text without rebuilding the
     * list; null until initSettingItems adds it.
     */
    private X35SettingItem mRecordSettingItem;

    /**
     * Receives _devInfo at the end of every refreshDevicePowerAndSignal call.
     */
    private final MutableLiveData<X35DevSettingHeaderInfo> batterySignalLoading = new MutableLiveData<>();

    /**
     * FIFO queue of pending fetch sessions. getOption takes from the head, and every failure
     * branch of mGetOptionCallback clears it so the remaining sessions are never committed.
     */
    private final List<GetOptionSession> mGetOptionSessions = new ArrayList<>();

    /**
     * Attached to each session that getOption commits. Success advances the chain; the other
     * outcomes hide the skeleton, drop the queue and may still finish the page from options that
     * were already obtained.
     */
    private final OptionSessionCallback mGetOptionCallback = new OptionSessionCallback() {
        @Override
        public void onSessionListener(MonitorDevice monitorDevice, int requestType, int responseType, int errorCode) {
            boolean needUploadLog = false;
            // Request type 0 is success; 2 and 4 follow the inline comments; every other value
            // takes the default branch. Only the 0 path decrements the success counter.
            switch (requestType) {
                //info请求成功
                case 0:
                    // Null when sessions came from elsewhere; otherwise the decrement must precede
                    // getOption, whose empty-queue branch checks whether the count reached 0.
                    if (null != mPackageSuccessCount) {
                        mPackageSuccessCount.decrementAndGet();
                    }
                    getOption();
                    break;
                //验证失败
                case 2:
                    // Authentication failure always uploads a failure log and, unlike the timeout
                    // and default branches, never calls getOption, so the page is not rebuilt from
                    // this callback.
                    needUploadLog = true;
                    showHideSkeleton(false);

                    dismissLoading();

                    // The error text is shown only when no database cache exists, because with a
                    // cache the page has already been drawn from stored options.
                    if (!DevSettingOptionsHelper.getInstance().hasDbCache(mDevice.getConnectKey())) {
                        showErrorMsg(getString(SrcStringManager.SRC_devicelist_wrong_user_name_password));
                    }
                    mGetOptionSessions.clear();
                    break;
                //超时
                case 4:
                    dismissLoading();

                    showHideSkeleton(false);

                    if (!DevSettingOptionsHelper.getInstance().hasDbCache(mDevice.getConnectKey())) {
                        showErrorMsg(getString(SrcStringManager.SRC_deviceSetting_setupTimeout));
                    }
                    mGetOptionSessions.clear();
                    // If options were obtained before and authentication has not failed, getOption
                    // runs on the now-empty queue: the counter is above 0, so it syncs the
                    // database cache and calls handleRemoteInfo, and no failure log is sent.
                    if (hasGotOption()) {
                        getOption();
                    } else {
                        needUploadLog = true;
                    }
                    break;
                //失败
                default:
                    showHideSkeleton(false);

                    dismissLoading();

                    if (!DevSettingOptionsHelper.getInstance().hasDbCache(mDevice.getConnectKey())) {
                        showErrorMsg(getString(SrcStringManager.SRC_deviceSetting_setupFail));
                    }
                    mGetOptionSessions.clear();
                    if (hasGotOption()) {
                        getOption();
                    } else {
                        needUploadLog = true;
                    }
                    break;
            }

            // Set by authentication failure, and by timeout or other failures when hasGotOption is
            // false; the log then reports requestType and responseType.
            if (needUploadLog) {
                //上传进入设置日志
                uploadANSEnterDevSetLog(false, requestType, responseType);
            }
        }

        @Override
        public void onConnectStatusChange(MonitorDevice monitorDevice, int i, int connectStatus) {
            JALog.d("DEVICE_SETTING", () -> "onConnectStatusChange: " + connectStatus);
            // Cached for uploadANSEnterDevSetLog, which treats the value 3 as offline.
            connectStatusCache = connectStatus;
        }
    };

    private final SettingLogCollector mSettingLogger = new SettingLogger();
    //已经处理过Options
    private volatile boolean mHasHandleRemoteInfo = false;
    /**
     * Set only when a full fetch is queued, so the PTZ cruise mode is copied from options only
     * after fresh options were requested.
     */
    private boolean mShouldUpdateCruiseMode;

    /**
     * Set by checkHasUpgrade; makes the first session of initGetOptionList auto-connect even when
     * mFrom is 10.
     */
    private boolean mUpdateFWAutoConnect = false;

    /**
     * Two lines of device ID and firmware version built by initHeader; null before that.
     */
    private String needCopyString;

    //当前设备的信号是否弱
    private boolean isShouldShowSignalWeak = false;

    //当前设备的信号是否是4G弱信号
    private Boolean isDevice4GSignalWeak = null;

    public String getNeedCopyString() {
        return needCopyString;
    }

    //getOption全部成功后置为true，用于上传进入设置日志
    private boolean shouldUploadLogAfterSuccess = false;

    //信号类型，0表示空，1表示4G信号，2表示WiFi信号
    private int showSignalType = 0;

    //连接状态的缓存
    private int connectStatusCache = 0;

    public X35DevSettingSingleViewModel(Application application) {
        super(application);
    }

    /**
     * super.initData must run first: the code below reads mDevice, mDeviceWrapper, mDeviceOption
     * and mCurrentChannel, which this class never assigns.
     */
    @Override
    public void initData(Intent intent) {
        super.initData(intent);

        mPage2FrameSetting = intent.getBooleanExtra("page_to_frame_setting", false);
        mPage2PushSetting = intent.getBooleanExtra("page_to_push_setting", false);
        mPage2CallSetting = intent.getBooleanExtra("page_to_call_setting", false);

        // BLE mode needs both a missing connection on the current channel and BLE configuration
        // support; it is decided once here and never reset.
        if (!mDevice.isConnected(mCurrentChannel) && mDeviceWrapper.isSupportBLEConfig()) {
            mShowBleOperate = true;
        }

        //在设备未连接的情况下，从埋点日志中读取电量和信号加以显示
        if (!mDevice.isConnected(mCurrentChannel)) {
            // Set before the query so that the first header refresh shows blank placeholders
            // instead of stale numbers; the query's answer clears it.
            isLoadingBatteryAndSignal = true;
            loadBatterySignalFromAliLog();
        }

        String devId = mDevice.getConnectKey();
        if (!TextUtils.isEmpty(devId)) {
            JALog.i("DEVICE_SETTING", "the devId is" + devId);
        }

        // BLE mode: in-memory options are restored from the database cache when missing, synced
        // back, and the page is built at once; no fetch session is committed on this path.
        if (isShowBleOperate()) {
            if (DevSettingOptionsHelper.getInstance().hasDbCache(devId)) {
                // The read, possible replacement and sync of the cached option object run as one
                // step on this view model's monitor.
                synchronized (this) {
                    JSONObject cacheOption = ((CommonOption) mDeviceOption).getGettingOptionObj();
                    if (null == cacheOption) {
                        //内存中没有时从db缓存恢复
                        cacheOption = DevSettingOptionsHelper.getInstance().getCache(mDevice.getConnectKey());
                        ((CommonOption) mDeviceOption).setGettingOptionObj(cacheOption);
                    }

                    if (null != cacheOption) {
                        JALog.i("DEVICE_SETTING", "isShowBleOperate" + " 读取db" + cacheOption.toString());
                    }
                    DevSettingOptionsHelper.getInstance().sync(devId, cacheOption);
                }
            }
            handleRemoteInfo();
        } else {
            //判断是否需要显示无流量提示
            checkNeedShowNoFlowTips();

            // Basic options not yet initialised for this device: the three-session queue is built
            // before anything else so getOption below has sessions to commit. With a database
            // cache the page is drawn from it immediately while the sessions refresh it; without
            // one the skeleton stays up.
            if (!DevSettingOptionsHelper.getInstance().isInitBasic(devId)) {
                initGetOptionList();
                mShouldUpdateCruiseMode = true;
                if (DevSettingOptionsHelper.getInstance().hasDbCache(devId)) {
                    synchronized (this) {
                        JSONObject cacheOption = ((CommonOption) mDeviceOption).getGettingOptionObj();
                        if (null == cacheOption) {
                            //内存中没有时从db缓存恢复
                            cacheOption = DevSettingOptionsHelper.getInstance().getCache(mDevice.getConnectKey());
                            ((CommonOption) mDeviceOption).setGettingOptionObj(cacheOption);
                        }

                        if (null != cacheOption) {
                            JALog.i("DEVICE_SETTING", "读取Db" + cacheOption);
                        }
                        DevSettingOptionsHelper.getInstance().sync(devId, cacheOption);

                    }
                    handleRemoteInfo();
                } else {
                    showHideSkeleton(true);
                    checkNeedShowNoFlowTips();
                }
            } else {
                //已初始化过基础配置，只刷新网络相关配置
                refreshNecessaryOption();
            }
            // Starts the chain. After refreshNecessaryOption the queue is empty and
            // mPackageSuccessCount is null, so this call goes straight to the finishing branch: it
            // syncs the database cache and builds the page from current options.
            getOption();
        }

    }

   /**
    * Posts the wrapper when the LTE module reports a pre-speed limit and the plan is neither
    * unlimited, lifetime nor in a flow-package exception; a null wrapper or LTE module posts
    * nothing.
    */
   private void checkNeedShowNoFlowTips() {
       boolean mShowNoFlow = (null != mDeviceWrapper && null != mDeviceWrapper.getLTE() && mDeviceWrapper.getLTE().isPreSpeedLimited()
               && !mDeviceWrapper.getLTE().isUnlimited() && !mDeviceWrapper.getLTE().lifeTimePackage() && !mDeviceWrapper.getLTE().isFlowPackageException());
       if (mShowNoFlow) {
           noFlowTips.postValue(mDeviceWrapper);
       }
    }

    /**
       * 多网络设备刷新无线和4G配置
       */
    private void refreshNecessaryOption() {
        // A null answer from supportMultiNet counts as single-network, so only multi-network
        // devices re-read their wireless station and LTE data.
        Boolean isSupMultiNWResult = mDeviceOption.supportMultiNet();
        if (null != isSupMultiNWResult && isSupMultiNWResult) {

            GetOptionSession getOptionSession = mDeviceOption.newGetSession().usePassword().appendWirelessStationWithoutAps().appendLTE().closeAfterFinish();
            String pv = mDeviceOption.getVersion();
            boolean version2 = false;
            // Versions are compared as strings, not numerically: "2.1.0" qualifies and "1.9.9"
            // does not. An empty version never qualifies.
            if (!TextUtils.isEmpty(pv)) {
                version2 = "2.0.0".compareTo(pv) <= 0;
            }
            if (version2) {
                // The V2 system and status blocks carry the current network mode, so the header's
                // mode selection is refreshed once they arrive successfully.
                getOptionSession.appendV2System().appendV2Status().addListener((device, requestType, responseType, errorCode) -> {
                    if (requestType == 0) {
                        updateNetworkType();
                    }
                });
            }
            getOptionSession.commit();
        }
    }

    /**
     * Every session repeats device info and mode setting, and only the first one carries the
     * autoConnect flag. The success counter is sized from the queue, so adding a session here also
     * raises the number of successes needed.
     */
    private void initGetOptionList() {
        GetOptionSession session = mDeviceOption.newGetSession().usePassword().closeAfterFinish().appendDeviceInfo().appendModeSetting();
        // Auto-connect is off only when mFrom is 10 and no firmware re-check asked for it.
        session.autoConnect(mFrom != 10 || mUpdateFWAutoConnect);
        session.appendTFCardManager(true).appendChannelInfo().appendLTE().appendSystemOperation(false);
        session.appendCapabilitySet().appendChannelStatus().appendPtzManager(false).appendAlexa();

        mGetOptionSessions.add(session);

        GetOptionSession alarmSession = mDeviceOption.newGetSession().closeAfterFinish().usePassword().appendDeviceInfo().appendModeSetting().appendAlarmSetting()
                .appendFisheyeSetting().appendRecordManager().appendVideoManager().appendCoverSetting();
        mGetOptionSessions.add(alarmSession);

        GetOptionSession promptSession = mDeviceOption.newGetSession().closeAfterFinish().usePassword().appendDeviceInfo().appendModeSetting().appendPromptSounds()
                .appendOSSCloudSetting().appendFeature().appendFrequencyMode();
        mGetOptionSessions.add(promptSession);

        // Starts at 3 with the sessions above; each type-0 callback decrements it once.
        mPackageSuccessCount = new AtomicInteger(mGetOptionSessions.size());
    }

    /**
     * Commits one queued session per call. When the queue is already empty it finishes the load:
     * it marks basic options initialised if every session succeeded, otherwise syncs the cache,
     * then may send the button-status log and calls handleRemoteInfo.
     */
    private void getOption() {
        if (!mGetOptionSessions.isEmpty()) {
            GetOptionSession optionSession = mGetOptionSessions.remove(0);
            // The session just removed is the last one, so the version-2 and conditional blocks
            // are appended to it and travel with the final request.
            if (mGetOptionSessions.isEmpty()) {
                String pv = mDeviceOption.getVersion();
                boolean version2 = false;
                if (!TextUtils.isEmpty(pv)) {
                    version2 = "2.0.0".compareTo(pv) <= 0;
                }
                if (version2) {
                    optionSession.appendV2Alarm().appendV2System().appendV2Status().appendV2Record().appendV2GPIO().appendV2GPIOOUT().appendV2GPIOOUTCTRL();
                    Boolean isSupMultiNWResult = mDeviceOption.supportMultiNet();
                    if (null != isSupMultiNWResult && isSupMultiNWResult) {
                        optionSession.appendWirelessStationWithoutAps();
                    }
                    if (mDeviceWrapper.isLensSupportLinkageDevice()) {
                        optionSession.appendV2LensCtrl(false);
                    }
                    if (JAODMManager.mJAODMManager.getJaMe().isSupportGateControl()) {
                        optionSession.appendV2GPIOOUTCTRL().appendV2GPIO().appendV2GPIOOUT();
                    }

                    if (mDeviceWrapper.isVideoCallDev()) {
                        optionSession.appendV2ProductOdm();
                    }
                    Boolean supportBlackLight = mDeviceOption.getSupportBlackLight();
                    boolean isSupportBlackLight = null != supportBlackLight && supportBlackLight;
                    if (isSupportBlackLight) {
                        //夜视--黑光灯
                        optionSession.appendV2LightCtl();
                    }
                }
                // The LTE module block is requested only when a SIM type is known but the module
                // IMEI has not been read yet.
                if (null != mDeviceOption.getLTESimType() && null == mDeviceOption.getLteModuleIMEI()) {
                    optionSession.appendLteModule();
                }
                // Stores the version used for this session, which may be null or empty, in the
                // wrapper's display cache.
                mDeviceWrapper.getDisplay().getCache().setOptionSessionVersion(pv);
            }
            // The callback calls getOption again, so sessions run strictly one after another
            // rather than in parallel.
            optionSession.addListener(mGetOptionCallback).commit();
        } else {
            // Count 0 means all three sessions succeeded. Marking basic init makes the next
            // initData take the refreshNecessaryOption path, and the flag schedules the success
            // log after handleRemoteInfo.
            if (null != mPackageSuccessCount && mPackageSuccessCount.get() == 0) {
                String connectKey = mDeviceWrapper.getDevice().getConnectKey();
                mDeviceWrapper.getDisplay().getCache().setObtainOptionLte(true);
                DevSettingOptionsHelper.getInstance().setInitBasic(connectKey);
                shouldUploadLogAfterSuccess = true;
            } else {
                // Partial or cached load: the in-memory option object is written back to the
                // database cache so it holds the newest data.
                String devId = mDevice.getConnectKey();
                if (DevSettingOptionsHelper.getInstance().hasDbCache(devId)) {
                    DevSettingOptionsHelper.getInstance().sync(devId, ((CommonOption) mDeviceOption).getGettingOptionObj());
                    JSONObject dataObj = ((CommonOption) mDeviceOption).getGettingOptionObj();
                    if (null != dataObj) {
                        JALog.i("DEVICE_SETTING", "同步一下最新数据" + dataObj.toString());
                    }
                }
            }


            // Single-channel devices only, and at most as often as HabitCache allows for this
            // device-and-account key; the log carries the on/off labels of the detection and
            // tracking switches.
            if (mDeviceWrapper.getChannelCount() == 1) {
                String deviceId = mDeviceWrapper.getUID();
                String accountId = UserCache.getInstance().getUserName();
                if (HabitCache.shouldUpLoadBtnStatusLogger(deviceId + "_" + accountId)) {
                    DeviceListDetectorLogger sender = new DeviceListDetectorLogger();
                    sender.deviceId(mDeviceWrapper.getUID());
                    sender.btnStatus(mDeviceWrapper.getSmartDetectionAlarmSwitchEnable() ? "开" : "关");
                    if (mDeviceWrapper.isLensSupportLinkageDevice()) {
                        Boolean isLensLinkageEnable = mDevice.getOptions().isLinkageEnable(true);
                        if (isLensLinkageEnable != null) {
                            sender.btnStatusTracking(isLensLinkageEnable ? "开" : "关");
                        }
                    } else {
                        // Motion tracking is reported for non-battery devices, and for battery
                        // devices only when options report PTZ motion-tracking support.
                        Boolean isMotionTrackEnable = mDevice.getOptions().isMotionTrackEnabled(false);
                        if (isMotionTrackEnable != null
                                && (!mDeviceWrapper.isBatteryDev() || (mDevice.getOptions().isSupportPtzMt() != null && mDevice.getOptions().isSupportPtzMt()))) {
                            sender.btnStatusTracking(isMotionTrackEnable ? "开" : "关");
                        }
                    }
                    sender.upload();
                    HabitCache.setUpLoadBtnStatusLogger(deviceId + "_" + accountId);
                }
            }


            handleRemoteInfo();
            // Set only by the all-success branch above and cleared right after, so each complete
            // load uploads one success log.
            if (shouldUploadLogAfterSuccess) {
                uploadANSEnterDevSetLog(true, 0, 0);
                shouldUploadLogAfterSuccess = false;
            }

        }
    }

    /**
     * Every call hides loading and skeleton, saves device info and refreshes the offline
     * background. The page itself is built only on the first call, and in page-jump mode never.
     */
    private void handleRemoteInfo() {
        JALog.i("DEVICE_SETTING", "handleRemoteInfo");
        dismissLoading();
        showHideSkeleton(false);
        mDeviceWrapper.saveDeviceInfo(OpenAPIManager.getInstance().isLocalMode());
        if (null != _devInfo) {
            _devInfo.setShowOfflineBg(!mDevice.isConnected(mCurrentChannel));
        }

        // Later calls, such as the finishing getOption after a DB-cache build, only refresh
        // battery and signal in the existing header.
        if (mHasHandleRemoteInfo) {
            refreshDevicePowerAndSignal();
            return;
        }

        mHasHandleRemoteInfo = true;


        // The flag was already set above, so a frame-setting jump leaves this instance without a
        // header or setting list.
        if (mPage2FrameSetting) {
            postAction(() -> ACTION_PAGE_2_FRAME_SETTING);
            return;
        }

        initHeader();
        initSettingItems();

        //检查固件
        checkFirmware(false);

        uploadModel();

        // The device's cruise mode is written into the PTZ object only when the PTZ has no mode or
        // "none"; the cruise status is updated in any case.
        if (mShouldUpdateCruiseMode) {
            String cruiseMode = mDeviceOption.getPTZCruiseMode(false);
            if (null != cruiseMode) {
                PTZ ptz = mDevice.getCamera(mCurrentChannel).getPTZ();
                if (null != ptz) {
                    String mode = ptz.getPTZCruiseMode();
                    if (null == mode || NONE.equals(mode)) {
                        ptz.setPTZCruiseMode(cruiseMode);
                    }
                    ptz.updateCruiseStatus(cruiseMode);
                }
            }
        }
    }

    /**
     * Builds a fresh _devInfo each call, fills text, thumbnail and network-mode state, then posts
     * it and ACTION_ADD_HEADER.
     */
    public void initHeader() {
        JALog.d("DEVICE_SETTING", () -> "initHeader");
        String fwVersion = mDeviceOption.getChannelFWVersion(-1);
        if (null == fwVersion) {
            fwVersion = "";
        }
        // Empty rather than null so checkHasUpgrade can compare against it.
        temFWVersion = fwVersion;
        String devName = mDeviceWrapper.getNickname();
        String id = mDeviceWrapper.getUID();
        _devInfo = new X35DevSettingHeaderInfo();
        _devInfo.setCanEdit(!mDeviceWrapper.isFromShare());
        _devInfo.setDeviceName(devName);
        _devInfo.setDeviceIDText(getString(SrcStringManager.SRC_text_ID_1) + id);
        _devInfo.setDeviceVersionText(getString(SrcStringManager.SRC_deviceSetting_firmware) + fwVersion);
        _devInfo.setHasNewVersion(false);
        _devInfo.setShowOfflineBg(!mDevice.isConnected(mCurrentChannel));

        needCopyString = getString(SrcStringManager.SRC_device_id) + "：" + id + "\n" + getString(SrcStringManager.SRC_devSetting_firmware_version) + "：" + fwVersion;

        // Must run after _devInfo is assigned, because refreshDevicePowerAndSignal returns at once
        // while it is null.
        refreshDevicePowerAndSignal();

        boolean hasImage = false;
        // IPDDNS devices key their thumbnail by numeric device id, all others by UID.
        ThumbInfo thumbInfo = ThumbManager.getInstance().getThumb(mDeviceWrapper.isIPDDNSDev() ? String.valueOf(mDeviceWrapper.getInfo().getDevice_id())
                : mDeviceWrapper.getUID(), 0);
        if (null != thumbInfo && null != thumbInfo.getPath()) {
            Bitmap bmp = BitmapUtil.loadBitmap(thumbInfo.getPath(), 2, 640);
            if (null != bmp) {
                if (mDeviceWrapper.isTripleCameraDevice()) {
                    bmp = BitmapUtil.getTripleSettingThumb(bmp, VirtualSplicingUtil.getVirtualSplicingParams(mDeviceWrapper));
                } else if (mDeviceWrapper.isDualCameraDevice()) {
                    // Dual-camera frames keep one half: the top half normally, the bottom half for
                    // lens-linkage devices. A 640x720 image becomes 640x360 taken from y = 360
                    // with linkage, from y = 0 without.
                    bmp = Bitmap.createBitmap(bmp,
                            0,
                            mDeviceWrapper.isLensSupportLinkageDevice() ?  bmp.getHeight() / 2 : 0,
                            bmp.getWidth(),
                            bmp.getHeight() / 2,
                            new Matrix(),
                            true);
                }

                // The triple-camera composite keeps its own shape; every other image is cropped to
                // 4:3, and the crop may yield null, hence the check below.
                if (!mDeviceWrapper.isTripleCameraDevice()) {
                    bmp = BitmapUtil.crop4To3Bitmap(bmp);
                }
                if (null != bmp) {
                    bmp = BitmapUtil.roundBitmap(bmp, DisplayUtil.dp2px(getApplication(), 6));
                    hasImage = true;
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(null, bmp);
                    _devInfo.setPlaceDrawable(bitmapDrawable);
                    _devInfo.setErrorDrawable(bitmapDrawable);
                }
            }
        }

        // Without a usable thumbnail, doorbells and other devices get different default pictures,
        // used both as placeholder and error image.
        if (!hasImage) {
            Drawable drawable = ResourcesCompat.getDrawable(getApplication().getResources(), mDeviceWrapper.isDoorBellDev() ? R.mipmap.setting_info_img_device
                    : R.mipmap.setting_battery_img_default, null);
            _devInfo.setPlaceDrawable(drawable);
            _devInfo.setErrorDrawable(drawable);
        }

        // Asynchronous: the product picture URL may be set on _devInfo after the header is posted.
        loadDevicePicture();

        //多网络设备才显示网络模式
        String network = mDeviceOption.getNetworkModeV2(false);
        List<String> networkList = mDeviceOption.getNetworkModesV2();
        Boolean isMultiNet = mDeviceOption.supportMultiNet();
        // The network-mode selector appears only on multi-network devices that report both a
        // current mode and a non-empty mode list.
        if (null != isMultiNet && isMultiNet && !TextUtils.isEmpty(network) && null != networkList && !networkList.isEmpty()) {
            _devInfo.setSupportSwitchNetworkType(true);
            _devInfo.setNetworkTypeAutoTag(NETWORK_AUTO);
            _devInfo.setNetworkTypeWifiTag(NETWORK_WIFI);
            _devInfo.setNetworkType4GTag(NETWORK_GSM);


            updateNetworkType();
        }

        // postValue hands the header to observers; ACTION_ADD_HEADER then tells the view to insert
        // it into the list.
        deviceInfo.postValue(_devInfo);
        editDeviceName.set(_devInfo.getDeviceName());

        postAction(() -> ACTION_ADD_HEADER);

    }

    /**
     * Picks one of seven display cases from battery type, ICCID, network mode and the signal
     * strings, writes base text and signal fields into _devInfo, then overlays loading or failure
     * placeholders. Example: a mains device with ICCID on a multi-network setup currently on
     * "Wifi" is not treated as 4G and shows its WiFi signal with the model text.
     */
    private void refreshDevicePowerAndSignal() {
        JALog.d("DEVICE_SETTING", () -> "refreshDevicePowerAndSignal");
        if (null == _devInfo || null == mDeviceOption || null == mDeviceWrapper) {
            JALog.d("DEVICE_SETTING", () -> "refreshDevicePowerAndSignal failed");
            return;
        }
        String devModel = mDeviceOption.getChannelModel(-1);
        if (devModel == null) {
            devModel = "";
        }
        boolean isDevSupport4G = false;
        boolean isBatteryDev = mDeviceWrapper.isBatteryDev();
        boolean hasIccid = !TextUtils.isEmpty(mDeviceWrapper.getLTE().getICCID());
        String modelName = "";

        //电池设备优先级最高
        if (isBatteryDev) {
            // Battery devices show the battery level as base text; 4G is preferred whenever an
            // ICCID exists and a 4G signal string is available, otherwise WiFi, otherwise battery
            // only.
            _devInfo.setShowStatus(false);
            if (!hasIccid || TextUtils.isEmpty(get4GDisplaySignal())) {
                //没有4G卡或者4G没有信号
                if (TextUtils.isEmpty(getDisplaySignal())) {
                    String batteryModelSignalDesc = getString(SrcStringManager.SRC_Battery) + "%1$s";
                    modelName = String.format(Locale.US, batteryModelSignalDesc, getDisplayPower());
                    _devInfo.setDeviceBaseInfoText(modelName);
                    _devInfo.setShowDeviceSignal(false);
                    _devInfo.setSignalWeak(false);
                    _devInfo.setShowSignalWeakTips(false);
                    JALog.d("DEVICE_SETTING", () -> "refreshDevicePowerAndSignal: case 2");
                } else {
                    //有wifi信号
                    showSignalType = 2;
                    String batteryModelSignalDesc = getString(SrcStringManager.SRC_Battery) + "%1$s ";
                    modelName = String.format(Locale.US, batteryModelSignalDesc, getDisplayPower());
                    _devInfo.setDeviceBaseInfoText(modelName);
                    _devInfo.setShowDeviceSignal(true);
                    String signalDesc = getString(SrcStringManager.SRC_Signal_1) + "%1$s";
                    _devInfo.setDeviceSignalDesc(String.format(signalDesc, getDisplaySignal()));
                    isShouldShowSignalWeak = isSignalWeak();
                    // In the WiFi cases the help flag is the negation of WiFi weakness, so a weak
                    // WiFi signal makes getSignalWeakHelpIntent add the WiFi help extra.
                    isDevice4GSignalWeak = !isShouldShowSignalWeak;
                    _devInfo.setSignalWeak(isShouldShowSignalWeak);
                    _devInfo.setShowSignalWeakTips(isShouldShowSignalWeak);
                    JALog.d("DEVICE_SETTING", () -> "refreshDevicePowerAndSignal: case 3");
                }
            } else {
                //有4G卡并且4G有信号
                showSignalType = 1;
                String batteryModelSignalDesc = getString(SrcStringManager.SRC_Battery) + "%1$s ";
                modelName = String.format(Locale.US, batteryModelSignalDesc, getDisplayPower());
                _devInfo.setDeviceBaseInfoText(modelName);
                _devInfo.setShowDeviceSignal(true);
                String signalDesc = getString(SrcStringManager.SRC_Signal_1) + "%1$s";
                _devInfo.setDeviceSignalDesc(String.format(signalDesc, get4GDisplaySignal()));
                isShouldShowSignalWeak = is4GSignalWeak();
                isDevice4GSignalWeak = isShouldShowSignalWeak;
                _devInfo.setSignalWeak(isShouldShowSignalWeak);
                _devInfo.setShowSignalWeakTips(isShouldShowSignalWeak);
                JALog.d("DEVICE_SETTING", () -> "refreshDevicePowerAndSignal: case 1");
            }
        } else {
            boolean isSupport4GNetwork = false;
            Boolean isSupMultiNWResult = mDeviceOption.supportMultiNet();
            if (null != isSupMultiNWResult && isSupMultiNWResult) {
                isSupport4GNetwork = true;
            }
            String networkMode = mDeviceOption.getCurNetworkV2();
            boolean is4GCurrentNetworkType = false;
            if (isSupport4GNetwork) {
                is4GCurrentNetworkType = NETWORK_GSM.equals(networkMode);
            }
            if (!TextUtils.isEmpty(networkMode)) {
                //需要保存一下当前设备连接的模式
                mDeviceWrapper.getDisplay().getCache().setMultiNetStyle(networkMode);
            }
            //多网络设备只在4G模式下显示4G信号
            boolean noWithoutSet = !isSupport4GNetwork || is4GCurrentNetworkType;
            // For multi-network devices 4G counts only while the current network is Gsm;
            // single-network devices need just an ICCID.
            isDevSupport4G = noWithoutSet && hasIccid;

            if (!isDevSupport4G || TextUtils.isEmpty(get4GDisplaySignal())) {
                if (!TextUtils.isEmpty(getDisplaySignal())) {
                    showSignalType = 2;
                    String batteryModelSignalDesc = getString(SrcStringManager.SRC_devicesetting_Model) + "%1$s ";
                    modelName = String.format(batteryModelSignalDesc, devModel);
                    _devInfo.setDeviceBaseInfoText(modelName);
                    _devInfo.setShowDeviceSignal(true);
                    String signalDesc = getString(SrcStringManager.SRC_Signal_1) + "%1$s";
                    _devInfo.setDeviceSignalDesc(String.format(signalDesc, getDisplaySignal()));

                    isShouldShowSignalWeak = isSignalWeak();
                    isDevice4GSignalWeak = !isShouldShowSignalWeak;
                    _devInfo.setSignalWeak(isShouldShowSignalWeak);
                    _devInfo.setShowSignalWeakTips(isShouldShowSignalWeak);
                    JALog.d("DEVICE_SETTING", () -> "refreshDevicePowerAndSignal: case 6");
                } else {
                    //无信号
                    modelName = getString(SrcStringManager.SRC_devicesetting_Model) + devModel;
                    _devInfo.setDeviceBaseInfoText(modelName);
                    _devInfo.setShowDeviceSignal(false);
                    _devInfo.setSignalWeak(false);
                    _devInfo.setShowSignalWeakTips(false);
                    JALog.d("DEVICE_SETTING", () -> "refreshDevicePowerAndSignal: case 7");
                }
            } else {
                // A 4G signal string equal to the localized "no" text is treated as no signal and
                // shows only the model.
                showSignalType = 1;
                //4G没信号
                if (getString(SrcStringManager.SRC_devicesetting_no).equals(get4GDisplaySignal())) {
                    modelName = getString(SrcStringManager.SRC_devicesetting_Model) + devModel;
                    _devInfo.setDeviceBaseInfoText(modelName);
                    _devInfo.setShowDeviceSignal(false);
                    _devInfo.setSignalWeak(false);
                    _devInfo.setShowSignalWeakTips(false);
                    JALog.d("DEVICE_SETTING", () -> "refreshDevicePowerAndSignal: case 4");
                } else {//4G信号
                    String batteryModelSignalDesc = getString(SrcStringManager.SRC_devicesetting_Model) + "%1$s ";
                    modelName = String.format(batteryModelSignalDesc, devModel);
                    _devInfo.setDeviceBaseInfoText(modelName);
                    _devInfo.setShowDeviceSignal(true);
                    String signalDesc = getString(SrcStringManager.SRC_Signal_1) + "%1$s";
                    _devInfo.setDeviceSignalDesc(String.format(signalDesc, get4GDisplaySignal()));

                    isShouldShowSignalWeak = is4GSignalWeak();
                    isDevice4GSignalWeak = isShouldShowSignalWeak;
                    _devInfo.setSignalWeak(isShouldShowSignalWeak);
                    _devInfo.setShowSignalWeakTips(isShouldShowSignalWeak);
                    JALog.d("DEVICE_SETTING", () -> "refreshDevicePowerAndSignal: case 5");
                }
            }
            _devInfo.setShowStatus(false);
        }

        // Only battery base texts are overlaid. While loading, four spaces replace the percentage;
        // after a failed query "--" is shown once and the flag is cleared, so the next refresh
        // shows the real value.
        if (null != _devInfo.getDeviceBaseInfoText() && _devInfo.getDeviceBaseInfoText().startsWith(getString(SrcStringManager.SRC_Battery))) {
            String batteryModel = getString(SrcStringManager.SRC_Battery) + "%1$s";
            if (isLoadingBatteryAndSignal) {
                //加载中电量显示为空格
                _devInfo.setDeviceBaseInfoText(String.format(batteryModel, "    "));
            } else if (isLoadBatteryFromAliFail) {
                _devInfo.setDeviceBaseInfoText(String.format(batteryModel, "--"));
                isLoadBatteryFromAliFail = false;
            }
            _devInfo.setShowBatteryLoading(isLoadingBatteryAndSignal);
        }
        // Same overlay for the signal text; weak-signal markers are suppressed while the value is
        // loading or after a failed query.
        if (null != _devInfo.getDeviceSignalDesc() && _devInfo.getDeviceSignalDesc().startsWith(getString(SrcStringManager.SRC_Signal_1))) {
            String batteryModelSignalDesc = getString(SrcStringManager.SRC_Signal_1) + "%1$s";
            if (isLoadingBatteryAndSignal || isLoadSignalFromAliFail) {
                if (isLoadingBatteryAndSignal) {
                    _devInfo.setDeviceSignalDesc(String.format(batteryModelSignalDesc, "    "));
                } else {
                    _devInfo.setDeviceSignalDesc(String.format(batteryModelSignalDesc, "--"));
                    isLoadSignalFromAliFail = false;
                }
                _devInfo.setSignalWeak(false);
                _devInfo.setShowSignalWeakTips(false);
            }
            _devInfo.setShowSignalLoading(isLoadingBatteryAndSignal);
        }
        // Posted on every call, including when nothing changed.
        batterySignalLoading.postValue(_devInfo);
    }

    /**
     * isLoadingBatteryAndSignal is set in initData for disconnected devices and cleared by the
     * query's answer; the two failure flags are one-shot markers consumed by
     * refreshDevicePowerAndSignal.
     */
    private boolean isLoadingBatteryAndSignal = false;
    private boolean isLoadBatteryFromAliFail = false;
    private boolean isLoadSignalFromAliFail = false;

    /**
     * Queries the last logged battery and signal of a disconnected device; success is routed
     * through setBatterySignalData, failure marks both values failed and refreshes the header.
     */
    private void loadBatterySignalFromAliLog() {
        DevPowerSignalLoggerHelper.queryBatteryIPCInfo(getApplication(), mDeviceWrapper.getUID(), new DevPowerSignalLoggerHelper.QueryResultListener() {
            @Override
            public void querySuccess(float powerLevel, int signalLevel, String date) {
                // The level is multiplied by 100 and truncated, so 0.875 becomes 87.
                setBatterySignalData((int) (powerLevel * 100), signalLevel, "ali_log");
            }

            @Override
            public void queryFailure(int i, String s) {
                JALog.d("DEVICE_SETTING", () -> "query battery signal from ali logger failed，code = " + i + " , msg = " + s);
                isLoadingBatteryAndSignal = false;
                isLoadBatteryFromAliFail = true;
                isLoadSignalFromAliFail = true;
                refreshDevicePowerAndSignal();
            }
        }, 4);
    }

    /**
     * Ignores the call entirely, leaving the loading flag set, when either value is null. Values
     * from "ali_log" that are 0 or below mark that value failed, so the header shows "--" once;
     * values from any other source clear both failure flags.
     */
    public void setBatterySignalData(Integer power, Integer signal, String dataFrom) {
        if (null != power && null != signal) {
            JALog.d("DEVICE_SETTING", () -> "setBatterySignalData，power = " + power + " , signal = " + signal + " , dataFrom = " + dataFrom);
            isLoadingBatteryAndSignal = false;

            if ("ali_log".equals(dataFrom)) {
                if (power <= 0) {
                    isLoadBatteryFromAliFail = true;
                }
                if (signal <= 0) {
                    isLoadSignalFromAliFail = true;
                }
            } else {
                isLoadBatteryFromAliFail = false;
                isLoadSignalFromAliFail = false;
            }
            DevPowerSignalInfoPool.updateDevicePowerInfo(mDeviceWrapper.getUID(), power, dataFrom);
            DevPowerSignalInfoPool.updateDeviceSignalInfo(mDeviceWrapper.getUID(), signal, dataFrom);

            refreshDevicePowerAndSignal();
        }
    }

    /**
     * Builds the list in fixed section order. Item tags identify items for onItemClick, which
     * forwards them with action code 0, and for getItemByTag. The full device sections are skipped
     * in BLE mode.
     */
    private void initSettingItems() {
        if (!isShowBleOperate()) {
            if (mDeviceWrapper.isLensSupportLinkageDevice()) {
                addSection(getString(SrcStringManager.SRC_deviceSetting_Camera_linkage));
                Boolean isLinkageEnable = mDeviceOption.isLinkageEnable(true);
                if (null != isLinkageEnable) {
                    addCheckboxItem(getString(SrcStringManager.SRC_deviceSetting_Alarm_linkage), getString(SrcStringManager.SRC_deviceSetting_Alarm_linkage_describe))
                            .withItemTag("setting_item_single_alarm_lens_linkage")
                            .setChecked(isLinkageEnable);
                }
            }

            if (JAODMManager.mJAODMManager.getJaMe().isSupportGateControl()) {
                Integer duration = mDeviceOption.getProgressDuration(0);
                if (null != duration) {
                    addSection(getString(SrcStringManager.SRC_deviceSetting_switch_set));
                    addSeekBar(getString(SrcStringManager.SRC_deviceSetting_switch_time), duration)
                            .withItemTag("setting_item_progressbar_duration");
                }
            }

            // A non-null push-enable value means the push settings item exists; the jump action
            // carries that flag so the view knows whether the page can open.
            Boolean isSupportPushMsg = mDeviceOption.getAlarmPushEnableV2();
            boolean hasPushSettingItem = null != isSupportPushMsg;

            //是否直接跳转告警推送设置页面
            if (mPage2PushSetting) {
                // Both jumps return before postItems, so the list is never published in this
                // instance.
                getAction().postValue(new ViewAction<>(ACTION_PAGE_2_PUSH_SETTING, hasPushSettingItem));
                return;
            } else if (mPage2CallSetting) {
                postAction(() -> ACTION_PAGE_2_CALL_SETTING);
                return;
            }

            //是否有4G模块
            boolean has4GSignal = Opt.ofNullable(mDeviceWrapper.getLTE()).map((lteModule) -> {
                // 4G management is offered to non-IPDDNS devices with an ICCID; the module then
                // saves its data, and when getAllFlow returns -1 the traffic is re-queried.
                boolean support4G =  !mDeviceWrapper.isIPDDNSDev() && !TextUtils.isEmpty(lteModule.getICCID());
                if (support4G) {
                    lteModule.trySaveData();
                    if (lteModule.getAllFlow() == -1f) {
                        lteModule.checkMobileTraffic(null, false);
                    }
                }
                return support4G;
            }).orElse(false);

            addSection(getString(SrcStringManager.SRC_deviceSetting_Smart_detection_alarms_notifications));
            addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Smart_detection_alarm))
                    .withItemTag("setting_item_single_detection_alarm");

            // Shared devices never get the push item; an unknown mapping state (null) starts a
            // mapping check first.
            if (hasPushSettingItem && !mDeviceWrapper.isFromShare()) {
                if (mDeviceWrapper.isMapped() == null) {
                    //去检测映射
                    mDeviceWrapper.checkMappingStatus(null);
                }
                addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Push_message_settings))
                        .withItemTag("setting_item_single_message_push_setting");
            }

            //一键通话引导设置
            boolean showCallGuide = isSupportOneKeyCallGuide();
            if (showCallGuide) {
                addCommonItem(getString(mDeviceWrapper.isDoorBellDev() ?
                        SrcStringManager.SRC_deviceSetting_doorbell_call_notification : SrcStringManager.SRC_deviceSetting_call_notification))
                        .withItemTag("setting_item_single_one_key_call_guide");
            }

            addSection(getString(SrcStringManager.SRC_deviceSetting_Camera_settings));
            if (mDeviceWrapper.isDoorBellDev()) {
                addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Doorbell_settings))
                        .withItemTag("setting_item_single_door_bell_setting");
            }
            if (has4GSignal) {
                X35SettingItem signalItem = addCommonItem(getString(SrcStringManager.SRC_devicesetting_4G_card_management))
                        .withItemTag("setting_item_single_4g_card_manager");
                // The badge text comes from getLteLabelName, and the badge gets a tinted rounded
                // background with white text.
                Opt.ofNullable(mDeviceWrapper.getLTE()).map(this::getLteLabelName).map(special -> {
                    signalItem.setRightText(special);
                    return AppCompatResources.getDrawable(getApplication(), R.drawable.bg_tint_c4dp);
                }).ifPresent(background -> {
                    background.setBounds(dp(4), 0, dp(4), 0);
                    background.setTint(0xFFFF4D4D);
                    signalItem.withRightTextColor(Color.WHITE).setRightTextBg(background);
                });
            }

            // May be an empty string, in which case the record item shows no right text.
            String recordText = getRecordModeShowText();
            mRecordSettingItem = addCommonItem(getString(SrcStringManager.SRC_devicesetting_record_setting), null, recordText)
                    .withItemTag("setting_item_single_video_record_setting");

            //判断是否有画面声音设置
            boolean hasFrameSound = mDeviceWrapper.getLightHelper().getLightMode(mCurrentChannel) != 0
                    || mDeviceOption.isVideoFlipEnabled(false) != null
                    || mDeviceOption.isVideoMirrorEnabled(false) != null
                    || mDeviceOption.getOutputVolume(false) != null
                    || mDeviceOption.isSupportCoverSetting()
                    || mDeviceOption.getPowerFrequency() != null;
            // The picture and sound item appears if any of light mode, flip, mirror, volume, cover
            // or power frequency is available.
            if (hasFrameSound) {
                addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Picture_sound_settings))
                        .withItemTag("setting_item_single_frames_setting");
            }

            // Models starting with the listed prefixes use the old protocol and never get the PTZ
            // item; a null model counts as new protocol, so "P2..." is excluded while "Q1..."
            // qualifies.
            boolean isNewProtocol;
            String model = mDeviceWrapper.getModel();
            if (null == model || !(model.startsWith("PO") || model.startsWith("P1") || model.startsWith("P2") || model.startsWith("P3")
                    || model.startsWith("P4") || model.startsWith("P6"))) {
                isNewProtocol = true;
            } else {
                isNewProtocol = false;
            }
            Boolean supportPTZ = mDeviceOption.supportPTZ();
            if (isNewProtocol && !mDeviceWrapper.isPanoramaDev() && null != supportPTZ && supportPTZ) {
                boolean noDigitalZoom = !mDevice.getOptions().isSupportDigitalZoom();
                String currentCruiseMode = mDeviceOption.getPTZCruiseMode(false);
                boolean singleChannel = mDeviceWrapper.getChannelCount() == 1;
                boolean supportCruiseModeWithoutBatteryDev = (singleChannel) && null != currentCruiseMode &&
                        (!mDeviceWrapper.isBatteryDev() || (null != mDeviceOption.isSupportPtzCruise() && mDeviceOption.isSupportPtzCruise())) &&
                        isODMShouldShowCruise(currentCruiseMode);
                boolean hasAdjustSetting = !mDeviceWrapper.isLvDevice() && !mDeviceWrapper.isBatteryDev() && !mDevice.getOptions().isSupportDigitalZoom()
                        && null == mDevice.getOptions().isChannelSupportAfV2(mCurrentChannel);

                boolean ptzSettingShow = singleChannel && !mDeviceWrapper.isLvDevice();
                // In effect the item appears when the device has no digital zoom or has a single
                // channel, since every other term implies one of those; computing the cruise term
                // may still record the ODM cruise flag as a side effect.
                if (noDigitalZoom || ptzSettingShow || supportCruiseModeWithoutBatteryDev || hasAdjustSetting || singleChannel) {
                    addCommonItem(getString(SrcStringManager.SRC_preview_ptz_regulation))
                            .withItemTag("setting_item_single_ptz_setting");
                }

            }
            X35SettingItem selectItem = addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Storage_settings))
                    .withItemTag("setting_item_single_storage_setting");
            // The cloud badge needs a non-group, cloud-capable, owned device that
            // CloudSupportManager allows.
            if (!mDeviceWrapper.isGroup() && mDeviceWrapper.getCloud().isSupport() && !mDeviceWrapper.isFromShare() && supportCloudEntry()) {
                selectItem.withRightIconId(R.mipmap.cloud_storage_label);
            }

            addSection(getString(SrcStringManager.SRC_devicesetting_advanced_settings));
            addCommonItem(getString(SrcStringManager.SRC_devicesetting_advanced_settings))
                    .withItemTag("setting_item_single_adv_setting");

        }
        addSection(getString(SrcStringManager.SRC_person_about));
        addCommonItem(getString(SrcStringManager.SRC_deviceSetting_About_this_machine))
                .withItemTag("setting_item_single_about_device");
        // Sharing is hidden in BLE mode and for shared, temporary and IPDDNS devices.
        if (!mShowBleOperate && !mDeviceWrapper.isFromShare() && !mDeviceWrapper.isTemporaryDev()
                && !mDeviceWrapper.isIPDDNSDev()) {
            addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Sharing_equipment))
                    .withItemTag("setting_item_single_share_device");
        }

        //在线客服入口
        if (!JAODMManager.mJAODMManager.getJaGeneral().getUserSettings().isHideOnlineKf()) {
            addCommonItem(getString(SrcStringManager.SRC_me_help)).withItemTag("setting_item_single_help");
        }

        if (isShowBleOperate()) {
            // Owners and sharers each have their own hide flag in HabitCache; reboot and reset
            // share one visibility value.
            boolean show = !(mDeviceWrapper.isFromShare() ? HabitCache.isHideBleRebootSharer() : HabitCache.isHideBleRebootOwner());
            rebootCamera.postValue(show);
            resetCamera.postValue(show);
        }

        // Publishes the accumulated items; nothing added above reaches the view until this runs.
        postItems();
    }

    /**
     * Sends the slider value as the progress duration, targeting the current channel on
     * multi-channel devices. Loading is shown only when commit returns 0, and the listener
     * dismisses it and reports a nonzero error code.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        SetOptionSession session = mDeviceOption.newSetSession().usePassword().closeAfterFinish();
        session.enableCombine(true);
        session.setProgressbarDuration(seekBar.getProgress());
        session.addListener((device, requestType, responseType, errorCode) -> {
            dismissLoading();

            if (errorCode != 0) {
                showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
            }
        });
        if (mDeviceWrapper.getChannelCount() > 1) {
            session.enableChannelSetting(mCurrentChannel);
        }

        if (session.commit() == 0) {
            showLoading();
        }
    }

    /**
     * Battery and multi-channel devices use the work-mode description. Otherwise always-on
     * recording wins over event recording, and an empty string results when neither is enabled or
     * both are unknown.
     */
    private String getRecordModeShowText() {
        String text = "";
        if (mDeviceWrapper.isBatteryDev() || mDeviceWrapper.getChannelCount() > 1) {
            text = X35VideoRecordMode.getCurrentWorkModeDesc(getApplication(), mDeviceWrapper);
        } else {
            Boolean isAlwaysRecordEnable = mDeviceOption.isTimeRecordEnabled(false);
            Boolean isMotionRecordEnable = mDeviceOption.isMotionRecordEnabled(false);
            if (isAlwaysRecordEnable != null || isMotionRecordEnable != null) {
                if (Objects.equals(isAlwaysRecordEnable, true)) {
                    text = getString(SrcStringManager.SRC_devicesetting_Plug_in);
                } else if (Objects.equals(isMotionRecordEnable, true)) {
                    text = getString(SrcStringManager.SRC_devicesetting_Event_recording);
                } else {
                    text = "";
                }
            }
        }
        return text;
    }

    /**
     * Checks in priority order: foreign card, locked card, card exception or tips-only exception,
     * then the flow label; returns null when none applies.
     */
    private String getLteLabelName(LTEAPI lteModule) {
        String keyText = null;
        if (lteModule.isLimitByUsingOtherCard()) {
            keyText = getString(SrcStringManager.SRC_Devicesetting_Card_not_supported);
        } else if (lteModule.isLockCard()) {
            keyText = getString(SrcStringManager.SRC_devicesetting_lock_card);
        } else if (lteModule.isCardStateException() || (isCardExceptionOnlyTips())) {
            keyText = getString(SrcStringManager.SRC_devicelist_Card_status_abnormal_4G);
        } else {
            int flowLabel = getLteFlowLabel(lteModule);
            if (flowLabel != 0) {
                keyText = getString(flowLabel);
            }
        }
        return keyText;
    }

    /**
     * The label of the card's package and flow level (expired, no flow, insufficient) for the 4G
     * item, or 0 when they need no flagging.
     */
    public static int getLteFlowLabel(LTEAPI lteModule) {
        // Packages whose total flow is 0 or below, including an unknown -1, never get a label.
        int label = 0;
        float allFlow = lteModule.getAllFlow();
        if (allFlow > 0) {
            float leftFlow = lteModule.getLeftFlow();
            // A package reporting exactly 0.01 left and 0.01 total with zero used and unused flow
            // is treated as empty.
            if (leftFlow == 0.01f && lteModule.getUsedFlow() == 0 && lteModule.getUnUsedFlow() == 0 && lteModule.getAllFlow() == 0.01f) {
                leftFlow = 0;
            }
            // Expiry outranks the flow checks, and lifetime packages never count as expired.
            if (lteModule.getFlowStopTime() > 0L && lteModule.isExpired() && !lteModule.lifeTimePackage()) {
                label = SrcStringManager.SRC_devicesetting_4G_card_package_expired;
            } else {
                // The flow labels apply only to limited, non-lifetime packages without a
                // flow-package exception, and only when the ODM style neither is LYS nor hides 4G
                // flow info.
                boolean flowExceptionAliDev = !lteModule.lifeTimePackage() && !lteModule.isUnlimited() && !JAODMManager.mJAODMManager.getJaMe().isLYSStyle()
                        && !lteModule.isFlowPackageException() && !JAODMManager.mJAODMManager.getJaMe().isHide4GFlowInfo();
                // Example: leftFlow 120 with a known total gives the insufficient label, 0 gives
                // no-flow, and exactly 0.01 or 300 and above give none.
                if (leftFlow <= 0) {
                    if (flowExceptionAliDev) {
                        label = SrcStringManager.SRC_Devicesetting_No_flow;
                    }
                } else if (leftFlow > 0.01f && leftFlow < 300) {
                    if (lteModule.hasKnowPackageTotalFlow() && flowExceptionAliDev) {
                        label = SrcStringManager.SRC_devicesetting_Insufficient_flow;
                    }
                }
            }
        }
        return label;
    }

    /**
     * Sharing is handled here by posting a ready intent; every other item goes to the view as
     * action 0 carrying the item.
     */
    public void onItemClick(X35SettingItem item) {
        if ("setting_item_single_share_device".equals(item.getItemTag())) {
            Intent intent = new Intent(getApplication(), DeviceShareActivity.class)
                    .putExtra("uid_key", mDeviceWrapper.getUID())
                    .putExtra("from", "3")
                    .putExtra("channel", mCurrentChannel);
            mShareDevice.postValue(intent);
        } else {
            setAction(new ViewAction<>(0, item));
        }
    }

    /**
     * Shared devices return silently. Empty, emoji or over-long names post a message and stop; a
     * name that duplicates another device's nickname is replaced by a generated one and written
     * back to the field before sending.
     */
    public void doDeviceRename() {
        boolean isFromShare = mDeviceWrapper.isFromShare();
        if (isFromShare) {
            return;
        }
        String targetName = editDeviceName.get();
        if (targetName == null || TextUtils.isEmpty(targetName.trim()) || NickHandleTool.isContainEmoji(targetName)) {
            getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW,
                    getString(SrcStringManager.SRC_devicelist_name_cannot_be_empty)));
            return;
        }
        // The limit passed to LimitStringTool is 25.
        if (LimitStringTool.isMoreThanLimitCount(targetName, 25)) {
            getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW,
                    getString(SrcStringManager.SRC_devSetting_name_length_not_more_than_15)));
            return;
        }

        // Loading starts before the duplicate check; the unchanged-name path dismisses it, and
        // otherwise the request callback does.
        showLoading();
        List<String> list = new ArrayList<>();
        List<DeviceWrapper> temp = DeviceListManager.getDefault().getList();
        for (DeviceWrapper dw : temp) {
            if (mDeviceWrapper.getUID().equals(dw.getUID())) {
                continue;
            }
            list.add(dw.getNickname());
        }
        // Only other devices' nicknames are compared, so keeping the current name is not a
        // duplicate.
        if (NickHandleTool.isNickExist(targetName, list)) {
            targetName = NickHandleTool.genNewNick(targetName, list);
            editDeviceName.set(targetName);
        }
        // No request is sent when the resolved name equals the current nickname; the dialog simply
        // closes.
        if (mDeviceWrapper.getNickname().equals(targetName)) {
            dismissLoading();
            postAction(() -> ACTION_DISMISS_RENAME_DIALOG);
            return;
        }
        OpenAPIManager.getInstance().getDeviceController().modifyDevice(mAccessToken, mDeviceInfo.getDevice_id(), null, null, null,
                targetName, mDeviceInfo.getDevicetype(), mDeviceWrapper.getChannelCount(), mDeviceInfo.getSerial_id(),
                mDeviceWrapper.isTemporaryDev(), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer requestId, BaseInfo baseInfo, IOException e) {
                        // requestId 1 is treated as success. The header takes the name from
                        // editDeviceName at answer time, then a local broadcast and an OSD
                        // watermark update follow.
                        if (requestId == 1) {
                            _devInfo.setDeviceName(editDeviceName.get());
                            postAction(() -> ACTION_DISMISS_RENAME_DIALOG);

                            LocalBroadcastManager.getInstance(getApplication())
                                    .sendBroadcast(new Intent("device_nick_changed"));
                            //更新水印
                            SettingUtil.handleOsd(mDeviceWrapper.getUID(), editDeviceName.get());
                        } else {
                            getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW,
                                    getString(SrcStringManager.SRC_devicesetting_setup_fail)));
                        }

                        dismissLoading();

                    }
                });
    }

    /**
     * Needs _devInfo to be built; restores the field to the last confirmed name.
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

    public MutableLiveData<DeviceWrapper> getNoFlowTips() {
        return noFlowTips;
    }

    public MutableLiveData<Boolean> getRebootCamera() {
        return rebootCamera;
    }

    public MutableLiveData<Boolean> getResetCamera() {
        return resetCamera;
    }

    public MutableLiveData<Boolean> getDelCamera() {
        return delCamera;
    }

    public MutableLiveData<ScanResult> getScanResult() {
        return scanResult;
    }

    public MutableLiveData<Integer> getSignal() {
        return signal;
    }

    public MutableLiveData<Integer> getBattery() {
        return battery;
    }


    public MutableLiveData<DeviceWrapper> getCardStateException() {
        return cardStateException;
    }

    public MutableLiveData<X35DevSettingHeaderInfo> getBatterySignalLoading() {
        return batterySignalLoading;
    }

    public MutableLiveData<Intent> getWifiSetting() {
        return mWifiSetting;
    }

    public MutableLiveData<Intent> getDelResult() {
        return mDelResult;
    }


    /**
     * Does nothing before initSettingItems has added the record item, which never happens in BLE
     * mode or after a page jump.
     */
    public void changeRecordMode(String text) {
        if (null != mRecordSettingItem) {
            mRecordSettingItem.setRightText(text);
        }
    }

    /**
     * Returns "87%" style text or "-". The battery LiveData is used when in 0..100; a disconnected
     * device without it falls back to the pool reading, and an unknown result falls back to the
     * channel battery from options unless the battery status is empty or "none".
     */
    private String getDisplayPower() {
        int power = -1;
        int powerValue = null != battery.getValue() && battery.getValue() >= 0 && battery.getValue() <= 100 ? battery.getValue() : -1;
        // Example: disconnected, LiveData empty, pool 55.7 gives 55 and "55%"; connected with
        // LiveData 120 makes the value -1, so options decide.
        if (null != mDevice && !mDevice.isConnected(mCurrentChannel) && powerValue == -1) {
            float localPowerReading = DevPowerSignalInfoPool.getDevicePower(mDeviceWrapper.getUID());
            if (localPowerReading >= 0 && localPowerReading <= 100) {
                power = (int) localPowerReading;
            }
        } else {
            power = powerValue;
        }
        if (power == -1) {
            String batteryState = mDeviceOption.getChannelBatteryStatus(mCurrentChannel);
            if (batteryState != null) {
                // Lower-cased so any capitalisation of "none" matches.
                batteryState = batteryState.toLowerCase();
            }
            if (TextUtils.isEmpty(batteryState) || TextUtils.equals(batteryState, NONE)) {
                power = -1;
            } else {
                power = mDeviceOption.getChannelBattery(mCurrentChannel);
            }
        }
        return power >= 0 && power <= 100 ? power + "%" : "-";
    }

    /**
     * Order: signal LiveData, then the pool reading (0 or above) when disconnected, then the
     * channel signal from options; may return null.
     */
    private Integer getDisplaySignalValue() {
        Integer displaySignal = signal.getValue();
        if (null != mDeviceWrapper && !mDevice.isConnected(mCurrentChannel) && displaySignal == null) {
            int localSignalReading = DevPowerSignalInfoPool.getDeviceSignal(mDeviceWrapper.getUID());
            if (localSignalReading >= 0) {
                displaySignal = localSignalReading;
            }
        }
        if (null == displaySignal) {
            if (null != mDeviceOption) {
                displaySignal = mDeviceOption.getChannelSignal(mCurrentChannel);
            }
        }
        return displaySignal;
    }

    /**
     * No value counts as not weak.
     */
    private boolean isSignalWeak() {
        Integer signalValue =  getDisplaySignalValue();
        if (null == signalValue) {
            return false;
        }
        return SettingUtil.isDeviceSignalWeak(signalValue);
    }

    /**
     * Returns "" when no value exists; refreshDevicePowerAndSignal treats "" as no WiFi signal.
     */
    private String getDisplaySignal() {
        Integer signalValue =  getDisplaySignalValue();
        JALog.i("DEVICE_SETTING", "getDisplaySignal：" + signalValue);
        if (null == signalValue) {
            return "";
        }
        return SettingUtil.getDeviceSignal(getApplication(), signalValue);
    }

    /**
     * Same order as the WiFi variant and the same pool reading, but the final fallback is the LTE
     * signal from options.
     */
    private Integer get4GDisplaySignalValue() {
        Integer displaySignal = signal.getValue();
        if (null != mDeviceWrapper && !mDevice.isConnected(mCurrentChannel) && displaySignal == null) {
            int localSignalReading = DevPowerSignalInfoPool.getDeviceSignal(mDeviceWrapper.getUID());
            if (localSignalReading >= 0) {
                displaySignal = localSignalReading;
            }
        }
        if (null == displaySignal) {
            if (null != mDeviceOption) {
                displaySignal = mDeviceOption.getLTESignal();
            }
        }
        return displaySignal;
    }

    private boolean is4GSignalWeak() {
        Integer signalValue =  get4GDisplaySignalValue();
        if (null == signalValue) {
            return false;
        }
        return SettingUtil.is4GDeviceSignalWeak(signalValue);
    }

    private String get4GDisplaySignal() {
        Integer signalValue =  get4GDisplaySignalValue();
        JALog.i("DEVICE_SETTING", "get4GDisplaySignal：" + signalValue);

        if (null == signalValue) {
            return "";
        }
        return SettingUtil.get4GDeviceSignal(getApplication(), signalValue);
    }

    /**
     * Picks, in order: a chat page when the ODM style is enabled and has a URL (the Salesmartly
     * URL preferred over Jivo), the online service page for service-SDK devices, otherwise help
     * and feedback.
     */
    public Intent getHelpPageIntent() {
        JAMe.ARCCTVStyle arcctvStyle = JAODMManager.mJAODMManager.getJaMe().getARCCTVStyle();
        if (arcctvStyle != null && arcctvStyle.isEnable()) {
            String jivoUrl = arcctvStyle.getSalesmartlyURL();
            if (TextUtils.isEmpty(jivoUrl)) {
                jivoUrl = arcctvStyle.getJivoChatURL();
            }
            if (!TextUtils.isEmpty(jivoUrl)) {
                Intent jivoChatView = new Intent(getApplication(), JivoChatActivity.class);
                jivoChatView.putExtra("jivo_web_url", jivoUrl);
                return jivoChatView;
            }
        }

        // The current connection description, when present, is passed on prefixed with "当前设备".
        if (mDeviceWrapper.isSupportServiceSdk()) {
            String errMsg = mDeviceWrapper.getConnectDescription() > 0 ? getString(mDeviceWrapper.getConnectDescription()) : null;
            //当前设备
            String curDev = null;
            if (errMsg != null) {
                curDev = "当前设备" + errMsg;
            }
            return SupportCenterActivity.intentOnlineService(getApplication(), mDeviceWrapper.getInfo().getEseeid(),
                    curDev, true);
        } else {
            Intent intent = new Intent(getApplication(), HelpAndFeedBackActivity.class);
            intent.putExtra("newhelpandfeedback", false);
            intent.putExtra(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_DEV_SETTING_HELP_SERVICE.referTag);
            return intent;
        }
    }

    /**
     * Re-entry is blocked until the helper answers with a SHOW_MODIFY_PASSWORD_PROMPT command. The
     * helper and its listener are created once and reused for later calls.
     */
    public void modifyPwd(String password) {
        // A second call while a change is pending returns without showing loading again.
        if (mModifyingPwd) {
            return;
        }
        mModifyingPwd = true;
        showLoading();
        if (null == mListHelper) {
            mListHelper = new DeviceListHelper();
            // The helper is bound to whichever activity is current at the first call and reused
            // afterwards.
            AppCompatActivity activity = (AppCompatActivity) ApplicationHelper.getInstance().getCurrentActivity();
            mViewListener = command -> {
                if (command.type == DeviceListHelper.SHOW_MODIFY_PASSWORD_PROMPT) {
                    mModifyingPwd = false;
                    dismissLoading();

                    // Sent whether or not the change succeeded, so listeners reload device data
                    // either way.
                    LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(new Intent("device_pwd_changed"));

                    // Result 1 opens the share page with the same extras onItemClick uses; any
                    // other result shows the failure message.
                    if (command.result == 1) {
                        Intent obtainIntent = new Intent(getApplication(), DeviceShareActivity.class)
                                .putExtra("uid_key", mDeviceWrapper.getUID())
                                .putExtra("from", "3")
                                .putExtra("channel", mCurrentChannel);
                        mShareDevice.postValue(obtainIntent);
                    } else {
                        getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW, getString(SrcStringManager.SRC_password_change_failure)));
                    }
                }
            };
            mListHelper.init(activity, activity.getSupportFragmentManager(), mViewListener, true);
        }
        mListHelper.modifyDevicePassword(mDeviceWrapper, password, mViewListener);
    }

    /**
     * Needs _devInfo built. With shouldShowToast a known new version is announced at once and the
     * server is still asked again; without it, the check only updates the header's new-version
     * flag.
     */
    public void checkFirmware(boolean shouldShowToast) {
        if (_devInfo.isHasNewVersion() && shouldShowToast) {
            getAction().postValue((IViewAction) () -> ACTION_HAS_VERSION_UPGRADE);
        }
        String currentFirmwareMagic = mDeviceOption.getChannelFWMagic(-1);
        String version = mDeviceOption.getChannelFWVersion(-1);
        String odmcode = mDeviceOption.getChannelODMNum(-1);
        String deviceSn = mDeviceOption.getDeviceId();
        // No firmware version in options: the user is told it is the latest and no request is
        // sent.
        if (version == null) {
            if (shouldShowToast) {
                getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW,
                        getString(SrcStringManager.SRC_me_version_latest)));
            }
            return;
        }
        if (mHttpTag != 0) {
            return;
        }
        if (shouldShowToast) {
            showLoading();
        }
        DeviceFWInfo fwInfo = new DeviceFWInfo();
        fwInfo.setFirmwareMagic(currentFirmwareMagic);
        fwInfo.setDeviceSn(deviceSn);
        fwInfo.setSwVersion(version);
        fwInfo.setOdmNum(odmcode);
        fwInfo.setRelease(1);
        // marked before the request: its answer may clear the mark before checkFWVersion returns
        mHttpTag = -1;
        OpenAPIManager.getInstance().getDeviceController().checkFWVersion(new DeviceFWInfo[]{fwInfo}, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer requestId, BaseInfo baseInfo, IOException e) {
                mHttpTag = 0;
                if (shouldShowToast) {
                    dismissLoading();
                }
                boolean newFW = false;
                // Any entry with getNewFirmware() == 1 marks a new version; a parse failure leaves
                // the list empty and counts as no update.
                if (requestId == 1 && null != baseInfo) {
                    List<DeviceCheckFWInfo> fwInfoList = new ArrayList<>();
                    try {
                        fwInfoList = JsonUtils.fromJsonToList(baseInfo.toString(), DeviceCheckFWInfo.class);
                    } catch (JsonSyntaxException exception) {
                        exception.printStackTrace();

                    }
                    if (fwInfoList != null && !fwInfoList.isEmpty()) {
                        for (DeviceCheckFWInfo info : fwInfoList) {
                            if (info.getNewFirmware() == 1) {
                                newFW = true;
                                break;
                            }
                        }
                    }

                }
                if (newFW) {
                    //有新固件，更新数据，弹框
                    _devInfo.setHasNewVersion(true);
                    if (shouldShowToast) {
                        getAction().postValue((IViewAction) () -> ACTION_HAS_VERSION_UPGRADE);
                    }
                } else {
                    if (shouldShowToast) {
                        getAction().postValue(new ViewAction<>(ACTION_MESSAGE_SHOW,
                                getString(SrcStringManager.SRC_me_version_latest)));
                    }
                }
            }
        });
    }

    /**
     * Sends the upgrade command only when the last check found a new version; the listener logs
     * the upgrade whatever the outcome.
     */
    public void upgradeFirmwareVersion() {
        if (_devInfo.isHasNewVersion()) {
            mDeviceOption.newSetSession().closeAfterFinish().usePassword().upgradeFirmware().setTimeout(20)
                    .addListener((device, requestType, responseType, errorCode) -> {
                        mSettingLogger.upgradeFirmware();
                    }).commit();
        }
    }

    /**
     * Re-reads device info asynchronously, and the listener updates the header when the version
     * changed. The returned value is computed immediately from the options as they are now, so it
     * does not reflect that pending read.
     */
    public boolean checkHasUpgrade() {
        mUpdateFWAutoConnect = true;
        mDeviceOption.newGetSession().closeAfterFinish().usePassword().autoConnect(true).appendDeviceInfo()
                .addListener((device, requestType, responseType, errorCode) -> {
                    if (requestType == 0) {
                        if (null != mDeviceOption) {
                            String fwVersion = mDeviceOption.getChannelFWVersion(-1);
                            if (TextUtils.isEmpty(fwVersion)) {
                                return;
                            }

                            if (!temFWVersion.equals(fwVersion)) {
                                if (null != _devInfo) {
                                    _devInfo.setDeviceVersionText(getString(SrcStringManager.SRC_deviceSetting_firmware) + fwVersion);
                                    _devInfo.setHasNewVersion(false);
                                }
                            }
                        }

                    }
                }).commit();
        String fwVersion = mDeviceOption.getChannelFWVersion(-1);
        if (TextUtils.isEmpty(fwVersion)) {
            return false;
        }
        return !temFWVersion.equals(fwVersion);
    }

    /**
     * Only non-IPDDNS devices with both an Esee ID and a model report their model.
     */
    private void uploadModel() {
        if (null != mDeviceWrapper && null != mDeviceOption && !mDeviceWrapper.isIPDDNSDev()) {
            String eseeId = mDeviceWrapper.getInfo().getEseeid();
            String model = mDeviceOption.getChannelModel(-1);
            if (!TextUtils.isEmpty(eseeId) && !TextUtils.isEmpty(model) && !mDeviceWrapper.isIPDDNSDev()) {
                ModelUploadHelper.getInstance(getApplication()).uploadDeviceModel(eseeId, model);
            }
        }
    }

    /**
     * Options count as obtained only while authentication on the current channel has not failed.
     */
    public boolean hasGotOption() {
        return mDeviceOption.isGot() && !mDevice.isAuthFailed(mCurrentChannel);
    }

    /**
     * Mode strings compared with getNetworkModeV2 and getCurNetworkV2, and handed to the header as
     * the selector's tags.
     */
    private static final String NETWORK_WIFI = "Wifi";
    private static final String NETWORK_GSM = "Gsm";
    private static final String NETWORK_AUTO = "Auto";

    /**
     * Requires the header's network selector. Selecting the current mode does nothing; WiFi needs
     * a configured SSID and 4G needs an ICCID, otherwise the matching prompt is posted instead;
     * Auto has no precondition.
     */
    public void switchNetworkType(String selectNetworkType) {
        if (null == _devInfo || !_devInfo.isSupportSwitchNetworkType()) {
            return;
        }
        String curNetworkStyle = mDeviceOption.getNetworkModeV2(false);
        if (selectNetworkType.equals(curNetworkStyle)) {
            return;
        }

        if (NETWORK_WIFI.equals(selectNetworkType)) {
            String wirelessSSID = mDeviceOption.getWirelessSSID();
            if (TextUtils.isEmpty(wirelessSSID)) {
                //wifi模式，但是设备还没有wifi配置，需要前往配置
                postAction(() -> ACTION_SHOW_SET_WIFI);
                return;
            }
        } else if (NETWORK_GSM.equals(selectNetworkType)) {
            //WiFi->4G,没有iccid不能切换
            String iccid = mDeviceOption.getLTEICCID();
            if (TextUtils.isEmpty(iccid)) {
                postAction(() -> ACTION_SHOW_ICCID_EMPTY);
                return;
            }
        }

        switchNetworkType2Device(selectNetworkType);
    }

    public void refreshNetworkMode() {
        if (null == _devInfo || !_devInfo.isSupportSwitchNetworkType()) {
            return;
        }
        updateNetworkType();
    }

    /**
     * After WiFi has been configured, re-reads the mode and requests WiFi; if the SSID is still
     * empty, the WiFi setup prompt is posted again.
     */
    public void refreshNetworkModeAndSwitchWifiMode() {
        refreshNetworkMode();
        switchNetworkType(NETWORK_WIFI);
    }

    /**
     * The result callback is suppressed for temporary devices even when requested.
     */
    public Intent getWifiSetIntent(boolean shouldShareCallback) {
        Intent intent = new Intent(getApplication(), X35DeviceWifiInfoActivity.class);
        //临时设备不回调
        intent.putExtra("should_callback", shouldShareCallback && !mDeviceWrapper.isTemporaryDev());
        intent.putExtra("uid_key", mDeviceWrapper.getUID())
            .putExtra("channel", mCurrentChannel);
        return intent;
    }

    /**
     * Disconnects unless mFrom is 10 or the wrapper is pre-connected; pending network checks are
     * removed and the handler nulled so checkNetworkModeChange becomes a no-op.
     */
    @Override
    protected void onCleared() {
        if (mFrom != 10 && null != mDeviceWrapper && !mDeviceWrapper.isPreConnect() && null != mDevice) {
            mDevice.disconnect();
        }
        if (null != mListHelper) {
            mListHelper.destroy(true);
            mListHelper = null;
        }
        if (null != mDelListHelper) {
            mDelListHelper.destroy(true);
            mDelListHelper = null;
        }

        if (null != mNetworkHandler) {
            mNetworkHandler.removeCallbacksAndMessages(null);
            mNetworkHandler = null;
        }
        super.onCleared();
    }

    public boolean supportCloudEntry() {
        return CloudSupportManager.showWithPurchasedCloud4GDev(mDeviceWrapper);
    }

    /**
     * Bound to the looper of the thread that constructs the view model; it carries only the
     * delayed network-mode checks.
     */
    private Handler mNetworkHandler = new Handler();

    /**
     * Cancels any pending checks, then commits the switch; the loading overlay is posted only when
     * commit returns 0.
     */
    private void switchNetworkType2Device(String selectNetworkType) {
        if (null != mNetworkHandler) {
            mNetworkHandler.removeCallbacksAndMessages(null);
        }
        if (null != _devInfo && _devInfo.isSupportSwitchNetworkType() && mDeviceOption.newSetSession().usePassword().closeAfterFinish()
                .enableCombine(true).addListener((device, requestType, responseType, errorCode) -> {

                    // A failed switch shows the error and then falls through to hide loading and
                    // redraw the selector.
                    if (requestType != 0) {
                        //切换失败
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    } else {
                        String curNetworkStyle = device.getOptions().getCurNetworkV2();
                        String wirelessSSID = device.getOptions().getWirelessSSID();
                        // Auto resolves to Wifi when an SSID is set, otherwise Gsm; e.g. Auto with
                        // an SSID on a device already on "Wifi" matches and finishes at once.
                        String realNetType = NETWORK_AUTO.equals(selectNetworkType) ? (!TextUtils.isEmpty(wirelessSSID) ? NETWORK_WIFI : NETWORK_GSM) : selectNetworkType;
                        JALog.d("NetworkMode", () -> realNetType + " --> " + curNetworkStyle);
                        // The device is not yet on the target network: it is disconnected and
                        // polled, and the loading overlay stays up until polling finishes.
                        if (!realNetType.equals(curNetworkStyle)) {
                            device.disconnect();
                            checkNetworkModeChange(0);
                            return;
                        }
                    }
                    postAction(() -> ACTION_DISMISS_NETWORK_LOADING);
                    updateNetworkType();
                }).switchNetworkMode(selectNetworkType).autoConnect(true).commit() == 0) {
            postAction(() -> ACTION_SHOW_NETWORK_LOADING);
        }
    }

    /**
     * Each attempt waits 3 s, stops early if the phone has no network, then queries status with a
     * 10 s timeout. Failures retry while index is 3 or less, so at most five queries run (index 0
     * to 4) before giving up.
     */
    private void checkNetworkModeChange(int index) {
        if (null != mNetworkHandler) {
            //切换网络后延时检测设备的网络状态
            mNetworkHandler.postDelayed(() -> {
                if (!NetworkUtil.isNetworkConnected(getApplication())) {
                    //网络断开了，结束加载
                    postAction(() -> ACTION_DISMISS_NETWORK_LOADING);
                    updateNetworkType();
                    return;
                }
                mDeviceOption.newGetSession().usePassword().closeAfterFinish().appendV2Status().setTimeout(10 * 1000)
                        .addListener((device, requestType, responseType, errorCode) -> {
                            if (!NetworkUtil.isNetworkConnected(getApplication())) {
                                //网络断开了，结束加载
                                postAction(() -> ACTION_DISMISS_NETWORK_LOADING);
                                updateNetworkType();
                                return;
                            }
                            // Both success and the final failure end the same way: hide loading,
                            // redraw the selector and broadcast the network.
                            if (requestType != 0 && index <= 3) {
                                checkNetworkModeChange(index + 1);
                            } else {
                                postAction(() -> ACTION_DISMISS_NETWORK_LOADING);
                                updateNetworkType();
                                JALog.d("NetworkMode", () -> "checkNetworkModeChange: " + index + ", " + requestType);
                                sendNetWorkChangeBroadcast();
                            }
                        }).autoConnect(true).commit();
            }, 3 * 1000);
        }
    }

    /**
     * Broadcasts the device's current network, except that a configured Gsm mode is reported as
     * Gsm even while the device is elsewhere: mode Gsm with current Wifi sends "Gsm".
     */
    private void sendNetWorkChangeBroadcast() {
        String curNetworkStyle = mDeviceOption.getCurNetworkV2();
        String selectNetworkType = curNetworkStyle;
        String networkMode = mDeviceOption.getNetworkModeV2(false);
        if (NETWORK_GSM.equals(networkMode) && !NETWORK_GSM.equals(curNetworkStyle)) {
            selectNetworkType = NETWORK_GSM;
        }
        Intent intent = new Intent("net_work_change");
        intent.putExtra("current_net_work", selectNetworkType);
        LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);
    }

    /**
     * Needs the network selector; sets the header flag matching the configured mode, and only Auto
     * gets a reminder text.
     */
    private void updateNetworkType() {
        if (null == _devInfo || !_devInfo.isSupportSwitchNetworkType()) {
            return;
        }
        /* 三种模式获取的网络类型分别是Auto Wifi Gsm */
        switch (mDeviceOption.getNetworkModeV2(false)) {
            case NETWORK_GSM:
                _devInfo.setNetworkType4G(true);
                _devInfo.setNetworkRemind(null);
                break;
            // The reminder adds a tappable WiFi setup link only when no SSID is configured.
            case NETWORK_AUTO:
                _devInfo.setNetworkTypeAuto(true);
                _devInfo.setNetworkRemind(genRemindSpannableString(TextUtils.isEmpty(mDeviceOption.getWirelessSSID())));
                break;
            case NETWORK_WIFI:
                _devInfo.setNetworkTypeWiFi(true);
                _devInfo.setNetworkRemind(null);
                break;
        }
    }

    /**
     * Example: a 30-character base text and a 10-character link text give "base link" with the
     * span on indices 31 to 41. Tapping posts the WiFi settings intent without result callback.
     */
    private CharSequence genRemindSpannableString(boolean needAddWiFi) {
        CharSequence text = getString(SrcStringManager.SRC_Devicesetting_Auto_prioritizes_use_wifi);
        String wifiText = getString(SrcStringManager.SRC_Devicesetting_Setup_WiFi_network);
        if (needAddWiFi) {
            text = getString(SrcStringManager.SRC_Devicesetting_Auto_prioritizes_use_wifi) + " " + wifiText;
        }
        SpannableString spanString = new SpannableString(text);
        if (needAddWiFi) {
            //添加点击事件
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    mWifiSetting.postValue(getWifiSetIntent(false));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getApplication().getResources().getColor(R.color.src_c1));
                    //设置文本不带下划线
                    ds.setUnderlineText(false);
                }
            };
            // The link text is located by search in the combined text, and the span covers exactly
            // that text.
            int startIndex = text.toString().indexOf(wifiText);
            int endIndex = startIndex + wifiText.length();
            spanString.setSpan(clickSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * Only in cloud mode with an access token and a UID; the picture URL is set on the header only
     * when the response ack is "200" and sideImgUrl holds a non-empty string.
     */
    private void loadDevicePicture() {
        if (!OpenAPIManager.getInstance().isLocalMode() && null != mAccessToken) {
            String deviceID = mDeviceWrapper.getUID();
            if (TextUtils.isEmpty(deviceID)) {
                return;
            }
            OpenAPIManager.getInstance().getDeviceController().getIotPfDevProductInfo(mAccessToken, deviceID, 6, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer requestId, BaseInfo baseInfo, IOException e) {
                    if (requestId == 1 && null != baseInfo) {
                        JsonObject response = JAJsonParser.getInstance().parse(baseInfo.toString()).getAsJsonObject();
                        if (!"200".equals(response.get("ack").getAsString())) {
                            return;
                        }
                        JsonObject data = response.getAsJsonObject("data");
                        if (null == data || null == data.get("sideImgUrl") || data.get("sideImgUrl").isJsonNull()) {
                            return;
                        }
                        String picAddress = data.get("sideImgUrl").getAsString();
                        if (!TextUtils.isEmpty(picAddress)) {
                            _devInfo.setDeviceImgUrl(picAddress);
                        }
                    }
                }
            });
        }
    }

    private void showHideSkeleton(boolean isShow) {
        showSkeleton.postValue(new Event<>(isShow));
    }

    /**
     * Records a sticky cache flag once any real cruise mode is seen. For the LieJu ODM style that
     * flag decides visibility; every other style always shows cruise.
     */
    private boolean isODMShouldShowCruise(String currentCruiseMode) {
        //存储一下ODM特定状态，用作判断依据
        if (null != currentCruiseMode && !NONE.equals(currentCruiseMode)) {
            mDeviceWrapper.getDisplay().getCache().setODMCruiseShouldShow(true);
        }
        if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
            return mDeviceWrapper.getDisplay().getCache().isODMCruiseShouldShow();
        }
        return true;
    }

    /**
       * 开启/关闭镜头联动
       */
    public void onLensLinkageEnableCheckedChanged(boolean enable) {
        // Loading is shown only when commit returns 0. On failure the checkbox is set back to the
        // opposite state; on success the change is posted on LiveDataBus under the item's tag.
        if (mDeviceOption.newSetSession().usePassword().setLinkageEnable(enable)
                .enableCombine(true).addListener((device, requestType, responseType, errorCode) -> {
                    dismissLoading();
                    if (requestType != 0) {
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                        getItemByTag("setting_item_single_alarm_lens_linkage").setChecked(!enable);
                    } else {
                        LiveDataBus.getInstance().with("setting_item_single_alarm_lens_linkage", DevSettingAction.class)
                                .postValue(new DevSettingAction(mDeviceWrapper.getUID(), enable));
                    }
                }).setTimeout(10 * 1000).commit() == 0) {
            showLoading();
        }
    }

    /**
     * Call-capable devices get the guide only on ROM types RomUtil selects.
     */
    private boolean isSupportOneKeyCallGuide() {
        if (!mDeviceWrapper.isSupportCallDevice()) {
            return false;
        }
        return RomUtil.isCallPushGuideRomType();
    }

    //上传进入设备设置页面的日志
    private void uploadANSEnterDevSetLog(boolean state, int requestType, int responseType) {
        // The device counts as offline when really offline, when not pre-connected with the
        // offline description, or when the cached connect status is 3. Successful loads report the
        // signal type chosen by the last refresh; failures report offline or connection failure.
        if (null == mDeviceWrapper) {
            return;
        }
        EnterDeviceSettingLogger logger = new EnterDeviceSettingLogger();
        logger.Status(state);
        boolean isOffline = mDeviceWrapper.isRealOffline()
                || (!mDeviceWrapper.isPreConnect() && SrcStringManager.SRC_myDevice_offline == mDeviceWrapper.getConnectDescription());
        if (connectStatusCache == 3) {
            isOffline = true;
        }
        logger.Msg(ANSConstant.getOptCode2Content(requestType, responseType, connectStatusCache));
        logger.DeviceID(mDeviceWrapper.getUID());
        logger.ChannelCnt(mDeviceWrapper.getChannelCount());
        logger.Model(mDeviceWrapper.getModel());
        //设备类型
        logger.DeviceType(mDeviceWrapper.getDeviceTypeName());

        // showSignalType 1 reports the 4G value and 2 the WiFi value; any other value, or a hidden
        // signal, is logged as bad data.
        if (state && null != _devInfo && _devInfo.isShowDeviceSignal()) {
            if (showSignalType == 1) {
                logger.AcceSigType(true, get4GDisplaySignalValue());
            } else if (showSignalType == 2) {
                logger.AcceSigType(false, getDisplaySignalValue());
            } else {
                logger.signalmsg("返回的数据错误");
            }
        } else if (state) {
            logger.signalmsg("返回的数据错误");
        } else if (isOffline) {
            logger.signalmsg("设备离线");
        } else {
            logger.signalmsg("连接失败");
        }
        logger.upload();
    }

    public boolean isShowBleOperate() {
        return mShowBleOperate;
    }

    public DeviceWrapper getWrapper() {
        return mDeviceWrapper;
    }


    /**
     * Refuses without phone network. The helper is created once with no fragment manager; result 1
     * posts an intent that opens the main activity by class name with from and action extras.
     */
    public void deleteDevice() {
        if (!NetworkUtil.isNetworkConnected(getApplication())) {
            showErrorMsg(getString(SrcStringManager.SRC_deviceSetting_operation_failed_network));
            return;
        }
        showLoading();
        if (null == mDelListHelper) {
            mDelListHelper = new DeviceListHelper();
            mDelListHelper.init(ApplicationHelper.getInstance().getCurrentActivity(), null, command -> {
                dismissLoading();
                if (command.result == 1) {
                    Intent intent = new Intent();
                    intent.setClassName(getApplication(), "com.bravora.modulemain.mvpdisplay.activity.X35MainActivity")
                            .putExtra("from", 2).putExtra("action", 2);
                    mDelResult.postValue(intent);
                }
            }, true);
        }
        mDelListHelper.deleteDevice(mDeviceWrapper);
    }

    /**
     * Foreign-card limits win over card exceptions; only the exception case also posts the wrapper
     * for the view.
     */
    public Integer handlerLteManager() {
        if (null != mDeviceWrapper && null != mDeviceWrapper.getLTE()) {
            LTEAPI lteModule = mDeviceWrapper.getLTE();
            if (lteModule.isLimitByUsingOtherCard()) {
                return CARD_MANAGER_4G_USING_OTHER_CARD;
            } else if (lteModule.isCardStateException() || (isCardExceptionOnlyTips())) {
                    cardStateException.postValue(mDeviceWrapper);
                    return CARD_MANAGER_4G_STATE_EXCEPTION;
            }
        }
        return null;
    }

    /**
     * Tips-only exceptions need LTE support, tips type ONLY_TIPS and card status 100.
     */
    private boolean isCardExceptionOnlyTips() {
        return null != mDeviceWrapper && null != mDeviceWrapper.getLTE() && mDeviceWrapper.getLTE().isSupport() && SimCardInfo.TipsType.ONLY_TIPS.equals(mDeviceWrapper.getLTE().getTipsType()) && 100 == mDeviceWrapper.getLTE().getCardStatus();
    }

    /**
     * Hides the tips only until the next refreshDevicePowerAndSignal recomputes them.
     */
    public void handleSignalWeakClick() {
        if (null != _devInfo) {
            _devInfo.setShowSignalWeakTips(false);
        }
    }

    /**
     * Without a known weakness type the intent opens help and feedback with no signal extra.
     */
    public Intent getSignalWeakHelpIntent() {
        Intent intent = new Intent(getApplication(), HelpAndFeedBackActivity.class);
        intent.putExtra("newhelpandfeedback", false);
        if (null != isDevice4GSignalWeak) {
            intent.putExtra(isDevice4GSignalWeak ? "tofourGSignal" : "toWifiSignal", true);
        }
        return intent;
    }

}
