/*
 * Runs the background work of the device list screen: it connects each listed device, reacts to
 * connection and option results, and turns them into ViewCommand messages for a ListViewListener.
 * handleRefreshList starts each round by queuing per-device checks in WaitParam entries keyed by
 * connect key. handleConnectResult, handleOptionGot and handleOptionFailed later consume those
 * entries to show cloud, LTE, firmware and password prompts. Advert slots, firmware upgrade
 * batching, temporary device sync and cloud or LTE expiry reminders go through asynchronous server
 * calls whose callbacks post commands the same way. init must run first, because later calls read
 * the activity and listener it stores; destroy releases tasks, maps and pre-connected devices.
 */
package com.bravora.modulemain.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.DeviceTaskManager;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.dev.TaskBindLinkVisual;
import com.dalvafen.device.task.http.TaskGetDeviceInfoOnServerV2;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.collector.DeviceListDetectorLogger;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.ActivityDetailInfo;
import com.dalvafen.http.pojo.cloud.ActivityParticipateInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.VNCloudServiceInfoList;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceCheckFWInfo;
import com.dalvafen.http.pojo.device.DeviceFWInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceNvrUpdateInfo;
import com.dalvafen.http.pojo.device.IPDeviceInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.http.pojo.helpcenter.AppServiceInfo;
import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.http.pojo.user.PrivateStoreInfo;
import com.dalvafen.http.pojo.user.SignLvInfo;
import com.dalvafen.modulelist.absInterface.DisplayOption;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.cache.helpcenter.HelpCenterInfoCache;
import com.dalvafen.modulelist.helper.CloudPlaybackHelper;
import com.dalvafen.modulelist.helper.constant.AIPackageServiceStatus;
import com.dalvafen.modulelist.helper.wrapper.CloudHelper;
import com.dalvafen.modulelist.helper.wrapper.VNCloudHelper;
import com.dalvafen.modulelist.listener.ListChangedCallback;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.HelpCenterUtils;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.data.DeviceBelongInfo;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.Opt;
import com.bravora.modulemain.event.CloudRefreshEvent;
import com.bravora.modulemain.helper.log.DeviceListLoggerV2;
import com.bravora.modulemain.listenner.ListViewListener;
import com.bravora.modulemain.pojo.GetUserContactResp;
import com.bravora.modulemain.pojo.GetUserContractInfo;
import com.bravora.modulemain.pojo.ViewCommand;
import com.bravora.modulemain.pojo.WaitParam;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as the callback for the setup tasks it starts, and as the connect status callback that
 * handleRefreshList registers on every device.
 */
public class DeviceListHelper implements OnTaskChangedListener, CommandResultListener {

    /**
     * Command type codes carried in ViewCommand.type. NOTIFY_LIST (0) is also passed as the result
     * field by most row refreshes. NOTIFY_LIST_ITEM is the type sent with a wrapper when one
     * device's row state has changed.
     */
    public static final int NOTIFY_LIST = 0;
    public static final int NOTIFY_LIST_ITEM = 1;
    public static final int AD_AVAILABLE = 2;
    public static final int SHOW_ENABLE_CLOUD_UPLOAD_PROMPT = 3;
    public static final int SHOW_BUY_CLOUD_PROMPT = 4;
    public static final int SHOW_ENABLE_MOTION_PROMPT = 5;
    public static final int SHOW_BUY_PROMOTION_CLOUD_PROMPT = 6;
    public static final int SHOW_BUY_PROMOTION_CLOUD_RESULT_PROMPT = 7;
    public static final int SHOW_AUTO_BIND_CLOUD_FAILED_PROMPT = 8;
    public static final int SHOW_MIGRATE_CLOUD_PROMPT = 9;
    public static final int SHOW_MIGRATE_OFFLINE_CLOUD_PROMPT = 10;
    public static final int SHOW_SYNC_CLOUD_STATE_PROMPT = 11;
    public static final int SHOW_BIND_CLOUD_PROMPT = 12;
    public static final int SHOW_DELETE_DEVICE_PROMPT = 13;
    public static final int FOUND_A_DEVICE_NEED_TO_UPGRADE_FW = 14;
    public static final int SHOW_UPGRADE_FIRMWARE_PROMPT_OK = 15;
    public static final int SHOW_MODIFY_PASSWORD_PROMPT = 17;
    public static final int AD_EMPTY_OR_FAILED = 18;
    public static final int SHOW_LTE_GETTING_RESULT = 19;
    public static final int SHOW_LTE_RECHARGE_PROMPT = 20;
    public static final int SHOW_LTE_USE_OTHER_CARD_PROMPT = 21;
    public static final int SHOW_DEVICE_OFFLINE_CANNOT_BUY_CLOUD = 22;
    public static final int SHOW_DEVICE_BIND_LV_LTE_UPDATE_PROMPT = 23;
    public static final int HIDE_DEVICE_BIND_LV_LTE_UPDATE_PROMPT = 24;
    public static final int SHOW_DEVICE_BIND_LV_LTE_UPDATE_REFLESH = 25;
    public static final int SHOW_LTE_LIMIT_TO_USE_OTHER_CARD_PROMPT = 26;
    public static final int UPDATE_DEVICE_LIST_WHEN_PWD_CHANGE = 27;
    public static final int MOVE_2_LIST_TOP_FAILED = 28;
    public static final int SHOW_4G_QR_CODE_REMIND = 29;
    public static final int SHOW_AD_CLOUD_PROMPT = 30;
    public static final int SHOW_AD_CLOUD_RESULT_PROMPT = 31;
    public static final int SHOW_ADVERT_CUSTOMIZE_PROMPT = 32;
    public static final int UPDATE_DEVICE_IOT_USE_INFO = 33;
    public static final int UPDATE_DEVICE_IOT_USE_DIALOG = 34;
    public static final int REMIND_CLOUD_SERVICE_EXPIRE_SOON = 35;
    public static final int REMIND_LTE_SERVICE_EXPIRE_SOON = 36;
    public static final int SHOW_CLOUD_SERVICE_EXPIRED = 37;
    public static final int SHOW_LTE_SERVICE_EXPIRED = 38;
    public static final int SHOW_NEW_DEVICE_AD_CLOUD_RESULT_PROMPT = 39;
    public static final int SHOW_BATTERY_CLOUD_RESULT_PROMPT = 40;
    public static final int SHOW_ALARM_TIPS_PROMPT = 41;
    private static final String TAG = "ListHelperV21";
    private static final int UNREAD_MESSAGE_TOP_DEVICE_COUNT = 5;
    /**
     * Read once when the class loads, so it stays fixed for the life of the process. When true,
     * unread alarm checks and cloud list checks are skipped.
     */
    private static final boolean sLocalMode = OpenAPIManager.getInstance().isLocalMode();
    /**
     * Static, so every helper instance shares it. Once set, callbackAdCloudPrompt stops posting ad
     * cloud prompts until resetActiveDetail or destroy clears it.
     */
    private static volatile boolean sIsGotAdCloudActiveDetails = false;
    /**
     * Wrappers whose attach work is still pending. handleRefreshList replaces the contents with
     * the refreshed list, and handleAttachList removes each wrapper the first time it runs, so
     * that work runs once per wrapper per refresh.
     */
    private final List<DeviceWrapper> mAttachList = new ArrayList<>();

    {
        mAttachList.add(null);
    }

    private Activity mActivity;
    private ListViewListener mListener;

    private List<ADInfo.DataBean> mTopAdList;
    private List<ADInfo.DataBean> mAdBottomList;
    /**
     * mAD1 and mAD2 cache the top and bottom slots that getAD replays. mAD3 and mAD4 hold the last
     * results of getBottomAd and getJmAd.
     */
    private ADInfo mAD1;
    private ADInfo mAD3;
    private ADInfo mAD2;
    private ADInfo mAD4;
    private List<ADInfo.DataBean> mBottomAdList;
    private List<ADInfo.DataBean> mJmPopAdDialogList;
    private SettingSharePreferencesManager mSpManager;
    private DeviceSetupInfo mSetupInfo;
    private DeviceTaskManager mTaskManager;
    /**
     * Serial numbers the server reported as having a forced firmware update. checkUpgradeFW walks
     * this list, and performUpgradeFW removes an entry once its session ends.
     */
    private List<String> mUpgradeFWList;
    /**
     * Setup tasks are kept in these fields so that execThirdParamTask and execBindLvLteTask start
     * a new one only when the previous one is not running. destroy releases all three.
     */
    private BaseTask mBindLvTask;
    private BaseTask mBindLvLteTask;
    private BaseTask mThirdParamTask;
    private NvrUpdateHelper mNVRUpdateHelper;
    /**
     * Time of the last started temp-device sync, in milliseconds. syncTempDeviceToServer compares
     * it against a 30 second window, and an ADD_TO_SERVER timeout resets it to 0.
     */
    private long mTimeOfLastSync;
    /**
     * Country code of the activity locale, set by init. checkSupportStore uses it to look up app
     * service info. It falls back to "CN" if reading the locale throws.
     */
    private String area;// 地区码
    /**
     * Set by checkCloudList when a non-new device with bought cloud channels looks offline.
     * handleConnectSuccess uses it to decide on the offline migration prompt, and reset clears it.
     */
    private boolean mOfflineCloudDeviceExist;
    private IAD mRewardAD;
    /**
     * mIsCloudChecked and mIsNVRFixChecked are set after the first non-empty handleRefreshList.
     * This makes the first-round branches of checkCloudList and checkFirmware run only in that
     * round. reset clears only mIsCloudChecked.
     */
    private boolean mIsCloudChecked = false;
    /**
     * Set once the top request (mIsADGot) or bottom request (mIsAD2Got) succeeds, even with an
     * empty list. Later getAD calls then replay the cached result instead of asking the server
     * again.
     */
    private boolean mIsADGot = false;
    private boolean mIsAD2Got = false;
    private boolean mIsADHubGot = false;
    private boolean mIsNVRFixChecked = false;
    /**
     * Firmware check batch keyed by device id. checkFirmware inserts an empty DeviceFWInfo,
     * handleOptionGot replaces it with one holding serial number and version, and failures remove
     * it. handleReady2CheckFW sends the batch once every remaining entry is filled.
     */
    private final ConcurrentHashMap<String, DeviceFWInfo> mCheckFWMap = new ConcurrentHashMap<>();
    /**
     * True while checkUpgradeFW scans the list or a performUpgradeFW session is in flight. While
     * set, a second upgrade cannot start.
     */
    private boolean mIsFWUpgrading = false;
    /**
     * Per-connect-key prompts and follow-ups that one step arms and a later step consumes. A value
     * of 0 or more means pending, and -1 means done or none. Entries are created on first use by
     * getWaitParam.
     */
    private final HashMap<String, WaitParam> mWaitMap = new HashMap<>();
    /**
     * Connection loggers per connect key. A channel 0 status 0 starts a new one; later statuses
     * fill it in and upload it.
     */
    private final ConcurrentHashMap<String, DeviceListLoggerV2> mDeviceListLoggerMap = new ConcurrentHashMap<>();
    /**
     * Temporary wrappers that are connecting with an empty password, keyed by UID. They stay here
     * until they go online or fail, so handleConnectStatus does not start a second attempt and
     * destroy can release leftovers.
     */
    private final ConcurrentHashMap<String, DeviceWrapper> mEmptyPwdConnectDevs = new ConcurrentHashMap<>();
    /**
     * -1 means the customised popup advert has not been fetched or the last fetch failed, 0 means
     * a request is in flight, and 1 means it succeeded. getAdvertisementUrl does nothing unless
     * the value is -1 or the call comes from adding a device.
     */
    private int mGotAdvertCustomize = -1;

    /**
     * Returns the WaitParam for a connect key, creating and storing an empty one on first use.
     * Callers can therefore set or read pending flags without a null check.
     */
    private WaitParam getWaitParam(String connectKey) {
        WaitParam param = mWaitMap.get(connectKey);
        if (param == null) {
            param = new WaitParam();
            mWaitMap.put(connectKey, param);
        }
        return param;
    }

    /**
     * Returns the logger for a connect key, creating one on first use, so a status can be logged
     * even when no status 0 started the logger.
     */
    private DeviceListLoggerV2 getDeviceListLogger(String connectKey) {
        DeviceListLoggerV2 logger = mDeviceListLoggerMap.get(connectKey);
        if (logger == null) {
            logger = new DeviceListLoggerV2();
            mDeviceListLoggerMap.put(connectKey, logger);
        }
        return logger;
    }

    /**
     * Main-looper handler used only for delayed reconnects. destroy removes every pending
     * callback, so no reconnect fires after teardown.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void init(Activity act, FragmentManager fm, ListViewListener listener) {
        init(act, fm, listener, false);
    }

    /**
     * Stores the activity and listener and creates the reward ad once. Unless simpleCreate is
     * true, it also creates the NVR update helper, which handleRefreshList uses without a null
     * check. Calling init again keeps the existing ad and helper.
     */
    public void init(Activity act, FragmentManager fm, ListViewListener listener, boolean simpleCreate) {
        mActivity = act;
        mListener = listener;

        if (mRewardAD == null) {
            mRewardAD = ADService.obtain(mActivity, ADTYPE.CLOUD_REWARD);
        }

        if (!simpleCreate) {
            if (mNVRUpdateHelper == null) {
                // When the NVR helper reports device ids whose fix failed, each id still in the
                // list is flagged. One full list refresh is sent if at least one id was found.
                mNVRUpdateHelper = new NvrUpdateHelper(mActivity, fm, deviceIds -> {
                    if (deviceIds == null || deviceIds.isEmpty()) {
                        return;
                    }
                    boolean findDev = false;
                    for (String uid : deviceIds) {
                        DeviceWrapper device = DeviceListManager.getDefault().findDevice(uid);
                        if (device != null) {
                            findDev = true;
                            device.setNVRFixFailed(true);
                        }
                    }
                    if (findDev) {
                        if (mListener != null) {
                            mListener.onListViewCallback(createViewCommand(null,
                                    NOTIFY_LIST, 0, 0));
                        }
                    }
                });
            }
        }

        // The country is read only while the activity is alive. If the activity is finishing, area
        // keeps its previous value, which is null before the first successful init.
        if (mActivity != null && !mActivity.isFinishing()){
            try {
                area = mActivity.getResources().getConfiguration().locale.getCountry();
            } catch (Exception e){
                JALog.e(TAG, "init getCountry error !", e);
                area = "CN";
            }
        }
    }

    public void destroy() {
        destroy(false);
    }

    /**
     * simpleDestroy true skips the NVR helper, the device disconnects and the model upload
     * release, but still clears every task, map and cached list below. After destroy mActivity is
     * null, so methods that need it must wait for the next init.
     */
    public void destroy(boolean simpleDestroy) {
        if (!simpleDestroy) {
            if (mNVRUpdateHelper != null) {
                mNVRUpdateHelper.release();
                mNVRUpdateHelper = null;
            }
            List<DeviceWrapper> devices = DeviceListManager.getDefault().getList();
            for (DeviceWrapper device : devices) {
                // Pre-connected devices are disconnected and their options cleared. Every device
                // has this status callback detached, so no later events reach a destroyed helper.
                if (device.isPreConnect()) {
                    device.getDevice().disconnect();
                    if (device.getDevice().getOptions() != null) {
                        device.getDevice().getOptions().clearAllOptions();
                    }
                }
                device.getDevice().getConnector().setConnectStatusCallback(null);
            }
            if (mActivity != null) {
                ModelUploadHelper.getInstance(mActivity.getApplicationContext()).release();
            }
        }

        // Dropping the preferences manager makes assertSpManagerNotNull build a new one against
        // the next activity.
        mSpManager = null;
        mHandler.removeCallbacksAndMessages(null);
        if (mBindLvTask != null) {
            mBindLvTask.release();
            mBindLvTask = null;
        }
        if (mBindLvLteTask != null) {
            mBindLvLteTask.release();
            mBindLvLteTask = null;
        }
        if (mThirdParamTask != null) {
            mThirdParamTask.release();
            mThirdParamTask = null;
        }
        mActivity = null;
        mAttachList.clear();
        if (mTopAdList != null) {
            mTopAdList.clear();
            mTopAdList = null;
        }
        if (mBottomAdList != null) {
            mBottomAdList.clear();
            mBottomAdList = null;
        }
        mSetupInfo = null;
        if (mTaskManager != null) {
            mTaskManager.clearTask();
            mTaskManager = null;
        }
        mCheckFWMap.clear();
        if (mUpgradeFWList != null) {
            mUpgradeFWList.clear();
            mUpgradeFWList = null;
        }
        mWaitMap.clear();
        // Resetting the static ad cloud flag affects every instance, not only this one.
        sIsGotAdCloudActiveDetails = false;
        mDeviceListLoggerMap.clear();
        // Temporary empty-password wrappers that are still connecting are released one by one,
        // then the map is emptied.
        if (!mEmptyPwdConnectDevs.isEmpty()) {
            for (String id : mEmptyPwdConnectDevs.keySet()) {
                DeviceWrapper wrapper = mEmptyPwdConnectDevs.get(id);
                if (wrapper != null) {
                    wrapper.release();
                }
            }
            mEmptyPwdConnectDevs.clear();
        }
    }

    /**
     * On becoming active, the pending forced firmware upgrade list is offered again. Focus is
     * forwarded to the NVR helper in both cases.
     */
    public void onActiveChanged(boolean isActive) {
        if (isActive) {
            checkUpgradeFW(null);
        }
        if (mNVRUpdateHelper != null) {
            mNVRUpdateHelper.setFocus(isActive);
        }
    }

    /**
     * Makes the next handleRefreshList repeat the first-round cloud checks and offline cloud
     * detection. The firmware check is not repeated, because mIsNVRFixChecked stays set.
     */
    public void reset() {
        mIsCloudChecked = false;
        mOfflineCloudDeviceExist = false;
    }

    /**
     * Runs once per wrapper per refresh; a wrapper not in the pending list is ignored. The work
     * covers unread alarm checks with thumbnail refresh, an online status check that may re-query
     * LTE traffic, and, for devices that are neither IP/DDNS nor demo, the help center support
     * check.
     */
    public void handleAttachList(final DeviceWrapper wrapper) {
        if (!mAttachList.contains(wrapper)) {
            Log.d(TAG, "already attach: " + wrapper.getInfo().getEseeid());
            return;
        }
        mAttachList.remove(wrapper);
        Log.d(TAG, "Attach: " + wrapper.getInfo().getEseeid());
        //查询告警图片是否改变，内部会更新UI
        if (!sLocalMode && wrapper.getAlarm().isSupportContainsShare()) {
            wrapper.getAlarm().checkUnreadCount(new CommandResultListener() {
                @Override
                public void onCommandResult(String connectKey, int result, int index) {
                    if (mListener != null) {
                        mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, NOTIFY_LIST_ITEM, 0));
                    }
                    // Thumbnails are refreshed only for devices that connected before and are not
                    // triple-camera, and at most once every 5 minutes (300000 ms). Example: a last
                    // update 2 minutes ago returns early, one 6 minutes ago refreshes every
                    // channel, and 0 means never updated, so it refreshes.
                    if (wrapper.hasConnectedBefore() && !wrapper.isTripleCameraDevice()) {
                        long lastTime = wrapper.getAlarm().getLastUpdateMessageThumbTimestamp();
                        if (lastTime != 0 && (System.currentTimeMillis() - lastTime) <= 5 * 60 * 1000) {
                            return;
                        }
                        // Each channel's thumbnail update reports back with its channel as the
                        // index, so only that channel of the row is refreshed.
                        for (int chl = 0; chl < wrapper.getChannelCount(); chl++) {
                            wrapper.getAlarm().tryUpdateThumb(new CommandResultListener() {
                                @Override
                                public void onCommandResult(String connectKey, int result, int index) {
                                    if (mListener != null) {
                                        mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, NOTIFY_LIST_ITEM, index));
                                    }
                                }
                            }, chl);
                        }
                    }
                }
            }, false);
        }

        // Any non-negative result refreshes the row. Pre-connected devices stop here. Others clear
        // the pending LTE flow flag and pass it on, so queryLteTraffic checks bought LTE expiry
        // once.
        wrapper.checkOnlineStatus((connectKey, result, index) -> {
            if (result >= 0) {
                if (mListener != null) {
                    mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, NOTIFY_LIST_ITEM, 0));
                }
            }
            if (wrapper.isPreConnect()) {
                return;
            }
            WaitParam param = getWaitParam(connectKey);
            boolean isNeedRefresh = false;
            if (param.promptLTEFlowPeriod >= 0) {
                param.promptLTEFlowPeriod = -1;
                isNeedRefresh = true;
            }
            // Traffic is queried again when no usage is known yet (used flow -1), or when card
            // status is 1 and the online check result is not 1.
            if (wrapper.getLTE().isSupport()) {
                if (wrapper.getLTE().getUsedFlow() == -1) {
                    queryLteTraffic(wrapper, false, isNeedRefresh);
                } else if (wrapper.getLTE().getCardStatus() == 1 && result != 1) {
                    queryLteTraffic(wrapper, false, isNeedRefresh);
                }
            }
        });

        Log.d(TAG, "handleAttachList: " + wrapper.isIPDDNSDev() + ", " + wrapper.isDemo());
        if (!wrapper.isIPDDNSDev() && !wrapper.isDemo()) {
            // The support SDK flag is forced false when the ODM user settings hide the online
            // service entry. The store URL from checkSupportStore is then published for this
            // device and the row is refreshed.
            HelpCenterUtils.getInstance().getAndCheckSupportSdk(mActivity.getApplicationContext(),
                    wrapper.getInfo().getEseeid(), isSupport -> {
                        JALog.d(TAG, () -> "handleAttachList: " + wrapper.getUID());
                        wrapper.setSupportServiceSdk(
                                JAODMManager.mJAODMManager.getJaGeneral().getUserSettings().isHideOnlineKf() ? false : isSupport);

                        CloudRefreshEvent.getInstance().notifyCustomerStoreRefreshResult(wrapper.getUID(),checkSupportStore(wrapper));
                        if (mListener != null) {
                            mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, NOTIFY_LIST_ITEM, 0));
                        }
                    });
        }
    }

    /**
     * Returns the store request URL for the device's company, or "" in any of these cases: the
     * activity is gone, the device has no company entry, no app service info exists for area and
     * company, or no item matches. Needs init to have set area.
     */
    public String checkSupportStore(final DeviceWrapper wrapper){
        //检测商城入口是否建立
        if (mActivity != null && !mActivity.isFinishing()) {
            SupportCenterInfo.DataBean.DeviceBelongListBean deviceCompanyInfo = HelpCenterInfoCache.getInstance().cache(mActivity).getSingleDeviceCompanyInfo(wrapper.getUID());
            if (deviceCompanyInfo == null) {
                return "";
            }
            AppServiceInfo appServiceInfo = HelpCenterInfoCache.getInstance().cache(mActivity).getAppServiceInfo(area, deviceCompanyInfo.getCompany_id() + "");
            if (appServiceInfo == null){
                return "";
            }
            List<AppServiceInfo.DataBean> data = appServiceInfo.getData();
            if (data != null && !data.isEmpty()) {
                String reqUrl = "";
                // Only items with platform type 2, source 4 and a non-empty reqUrl starting with
                // "http" count. The loop does not break, so the last matching item wins.
                for (AppServiceInfo.DataBean support : data) {
                    if (support.getPlatform_type() == 2 && support.getPlatform_source() == 4 &&
                            support.getPlatform_config() != null && !TextUtils.isEmpty(support.getPlatform_config().getReqUrl())
                            && support.getPlatform_config().getReqUrl().startsWith("http")) {
                        reqUrl = support.getPlatform_config().getReqUrl();
                    }
                }
                return reqUrl;
            }
        }
        return "";
    }

    /**
     * Runs connectDevice again for each wrapper. Pre-connected devices that are idle start
     * connecting, and the rest are disconnected.
     */
    public void handleNetworkChanged(List<DeviceWrapper> list, OptionSessionCallback callback) {
        for (DeviceWrapper wrapper : list) {
            connectDevice(wrapper, callback);
        }

    }

    /**
     * Main refresh entry. It resets pending attach work, queues per-device checks, starts
     * connections and records whether any owned device's channel 0 AI service is in service. An
     * empty list returns before the first-round flags are set, so those checks wait for a
     * non-empty list. Needs init without simpleCreate, because mActivity and mNVRUpdateHelper are
     * used without null checks.
     */
    public void handleRefreshList(Context context, List<DeviceWrapper> list, OptionSessionCallback callback) {
        mAttachList.clear();
        mAttachList.addAll(list);
        if (list.isEmpty()) {
            //如果没有设备，则不用处理列表业务；
            return;
        }
        boolean isSupportAI = false;
        for (DeviceWrapper wrapper : list) {
            // IP/DDNS devices skip the cloud and firmware checks. For LTE devices,
            // promptLTEFlowPeriod 0 arms a one-time bought LTE expiry check for the next traffic
            // query.
            if (!wrapper.isIPDDNSDev()) {
                checkCloudList(wrapper);
                checkFirmware(wrapper);
                if (wrapper.getLTE().isSupport()) {
                    //每次刷新设备要查询是否在有效期内
                    WaitParam param = getWaitParam(wrapper.getDevice().getConnectKey());
                    param.promptLTEFlowPeriod = 0;
                }
            }
            // Registering this helper lets handleConnectStatus intercept wrong-password results.
            // destroy detaches it again.
            wrapper.getDevice().getConnector().setConnectStatusCallback(this);
            connectDevice(wrapper, callback);

            //有套餐时查询套餐是否变更
            forceCheckDeviceLtePackage(wrapper);

            if (!wrapper.isFromShare()) {
                //判断下智能检测服务是否生效
                if (wrapper.getAIHelper().getAISimpleState(0) == AIPackageServiceStatus.IN_SERVICE) {
                    isSupportAI = true;
                }
            }

        }

        HabitCache.setAIServiceEnable(isSupportAI);

        // Set only after the loop, so checkCloudList and checkFirmware above ran their first-round
        // branches for every device in this list.
        mIsCloudChecked = true;
        mIsNVRFixChecked = true;
        if (mNVRUpdateHelper.isShouldCheck()) {
            mNVRUpdateHelper.checkDeviceShouldUpdate(0);
        }
        // Both help center refreshes call back asynchronously over the same list. The first
        // decides the cloud boot page. The second updates each device's customer service switch
        // and refreshes only the rows whose value changed.
        HelpCenterUtils.getInstance().getAllCompanyIdsRefreshTask(mActivity.getApplicationContext(), companyIds -> {
            //检测启动页显示
            CloudBootPageManager.checkDeviceShouldShowCloudBootPage(list);
        }, null);

        HelpCenterUtils.getInstance().getAllCompanyIdsRefreshTaskByCompanyIDs(mActivity.getApplicationContext(), companyIds -> {
            //检测该设备是否支持客服入口
            if (mActivity == null || mActivity.getApplicationContext() == null) {
                return;
            }
            for (DeviceWrapper wrapper : list) {
                boolean originSetting = wrapper.isCustomSwitchSupportService();
                boolean checkSetting = HelpCenterUtils.getInstance().getServiceCustomSwitchByEseeId(mActivity.getApplicationContext(), wrapper.getInfo().getEseeid());

                if (mListener != null && originSetting != checkSetting) {
                    wrapper.setCustomSwitchSupportService(checkSetting);
                    mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, NOTIFY_LIST_ITEM, 0));
                }
            }
        }, null);

        // The temp-device sync starts at most once per 30 seconds. The unread badge total is
        // recomputed from the first five devices.
        syncTempDeviceToServer();
        updateUnreadCountUi();
    }

    /**
     * 强制刷新套餐信息
     */
    private void forceCheckDeviceLtePackage(DeviceWrapper wrapper){
        if(!JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage()){
            return;
        }
        LTEAPI lte = wrapper.getLTE();
        // Only LTE devices with package type 2 and no usable package after the trial are checked
        // again. A positive result means the package list changed, and the row is refreshed.
        if(lte.isSupport() && lte.getPackageType() == 2 && !lte.hasCanUsePackAfterOnTrial()){
            JALog.d(TAG, () -> "forceCheckDeviceLtePackage: " + wrapper.getUID());
            lte.judgePackageListChange(false, new CommandResultListener() {
                @Override
                public void onCommandResult(String connectKey, int result, int index) {
                    if(result > 0){
                        JALog.d(TAG, () -> "forceCheckDeviceLtePackage: change " + wrapper.getUID());
                        if(mListener != null){
                            mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, NOTIFY_LIST_ITEM, 0));
                        }
                    }
                }
            });
        }
    }

    /**
     * @param num       1 代表云存一个广告，2，代表获取两个广告
     */
    public void getAD(final Context context, final int num) {
        // The top slot is fetched until one request succeeds. Later calls replay the cached mAD1
        // with result 1, or send AD_EMPTY_OR_FAILED when the successful response had no items. num
        // 2 handles the bottom slot the same way with mAD2.
        if (mIsADGot) {
            if (mListener != null) {
                if (mAD1 == null) {
                    mListener.onListViewCallback(createViewCommand(null, 1, AD_EMPTY_OR_FAILED, 0));
                } else {
                    mListener.onListViewCallback(createViewCommand(null, 1, AD_AVAILABLE, 0, mAD1, "top"));
                }
            }
        } else {
            OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(null,
                    "eseecloud_deviceList", LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                        @Override
                        public void onResultBack(final Integer integer, final LoginUserInfo loginUserInfo, IOException e) {
                            if (integer.intValue() == 1) {
                                // A response that arrives after the flag is already set is
                                // dropped, so overlapping requests cannot both fill the list.
                                if (mIsADGot) {
                                    return;
                                }
                                mIsADGot = true;
                                if (loginUserInfo != null && loginUserInfo.getList() != null && loginUserInfo.getList().size() > 0) {
                                    mTopAdList = new ArrayList<>();
                                    for (int i = 0; i < loginUserInfo.getList().size(); i++) {
                                        LoginUserInfo.AdvUrlClass auc = loginUserInfo.getList().get(i);

                                        // With no cached device list every item is kept. Otherwise
                                        // an adv type 2 item needs a cloud device and an adv type
                                        // 1 item needs a 4G device, judged from HabitCache flags.
                                        // Example: with a cached list and no 4G device, a type 1
                                        // item is skipped.
                                        if (TextUtils.isEmpty(HabitCache.getDeviceListCache())) {
                                        } else {
                                            if (2 == auc.getAdv_type()) {
                                                if (!HabitCache.getSupportCloudDevice()) {
                                                    continue;
                                                }
                                            } else if (1 == auc.getAdv_type()) {
                                                if (!HabitCache.getSupport4GDevice()) {
                                                    continue;
                                                }
                                            }
                                        }
                                        ADInfo.DataBean dataBean = new ADInfo.DataBean();
                                        dataBean.setADImageUrl(auc.getImg_loadurl());
                                        dataBean.setADSkipUrl(auc.getImg_skipurl());
                                        //广告类型
                                        dataBean.setAdvType(auc.getAdv_type());
                                        dataBean.setExDur(System.currentTimeMillis());
                                        //广告位置 1为设备管理界面上方
                                        dataBean.setPosition(1);
                                        mTopAdList.add(dataBean);
                                    }
                                    mAD1 = new ADInfo();
                                    mAD1.setData(mTopAdList);
                                    if (mListener != null) {
                                        mListener.onListViewCallback(createViewCommand(null, integer, AD_AVAILABLE, 0, mAD1, "top"));
                                    }
                                    return;
                                }
                            }

                            // Reached when the request failed or the list was empty. A result
                            // other than 1 leaves mIsADGot false, so the next call asks the server
                            // again.
                            if (mListener != null) {
                                mListener.onListViewCallback(createViewCommand(null, integer, AD_EMPTY_OR_FAILED, 0));
                            }
                        }
                    });
        }
        // The bottom slot uses the same caching and filtering, with position 14 instead of 1.
        if (num == 2) {
            if (mIsAD2Got) {
                if (mListener != null) {
                    if (mBottomAdList == null) {
                        mListener.onListViewCallback(createViewCommand(null, 1, AD_EMPTY_OR_FAILED, 0));
                    } else {
                        mListener.onListViewCallback(createViewCommand(null, 1, AD_AVAILABLE, 0, mAD2, "bottom"));
                    }
                }
            } else {
                OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(null,
                        "eseecloud_deviceList2", LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                            @Override
                            public void onResultBack(final Integer integer, final LoginUserInfo loginUserInfo, IOException e) {
                                if (integer.intValue() == 1) {
                                    if (mIsAD2Got) {
                                        return;
                                    }
                                    mIsAD2Got = true;
                                    if (loginUserInfo != null && loginUserInfo.getList() != null && loginUserInfo.getList().size() > 0) {
                                        mBottomAdList = new ArrayList<>();
                                        for (int i = 0; i < loginUserInfo.getList().size(); i++) {
                                            LoginUserInfo.AdvUrlClass auc = loginUserInfo.getList().get(i);

                                            if (TextUtils.isEmpty(HabitCache.getDeviceListCache())) {
                                            } else {
                                                if (2 == auc.getAdv_type()) {
                                                    if (!HabitCache.getSupportCloudDevice()) {
                                                        continue;
                                                    }
                                                } else if (1 == auc.getAdv_type()) {
                                                    if (!HabitCache.getSupport4GDevice()) {
                                                        continue;
                                                    }
                                                }
                                            }
                                            ADInfo.DataBean dataBean = new ADInfo.DataBean();
                                            dataBean.setADImageUrl(auc.getImg_loadurl());
                                            dataBean.setADSkipUrl(auc.getImg_skipurl());
                                            //广告类型
                                            dataBean.setAdvType(auc.getAdv_type());
                                            dataBean.setExDur(System.currentTimeMillis());
                                            //广告位置14为底部
                                            dataBean.setPosition(14);
                                            mBottomAdList.add(dataBean);
                                        }
                                        mAD2 = new ADInfo();
                                        mAD2.setData(mBottomAdList);
                                        if (mListener != null) {
                                            mListener.onListViewCallback(createViewCommand(null, integer, AD_AVAILABLE, 0, mAD2, "bottom"));
                                        }
                                        return;
                                    }
                                }
                                if (mListener != null) {
                                    mListener.onListViewCallback(createViewCommand(null, integer, AD_EMPTY_OR_FAILED, 0));
                                }
                            }
                        });
            }
        }
    }

    /**
     * Always asks the server for the bottom slot without caching, and stores the items in
     * mAdBottomList and mAD3. Unlike getAD, items get no adv type. mListener is called without a
     * null check, so init must have set it.
     */
    public void getBottomAd(final Context context) {
        OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(null,
                "eseecloud_deviceList2", LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(final Integer integer, final LoginUserInfo loginUserInfo, IOException e) {
                        if (integer.intValue() == 1) {
                            if (loginUserInfo != null && loginUserInfo.getList() != null && loginUserInfo.getList().size() > 0) {
                                mAdBottomList = new ArrayList<>();
                                for (int i = 0; i < loginUserInfo.getList().size(); i++) {
                                    LoginUserInfo.AdvUrlClass auc = loginUserInfo.getList().get(i);

                                    if (TextUtils.isEmpty(HabitCache.getDeviceListCache())) {
                                    } else {
                                        if (2 == auc.getAdv_type()) {
                                            if (!HabitCache.getSupportCloudDevice()) {
                                                continue;
                                            }
                                        } else if (1 == auc.getAdv_type()) {
                                            if (!HabitCache.getSupport4GDevice()) {
                                                continue;
                                            }
                                        }
                                    }
                                    ADInfo.DataBean dataBean = new ADInfo.DataBean();
                                    dataBean.setADImageUrl(auc.getImg_loadurl());
                                    dataBean.setADSkipUrl(auc.getImg_skipurl());
                                    dataBean.setExDur(System.currentTimeMillis());
                                    //14为底部
                                    dataBean.setPosition(14);
                                    mAdBottomList.add(dataBean);
                                }
                                mAD3 = new ADInfo();
                                mAD3.setData(mAdBottomList);
                                mListener.onListViewCallback(createViewCommand(null, integer, AD_AVAILABLE, 0, mAD3, "bottom"));
                                return;
                            }
                        }

                        mListener.onListViewCallback(createViewCommand(null, integer, AD_EMPTY_OR_FAILED, 0));
                    }
                });
    }

    /**
     * Fetches the pop-up slot with no caching and no filtering by device support. Each item's
     * image and skip URL are copied as they are.
     */
    public void getJmAd() {
        OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(null,
                "devPop", LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer integer, LoginUserInfo loginUserInfo, IOException e) {
                        if (integer.intValue() == 1) {
                            if (loginUserInfo != null && loginUserInfo.getList() != null && loginUserInfo.getList().size() > 0) {
                                mJmPopAdDialogList = new ArrayList<>();
                                for (int i = 0; i < loginUserInfo.getList().size(); i++) {
                                    ADInfo.DataBean dataBean = new ADInfo.DataBean();
                                    dataBean.setADImageUrl(loginUserInfo.getList().get(i).getImg_loadurl());
                                    dataBean.setADSkipUrl(loginUserInfo.getList().get(i).getImg_skipurl());
                                    mJmPopAdDialogList.add(dataBean);
                                }
                                mAD4 = new ADInfo();
                                mAD4.setData(mJmPopAdDialogList);
                                mListener.onListViewCallback(createViewCommand(null, integer, AD_AVAILABLE, 0, mAD4, "jmPop"));
                                return;
                            }
                        }

                        mListener.onListViewCallback(createViewCommand(null, integer, AD_EMPTY_OR_FAILED, 0));
                    }

                });
    }

    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 检查设备的云存是否已绑定
     */
    private void checkCloudList(final DeviceWrapper wrapper) {
        // Only pre-connected, cloud-capable devices outside local mode are checked. The
        // bought-channel array is fetched lazily, at most once per call.
        if (sLocalMode) {
            return;
        }

        if (!wrapper.isPreConnect()) {
            return;
        }

        if (!wrapper.getCloud().isSupport()) {
            return;
        }

        JSONArray boughtChannels = null;
        // Once any device has set the offline flag, later devices skip this detection until reset.
        if (!mOfflineCloudDeviceExist) {
            boughtChannels = wrapper.getCloud().getBoughtChannel(false);
            if (boughtChannels.length() > 0 && wrapper.isLookAsOffline() && !wrapper.isNew()) {
                mOfflineCloudDeviceExist = true;
            }
        }

        // A new device with bought channels is bound on the server. On success, autoBindCloud 0
        // makes handleOptionGot push the server cloud status to the device; on failure the failed
        // prompt is sent. If fewer channels are bought than the device has, the migrate check is
        // armed for the next connect success.
        if (wrapper.isNew()) {
            if (boughtChannels == null) {
                boughtChannels = wrapper.getCloud().getBoughtChannel(false);
            }
            if (boughtChannels.length() > 0) {
                wrapper.getCloud().operate(true, false, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                        if (integer.intValue() == 1) {
                            getWaitParam(wrapper.getDevice().getConnectKey()).autoBindCloud = 0;
                        } else if (mListener != null) {
                            mListener.onListViewCallback(createViewCommand(wrapper, 0, SHOW_AUTO_BIND_CLOUD_FAILED_PROMPT, 0));
                        }
                    }
                }, null);
            }
            if (boughtChannels.length() < wrapper.getChannelCount()) {
                getWaitParam(wrapper.getDevice().getConnectKey()).promptMigrateCloud = 0;
            }
        }

        // First round only. Bought channels arm the motion prompt, and promptCloudPeriod 0 arms an
        // expiry check on the next connect success or failure. With a reward ad the promotion
        // prompt is always armed; without one it needs no bought channel, or fewer than
        // channelCount - 1. Example: a 4-channel device with 2 bought (2 < 3) qualifies, one with
        // 3 bought does not, and a 1-channel device qualifies only with 0 bought.
        if (!mIsCloudChecked) {
            WaitParam param = getWaitParam(wrapper.getDevice().getConnectKey());
            if (boughtChannels == null) {
                boughtChannels = wrapper.getCloud().getBoughtChannel(false);
            }
            if (boughtChannels.length() > 0) {
                param.promptMotionStatus = 0;
            }
            if (mRewardAD == null) {
                if (boughtChannels.length() == 0 || boughtChannels.length() < wrapper.getChannelCount() - 1) {
                    param.promptCloudPromotion = 1;
                }
            } else {
                param.promptCloudPromotion = 1;
            }
            param.promptCloudPeriod = 0;
        }
    }

    /**
     * 检查设备的固件升级状态
     */
    private void checkFirmware(DeviceWrapper wrapper) {
        // Runs only until the first non-empty refresh completes, and skips devices in the
        // no-remind list. NVRs the user owns go to the NVR helper's check list. Other
        // pre-connected devices that are owned, or shared with isAllow(8), get an empty
        // DeviceFWInfo in mCheckFWMap keyed by UID.
        if (mIsNVRFixChecked) {
            return;
        }

        List<String> nonewUpdateslist = JsonUtils.fromJsonToStringList(HabitCache.getNoRemindFWUpgrade());
        if (wrapper.isNVR()) {
            if (!wrapper.isFromShare()) {
                // 已设置不再提醒的设备跳过
                if (nonewUpdateslist != null && nonewUpdateslist.contains(wrapper.getUID())) {
                    return;
                }
                if (mNVRUpdateHelper != null) {
                    DeviceNvrUpdateInfo item = new DeviceNvrUpdateInfo();
                    item.setDeviceId(wrapper.getInfo().getEseeid());
                    item.setDeviceName(wrapper.getInfo().getNickname());
                    item.setStatus(-1);
                    mNVRUpdateHelper.add2CheckList(item);
                }
            }
        } else {
            if (wrapper.isPreConnect()) {
                if (!wrapper.isFromShare() || wrapper.getShare().isAllow(8)) {
                    // 已设置不再提醒的设备跳过
                    if (nonewUpdateslist != null && nonewUpdateslist.contains(wrapper.getUID())) {
                        return;
                    }
                    DeviceFWInfo info = new DeviceFWInfo();
                    mCheckFWMap.put(wrapper.getUID(), info);
                }
            }
        }
    }

    /**
     * 根据配置进行设备连接，做一些简单处理
     */
    private void connectDevice(DeviceWrapper wrapper, OptionSessionCallback callback) {
        // For a pre-connected device, the loop covers channel 0 only when the device is
        // single-channel, otherwise channels 0 to 3. It stops at the first channel without a
        // camera. A device that is not pre-connected is disconnected unless channel 0 already is.
        if (wrapper.isPreConnect()) {
            int count = wrapper.getChannelCount() == 1 ? 1 : 4;
            for (int chl = 0; chl < count; chl++) {
                MonitorCamera camera = wrapper.getDevice().getCamera(chl);
                if (camera == null) {
                    return;
                }

                // When channel 0 is already connected, options are fetched if they are neither got
                // nor being fetched, and the pending connect-success prompts run now.
                if (chl == 0 && camera.isConnected()) {
                    getDeviceOptionsIfCan(wrapper, callback);
                    handleConnectSuccess(wrapper);
                }

                // VN devices query bound cloud info on every channel pass, so a 4-channel VN
                // device queries up to four times.
                if (wrapper.isVnDevice()) {
                    queryBoundCloudInfo(wrapper);
                }

                if (camera.isConnected()) {
                    if (wrapper.getConnectDescription() != SrcStringManager.SRC_myDevice_online && wrapper.isLvDevice()) {
                        wrapper.setConnectDescription(SrcStringManager.SRC_myDevice_online);
                        if (mListener != null) {
                            mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, NOTIFY_LIST_ITEM, 0));
                        }
                    }
                } else {
                    // An idle camera is connected unless the LTE other-card limit applies. In that
                    // case the device is forced offline and shown offline without connecting.
                    if (!camera.isConnecting()) {
                        boolean isLimitByUsingOtherCard = wrapper.getLTE().isLimitByUsingOtherCard();
                        if (!isLimitByUsingOtherCard) {
                            JALog.i(TAG, "start connect:" + camera.getConnectKey());
                            camera.connect();
                        } else {
                            wrapper.setForceOffline();
                            wrapper.setConnectDescription(SrcStringManager.SRC_myDevice_offline);
                        }
                    }
                }
            }
        } else {
            if (!wrapper.getDevice().isDisconnected(0)) {
                wrapper.getDevice().disconnect();
            }
        }
    }

    /**
     * Skips IP/DDNS devices on port 80. Otherwise options are fetched only when neither got nor
     * being fetched, so repeated calls do not start parallel sessions.
     */
    private void getDeviceOptionsIfCan(DeviceWrapper wrapper, OptionSessionCallback callback) {
        // 跳过 80 端口的 IP/DDNS 设备
        if (wrapper.isIPDDNSDev() && wrapper.getPort() == 80) {
            return;
        }
        Options options = wrapper.getDevice().getOptions();
        if (!options.isGot() && !options.isGetting()) {
            performGetDeviceOptions(wrapper, callback);
        }
    }

    /**
     * Handles one connection status for one channel. It ignores wrappers no longer in the list,
     * records the status, picks a row description and updates the logger, then refreshes the row
     * when a description was chosen. Statuses 2, 3, 9 and 11 are failures that may be retried, 10
     * is a wrong-password failure, 0 starts logging and 6 runs the success path; other statuses
     * are only recorded.
     */
    public void handleConnectResult(DeviceWrapper wrapper, int status, int channel, OptionSessionCallback callback) {
        DeviceWrapper temp = DeviceListManager.getDefault().findDevice(wrapper.getInfo().getEseeid());
        if (temp == null) {
            return;
        }
        wrapper.setConnectStatus(status, channel);
        MonitorDevice device = wrapper.getDevice();
        JALog.i(TAG, device.getConnectKey() + ": status=" + status);
        // 为 1 时即使设备未预连接也刷新列表项
        int forceNotify = 0;
        int operateResult = 1;
        int description = 0;
        switch (status) {
            case 2:
            case 3:
            case 9:
            case 11:
                // For battery devices, status 9 counts as a failure when the LTE other-card limit
                // applies or the device is in normal mode. Otherwise it is dormancy, and
                // forceNotify shows it even when the device is not pre-connected. Other failures
                // retry after 5 seconds while AP is off and the connect count is at most 2.
                if (wrapper.isBatteryDev()) {
                    if (status == 9) {
                        if (wrapper.getLTE().isLimitByUsingOtherCard() || wrapper.isNormalMode()) {
                            operateResult = 1;
                        } else {
                            operateResult = 0;
                            forceNotify = 1;
                            description = SrcStringManager.SRC_devicelist_dormancy;
                            DeviceListLoggerV2 logger = getDeviceListLogger(wrapper.getDevice().getConnectKey());
                            logger.status(3);
                            logger.upload();
                        }
                    } else if (wrapper.isPreConnect() && !wrapper.getAp().isEnable()
                            && device.getConnector().getConnectCount(device.getConnectKey()) <= 2) {
                        // 连接次数较少时延迟重连
                        reconnectDelay(wrapper);
                        return;
                    }
                } else {
                    // Non-battery pre-connected devices retry after 5 seconds for the first two
                    // connects. From the third connect on, status 9 is not treated as a failure
                    // (operateResult 0) and the other statuses are. Example: connect count 3 with
                    // status 11 marks the device offline and logs it. Devices that are not
                    // pre-connected keep operateResult 1.
                    if (wrapper.isPreConnect()) {
                        int connectCount = device.getConnector().getConnectCount(device.getConnectKey());
                        JALog.d(TAG, () -> "[" + device.getConnectKey() + "] connect count: " + connectCount);
                        if (connectCount <= 2) {
                            reconnectDelay(wrapper);
                            return;
                        }
                        operateResult = status == 9 ? 0 : 1;
                    }
                }
                // On failure, a new device loses its new flag and gets the online description,
                // while any other device is shown offline. Failure handling and the error-status
                // log upload follow.
                if (operateResult != 0) {
                    if (wrapper.isNew()) {
                        description = SrcStringManager.SRC_myDevice_online;
                        wrapper.setNew(false);
                    } else {
                        description = SrcStringManager.SRC_myDevice_offline;
                    }
                    handleConnectFailed(wrapper, status);
                    DeviceListLoggerV2 logger = getDeviceListLogger(wrapper.getDevice().getConnectKey());
                    logger.status(0);
                    logger.errorStatus(getErrorStatus(wrapper));
                    logger.upload();
                }
                break;

            case 10:
                description = SrcStringManager.SRC_devicelist_wrong_user_name_password;
                handleConnectFailed(wrapper, status);
                if (channel == 0) {
                    DeviceListLoggerV2 logger = getDeviceListLogger(wrapper.getDevice().getConnectKey());
                    logger.status(2);
                    logger.errorStatus(5);
                    logger.upload();
                }
                break;

            // A channel 0 status 0 starts a fresh logger for this key, replacing any earlier one.
            // It is filled with the device facts that later statuses upload.
            case 0:
                if (channel == 0) {
                    DeviceListLoggerV2 logger = new DeviceListLoggerV2();
                    mDeviceListLoggerMap.put(device.getConnectKey(), logger);
                    logger.deviceCnt(DeviceListManager.getDefault().getListSize());
                    logger.id(wrapper.getInfo().getEseeid());
                    logger.model(wrapper.getModel());
                    logger.channelCount(wrapper.getChannelCount());
                    logger.startConnect();
                    logger.isLinkVisual(wrapper.isLvDevice());
                    logger.deviceFirmware(wrapper.getFwVersion());
                    logger.netType(getNetType(wrapper));
                    logger.deviceType(getDeviceType(wrapper));
                    ThirdDeviceInfo thirdDeviceInfo = wrapper.getInfo().getThirdDeviceInfo();
                    logger.capabilities(wrapper.getInfo().getCapabilities(), thirdDeviceInfo != null && "2".equals(thirdDeviceInfo.getThirdChannel()));
                }
                break;

            // Channel 0 success. Pre-connected non-NVR devices keep description 0 until options
            // are got; NVRs and devices that are not pre-connected show online. When checkOptions
            // is set, options already got show online at once, and otherwise a fetch starts unless
            // one is running. Example: a pre-connected camera whose options were got earlier shows
            // online immediately, while a first connect waits for the option result.
            case 6:
                if (channel == 0) {
                    int checkOptions;
                    if (wrapper.isPreConnect() && !wrapper.isNVR()) {
                        description = 0;
                        checkOptions = 1;
                    } else {
                        description = SrcStringManager.SRC_myDevice_online;
                        checkOptions = wrapper.isNVR() ? 1 : 0;
                    }
                    //绑定了云，尝试同步下云空间状态
                    if (wrapper.getCloud().getBoughtChannel(true).length() > 0) {
                        getWaitParam(device.getConnectKey()).autoBindCloud = 0;
                        checkOptions = wrapper.isNVR() ? 1 : checkOptions;
                    }

                    if (checkOptions != 0) {
                        Options options = device.getOptions();
                        if (options.isGot()) {
                            description = SrcStringManager.SRC_myDevice_online;
                        } else {
                            if (!options.isGetting()) {
                                performGetDeviceOptions(wrapper, callback);
                            }
                        }
                    }

                    // Any LTE limit overrides the description with offline, even though the
                    // connection succeeded. The limits are the traffic limit, the pre speed limit,
                    // the other-card limit and a card state exception.
                    LTEAPI lte = wrapper.getLTE();
                    boolean isLimitLTEDelay = lte.isOpenLimitTraffic() != null && wrapper.getLTE().isOpenLimitTraffic() || lte.isPreSpeedLimited() || lte.isLimitByUsingOtherCard() || lte.isCardStateException();
                    description = isLimitLTEDelay ? SrcStringManager.SRC_myDevice_offline : description;

                    handleConnectSuccess(wrapper);
                    DeviceListLoggerV2 logger = getDeviceListLogger(wrapper.getDevice().getConnectKey());
                    logger.connectSuccess();
                    logger.status(1);
                    logger.errorStatus(-1);
                    logger.upload();
                }
                break;

        }

        // Rows of devices that are not pre-connected are not refreshed for status 0, or for a
        // status 9 that was not dormancy. A description of 0 also skips the refresh.
        if (!wrapper.isPreConnect() && (status == 0 || status == 9) && forceNotify == 0) {
            return;
        }
        if (description != 0) {
            if (description != wrapper.getConnectDescription()) {
                wrapper.setConnectDescription(description);
            }
            if (mListener != null) {
                mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, NOTIFY_LIST_ITEM, 0));
            }
        }
    }

    /**
     * Reconnects after 5000 ms on the main thread. destroy's removeCallbacksAndMessages cancels
     * any pending reconnect.
     */
    public void reconnectDelay(DeviceWrapper wrapper) {
        mHandler.postDelayed(() -> {
            if (wrapper != null && wrapper.getDevice() != null) {
                wrapper.getDevice().connect();
            }
        }, 5000);
    }

    /**
     * Consumes the one-shot prompts armed for this connect key. Each is set back to -1 before it
     * is handled, so a later success does not repeat it. A device that never connected before is
     * mapped once authentication succeeds.
     */
    private void handleConnectSuccess(final DeviceWrapper wrapper) {
        WaitParam waitParam = getWaitParam(wrapper.getDevice().getConnectKey());

        if (waitParam.promptCloudUploadStatus >= 0) {
            int channel = waitParam.promptCloudUploadStatus;
            waitParam.promptCloudUploadStatus = -1;
            if (mListener != null) {
                mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, SHOW_ENABLE_CLOUD_UPLOAD_PROMPT, channel));
            }
        }

        // A pending buy-cloud request becomes a migrate prompt when the account has idle cloud
        // services. Only without idle services is the buy prompt sent, carrying the stored
        // channel.
        if (waitParam.promptBuyCloud >= 0) {
            int channel = waitParam.promptBuyCloud;
            waitParam.promptBuyCloud = -1;
            List<CloudServiceInfo> list = wrapper.getCloud().getIdleServices();
            if (list != null && !list.isEmpty()) {
                if (wrapper.isNew()) {
                    wrapper.setNew(false);
                }
                if (mListener != null) {
                    mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, SHOW_MIGRATE_CLOUD_PROMPT, 0));
                }
            } else {
                if (mListener != null) {
                    mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, SHOW_BUY_CLOUD_PROMPT, channel));
                }
            }
        }

        if (waitParam.promptMigrateCloud >= 0) {
            waitParam.promptMigrateCloud = -1;
            // The migrate check is asynchronous, and only a Boolean true result leads to a prompt.
            // The offline migrate prompt also needs an offline cloud device found by
            // checkCloudList, and a device that is neither Lv nor VN.
            wrapper.getCloud().checkWhetherCanMigrateCloudOrNot(new JAResultListener<Integer, Object>() {
                @Override
                public void onResultBack(Integer integer, Object o, IOException e) {
                    if (o instanceof Boolean && (boolean) o) {
                        List<CloudServiceInfo> list = wrapper.getCloud().getIdleServices();
                        if (list != null && !list.isEmpty()) {
                            if (wrapper.isNew()) {
                                wrapper.setNew(false);
                            }
                            if (mListener != null) {
                                mListener.onListViewCallback(createViewCommand(wrapper, integer, SHOW_MIGRATE_CLOUD_PROMPT, 0));
                            }
                        } else if (mOfflineCloudDeviceExist && !wrapper.isLvDevice() && !wrapper.isVnDevice()) {
                            if (mListener != null) {
                                mListener.onListViewCallback(createViewCommand(wrapper, integer, SHOW_MIGRATE_OFFLINE_CLOUD_PROMPT, 0));
                            }
                        }
                    }
                }
            });
        }

        if (waitParam.promptCloudPeriod >= 0) {
            waitParam.promptCloudPeriod = -1;
            queryBoundCloudInfo(wrapper);
        }
        if (!wrapper.hasConnectedBefore()) {
            JALog.d(TAG, () -> "auth success mapping: " + wrapper.getUID());
            wrapper.mapping(null);
        }

    }

    /**
     * Failure counterpart of handleConnectSuccess. Status 9 reconnects once if wait4Reconnect
     * armed it. The device also leaves the firmware batch, pending cloud binding is dropped, and a
     * pending buy prompt becomes the offline-cannot-buy prompt.
     */
    private void handleConnectFailed(final DeviceWrapper wrapper, int status) {
        WaitParam waitParam = getWaitParam(wrapper.getDevice().getConnectKey());

        if (status == 9) {
            if (waitParam.reconnect) {
                waitParam.reconnect = false;
                if (wrapper.getChannelCount() > 1) {
                    wrapper.getDevice().connect(0, 3);
                } else {
                    wrapper.getDevice().connect();
                }
            }
        }

        // Removing a device that will not report options lets handleReady2CheckFW send the batch
        // once the remaining entries are filled.
        if (mCheckFWMap.containsKey(wrapper.getInfo().getEseeid())) {
            mCheckFWMap.remove(wrapper.getInfo().getEseeid());
            handleReady2CheckFW();
        }

        if (waitParam.autoBindCloud >= 0) {
            waitParam.autoBindCloud = -1;
        }

        if (waitParam.promptBuyCloud >= 0) {
            waitParam.promptBuyCloud = -1;
            if (mListener != null) {
                mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, SHOW_DEVICE_OFFLINE_CANNOT_BUY_CLOUD, 0));
            }
        }
        // 密码错误时，若已映射或映射状态未知则解除映射
        if (status == 10) {
            Boolean mapped = wrapper.isMapped();
            if (mapped == null || mapped) {
                JALog.d(TAG, () -> "auth failed unMapping: " + wrapper.getUID());
                wrapper.unMapping(null);
            }
        } else {
            // Failures other than status 10 still run the armed cloud expiry check. LTE devices
            // then query traffic when no usage is known or card status is 1; the armed LTE expiry
            // flag is consumed either way.
            if (waitParam.promptCloudPeriod >= 0) {
                waitParam.promptCloudPeriod = -1;
                queryBoundCloudInfo(wrapper);
            }
            boolean isNeedToshowQR = false;
            if (waitParam.promptLTEFlowPeriod >= 0) {
                waitParam.promptLTEFlowPeriod = -1;
                isNeedToshowQR = true;
            }
            if (wrapper.getLTE().isSupport()) {
                if (wrapper.getLTE().getUsedFlow() == -1) {
                    queryLteTraffic(wrapper, false, isNeedToshowQR);
                } else if (wrapper.getLTE().getCardStatus() == 1) {
                    queryLteTraffic(wrapper, false, isNeedToshowQR);
                }
            }
        }
    }


    /**
     * Fetches options in two sessions. The first reads device info, cloud settings and a set
     * chosen by device kind (mode, LTE, channel data, capabilities). Only if it returns 0 does a
     * second session read mode and alarm settings, with callback attached. callback therefore sees
     * either the second session's result or the first session's failure.
     */
    private void performGetDeviceOptions(DeviceWrapper wrapper, OptionSessionCallback callback) {
        GetOptionSession session = wrapper.getDevice().getOptions().newGetSession();
        session.usePassword().closeAfterFinish().appendDeviceInfo().appendOSSCloudSetting();
        if (!wrapper.isNVR()) {
            session.appendModeSetting();
            if (wrapper.isGateway() || wrapper.isBinocularDevice()) {
                session.appendLTE().appendChannelStatus().appendChannelInfo().appendCapabilitySet();
                session.appendSystemOperation(false, wrapper.isGateway());
            } else if (wrapper.isTouchNVR()) {
                session.appendChannelStatus().appendChannelInfo().appendCapabilitySet();
            } else {
                session.appendSystemOperation(false).appendCapabilitySet();
                session.appendLTE().appendLteModule().appendFeature();
            }
        } else {
            session.appendCapabilitySet();
        }
        session.addListener((device, result, error, index) -> {
            if (result == 0) {
                GetOptionSession getSession = device.getOptions().newGetSession();
                getSession.usePassword().appendDeviceInfo().appendModeSetting()
                        .appendAlarmSetting().appendV2Alarm().addListener(callback).closeAfterFinish();
                // Single-channel devices whose option version is at least "2.0.0" by string
                // comparison also read V2 alarm data, plus lens control for lens linkage devices.
                // For example "2.1.0" qualifies and "1.9.9" does not.
                if (wrapper.getChannelCount() == 1) {
                    String version = device.getOptions().getVersion();
                    if (version != null && "2.0.0".compareTo(version) <= 0) {
                        getSession.appendV2Alarm();
                        if (wrapper.isLensSupportLinkageDevice()) {
                            getSession.appendV2LensCtrl(false);
                        }
                    }
                }
                getSession.commit();
            } else {
                callback.onSessionListener(device, result, error, index);
            }
        }).autoConnect(false).commit();
    }

    /**
     * Reads TF card and device info for pre-connected devices and refreshes the row whatever the
     * result. On success, a non-temporary device that reports itself as not bound is set bound,
     * and then the LTE data limit is synced.
     */
    private void getDeviceTFcardInfo(final DeviceWrapper wrapper) {
        if (wrapper.isPreConnect()) {
            Options options = wrapper.getDevice().getOptions();
            GetOptionSession getSession = options.newGetSession().
                    usePassword().
                    closeAfterFinish().
                    appendDeviceInfo().
                    appendTFCardManager(false).
                    addListener(new OptionSessionCallback() {
                        @Override
                        public void onSessionListener(MonitorDevice device, int result, int error, int index) {
                            if (mListener != null) {
                                mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, NOTIFY_LIST_ITEM, 0));
                            }
                            if (result == 0) {
                                if (!wrapper.isTemporaryDev()) {
                                    Boolean bound = device.getOptions().getSystemBound(false);
                                    if (bound != null && !bound) {
                                        device.getOptions().newSetSession().
                                                usePassword().
                                                systemBound(true).
                                                closeAfterFinish().commit();
                                    }
                                }
                                updateDataLimit4G(wrapper);
                            }
                        }
                    }).autoConnect(false);

            if (wrapper.getChannelCount() == 1) {
                String version = options.getVersion();
                if (version != null && "2.0.0".compareTo(version) <= 0) {
                    getSession.appendV2System().appendV2Status().appendV2ProductOdmPtz(false).appendV2Alarm();
                    if (wrapper.isLensSupportLinkageDevice()) {
                        getSession.appendV2LensCtrl(false);
                    }
                }
            }
            getSession.commit();

        }
    }

    /**
     * Sends the firmware batch once every remaining entry has a serial number; i counts entries
     * with info and count those with a serial. Example: three queued devices with two filled give
     * count 2 and i 3, so nothing is sent; when the third fills, or fails and is removed, count
     * equals i and the request goes out. The map is cleared right after, and the request already
     * holds the values copied into the array.
     */
    private void handleReady2CheckFW() {
        if (mCheckFWMap.size() == 0) {
            return;
        }
        Set<String> set = new HashSet<>(mCheckFWMap.keySet());
        int i = set.size();
        int count = 0;
        for (String key : set) {
            DeviceFWInfo info = mCheckFWMap.get(key);
            if (info == null) {
                i--;
            } else if (info.getDeviceSn() != null) {
                count++;
            }
        }
        int finalCount = count;
        int finalCount1 = i;
        JALog.d(TAG, () -> "[check fw] count: " + finalCount + " size: " + finalCount1 + ", key_size: " + set.size());
        if (count != i) {
            return;
        }
        OpenAPIManager.getInstance().getDeviceController().checkFWVersion(mCheckFWMap.values().toArray(new DeviceFWInfo[0]), BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                        if (integer.intValue() == 1) {
                            if (baseInfo != null && !TextUtils.isEmpty(baseInfo.toString())) {
                                try {
                                    List<DeviceCheckFWInfo> list = JsonUtils.fromJsonToList(baseInfo.toString(), DeviceCheckFWInfo.class);
                                    if (list == null || list.isEmpty()) {
                                        return;
                                    }
                                    List<String> canUpgradeList = new ArrayList<>();
                                    for (DeviceCheckFWInfo fwInfo : list) {
                                        int newFW = fwInfo.getNewFirmware();
                                        int forceUpdate = fwInfo.getForceUpdate();
                                        // Only devices where both the new firmware flag and the
                                        // forced update flag are 1 are kept, each serial once. A
                                        // non-empty result replaces mUpgradeFWList and offers the
                                        // first device.
                                        if (newFW == 1 && forceUpdate == 1 && !canUpgradeList.contains(fwInfo.getDeviceSN())) {
                                            //有新固件并且是强制升级的设备
                                            canUpgradeList.add(fwInfo.getDeviceSN());
                                        }
                                    }
                                    if (!canUpgradeList.isEmpty()) {
                                        mUpgradeFWList = canUpgradeList;
                                        checkUpgradeFW(null);
                                    }
                                } catch (JsonSyntaxException ex) {
                                    ex.printStackTrace();
                                }
                                JALog.d(TAG, () -> "[fw_version] baseInfo: " + baseInfo.toString());
                            }
                        }
                    }
                });

        mCheckFWMap.clear();
    }


    /**
     * Runs the NVR firmware update again for one device, queued with status -1 in the same way as
     * checkFirmware. Does nothing without the NVR helper or an esee id.
     */
    public void upgradeNVRFirmwareAgain(DeviceWrapper deviceWrapper) {
        if (mNVRUpdateHelper != null && !TextUtils.isEmpty(deviceWrapper.getInfo().getEseeid())) {
            List<DeviceNvrUpdateInfo> list = new ArrayList<>();
            DeviceNvrUpdateInfo item = new DeviceNvrUpdateInfo();
            item.setStatus(-1);
            item.setDeviceName(deviceWrapper.getInfo().getNickname());
            item.setDeviceId(deviceWrapper.getInfo().getEseeid());
            list.add(item);
            mNVRUpdateHelper.updateNvrFw(list, true, 0);
        }
    }

    /**
     * Drops uid when one is given, then offers the first listed serial whose device is still in
     * the list, removing serials of devices that are gone. The flag guards the scan and is cleared
     * before returning. The offered serial stays listed until performUpgradeFW ends or a later
     * call names it.
     */
    public void checkUpgradeFW(String uid) {
        if (mUpgradeFWList == null || mUpgradeFWList.isEmpty()) {
            return;
        }
        if (uid != null) {
            mUpgradeFWList.remove(uid);
        }
        if (mIsFWUpgrading) {
            return;
        }
        mIsFWUpgrading = true;
        Iterator<String> iterator = mUpgradeFWList.iterator();
        while (iterator.hasNext()) {
            String deviceId = iterator.next();
            String eseeId = DeviceTool.getEseeIdFromSSID(deviceId);
            DeviceWrapper device = DeviceListManager.getDefault().findDevice(eseeId);
            if (device == null) {
                iterator.remove();
            } else {
                mIsFWUpgrading = false;
                if (mListener != null) {
                    mListener.onListViewCallback(createViewCommand(device, NOTIFY_LIST, FOUND_A_DEVICE_NEED_TO_UPGRADE_FW, 0, deviceId));
                }
                return;
            }
        }
        mIsFWUpgrading = false;
    }

    public void performUpgradeFW(final DeviceWrapper wrapper, final String uid) {
        // Only one upgrade session runs at a time. The flag is cleared when the session
        // finishes.
        if (mIsFWUpgrading) {
            return;
        }
        mIsFWUpgrading = true;
        // The session waits up to 30 seconds. Single-channel devices use upgradeFirmware(), and
        // others use upgradeFirmware(false). The callback removes the serial from mUpgradeFWList
        // whatever the result, then reports it.
        SetOptionSession session = wrapper.getDevice().getOptions().newSetSession();
        session.usePassword().closeAfterFinish().setTimeout(30 * 1000);
        if (wrapper.getChannelCount() == 1) {
            session.upgradeFirmware();
        } else {
            session.upgradeFirmware(false);
        }
        session.addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int result, int error, int index) {
                mIsFWUpgrading = false;
                mUpgradeFWList.remove(uid);
                if (mListener != null) {
                    mListener.onListViewCallback(createViewCommand(wrapper, result, SHOW_UPGRADE_FIRMWARE_PROMPT_OK, 0));
                }
            }
        }).commit();
    }

    public void performUpdateOptions(DeviceWrapper wrapper, OptionSessionCallback callback) {
        performGetDeviceOptions(wrapper, callback);
    }

    /**
     * Runs after options arrive. It saves and uploads device info, updates the display cache and
     * checks alarm lights, then logs the detection switch state once per device and user. It then
     * consumes the armed cloud promotion, cloud sync and firmware entries, handles LTE traffic,
     * and finally reads TF card info.
     */
    public void handleOptionGot(final DeviceWrapper wrapper) {
        Options options = wrapper.getDevice().getOptions();
        WaitParam waitParam = getWaitParam(wrapper.getDevice().getConnectKey());

        String jsonInfo = wrapper.saveDeviceInfo(sLocalMode);
        if (jsonInfo != null && !wrapper.isIPDDNSDev() && mActivity != null ){
            ModelUploadHelper.getInstance(mActivity.getApplicationContext()).uploadDeviceModel(jsonInfo, wrapper.getModel());
        }

        DisplayOption displayOption = wrapper.getDisplay().getCache();
        displayOption.setOptionSessionVersion(options.getVersion());
        displayOption.setObtainOptionLte(true);
        DeviceListManager.getDefault().saveDeviceModelLink();

        checkAlarmDeviceStatus(wrapper, true);
        String hashKey = wrapper.getUID() + "_" + UserCache.getInstance().getUserName();
        // 上传智能检测按钮状态和动捕状态到服务器
        if (isSupportSmartDetectionAlarmSwitch(wrapper) && wrapper.isPreConnect()) {
            // The hash key joins UID and user name, so each account logs a device's switch state
            // only once.
            if (HabitCache.shouldUpLoadBtnStatusLogger(hashKey)) {
                DeviceListDetectorLogger detectorLogger = new DeviceListDetectorLogger();
                detectorLogger.deviceId(wrapper.getUID());
                boolean status = wrapper.getSmartDetectionAlarmSwitchEnable();
                detectorLogger.btnStatus(status ? "开" : "关");
                if (wrapper.isLensSupportLinkageDevice()) {
                    // 上传球机动捕按钮状态
                    Boolean isLinkageOn = options.isLinkageEnable(true);
                    if (isLinkageOn != null) {
                        detectorLogger.btnStatusTracking(isLinkageOn ? "开" : "关");
                    }
                } else {
                    // 上传云台机动捕按钮状态
                    Boolean isMotionTrackingNeed = options.isMotionTrackEnabled(false);
                    if (isMotionTrackingNeed != null) {
                        if (wrapper.isBatteryDev()) {
                            if (options.isSupportPtzMt() != null && options.isSupportPtzMt()) {
                                detectorLogger.btnStatusTracking(isMotionTrackingNeed ? "开" : "关");
                            }
                        } else {
                            detectorLogger.btnStatusTracking(isMotionTrackingNeed ? "开" : "关");
                        }
                    }
                }
                detectorLogger.upload();
                HabitCache.setUpLoadBtnStatusLogger(hashKey);
            }
        }

        // promptCloudPromotion 1 means armed, 0 blocks a second check while one is in flight, and
        // -1 means answered. GoodsInfo with promo type 1 and receive method 2 gives the battery
        // prompt. Type 2 with method 1 and condition 0 gives the new-device prompt, and any other
        // type 1 gives the promotion prompt unless muted. ActivityDetailInfo goes to the ad cloud
        // prompt.
        if (waitParam.promptCloudPromotion == 1) {
            waitParam.promptCloudPromotion = 0;
            wrapper.getCloud().checkWhetherCanBuyPromotionOrNot(new JAResultListener<Integer, Object>() {
                @Override
                public void onResultBack(Integer integer, Object o, IOException e) {
                    waitParam.promptCloudPromotion = -1;
                    if (integer.intValue() == 1 && mListener != null) {
                        if (o instanceof GoodsInfo) {
                            GoodsInfo info = (GoodsInfo) o;
                            if (info.getPromo_type() == 1 && info.getReceive_method() == 2) {
                                mListener.onListViewCallback(createViewCommand(wrapper, integer, SHOW_BATTERY_CLOUD_RESULT_PROMPT, 0, o));
                            } else if (info.getPromo_type() == 2 && info.getReceive_method() == 1 && info.getReceive_condition() == 0) {
                                mListener.onListViewCallback(createViewCommand(wrapper, 1 , SHOW_NEW_DEVICE_AD_CLOUD_RESULT_PROMPT, 0, o));
                            } else if (info.getPromo_type() == 1) {
                                if (!HabitCache.getNotRemindPromo()) {
                                    mListener.onListViewCallback(createViewCommand(wrapper, 1, SHOW_BUY_PROMOTION_CLOUD_PROMPT, 0, o));
                                }

                            }
                        } else if (o instanceof ActivityDetailInfo) {
                            callbackAdCloudPrompt(wrapper, (ActivityDetailInfo) o);
                        }
                    }
                }
            });
        }

        if (waitParam.autoBindCloud >= 0) {
            waitParam.autoBindCloud = -1;
            wrapper.getCloud().syncServerCloudStatus2Device(null);
        }

        // Fills this device's firmware batch entry with the channel -1 firmware data. An empty
        // version leaves the empty entry in place, so the batch waits until a failure removes it.
        if (mCheckFWMap.containsKey(wrapper.getInfo().getEseeid())) {
            String fwVersion = options.getChannelFWVersion(-1);
            if (!TextUtils.isEmpty(fwVersion)) {
                DeviceFWInfo info = new DeviceFWInfo();
                info.setFirmwareMagic(options.getChannelFWMagic(-1));
                info.setDeviceSn(options.getDeviceId());
                info.setOdmNum(options.getChannelODMNum(-1));
                info.setSwVersion(fwVersion);
                info.setRelease(1);
                mCheckFWMap.put(wrapper.getInfo().getEseeid(), info);
                JALog.d(TAG, () -> "[fw_version] put: " + info.toString());
                handleReady2CheckFW();
            }
        }
        // LTE devices with unknown usage and an ICCID query traffic with trigger true, and the LTE
        // cloud cache is refreshed if missing. Otherwise, when there is no ICCID the trial tips
        // cache for the UID is deleted, and the getting-result command is sent.
        boolean isNeedToShowQR = false;
        if (waitParam.promptLTEFlowPeriod >= 0) {
            waitParam.promptLTEFlowPeriod = -1;
            isNeedToShowQR = true;
        }
        LTEAPI lte = wrapper.getLTE();
        if (lte.isSupport() && lte.getUsedFlow() == -1 && !TextUtils.isEmpty(lte.getICCID())) {
            queryLteTraffic(wrapper, true, isNeedToShowQR);
            if (!LteDevCloudHelper.getInstance().hasCache(wrapper)) {
                LteDevCloudHelper.getInstance().refreshDevice(wrapper);
            }
        } else {
            if (TextUtils.isEmpty(lte.getICCID())) {
                IOTOnTrialTipsTool.getDefault().deleteLocalCache(wrapper.getUID());
            }
            if (mListener != null) {
                mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, SHOW_LTE_GETTING_RESULT, 0));
            }
        }
        getDeviceTFcardInfo(wrapper);
        checkLVLteDevice(wrapper);
    }

    /**
     * Commits any pending add-mode password update and time zone update for the device, and
     * returns whether there was anything to send.
     */
    public boolean handleShouldUpdateDevSetting(DeviceWrapper wrapper, ListViewListener listener) {
        SetOptionSession setSession = getSetOptionSession(wrapper, listener);
        if (setSession != null) {
            setSession.commit();
        }
        return setSession != null;
    }

    /**
     * Builds one combined set session from two preference flags. ADD_MODE#uid, used only when
     * shared add mode is off, sets a password from DeviceTool.getRandomPassword. SYNC_TIMEZONE#uid
     * sets the zone and the current time. Returns null when neither flag is stored, and throws
     * IllegalArgumentException when no activity is attached.
     */
    private SetOptionSession getSetOptionSession(DeviceWrapper wrapper, ListViewListener listener) {
        assertSpManagerNotNull();
        SetOptionSession setSession = null;
        DeviceSetupInfo tempInfo = new DeviceSetupInfo();
        // 添加模式下为设备生成随机密码并修改
        if (!HabitCache.useShareModeWhenAddDev() && mSpManager.containTempKey("ADD_MODE#" + wrapper.getUID())) {
            Log.d(TAG, "[handleDeviceAddMode] modify dev " + wrapper.getUID());
            tempInfo.setPasswordNeedToSet(DeviceTool.getRandomPassword(wrapper.getInfo().getEseeid(), 10, true));
            setSession = wrapper.getDevice().getOptions().newSetSession().usePassword().closeAfterFinish();
            setSession.modifyPassword(wrapper.getInfo().getDevice_user(), tempInfo.getPasswordNeedToSet()).enableCombine(true);
        }
        if (mSpManager.containTempKey("SYNC_TIMEZONE#" + wrapper.getUID())) {
            if (setSession == null) {
                setSession = wrapper.getDevice().getOptions().newSetSession().usePassword().closeAfterFinish();
            }
            // The zone is sent as hours times 100 plus minutes; rawOffset in ms divided by 36000
            // gives hundredths of an hour. Example: +8:00 gives 28800000 / 36000 = 800, so 8.0 and
            // sent as 800. +5:30 gives 550, so 5.5, hour 5, minute 30, sent as 530. -3:30 gives -3
            // and -30, sent as -330. The time is sent in seconds.
            float timezone = (float) (TimeZone.getDefault().getRawOffset() / 36000) * 1f / 100;
            int hour = (int) timezone;
            int minute = (int) ((timezone - hour) * 60);
            int current = (int) (System.currentTimeMillis() / 1000);
            setSession.setTimezone(hour * 100 + minute).synchronisedTime(current);
        }
        if (setSession != null) {
            // On success the time zone flag is cleared. If add mode is still flagged, the new
            // password is pushed to the server; only when that returns 1 is the add mode flag
            // cleared and the local password updated. Otherwise the listener gets result 1 or -1
            // with channel 1.
            setSession.addListener((device, result, error, requestCode) -> {
                assertSpManagerNotNull();
                boolean handleAddMode = !HabitCache.useShareModeWhenAddDev() && mSpManager.containTempKey("ADD_MODE#" + wrapper.getUID());
                if (result == 0) {
                    mSpManager.clearTempKey("SYNC_TIMEZONE#" + wrapper.getUID());
                }
                if (handleAddMode && result == 0) {
                    modifyServerPassword(wrapper, tempInfo.getPasswordNeedToSet(), 0, command -> {
                        if (command.result == 1) {
                            assertSpManagerNotNull();
                            mSpManager.clearTempKey("ADD_MODE#" + wrapper.getUID());
                            wrapper.updateDevPassword(tempInfo.getPasswordNeedToSet());
                        }
                        if (listener != null) {
                            listener.onListViewCallback(command);
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onListViewCallback(createViewCommand(wrapper, result == 0 ? 1 : -1, 0, 1));
                    }
                }
            });
        }
        return setSession;
    }

    /**
     * 告警指示灯设备状态
     */
    public void checkAlarmDeviceStatus(DeviceWrapper deviceWrapper, boolean isCheckLVRequired) {
        // Only for pre-connected alarm light devices. Multi-channel devices read every channel's
        // status, and single-channel devices read V2 status. For each channel with sound or
        // red-blue light on, isCheckLVRequired true sends the alarm tips prompt for that channel,
        // and false switches sound and light off. Channels with both off are skipped.
        if (deviceWrapper.isAlarmLightDevice() && deviceWrapper.isPreConnect()) {
            Options options = deviceWrapper.getDevice().getOptions();
            GetOptionSession session = options.newGetSession();
            session.usePassword().closeAfterFinish().addListener(new OptionSessionCallback() {
                @Override
                public void onSessionListener(MonitorDevice device, int result, int error, int requestCode) {
                    if (result == 0) {
                        if (deviceWrapper.getChannelCount() > 1) {
                            for (int chl = 0; chl < deviceWrapper.getChannelCount(); chl++) {
                                boolean alarmSoundStatus = options.isChannelAlarmSoundOn(chl);
                                boolean redBlueLightStatus = options.isChannelAlarmRedBlueLightOn(chl);
                                //如果设备的声音灯光都为关，无需开启告警
                                if (!alarmSoundStatus && !redBlueLightStatus) {
                                    continue;
                                }
                                if (isCheckLVRequired) {
                                    if (mListener != null) {
                                        mListener.onListViewCallback(createViewCommand(deviceWrapper, 0, SHOW_ALARM_TIPS_PROMPT, chl));
                                    }
                                } else {
                                    cancelAlarm(deviceWrapper);
                                }
                            }
                        } else {
                            boolean alarmSoundStatus = options.isAlarmSoundOn(false);
                            boolean redBlueLightStatus = options.isAlarmRedBlueLightOn(false);
                            //如果设备的声音灯光都为关，无需开启告警
                            if (!alarmSoundStatus && !redBlueLightStatus) {
                                return;
                            }

                            if (isCheckLVRequired) {
                                if (mListener != null) {
                                    mListener.onListViewCallback(createViewCommand(deviceWrapper, 0, SHOW_ALARM_TIPS_PROMPT, 0));
                                }
                            } else {
                                cancelAlarm(deviceWrapper);
                            }
                        }
                    }
                }
            });
            if (deviceWrapper.getChannelCount() > 1) {
                session.appendChannelManager(4095).appendV2ALLStatus();
            } else {
                session.appendV2Status();
            }
            session.commit();
        }
    }

    /**
     * 关闭设备声音灯光
     */
    private void cancelAlarm(DeviceWrapper deviceWrapper) {
        // No channel is given, so a multi-channel device with several active channels sends this
        // same request once per active channel.
        SetOptionSession alarmSession = deviceWrapper.getDevice().getOptions().newSetSession().usePassword()
                .closeAfterFinish().skipMatchExistsGettingField().setSoundManCtrl(false, null).
                toggleRedBlueLight(false, 15);
        alarmSession.commit();
    }

    /**
     * After a failed option fetch the device leaves the firmware batch. LTE devices with unknown
     * usage then query traffic with trigger true; otherwise the getting-result command is sent at
     * once.
     */
    public void handleOptionFailed(final DeviceWrapper wrapper) {
        if (mCheckFWMap.containsKey(wrapper.getInfo().getEseeid())) {
            mCheckFWMap.remove(wrapper.getInfo().getEseeid());
            handleReady2CheckFW();
        }
        WaitParam waitParam = getWaitParam(wrapper.getDevice().getConnectKey());
        boolean isNeedToshowQR = false;
        if (waitParam.promptLTEFlowPeriod >= 0) {
            waitParam.promptLTEFlowPeriod = -1;
            isNeedToshowQR = true;
        }
        LTEAPI lte = wrapper.getLTE();
        if (lte.isSupport() && lte.getUsedFlow() == -1) {
            queryLteTraffic(wrapper, true, isNeedToshowQR);
        } else {
            if (mListener != null) {
                mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, SHOW_LTE_GETTING_RESULT, 0));
            }
        }

        checkLVLteDevice(wrapper);
    }

    private void checkLVLteDevice(DeviceWrapper wrapper) {
    }

    /**
     * Intercepts a channel 0 status 10 on an LTE device whose info has monopoly "1" and a stored
     * password. The real device is disconnected, and a temporary copy with an empty password
     * connects instead. Returns true when it took over and false otherwise, including when an
     * attempt for this UID is already pending.
     */
    @Override
    public boolean handleConnectStatus(String connectKey, int result, int index) {
        if (10 == result && index == 0) {
            DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(connectKey);
            if (deviceWrapper != null && deviceWrapper.getLTE().isSupport()) {
                DeviceInfo deviceInfo = deviceWrapper.getInfo();
                if ("1".equals(deviceInfo.getMonopoly()) && !TextUtils.isEmpty(deviceInfo.getDevice_password())) {
                    if (mEmptyPwdConnectDevs.containsKey(deviceWrapper.getUID())) {
                        return false;
                    }
                    deviceWrapper.getDevice().disconnect();
                    DeviceInfo info = new DeviceInfo();
                    info.setThirdDeviceInfo(deviceInfo.getThirdDeviceInfo());
                    info.setEseeid(deviceInfo.getEseeid());
                    info.setPort(deviceInfo.getPort());
                    info.setCapabilities(deviceInfo.getCapabilities());
                    info.setTutkid(deviceInfo.getTutkid());
                    info.setSystem(deviceInfo.getSystem());
                    info.setDevice_user(deviceInfo.getDevice_user());
                    info.setDevice_password("");
                    // The verify value is regenerated from the current time, the user and the
                    // empty password of the copy.
                    info.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), info.getDevice_user(), info.getDevice_password()));
                    info.setMonopoly(deviceInfo.getMonopoly());
                    info.setSerial_id(deviceInfo.getSerial_id());
                    info.setChannel_count(deviceInfo.getChannel_count());
                    DeviceWrapper tempWrapper = DeviceListManager.getDefault().createTemporaryDevice(info, true);
                    tempWrapper.getDevice().registerEventCallback(new DeviceEventCallback() {
                        private final AtomicBoolean mConnected = new AtomicBoolean(false);

                        @Override
                        public int onRegisterParamGet() {
                            return 1;
                        }

                        @Override
                        public void onConnectChanged(MonitorDevice device, int status, int channel) {
                            super.onConnectChanged(device, status, channel);
                            // Status 6 counts as online, and 2, 3, 10 and 11 count as failed. The
                            // first online event sets the device password back to the stored one
                            // without a server update, and mConnected ignores repeats. Either
                            // outcome removes the temporary wrapper from the map and unregisters
                            // this callback.
                            boolean online = status == 6;
                            boolean failed = status == 2 || status == 3 || status == 10 || status == 11;
                            if (online) {
                                if (mConnected.getAndSet(true)) {
                                    return;
                                }
                                modifyDevicePassword(tempWrapper, deviceWrapper.getInfo().getDevice_password(), new ListViewListener() {
                                    @Override
                                    public void onListViewCallback(ViewCommand command) {

                                    }
                                }, false);
                            }
                            if (online || failed) {
                                mEmptyPwdConnectDevs.remove(tempWrapper.getUID());
                                tempWrapper.getDevice().unregisterEventCallback(this);
                            }
                        }
                    });
                    mEmptyPwdConnectDevs.put(tempWrapper.getUID(), tempWrapper);
                    tempWrapper.getDevice().connect();
                    return true;
                }
            }
        }
        return false;
    }

    private void sendWifiToDeviceByP2P(final DeviceWrapper wrapper) {
        wrapper.getDevice().getOptions().newSetSession().usePassword().closeAfterFinish().
                modifyWifi("", "", VRCamOpenApi.REAL_APP_BUNDLE).commit();
        execThirdParamTask(wrapper);
    }

    /**
     * Starts the third-party parameter task, with this helper as its callback, unless one is
     * already running.
     */
    private void execThirdParamTask(DeviceWrapper wrapper) {
        DeviceSetupInfo info = new DeviceSetupInfo();
        info.setDeviceId(wrapper.getDevice().getConnectKey());
        info.setEseeId(wrapper.getUID());
        if (mThirdParamTask == null || !mThirdParamTask.isRunning()) {
            mThirdParamTask = new TaskGetDeviceInfoOnServerV2(mActivity, DeviceSetupTag.THIRD_DEVICE_PARAMS_V2, 0);
            mThirdParamTask.setCallback(this);
            mThirdParamTask.exec(0L, info, 11, 5000L, 2);
        }
    }

    private void execBindLvLteTask(DeviceSetupInfo info) {
        if (mBindLvLteTask == null || !mBindLvLteTask.isRunning()) {
            mBindLvLteTask = new TaskBindLinkVisual(mActivity, DeviceSetupTag.LINKVISUAL_BIND, 0);
            mBindLvLteTask.setCallback(this);
            mBindLvLteTask.exec(0L, info, true);
        }
    }

    /**
     * A THIRD_DEVICE_PARAMS_V2 result with third channel "2" starts the bind task, and a bind
     * result sends the bind refresh command. Other tags are ignored.
     */
    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object result, boolean success) {
        switch (tag) {
            case THIRD_DEVICE_PARAMS_V2:
                if (result instanceof DeviceSetupInfo) {
                    DeviceSetupInfo info = (DeviceSetupInfo) result;
                    if (info.hasThirdDeviceInfo() && "2".equals(info.getThirdDeviceInfo().getThirdChannel())) {
                        execBindLvLteTask(info);
                    }
                }
                break;
            case LINKVISUAL_BIND:
                if (result instanceof DeviceSetupInfo) {
                    if (mListener != null) {
                        mListener.onListViewCallback(createViewCommand(null, 0, SHOW_DEVICE_BIND_LV_LTE_UPDATE_REFLESH, 0));
                    }
                }
                break;
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object result) {

    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object result, long expectTime) {
        return false;
    }

    @Override
    public void onCommandResult(String connectKey, int result, int index) {

    }

    /**
     * Marks the device as removing, then deletes it. A device with bought cloud channels that is
     * neither Lv nor VN has its cloud unbound first, and is kept if the unbinding fails. The
     * callback reports 1 for result 0 and -1 otherwise, and clears the removing mark on failure.
     */
    public void deleteDevice(final DeviceWrapper wrapper) {
        ListChangedCallback callback = new ListChangedCallback() {
            @Override
            public void onCommandResult(int result) {
                if (result != 0) {
                    wrapper.setRemoving(false);
                }
                if (mListener != null) {
                    mListener.onListViewCallback(createViewCommand(wrapper, result == 0 ? 1 : -1, SHOW_DELETE_DEVICE_PROMPT, -1));
                }
                // After a successful delete, the add mode and time zone flags are dropped when the
                // ODM reports ASMT style, and Lv devices are removed from the cached sign list.
                if (result == 0) {
                    if (JAODMManager.mJAODMManager.getJaMe().isASMTStyle()) {
                        assertSpManagerNotNull();
                        if (mSpManager.containTempKey("ADD_MODE#" + wrapper.getUID())) {
                            mSpManager.clearTempKey("ADD_MODE#" + wrapper.getUID());
                        }
                        if (mSpManager.containTempKey("SYNC_TIMEZONE#" + wrapper.getUID())) {
                            mSpManager.clearTempKey("SYNC_TIMEZONE#" + wrapper.getUID());
                        }
                    }
                    if (wrapper.isLvDevice()) {
                        // 从签名缓存中移除已删除的设备
                        String catSignCache = HabitCache.getCatSignCache();
                        if (!TextUtils.isEmpty(catSignCache)) {
                            SignLvInfo info = JsonUtils.fromJson(catSignCache, SignLvInfo.class);
                            if (info != null && info.getSignInfoDetailList() != null
                                    && !info.getSignInfoDetailList().isEmpty()) {
                                List<SignLvInfo.SignInfoDetail> details = info.getSignInfoDetailList();
                                List<SignLvInfo.SignInfoDetail> remains = new ArrayList<>();
                                for (SignLvInfo.SignInfoDetail detail : details) {
                                    if (!wrapper.getInfo().getEseeid().equals(detail.getDeviceId())) {
                                        remains.add(detail);
                                    }
                                }
                                info.setSignInfoDetailList(remains);
                                HabitCache.setCatSignCache(JsonUtils.toJson(info));
                            }
                        }
                    }
                }
            }
        };
        wrapper.setRemoving(true);
        GroupListManager.getDefault().markDeleteWrapper(wrapper.getUID());
        if (wrapper.getCloud().findFirstBoughtChannel() >= 0) {
            if (!wrapper.isLvDevice() && !wrapper.isVnDevice()) {
                // 先解绑云存，失败时不删除设备
                boolean operating = wrapper.getCloud().operate(false, true, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                        if (integer.intValue() == 1 && baseInfo != null) {
                            DeviceListManager.getDefault().delete(wrapper, callback);
                        } else {
                            wrapper.setRemoving(false);
                            if (mListener != null) {
                                mListener.onListViewCallback(createViewCommand(wrapper, -1, SHOW_DELETE_DEVICE_PROMPT, -1));
                            }
                        }
                    }
                }, null);
                // If operate returns false, the delete runs at once without waiting for an unbind
                // callback.
                if (!operating) {
                    DeviceListManager.getDefault().delete(wrapper, callback);
                }
            } else {
                DeviceListManager.getDefault().delete(wrapper, callback);
            }
            CloudHelper.clearServicesAndGoods();
            if (wrapper.isVnDevice()) {
                VNCloudHelper.clearServicesAndGoods();
            }
        } else {
            DeviceListManager.getDefault().delete(wrapper, callback);
        }
    }

    /**
     * Binds cloud on the given channel. The first listener reports only server failures, and the
     * second reports the device sync result as 1 or -1.
     */
    public void bindCloud(final DeviceWrapper wrapper, final int channel, final ListViewListener listener) {
        wrapper.getCloud().operate(true, channel, true, null, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                if (integer.intValue() != 1) {
                    listener.onListViewCallback(createViewCommand(wrapper, integer, SHOW_BIND_CLOUD_PROMPT, -1, baseInfo));
                }
            }
        }, new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int result, int error, int index) {
                listener.onListViewCallback(createViewCommand(wrapper, result == 0 ? 1 : -1, SHOW_SYNC_CLOUD_STATE_PROMPT, -1));
            }
        });
    }

    /**
     * Creates the promotion service from goods, and always reports the result with goods attached.
     */
    public void bindPromotionCloud(final DeviceWrapper wrapper, final GoodsInfo goods, final ListViewListener listener) {
        wrapper.getCloud().createPromotionService(goods, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                listener.onListViewCallback(createViewCommand(wrapper, integer, SHOW_BUY_PROMOTION_CLOUD_RESULT_PROMPT, 0, goods));
            }
        });
    }

    public void bindPromotionAdCloud(final DeviceWrapper wrapper, final ListViewListener listener) {
        wrapper.getCloud().createPromotionAdService(new JAResultListener<Integer, ActivityParticipateInfo>() {
            @Override
            public void onResultBack(Integer integer, ActivityParticipateInfo participateInfo, IOException e) {
                listener.onListViewCallback(createViewCommand(wrapper, integer, SHOW_AD_CLOUD_RESULT_PROMPT, 0, participateInfo));
            }
        });
    }

    public void modifyDevicePassword(final DeviceWrapper wrapper,
                                     final String password, final ListViewListener listener) {
        modifyDevicePassword(wrapper, password, listener, true);
    }

    /**
     * Sets the device password. With server true, a success continues to modifyServerPassword and
     * a failure reports -1. With server false, only the device result is reported, as 1 or -1.
     */
    public void modifyDevicePassword(final DeviceWrapper wrapper,
                                     final String password, final ListViewListener listener,
                                     boolean server) {
        SetOptionSession deviceSetSession = wrapper.getDevice().getOptions().newSetSession();
        deviceSetSession.usePassword().closeAfterFinish().modifyPassword(wrapper.getInfo().getDevice_user(),
                password).addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int resultOfPwd, int error, int idx) {
                if (server) {
                    if (resultOfPwd == 0) {
                        modifyServerPassword(wrapper, password, 0, listener);
                    } else {
                        listener.onListViewCallback(createViewCommand(wrapper, -1, SHOW_MODIFY_PASSWORD_PROMPT, 0));
                    }
                } else {
                    listener.onListViewCallback(createViewCommand(wrapper, resultOfPwd == 0 ? 1 : -1,
                            SHOW_MODIFY_PASSWORD_PROMPT, 0));
                }
            }
        }).commit();
    }

    /**
     * Stores the new password on the server. IP/DDNS devices update their entry in the private
     * store list and upload the whole list; other devices use modifyDevice. A result of -1 on the
     * first try (count 0) repeats the request once, with count 1.
     */
    public void modifyServerPassword(final DeviceWrapper wrapper, final String password, int count, final ListViewListener listener) {
        if (wrapper.isIPDDNSDev()) {
            OpenAPIManager.getInstance().getDeviceController().getPrivateStore(
                    UserCache.getInstance().getAccessToken(), false,
                    PrivateStoreInfo.class, new JAResultListener<Integer, PrivateStoreInfo>() {
                        @Override
                        public void onResultBack(Integer integer, final PrivateStoreInfo privateStoreInfo, IOException e) {
                            // 首次请求失败时重试一次
                            if (integer == -1 && count == 0) {
                                modifyServerPassword(wrapper, password, count + 1, listener);
                                return;
                            }
                            if (privateStoreInfo != null && privateStoreInfo.getIpList() != null && !privateStoreInfo.getIpList().isEmpty()) {
                                boolean result = false;
                                // Entries are matched by device id as a string. A missing entry or
                                // an empty list reports -1.
                                String id = String.valueOf(wrapper.getInfo().getDevice_id());
                                for (IPDeviceInfo d : privateStoreInfo.getIpList()) {
                                    if (d != null && d.getDevice_id() != null && d.getDevice_id().equals(id)) {
                                        d.setPwd(password);
                                        result = true;
                                        break;
                                    }
                                }
                                if (result) {
                                    // Protected and static fields are left out of the uploaded
                                    // JSON.
                                    final String info = new GsonBuilder().excludeFieldsWithModifiers(Modifier.PROTECTED, Modifier.STATIC).create().toJson(privateStoreInfo);
                                    OpenAPIManager.getInstance().getDeviceController().setPrivateStore(
                                            UserCache.getInstance().getAccessToken(), info, BaseInfo.class,
                                            new JAResultListener<Integer, BaseInfo>() {
                                                @Override
                                                public void onResultBack(Integer integer, final BaseInfo baseinfo, IOException e) {
                                                    listener.onListViewCallback(createViewCommand(wrapper, integer, SHOW_MODIFY_PASSWORD_PROMPT, 0));
                                                }
                                            });
                                } else {
                                    listener.onListViewCallback(createViewCommand(wrapper, -1, SHOW_MODIFY_PASSWORD_PROMPT, 0));
                                }
                            } else {
                                listener.onListViewCallback(createViewCommand(wrapper, -1, SHOW_MODIFY_PASSWORD_PROMPT, 0));
                            }
                        }
                    });
        } else {
            OpenAPIManager.getInstance().getDeviceController().modifyDevice(
                    UserCache.getInstance().getAccessToken(),
                    wrapper.getInfo().getDevice_id(), null, null, password,
                    null, -1, 0, null, wrapper.isTemporaryDev(),
                    BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(final Integer integer, final BaseInfo baseInfo, IOException e) {
                            // 首次请求失败时重试一次
                            if (integer == -1 && count == 0) {
                                modifyServerPassword(wrapper, password, count + 1, listener);
                                return;
                            }
                            listener.onListViewCallback(createViewCommand(wrapper, integer, SHOW_MODIFY_PASSWORD_PROMPT, 0));
                        }
                    });
        }
    }

    /**
     * Connects channel 0 and arms the cloud upload prompt for the given channel, which
     * handleConnectSuccess shows.
     */
    public void connectAndWait4PromptCloudUploadStatus(DeviceWrapper wrapper, int channel) {
        wrapper.getDevice().connect(0);
        WaitParam waitParam = getWaitParam(wrapper.getDevice().getConnectKey());
        waitParam.promptCloudUploadStatus = channel;
    }

    /**
     * Connects channel 0 and arms the buy-cloud prompt for the given channel. It turns into the
     * offline-cannot-buy prompt if the connection fails.
     */
    public void connectAndWait4PromptBuyCloud(DeviceWrapper wrapper, int channel) {
        wrapper.getDevice().connect(0);
        WaitParam waitParam = getWaitParam(wrapper.getDevice().getConnectKey());
        waitParam.promptBuyCloud = channel;
    }

    /**
     * Arms a single reconnect for the next time handleConnectFailed sees status 9.
     */
    public void wait4Reconnect(DeviceWrapper wrapper) {
        WaitParam waitParam = getWaitParam(wrapper.getDevice().getConnectKey());
        waitParam.reconnect = true;
    }

    /**
     * IP/DDNS devices get -1 at once. Otherwise the traffic check result is forwarded. For
     * spChannel 8 with card status 1 while channel 0 is not connected, valid bought packages are
     * queried first, and the original result is forwarded afterwards.
     */
    private void checkLteTraffic(DeviceWrapper device, CommandResultListener listener) {
        if (device.isIPDDNSDev()) {
            if (listener != null) {
                listener.onCommandResult(device.getDevice().getConnectKey(), -1, 0);
            }
        } else {
            CommandResultListener customListener = (connectKey, result, index) -> {
                if (result >= 0) {
                    if (device.getLTE().getSpChannel() == 8 && device.getLTE().getCardStatus() == 1
                            && !device.getDevice().isConnected(0)) {
                        device.getLTE().queryValidPackageBoughtByTime((connectKey1, result1, index1) -> {
                            if (listener != null) {
                                listener.onCommandResult(connectKey, result, index);
                            }
                        });
                    } else {
                        if (listener != null) {
                            listener.onCommandResult(connectKey, result, index);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onCommandResult(connectKey, result, index);
                    }
                }
            };
            device.getLTE().checkMobileTraffic(customListener, false);
        }
    }

    /**
     * Queries traffic and refreshes the row, with the getting-result type when trigger is true.
     * spChannel 8 sets the cloud playback 4G flag and refreshes that tab. With isNeedToShowQR the
     * bought LTE expiry is checked. On success it runs the package change checks (when trial
     * packages are enabled), the data limit sync, the recharge prompt and the other-card prompt.
     */
    private void queryLteTraffic(final DeviceWrapper device, final boolean trigger, final boolean isNeedToShowQR) {
        checkLteTraffic(device, (connectKey, result, index) -> {
            if (mListener != null) {
                mListener.onListViewCallback(createViewCommand(device, NOTIFY_LIST, trigger ? SHOW_LTE_GETTING_RESULT : NOTIFY_LIST_ITEM, 0));
            }
            int spChannel = device.getLTE().getSpChannel();
            if (spChannel == 8) {
                CloudPlaybackHelper.sHasJuan4GDevice = true;
                CloudPlaybackHelper.refreshCloudPlaybackTab(0);
            }
            if (isNeedToShowQR) {
                queryBoughtLteInfo(device, result);
            }
            if (result >= 0) {
                LTEAPI lte = device.getLTE();
                if (JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage()) {
                    //检测设备套餐是否变更
                    if (lte.getPackageType() == 2 || lte.isMaybeOnTrialOnCard()) {
                        compareLTEPackage(device, false);
                    } else if (!lte.hasCanUsePackAfterOnTrial()) {
                        compareLTEPackage(device, true);
                    }
                }
                //更新限速信息
                updateDataLimit4G(device);
                // Without trial packages, the recharge prompt needs a total flow of 1024 and a
                // period that rounds to 15 days; muting is per serial through HabitCache.
                // periodTime is the distance from 15 days in seconds, rounded half up to whole
                // days. Example: 15 days 10 hours gives 36000 s, or 0.42 days, rounding to 0, so
                // it matches. 15 days 12 hours gives 0.5, rounding to 1, so there is no prompt.
                if (!JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage()) {
                    //套餐周期与 15 天的差值
                    long periodTime = Math.abs(lte.getFlowStopTime() - lte.getFlowStartTime() - 15 * 24 * 60 * 60L);
                    //日期精确运算
                    int periodDay = new BigDecimal(periodTime / 86400.0f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    float flowSum = lte.getAllFlow();

                    if (flowSum == 1024 && periodDay == 0) {
                        if (!HabitCache.getNotRemindFourG(device.getSerialID()) && mListener != null) {
                            mListener.onListViewCallback(createViewCommand(device, NOTIFY_LIST, SHOW_LTE_RECHARGE_PROMPT, 0));
                        }
                    }
                }
                if (lte.isLimitByUsingOtherCard()) {
                    if (mListener != null) {
                        mListener.onListViewCallback(createViewCommand(device, NOTIFY_LIST, SHOW_LTE_LIMIT_TO_USE_OTHER_CARD_PROMPT, 0));
                    }
                }
            }
        });
    }

    /**
     * Derives the hub limit from LTE, where an unknown value combined with a pre speed limit
     * counts as limited. Only when both device and hub values are known does an online row push
     * the hub value to the device, and a limited device is forced offline. The other-card and card
     * exception rules then apply regardless.
     */
    private void updateDataLimit4G(DeviceWrapper wrapper) {
        Options options = wrapper.getDevice().getOptions();
        Boolean hubLimited = wrapper.getLTE().isOpenLimitTraffic();
        if (hubLimited == null && wrapper.getLTE().isPreSpeedLimited()){
            hubLimited = true;
        }
        Boolean deviceStatus = options.getSystemDataLimit(false);
        if (deviceStatus != null && hubLimited != null) {
            if (SrcStringManager.SRC_myDevice_online == wrapper.getConnectDescription()) {
                options.newSetSession().usePassword().
                        systemDataLimit(hubLimited).closeAfterFinish().commit();
            }
            if (hubLimited) {
                wrapper.setForceOffline();
                wrapper.setConnectDescription(SrcStringManager.SRC_myDevice_offline);
            }
            if (mListener != null) {
                mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, NOTIFY_LIST_ITEM, 0));
            }
        }
        updateUsingOtherCardLimit(wrapper);
        updateCardStatusException(wrapper);
    }

    /**
     * 當卡狀態異常时，强制下线 该设备显示离线连接。该设备下线。
     */
    private void updateCardStatusException(DeviceWrapper wrapper) {
        if (wrapper != null && wrapper.getLTE() != null && wrapper.getLTE().isCardStateException()) {
            wrapper.setForceOffline();
            wrapper.setConnectDescription(SrcStringManager.SRC_myDevice_offline);
        }
    }

    /**
     * 当使用别的流量卡限制时，显示该设备为离线
     */
    private void updateUsingOtherCardLimit(DeviceWrapper wrapper) {
        if (wrapper != null && wrapper.getLTE() != null && wrapper.getLTE().isLimitByUsingOtherCard()) {
            wrapper.setForceOffline();
            wrapper.setConnectDescription(SrcStringManager.SRC_myDevice_offline);
        }
    }

    /**
     * 比較設備的可使用套餐和DB的同一套餐
     */
    private void compareLTEPackage(DeviceWrapper wrapper, boolean needCheckCache) {
        // Without a type 2 package and with no sign of a trial, the trial caches are deleted. The
        // ICCID cache goes when the index is at most 0 and the ICCID is set, and the UID cache
        // always goes. Otherwise free package usage is synced.
        wrapper.getLTE().judgePackageListChange(needCheckCache, new CommandResultListener() {
            @Override
            public void onCommandResult(String connectKey, int result, int index) {
                JALog.d(TAG, () -> "compareLTEPackage: " + result + ", " + index);
                LTEAPI lte = wrapper.getLTE();

                if (lte.getPackageType() != 2 && !lte.isMaybeTrialStop() && !lte.isMaybeOnTrialOnCard()) {
                    if(!lte.isMaybeOnTrialOnCard() && index <= 0 && !TextUtils.isEmpty(lte.getICCID())){
                        IOTOnTrialTipsTool.getDefault().deleteLocalCache(lte.getICCID());
                    }
                    if(lte.getPackageType() != 2 && !lte.isMaybeTrialStop()){
                        //没有使用试用套餐，则删除可使用套餐的DB记录
                        IOTOnTrialTipsTool.getDefault().deleteLocalCache(wrapper.getUID());
                    }
                } else {
                    //有试用套餐时同步免费包使用信息
                    syncFreePackUseInfo(wrapper);
                }
            }
        });
    }

    /**
     * Only runs when trial packages are enabled. Results 2, 3, 5, 6 and 8 send the usage info
     * update, 7 sends the usage dialog, and other results send nothing.
     */
    private void syncFreePackUseInfo(DeviceWrapper wrapper){
        if(!JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage()){
            return;
        }
        wrapper.getLTE().syncFreeUseInfo(true, new CommandResultListener() {
            @Override
            public void onCommandResult(String connectKey, int result, int index) {
                JALog.d(TAG, () -> "syncFreePackUseInfo: " + result + ", " + index);
                if(result == 2 || result == 3 || result == 5 || result == 6){
                    if(mListener != null){
                        mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, UPDATE_DEVICE_IOT_USE_INFO, 0));
                    }
                } else if(result == 7){
                    if (mListener != null) {
                        mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, UPDATE_DEVICE_IOT_USE_DIALOG, 0));
                    }
                }else if(result == 8){
                    if(mListener != null){
                        mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, UPDATE_DEVICE_IOT_USE_INFO, 0));
                    }
                }
            }
        });
    }

    private void updateTimezone(DeviceWrapper wrapper) {
        if (wrapper != null && wrapper.getDevice() != null) {
            MonitorDevice device = wrapper.getDevice();
            if (device.getChannelCount() == 1 || wrapper.isMultiOnSingle()) {
                Integer timezone = device.getOptions().getTimezone(false);
                if (timezone != null) {
                    if (timezone != 0) {
                        wrapper.getDisplay().getCache().setTimezone(timezone);
                    }
                }
            }
        }
    }

    /**
     * Builds the command sent to listeners. extras is set only when extra values are passed, so
     * commands without extras leave it at its default.
     */
    private static ViewCommand createViewCommand(DeviceWrapper wrapper,
                                                 int result, int type, int index, Object... extra) {
        ViewCommand command = new ViewCommand();
        command.wrapper = wrapper;
        command.result = result;
        command.type = type;
        command.channel = index;
        if (extra.length > 0) {
            command.extras = extra;
        }
        return command;
    }

    /**
     * Lazily creates the preferences manager for the "setting" file. Throws
     * IllegalArgumentException when no activity is attached, which is the case after destroy.
     */
    private void assertSpManagerNotNull() {
        if (mActivity == null) {
            throw new IllegalArgumentException("Attach \"mActivity\" could not be null!");
        }
        if (mSpManager == null) {
            mSpManager = new SettingSharePreferencesManager(mActivity, "setting");
        }
    }

    /**
     * Starts a sync only when more than 30000 ms have passed since the last started one. The
     * timestamp moves only when the start succeeds, so a refused start can retry on the next
     * refresh.
     */
    private void syncTempDeviceToServer() {
        long period1 = System.currentTimeMillis();
        if (period1 - mTimeOfLastSync > 30 * 1000) {
            if (startSyncTempDevice2Server()) {
                mTimeOfLastSync = period1;
            }
        }
    }

    /**
     * Creates the task manager once, with callbacks that copy each temporary device into
     * mSetupInfo and then advance. It refuses to start while a run is in progress, or while the
     * phone's Wi-Fi SSID starts with "IPC" and contains a device id. Otherwise it restarts the
     * task order from the first task.
     */
    private boolean startSyncTempDevice2Server() {
        if (mTaskManager == null) {
            mTaskManager = new DeviceTaskManager(mActivity);
            mTaskManager.setType(DeviceSetupType.SYNC_TEMP);
            mTaskManager.setCallback(new OnTaskChangedListener() {
                private boolean handleError(Object result) {
                    int error = 0;
                    if (result instanceof BaseInfo) {
                        error = ((BaseInfo) result).getError();
                    } else if (result instanceof Integer) {
                        error = (Integer) result;
                    }
                    boolean deleteDevice = false;
                    // Errors -5, 3803 and 3001 to 3004 stop the run. Any other ADD_TO_SERVER error
                    // returns true, which moves on to the next task.
                    switch (error) {
                        case -5:
                        case 3803:
                        case 3001:
                        case 3002:
                        case 3003:
                        case 3004:
                            deleteDevice = false;
                            break;
                        default:
                            deleteDevice = true;
                            break;
                    }
                    return deleteDevice;
                }

                @Override
                public void onTaskChanged(DeviceSetupTag tag, Object result, boolean success) {
                    // Each listed temporary device overwrites the shared mSetupInfo, which
                    // ADD_TO_SERVER and DELETE_TEMP_DEVICE then read.
                    if (tag == DeviceSetupTag.GET_TEMP_DEVICE_LIST) {
                        DeviceInfo info = (DeviceInfo) result;
                        if (mSetupInfo == null) {
                            mSetupInfo = new DeviceSetupInfo();
                            mSetupInfo.setType(DeviceSetupType.SYNC_TEMP);
                        }
                        mSetupInfo.setEseeId(info.getEseeid());
                        mSetupInfo.setDeviceUser(info.getDevice_user());
                        mSetupInfo.setDevicePassword(info.getDevice_password());
                        mSetupInfo.setDeviceNick(info.getNickname());
                        mSetupInfo.setDeviceType(info.getDevicetype());
                        mSetupInfo.setChannelCount(info.getChannel_count());
                        mSetupInfo.setlDeviceId(info.getDevice_id());
                    }
                    if (success) {
                        doNextTask();
                    }
                }

                @Override
                public void onTaskError(DeviceSetupTag tag, Object result) {
                    if (tag == DeviceSetupTag.ADD_TO_SERVER) {
                        if (handleError(result)) {
                            doNextTask();
                        }
                    }
                }

                @Override
                public boolean onTaskTimeout(DeviceSetupTag tag, Object result, long expectTime) {
                    // An ADD_TO_SERVER timeout stops the run and zeroes the timestamp, so the next
                    // refresh may retry at once.
                    if (tag == DeviceSetupTag.ADD_TO_SERVER) {
                        mTimeOfLastSync = 0;
                        mTaskManager.stopTask();
                    }
                    return false;
                }
            });
        }
        if (mTaskManager.isRunning()) {
            return false;
        }
        Object[] obj = NetworkUtil.getCurrentConnectWifi(mActivity);
        if (obj != null) {
            String ssid = (String) obj[0];
            if (ssid.startsWith("IPC") && DeviceTool.getEseeIdFromSSID(ssid) != null) {
                Log.d(TAG, "doFirstTask: connect on ap, return");
                return false;
            }
        }
        mTaskManager.moveToFirst();
        doNextTask();
        return true;
    }

    /**
     * Advances to the next task and returns false when none is left. doTask always returns true,
     * so the recursive call is not reached.
     */
    private boolean doNextTask() {
        DeviceSetupTag tag = mTaskManager.nextTask();
        if (tag == null) {
            Log.d(TAG, "doNextTask: 所有任务执行完毕");
        } else {
            if (!doTask(tag)) {
                doNextTask();
            }
        }
        return tag != null;
    }

    /**
     * Builds the arguments for the given task. DELETE_TEMP_DEVICE needs mSetupInfo already filled
     * by GET_TEMP_DEVICE_LIST. Any other tag runs with null extras.
     */
    private boolean doTask(DeviceSetupTag tag) {
        Object[] extra = null;
        switch (tag) {
            case GET_TEMP_DEVICE_LIST:
                extra = new Object[]{UserCache.getInstance().getAccessToken(),
                        UserCache.getInstance().getUserName()};
                break;

            case ADD_TO_SERVER:
                extra = new Object[]{UserCache.getInstance().getAccessToken(), mSetupInfo};
                break;

            case DELETE_TEMP_DEVICE:
                extra = new Object[]{mSetupInfo.getlDeviceId()};
                break;
        }
        mTaskManager.doTask(0L, extra);
        return true;
    }

    /**
     * Moves the device to the top through the list manager. It forwards refresh completion and
     * turns a -1 command result into MOVE_2_LIST_TOP_FAILED.
     */
    public void resortListOrder(DeviceWrapper wrapper, OnListChangedListener listener) {
        ListChangedCallback callback = new ListChangedCallback() {
            @Override
            public void onRefreshCompleted(int deviceCount, boolean isFromCache) {
                super.onRefreshCompleted(deviceCount, isFromCache);
                if (listener != null) {
                    listener.onRefreshCompleted(deviceCount, isFromCache);
                }
            }

            @Override
            public void onCommandResult(int result) {
                super.onCommandResult(result);
                if (listener != null && result == -1) {
                    listener.onCommandResult(MOVE_2_LIST_TOP_FAILED);
                }
            }
        };
        DeviceListManager.getDefault().x35Set2Top(wrapper, callback);
    }

    /**
     * Maps the device kind to a logger type. The first matching check wins, so order matters: a
     * device that is both battery and doorbell reports 7. A single device with none of the earlier
     * traits reports 1, and anything else 0.
     */
    private int getDeviceType(DeviceWrapper wrapper) {
        if (wrapper.isDVRStrictly()) {
            return 2;
        }

        if (wrapper.isNVRStrictly()) {
            return 3;
        }

        if (wrapper.isGateway()) {
            return 5;
        }

        if (wrapper.isTouchNVR()) {
            return 6;
        }

        if (wrapper.isCloseupDevice()) {
            return 11;
        }

        if (wrapper.isLensNotSupportLinkageDevice()) {
            return 8;
        }

        if (wrapper.isLensSupportLinkageDevice()) {
            return 9;
        }

        if (wrapper.isBinocularDevice()) {
            return 10;
        }

        if (wrapper.isBatteryDev()) {
            return 7;
        }

        if (wrapper.isDoorBellDev()) {
            return 4;
        }

        if (wrapper.isSingleDev()) {
            return 1;
        }

        return 0;
    }

    private String getSmartDetectionAlarmSwitchStatus(DeviceWrapper wrapper) {
        boolean alarmOpen;
        Options options = wrapper.getDevice().getOptions();
        if(options.getAlarmEnableV2() != null){
            alarmOpen = Opt.ofNullable(options.getAlarmEnableV2()).orElse(false) && Opt.ofNullable(options.isPushEnabled(false)).orElse(false);
        } else {
            alarmOpen = Opt.ofNullable(options.isMotionEnabled(false)).orElse(false) && Opt.ofNullable(options.isPushEnabled(false)).orElse(false);
        }
        if(wrapper.getChannelCount() > 1){
            alarmOpen = Opt.ofNullable(options.isPIREnabled(false)).orElse(alarmOpen);
        }
        return alarmOpen ? "开" : "关";
    }

    private boolean isSupportSmartDetectionAlarmSwitch(DeviceWrapper wrapper) {
        return wrapper.getChannelCount() <= 1;
    }

    /**
     * Single devices report 2 when options say multi-net or capability 13 is present, and 1
     * otherwise. All other devices report 0.
     */
    private int getNetType(DeviceWrapper wrapper) {
        if (wrapper.isSingleDev()) {
            Options options = wrapper.getDevice().getOptions();
            boolean result = options.supportMultiNet() != null && options.supportMultiNet();
            if (result) {
                return 2;
            }
            result = Opt.ofNullable(wrapper.getInfo().getCapabilities()).map(list -> list.contains(13)).orElse(false);
            if (result) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Error code for the failure logger. LTE devices are checked in this order: the exact values
     * 0.01 left percent, 0 used, 0 unused and 0.01 total give 0; an expired package with a stop
     * time and flow gives 1; card statuses 3, 4, 2, 7, 6 and 5 give 2, 6, 7, 8, 9 and 10; the
     * other-card limit gives 3. After that, Lv devices without an auth code give 11, and anything
     * else gives 4.
     */
    private int getErrorStatus(DeviceWrapper wrapper) {
        LTEAPI lte = wrapper.getLTE();
        if (lte.isSupport()) {
            if(lte.getLeftFlowPercent() == 0.01f && lte.getUsedFlow() ==0.0f && lte.getUnUsedFlow() == 0.0f && lte.getAllFlow() == 0.01f)
            {
                return 0;
            }
            if (lte.getFlowStopTime() > 0 && lte.isExpired() && lte.getAllFlow() > 0) {
                return 1;
            } else if (lte.getCardStatus() == 3) {
                return 2;
            } else if (lte.getCardStatus() == 4) {
                return 6;
            } else if (lte.getCardStatus() == 2) {
                return 7;
            } else if (lte.getCardStatus() == 7) {
                return 8;
            } else if (lte.getCardStatus() == 6) {
                return 9;
            } else if (lte.getCardStatus() == 5) {
                return 10;
            } else if (lte.isLimitByUsingOtherCard()) {
                return 3;
            }
        }
        if (wrapper.isLvDevice() && TextUtils.isEmpty(UserCache.getInstance().getAuthCode())) {
            return 11;
        }
        return 4;
    }

    /**
     * Asks for the popup advert once per session, unless a device is being added. At most one
     * prompt is shown per response: for the first device that has belong info and an adv type 7
     * item listing its UID that passes the display rule.
     */
    public void getAdvertisementUrl(List<DeviceWrapper> wrappers, boolean isAddDevice) {
        if (mGotAdvertCustomize != -1 && !isAddDevice) {
            return;
        }

        mGotAdvertCustomize = 0;

        List<String> ids = new ArrayList<>();
        for (DeviceWrapper wrapper : wrappers) {
            ids.add(wrapper.getUID());
        }
        OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(JsonUtils.toJson(ids), "eseecloud_deviceListPopUp",
                LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer integer, LoginUserInfo loginUserInfo, IOException e) {
                        if (1 == integer) {
                            mGotAdvertCustomize = 1;
                            if (loginUserInfo != null && loginUserInfo.getList() != null) {
                                for (DeviceWrapper wrapper : wrappers) {
                                    DeviceBelongInfo deviceBelongInfo = HabitCache.getDeviceBelongInfo(wrapper.getUID());
                                    if (deviceBelongInfo != null){
                                        boolean showReward = false;
                                        for (LoginUserInfo.AdvUrlClass auc : loginUserInfo.getList()) {
                                            // Display rules: adding a device needs display type 2.
                                            // Otherwise type 1 always shows, type 3 needs start
                                            // count 3, and type 4 needs the device added more than
                                            // 2 and less than 7 days ago, not yet shown, with
                                            // start count 1. Example: a device added 3 days ago
                                            // (259200 s) with start count 1 shows under type 4.
                                            if ( auc.getAdv_type() == 7 && auc.getDevice_ids() != null && auc.getDevice_ids().contains(wrapper.getUID()) ){
                                                if ( isAddDevice ){
                                                    if ( 2 == auc.getDisplay_type() ){
                                                        showReward = true;
                                                    }
                                                } else {
                                                    if ( 1 == auc.getDisplay_type() ){
                                                        showReward = true;
                                                    } else if ( 3 == auc.getDisplay_type() ){
                                                        if ( deviceBelongInfo.getNumberOfStart() == 3 ){
                                                            showReward = true;
                                                        }
                                                    } else if ( 4 == auc.getDisplay_type() ){
                                                        // 添加时间在 2 天到 7 天之间
                                                        boolean isInRightDays = ( ( int ) ( ( System.currentTimeMillis() - deviceBelongInfo.getAddTime() ) / 1000 ) ) > 172800
                                                                && ( ( int ) ( ( System.currentTimeMillis() - deviceBelongInfo.getAddTime() ) / 1000 ) ) < 604800 ;
                                                        if ( isInRightDays && !deviceBelongInfo.isShow() && deviceBelongInfo.getNumberOfStart() == 1){
                                                            showReward = true;
                                                        }
                                                    }
                                                }
                                                if (showReward) {
                                                    mListener.onListViewCallback(createViewCommand(wrapper, integer, SHOW_ADVERT_CUSTOMIZE_PROMPT, 0, auc, wrapper.getUID()));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            mGotAdvertCustomize = -1;
                        }
                    }
                });
    }

    /**
     * Sums unread alarm counts over the first five non-null devices in list order and posts the
     * total to the "total_message" bus. Example: counts 3, 0, 2, 1, 4, 6 give 10, and the sixth
     * device is not counted.
     */
    public static void updateUnreadCountUi() {
        List<DeviceWrapper> devices = DeviceListManager.getDefault().getList();
        int maxCount = UNREAD_MESSAGE_TOP_DEVICE_COUNT;
        int count = 0;
        int total = 0;
        for (int i = 0; i < devices.size() && count < maxCount; i++) {
            DeviceWrapper wrapper = devices.get(i);
            if (wrapper != null) {
                total = total + wrapper.getAlarm().getUnreadCount();
                count = count + 1;
            }
        }
        LiveDataBus.getInstance().with("total_message", Integer.class).postValue(total);
    }

    /**
     * 更新设备列表未读数
     */
    public void updateDeviceListUnreadCount() {
        // Forces an unread count check for every device whose alarm supports it, outside local
        // mode, and refreshes each row from its callback.
        List<DeviceWrapper> devices = DeviceListManager.getDefault().getList();
        for (int i = 0; i < devices.size(); i++) {
            DeviceWrapper wrapper = devices.get(i);
            if (wrapper != null) {
                if (!sLocalMode && wrapper.getAlarm().isSupportContainsShare()) {
                    wrapper.getAlarm().checkUnreadCount((connectKey, result, index) -> {
                        if (mListener != null) {
                            mListener.onListViewCallback(createViewCommand(wrapper, NOTIFY_LIST, NOTIFY_LIST_ITEM, 0));
                        }
                    },true);
                }
            }
        }
    }

    /**
     * Clears the shared flag and offers the ad cloud prompt for the first single-channel,
     * non-removing device whose channel 0 activity allows it.
     */
    public void resetActiveDetail() {
        sIsGotAdCloudActiveDetails = false;
        for (DeviceWrapper wrapper : DeviceListManager.getDefault().getList()) {
            if (wrapper.getChannelCount() == 1 && !wrapper.isRemoving() && wrapper.getCloud().activeAllAllow(0)) {
                callbackAdCloudPrompt(wrapper, wrapper.getCloud().getActivityDetailInfo());
                break;
            }
        }
    }

    /**
     * True when the given id names a non-removing device with at most one channel whose channel 0
     * activity allows it.
     */
    private boolean findDeviceWrapperByID(String deviceID) {
        for (DeviceWrapper wrapper : DeviceListManager.getDefault().getList()) {
            if (!wrapper.isRemoving() && wrapper.getChannelCount() <= 1 &&
                    TextUtils.equals(deviceID, wrapper.getUID()) && wrapper.getCloud().activeAllAllow(0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized, so two callbacks cannot both pass the flag check. The prompt is sent whenever
     * the flag is unset. The flag is set only when the last chosen device stored in HabitCache is
     * eligible, so prompts keep coming until then.
     */
    private synchronized void callbackAdCloudPrompt(DeviceWrapper wrapper, ActivityDetailInfo activityDetailInfo) {
        if (sIsGotAdCloudActiveDetails) {
            return;
        }
        if (findDeviceWrapperByID(HabitCache.getActivePanelLastChooseDeviceID())) {
            sIsGotAdCloudActiveDetails = true;
        }
        mListener.onListViewCallback(createViewCommand(wrapper, 1, SHOW_AD_CLOUD_PROMPT, 0, activityDetailInfo));
    }

    /**
     * Expiry reminders for owned devices when cloud storage is enabled. With bought channels,
     * services are loaded for the device kind (Lv, VN or other) and each bought channel is
     * queried. Without bought channels, each channel whose camera end time is set gets the expired
     * prompt when it is within 1 to 7 days.
     */
    private void queryBoundCloudInfo(DeviceWrapper wrapper) {
        JALog.i(TAG, "queryBoundCloudInfo" + wrapper);
        if (!HabitCache.enableCloudStore() ) {
            return;
        }
        if (wrapper.isFromShare()) {
            //判断是否为 分享设备  分享设备不显示提醒
            return;
        }
        if (wrapper.getCloud().findFirstBoughtChannel() >= 0) {
            boolean remindUserServiceExpire = ServicePromptHelper.shouldRemindCloudExpire(wrapper.getUID(), false, true);
            boolean remindUserFreeServiceExpire = ServicePromptHelper.shouldRemindCloudExpire(wrapper.getUID(), true, false);

            // Per channel: an expire day of 1 to 7 sends the expired prompt if allowed, then
            // stops. Contract channels get no reminder. Otherwise, a remaining day within the
            // period (3 for free packages, the pay boundary for paid ones) sends the free reminder
            // if allowed; for paid packages it checks contracts first when the reminder is not
            // muted and is allowed. Example: a free package with 2 days left and free reminders
            // allowed is reminded.
            JAResultListener<Integer, LocalCloudServiceInfo> resultListener = new JAResultListener<Integer, LocalCloudServiceInfo>() {
                @Override
                public void onResultBack(Integer integer, LocalCloudServiceInfo localCloudServiceInfo, IOException e) {
                    if (1 > integer) {
                        return;
                    }
                    int expireDay = wrapper.getCloud().getExpireDay(localCloudServiceInfo.getChannel());
                    if ( expireDay > 0 && expireDay <= 7 ) {
                        if (remindUserServiceExpire && mListener != null) {
                            mListener.onListViewCallback(createViewCommand(wrapper, expireDay, SHOW_CLOUD_SERVICE_EXPIRED, localCloudServiceInfo.getChannel(),
                                    localCloudServiceInfo.getServiceInfo() != null ? localCloudServiceInfo.getServiceInfo().getCloud_name() : ""));
                        }
                        return;
                    }
                    if(wrapper.getCloud().isContract(localCloudServiceInfo.getChannel())){
                        //签约套餐不提醒到期
                        return;
                    }
                    int day = wrapper.getCloud().getShowEndTime(localCloudServiceInfo.getChannel());
                    int period = localCloudServiceInfo.isFree() ? 3 : ServicePromptHelper.getPayRemindBoundary();
                    if (day > 0 && day <= period) {
                        boolean canRemindExpire = ServicePromptHelper.shouldRemindCloudExpire(wrapper.getUID(), false, false, day, localCloudServiceInfo.getChannel());
                        boolean hasMarkNoMore = ServicePromptHelper.cloudPackageHasMarkExpireSoonShowNoMore(localCloudServiceInfo);
                        JALog.d(TAG, () -> "queryBoundCloudInfo: " + wrapper.getUID() + ", " + canRemindExpire + ", " + localCloudServiceInfo.isFree() + ", " + hasMarkNoMore);
                        if (localCloudServiceInfo.isFree()) {
                            if (remindUserFreeServiceExpire) {
                                realSendListShowCloudExpire(wrapper,localCloudServiceInfo,day, false);
                            }
                        } else {
                            if (!hasMarkNoMore && canRemindExpire) {
                                boolean willShowNoRemindMore = ServicePromptHelper.shouldShowRemindNoMoreUI(wrapper.getUID(), false, false, localCloudServiceInfo.getChannel());
                                checkDevHasContractCloudPackage(wrapper,localCloudServiceInfo,day,willShowNoRemindMore);
                            }
                        }
                    }
                }
            };

            if (wrapper.isLvDevice()) {
                wrapper.getCloud().loadLvServices(new JAResultListener<Integer, LvCloudServiceInfoList>() {
                    @Override
                    public void onResultBack(Integer integer, LvCloudServiceInfoList lvCloudServiceInfoList, IOException e) {
                        if (1 != integer) {
                            return;
                        }
                        JSONArray boughtChannels = wrapper.getCloud().getBoughtChannel(false);
                        for (int i = 0; i < boughtChannels.length(); i++) {
                            try {
                                int channel = boughtChannels.getInt(i);
                                wrapper.getCloud().queryCloudInfo(channel, resultListener);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
            } else if (wrapper.isVnDevice()) {
                wrapper.getCloud().loadVNServices(new JAResultListener<Integer, VNCloudServiceInfoList>() {
                    @Override
                    public void onResultBack(Integer integer, VNCloudServiceInfoList vnCloudServiceInfoList, IOException e) {
                        if (1 != integer) {
                            return;
                        }
                        JSONArray boughtChannels = wrapper.getCloud().getBoughtChannel(false);
                        for (int i = 0; i < boughtChannels.length(); i++) {
                            try {
                                int channel = boughtChannels.getInt(i);
                                wrapper.getCloud().queryCloudInfo(channel, resultListener);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                wrapper.getCloud().loadServices(new JAResultListener<Integer, CloudServiceInfoList>() {
                    @Override
                    public void onResultBack(Integer integer, CloudServiceInfoList cloudServiceInfoList, IOException e) {
                        if (1 != integer) {
                            return;
                        }
                        JSONArray boughtChannels = wrapper.getCloud().getBoughtChannel(false);
                        for (int i = 0; i < boughtChannels.length(); i++) {
                            try {
                                int channel = boughtChannels.getInt(i);
                                wrapper.getCloud().queryCloudInfo(channel, resultListener);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else {
            // Expects the camera list to hold at least channelCount entries.
            List<Integer> integers = new ArrayList<>();
            for (int i = 0; i < wrapper.getChannelCount(); i++) {
                CameraInfo cameraInfo = wrapper.getInfo().getCameralist().get(i);
                if (cameraInfo.getEndtime() > 0) {
                    integers.add(i);
                }
            }
            if (integers.isEmpty()) {
                return;
            }
            if (!ServicePromptHelper.shouldRemindCloudExpire(wrapper.getUID(), false, true)) {
                return;
            }
            for (Integer chl : integers) {
                int expireDay = wrapper.getCloud().getExpireDay(chl);
                if (expireDay > 0 && expireDay <= 7) {
                    if (mListener != null) {
                        mListener.onListViewCallback(createViewCommand(wrapper, expireDay, SHOW_CLOUD_SERVICE_EXPIRED, chl, ""));
                    }
                }
            }
        }
    }

    /**
     * Uses cached contracts when present. Otherwise it fetches them, and an empty or missing list
     * sends the reminder directly; a failed fetch sends nothing.
     */
    private void checkDevHasContractCloudPackage(final DeviceWrapper wrapper, final LocalCloudServiceInfo info, int day, boolean willshowNoRmind){
        if(UserContractHelper.hasCache()){
            realCheckDevCloudContract(wrapper,info,day,willshowNoRmind);
        } else {
            JALog.d(TAG, () -> "checkDevHasContractCloudPackage: request!");
            UserContractHelper.getAllUserContract(new JAResultListener<Integer, GetUserContactResp>() {
                @Override
                public void onResultBack(Integer integer, GetUserContactResp getUserContactResp, IOException e) {
                    if(1 == integer && getUserContactResp != null){
                        if(getUserContactResp.getData() != null){
                            List<GetUserContractInfo.UserContractItem> list = getUserContactResp.getData().getList();
                            if(list == null || list.isEmpty()){
                                realSendListShowCloudExpire(wrapper,info,day,willshowNoRmind);
                            } else {
                                realCheckDevCloudContract(wrapper,info,day,willshowNoRmind);
                            }
                        } else {
                            realSendListShowCloudExpire(wrapper,info,day,willshowNoRmind);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the reminder only when no contract covers this device and channel.
     */
    private void realCheckDevCloudContract(DeviceWrapper wrapper, LocalCloudServiceInfo info, int day, boolean willshowNoRmind){
        JALog.d(TAG, () -> "realCheckDevCloudContract: " + wrapper.getUID() + ", " + info.getChannel());
        List<GetUserContractInfo.UserContractItem> list = UserContractHelper.findCloudContractByEseeId(wrapper.getUID(), info.getChannel());
        if(list == null || list.isEmpty()){
            realSendListShowCloudExpire(wrapper,info,day,willshowNoRmind);
        }
    }

    /**
     * The extras are the free flag, whether to show the no-more option, and the cloud id and name,
     * both "" when there is no service info.
     */
    private void realSendListShowCloudExpire(DeviceWrapper wrapper, LocalCloudServiceInfo info, int day, boolean willShowNoRemindMore){
        if(mListener != null){
            mListener.onListViewCallback(createViewCommand(wrapper, day, REMIND_CLOUD_SERVICE_EXPIRE_SOON, info.getChannel(),
                    info.isFree(), willShowNoRemindMore, info.getServiceInfo() != null ? info.getServiceInfo().getCloud_id() + "" : "", info.getServiceInfo() != null ? info.getServiceInfo().getCloud_name() : ""));
        }
    }

    /**
     * Runs only when the IoT 4G setting is 1 and the traffic query succeeded, with a known stop
     * time and no auto-renew or lifetime package. An expire day of 1 to 7 sends the expired prompt
     * if allowed. Otherwise a remain day of 1 to 3 with a known package stop time sends the
     * expire-soon prompt, carrying the package name and whether the package type is 2.
     */
    private void queryBoughtLteInfo(DeviceWrapper wrapper, int result) {
        if (HabitCache.getIOT4G() != 1) {
            return;
        }
        boolean remindUserServiceExpired = ServicePromptHelper.shouldRemindLteExpire(wrapper.getUID(), true);
        boolean remindUserServiceExpireSoon = ServicePromptHelper.shouldRemindLteExpire(wrapper.getUID(), false);
        if (result >= 0) {
            long endTime = wrapper.getLTE().getFlowStopTime();
            if (endTime <= 0) {
                return;
            }
            if (wrapper.getLTE().containAutomaticRenewOrder() || wrapper.getLTE().lifeTimePackage()) {
                return;
            }
            int day = DateUtil.expireDay(endTime);
            if ( day > 0 && day <= 7 ) {
                if (remindUserServiceExpired) {
                    if (mListener != null) {
                        mListener.onListViewCallback(createViewCommand(wrapper, day, SHOW_LTE_SERVICE_EXPIRED, 0, wrapper.getLTE().getPackageName()));
                    }
                }
            } else {
                day = DateUtil.remainDay(endTime);
                if (day > 0 && day <= 3) {
                    if (remindUserServiceExpireSoon && wrapper.getLTE().hasKnowPackageStopTime()) {
                        if (mListener != null) {
                            mListener.onListViewCallback(createViewCommand(wrapper, day, REMIND_LTE_SERVICE_EXPIRE_SOON, 0,
                                            wrapper.getLTE().getPackageName(), wrapper.getLTE().getPackageType() == 2));
                        }
                    }
                }
            }
        }
    }
}
