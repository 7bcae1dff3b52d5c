/*
 * Handles the step after a device QR code has been scanned: it confirms what was scanned, checks
 * the device's state against the account and the server, and sends the user on to the next
 * add-device page (power-on guide, Wi-Fi or Bluetooth setup, connect page, bound or reset page,
 * success or failure page). Intent extras set the mode in onCreate and initData, and server
 * lookups are preloaded at once. onAddClicked runs two seconds after init and branches into
 * shared-device redemption, the device-list duplicate check, the customized guide flow or the
 * connect-task flow. Every step reads and replaces the shared mSetupInfo, and asynchronous tasks
 * and HTTP callbacks hand control back through OnTaskChangedListener callbacks and DelayTask
 * continuations. Navigation is parked in mDelayTask while the page is not in the foreground and
 * runs in the next onResume.
 */
package com.dalvafen.device.activity.common;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.thirdService.ThirdServiceManager;
import com.dalvafen.bussiness.thirdService.listener.BindDeviceCallback;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.DevPowerOnGuideActivity;
import com.dalvafen.device.activity.X35AddMultiNetFailedActivity;
import com.dalvafen.device.activity.X35ConfigFailedActivity;
import com.dalvafen.device.activity.X35ConfigWifiActivity;
import com.dalvafen.device.activity.X35Connect4GDeviceActivity;
import com.dalvafen.device.activity.X35DevPowerOnActivity;
import com.dalvafen.device.activity.X35DeviceBoundActivity;
import com.dalvafen.device.activity.X35DeviceBoundAndResetActivity;
import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.activity.server.AddDeviceSuccessV3Activity;
import com.dalvafen.device.activity.server.AddQrPairDeviceSuccessActivity;
import com.dalvafen.device.databinding.ActivityX35ConfirmScanDeviceBinding;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dialog.NearbyEquipmentPermissionDialog;
import com.dalvafen.device.dialog.X35DevicePwdDialog;
import com.dalvafen.device.dialog.X35OpenBluetoothDialog;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.log.collector.AddDeviceLogV3;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.CheckDeviceStatusLogger;
import com.dalvafen.device.pojo.CodeExtra;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.DeviceTempListInfo;
import com.dalvafen.device.task.TaskErrorParam;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.dev.TaskBindLinkVisual;
import com.dalvafen.device.task.dev.TaskConnectDevice;
import com.dalvafen.device.task.http.TaskGetAddMode;
import com.dalvafen.device.task.http.TaskGetDeviceInfoOnServerV2;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.cache.AddBaseStationCache;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.AddDeviceGuideInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DevProductInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.device.DeviceStaticInfo;
import com.dalvafen.http.pojo.user.DeviceVersionInfo;
import com.dalvafen.http.utils.LanguageUtil;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 描述：扫码识别信息后，确认设备信息并拉取设备状态
 */
public class X35ConfirmScanDeviceActivity extends Add2ServerActivity<ActivityX35ConfirmScanDeviceBinding> implements
        X35DevicePwdDialog.OnClickBtnListener {
    private static final String TAG = "X35ConfirmScanDevice";
    /**
     * Intent extra keys. onCreate and initData read them to pick the flow: share token,
     * result-only display, ID mode, local mode, hidden background, customized style and the
     * serialized DeviceSetupInfo.
     */
    public static final String BUNDLE_ID_DEVICE_MODE = "bundle_id_device_mode";
    public static final String BUNDLE_SHOW_RESULT_CONTENT = "bundle_show_result_content";
    /**
     * Elapsed-time limit in milliseconds that handleConnectTimeout compares against the
     * task-reported time. It is separate from CONNECT_TIMEOUT, which is the per-task timeout
     * handed to task constructors.
     */
    private static final int CONNECT_TIME_OUT = 15 * 1000;// 15秒
    /**
     * Share-token extras. A non-empty BUNDLE_SHARE_DEVICE_TOKEN makes the page redeem a shared
     * device and skip the rest of setup.
     */
    public static final String BUNDLE_SHARE_DEVICE_TOKEN = "bundle_share_device_token";
    public static final String BUNDLE_SHARE_DEVICE_TOKEN2 = "bundle_share_device_token2";
    public static final String BUNDLE_DEV_CUSTOMIZE_PNG = "bundle_customize_png";
    public static final String BUNDLE_CUSTOMIZE_STYLE = "bundle_customize_style";
    /**
     * 是否展示本地模式
     */
    public static final String BUNDLE_ADD_DEVICE_LOCAL = "bundle_add_device_local";
    public static final String BUNDLE_HIDE_BACKGROUND = "bundle_hide_background";
    public static final String BUNDLE_DEVICE_SETUP_INFO = "bundle_device_setup_info";

    /**
     * Set from the intent before super.onCreate. It is turned off in local API mode, when no guide
     * info is found, and when the serial prefix does not qualify. While it is true, device-info
     * timeouts do not open the normal failure page.
     */
    private boolean mCustomizeStyle;
    /**
     * Image URL from the intent. When it is non-empty, requestDevicePngInfo stores it as the side
     * image and does not request product info from the server.
     */
    private String mCustomizePng;
    // ID模式
    private boolean mIdMode;
    /**
     * Result text from the intent. When it is non-empty, onAddClicked only returns to the main
     * page after 500 ms, preloading is skipped and the back actions do nothing.
     */
    private String mShowResult;
    /**
     * When non-empty, initData returns before reading the setup info, and onAddClicked redeems
     * this token through the share API.
     */
    private String mShareToken;
    // 获取添加模式任务
    private BaseTask mTaskGetAppMode;

    /**
     * 连接设备任务
     */
    private BaseTask mConnectTask;
    /**
     * 重连任务，只尝试一次
     */
    private BaseTask mRetryConnectTask;

    /**
     * 获取设备列表任务
     */
    private BaseTask mListTask;
    /**
     * Created in initData and set to null in onDestroy after its callbacks are removed. Posting
     * code checks it for null so late HTTP callbacks do nothing once the page is gone.
     */
    private Handler mHandler;
    /**
     * Created lazily by startScanAnimation. It is paused while a blocking dialog or result is
     * shown and resumed after a password is entered.
     */
    private ObjectAnimator mScanAnimator;
    /**
     * Counts password failures from the connect task. The first failure opens the password dialog
     * and the second goes to the failure page with pwdError true. It is never reset, so one
     * re-entry is allowed.
     */
    private int mPwdErrCount = 0;
    private X35DevicePwdDialog mPwdDialog;
    private OnTaskChangedListener mDeviceInfoCallback;
    /**
     * Set when the first password error is seen. onPwdClickConfirm then redoes the connect flow;
     * otherwise it runs the ID add chain.
     */
    private boolean mDeviceHasPwd;
    /**
     * Lazily created tasks. Each is reused across calls and released in onDestroy.
     */
    private BaseTask mGetDeviceInfoV2Task;
    private BaseTask mScanLanTask;
    private BaseTask mBindLvDevTask;
    /**
     * 记录是否可使用分享模式添加离线4G设备的布尔值
     */
    private boolean canAddOffline4GDeviceWithShareMode;
    /**
     * Retry count passed to the retry connect task when it reconnects with the recorded old
     * password.
     */
    private static final int CONNECT_RETRY_COUNT = 1;
    /**
     * Per-task timeout in milliseconds given to the connect and LAN-scan tasks when they are
     * built.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    /**
     * -1 means the intent carried no add_device_way_from extra. initData then falls back to the
     * value stored in the setup info.
     */
    private int mAddDeviceWayFrom = -1;

    /**
     * Continuation callback. It is passed into checks that may first need a network result, and it
     * is also stored in mDelayTask to defer navigation until the page is resumed.
     */
    public interface DelayTask {
        void doTask();
    }


    /**
     * When true, onPause skips the page-stay log event.
     */
    private boolean mIsDialogPage = false;
    /**
     * Time of the last onResume. onPause turns the gap into whole seconds for the stay event.
     */
    private long mStartTime;
    private long mEndTime;
    private long mStartSetDialog;
    private long mEndSetDialog;
    /**
     * True between onResume and onPause. Every goto/route helper starts the next page only when
     * this is true; otherwise it stores the start in mDelayTask.
     */
    private boolean mFocused;
    /**
     * Records that init replaced the status bar color, so onDestroy removes the added status bar
     * view.
     */
    private boolean mStatusBarColorSet;

    /**
     * Set by initODM from the branding config. When true, local mode is forced off and most routes
     * go to the hotspot, QR-pair Wi-Fi or QR-pair success pages instead of the default ones.
     */
    private boolean mUseODMConfig;

    /**
     * Single slot for deferred navigation. A later assignment replaces an earlier one. onResume
     * runs it once and clears it.
     */
    private DelayTask mDelayTask;
    /**
     * When the connect task fails with a password error, the recorded password of a deleted device
     * is tried once. These fields mark that swap and keep the password the user had, so
     * handleConnectSuccess can put it back.
     */
    private boolean mIsExecOldPassword;
    private String mCurrentPassword;
    private CommonTipDialog mDeviceExistsDialog;
    private CommonTipDialog mTipDialog;
    private CommonTipDialog mNetworkTipDialog;
    private CommonTipDialog mLoginDialog;
    private CommonTipDialog mExitDialog;

    /**
     * Local-mode add from the intent. It only applies in ID mode and never with the branding
     * config. It hides the background, builds a temporary device and plays a voice prompt.
     */
    private boolean mLocalMode;
    private boolean mHideBackground;
    /**
     * Guards the customized guide requests so a second requestDeviceGuideInfo call does not fire a
     * request while one is pending. It is cleared when the request fails or the guide page is
     * opened.
     */
    private final AtomicBoolean mRequestCustomizeResources = new AtomicBoolean(false);
    /**
     * Set once the customized guide page has been opened, so late callbacks do not open it again.
     * onResume clears it, which lets the guide be reopened when the user comes back.
     */
    private boolean mPageCustomizeConfig;

    /**
     * Temporary device built from genDeviceInfo in local mode. It is set to null in onDestroy.
     */
    private DeviceWrapper mDeviceWrapper;
    /**
     * Set just before a single-channel device is connected. handleConnectTimeout reads and clears
     * it to choose the single-device fallback routes.
     */
    private boolean mCheckSingleDeviceStatus;

    /**
     * Request code for the system Bluetooth-enable prompt. onActivityResult matches it.
     */
    private static final int REQUEST_OPEN_BLE = 0x1235;
    private X35OpenBluetoothDialog mOpenBleDialog;
    private BluetoothAdapter mBluetoothAdapter;
    private BroadcastReceiver mBleReceiver;
    /**
     * Incremented by the Bluetooth state receiver each time the adapter stays off while the
     * open-Bluetooth dialog shows. handleConnectTimeout shows the dialog again only when the count
     * is even.
     */
    private int mRefuseOpenBle;
    /**
     * Dialog that explains the nearby-devices permission before the settings page opens. It is
     * created once and reused.
     */
    private NearbyEquipmentPermissionDialog mNearbyPermissionDialog;

    @Override
    protected ActivityX35ConfirmScanDeviceBinding bindView() {
        return ActivityX35ConfirmScanDeviceBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The customize extras are read before super.onCreate, so they are already set for
        // anything that super.onCreate runs.
        if (getIntent() != null) {
            mCustomizeStyle = getIntent().getBooleanExtra(BUNDLE_CUSTOMIZE_STYLE, false);
            mCustomizePng = getIntent().getStringExtra(BUNDLE_DEV_CUSTOMIZE_PNG);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters: initODM sets mUseODMConfig, which initData reads to cancel local mode,
     * and initData sets mIdMode and mSetupInfo, which initView and initEvent read.
     */
    @Override
    protected void init() {
        super.init();
        initODM();
        initData();
        initView();
        initEvent();
        // Reduces to mIdMode && (mLocalMode || mHideBackground). Example: an ID-mode intent with
        // the hide-background extra true recolors the status bar and starts the ID add at once,
        // and the delayed onAddClicked below still runs two seconds later.
        if (mIdMode && (mLocalMode || (mIdMode && mHideBackground))) {
            StatusBarCompatUtil.setStatusBarColor(this, getResources().getColor(R.color.src_c47));
            mStatusBarColorSet = true;
            addIDDevice();
        }
        // initData already creates the tracker when the intent is present; this covers the case
        // with no intent.
        if (mLogTracker == null) {
            mLogTracker = new CheckDeviceStatusLogger();
        }
        mLogTracker.recordCheckStartTime();
        // The add flow starts two seconds after init. By then the preload requests from initData
        // may have filled mSetupInfo, and checkDevDetailInfoComplete and getTaskParam then skip
        // refetching. The scan line animation starts after 500 ms.
        mHandler.postDelayed(() -> onAddClicked(), 2000);

        mHandler.postDelayed(this::startScanAnimation,500);
    }

    private void initEvent() {
        // The receiver is registered only for codes with Bluetooth-match ability. It reacts only
        // while the open-Bluetooth dialog is showing and the adapter is known. If the adapter is
        // still off it counts a refusal, and in both cases it reruns the whole add flow.
        if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()) {
            mBleReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (mOpenBleDialog != null && mOpenBleDialog.isShowing() && null != mBluetoothAdapter) {
                        if (!mBluetoothAdapter.isEnabled()) {
                            mRefuseOpenBle++;
                        }
                        onAddClicked();
                    }
                }
            };
            // The action string matches the platform Bluetooth adapter state-change broadcast. The
            // receiver is unregistered in onDestroy.
            IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
            registerReceiver(mBleReceiver, filter);
        }
    }

    private void initODM() {
        // With no branding manager both flags keep their defaults (false). Otherwise the
        // share-mode 4G flag is read from the add-device kinds config.
        if (JAODMManager.mJAODMManager != null) {
            JAMe jaMe = JAODMManager.mJAODMManager.getJaMe();
            if (jaMe != null) {
                //查看是否为FNK风格
                mUseODMConfig = jaMe.isFNKStyle();
            }
            /*
            * 查看是否在非本地模式下能够使用分享模式添加离线4G设备
            */
            canAddOffline4GDeviceWithShareMode = JAODMManager.mJAODMManager.getJaAddDeviceKinds().isIs4GDeviceAdd();
        }
    }

    /**
     * Reads the intent in stages. A share token ends setup early, so mSetupInfo stays as the base
     * class left it. ID mode preloads and returns without looking up a Bluetooth adapter. Only the
     * normal scan path reaches the adapter lookup at the end.
     */
    private void initData() {
        mHandler = new Handler();
        initTask();

        Intent intent = getIntent();
        if (intent != null) {
            // The extra is logged first and then replaced from the setup info when it is missing
            // (-1).
            mAddDeviceWayFrom = intent.getIntExtra("add_device_way_from", -1);
            if (mLogTracker == null) {
                mLogTracker = new CheckDeviceStatusLogger();
            }
            mLogTracker.recordAddDeviceWay(mAddDeviceWayFrom);
            mShareToken = intent.getStringExtra(BUNDLE_SHARE_DEVICE_TOKEN);
            if (!TextUtils.isEmpty(mShareToken)) {
                // 分享过来的数据不走后续流程
                return;
            }
            mSetupInfo = (DeviceSetupInfo) intent.getSerializableExtra(BUNDLE_DEVICE_SETUP_INFO);
            mIdMode = intent.getBooleanExtra(BUNDLE_ID_DEVICE_MODE, false);
            mShowResult = intent.getStringExtra(BUNDLE_SHOW_RESULT_CONTENT);
            if (mSetupInfo != null) {
                AddDeviceTracker.getInstance().buildPageTrackerNode("检测设备状态界面").appendDeviceID2Params(mSetupInfo.getEseeId());
                mLogTracker.recordAddDeviceID(mSetupInfo.getEseeId());
                if (mAddDeviceWayFrom == -1) {
                    mAddDeviceWayFrom = mSetupInfo.getAddDeviceWayFrom();
                    mLogTracker.recordAddDeviceWay(mAddDeviceWayFrom);
                }
            }
            if (mIdMode) {
                mLocalMode = intent.getBooleanExtra(BUNDLE_ADD_DEVICE_LOCAL, false);
                // The branding config overrides the local-mode extra, so branded builds never take
                // the local path.
                if (mUseODMConfig) {
                    mLocalMode = false;
                }
                if (mLocalMode) {
                    mHideBackground = true;
                    // In local mode a temporary device is built from the current Wi-Fi info, and
                    // finish() is requested if the device list manager returns nothing.
                    mDeviceWrapper = createTempDevice();
                    if (mDeviceWrapper == null) {
                        JALog.e(TAG, "Warning: \"DeviceWrapper\" is null!");
                        finish();
                    }
                    // A voice prompt plays only for languages whose code contains zh or en; other
                    // languages get no sound.
                    String language = LocaleUtil.getInstance().getLocale().getLanguage();
                    if (language.contains("zh")) {
                        playSound(R.raw.set_name_and_password);
                    } else if (language.contains("en")) {
                        playSound(R.raw.en_set_name_and_password);
                    }
                } else {
                    mHideBackground = intent.getBooleanExtra(BUNDLE_HIDE_BACKGROUND, false);
                }
                // ID mode returns here after preloading, so mBluetoothAdapter stays null for ID
                // adds.
                preloadInterface();
                return;
            }
        }

        preloadInterface();
        // The adapter may be null on devices without Bluetooth. Later code checks for null before
        // calling isEnabled.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (null != bluetoothManager) mBluetoothAdapter = bluetoothManager.getAdapter();
    }

    /**
     * 在启动当前页面时进行后续流程需要的数据的预获取，减少之后流程的耗时
     */
    private void preloadInterface() {
        // 预获取DevDetailInfo
        if (!mLocalMode && TextUtils.isEmpty(mShowResult) && NetworkUtil.isNetworkConnected(this)) {
            if (!checkDevDetailInfoComplete()) {
                JALog.i(TAG, "预获取设备信息......");
                getDeviceInfoV2(null);
            }
            // 预获取addMode
            boolean isOnlyLocal = OpenAPIManager.getInstance().isLocalMode() || DeviceTool.isConnectOnIPC(this);
            if (!isOnlyLocal) {
                JALog.i(TAG, "预获取设备AddMode......");
                getAddModeWithDevice(null);
            }
        }

        // The device version lookup runs even when the other preloads were skipped. Its null task
        // means it only updates the module name and the log collector.
        checkDeviceType(null);
    }



    /**
     * Asks the server for version info of the scanned ID; the list is empty when there is no ID.
     * Only the first array element is used, because the loop breaks after one. On failure, or when
     * the module is empty, the module is set to the literal text null. The task runs in both
     * cases.
     */
    private void checkDeviceType(final DelayTask task) {
        List<String> eseeIds = new ArrayList<>();
        if (mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getEseeId())) {
            eseeIds.add(mSetupInfo.getEseeId());
        }

        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getDeviceVersion(eseeIds,
                BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                        if (integer == 1 && baseInfo != null) {
                            JsonParser parser = new JsonParser();
                            // The body is parsed as a JSON array from the response's string form.
                            // A non-array response would make getAsJsonArray throw here.
                            JsonArray jsonElements = parser.parse(baseInfo.toString()).getAsJsonArray();
                            for (JsonElement jsonElement : jsonElements) {
                                DeviceVersionInfo deviceVersionInfo = JsonUtils.getGson().fromJson(jsonElement, DeviceVersionInfo.class);
                                if (mSetupInfo == null) {
                                    continue;
                                }
                                // Example: a response element with an empty module sets the module
                                // to the text null, and the log collector gets the ID, that text,
                                // the firmware version and the channel count.
                                mSetupInfo.setModule(!TextUtils.isEmpty(deviceVersionInfo.getModule()) ? deviceVersionInfo.getModule() : "null");
                                AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
                                if (collector == null) {
                                    collector = new AddDeviceLogV3();
                                }
                                collector.deviceId(mSetupInfo.getEseeId());
                                collector.model(mSetupInfo.getModule());
                                collector.FW(deviceVersionInfo.getFwversion());
                                collector.ChannelCnt(deviceVersionInfo.getCh_count());
                                break;
                            }
                            if (task != null) {
                                task.doTask();
                            }
                        } else {
                            if (mSetupInfo != null) {
                                mSetupInfo.setModule("null");
                            }
                            if (task != null) {
                                task.doTask();
                            }
                        }
                    }
                });
    }

    /**
     * Builds the main connect task and a one-shot retry task with a different tag. Both use a 5 s
     * per-attempt timeout. The password-retry branch in onTaskError checks for the first tag only,
     * so the retry cannot start another retry.
     */
    private void initTask() {
        mConnectTask = new TaskConnectDevice(this, DeviceSetupTag.CONNECT_DEVICE_2, CONNECT_TIMEOUT);
        mRetryConnectTask = new TaskConnectDevice(this, DeviceSetupTag.CONNECT_DEVICE_2_OLD, CONNECT_TIMEOUT);
        mConnectTask.setCallback(new OnTaskChangedListener() {
            @Override
            public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long current) {
                // Timeouts go to handleConnectTimeout, which decides between waiting longer
                // (false) and taking over with a route (true).
                return handleConnectTimeout(object, current);
            }

            @Override
            public void onTaskChanged(DeviceSetupTag tag, Object wrapper, boolean isDevice) {
                // A null result keeps the current setup info; otherwise the task's updated copy
                // replaces it.
                if (null != wrapper) mSetupInfo = (DeviceSetupInfo) wrapper;
                mCheckSingleDeviceStatus = false;
                // Branded builds skip the connect pages and go straight to the server-side ID add.
                // mIsFinish is reset so execIdAdd does not return early.
                if (mUseODMConfig) {
                    mIsFinish = false;
                    execIdAdd();
                } else {
                    if (mSetupInfo.isSpecialRemoteProtocolDevice()) {
                        handleSpecialDeviceConnectSuccess();
                    } else {
                        handleConnectSuccess();
                    }
                }
            }

            @Override
            public void onTaskError(DeviceSetupTag tag, Object object) {
                dismissLoading();
                // The error object is cast to an int, so this listener expects the connect task to
                // report numeric codes. Codes other than -25 and -24 only hide the loading state.
                int errCode = (int) object;
                if (errCode == -25) {
                    gotoFailedPageWithNetError("CONNECT_NO_NETWORK_FOR_LONG_TIME");
                } else if (errCode == -24) {
                    // For -24 on the first attempt: if a password was recorded when this ID was
                    // deleted and it differs from the current one, the current password is saved,
                    // the old one is tried through the retry task with this same listener, and
                    // handling stops here.
                    if (DeviceSetupTag.CONNECT_DEVICE_2 == tag) {
                        String oldPassword = HabitCache.getDeleteDevicePasswordOf(mSetupInfo.getEseeId());
                        if (!TextUtils.isEmpty(oldPassword) && !TextUtils.equals(oldPassword, mSetupInfo.getDevicePassword())) {
                            // 使用记录密码重连设备
                            mIsExecOldPassword = true;
                            mCurrentPassword = mSetupInfo.getDevicePassword();
                            mSetupInfo.setDevicePassword(oldPassword);
                            mRetryConnectTask.setCallback(this);
                            mRetryConnectTask.exec(0, mSetupInfo, false, true, CONNECT_RETRY_COUNT, true);
                            return;
                        }
                    }
                    // Reached after the retry or when no old password applies. The password swap
                    // is marked as not in use and the single-device timeout route is switched off.
                    mIsExecOldPassword = false;
                    mCheckSingleDeviceStatus = false;

                    // With share mode off, a non-zero add mode and a single-channel or
                    // special-protocol device, the result is decided by whether a bound user is
                    // recorded: none leads to the reset page, otherwise to the bound page. The
                    // password dialog is not offered.
                    if (!HabitCache.useShareModeWhenAddDev() && mSetupInfo.getAddMode() != 0
                            && (mSetupInfo.getChannelCount() == 1 || mSetupInfo.isSpecialRemoteProtocolDevice())) {
                        // 没有绑定用户时提示重置设备，否则提示设备已被绑定
                        if (TextUtils.isEmpty(mSetupInfo.getHasBindUser())) {
                            handleDeviceNeedReset();
                            pausedScanAnimation();
                        } else {
                            handleDeviceBound();
                            pausedScanAnimation();
                        }
                        return;
                    }

                    // Allowed 0 goes to the bound page. Otherwise the error counts as a wrong
                    // password. Example: first -24 gives count 1 and the password dialog, a second
                    // -24 gives count 2 and the failure page with pwdError true.
                    if (mSetupInfo.getAllowed() == 0) {
                        handleDeviceBound();
                        pausedScanAnimation();
                    } else {
                        mPwdErrCount++;
                        if (mPwdErrCount == 1) {
                            mDeviceHasPwd = true;
                            showPwdDialog();
                            pausedScanAnimation();
                        } else {
                            gotoFailedPage(true);
                        }
                    }
                }
            }
        });
        // Fetches the account's device list. Its result is cached in the setup info so the
        // duplicate check can reuse it. Timeouts are left to the task (false) and errors are
        // ignored.
        mListTask = new TaskRequestDeviceList(this, DeviceSetupTag.GET_DEVICE_LIST, 0);
        mListTask.setCallback(new OnTaskChangedListener() {
            @Override
            public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long current) {
                return false;
            }

            @Override
            public void onTaskChanged(DeviceSetupTag tag, Object wrapper, boolean isDevice) {
                DeviceListInfo listInfo = (DeviceListInfo) wrapper;
                // Adds to the existing temp list or creates one, and stamps the fetch time.
                // getDeviceList treats a positive time as already loaded and does not request
                // again.
                DeviceTempListInfo deviceListInfo = mSetupInfo.getDeviceList();
                if (deviceListInfo == null) {
                    deviceListInfo = new DeviceTempListInfo();
                }
                deviceListInfo.setGotTime(System.currentTimeMillis());
                deviceListInfo.setCount(listInfo.getCount());
                deviceListInfo.setList(listInfo.getList());
                mSetupInfo.setDeviceList(deviceListInfo);
                performGotDeviceList();
            }

            @Override
            public void onTaskError(DeviceSetupTag tag, Object object) {

            }
        });
        // Shared listener for device-info V2 lookups that continue the add flow.
        // checkCommonDeviceState and performGotDeviceList use it, while preload calls pass null.
        mDeviceInfoCallback = new OnTaskChangedListener() {
            @Override
            public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long current) {
                // Always returns true, so this handler owns every timeout. With the customized
                // style the loading state is cleared and no page is opened.
                dismissLoading();
                if (mCustomizeStyle) {
                    // 自定义页在失败的情况下，不跳转到普通失败页
                    return true;
                }
                if (object instanceof IOException) {
                    IOException exception = (IOException) object;
                    TaskErrorParam param = new TaskErrorParam();
                    genTaskErrorCode(exception, param);
                    // For code -9998 the next page is chosen from the QR device type. Type 49 with
                    // QR pairing and type 57 go to the reset/QR pair page. Type 55 with Bluetooth
                    // match gets default credentials and the connection choice page. Types 50 and
                    // 51 get a prefixed serial and fall through to the ID add.
                    if (param.getCode() == -9998) {
                        boolean cannotFindDeviceInfo = false;
                        if (mSetupInfo.getCodeExtra() != null) {
                            int deviceType = mSetupInfo.getCodeExtra().getDeviceType();
                            switch (deviceType) {
                                case 49:
                                    if (mSetupInfo.getCodeExtra().hasAbilityQrPairing()) {
                                        gotoResetQrPairPage();
                                        return true;
                                    }
                                    break;
                                case 55:
                                    if (mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()) {
                                        mSetupInfo.setDeviceUser("admin");
                                        mSetupInfo.setDevicePassword("");
                                        mSetupInfo.setDeviceType(deviceType);
                                        gotoSelectBaseConnectPage();
                                        return true;
                                    }
                                    break;
                                case 57:
                                    gotoResetQrPairPage();
                                    return true;
                                case 50:
                                    cannotFindDeviceInfo = true;
                                    // The serial is the prefix plus the scanned ID; for example,
                                    // ID 12345 becomes JAD12345. Because it no longer equals JA
                                    // plus the ID, later completeness checks can pass.
                                    mSetupInfo.setSerialId("JAD" + mSetupInfo.getEseeId());
                                    break;
                                case 51:
                                    cannotFindDeviceInfo = true;
                                    mSetupInfo.setSerialId("JAN" + mSetupInfo.getEseeId());
                                    break;
                            }
                        }
                        String serialId = mSetupInfo.getSerialId();
                        // A serial starting with JAB goes to the reset/QR pair page before the
                        // ID-add check, so it wins over types 50 and 51 only when their prefix did
                        // not replace it.
                        if (!TextUtils.isEmpty(serialId) && serialId.startsWith("JAB")) {
                            gotoResetQrPairPage();
                            return true;
                        }
                        if (cannotFindDeviceInfo) {
                            mIdMode = true;
                            addIDDevice();
                            return true;
                        }
                        // 获取不到设备信息，按默认参数进入上电引导页
                        mSetupInfo.setDeviceId(mSetupInfo.getEseeId());
                        mSetupInfo.setDeviceType(0);
                        mSetupInfo.setChannelCount(1);
                        mSetupInfo.setDeviceUser("admin");
                        mSetupInfo.setDevicePassword("");
                        route2Path("/ModuleDevice/X35DevPowerOnActivity");
                    } else {
                        gotoFailedPageWithNetError("GET_DEVICE_INFO_V2 error");
                    }
                } else if (object instanceof DeviceStaticInfo) {
                    DeviceStaticInfo staticInfo = (DeviceStaticInfo) object;
                    // Server error 3303 shows a dedicated message. Other server errors put the
                    // numeric code into the failure text, for example getDeviceInfo_request:3001.
                    if (staticInfo.getError() == 3303) {
                        gotoFailedPageWithNetError(SrcStringManager.SRC_cloud_id_inexistence);
                    } else {
                        gotoFailedPageWithNetError("getDeviceInfo_request:" + staticInfo.getError());
                    }
                } else {
                    gotoFailedPageWithNetError("GET_DEVICE_INFO_V2 error");
                }
                return true;
            }

            @Override
            public void onTaskChanged(DeviceSetupTag tag, Object wrapper, boolean isDevice) {
                handleGotDeviceInfo();
            }

            @Override
            public void onTaskError(DeviceSetupTag tag, Object object) {
                dismissLoading();
                if (object instanceof DeviceStaticInfo) {
                    DeviceStaticInfo staticInfo = (DeviceStaticInfo) object;
                    if (staticInfo.getError() == 3303) {
                        gotoFailedPageWithNetError(SrcStringManager.SRC_cloud_id_inexistence);
                    } else {
                        gotoFailedPageWithNetError("getDeviceInfo_request:" + staticInfo.getError());
                    }
                } else {
                    gotoFailedPageWithNetError("GET_DEVICE_INFO_V2 error");
                }
            }
        };
    }

    /**
     * Logs the reset reason, opens the bound-and-reset page with the setup info and closes this
     * page at once. It does not check mFocused.
     */
    private void handleDeviceNeedReset() {
        if (mLogTracker != null) {
            mLogTracker.recordCheckEndTime();
            mLogTracker.recordFailedMessage("设备需要重置");
        }
        Intent intent = new Intent(this, X35DeviceBoundAndResetActivity.class);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        startActivity(intent);
        finish();
    }

    /**
     * Returns false to let the connect task keep waiting until 15 000 ms have passed, unless the
     * task reports an Integer error code. Example: current 6000 with a non-Integer object returns
     * false; an Integer at any time stops the connect task and takes over.
     */
    private boolean handleConnectTimeout(Object object, long current) {
        boolean isErrCode = object instanceof Integer;
        if (current >= CONNECT_TIME_OUT || isErrCode) {
            if (isErrCode && mConnectTask != null) {
                mConnectTask.requestStop();
            }
            // Bluetooth-match devices switch to the QR setup type. Without scan permission the
            // nearby-permission dialog shows. With the adapter off, the open dialog appears only
            // when the refusal count is even and connect permission exists. Example: count 1 skips
            // the dialog, turns Bluetooth pairing off and routes on.
            if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()) {
                mSetupInfo.setType(DeviceSetupType.QR);
                if (!PermissionUtil.isHasBlueToothScanPermission(this)) {
                    showNearbyRequestDialog();
                    return true;
                }
                // 搜索设备前判断蓝牙开启
                if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                    if (mRefuseOpenBle % 2 == 0 && PermissionUtil.isHasBlueToothConnectPermission(this)) {
                        showOpenBleDialog();
                    } else {
                        // 不使用蓝牙配网
                        mSetupInfo.setUseBluePair(false);
                        if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 55) {
                            gotoSelectBaseConnectPage();
                        } else {
                            gotoPowerOnPage();
                        }
                    }
                } else {
                    // The adapter is on or missing, so Bluetooth pairing is used only when
                    // advertise permission is granted. Type 55 goes to the connection choice page
                    // and other types to power-on.
                    mSetupInfo.setUseBluePair(PermissionUtil.isHasBlueToothAdvertisePermission(this));
                    if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 55) {
                        gotoSelectBaseConnectPage();
                    } else {
                        gotoPowerOnPage();
                    }
                }
                return true;
            }
            // 单通道设备状态检测
            if (mCheckSingleDeviceStatus) {
                mCheckSingleDeviceStatus = false;
                mIdMode = false;
                if (DeviceTool.isConnectOnIPC(this)) {
                    getDeviceInfoByDeviceWifi();
                } else if (null != mSetupInfo.getCodeExtra() && mSetupInfo.getCodeExtra().hasAbility4G() && !mSetupInfo.getCodeExtra().hasAbilityQrPairing()) {
                    // 4G设备按ID方式添加
                    if (mHandler != null) {
                        mHandler.postDelayed(() -> {
                            mIdMode = true;
                            addIDDevice();
                        }, 500);
                    }
                } else {
                    dismissLoading();

                    // Default page: the hotspot page when branded, otherwise power-on. QR-pairing
                    // devices get the QR-pair Wi-Fi page when branded, or the multi-net failure
                    // page when they have multi-net, STA Wi-Fi and 4G. A JAB serial also gets the
                    // QR-pair page when branded.
                    String pagePath = mUseODMConfig
                            ? "/ModuleDevice/DeviceHotSpotsActivity" : "/ModuleDevice/X35DevPowerOnActivity";
                    if (null != mSetupInfo.getCodeExtra() && mSetupInfo.getCodeExtra().hasAbilityQrPairing()) {
                        if (!mUseODMConfig) {
                            if (mSetupInfo.getCodeExtra().hasAbilityMultiNet() && mSetupInfo.getCodeExtra().hasAbilityStaWifi() && mSetupInfo.getCodeExtra().hasAbility4G()) {
                                pagePath = "/ModuleDevice/X35AddMultiNetFailedActivity";
                            } else pagePath = "/ModuleDevice/X35DevPowerOnActivity";
                        } else pagePath = "/ModuleDevice/SelectWifiForQrPairActivity";
                    } else {
                        String serialId = mSetupInfo.getSerialId();
                        if (!TextUtils.isEmpty(serialId) && serialId.startsWith("JAB") && mUseODMConfig) {
                            pagePath = "/ModuleDevice/SelectWifiForQrPairActivity";
                        }
                    }
                    // 热点页需传入附加参数 兼容ODM
                    if (pagePath.contains("DeviceHotSpotsActivity")) {
                        RouterUtil.build(pagePath)
                                .withSerializable(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo)
                                .withBoolean("local_conn", false)
                                .navigation();
                    } else {
                        route2Path(pagePath);
                    }
                }
            } else if (null != mSetupInfo.getCodeExtra() && mSetupInfo.getCodeExtra().hasAbility4G() && !mSetupInfo.getCodeExtra().hasAbilityQrPairing()) {
                gotoPowerOnPage();
            } else {
                gotoFailedPageWithNetError("P2P Connect Time Out");
            }
            return true;
        }
        return false;
    }

    /**
     * Created once. Cancel turns off Bluetooth pairing and falls back to the connection choice
     * page (type 55) or power-on. Confirm parks a follow-up and opens the permission settings
     * page. The dialog shows only if not already visible.
     */
    private void showNearbyRequestDialog() {
        if (null == mNearbyPermissionDialog) {
            mNearbyPermissionDialog = new NearbyEquipmentPermissionDialog(this);
            mNearbyPermissionDialog.setCanceledOnTouchOutside(false);
            mNearbyPermissionDialog.setEnableNearbyDeviceTips(getString(SrcStringManager.SRC_add_ble_scan_permission));
            mNearbyPermissionDialog.setListener(new NearbyEquipmentPermissionDialog.ClickListener() {
                @Override
                public void cancel() {
                    mNearbyPermissionDialog.dismiss();
                    mSetupInfo.setUseBluePair(false);
                    if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 55) {
                        gotoSelectBaseConnectPage();
                    } else {
                        gotoPowerOnPage();
                    }
                }

                @Override
                public void confirm() {
                    gotoBleScanPage();
                }
            });
        }
        if (!mNearbyPermissionDialog.isShowing()) {
            mNearbyPermissionDialog.show();
        }
    }

    /**
     * Runs once device info is complete. The customized style goes to the guide flow.
     * Multi-channel devices are added by ID in share mode, otherwise third-party params are
     * fetched and the device is connected. Single-channel devices first mark the single-device
     * check and pass the add-mode check.
     */
    private void handleGotDeviceInfo() {
        if (mCustomizeStyle) {
            requestDeviceGuideInfo();
        } else {
            // 多通道与单通道设备分别处理
            if (mSetupInfo.getChannelCount() > 1) {
                if (HabitCache.useShareModeWhenAddDev()) {
                    mIdMode = true;
                    addIDDevice();
                } else {
                    execGetThirdParamTask(this::execConnectDeviceTask);
                }
            } else {
                mCheckSingleDeviceStatus = true;
                checkDeviceMonopolize(() -> execGetThirdParamTask(this::execConnectDeviceTask));
            }
        }
    }

    private void initView() {
        // Applies the branding color, then the fixed status bar color from the override below, and
        // wires the cancel button.
        setODMColor(null);
        bindBack();
        mBinding.x35ConfirmScanDeviceItemTitle.setText(mIdMode ?
                getSourceString(SrcStringManager.SRC_add_check_device_status) : getSourceString(SrcStringManager.SRC_add_Scan_code_successfully));
        // Shared and result-only pages keep the default image. Otherwise the image follows the QR
        // device type: 65, 66 and 70 share one picture, 68 has its own, and 55 with Bluetooth
        // match another.
        if (!TextUtils.isEmpty(mShareToken) || !TextUtils.isEmpty(mShowResult)) {
            // 分享过来的或带结果内容的，不修改图标
            return;
        }
        if (null == mSetupInfo || mSetupInfo.getCodeExtra() == null) {
            return;
        }
        if (mSetupInfo.getCodeExtra().getDeviceType() == 65 || mSetupInfo.getCodeExtra().getDeviceType() == 66 || mSetupInfo.getCodeExtra().getDeviceType() == 70) {
            mBinding.x35ConfirmScanDeviceIv.setImageResource(R.mipmap.add_check_img_doorbell);

        } else if (mSetupInfo.getCodeExtra().getDeviceType() == 68) {
            mBinding.x35ConfirmScanDeviceIv.setImageResource(R.mipmap.add_scan_device_status);
        } else if (mSetupInfo.getCodeExtra().getDeviceType() == 55 && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()) {
            mBinding.x35ConfirmScanDeviceIv.setImageResource(R.mipmap.add_base_status);
        }
    }

    @Override
    public void setODMColor(View view) {
        // The status bar color is set after the base class, so the fixed light grey always wins
        // over the branding color.
        super.setODMColor(view);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#F0F0F5"));
    }

    @Override
    protected void onDefaultNickSet(String localNickName, String defaultNickName) {

    }

    @Override
    protected void bindBack() {
        TextView tvCancel = findViewById(R.id.cancel_tv);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLogTracker == null) {
                    mLogTracker = new CheckDeviceStatusLogger();
                }
                mLogTracker.recordExistClick();
                if (onBackClicked()) {
                    return;
                }
                showExitTips();
            }
        });
    }

    /**
     * Returns early when the view binding is gone. The travel distance is the image's layout
     * height minus the line's, for example 240 − 4 = 236 px. The line moves down and back with no
     * end, 2 s each way. A started but paused animator is resumed instead of restarted.
     */
    private void startScanAnimation() {
        if (mBinding == null) {
            return;
        }
        if (null == mScanAnimator) {
            float offset = ((ViewGroup.MarginLayoutParams) mBinding.x35ConfirmScanDeviceIv.getLayoutParams()).height
                    - ((ViewGroup.MarginLayoutParams) mBinding.x35ConfirmScanDeviceLine.getLayoutParams()).height;
            mScanAnimator = ObjectAnimator.ofFloat(mBinding.x35ConfirmScanDeviceLine, "translationY", 0, offset);
            mScanAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mScanAnimator.setRepeatCount(-1);
            mScanAnimator.setDuration(2000);
        }
        if (!mScanAnimator.isStarted()) {
            mScanAnimator.start();
        } else if (mScanAnimator.isPaused()){
            mScanAnimator.resume();
        }
    }

    /**
     * Cancelling is used only on destroy; the pause helpers keep the animator for later.
     */
    private void stopScanAnimation() {
        if (null != mScanAnimator && mScanAnimator.isStarted()) {
            mScanAnimator.cancel();
        }
    }

    private void resumeScanAnimation() {
        if (null != mScanAnimator && mScanAnimator.isPaused()) {
            mScanAnimator.resume();
        }
    }

    /**
     * Pausing keeps the line where it is while a dialog or result is on screen.
     */
    private void pausedScanAnimation() {
        if (null != mScanAnimator && mScanAnimator.isStarted()) {
            mScanAnimator.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFocused = false;
        if (mIsDialogPage) {
            return;
        }
        mEndTime = System.currentTimeMillis();
        long tot = (mEndTime - mStartTime) / 1000;
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2002/1/1", tot);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStartTime = System.currentTimeMillis();
        mFocused = true;
        if (mDelayTask != null) {
            mDelayTask.doTask();
            mDelayTask = null;
        }
        mPageCustomizeConfig = false;
    }

    @Override
    protected void onDestroy() {
        stopScanAnimation();
        uploadLogTracker();
        super.onDestroy();
        if (mStatusBarColorSet) {
            StatusBarCompatUtil.removeStatusBarView(this);
        }
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (null != mConnectTask) {
            mConnectTask.release();
            mConnectTask = null;
        }
        if (null != mRetryConnectTask) {
            mRetryConnectTask.release();
            mRetryConnectTask = null;
        }
        if (mListTask != null) {
            mListTask.release();
            mListTask = null;
        }
        if (mGetDeviceInfoV2Task != null) {
            mGetDeviceInfoV2Task.release();
            mGetDeviceInfoV2Task = null;
        }
        if (mScanLanTask != null) {
            mScanLanTask.release();
            mScanLanTask = null;
        }
        if (mBindLvDevTask != null) {
            mBindLvDevTask.release();
            mBindLvDevTask = null;
        }
        if (null != mTaskGetAppMode) {
            mTaskGetAppMode.release();
            mTaskGetAppMode = null;
        }
        if (null != mPwdDialog) {
            if (mPwdDialog.isShowing()) {
                mPwdDialog.dismiss();
            }
            mPwdDialog = null;
        }
        if (null != mTipDialog) {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            mTipDialog = null;
        }
        if (null != mNetworkTipDialog) {
            if (mNetworkTipDialog.isShowing()) {
                mNetworkTipDialog.dismiss();
            }
            mNetworkTipDialog = null;
        }
        if (null != mLoginDialog) {
            if (mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }
            mLoginDialog = null;
        }
        if (null != mExitDialog) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
        mDeviceWrapper = null;
        if (null != mOpenBleDialog) {
            if (mOpenBleDialog.isShowing()) {
                mOpenBleDialog.dismiss();
            }
            mOpenBleDialog = null;
        }

        if (null != mBleReceiver) {
            unregisterReceiver(mBleReceiver);
            mBleReceiver = null;
        }
    }

    /**
     * Checks run in this order: share token, result-only, local API mode (QR-pairing devices need
     * a login, and the customized style is dropped), then a non-null setup info. Bluetooth-match
     * devices, the customized style and the normal path all start with the device list, so only ID
     * mode skips straight to addIDDevice.
     */
    protected void onAddClicked() {
        if (!TextUtils.isEmpty(mShareToken)) {
            // 分享的设备
            addShareDevice(mShareToken);
            return;
        }

        // A result-only page just returns to the main page after 500 ms with result code 1.
        if (!TextUtils.isEmpty(mShowResult)) {
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backToMain(1, true, 0);
                    }
                }, 500);
            }
            return;
        }

        // QR-pairing devices cannot be added while the API runs in local mode, so the login prompt
        // replaces the flow.
        if (OpenAPIManager.getInstance().isLocalMode()) {
            // 本地模式下二维码配对设备需要先登录
            if (null != mSetupInfo.getCodeExtra() && mSetupInfo.getCodeExtra().hasAbilityQrPairing()) {
                showLoginDialog();
                return;
            }
            mCustomizeStyle = false;
        }

        if (mSetupInfo != null) {
            if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()) {
                getDeviceList();
                return;
            }
            if (mCustomizeStyle) {
                // 定制版先获取设备列表，再完成后续流程
                getDeviceList();
            } else if (mIdMode) {
                addIDDevice();
            } else {
                getDeviceList();
            }

        }
    }

    /**
     * Created and shown once, then reused. Confirm closes every activity and opens the login page
     * with clear-top and single-top flags. Cancel and dismiss do nothing.
     */
    private void showLoginDialog() {
        if (mLoginDialog == null) {
            mLoginDialog = new CommonTipDialog(this);
            mLoginDialog.show();
            mLoginDialog.mContentTv.setText(SrcStringManager.SRC_local_mode_tips);
            mLoginDialog.mConfirmBtn.setText(SrcStringManager.SRC_login);
            mLoginDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mLoginDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mLoginDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    ApplicationHelper.getInstance().finishAllActivity();
                    RouterUtil.build("/ModuleLogin/MainLoginActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(X35ConfirmScanDeviceActivity.this);
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isConfirm) {

                }
            });
        }
        if (!mLoginDialog.isShowing()) {
            mLoginDialog.show();
        }
    }

    /**
     * Outside local mode the ID add goes through the device-list duplicate check; in local mode it
     * goes straight to the connect page.
     */
    private void addIDDevice() {
        if (!mLocalMode) {
            getDeviceList();
        } else {
            handleConnectSuccess();
        }
    }

    /**
     * mHttpTag is non-zero while a request is in flight, so repeat calls return. The result is
     * handled on the handler thread: 1 means success, -1 a network failure, anything else a server
     * error shown by handleError. The tag is reset there, and the log upload runs on the callback
     * thread in every case.
     */
    private void addShareDevice(String shareUri) {
        if (mHttpTag != 0L) {
            return;
        }
        showLoading(false);
        String accessToken = UserCache.getInstance().getAccessToken();
        mHttpTag = OpenAPIManager.getInstance().getShareController().useQRCodeNew(shareUri, accessToken,
                DeviceInfo.class, new JAResultListener<Integer, DeviceInfo>() {
                    @Override
                    public void onResultBack(final Integer integer, final DeviceInfo baseInfo, IOException e) {
                        JALog.d(TAG, () -> "onResultBack() called with: integer = [" + integer + "], baseInfo = [" + baseInfo + "]");
                        if (null != mHandler) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mHttpTag = 0L;
                                    if (integer == 1) {
                                        getIntent().getStringExtra(BUNDLE_SHARE_DEVICE_TOKEN2);
                                        dismissLoading();
                                        shareQrCodeDevice(baseInfo);
                                    } else if (integer == -1) {
                                        dismissLoading();
                                        showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_network_failure);
                                    } else {
                                        dismissLoading();
                                        handleError(baseInfo);
                                    }
                                }
                            });
                        }
                        recordLogAndUpload(integer, baseInfo);
                    }
                });
    }

    /**
     * 通过LV分享码添加分享设备
     */
    private void useLVQRCode(String token) {
        // Redeems a shared device through the third-party service. Success reuses the
        // shared-device finish with no device info, and a failure response shows the code and
        // message after the failure text.
        ThirdServiceManager.getInstance().addShareDev(token, new BindDeviceCallback() {
            @Override
            public void onFailure() {
                dismissLoading();
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_network_failure);
            }

            @Override
            public void onResponseSuccess(int respCode, String respMsg) {
                dismissLoading();
                shareQrCodeDevice(null);
            }

            @Override
            public void onResponseFail(int respCode, String respMsg) {
                dismissLoading();
                showImageToast(R.mipmap.equipment_tip_1, getSourceString(R.string.addDevice_add_failure) + "(" + respCode + respMsg + ")");
            }
        });
    }

    /**
     * A null response is treated as error 0, which falls to the default branch and the generic
     * failure text. Codes 3520, 3522 and 3523 share the invalid-code text, 3524 and 3525 the
     * already-added text, and unknown codes use the server description when there is one.
     */
    private void handleError(BaseInfo baseInfo) {
        int error = 0;
        if (baseInfo != null) {
            error = baseInfo.getError();
        }
        switch (error) {
            case 3524:
            case 3525:
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_cannot_repeatedly);
                break;
            case 3520:
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_fails_qrcodeInvalid);
                break;
            case 3526:
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_device_share_noExist);
                break;
            case 3004:
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_an_unknown_error);
                break;
            case 3522:
            case 3523:
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_fails_qrcodeInvalid);
                break;
            default:
                if (baseInfo != null && !TextUtils.isEmpty(baseInfo.getError_description())) {
                    showImageToast(R.mipmap.equipment_tip_1, baseInfo.getError_description());
                } else {
                    showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_add_failure);
                }
                break;
        }
    }

    /**
     * A device list that was already fetched (got time above 0) is checked again at once.
     * Otherwise the list task starts unless it is already running, and its callback continues with
     * performGotDeviceList.
     */
    private void getDeviceList() {
        if (!isShowLoading()) {
            showLoading(false);
        }
        DeviceTempListInfo info = mSetupInfo.getDeviceList();
        if (info != null && info.getGotTime() > 0) {
            performGotDeviceList();
        } else {
            if (!mListTask.isRunning()) {
                mListTask.exec(0, mAccessToken, null, true);
            }
        }
    }

    /**
     * After 500 ms a local broadcast tells list screens to refresh, then the app returns to the
     * main page with the share-success text. Nothing happens if the handler is already gone.
     */
    private void shareQrCodeDevice(DeviceInfo info) {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent("action_update_list");
                    Bundle bundle = new Bundle();
                    intent.putExtra("key_add_device_info", SrcStringManager.SRC_add_share_device_success);
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(X35ConfirmScanDeviceActivity.this).sendBroadcast(intent);
                    backToMain(1, true, SrcStringManager.SRC_add_share_device_success);
                }
            }, 500);
        }
    }

    /**
     * Logs a share-add with type 5. The result is the raw code, except a server failure that uses
     * the server's error. Example: code 0 with error 3520 logs 3520; code 1 logs 1.
     */
    protected void recordLogAndUpload(int integer, DeviceInfo baseInfo) {
        AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
        if (collector == null) {
            collector = new AddDeviceLogV3();
        }
        collector.type(5);
        int result = integer;
        if (baseInfo != null) {
            collector.deviceId(baseInfo.getEseeid());
            if (integer != 1 && integer != -1) {
                result = baseInfo.getError();
            }
        }
        collector.result(result);
        collector.upload();
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object actual, boolean isDevice) {
        switch (tag) {
            case CHECK_ID_FORMAT:
                if (actual != null) {
                    mSetupInfo = (DeviceSetupInfo) actual;
                }
                break;
            case SEARCH_DEVICE_1:
                if (null != actual) mSetupInfo = (DeviceSetupInfo) actual;
                dismissLoading();
                // && binds tighter than ||, so type 57 goes to the reset/QR pair page on its own,
                // and type 49 only with QR pairing. Other devices go there only with a JAB serial,
                // else to power-on.
                if (null != mSetupInfo.getCodeExtra() && (mSetupInfo.getCodeExtra().getDeviceType() == 57 ||
                        mSetupInfo.getCodeExtra().getDeviceType() == 49 && mSetupInfo.getCodeExtra().hasAbilityQrPairing())) {
                    gotoResetQrPairPage();
                } else {
                    String serialId = mSetupInfo.getSerialId();
                    if (!TextUtils.isEmpty(serialId) && serialId.startsWith("JAB"))
                        gotoResetQrPairPage();
                    else gotoPowerOnPage();
                }
                break;
            case DEVICE_CLOUD_PROMOTION:
                if (null != actual) {
                    mSetupInfo = (DeviceSetupInfo) actual;
                }
                break;
            case THIRD_DEVICE_PARAMS_V2:
                // An Integer result for a device with the link-visual ability clears that ID's
                // temp key in the setting preferences.
                if (actual instanceof Integer && mSetupInfo.getCodeExtra() != null
                        && mSetupInfo.getCodeExtra().hasAbilityLinkvisual()) {
                    new SettingSharePreferencesManager(this, "setting").addTempKey(mSetupInfo.getEseeId(), null);
                }
                break;
            default:
                super.onTaskChanged(tag, actual, isDevice);
                return;
        }
        if (isDevice) {
            doNextTask();
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object error) {
        switch (tag) {
            // An ID format error is shown with the same share-error mapping. A failed LAN search
            // goes to the power-on or connection choice page through handleFail.
            case CHECK_ID_FORMAT:
                dismissLoading();
                handleError((BaseInfo) error);
                break;
            case SEARCH_DEVICE_1:
                handleFail();
                break;
            default:
                super.onTaskError(tag, error);
                break;
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long current) {
        switch (tag) {
            case SEARCH_DEVICE_1:
                if (current >= mScanLanTask.getTimeoutDuration() * 2) {
                    dismissLoading();
                    String pagePath = mUseODMConfig ?
                            "/ModuleDevice/DeviceHotSpotsActivity" : "/ModuleDevice/X35DevPowerOnActivity";
                    // QR-pairing devices keep power-on unless branded, and then get the QR-pair
                    // Wi-Fi page. Type 55 with Bluetooth match gets the connection choice page.
                    if (null != mSetupInfo.getCodeExtra()) {
                        if (mSetupInfo.getCodeExtra().hasAbilityQrPairing()) {
                            if (mUseODMConfig) {
                                pagePath = "/ModuleDevice/SelectWifiForQrPairActivity";
                            }
                        } else if (mSetupInfo.getCodeExtra().getDeviceType() == 55 && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()) {
                            pagePath = "/ModuleDevice/X35SelectConnectActivity";
                        }
                    }
                    // 热点页需传入附加参数 兼容ODM
                    if (pagePath.contains("DeviceHotSpotsActivity")) {
                        RouterUtil.build(pagePath)
                                .withSerializable(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo)
                                .withBoolean("local_conn", false)
                                .navigation(this);
                    } else {
                        route2Path(pagePath);
                    }
                    return true;
                }
                return false;
            // When the server add times out with code -9998, a direct add is tried. addLocalDevice
            // returns true only when it sent a request, that is outside local API mode; otherwise
            // the base class handles the timeout.
            case ADD_TO_SERVER:
                TaskErrorParam errorParam = new TaskErrorParam();
                genTaskErrorCode(object, errorParam);
                if (errorParam.getCode() == -9998) {
                    if (addLocalDevice()) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onTaskTimeout(tag, object, current);
    }

    @Override
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam param) {
        switch (tag) {
            case CHECK_ID_FORMAT:
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
                break;
            case GET_APP_ADD_MODE:
                if (mSetupInfo.getAllowed() != -1) {
                    // 已获取过添加模式，跳过该步骤
                    JALog.i(TAG, "已经获取过添加模式，跳过 " + tag);
                    param.skip = true;
                    break;
                }
            case GET_DEVICE_INFO_V2:
                if (checkDevDetailInfoComplete()) {
                    // 已获取过DevDetailInfo，跳过该步骤
                    JALog.i(TAG, "已经获取到设备信息，跳过 " + tag);
                    param.skip = true;
                    break;
                }
            case THIRD_DEVICE_PARAMS_V2:
                // Third-party data counts as fetched when it exists and the code has no third
                // ability, has no code extra, or already carries a third param.
                if (mSetupInfo.hasThirdDeviceInfo() && (mSetupInfo.getCodeExtra() == null || !mSetupInfo.getCodeExtra().hasAbilityThird() || mSetupInfo.getThirdDeviceInfo().getThirdParam() != null)) {
                    JALog.i(TAG, "已经获取过三元组信息，跳过 " + tag);
                    param.skip = true;
                    break;
                }
            default:
                super.getTaskParam(tag, param);
                break;
            case CONNECT_DEVICE_2:
                if (mSetupInfo.getConnectHelper().isPreConnected()) {
                    JALog.i(TAG, "已经预连接成功，跳过 " + tag);
                    param.skip = true;
                    break;
                }
                super.getTaskParam(tag, param);
                break;
        }
    }

    private void gotoBleScanPage() {
        // The follow-up is parked before the permission settings page opens and runs in onResume
        // when the user comes back. With scan permission and Bluetooth off it asks to turn
        // Bluetooth on. Otherwise type 68 goes to power-on, 55 to the connection choice page and
        // the rest to Wi-Fi setup.
        mDelayTask = () -> {
            if (PermissionUtil.isHasBlueToothScanPermission(this)) {
                if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                    showOpenBleDialog();
                } else {
                    mSetupInfo.setUseBluePair(PermissionUtil.isHasBlueToothConnectPermission(this));
                    if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 68) {
                        gotoPowerOnPage();
                    } else if (mSetupInfo.getCodeExtra().getDeviceType() == 55) {
                        gotoSelectBaseConnectPage();
                    } else {
                        gotoConfigWifiPage();
                    }
                }
            } else {
                // 被拒绝权限，走配网流程
                mSetupInfo.setUseBluePair(false);
                if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 55) {
                    gotoSelectBaseConnectPage();
                } else {
                    gotoPowerOnPage();
                }
            }
        };
        PermissionUtil.gotoPermissionPage(this);
    }


    /**
     * Private info is cleared before the setup info is passed on. The startActivity override may
     * turn this power-on intent into the guide page, and this page finishes right after.
     */
    private void gotoPowerOnPage() {
        if (null == mSetupInfo) return;
        mSetupInfo.setPrivateInfo(null);
        if (mFocused) {
            Intent intent = new Intent(X35ConfirmScanDeviceActivity.this, X35DevPowerOnActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            startActivity(intent);
            finish();
        } else {
            mDelayTask = () -> {
                Intent intent = new Intent(X35ConfirmScanDeviceActivity.this, X35DevPowerOnActivity.class);
                intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                startActivity(intent);
                finish();
            };
        }
    }

    /**
     * Unlike the other goto helpers this one does not finish, so this page stays under the
     * connection choice page.
     */
    private void gotoSelectBaseConnectPage() {
        if (null == mSetupInfo) return;
        mSetupInfo.setPrivateInfo(null);
        if (mFocused) {
            RouterUtil.build("/ModuleDevice/X35SelectConnectActivity")
                    .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                    .navigation(this);
        } else {
            mDelayTask = () -> RouterUtil.build("/ModuleDevice/X35SelectConnectActivity")
                    .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                    .navigation(this);
        }
    }

    /**
     * Same pattern as the power-on helper: start and finish when focused, otherwise park the same
     * start in mDelayTask.
     */
    private void gotoConfigWifiPage() {
        if (null == mSetupInfo) return;
        mSetupInfo.setPrivateInfo(null);
        if (mFocused) {
            Intent intent = new Intent(X35ConfirmScanDeviceActivity.this, X35ConfigWifiActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            startActivity(intent);
            finish();
        } else {
            mDelayTask = () -> {
                Intent intent = new Intent(X35ConfirmScanDeviceActivity.this, X35ConfigWifiActivity.class);
                intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                startActivity(intent);
                finish();
            };
        }
    }


    /**
     * Branded builds go to the QR-pair Wi-Fi page without finishing. Others open the multi-net
     * failure page when the code has multi-net, 4G and STA Wi-Fi, else power-on, and finish.
     */
    private void gotoResetQrPairPage() {
        if (null == mSetupInfo) return;
        mSetupInfo.setPrivateInfo(null);
        if (mFocused) {
            if (mUseODMConfig) {
                RouterUtil.build("/ModuleDevice/SelectWifiForQrPairActivity")
                        .withSerializable(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo).
                        navigation(this);
            } else {
                Class onClass = X35DevPowerOnActivity.class;
                if
                (null != mSetupInfo.getCodeExtra() && mSetupInfo.getCodeExtra().hasAbilityMultiNet() && mSetupInfo.getCodeExtra().hasAbility4G() && mSetupInfo.getCodeExtra().hasAbilityStaWifi())
                    onClass = X35AddMultiNetFailedActivity.class;
                Intent intent = new Intent(X35ConfirmScanDeviceActivity.this, onClass);
                intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                startActivity(intent);
                finish();
            }
        } else {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask() {
                    if (mUseODMConfig) {
                        RouterUtil.build("/ModuleDevice/SelectWifiForQrPairActivity")
                                .withSerializable(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo).
                                navigation(X35ConfirmScanDeviceActivity.this);
                    } else {
                        Class onClass = X35DevPowerOnActivity.class;
                        if
                        (null != mSetupInfo.getCodeExtra() && mSetupInfo.getCodeExtra().hasAbilityMultiNet() && mSetupInfo.getCodeExtra().hasAbility4G() && mSetupInfo.getCodeExtra().hasAbilityStaWifi())
                            onClass = X35AddMultiNetFailedActivity.class;
                        Intent intent = new Intent(X35ConfirmScanDeviceActivity.this, onClass);
                        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                        startActivity(intent);
                        finish();
                    }
                }
            };
        }
    }

    /**
     * Logs the duplicate in the add-device collector and shows a non-cancelable dialog with no
     * cancel button. Its only action returns to the main page.
     */
    private void handleDeviceAlreadyExists() {
        pausedScanAnimation();
        AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
        if (collector == null) {
            collector = new AddDeviceLogV3();
        }
        collector.msg("device has exists!");
        if (mDeviceExistsDialog == null) {
            mDeviceExistsDialog = new CommonTipDialog(this);
            mDeviceExistsDialog.show();
            mDeviceExistsDialog.setCancelable(false);
            mDeviceExistsDialog.setCanceledOnTouchOutside(false);
            mDeviceExistsDialog.mContentTv.setText(SrcStringManager.SRC_addDevice_already_exists);
            mDeviceExistsDialog.mCancelBtn.setVisibility(View.GONE);
            mDeviceExistsDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mDeviceExistsDialog.mConfirmBtn.setBackgroundResource(R.drawable.common_selector_corner_15);
            mDeviceExistsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    backToMain(1, false, 0);
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isConfirm) {

                }
            });
            mDeviceExistsDialog.setContentMargins(30, 25, 30, 25);
        }
        if (!mDeviceExistsDialog.isShowing()) {
            mDeviceExistsDialog.show();
        }
    }

    private void gotoFailedPageWithNetError(int resId) {
        gotoFailedPageWithNetError(getSourceString(resId));
    }

    /**
     * The failure intent is built before the focus check, so a deferred start carries the same
     * error text. Codes with multi-net, 4G and STA Wi-Fi get the multi-net failure page; all
     * others get the config failure page.
     */
    private void gotoFailedPageWithNetError(String error) {
        mSetupInfo.setPrivateInfo(null);
        if (mLogTracker != null) {
            mLogTracker.recordCheckEndTime();
            mLogTracker.recordFailedMessage(error);
        }
        Class onClass = X35ConfigFailedActivity.class;
        if
        (null != mSetupInfo.getCodeExtra() && mSetupInfo.getCodeExtra().hasAbilityMultiNet() && mSetupInfo.getCodeExtra().hasAbility4G() && mSetupInfo.getCodeExtra().hasAbilityStaWifi())
            onClass = X35AddMultiNetFailedActivity.class;
        Intent intent = new Intent(this, onClass);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        intent.putExtra("timeout", true);
        intent.putExtra("error_msg", error);
        intent.putExtra("from_page", true);
        if (mFocused) {
            startActivity(intent);
            finish();
        } else {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask() {
                    startActivity(intent);
                    finish();
                }
            };
        }
    }

    /**
     * Logs the failure and the connect type, then opens the failure page. The multi-net failure
     * page is used only when this is not a password error and the code has multi-net, 4G and STA
     * Wi-Fi.
     */
    private void gotoFailedPage(final boolean pwdError) {
        JALog.e(TAG, "task: [gotoFailedPage]" + pwdError);
        if (mLogTracker != null) {
            mLogTracker.recordCheckEndTime();
            mLogTracker.recordFailedMessage("密码错误");
        }
        recordDeviceConnectLog();
        dismissLoading();
        mSetupInfo.setPrivateInfo(null);
        if (mFocused) {
            Class onClass = X35ConfigFailedActivity.class;
            if (!pwdError && null != mSetupInfo.getCodeExtra() && mSetupInfo.getCodeExtra().hasAbilityMultiNet() && mSetupInfo.getCodeExtra().hasAbility4G() && mSetupInfo.getCodeExtra().hasAbilityStaWifi())
                onClass = X35AddMultiNetFailedActivity.class;
            Intent intent = new Intent(X35ConfirmScanDeviceActivity.this, onClass);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            intent.putExtra("pwdError", pwdError);
            intent.putExtra("from_page", true);
            startActivity(intent);
            finish();
        } else {
            mDelayTask = new DelayTask() {
                @Override
                public void doTask() {
                    Class onClass = X35ConfigFailedActivity.class;
                    if (!pwdError && null != mSetupInfo.getCodeExtra() && mSetupInfo.getCodeExtra().hasAbilityMultiNet() && mSetupInfo.getCodeExtra().hasAbility4G() && mSetupInfo.getCodeExtra().hasAbilityStaWifi())
                        onClass = X35AddMultiNetFailedActivity.class;
                    Intent intent = new Intent(X35ConfirmScanDeviceActivity.this, onClass);
                    intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                    intent.putExtra("pwdError", pwdError);
                    intent.putExtra("from_page", true);
                    startActivity(intent);
                    finish();
                }
            };
        }
    }

    /**
     * Channel count decides the logged connect type. Example: 4 channels log type 3, and 1 channel
     * logs type 2.
     */
    private void recordDeviceConnectLog() {
        // 按通道数记录设备连接类型
        AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
        if (collector == null) {
            collector = new AddDeviceLogV3();
        }
        if (mSetupInfo.getChannelCount() > 1) {
            collector.type(3);
        } else {
            collector.type(2);
        }
    }

    /**
     * Marks the flow as an ID add and puts back the password the user typed if the recorded old
     * password was used to connect. The 4G connect page opens only if an activity resolves the
     * intent, and then this page finishes.
     */
    private void handleConnectSuccess() {
        recordDeviceConnectLog();
        mSetupInfo.setType(DeviceSetupType.ID);
        if (mIsExecOldPassword) {
            // 恢复用户当前输入的密码
            mSetupInfo.setDevicePassword(mCurrentPassword);
        }
        if (mFocused) {
            Intent intent = new Intent(X35ConfirmScanDeviceActivity.this, X35Connect4GDeviceActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                finish();
            }
        } else {
            mDelayTask = () -> {
                Intent intent = new Intent(X35ConfirmScanDeviceActivity.this, X35Connect4GDeviceActivity.class);
                intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    finish();
                }
            };
        }
    }

    /**
     * Special-protocol devices turn off Bluetooth pairing, switch to the exclusive-session setup
     * type and go to their own connect page. This page does not finish.
     */
    private void handleSpecialDeviceConnectSuccess() {
        recordDeviceConnectLog();
        if (null != mSetupInfo) {
            mSetupInfo.setUseBluePair(false);
            mSetupInfo.setType(DeviceSetupType.MONOPOLY_SESSION_P2P);
        }
        if (mFocused) {
            RouterUtil.build("/ModuleDevice/X35ConnectSpecialMonoDevActivity")
                    .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                    .navigation();
        } else {
            mDelayTask = () -> {
                RouterUtil.build("/ModuleDevice/X35ConnectSpecialMonoDevActivity")
                        .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                        .navigation();
            };
        }
    }

    /**
     * The dialog is shown on first creation before the listener is set, and the show check below
     * avoids a second show.
     */
    private void showPwdDialog() {
        if (mPwdDialog == null) {
            mPwdDialog = new X35DevicePwdDialog(this);
            mPwdDialog.show();
            mPwdDialog.setOnClickBtnListener(this);
        }

        if (!mPwdDialog.isShowing()) {
            mPwdDialog.show();
        }
    }

    @Override
    public void onPwdClickConfirm(String username, String pwd) {
        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2002/1/2");
        if (null == mSetupInfo) return;
        mSetupInfo.setDevicePassword(pwd);
        if (!mDeviceHasPwd) {
            mIsFinish = false;
            execIdAdd();
        } else {
            showLoading(false);
            checkDeviceMonopolize(() -> execGetThirdParamTask(this::execConnectDeviceTask));
        }
        resumeScanAnimation();
    }

    @Override
    public void onPwdClickCancel() {
        gotoFailedPage(true);
    }

    /**
     * Non-cancelable exit confirmation. Confirm returns to the main page and cancel only closes
     * the dialog.
     */
    private void showExitTips() {
        if (mExitDialog == null) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_Network_configura_exit_process);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    backToMain(1, false, 0);
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isConfirm) {

                }
            });
            mExitDialog.setContentMargins(30, 25, 30, 25);
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    /**
     * Built once with confirm and cancel. Confirm reopens the password dialog and cancel goes to
     * the password failure page.
     */
    private void showPwdErrorDialog() {
        if (null == mTipDialog) {
            mTipDialog = new CommonTipDialog(this);
            mTipDialog.show();
            mTipDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_re_enter_password);
            mTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
            mTipDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mTipDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mTipDialog.setContentMargins(15, 55, 15, 56);
            mTipDialog.setCancelable(false);
            mTipDialog.setCanceledOnTouchOutside(false);
            mTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    showPwdDialog();
                }

                @Override
                public void cancel(View v) {
                    gotoFailedPage(true);
                }

                @Override
                public void dismiss(boolean isConfirm) {

                }
            });
        }
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
        // 本地模式或隐藏背景时去掉窗口遮罩
        if (mLocalMode || mHideBackground) {
            Window window = mTipDialog.getWindow();
            if (null != window) {
                window.setDimAmount(0.f);
            }
        }
    }

    /**
     * ID添加到服务器
     */
    private void execIdAdd() {
        // The ID task chain is built and the type set before the mIsFinish check, so a finished
        // flow returns without sending anything. Branded builds go straight to the QR-pair success
        // page. Others start a direct add in local mode and then run the first task of the chain.
        initTask(DeviceSetupType.ID);
        mSetupInfo.setType(DeviceSetupType.ID);
        mShowCover = true;
        if (mIsFinish) return;
        if (mUseODMConfig) {
            dismissLoading();
            Intent intent = new Intent(this, AddQrPairDeviceSuccessActivity.class);
            intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
            intent.putExtra("bundle_local_mode", false);
            startActivity(intent);
            finish();
        } else {
            showLoading(false);
            if (mLocalMode) {
                addLocalDevice();
            }
            doFirstTask();
        }
    }

    /**
     * 设备wifi网络时获取设备详细信息
     */
    private void getDeviceInfoByDeviceWifi() {
        // Branded builds go to the hotspot page. Otherwise the device is searched on the device's
        // Wi-Fi. A running search is stopped and restarted after 1000 ms, and results come back
        // through this page's SEARCH_DEVICE_1 cases.
        if (mUseODMConfig) {
            dismissLoading();
            RouterUtil.build("/ModuleDevice/DeviceHotSpotsActivity")
                    .withSerializable(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo)
                    .withBoolean("local_conn", false)
                    .navigation();
        } else {
            if (mScanLanTask == null) {
                mScanLanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_1, CONNECT_TIMEOUT);
                mScanLanTask.setCallback(this);
            } else {
                if (mScanLanTask.isRunning()) {
                    mScanLanTask.requestStop();
                    mScanLanTask.exec(1000, mSetupInfo, true, false, false, false);
                    return;
                }
            }
            mScanLanTask.exec(0, mSetupInfo, true, false, false, false);
        }
    }

    @Override
    protected void onTaskFinish() {
        mIsFinish = true;
        dismissLoading();
        saveAddDeviceInfo();
        if (null != mSetupInfo) {
            handleUploadLog(1);
            mSetupInfo.setPrivateInfo(null);
            if (mFocused) {
                Intent intent;
                if (mUseODMConfig) {
                    intent = new Intent(this, AddQrPairDeviceSuccessActivity.class);
                    intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
                    intent.putExtra("bundle_local_mode", false);
                } else {
                    intent = new Intent(X35ConfirmScanDeviceActivity.this, AddDeviceSuccessV3Activity.class);
                    intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                    intent.putExtra("bundle_from_id_add", true);
                    if (mLocalMode) intent.putExtra("bundle_show_guide", true);
                }
                startActivity(intent);
                finish();
            } else {
                mDelayTask = new DelayTask() {
                    @Override
                    public void doTask() {
                        Intent intent;
                        if (mUseODMConfig) {
                            intent = new Intent(X35ConfirmScanDeviceActivity.this, AddQrPairDeviceSuccessActivity.class);
                            intent.putExtra(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo);
                            intent.putExtra("bundle_local_mode", false);
                        } else {
                            intent = new Intent(X35ConfirmScanDeviceActivity.this, AddDeviceSuccessV3Activity.class);
                            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                            intent.putExtra("bundle_from_id_add", true);
                            if (mLocalMode) intent.putExtra("bundle_show_guide", true);
                        }
                        startActivity(intent);
                        finish();
                    }
                };
            }
        }
    }

    /**
     * 本地添加设备
     */
    private boolean addLocalDevice() {
        // Sends a direct add only when the API is not in local mode and reports true for that.
        // Result 1 finishes through onTaskFinish. Any other result shows a failure toast and
        // closes the page 500 ms later on the handler thread.
        if (!OpenAPIManager.getInstance().isLocalMode()) {
            OpenAPIManager.getInstance().getDeviceController().addDeviceWithType(mAccessToken,
                    mSetupInfo.getEseeId(), null, mSetupInfo.getDeviceUser(),
                    mSetupInfo.getDevicePassword(), mSetupInfo.getDeviceNick(), mSetupInfo.getDeviceType(),
                    mSetupInfo.getChannelCount(), mSetupInfo.getDetail(), mSetupInfo.getSerialId(),
                    0, null,
                    true, UserCache.getInstance().getUserName(),
                    BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer resultCode, BaseInfo info, IOException e) {
                            if (resultCode == 1) {
                                onTaskFinish();
                            } else {
                                dismissLoading();
                                if (mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showCustomToast(SrcStringManager.SRC_addDevice_add_failure);
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            }, 500);
                                        }
                                    });
                                }
                            }
                        }
                    });
            return true;
        }
        return false;
    }

    @Override
    protected void onIPCWifiConnected() {
        if (mLocalMode) {
            return;
        }
        super.onIPCWifiConnected();
    }

    @Override
    public void showLoading(boolean enableJumpBack) {

    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(mShowResult)) {
            showExitTips();
        }
    }

    @Override
    protected boolean onBackClicked() {
        return !TextUtils.isEmpty(mShowResult);
    }

    @Override
    protected boolean shouldCheckCloudPromotion() {
        return !OpenAPIManager.getInstance().isLocalMode();
    }

    private void checkCommonDeviceState() {
        // On the device's Wi-Fi the LAN search runs. Online, type 49 without QR pairing and with
        // 4G (or without STA Wi-Fi) goes through the add-mode check. Type 55 and type 56 get their
        // setup type and serial prefix and are added by ID. Everything else fetches device info.
        // Offline and off the device Wi-Fi, nothing happens.
        if (DeviceTool.isConnectOnIPC(this)) {
            showLoading(false);
            getDeviceInfoByDeviceWifi();
        } else if (NetworkUtil.isNetworkConnected(this)) {
            boolean asID = false;
            if (mSetupInfo.getCodeExtra() != null) {
                switch (mSetupInfo.getCodeExtra().getDeviceType()) {
                    case 49:
                        if (!mSetupInfo.getCodeExtra().hasAbilityQrPairing()
                                && (mSetupInfo.getCodeExtra().hasAbility4G() || !mSetupInfo.getCodeExtra().hasAbilityStaWifi())) {
                            checkDeviceMonopolize(() -> {
                                // In share mode, when the branding allows offline 4G adds, the
                                // device goes to the connect page without a connection attempt.
                                if (HabitCache.useShareModeWhenAddDev() && canAddOffline4GDeviceWithShareMode)
                                    handleConnectSuccess();
                                else execGetThirdParamTask(this::execConnectDeviceTask);
                            });
                            return;
                        }
                        break;
                    case 55:
                        mSetupInfo.setType(DeviceSetupType.GATEWAY);
                        mSetupInfo.setSerialId("JAG" + mSetupInfo.getEseeId());
                        asID = true;
                        break;
                    case 56:
                        mSetupInfo.setType(DeviceSetupType.TABLENVR);
                        mSetupInfo.setSerialId("JAT" + mSetupInfo.getEseeId());
                        asID = true;
                        break;
                }
                if (asID) {
                    mIdMode = true;
                    addIDDevice();
                    return;
                }
            }
            getDeviceInfoV2(mDeviceInfoCallback);
        }
    }

    /**
     * When info is already complete the callback is called at once, on the same thread, with
     * GET_DEVICE_INFO_V2. Otherwise the task is created or restarted 500 ms after a stop, and its
     * callback is replaced, so only the latest caller is told. Preload passes null and only fills
     * mSetupInfo.
     */
    private void getDeviceInfoV2(OnTaskChangedListener callback) {
        if (checkDevDetailInfoComplete()) {
            if (null != callback) {
                callback.onTaskChanged(DeviceSetupTag.GET_DEVICE_INFO_V2, mSetupInfo, true);
            }
        } else {
            long delay = 0;
            if (mGetDeviceInfoV2Task == null) {
                mGetDeviceInfoV2Task = new TaskGetDeviceInfoOnServerV2(this, DeviceSetupTag.GET_DEVICE_INFO_V2, 0);
            } else {
                if (mGetDeviceInfoV2Task.isRunning()) {
                    mGetDeviceInfoV2Task.requestStop();
                    delay = 500;
                }
            }
            mGetDeviceInfoV2Task.setCallback(callback);
            mGetDeviceInfoV2Task.exec(delay, mSetupInfo);
        }
    }

    @Override
    protected void handleError() {
        super.handleError();
        if (mLocalMode || mHideBackground) {
            if (null != mHandler) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);
            }
        } else {
            dismissLoading();
        }
    }

    private void execConnectDeviceTask() {
        // Logs the device type and server abilities when a code extra exists.
        // handleShouldConnectDev may route branded devices away instead. A running connect task is
        // stopped and started again after 500 ms, with mIsFinish cleared.
        AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
        if (collector == null) {
            collector = new AddDeviceLogV3();
        }
        if (null != mSetupInfo) {
            if (null != mSetupInfo.getCodeExtra()) {
                collector.deviceType(mSetupInfo.getCodeExtra().getDeviceType());
                collector.setAbilityServer(mSetupInfo.getCapabilities());
            }
            if (mSetupInfo.hasThirdDeviceInfo()) {
                mSetupInfo.getThirdDeviceInfo();
            }
        }

        if (handleShouldConnectDev()) {
            if (mConnectTask != null) {
                long delay = 0;
                if (mConnectTask.isRunning()) {
                    mConnectTask.requestStop();
                    delay = 500;
                    mIsFinish = false;
                }
                if (!isShowLoading()) {
                    showLoading(false);
                }
                // Arguments match the retry call except the count, which is 1 here.
                mConnectTask.exec(delay, mSetupInfo, false, true, 1, true);
            }
        }
    }

    private boolean handleShouldConnectDev() {
        // Only branded builds divert. QR-pairing codes go to the reset/QR pair page and STA Wi-Fi
        // codes to the hotspot page. Without a code extra, a JAB serial goes to the reset/QR pair
        // page. Everything else returns true and connects.
        if (mUseODMConfig) {
            CodeExtra extra = mSetupInfo.getCodeExtra();
            if (null != extra) {
                if (extra.hasAbilityQrPairing()) {
                    dismissLoading();
                    gotoResetQrPairPage();
                    return false;
                } else if (extra.hasAbilityStaWifi()) {
                    dismissLoading();

                    // 热点页需传入附加参数 兼容ODM
                    RouterUtil.build("/ModuleDevice/DeviceHotSpotsActivity")
                            .withSerializable(BUNDLE_DEVICE_SETUP_INFO, mSetupInfo)
                            .withBoolean("local_conn", false)
                            .navigation();
                    return false;
                }
            } else {
                if (mSetupInfo.getSerialId() != null && mSetupInfo.getSerialId().startsWith("JAB")) {
                    dismissLoading();
                    gotoResetQrPairPage();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 绑定LV设备
     */
    private void bindLvDev() {
        // Created once with this listener. Integer results map to pages: -33, -34 and -36 go to
        // handleFail, -38 to the link-visual failure text, and -39 to the occupied text plus
        // (1000). Other integers only hide loading. A setup-info result replaces mSetupInfo and
        // opens the connect page.
        if (null == mBindLvDevTask) {
            mBindLvDevTask = new TaskBindLinkVisual(this, DeviceSetupTag.LINKVISUAL_BIND, 0);
            mBindLvDevTask.setCallback(new OnTaskChangedListener() {
                @Override
                public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long current) {
                    return false;
                }

                @Override
                public void onTaskChanged(DeviceSetupTag tag, Object wrapper, boolean isDevice) {
                    dismissLoading();
                    if (wrapper instanceof Integer) {
                        switch ((int) wrapper) {
                            case -33:
                            case -34:
                            case -36:
                                handleFail();
                                break;
                            case -38:
                                gotoFailedPageWithNetError(SrcStringManager.SRC_adddevice_linkvisual_device);
                                break;
                            case -39:  // 设备已占用
                                gotoFailedPageWithNetError(getSourceString(SrcStringManager.SRC_adddevice_linkvisual_device_exclusively_occupied) + "(1000)");
                                break;
                        }
                    } else if (wrapper instanceof DeviceSetupInfo) {
                        // 绑定成功
                        mSetupInfo = (DeviceSetupInfo) wrapper;
                        handleConnectSuccess();
                    }
                }

                @Override
                public void onTaskError(DeviceSetupTag tag, Object object) {

                }
            });
        }
        // A bind that is already running is not started twice.
        if (!mBindLvDevTask.isRunning()) {
            mBindLvDevTask.exec(0, mSetupInfo, false, 0);
        }
    }

    private void handleFail() {
        // Power-on by default. Type 55 with Bluetooth match and without QR pairing gets the
        // connection choice page.
        dismissLoading();
        String pagePath = "/ModuleDevice/X35DevPowerOnActivity";
        if (null != mSetupInfo.getCodeExtra()) {
            if (!mSetupInfo.getCodeExtra().hasAbilityQrPairing() && mSetupInfo.getCodeExtra().getDeviceType() == 55 && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()) {
                pagePath = "/ModuleDevice/X35SelectConnectActivity";
            }
        }
        route2Path(pagePath);
    }

    /**
     * In local mode the ID comes from the first element of the current Wi-Fi info with port 10000.
     * An empty port means that did not happen, so the scanned ID is used. One camera entry is
     * built per channel: 4 channels give channels 0 to 3, and 0 channels give an empty list.
     */
    private DeviceInfo genDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        if (mLocalMode) {
            String[] tuple = NetworkUtil.getCurrentWifiConnectedInfo(this);
            if (tuple != null) {
                deviceInfo.setEseeid(tuple[0]);
                deviceInfo.setPort("10000");
            }
        }
        if (TextUtils.isEmpty(deviceInfo.getPort())) {
            deviceInfo.setEseeid(mSetupInfo.getEseeId());
        }
        if (mSetupInfo.getThirdDeviceInfo() != null) {
            deviceInfo.setThirdDeviceInfo(mSetupInfo.getThirdDeviceInfo());
        }

        deviceInfo.setTutkid(mSetupInfo.getTutkId());
        deviceInfo.setSystem(null);
        deviceInfo.setDevice_user(mSetupInfo.getDeviceUser());
        deviceInfo.setDevice_password(mSetupInfo.getDevicePassword());
        deviceInfo.setVerify("");
        List<CameraInfo> cameraInfoList = new ArrayList<>();
        for (int i = 0; i < mSetupInfo.getChannelCount(); i++) {
            CameraInfo cameraInfo = new CameraInfo();
            cameraInfo.setChannel(i);
            if (!TextUtils.isEmpty(deviceInfo.getPort())) {
                cameraInfo.setPort(deviceInfo.getPort());
                cameraInfo.setEseeid(deviceInfo.getEseeid());
            } else {
                cameraInfo.setEseeid(mSetupInfo.getEseeId());
            }
            cameraInfo.setTutkid(mSetupInfo.getTutkId());
            cameraInfo.setVerify("");
            cameraInfoList.add(cameraInfo);
        }
        deviceInfo.setCameralist(cameraInfoList);
        deviceInfo.setChannel_count(mSetupInfo.getChannelCount());
        return deviceInfo;
    }

    /**
     * 获取设备信息（含三元组）后执行任务
     */
    private void execGetThirdParamTask(final DelayTask task) {
        if (checkDevDetailInfoComplete()) {
            if (task != null) {
                task.doTask();
            }
        } else {
            if (task != null) {
                if (!isShowLoading()) {
                    showLoading(false);
                }
            }
            getDeviceInfoV2(new OnTaskChangedListener() {
                @Override
                public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long current) {
                    return false;
                }

                @Override
                public void onTaskChanged(DeviceSetupTag tag, Object wrapper, boolean isDevice) {
                    if (task != null) {
                        task.doTask();
                    }
                }

                @Override
                public void onTaskError(DeviceSetupTag tag, Object object) {
                    if (object instanceof DeviceStaticInfo) {
                        DeviceStaticInfo staticInfo = (DeviceStaticInfo) object;
                        if (staticInfo.getError() == 3303) {
                            gotoFailedPageWithNetError(SrcStringManager.SRC_cloud_id_inexistence);
                        } else {
                            gotoFailedPageWithNetError("getDeviceInfo_request:" + staticInfo.getError());
                        }
                    } else {
                        gotoFailedPageWithNetError("GET_DEVICE_INFO_V2 error");
                    }
                }
            });
        }
    }

    /**
     * Builds the device record from the setup info and wraps it as a temporary device in the
     * device list manager.
     */
    private DeviceWrapper createTempDevice() {
        DeviceInfo info = genDeviceInfo();
        return DeviceListManager.getDefault().createTemporaryDevice(info);
    }

    /**
     * Empty paths are ignored. The power-on path becomes the power-on guide when
     * jumpNewPowerOnPage allows. Branded builds pass the setup info under the bundle key, others
     * under INTENT_SETUP_INFO, and the page is not finished here.
     */
    private void route2Path(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if ("/ModuleDevice/X35DevPowerOnActivity".equals(path) && jumpNewPowerOnPage()) {
            path = "/ModuleDevice/DevPowerOnGuideActivity";
        }
        if (mFocused) {
            RouterUtil.build(path)
                    .withSerializable(mUseODMConfig ? BUNDLE_DEVICE_SETUP_INFO : "INTENT_SETUP_INFO", mSetupInfo)
                    .navigation();
        } else {
            String targetPath = path;
            mDelayTask = () -> RouterUtil.build(targetPath)
                    .withSerializable(mUseODMConfig ? BUNDLE_DEVICE_SETUP_INFO : "INTENT_SETUP_INFO", mSetupInfo)
                    .navigation();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent == null) {
            return;
        }
        ComponentName component = intent.getComponent();
        if (component != null && component.getClassName().equals(X35DevPowerOnActivity.class.getName()) && jumpNewPowerOnPage()) {
            Intent guideIntent = new Intent(this, DevPowerOnGuideActivity.class);
            guideIntent.putExtras(intent.getExtras());
            startActivity(guideIntent);
            return;
        }
        super.startActivity(intent);
    }

    /**
     * Needs a setup info with a code extra and no share token, and the type must not be 55, 65, 66
     * or 68. Example: type 49 gives true, type 68 gives false.
     */
    private boolean jumpNewPowerOnPage() {
        return mSetupInfo != null
                && mSetupInfo.getCodeExtra() != null
                && mSetupInfo.getCodeExtra().getDeviceType() != 55
                && mSetupInfo.getCodeExtra().getDeviceType() != 65
                && mSetupInfo.getCodeExtra().getDeviceType() != 66
                && mSetupInfo.getCodeExtra().getDeviceType() != 68
                && TextUtils.isEmpty(mShareToken);
    }

    private void checkDeviceMonopolize(final DelayTask task) {
        // In local API mode or on the device's Wi-Fi the add mode cannot be checked, so the task
        // runs at once. With a null task these checks are skipped.
        if (OpenAPIManager.getInstance().isLocalMode() && task != null) {
            task.doTask();
            return;
        }
        if (DeviceTool.isConnectOnIPC(this) && task != null) {
            task.doTask();
            return;
        }
        // -1 means the add mode is not known yet. A known value of 0 in share mode goes to the
        // bound page; any other known value runs the task. An unknown value fetches it first.
        if (mSetupInfo.getAllowed() != -1) {
            if (HabitCache.useShareModeWhenAddDev() && mSetupInfo.getAllowed() == 0) {
                dismissLoading();
                handleDeviceBound();
            } else {
                if (task != null) {
                    task.doTask();
                }
            }
        } else {
            if (task != null) {
                if (!isShowLoading()) {
                    showLoading(false);
                }
            }
            getAddModeWithDevice(task);
        }
    }

    /**
     * The listener is replaced on every call, so a running fetch reports to the latest caller, and
     * the fetch is not started twice. With a null task (preload) only mSetupInfo is updated; with
     * a task, timeouts and errors go to the failure page.
     */
    private void getAddModeWithDevice(final DelayTask task) {
        if (mTaskGetAppMode == null) {
            mTaskGetAppMode = new TaskGetAddMode(this, DeviceSetupTag.GET_APP_ADD_MODE, 0);
        }
        mTaskGetAppMode.setCallback(new OnTaskChangedListener() {
            @Override
            public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long current) {
                if (task != null) {
                    gotoFailedPage(false);
                    return true;
                }
                return false;
            }

            @Override
            public void onTaskChanged(DeviceSetupTag tag, Object wrapper, boolean isDevice) {
                // The task returns the setup info with the add mode filled in, and it replaces the
                // shared copy.
                mSetupInfo = (DeviceSetupInfo) wrapper;
                if (task != null) {
                    if (HabitCache.useShareModeWhenAddDev() && mSetupInfo.getAllowed() == 0) {
                        dismissLoading();
                        handleDeviceBound();
                    } else {
                        task.doTask();
                    }
                }
            }

            @Override
            public void onTaskError(DeviceSetupTag tag, Object object) {
                if (task != null) {
                    gotoFailedPage(false);
                }
            }
        });
        if (!mTaskGetAppMode.isRunning()) {
            mTaskGetAppMode.exec(0, UserCache.getInstance().getAccessToken(), mSetupInfo);
        }
    }

    @Override
    protected void showCustomToast(String message, int duration) {
        if (mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getEseeId())) {
            message += " ID: " + mSetupInfo.getEseeId();
        }
        super.showCustomToast(message, Toast.LENGTH_LONG);
    }

    // 设备已被绑定
    private void handleDeviceBound() {
        if (mLogTracker != null) {
            mLogTracker.recordCheckEndTime();
            mLogTracker.recordFailedMessage("设备已被其他账号添加");
        }
        Intent intent = new Intent(this, X35DeviceBoundActivity.class);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * A device whose ID is already in the account stops the flow with the exists dialog. Otherwise
     * the customized style needs network and complete info, and only JAG or JAR serials go to the
     * guide. ID mode passes the add-mode check; the normal path checks the device state.
     */
    private void performGotDeviceList() {
        List<DeviceInfo> infoList = mSetupInfo.getDeviceList().getList();
        if (infoList != null && !infoList.isEmpty()) {
            for (DeviceInfo deviceInfo : infoList) {
                if (!TextUtils.isEmpty(deviceInfo.getEseeid()) && deviceInfo.getEseeid().equals(mSetupInfo.getEseeId())) {
                    dismissLoading();
                    handleDeviceAlreadyExists();
                    if (mLogTracker != null) {
                        mLogTracker.recordAddDeviceID(mSetupInfo.getEseeId());
                        mLogTracker.recordCheckEndTime();
                        mLogTracker.recordFailedMessage("设备已添加");
                    }
                    return;
                }
            }
        }

        if (mCustomizeStyle) {
            if (NetworkUtil.isNetworkConnected(this)) {
                if (checkDevDetailInfoComplete()) {
                    String serialId = mSetupInfo.getSerialId();
                    // The serial is assumed non-null here, since complete info requires a non-null
                    // serial.
                    if (serialId.startsWith("JAG") || serialId.startsWith("JAR")) {
                        requestDeviceGuideInfo();
                    } else {
                        mCustomizeStyle = false;
                        onAddClicked();
                    }
                } else {
                    getDeviceInfoV2(mDeviceInfoCallback);
                }
            } else {
                dismissLoading();
                gotoFailedPageWithNetError("Net Disconnect");
            }
        } else {
            if (mIdMode) {
                checkDeviceMonopolize(() -> {
                    // In share mode, multi-channel or 4G devices go straight to the connect page
                    // when the branding allows offline 4G adds; others fetch third-party params
                    // and connect.
                    if (HabitCache.useShareModeWhenAddDev() && (mSetupInfo.getChannelCount() > 1 || (null != mSetupInfo.getCodeExtra() && mSetupInfo.getCodeExtra().hasAbility4G())) && canAddOffline4GDeviceWithShareMode) {
                        dismissLoading();
                        handleConnectSuccess();
                    } else execGetThirdParamTask(this::execConnectDeviceTask);
                });
            } else {
                if (NetworkUtil.isNetworkConnected(this)) {
                    checkCommonDeviceState();
                } else {
                    dismissLoading();
                    gotoFailedPageWithNetError("Net Disconnect");
                }
            }
        }
    }

    /**
     * A missing setup info counts as complete. Otherwise the serial must be present and differ
     * from JA plus the ID, and third-party data must exist unless the local-API flag is set.
     * Example: ID 123 with serial JA123 is incomplete, and JAB123 with third-party data is
     * complete.
     */
    private boolean checkDevDetailInfoComplete() {
        boolean isComplete = true;
        if (null != mSetupInfo) {
            String serialId = mSetupInfo.getSerialId();
            String eseeId = mSetupInfo.getEseeId();
            // 序列号不能为默认的"JA"+ESEEID
            boolean serialIdValid = false;
            if (serialId != null) {
                serialIdValid = !serialId.equals("JA" + eseeId);
            }
            boolean checkThirdPara = true;
            if (DeviceSetupInfo.isLocalAPI || mSetupInfo.hasThirdDeviceInfo()) {
                checkThirdPara = false;
            }
            isComplete = serialIdValid && !checkThirdPara;
        }
        return isComplete;
    }

    /**
     * The product ID is the QR text before its last underscore, so a_b_1 gives a_b. The text must
     * contain an underscore or substring throws. On a cache miss one request is made, with the
     * language cut at _ (zh_CN gives zh).
     */
    private void requestDeviceGuideInfo() {
        if (mCustomizeStyle) {
            String qrCode = mSetupInfo.getQrCode();
            String productUniqueID = qrCode.substring(0, qrCode.lastIndexOf("_"));
            if (!AddBaseStationCache.getInstance().isContainBaseStationID(productUniqueID)) {
                if (mRequestCustomizeResources.get() || mPageCustomizeConfig) {
                    // 之前已经请求过，不再重复请求
                    return;
                }
                mRequestCustomizeResources.set(true);

                String localeLanguageTag = LanguageUtil.getCurrentLanguage().split("_")[0];
                OpenAPIManager.getInstance().getDeviceController()
                        .getDeviceGuideInfoPower(UserCache.getInstance().getAccessToken(), productUniqueID, localeLanguageTag, AddDeviceGuideInfo.class,
                                new JAResultListener<Integer, AddDeviceGuideInfo>() {
                                    @Override
                                    public void onResultBack(final Integer err, final AddDeviceGuideInfo ret, IOException e) {
                                        if (isFinishing()) {
                                            return;
                                        }
                                        if (null != mHandler) {
                                            mHandler.post(() -> {
                                                if (isFinishing() || mPageCustomizeConfig) {
                                                    return;
                                                }
                                                dismissLoading();
                                                // Accepted only with result 1, ack 200 and at least
                                                // one pre-instruction. The guide is then cached and
                                                // the image fetched. Anything else clears the guard,
                                                // drops the customized style and restarts the add
                                                // flow.
                                                if (err == 1 && ret != null &&
                                                        ret.getAck().equals("200") &&
                                                        (ret.getData() != null) && !ret.getData().getProduct_networking_guide().getNetworking_guide().getDevice_pre_instruction().isEmpty()) {
                                                    AddBaseStationCache.getInstance().addBaseStationInfo(productUniqueID, ret);
                                                    requestDevicePngInfo();
                                                } else {
                                                    mRequestCustomizeResources.set(false);
                                                    // 未获取到配网引导信息，走非定制化页面流程
                                                    mCustomizeStyle = false;
                                                    onAddClicked();
                                                }
                                            });
                                        }
                                    }
                                });
            } else if (AddBaseStationCache.getInstance().getBaseStationInfo(productUniqueID).getProductInfo() != null) {
                dismissLoading();
                if (mPageCustomizeConfig) {
                    return;
                }
                RouterUtil.build("/ModuleDevice/X35GuideAddBaseStationActivity")
                        .withSerializable("setup_info", mSetupInfo)
                        .navigation();
                mPageCustomizeConfig = true;
            } else if (!mRequestCustomizeResources.get() && !mPageCustomizeConfig) {
                mRequestCustomizeResources.set(true);
                requestDevicePngInfo();
            }
        }
    }

    /**
     * A customize image from the intent becomes the side image of the current cached guide without
     * a request. Otherwise the product info is requested and stored when the result is 1. Both
     * paths end in page2Next, which opens the guide even when the request failed.
     */
    private void requestDevicePngInfo() {
        if (mCustomizeStyle) {
            String frontBasePng = !TextUtils.isEmpty(mCustomizePng) ? mCustomizePng : "";
            if (!TextUtils.isEmpty(frontBasePng)) {
                String currentBaseStationAdd = AddBaseStationCache.getInstance().getCurrentBaseStationAdd();
                AddDeviceGuideInfo info = AddBaseStationCache.getInstance().getBaseStationInfo(currentBaseStationAdd);
                if (info != null) {
                    DevProductInfo.DataBean productInfo = new DevProductInfo.DataBean();
                    productInfo.setSideImgUrl(frontBasePng);
                    info.setProductInfo(productInfo);
                }
                page2Next();
                return;
            }

            OpenAPIManager.getInstance().getDeviceController()
                    .getIotPfDevProductInfo(UserCache.getInstance().getAccessToken(),
                            mSetupInfo.getEseeId(), 6, DevProductInfo.class, new JAResultListener<Integer, DevProductInfo>() {
                                @Override
                                public void onResultBack(final Integer code, final DevProductInfo result, IOException e) {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    if (null != mHandler) {
                                        mHandler.post(() -> {
                                            if (isFinishing() || mPageCustomizeConfig) {
                                                return;
                                            }
                                            if (code == 1 && null != result) {
                                                String currentBaseStationAdd = AddBaseStationCache.getInstance().getCurrentBaseStationAdd();
                                                AddDeviceGuideInfo info = AddBaseStationCache.getInstance().getBaseStationInfo(currentBaseStationAdd);
                                                if (info != null) {
                                                    info.setProductInfo(result.getData());
                                                }
                                            }
                                            page2Next();
                                        });
                                    }
                                }
                            });
        }

    }

    /**
     * Preloads the images, opens the guide page, clears the request guard and marks the guide as
     * opened.
     */
    private void page2Next() {
        if (mCustomizeStyle) {
            dismissLoading();
            preloadCustomizePng();
            RouterUtil.build("/ModuleDevice/X35GuideAddBaseStationActivity")
                    .withSerializable("setup_info", mSetupInfo)
                    .navigation();
            mRequestCustomizeResources.set(false);
            mPageCustomizeConfig = true;
        }
    }

    /**
     * Warms Glide's cache at original size with the side image and the first two images of each of
     * the four instruction lists. Missing lists and empty URLs are skipped.
     */
    private void preloadCustomizePng() {
        if (mCustomizeStyle) {
            String currentBaseStationAdd = AddBaseStationCache.getInstance().getCurrentBaseStationAdd();
            AddDeviceGuideInfo info = AddBaseStationCache.getInstance().getBaseStationInfo(currentBaseStationAdd);
            if (null != info) {
                if (null != info.getProductInfo()) {
                    String basePng = info.getProductInfo().getSideImgUrl();
                    if (!TextUtils.isEmpty(basePng)) {
                        Glide.with(this).load(basePng).preload(SIZE_ORIGINAL, SIZE_ORIGINAL);
                    }
                }

                if (null != info.getData() && null != info.getData().getProduct_networking_guide()
                        && null != info.getData().getProduct_networking_guide().getNetworking_guide()) {
                    AddDeviceGuideInfo.Networking_guide networkingGuide = info.getData().getProduct_networking_guide().getNetworking_guide();
                    ArrayList<List<AddDeviceGuideInfo.Instruction>> dataList = new ArrayList<>();
                    dataList.add(networkingGuide.getDevice_pairing_instruction());
                    dataList.add(networkingGuide.getDevice_pre_instruction());
                    dataList.add(networkingGuide.getDevice_placement_guide());
                    dataList.add(networkingGuide.getDevice_charging_guide());
                    for (List<AddDeviceGuideInfo.Instruction> instructions : dataList) {
                        if (null != instructions && !instructions.isEmpty()) {
                            String url = instructions.get(0).getImg();
                            if (!TextUtils.isEmpty(url)) {
                                Glide.with(this).load(url).preload(SIZE_ORIGINAL, SIZE_ORIGINAL);
                            }
                            if (instructions.size() > 1) {
                                url = instructions.get(1).getImg();
                                if (!TextUtils.isEmpty(url)) {
                                    Glide.with(this).load(url).preload(SIZE_ORIGINAL, SIZE_ORIGINAL);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // 弹窗提示打开蓝牙
    private void showOpenBleDialog() {
        // Created once. Cancel turns off Bluetooth pairing and falls back to the connection choice
        // page (type 55) or power-on. Confirm opens the system enable prompt only with connect
        // permission; without it the dialog stays open.
        if (null == mOpenBleDialog) {
            mOpenBleDialog = new X35OpenBluetoothDialog(this);
            mOpenBleDialog.show();
            mOpenBleDialog.setClickListener(new X35OpenBluetoothDialog.ClickListener() {
                @Override
                public void cancel() {
                    mOpenBleDialog.dismiss();
                    mSetupInfo.setUseBluePair(false);
                    if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 55) {
                        gotoSelectBaseConnectPage();
                    } else {
                        gotoPowerOnPage();
                    }
                }

                @Override
                public void confirm() {
                    if (PermissionUtil.isHasBlueToothConnectPermission(X35ConfirmScanDeviceActivity.this)) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_OPEN_BLE);
                    }
                }
            });
        }

        if (!mOpenBleDialog.isShowing()) {
            mOpenBleDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OPEN_BLE) {
            if (null != mOpenBleDialog && mOpenBleDialog.isShowing()) {
                mOpenBleDialog.dismiss();
            } else {
                return;
            }
            if (resultCode == RESULT_OK) {
                mSetupInfo.setUseBluePair(PermissionUtil.isHasBlueToothConnectPermission(this));
                if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 68) {
                    gotoPowerOnPage();
                } else {
                    if (mSetupInfo.getCodeExtra().getDeviceType() == 55) {
                        gotoSelectBaseConnectPage();
                    } else {
                        gotoConfigWifiPage();
                    }
                }
            } else {
                // 未开启蓝牙，走配网流程
                mSetupInfo.setUseBluePair(false);
                if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 55) {
                    gotoSelectBaseConnectPage();
                } else {
                    gotoPowerOnPage();
                }
            }
        }
    }

    /**
     * Created on first use in several places. It records the check timings, the add way, the ID
     * and the failure reason, and onDestroy uploads it once and clears it.
     */
    private CheckDeviceStatusLogger mLogTracker = null;

    /**
     * Closes the timing and uploads the log. Clearing the field makes a second call do nothing.
     */
    private void uploadLogTracker() {
        if (mLogTracker != null) {
            mLogTracker.recordCheckEndTime();
            mLogTracker.upload();
            mLogTracker = null;
        }
    }
}
