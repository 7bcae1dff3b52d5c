/*
 * Runs the add-device scan screen: camera or album decodes go through handleDecodeResult to
 * parseResult, which sends share links, help links, ID codes and JSON codes to different next
 * screens or back to the caller. In ordinary scanning mode a LAN search fills a map of nearby
 * devices keyed by ID. A Bluetooth scan with a nine-second countdown drives prompts, animations
 * and voice, and offers found devices in a list dialog. One main-thread Handler carries LAN
 * updates, delayed rescans and reparses, and mCanScanCode gates new results. onResume starts this
 * work, onPause stops it, and onDestroy releases receivers, dialogs and animators.
 */
package com.dalvafen.device.activity.smartscan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonSyntaxException;
import com.hjq.permissions.OnPermissionCallback;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.CloudSimPowerOnActivity;
import com.dalvafen.device.activity.X35ConfigWifiActivity;
import com.dalvafen.device.activity.X35DevPowerOnActivity;
import com.dalvafen.device.activity.X35SelectConnectActivity;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.common.ConfirmScanDeviceActivity;
import com.dalvafen.device.activity.common.X35ConfirmScanDeviceActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.activity.server.AddIDDeviceActivity;
import com.dalvafen.device.databinding.DeviceActivitySmartScanBinding;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.dialog.X35BleDeviceListDialog;
import com.dalvafen.device.dialog.X35OpenBluetoothDialog;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.log.collector.AddDeviceLogV3;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.ScanDeviceQRCodeLogger;
import com.dalvafen.device.pojo.CodeExtra;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.pojo.task.TutkQRCodeInfo;
import com.dalvafen.device.receiver.bluetooth.controller.BLEScanController;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.device.utils.ScreenStatusTool;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.cache.AddBaseStationCache;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DevProductInfo;
import com.dalvafen.http.pojo.device.DeviceStaticInfo;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.dalvafen.modulelist.manager.AddDeviceLogManage;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.JAAddDeviceKinds;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.bravora.commonutils.qrcode.BaseQrCodeKit;
import com.bravora.commonutils.qrcode.ScanResultCallback;
import com.bravora.commonutils.qrcode.SmartQrCodeKit;
import com.bravora.commonutils.qrcode.ZxingQrCodeKit;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.SmartScanUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulesrc.SrcStringManager;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SmartScanActivity extends BaseActivity {

    private static final String TAG = "SmartScanActivity";

    /**
     * Read in initView with a default of true when the extra is absent; even when true, the "not
     * found" link is still hidden in cloud exchange mode, FNK style and any mode without LAN
     * scanning.
     */
    public static final String BUNDLE_OTHER_ADD_WAY = "otherAddWay"; // 是否显示扫不到时的其他添加方式

    /**
     * When true, parseResult skips all device handling and returns the raw decoded text under
     * "ExchangeResult" with RESULT_OK; it also turns off voice prompts, LAN search and Bluetooth
     * scanning for this page.
     */
    public static final String BUNDLE_CLOUD_EXCHANGE = "cloudExchange"; // 提供获取扫码结果

    /**
     * When true, ID and JSON results are written into the launching Intent and returned with
     * setResult instead of opening an add page; LAN search is also disabled in this mode.
     */
    public static final String KEY_FORM_ID = "key_from_id";
    public static final String KEY_CODE_DATA = "key_code_data";     // 装有TutkQRCodeInfo数据
    /**
     * These keys are used both in the result Intent handed back in ID mode and in the extras
     * passed to AddIDDeviceActivity or ConfirmScanDeviceActivity by goToAdd, so the receivers read
     * the same names either way.
     */
    public static final String KEY_CONTENT_DATA = "key_content_data";
    public static final String KEY_CONTENT_USER = "key_content_user";
    public static final String KEY_CONTENT_PWD = "key_code_pwd";

    /**
     * Request code for the image picker; onActivityResult only decodes the picked image when this
     * code comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_SCAN_ALBUM = 655;
    /**
     * Request code for the system Bluetooth enable prompt; a non-OK result only closes the
     * open-Bluetooth dialog, while success is handled by the adapter state receiver.
     */
    private static final int REQUEST_OPEN_BLE = 0x1234;

    /**
     * Length of the Bluetooth search countdown in seconds; the timer runs 9 * 1000 = 9000 ms with
     * one tick per second, and prompts fire at elapsed seconds 3, 6 and 9.
     */
    private static final int SCAN_BLE_DURATION = 9; //扫描蓝牙演示时间9s
    /**
     * What values for mHandler; each is matched by one case in the handler's switch, and the last
     * one is also sent directly to hide the long-time tip as soon as any decode arrives.
     */
    private static final int MESSAGE_UPDATE_LAN_DEVICE_LIST = 4353;
    private static final int MESSAGE_CLEAR_LAN_DEVICE_LIST = 4369;
    private static final int MESSAGE_GONE_LONG_TIME_VIEW = 69904;

    /**
     * Used twice: as the delay before the camera is re-armed after a decode, and as the window
     * after the first LAN scan start within which the first camera result is postponed so LAN
     * replies arriving meanwhile can be found by handleIDResult.
     */
    private static final long FIRST_DELAY_TIME_MS = 1500;

    private static final int PROGRESS_DURATION_ANIM = 1000;

    private DeviceActivitySmartScanBinding mBinding;

    /**
     * Created only when mScanLanDev is true; exec runs in onResume, requestStop in onPause and
     * release in onDestroy, so every use is null-guarded.
     */
    private BaseTask mLanScanTask;
    private Handler mHandler;
    /**
     * One device may be stored under several keys (its device ID, the ID derived from it by
     * getEseeIdFromSSID, and its eseeId) so a scanned code in any of these forms finds the same
     * entry; cleared on connectivity change and nulled in onDestroy.
     */
    private Map<String, LanDeviceInfo> mLanDeviceInfoMaps;
    /**
     * Either SmartQrCodeKit or ZxingQrCodeKit, chosen once in initData; the activity forwards its
     * lifecycle calls to it, but onCreate only once camera permission exists.
     */
    private BaseQrCodeKit mQrCodeKit;
    private ObjectAnimator mAnimator;
    /**
     * Rebuilt by each add path; the navigation task in gotoAddDevicePage and the image request in
     * requestDevPng read this field, so it must be set before those run.
     */
    private DeviceSetupInfo mSetupInfo;
    private BroadcastReceiver mNetworkStateReceiver;
    private CommonTipDialog mSDWriteDialog;
    private CommonTipDialog mGpsDialog;
    /**
     * Five-second fallback for requestDevPng; whichever of the timer or the HTTP response runs
     * first nulls this field, and the other then sees null and does nothing, so the navigation
     * task runs once.
     */
    private RequestTimer mRequestTimer;
    /**
     * Single slot for whichever delayed runnable is pending, either onResume's delayed kit resume
     * or the rescan scheduled after a decode; onPause and onResume remove it so at most one stays
     * queued.
     */
    private Runnable mDelayResumeRunnable;
    private long mStartTime;
    private long mEndTime;
    /**
     * Turned off in cloud exchange mode; every playAndWaitSound call in this class is guarded by
     * it.
     */
    private boolean mPlaySound = true;// 是否播放开机后扫码的语音
    /**
     * Cleared when a decode is accepted and set back on each failure path and after most
     * navigations; while false, new camera results are dropped and the service, not-found and
     * album buttons do nothing.
     */
    private boolean mCanScanCode = true;
    /**
     * True only when neither ID mode nor cloud exchange is requested; it gates LAN search, network
     * and Bluetooth receivers, the long-time tip and the "not found" link.
     */
    private boolean mScanLanDev;
    private boolean mCloudExchange;
    /**
     * True only for the first parse in LAN mode; initData clears it when LAN search is off, so the
     * first-scan delay never applies there.
     */
    private boolean mFirstScanCode = true;
    /**
     * Wall-clock time of the first LAN scan exec, set once; while still 0, the difference computed
     * in parseResult is the whole current epoch time, so no delay is applied.
     */
    private long mLanScanFirstRunTime;
    /**
     * Set by initODM; when false, handleIDResult rejects every ID code with -1.
     */
    private boolean isSupportAddViaID = false;
    /**
     * Three one-shot bit flags starting all set (binary 111); 0x2 guards the location permission
     * check and 0x4 the GPS check, and each is cleared the first time it is tested, so those
     * prompts appear at most once per activity instance.
     */
    private byte mToggleState = 7;

    private CodeExtra mExtra;
    /**
     * Scan result held while a location or GPS dialog is shown; delayReparseResult feeds it back
     * into parseResult after the dialog closes or when the page resumes, and handleIDScan clears
     * it once it proceeds.
     */
    private String mTempResult;
    /**
     * Starts true so callbacks arriving before the first onResume count the page as active;
     * onPause sets it false, which makes LAN callbacks stop the task and the decode callback skip
     * its rescan.
     */
    private boolean mResume = true;
    /**
     * Sound queued behind the one currently playing; 0 means nothing is queued, and onPause resets
     * it before releasing the player.
     */
    private int mWaitSoundResId;

    /**
     * Cleared when the Bluetooth permission result handled under request code 108 is refused, so
     * neither initView nor onResume asks for it again.
     */
    private boolean mShouldRequestBleScan = true;
    /**
     * Whether mQrCodeKit.onCreate has run, either in initView when camera permission already
     * exists or in the permission grant callback, so it runs only once.
     */
    private boolean mCreated;
    /**
     * Reset to "admin" and empty at the start of every parseResult and overwritten by the u and p
     * values carried in a code, so credentials never carry over from an earlier scan.
     */
    private String defaultUser = "admin";
    private String defaultPwd = "";
    private boolean mIsFromID;

    private boolean isFlash = false;
    /**
     * Set by onBackClicked after it uploads, so a following onBackPressed does not upload the
     * tracker a second time.
     */
    private boolean hasUploadLogTracker = false;
    /**
     * Created lazily by whichever path first records something, then uploaded and nulled at every
     * exit point so each exit sends one report.
     */
    private ScanDeviceQRCodeLogger mLogTracker = null;


    private BluetoothAdapter mBluetoothAdapter;
    private X35OpenBluetoothDialog mOpenBleDialog;
    private ValueAnimator mScanBleValueAnimator;
    private ObjectAnimator mTranslateAnimator;
    private ObjectAnimator mAlphaAnimator;
    private ValueAnimator mTextSizeValueAnimator;
    private BLEScanController.OnScanCallback mScanCallback;
    private X35BleDeviceListDialog mBleListDialog;
    /**
     * Whole seconds elapsed in the Bluetooth countdown, computed in onTick and compared against 3
     * in showScanBleOfFound.
     */
    private long mCurrentScanTime;
    private CountDownTimer mScanTimer;
    /**
     * Loaded lazily from the JSON list in HabitCache the first time a Bluetooth device is
     * reported; names in it are never shown in the list dialog.
     */
    private List<String> mIgnoreBleList;
    private CommonTipDialog mIgnoreDialog;
    private BroadcastReceiver mBleReceiver;

    private ScreenStatusTool mScreenStatusTool;
    /**
     * The decoded text after any http link has been reduced to its p parameter; stored as the QR
     * code of each setup info built from a scan.
     */
    private String mScanQrCodeResult;
    /**
     * The full http link when the decode was one; handleShareScan logs it instead of the reduced
     * text and then clears it so it is used once.
     */
    private String mOriginScanResult;
    /**
     * True between onStop and onResume; the Bluetooth state receiver ignores broadcasts while it
     * is set.
     */
    private boolean mStop;
    /**
     * Makes the camera permission request in onResume happen at most once per activity instance.
     */
    private boolean mShowNeedCameraPermission;
    /**
     * Checked and reset to false in every onResume.
     */
    private boolean mCameraPermissionResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initODM must run before initData and initView since it sets isSupportAddViaID, and
        // initData must precede initView and initEvent because they use mHandler, mQrCodeKit and
        // mScanLanDev set there.
        super.onCreate(savedInstanceState);

        mBinding = DeviceActivitySmartScanBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        initODM();
        initData();
        initView(savedInstanceState);
        initEvent();
    }

    private void initODM() {
        // Sets isSupportAddViaID if any configured kind uses config way 3 or 4; a missing config
        // or kind list leaves it false, which makes ID codes invalid in handleIDResult.
        JAAddDeviceKinds jaAddDeviceKinds = mODMManager.getJaAddDeviceKinds();
        if (jaAddDeviceKinds == null) {
            return;
        }
        List<JAAddDeviceKinds.KindsBean> kinds = jaAddDeviceKinds.getKinds();
        if (kinds == null) {
            return;
        }
        for (JAAddDeviceKinds.KindsBean kind : kinds) {
            if (kind.getConfigWay() == 3 ||
                    kind.getConfigWay() == 4) {
                isSupportAddViaID = true;
                break;
            }
        }
    }

    private void initData() {
        mLanDeviceInfoMaps = new HashMap<>();
        // Created on the UI thread without a Looper argument, so it runs on that thread; all LAN
        // map writes from the scan task are posted through it rather than done directly.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MESSAGE_UPDATE_LAN_DEVICE_LIST:
                        if (msg.obj != null) {
                            if (mLanDeviceInfoMaps != null) {
                                try {
                                    // Example: an entry with device ID D is stored under D, under
                                    // the ID derived from D by getEseeIdFromSSID when non-empty,
                                    // and under its eseeId when set, so a later lookup by any of
                                    // these forms finds it; exceptions while storing are
                                    // swallowed.
                                    LanDeviceInfo deviceInfo = (LanDeviceInfo) msg.obj;
                                    if (!TextUtils.isEmpty(deviceInfo.getDeviceID())) {
                                        mLanDeviceInfoMaps.put(deviceInfo.getDeviceID(), deviceInfo);
                                        String eseeId = DeviceTool.getEseeIdFromSSID(deviceInfo.getDeviceID());
                                        if (!TextUtils.isEmpty(eseeId)) {
                                            mLanDeviceInfoMaps.put(eseeId, deviceInfo);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(deviceInfo.getEseeId())) {
                                        mLanDeviceInfoMaps.put(deviceInfo.getEseeId(), deviceInfo);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        break;

                    case MESSAGE_CLEAR_LAN_DEVICE_LIST:
                        if (mLanDeviceInfoMaps != null) {
                            mLanDeviceInfoMaps.clear();
                        }
                        break;

                    case MESSAGE_GONE_LONG_TIME_VIEW:
                        // Sent five seconds after the tip is shown, and immediately by any camera
                        // or album decode, so the tip never outlives a scan result.
                        mBinding.longTimeTipsTv.setVisibility(View.GONE);
                        break;
                }
            }
        };

        // A cloud exchange scan also disables LAN search and the first-scan delay through
        // mScanLanDev below.
        mCloudExchange = getIntent().getBooleanExtra(BUNDLE_CLOUD_EXCHANGE, false);
        if (mCloudExchange) {
            // 兑换的扫码不播放声音
            mPlaySound = false;
        }
        mIsFromID = getIntent().getBooleanExtra(KEY_FORM_ID, false);
        // 普通的扫码场景，扫一扫来源于ID+二维码方式，兑换二维码，不在局域网搜索
        mScanLanDev = !mIsFromID && !mCloudExchange;
        // In ID or exchange mode there is no LAN task, so the first-scan delay that waits for LAN
        // replies is switched off too.
        if (!mScanLanDev) {
            mFirstScanCode = false;
        } else {
            // 初始化扫描任务
            mLanScanTask = new TaskScanLanDevice(this,
                    DeviceSetupTag.SEARCH_DEVICE_2, 0);
            // Both callbacks test the same condition: the page is resumed and is the current
            // activity; onTaskTimeout returns true exactly when that condition fails.
            mLanScanTask.setCallback(new OnTaskChangedListener() {
                @Override
                public boolean onTaskTimeout(DeviceSetupTag tag, Object param, long duration) {
                    return !mResume || !ApplicationHelper.getInstance().getCurrentActivity().equals(SmartScanActivity.this);
                }

                @Override
                public void onTaskChanged(DeviceSetupTag tag, Object param, boolean trigger) {
                    // Results are only accepted while this page is resumed and on top; otherwise
                    // the task is asked to stop so it does not keep searching behind other
                    // screens.
                    if (mResume && ApplicationHelper.getInstance().getCurrentActivity().equals(SmartScanActivity.this)) {
                        if (!isFinishing()) {
                            if (mHandler != null) {
                                if (!mResume || !ApplicationHelper.getInstance().getCurrentActivity().equals(SmartScanActivity.this)) {
                                    if (mLanScanTask != null) {
                                        mLanScanTask.requestStop();
                                    }
                                    return;
                                }
                                try {
                                    // convertToLanDeviceInfo may give null for a parameter it
                                    // cannot convert; such results are dropped rather than posted.
                                    LanDeviceInfo lanDeviceInfo = AddCommonDeviceActivity.convertToLanDeviceInfo(param);
                                    if (lanDeviceInfo == null)
                                        return;
                                    // Posting through the handler instead of writing the map here
                                    // keeps every map change on the handler's thread.
                                    Message msg = Message.obtain();
                                    msg.what = MESSAGE_UPDATE_LAN_DEVICE_LIST;
                                    msg.obj = lanDeviceInfo;
                                    mHandler.sendMessage(msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        if (mLanScanTask != null) {
                            mLanScanTask.requestStop();
                        }
                    }
                }

                @Override
                public void onTaskError(DeviceSetupTag tag, Object param) {
                }
            });
            // In LAN mode, a tip appears after 30 seconds without a result and hides five seconds
            // later; a decode before then sends the hide message, though the 30-second post itself
            // stays queued.
            mHandler.postDelayed(() -> {
                mBinding.longTimeTipsTv.setVisibility(View.VISIBLE);
                Message msg = mHandler.obtainMessage(MESSAGE_GONE_LONG_TIME_VIEW);
                mHandler.sendMessageDelayed(msg, 5000);
            }, 30000);
        }

        // 初始化蓝牙适配器及蓝牙扫描回调
        if (mScanLanDev && !ListConstants.ODM_BLE_NEARBY_SCAN_STYLE) {
            // The adapter stays null if the service is missing; every later Bluetooth check tests
            // for null first.
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                mBluetoothAdapter = bluetoothManager.getAdapter();
            }
            // Results are dropped while a loading dialog shows or the page is finishing; otherwise
            // each scan result is copied into an ItemInfo and offered to the list dialog.
            mScanCallback = new BLEScanController.OnScanCallback() {
                @Override
                public void scanResult(BLEScanController.ScanInfo info) {
                    if (isShowLoading()) {
                        return;
                    }
                    if (isFinishing()) {
                        return;
                    }
                    X35BleDeviceListDialog.ItemInfo itemInfo = new X35BleDeviceListDialog.ItemInfo();
                    itemInfo.mDeviceName = info.getDeviceName();
                    itemInfo.mDevice = info.getDevice();
                    itemInfo.mRssi = info.getRssi();
                    itemInfo.mDeviceId = info.getDeviceId();
                    itemInfo.mDeviceType = info.getDeviceType();
                    itemInfo.mSeq = info.getSeq();
                    showBleDiscoverDialog(itemInfo);
                }

                @Override
                public void scanFailed(int errorCode) {
                }
            };
        }

        // Every decode hides the long-time tip; a successful one is accepted only while
        // mCanScanCode is true and then claims the gate. While resumed, a rescan is scheduled
        // FIRST_DELAY_TIME_MS later so the camera keeps scanning after each result.
        ScanResultCallback callback = (success, result, barcode) -> {
            if (mHandler != null){
                Message msg = mHandler.obtainMessage(MESSAGE_GONE_LONG_TIME_VIEW);
                mHandler.sendMessage(msg);
            }
            if (mCanScanCode && success) {
                mCanScanCode = false;
                showLoading();
                handleDecodeResult(result, true);
            } else {
                dismissLoading();
            }
            if (mResume && mHandler != null) {
                // If a runnable is already stored in the shared slot, that one is posted again;
                // the rescan runnable is created only when the slot is empty, and it clears the
                // slot when it runs.
                if (mDelayResumeRunnable == null) {
                    mDelayResumeRunnable = () -> {
                        // 页面仍在前台才继续扫描
                        if (mResume) {
                            if (mQrCodeKit != null) {
                                mQrCodeKit.prepareScan();
                            }
                        }
                        mDelayResumeRunnable = null;
                    };
                }
                mHandler.postDelayed(mDelayResumeRunnable, FIRST_DELAY_TIME_MS);
            }
        };
        // The SmartQrCodeKit is chosen when qBarCodeKitCanUse reports true; otherwise ZXing is
        // used, both wired to the same callback and scan root.
        if (SmartScanUtil.qBarCodeKitCanUse()) {
            mQrCodeKit = new SmartQrCodeKit(this, mBinding.scanRoot, callback);
        } else {
            mQrCodeKit = new ZxingQrCodeKit(this, mBinding.scanRoot, true, null, callback);
        }
    }

    private void initView(Bundle savedInstanceState) {
        // The kit's onCreate needs camera permission; without it the call is deferred to the grant
        // callback in onResume, and mCreated records which path ran.
        AddDeviceTracker.getInstance().buildPageTrackerNode("扫码界面");
        //检测到扫码页面授权则在此设置
        if (PermissionUtil.isHasCameraPermission(this)) {
            if (mQrCodeKit != null) {
                mQrCodeKit.onCreate(savedInstanceState);
            }
            mCreated = true;
        }

        // 初始化标题栏
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        // The title text is replaced again below for FNK style and cloud exchange, so the last
        // matching branch decides the final title.
        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice));
        mCommonIncludeBinding.commonTitleBgFl.setBackgroundColor(Color.TRANSPARENT);

        mBinding.tvOnlineService.setOnClickListener(this::onService);
        mBinding.notFoundTv.setOnClickListener(this::onQRCodeNotFound);
        mBinding.flashLightIv.setOnClickListener(this::OnFlashLight);
        mBinding.albumIv.setOnClickListener(this::OnAlbum);

        if (ListConstants.ODM_STYLE) {
            TextView titleTV = findViewById(R.id.common_title_tv);
            if (titleTV != null) {
                titleTV.setTextColor(Color.WHITE);
            }
            View titleDividerView = findViewById(R.id.common_title_bottom_line);
            if (titleDividerView != null) {
                titleDividerView.setVisibility(View.GONE);
            }
        }

        bindBack();
        // 初始化显示模式
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        // 让标题栏和扫描框避开状态栏
        int statusheight = StatusBarCompatUtil.getStatusBarHeight(this);
        // The title bar's top margin is set to the status bar height, while the scan frame's
        // margin is increased by it; for example a 24 px status bar turns a 100 px frame margin
        // into 124 px.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCommonIncludeBinding.commonTitleBgFl.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = statusheight;
            mCommonIncludeBinding.commonTitleBgFl.setLayoutParams(layoutParams);
        }
        layoutParams = (ViewGroup.MarginLayoutParams) mBinding.scanMarkFl.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin += statusheight;
            mBinding.scanMarkFl.setLayoutParams(layoutParams);
        }
        StatusBarCompatUtil.setStatusBarFullTransparent(this);

        // 是否显示其他添加方式
        boolean otherAddWay = getIntent().getBooleanExtra(BUNDLE_OTHER_ADD_WAY, true);

        // 根据需要显示相关控件
        mBinding.notFoundTv.setVisibility(otherAddWay ? View.VISIBLE : View.INVISIBLE);
        // FNK style and cloud exchange below may replace this prompt or hide its container.
        mBinding.promptTv.setText(SrcStringManager.SRC_addDevice_point);
        SpannableString spannableString = new SpannableString(getText(SrcStringManager.SRC_person_online_service));
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mBinding.tvOnlineService.setText(spannableString);

        // FNK style hides online service and the not-found link and swaps the prompt text; a later
        // isHideOnlineKf setting can only hide more, not show.
        if (mODMManager.getJaMe().isFNKStyle()) {
            mBinding.tvOnlineService.setVisibility(View.GONE);
            setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice));
            mBinding.notFoundTv.setVisibility(View.INVISIBLE);
            mBinding.promptTv.setText(SrcStringManager.SRC_adddevice_align_device_body);
        }

        // 隐藏在线客服
        if (mODMManager.getJaGeneral().getUserSettings().isHideOnlineKf()){
            mBinding.tvOnlineService.setVisibility(View.GONE);
        }


        // Cloud exchange changes the title, hides the whole prompt block and the not-found link,
        // since the result is handed back rather than used to add a device.
        if (mCloudExchange) {
            // 兑换界面的标题及文本有变化
            setBaseTitle(getSourceString(SrcStringManager.SRC_cloud_scan_code));
            mBinding.promptLl.setVisibility(View.GONE);
            mBinding.notFoundTv.setVisibility(View.INVISIBLE);
        }

        // 设置“扫描不到”的样式
        mBinding.notFoundTv.setText(getSourceString(SrcStringManager.SRC_adddevice_not_find_other));
        // The underline is drawn through the paint flag, unlike the online service label, which
        // uses an UnderlineSpan.
        mBinding.notFoundTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mBinding.notFoundTv.getPaint().setAntiAlias(true);
        // Without LAN scanning the not-found link is hidden regardless of BUNDLE_OTHER_ADD_WAY.
        if (!mScanLanDev) {
            // 隐藏“扫描不到”
            mBinding.notFoundTv.setVisibility(View.INVISIBLE);
        }
        // Posted so the frame and line have been measured; the line moves from its current offset
        // to frame height minus line height, e.g. a 600 px frame and 10 px line give 590 px,
        // repeating every 2500 ms until onPause cancels it.
        mBinding.scanMarkFl.post(() -> {
            float start = mBinding.scanLineIv.getTranslationY();
            float end = mBinding.scanMarkFl.getHeight() - mBinding.scanLineIv.getHeight();
            mAnimator = ObjectAnimator.ofFloat(mBinding.scanLineIv, "translationY", start, end);
            mAnimator.setDuration(2500);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new AccelerateInterpolator());
            mAnimator.start();
        });
        // 无相机权限或页面打开3秒内屏蔽触摸事件
        if (mQrCodeKit != null) {
            // The listener returns true (consumes the touch) when camera permission is missing or
            // within 3000 ms of this moment, and false afterwards; downTime is captured once here,
            // not per touch.
            final long downTime = SystemClock.uptimeMillis();
            mQrCodeKit.setOnTouchListener((v, event) -> {
                if (!PermissionUtil.isHasCameraPermission(this)) {
                    return true;
                }
                return SystemClock.uptimeMillis() - downTime <= 3000;
            });
        }

        setODMColor(null);

        // GPS gating applies only when the configured target SDK is below 31 and the device runs
        // Android 10 or later; otherwise the Bluetooth prompt ignores GPS state.
        boolean checkGps = ListConstants.CONFIG_TARGET_SDK_VERSION < 31 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        // With the classic Bluetooth style, prompting needs camera permission and, when gated,
        // GPS: with connect permission a disabled adapter opens the enable dialog, otherwise
        // permission is requested once; with the nearby style the QR prompt is shown directly.
        if (mScanLanDev && !ListConstants.ODM_BLE_NEARBY_SCAN_STYLE) {
            // 检测是否开启手机蓝牙
            if (PermissionUtil.isHasCameraPermission(this) &&
                    (!checkGps || GPSUtil.isEnabled(this))) {
                if (PermissionUtil.isHasBlueToothConnectPermission(this)) {
                    if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                        showOpenBleDialog();
                    }
                } else if (mShouldRequestBleScan) {
                    PermissionUtil.requestBlueToothOperatePermission(this);
                }
            }
        } else if (mScanLanDev) {
            showScanQrcode();
        }

    }

    @Override
    protected boolean onBackClicked() {
        // The exit click is recorded and uploaded here; hasUploadLogTracker keeps onBackPressed
        // from uploading again if it follows.
        if (mLogTracker == null) {
            mLogTracker = new ScanDeviceQRCodeLogger();
        }
        mLogTracker.recordExistClick();
        mLogTracker.upload();
        mLogTracker = null;
        hasUploadLogTracker = true;
        return super.onBackClicked();
    }

    @Override
    public void onBackPressed() {
        // A plain back press uploads a fresh or existing tracker without recording an exit click.
        if (!hasUploadLogTracker) {
            if (mLogTracker == null) {
                mLogTracker = new ScanDeviceQRCodeLogger();
            }
            mLogTracker.upload();
            mLogTracker = null;
        }
        super.onBackPressed();
    }

    private void initEvent() {
        // The broadcast handler only acts on CONNECTIVITY_ACTION; the Wi-Fi state action is
        // registered too but reaches no branch. A match posts a clear so LAN entries from the
        // previous network are dropped.
        if (mScanLanDev) {
            // 监听网络变化
            mNetworkStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                        /*上层清除数据*/
                        if (mHandler != null) {
                            Message msg = Message.obtain();
                            msg.what = MESSAGE_CLEAR_LAN_DEVICE_LIST;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            };
            IntentFilter filter1 = new IntentFilter();
            filter1.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter1.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(mNetworkStateReceiver, filter1);
        }

        if (mScanLanDev && !ListConstants.ODM_BLE_NEARBY_SCAN_STYLE) {
            // 监听手机蓝牙开关
            mBleReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (mStop) {
                        return;
                    }
                    // A missing state extra reads as 0, which matches no case and is ignored.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_OFF:
                        case BluetoothAdapter.STATE_OFF:
                            if (mBleListDialog != null) {
                                if (mBleListDialog.isShowing()) {
                                    mBleListDialog.clearAllItem();
                                    mBleListDialog.dismiss();
                                }
                            }
                            showScanQrcode();
                            BLEScanController controller = BLEScanController.getInstance(context);
                            if (controller.isScanning()) {
                                controller.stopScan();
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                        case BluetoothAdapter.STATE_ON:
                            if (mOpenBleDialog != null) {
                                if (mOpenBleDialog.isShowing()) {
                                    mOpenBleDialog.dismiss();
                                }
                            }
                            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                                BLEScanController controller1 = BLEScanController.getInstance(context);
                                if (!controller1.isScanning()) {
                                    if (PermissionUtil.isHasBlueToothScanPermission(context)) {
                                        startScanTimer();
                                        controller1.startScan(mScanCallback);
                                    }
                                }
                            }
                            break;
                    }
                }
            };
            IntentFilter bluetoothFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(mBleReceiver, bluetoothFilter);
            // If Bluetooth is already on when the page opens, scanning starts here rather than
            // waiting for a state broadcast.
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                if (PermissionUtil.isHasBlueToothScanPermission(this)) {
                    startScanTimer();
                    BLEScanController.getInstance(this).startScan(mScanCallback);
                }
            }
        }

        // Screen-off discards the list dialog entirely, so the next Bluetooth result builds a
        // fresh one.
        mScreenStatusTool = new ScreenStatusTool();
        mScreenStatusTool.register(new ScreenStatusTool.ScreenStatusChange() {
            @Override
            public void screenOn() {
            }

            @Override
            public void screenOff() {
                if (mBleListDialog != null) {
                    mBleListDialog.clearAllItem();
                    mBleListDialog.dismiss();
                    mBleListDialog = null;
                }
            }
        }, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing mStop re-enables the Bluetooth state receiver, and the start time here is what
        // recordPage subtracts in onPause.
        mResume = true;
        mStop = false;
        mStartTime = System.currentTimeMillis();
        AddDeviceLogV3EventHelper.getInstance().recordStartTime(mStartTime);
        if (mHandler != null) {
            // Any pending delayed runnable is removed first so only one is queued; the kit's
            // onResume then runs 350 ms later and clears the slot.
            if (mDelayResumeRunnable != null) {
                mHandler.removeCallbacks(mDelayResumeRunnable);
                mDelayResumeRunnable = null;
            }
            mDelayResumeRunnable = () -> {
                if (mQrCodeKit != null) {
                    mQrCodeKit.onResume();
                }
                mDelayResumeRunnable = null;
            };
            mHandler.postDelayed(mDelayResumeRunnable, 350);
        }
        // The camera request happens at most once per instance; on grant the kit is created if
        // initView could not do it, and location permission is then requested if missing.
        if (!mCameraPermissionResult) {
            if (!mShowNeedCameraPermission) {
                mShowNeedCameraPermission = true;
                if (!XXPermissionManagerUtil.isHasCameraPermission(this)) {
                    XXPermissionManagerUtil.checkCameraPermissionAndRequest(this, new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!mCreated) {
                                if (mQrCodeKit != null) {
                                    mQrCodeKit.onCreate(null);
                                }
                                mCreated = true;
                            }
                            if (!PermissionUtil.isHasLocationPermission(SmartScanActivity.this)) {
                                PermissionUtil.requestLocationPermission(SmartScanActivity.this);
                            }
                        }
                    });
                }
            }
        }
        mCameraPermissionResult = false;

        if (mScanLanDev && !ListConstants.ODM_BLE_NEARBY_SCAN_STYLE) {
            if (PermissionUtil.isHasCameraPermission(this)) {
                // Android 10及以上检查GPS是否打开
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The GPS check runs once: 0x4 is set in the starting value 7, and 7 & 3 = 3
                    // clears it; handleIDScan tests the same bit, so whichever runs first shows
                    // the GPS dialog.
                    if ((mToggleState & 0x4) == 0x4) {
                        mToggleState &= 3;
                        if (!GPSUtil.isEnabled(this)) {
                            showNoGpsPermissionDialog(true);
                        }
                    }
                }
            }
        }

        // 检测是否开启手机蓝牙
        boolean checkGps = ListConstants.CONFIG_TARGET_SDK_VERSION < 31 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        // This prompt runs only while the enable dialog has never been created; once
        // showOpenBleDialog creates it, the field stays set until onDestroy and later resumes skip
        // this block.
        if (mScanLanDev) {
            if (mOpenBleDialog == null) {
                if (!checkGps || GPSUtil.isEnabled(this)) {
                    if (PermissionUtil.isHasBlueToothConnectPermission(this)) {
                        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                            showOpenBleDialog();
                        }
                    } else if (mShouldRequestBleScan) {
                        PermissionUtil.requestBlueToothOperatePermission(this);
                    }
                }
            }
        }


        // Null on the first resume because the animator is created in a posted layout callback; on
        // later resumes it restarts the line cancelled in onPause.
        if (mAnimator != null) {
            mAnimator.start();
        }

        if (mScanLanDev) {
            // The LAN scan restarts on each resume if not running, but mLanScanFirstRunTime
            // records only the first start, so the first-scan delay is measured from it.
            if (mLanScanTask != null && !mLanScanTask.isRunning()) {
                mLanScanTask.exec(1000, null, true, true, true, false);
                if (mLanScanFirstRunTime == 0) {
                    mLanScanFirstRunTime = System.currentTimeMillis();
                }
            }
        }

        // Returning from a settings or permission page with a held result reparses it after 3000
        // ms and blocks camera results for the same 3000 ms so a new decode cannot race the
        // reparse.
        if (!TextUtils.isEmpty(mTempResult) && mHandler != null) {
            boolean result = delayReparseResult(3000);
            if (result) {
                if (mHandler != null) {
                    mCanScanCode = false;
                    mHandler.postDelayed(() -> mCanScanCode = true, 3000);
                }
            }
        }

        // With scan permission and Bluetooth on, the countdown and scan start again; otherwise the
        // QR prompt is shown unless the enable dialog is currently visible.
        if (mScanLanDev && !ListConstants.ODM_BLE_NEARBY_SCAN_STYLE) {
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() &&
                    PermissionUtil.isHasBlueToothScanPermission(this)) {
                startScanTimer();
                BLEScanController.getInstance(this).startScan(mScanCallback);
            } else if (mOpenBleDialog == null || !mOpenBleDialog.isShowing()) {
                showScanQrcode();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing mResume here is what makes in-flight LAN callbacks stop the task and keeps the
        // decode callback from scheduling a rescan.
        mResume = false;
        recordPage();
        if (mQrCodeKit != null) {
            mQrCodeKit.onPause();
        }
        if (mHandler != null && mDelayResumeRunnable != null) {
            mHandler.removeCallbacks(mDelayResumeRunnable);
            mDelayResumeRunnable = null;
        }
        // The flash icon is reset to its off image because the kit is paused here.
        mBinding.flashLightIv.setImageResource(R.mipmap.icon_scan_flashlight);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mScanLanDev) {
            if (mLanScanTask != null && mLanScanTask.isRunning()) {
                mLanScanTask.requestStop();
            }
        }
        if (mScanLanDev) {
            BLEScanController.getInstance(this).stopScan();
            if (mBleListDialog != null) {
                mBleListDialog.clearAllItem();
            }
        }

        stopScanTimer();
        // The queued sound is dropped before releasing so a completion callback cannot start it
        // again.
        mWaitSoundResId = 0;
        releaseSound();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the page stopped so the Bluetooth state receiver ignores changes until the next
        // onResume.
        mStop = true;
        if (mQrCodeKit != null) {
            mQrCodeKit.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQrCodeKit != null) {
            mQrCodeKit.onDestroy();
        }

        if (mHandler != null) {
            // Removing all callbacks and messages drops pending rescans, reparses and LAN updates;
            // nulling the handler makes later HTTP, timer and animator callbacks skip their posts.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mSDWriteDialog != null) {
            if (mSDWriteDialog.isShowing()) {
                mSDWriteDialog.dismiss();
            }
            mSDWriteDialog = null;
        }
        mAnimator = null;
        if (mLanScanTask != null) {
            mLanScanTask.release();
            mLanScanTask = null;
        }
        if (mLanDeviceInfoMaps != null) {
            mLanDeviceInfoMaps.clear();
            mLanDeviceInfoMaps = null;
        }
        if (mGpsDialog != null) {
            if (mGpsDialog.isShowing()) {
                mGpsDialog.dismiss();
            }
            mGpsDialog = null;
        }

        mSetupInfo = null;

        // The network receiver was registered only in LAN mode, so it is unregistered only then;
        // the Bluetooth receiver is checked by its own field instead.
        if (mScanLanDev) {
            if (mNetworkStateReceiver != null) {
                unregisterReceiver(mNetworkStateReceiver);
                mNetworkStateReceiver = null;
            }
        }
        mDelayResumeRunnable = null;
        if (mRequestTimer != null) {
            mRequestTimer.cancel();
            mRequestTimer = null;
        }
        if (mBleReceiver != null) {
            unregisterReceiver(mBleReceiver);
            mBleReceiver = null;
        }
        if (mOpenBleDialog != null) {
            if (mOpenBleDialog.isShowing()) {
                mOpenBleDialog.dismiss();
            }
            mOpenBleDialog = null;
        }
        if (mBleListDialog != null) {
            if (mBleListDialog.isShowing()) {
                mBleListDialog.dismiss();
            }
            mBleListDialog = null;
        }
        if (mIgnoreDialog != null) {
            if (mIgnoreDialog.isShowing()) {
                mIgnoreDialog.dismiss();
            }
            mIgnoreDialog = null;
        }
        if (mIgnoreBleList != null) {
            mIgnoreBleList.clear();
            mIgnoreBleList = null;
        }
        if (mTextSizeValueAnimator != null && mTextSizeValueAnimator.isRunning()) {
            mTextSizeValueAnimator.cancel();
        }
        if (mAlphaAnimator != null && mAlphaAnimator.isRunning()) {
            mAlphaAnimator.cancel();
        }
        if (mTranslateAnimator != null && mTranslateAnimator.isRunning()) {
            mTranslateAnimator.cancel();
        }
        if (mScanBleValueAnimator != null && mScanBleValueAnimator.isRunning()) {
            mScanBleValueAnimator.cancel();
        }
        // The controller is released on every destroy, including modes where no Bluetooth scan was
        // started.
        BLEScanController.getInstance(this).release();
        mScanCallback = null;
        if (mScreenStatusTool != null) {
            mScreenStatusTool.unRegister();
            mScreenStatusTool = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album result goes through scanningImage, which clears the long-time tip and blocks
        // camera results until the picture decode finishes.
        if (requestCode == REQUEST_CODE_SCAN_ALBUM && resultCode == Activity.RESULT_OK) {
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage(MESSAGE_GONE_LONG_TIME_VIEW);
                mHandler.sendMessage(msg);
            }
            mCanScanCode = false;
            showLoading();
            scanningImage(data.getData());
        } else if (requestCode == REQUEST_OPEN_BLE) {
            // Refusing the system prompt only closes the enable dialog; acceptance is left to the
            // Bluetooth state receiver, which also closes it.
            if (resultCode != Activity.RESULT_OK) {
                if (mOpenBleDialog != null) {
                    if (mOpenBleDialog.isShowing()) {
                        mOpenBleDialog.dismiss();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Under code 101, a grant opens the image picker directly and a refusal shows the storage
        // dialog; under code 108, a missing scan permission stops future Bluetooth requests and
        // shows the QR prompt.
        if (grantResults.length > 0) {
            if (requestCode == 101) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 同意授权,从相册选择照片解析二维码
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_SCAN_ALBUM);
                } else {
                    showNoSDWriteDialog();
                }
            } else if (requestCode == 108) {
                if (grantResults.length > 0) {
                    if (PermissionUtil.isHasBlueToothScanPermission(this)) {
                        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                            showOpenBleDialog();
                        }
                    } else {
                        mShouldRequestBleScan = false;
                        showScanQrcode();
                    }
                }
            }
        }
    }

    @Override
    protected void onLoadingDismiss() {
        super.onLoadingDismiss();
        // Dismissing the loading dialog cancels the HTTP call tracked by mHttpTag, so closing it
        // during getDeviceInfo abandons that request; the tag is cleared so it is not cancelled
        // twice.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }

    @Override
    public void setODMColor(View view) {
        // Only in X35 style: the navigation bar becomes transparent, extra system UI bits are ORed
        // into the current value (the second only on Android 8 and later), and the not-found
        // link's bottom margin is set to the navigation bar height, e.g. 48 px.
        if (ListConstants.X35_STYLE_ENABLED) {
            int options = getWindow()
                    .getDecorView()
                    .getSystemUiVisibility();
            options |= 0x00000200;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //解决沉浸式导航栏后，屏幕右下角会有半透明遮罩的问题。
                getWindow().setNavigationBarContrastEnforced(false);
            }
            // 导航栏透明
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                options |= 0x00000010;
            }
            getWindow().getDecorView().setSystemUiVisibility(options);

            int navigationHeight = StatusBarCompatUtil.getNavigationBarHeight(this);
            if (mBinding != null) {
                if (navigationHeight > 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBinding.notFoundTv.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.bottomMargin = navigationHeight;
                    }
                }
            }
        }
    }

    private void scanningImage(Uri uri) {
        // A successful picture decode uses the same path as the camera but with fromCamera false,
        // so the first-scan delay does not apply; a failure re-enables scanning and shows the
        // invalid-code toast.
        if (mQrCodeKit != null) {
            showLoading();
            mQrCodeKit.scanPicture(this, uri, (success, result, codeType) -> {
                if (success) {
                    handleDecodeResult(result, false);
                } else {
                    mCanScanCode = true;
                    dismissLoading();
                    onQRCodeInvalid();
                }
            });
        }
    }

    private void parseResult(final String finalResult, boolean cameraSource) {
        // Steps run in a fixed order: credentials reset, cloud exchange return, share link, help
        // link, first-scan delay, extra parsing, then the ID or JSON handler; an earlier match
        // returns before later ones run.
        resetLogTrackerMessage();
        defaultUser = "admin";
        defaultPwd = "";
        if (mCloudExchange) {
            if (!TextUtils.isEmpty(finalResult)) {
                dismissLoading();
                Intent intent = new Intent();
                intent.putExtra("ExchangeResult", finalResult);
                setResult(Activity.RESULT_OK, intent);
                finish();
                mCanScanCode = true;
            } else {
                dismissLoading();
                onQRCodeInvalid();
                mCanScanCode = true;
            }
            return;
        }

        if (handleShareScan(finalResult)) {
            dismissLoading();
            return;
        }

        if (handleHelpScan(finalResult)) {
            dismissLoading();
            return;
        }

        // 首次扫码且是从相机扫码才进行延时处理
        if (mFirstScanCode) {
            // Example: a camera result 600 ms after the first LAN scan start gives diff 600 <
            // 1500, so parsing is retried 1500 ms later; the flag is already cleared, so the retry
            // does not delay again.
            mFirstScanCode = false;
            if (cameraSource) {
                long now = System.currentTimeMillis();
                long diff = (now - mLanScanFirstRunTime);
                if (diff < FIRST_DELAY_TIME_MS) {
                    showLoading(false);
                    if (mHandler != null) {
                        mHandler.postDelayed(() -> parseResult(finalResult, true), FIRST_DELAY_TIME_MS);
                    }
                    JALog.d(TAG, () -> "parseResult: delay!!! -- " + diff);
                    return;
                } else {
                    JALog.d(TAG, () -> "parseResult: no delay!!! -- " + diff);
                }
            }
        }

        // 第一步：解析二维码上的拓展值
        mExtra = null;
        // mExtra is set only for codes that isExtraEseeId accepts, and setCodeExtra consumes and
        // clears it when a setup info is built.
        if (DeviceTool.isExtraEseeId(finalResult)) {
            mExtra = new CodeExtra(finalResult);
        }

        // 第二步：逻辑处理
        String targetId = finalResult;
        boolean isIDCode = false;
        // A plain ID is used as is; any other text may carry u and p values for user and password,
        // and if getEseeIdFromSSID finds an ID in it, that ID replaces the text as the target.
        if (DeviceTool.isEseeId(finalResult)) {
            isIDCode = true;
        } else {
            HashMap<String, String> userPwdMap = DeviceTool.getExtraPwd(finalResult);
            if (!TextUtils.isEmpty(userPwdMap.get("u"))) {
                defaultUser = userPwdMap.get("u");
            }
            if (!TextUtils.isEmpty(userPwdMap.get("p"))) {
                defaultPwd = userPwdMap.get("p");
            }
            JALog.d(TAG, () -> "parseResult: account = " + defaultUser + ", pwd = " + defaultPwd);
            String deviceId = DeviceTool.getEseeIdFromSSID(finalResult);
            if (deviceId != null) {
                isIDCode = true;
                targetId = deviceId;
            }
        }
        // ID二维码走ID处理，否则按TUTK二维码处理
        if (isIDCode) {
            // Each failure path re-enables scanning and shows the invalid toast; success paths
            // leave mCanScanCode to the handler, which may have navigated or shown a dialog.
            if (handleIDScan(targetId)) {
                dismissLoading();
            } else {
                dismissLoading();
                onQRCodeInvalid();
                mCanScanCode = true;
            }
        } else {
            if (handleTutkQRCodeInfo(finalResult)) {
                dismissLoading();
            } else {
                dismissLoading();
                onQRCodeInvalid();
                mCanScanCode = true;
            }
        }
    }

    protected void onQRCodeInvalid() {
        // The failure reason is stored on the tracker, created if needed, and is sent with the
        // next upload at an exit point; resetLogTrackerMessage clears it at the next parse.
        showToast(SrcStringManager.SRC_addDevice_error_qrcodeInvalid);
        if (mLogTracker == null) {
            mLogTracker = new ScanDeviceQRCodeLogger();
        }
        mLogTracker.recordFailedMessage("无效二维码");
    }

    private void resetLogTrackerMessage() {
        // Only clears an existing tracker's reason; it does not create one.
        if (mLogTracker != null) {
            mLogTracker.recordFailedMessage(null);
        }
    }

    protected void onBeforeGoToResultPage() {
        // Uploads and drops the tracker before leaving for a result page, so the next scan session
        // starts a new report.
        if (mLogTracker == null) {
            mLogTracker = new ScanDeviceQRCodeLogger();
        }
        mLogTracker.upload();
        mLogTracker = null;
    }

    public void onService(View v) {
        // Ignored while a decode is being processed.
        if (!mCanScanCode) {
            return;
        }
        Bundle bundle = new Bundle();
        RouterUtil.build("/ModulePerson/SupportCenterActivity")
                .withString("go_uri", "HelpCenter_Chat")
                .withBoolean("is_on_line_service", true)
                .withBundle("extra_bundle", bundle)
                .navigation(this);
    }

    /*
     *   统计二维码未找到事件
     */
    public void onQRCodeNotFound(View v) {
        // Ignored while a decode is being processed; otherwise records a manual-addition choice,
        // uploads it and opens the device type list.
        if (!mCanScanCode) {
            return;
        }
        if (mLogTracker == null) {
            mLogTracker = new ScanDeviceQRCodeLogger();
        }
        mLogTracker.recordManualAddition();
        mLogTracker.upload();
        mLogTracker = null;

        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2001/1/2");
        RouterUtil.navigation("/ModuleDevice/AddDeviceTypeActivityV2");

    }

    public void OnFlashLight(View v) {
        // The local isFlash flag is toggled alongside the kit, but the icon follows getIsFlash,
        // which prefers the kit's own state.
        if (mQrCodeKit != null) {
            mQrCodeKit.toggleFlash();
        }
        isFlash = !isFlash;
        if (getIsFlash()) {
            mBinding.flashLightIv.setImageResource(R.mipmap.prefer_flashlight_icon);
        } else {
            mBinding.flashLightIv.setImageResource(R.mipmap.icon_scan_flashlight);
        }
    }

    protected boolean getIsFlash() {
        // flag -1 means the kit gave no answer (null or threw); only then is the local flag used,
        // e.g. a throwing kit with isFlash true yields 1 and returns true.
        int flag = -1;
        try {
            if (mQrCodeKit != null) {
                flag = mQrCodeKit.isFlash() ? 1 : 0;
            }
        } catch (Exception e) {
            JALog.e(TAG, "getIsFlash error !", e);
        }
        if (flag == -1) {
            flag = isFlash ? 1 : 0;
        }
        return flag == 1;
    }

    public void OnAlbum(View v) {
        // With storage write permission the click is logged and the picker opened, and a failure
        // to start the picker is caught; without it the permission is requested and code 101 then
        // opens the picker.
        if (!mCanScanCode) {
            return;
        }
        if (PermissionUtil.isHasSDCardWritePermission(this, true)) {
            if (mLogTracker == null) {
                mLogTracker = new ScanDeviceQRCodeLogger();
            }
            mLogTracker.recordAlbumClick();
            mLogTracker.upload();
            mLogTracker = null;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            try {
                startActivityForResult(intent, REQUEST_CODE_SCAN_ALBUM);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PermissionUtil.requestSDCardWrite(this, true);
        }
    }

    /**
     * 获取图片路径
     */
    private String getImagePath(Uri uri, String selection) {
        // Returns the DATA column of the first matching row, or null when the cursor is null,
        // empty, or lacks that column; the cursor is always closed when opened.
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex != -1) {
                    path = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 处理图片路径
     */
    private String getImagePathOnKitKat(Uri uri) {
        // For a media document the part after the colon becomes the _ID filter, e.g. a document id
        // of image:42 gives _id=42; a downloads document id is expected to be numeric; content
        // URIs are queried directly and file URIs use their path.
        String path = null;
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的uri，则通过document id来处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                //用:分割
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                path = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                path = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是content类型的Uri
            path = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // 如果是file类型的Uri,直接获取图片对应的路径
            path = uri.getPath();
        }
        return path;
    }

    private Bitmap decodeFileToBitmap(final String path) {
        // Two passes: bounds first, then a sampled decode; e.g. 4000 x 3000 exceeds 2800 and uses
        // sample size 4 (about 1000 x 750), 2000 x 1500 exceeds 1300 and uses 2, and 1200 x 900
        // decodes at full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 2800 || options.outHeight > 2800) {
            options.inSampleSize = 4;
        } else if (options.outWidth > 1300 || options.outHeight > 1300) {
            options.inSampleSize = 2;
        } else {
            options.inSampleSize = 1;
        }

        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    public Bitmap getBitmapFromUri(final Uri uri) throws IOException {
        // Uses the same size thresholds as decodeFileToBitmap over one file descriptor read twice;
        // an IOException from opening propagates, and the descriptor is closed only after the
        // second decode.
        ParcelFileDescriptor parcelFileDescriptor =
                getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        if (options.outWidth > 2800 || options.outHeight > 2800) {
            options.inSampleSize = 4;
        } else if (options.outWidth > 1300 || options.outHeight > 1300) {
            options.inSampleSize = 2;
        } else {
            options.inSampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        parcelFileDescriptor.close();
        return image;
    }

    private void showNoSDWriteDialog() {
        // Built once and reused; confirm opens the app's permission page, and cancel or dismiss do
        // nothing.
        if (mSDWriteDialog == null) {
            mSDWriteDialog = new CommonTipDialog(this);
            mSDWriteDialog.show();
            mSDWriteDialog.mContentTv.setText(SrcStringManager.SRC_permissions_file_read_write);
            mSDWriteDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mSDWriteDialog.mConfirmBtn.setText(SrcStringManager.SRC_devicelist_go_to_open);
            mSDWriteDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View v) {
                }

                @Override
                public void confirm(View v) {
                    PermissionUtil.gotoPermissionPage(SmartScanActivity.this);
                }

                @Override
                public void dismiss(boolean isConfirmButtonClick) {
                }
            });
        }

        if (!mSDWriteDialog.isShowing()) {
            mSDWriteDialog.show();
        }
    }

    private void showNoGpsPermissionDialog(boolean gps) {
        // With gps true the text asks for GPS and confirm opens location settings; otherwise it
        // asks for the permission and confirm opens the app permission page. Cancel, or dismissal
        // without confirm, reparses the held result after 500 ms; after confirm the reparse comes
        // from onResume.
        if (mGpsDialog == null) {
            mGpsDialog = new CommonTipDialog(this);
            mGpsDialog.show();
            mGpsDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mGpsDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
        }
        if (gps) {
            mGpsDialog.mContentTv.setText(SrcStringManager.SRC_access_GPS);
        } else {
            mGpsDialog.mContentTv.setText(SrcStringManager.SRC_access_GPS_need);
        }
        // The listener is replaced on every call so its captured gps value matches the text just
        // set.
        mGpsDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void cancel(View v) {
                // 重新解析
                delayReparseResult(500);
            }

            @Override
            public void confirm(View v) {
                if (gps) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                } else {
                    PermissionUtil.gotoPermissionPage(SmartScanActivity.this);
                }
            }

            @Override
            public void dismiss(boolean isConfirmButtonClick) {
                if (!isConfirmButtonClick) {
                    // 重新解析
                    delayReparseResult(500);
                }
            }
        });

        if (!mGpsDialog.isShowing()) {
            mGpsDialog.show();
        }
    }

    private void handleDecodeResult(String result, boolean fromCamera) {
        // 第一步：如果有返回结果且不为空，否则页面还在 当前扫码页面
        if (!TextUtils.isEmpty(result)) {
            /*处理http扫码*/
            if (!TextUtils.isEmpty(result) && result.startsWith("http")) {
                mOriginScanResult = result;
                String id = null;
                try {
                    id = Uri.parse(result).getQueryParameter("p");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(id)) {
                    result = id;
                }
            }

            // 第二步：保存二维码解析的数据
            mScanQrCodeResult = result;
            // 第三步：回调到上层处理根据返回的结果添加设备
            parseResult(result, fromCamera);
        } else {
            dismissLoading();
            mCanScanCode = true;
        }
    }

    /**
     * 处理分享设备的二维码，支持带token的链接和JSON格式
     */
    private boolean handleShareScan(String result) {
        // JSON forms are tried only when reading the token query throws, as Uri.getQueryParameter
        // does for non-hierarchical URIs; JSON may hold a link under code with an optional qrKey,
        // or a token under es with an optional key under lv.
        String token = null, qrKey = null;
        try {
            Uri uri = Uri.parse(result);
            token = uri.getQueryParameter("token");
        } catch (Exception e) {
            e.printStackTrace();

            try {
                JSONObject obj = new JSONObject(result);
                if (!obj.isNull("code")) {
                    Uri uri = Uri.parse(obj.getString("code"));
                    token = uri.getQueryParameter("token");
                    if (!obj.isNull("qrKey")){
                        qrKey = obj.optString("qrKey");
                    }
                } else if (!obj.isNull("es")) {
                    token = obj.getString("es");
                    if (!obj.isNull("lv")) {
                        qrKey = obj.getString("lv");
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // expiredTime is compared in seconds: with expiredTime 1000 and the current time 2000 s,
        // the code is expired, a toast is shown and true is returned so parseResult stops; 0 means
        // no expiry.
        long expiredTime = parseExpiredTime(result);
        if (expiredTime > 0 && System.currentTimeMillis() / 1000 > expiredTime) {
            mCanScanCode = true;
            JALog.i(TAG, "二维码过过期");
            JAToast2.makeText(this, getString(R.string.share_QR_Code_expired_re_share)).show(true);
            return true;
        }

        // A token means a share code, handled here regardless of the rest of the content.
        if (!TextUtils.isEmpty(token)) {
            addSharedDevice(token, qrKey);
            return true;
        }

        // Non-share codes are recorded in the add-device log collector, restored or new, using the
        // full link when the decode was one.
        AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
        if (collector == null) {
            collector = new AddDeviceLogV3();
        }

        if (mOriginScanResult != null) {
            collector.code(mOriginScanResult);
            mOriginScanResult = null;
        } else {
            collector.code(result);
        }

        return false;
    }

    private long parseExpiredTime(String data) {
        // The query value is tried first and the JSON field only if that gives no positive value;
        // a missing or unparsable value leaves 0, which callers treat as no expiry.
        long time = 0;
        try {
            Uri uri = Uri.parse(data);
            time = Long.parseLong(uri.getQueryParameter("expiredTime"));
        }catch (Exception e){
            JALog.w(TAG,e);
        }

        if (time > 0){
            return time;
        }

        try {
            // json parse
            JSONObject obj = new JSONObject(data);
            if (!obj.isNull("expiredTime")) {
                time = obj.getLong("expiredTime");
            }
        } catch (Exception e1) {
           JALog.w(TAG,e1);
        }

        return time;
    }

    private void addSharedDevice(String token, String qrKey) {
        // Local mode refuses share codes and re-enables scanning; otherwise the share flow starts.
        if (OpenAPIManager.getInstance().isLocalMode()) {
            showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_local_does_not_support_share);
            mCanScanCode = true;
        } else {
            useShareQRCode(token, qrKey);
        }
    }

    private void useShareQRCode(String token, String qrKey) {
        // This page stays open under the share flow, so scanning is re-enabled right after
        // starting it.
        onBeforeGoToResultPage();
        Intent intent = new Intent(SmartScanActivity.this, X35DevPowerOnActivity.class);
        intent.putExtra("bundle_share_device_token", token);
        intent.putExtra("bundle_share_device_token2", qrKey);
        intent.putExtra("add_device_way_from", 2);
        startActivity(intent);
        mCanScanCode = true;
    }

    private boolean handleTutkQRCodeInfo(String result) {
        Object gsonObject = null;
        try {
            // Only JsonSyntaxException is caught; a result that parses but isEmpty reports counts
            // as invalid. In ID mode the data goes back through the launching Intent, otherwise
            // AddIDDeviceActivity is opened, and the page finishes either way.
            gsonObject = JsonUtils.fromJson(result, TutkQRCodeInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (gsonObject != null && gsonObject instanceof TutkQRCodeInfo) {
            TutkQRCodeInfo tutkQRCodeInfo = (TutkQRCodeInfo) gsonObject;
            if (tutkQRCodeInfo.isEmpty()) {
                return false;
            }

            onBeforeGoToResultPage();
            if (mIsFromID) {
                Intent intent = getIntent();
                intent.putExtra(KEY_CODE_DATA, tutkQRCodeInfo);
                setResult(Activity.RESULT_OK, intent);
            } else {
                Intent intent = new Intent(this, AddIDDeviceActivity.class);
                intent.putExtra(KEY_CODE_DATA, tutkQRCodeInfo);
                startActivity(intent);
            }
            finish();
            return true;
        }

        return false;
    }

    /**
     * 处理ID形式的数据
     *
     * @return 是否能正确处理, 能:true
     */
    private boolean handleIDScan(String tempResult) {
        // In ID mode the ID and credentials go back to the caller. Otherwise, on Android 10 and
        // later, missing location permission or disabled GPS shows a dialog once, holds the result
        // (the original extra string when one was parsed) and returns true so parseResult treats
        // it as handled.
        if (mIsFromID) {
            Intent intent = getIntent();
            intent.putExtra(KEY_CONTENT_DATA, tempResult);
            intent.putExtra(KEY_CONTENT_USER, defaultUser);
            intent.putExtra(KEY_CONTENT_PWD, defaultPwd);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        } else {
            // Clears bit 0x1, e.g. 7 & 6 = 6.
            if ((mToggleState & 0x1) == 0x1) {
                mToggleState &= 6;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if ((mToggleState & 0x2) == 0x2) {
                    // Clears bit 0x2, e.g. 6 & 5 = 4, so this permission check is not repeated on
                    // reparse.
                    mToggleState &= 5;
                    /*扫码之后如果没有 Location 权限， 则先申请，之后再操作*/
                    if (!PermissionUtil.isHasLocationPermission(this)) {
                        dismissLoading();
                        showNoGpsPermissionDialog(false); //提示申请location Permission
                        mTempResult = tempResult;
                        if (mExtra != null) { //提前存储已经解析的数据
                            mTempResult = mExtra.getOriginVerifyStr();
                        }
                        return true;
                    }
                }

                if ((mToggleState & 0x4) == 0x4) { //检查是否打开了GPS
                    // Clears bit 0x4, e.g. 4 & 3 = 0, so a reparse after the GPS dialog proceeds
                    // to handleIDResult.
                    mToggleState &= 3;
                    if (!GPSUtil.isEnabled(this)) {
                        dismissLoading();
                        showNoGpsPermissionDialog(true);
                        mTempResult = tempResult;
                        if (mExtra != null) {
                            mTempResult = mExtra.getOriginVerifyStr();
                        }
                        return true;
                    }
                }
            }

            // The held result is cleared before proceeding so onResume does not reparse it again;
            // a positive result means navigation started, a negative one makes parseResult show
            // the invalid toast.
            mTempResult = null;
            int result = handleIDResult(tempResult);
            if (result > 0) {
                return true;
            } else if (result < 0) {
                return false;
            } else {
                // 0时，发起后台请求
                getDeviceInfo(tempResult);
                return true;
            }
        }
    }

    /**
     * 延时重新解析暂存的扫码结果
     *
     * @param delayTime
     * @return true 已安排重新解析，false 没有可解析的结果
     */
    private boolean delayReparseResult(long delayTime) {
        // Returns false with no held result or after onDestroy; the runnable reads mTempResult
        // when it runs and parses it as a non-camera result, so the first-scan delay is skipped.
        if (TextUtils.isEmpty(mTempResult) || mHandler == null) {
            return false;
        }
        showLoading(false);
        mHandler.postDelayed(() -> {
            if (isFinishing()){
                return;
            }
            parseResult(mTempResult, false);
        }, delayTime);
        return true;
    }

    /**
     * 处理ID形式的结果
     *
     * @return >0时，URL跳转成功；<0时，URL跳转失败；=0时，发起后台请求
     */
    private int handleIDResult(String tempResult) {
        // Found in the LAN map with ID adding supported: multi-channel devices go to addIDDevice,
        // single-channel ones too unless isConnectOnIPC is true, which uses addCommonDevice; not
        // found but supported uses addCommonDevice with the raw ID; unsupported gives -1.
        LanDeviceInfo deviceInfo = null;
        if (mLanDeviceInfoMaps != null) {
            deviceInfo = mLanDeviceInfoMaps.get(tempResult);
        }
        boolean isIPC = DeviceTool.isConnectOnIPC(this);
        if (deviceInfo != null) {
            // A LAN entry found by another key gets the scanned ID as its eseeId when it had none.
            if (TextUtils.isEmpty(deviceInfo.getEseeId())) {
                deviceInfo.setEseeId(tempResult);
            }
            if (isSupportAddViaID) {
                // 多通道设备按ID设备添加
                if(deviceInfo.getChannelCount() >1){
                    addIDDevice(deviceInfo);
                }else {
                    if (!isIPC) {
                        addIDDevice(deviceInfo);
                    } else {
                        addCommonDevice(deviceInfo);
                    }
                }
                return 1;
            } else {
                return -1;
            }
        } else {
            if (isSupportAddViaID) {
                addCommonDevice(tempResult);
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * 添加ID设备
     */
    private void addIDDevice(LanDeviceInfo deviceInfo) {
        // Credentials come from the scanned code. Model GATEWAY sets gateway type, serial JA plus
        // device ID and reapplies multicast data; TABLENVR sets serial JAT plus device ID; a model
        // containing the NVR name sets JAN plus eseeId. Extras may then override ID, channels and
        // type.
        JALog.d(TAG, () -> "addIDDevice: LanDeviceInfo");
        mSetupInfo = new DeviceSetupInfo();
        // 第一步：保存关键数据（必须项）
        mSetupInfo.setEseeId(deviceInfo.getEseeId());
        mSetupInfo.setChannelCount(deviceInfo.getChannelCount());
        mSetupInfo.setDeviceType(deviceInfo.getDeviceType());
        mSetupInfo.setDeviceId(deviceInfo.getDeviceID());
        DeviceHelper.handleMulticastData(deviceInfo, mSetupInfo);

        // 第二步：保存私有关键数据
        // 1.1 首选admin作为默认用户
        mSetupInfo.setDeviceUser(defaultUser);
        // 1.2 填充为空字符串
        mSetupInfo.setDevicePassword(defaultPwd);
        if (DeviceType.GATEWAY.getName().equals(deviceInfo.getModel())) {
            mSetupInfo.setType(DeviceSetupType.GATEWAY);
            mSetupInfo.setSerialId("JA" + deviceInfo.getDeviceID());
            DeviceHelper.handleMulticastData(deviceInfo, mSetupInfo);
        } else if (DeviceType.TABLENVR.getName().equals(deviceInfo.getModel())) {
            mSetupInfo.setType(DeviceSetupType.TABLENVR);
            mSetupInfo.setSerialId("JAT" + deviceInfo.getDeviceID());
        } else if (!TextUtils.isEmpty(deviceInfo.getModel())
                && deviceInfo.getModel().contains(DeviceType.NVR.getName())) {
            mSetupInfo.setSerialId("JAN" + deviceInfo.getEseeId());
        }

        // 第三步：保存拓展数据
        setCodeExtra(mSetupInfo);
        // 第四步：保存二维码原字符串
        mSetupInfo.setQrCode(mScanQrCodeResult);
        // 回调
        gotoAddDevicePage(mSetupInfo, true);
    }

    private void gotoAddDevicePage(DeviceSetupInfo deviceSetupInfo, boolean isIDMode) {
        // For codes accepted by isMaybeNewExtraEseeId the base station cache is reset and marked
        // new with the text before the last underscore, e.g. ABC_12 gives ABC, and the product
        // image is requested first; otherwise navigation happens at once with no image.
        if (deviceSetupInfo == null) {
            return;
        }
        onBeforeGoToResultPage();
        boolean result = false;
        if (deviceSetupInfo.getQrCode() != null) {
            if (DeviceTool.isMaybeNewExtraEseeId(deviceSetupInfo.getQrCode())) {
                AddBaseStationCache.getInstance().reset();
                AddBaseStationCache.getInstance().setCurrentBaseStationNew(true);
                String qrCode = mSetupInfo.getQrCode();
                String eseeId = qrCode.substring(0, qrCode.lastIndexOf("_"));
                AddBaseStationCache.getInstance().setCurrentBaseStationAdd(eseeId);
                result = true;
            }
        }
        // params[0] is the image URL, possibly empty, and params[1] asks for the customized style,
        // honoured only in X35 style; a code with the cloud SIM ability goes to
        // CloudSimPowerOnActivity as a one-channel CLOUD_CARD device, everything else to
        // X35ConfirmScanDeviceActivity.
        HandleTask task = (context, params) -> {
            mSetupInfo.setAddDeviceWayFrom(2);
            Intent intent;
            if (deviceSetupInfo.getCodeExtra() != null
                    && deviceSetupInfo.getCodeExtra().hasAbilityCloudSimMatch()) {
                deviceSetupInfo.setType(DeviceSetupType.CLOUD_CARD);
                deviceSetupInfo.setChannelCount(1);
                intent = new Intent(context, CloudSimPowerOnActivity.class);
                intent.putExtra("INTENT_SETUP_INFO", deviceSetupInfo);
            } else {
                intent = new Intent(context, X35ConfirmScanDeviceActivity.class);
                intent.putExtra("bundle_device_setup_info", deviceSetupInfo);
                intent.putExtra("bundle_id_device_mode", isIDMode);
                intent.putExtra("bundle_customize_style", ListConstants.X35_STYLE_ENABLED &&
                        params.length > 1 && (boolean) params[1]);
                intent.putExtra("bundle_customize_png", params.length > 0 ?
                        (String) params[0] : "");
                intent.putExtra("add_device_way_from", 2);
            }

            startActivity(intent);

            mCanScanCode = true;
        };

        if (!result) {
            task.doTask(this, "", false);
        } else {
            requestDevPng(task);
        }
    }

    /**
     * 添加未联网处理的设备
     */
    private void addCommonDevice(String deviceID) {
        // Without LAN data, defaults are device type 0, 4 channels and serial JA plus the ID;
        // setCodeExtra may then replace the ID and, for extra type 49, force 1 channel.
        JALog.d(TAG, () -> "addCommonDevice: string");
        mSetupInfo = new DeviceSetupInfo();
        // 第一步：保存关键数据（必须项）
        mSetupInfo.setEseeId(deviceID);
        mSetupInfo.setDeviceId(deviceID);
        /*保证手动输入id设备 序列号前缀正确*/
        mSetupInfo.setSerialId("JA" + deviceID);
        mSetupInfo.setDeviceUser(defaultUser);
        mSetupInfo.setDevicePassword(defaultPwd);
        mSetupInfo.setDeviceType(0);
        mSetupInfo.setChannelCount(4);

        // 第三步：保存拓展数据
        setCodeExtra(mSetupInfo);
        // 第四步：保存二维码原字符串
        mSetupInfo.setQrCode(mScanQrCodeResult);
        // 回调
        gotoAddDevicePage(mSetupInfo, false);
    }

    private void addCommonDevice(LanDeviceInfo deviceInfo) {
        // The serial is derived from the device ID before handleMulticastData, so that call sees
        // and may change these values; the result opens the confirm page in non-ID mode.
        JALog.d(TAG, () -> "addCommonDevice: LanDeviceInfo");
        mSetupInfo = new DeviceSetupInfo();
        // 第一步：保存关键数据（必须项）
        mSetupInfo.setEseeId(deviceInfo.getEseeId());
        mSetupInfo.setChannelCount(deviceInfo.getChannelCount());
        mSetupInfo.setDeviceType(deviceInfo.getDeviceType());
        mSetupInfo.setDeviceId(deviceInfo.getDeviceID());
        /*保证手动输入id设备 序列号前缀正确*/
        mSetupInfo.setSerialId("JA" + mSetupInfo.getDeviceId());
        DeviceHelper.handleMulticastData(deviceInfo, mSetupInfo);
        // 第二步：保存私有关键数据
        // 1.1 首选admin作为默认用户
        mSetupInfo.setDeviceUser(defaultUser);
        // 1.2 填充为空字符串
        mSetupInfo.setDevicePassword(defaultPwd);

        // 第三步：保存拓展数据
        setCodeExtra(mSetupInfo);
        // 第四步：保存二维码原字符串
        mSetupInfo.setQrCode(mScanQrCodeResult);
        // 回调
        gotoAddDevicePage(mSetupInfo, false);
    }

    /**
     * 保存拓展数据
     */
    private void setCodeExtra(DeviceSetupInfo setupInfo) {
        // Applies only when the extra carries a non-empty ID: it replaces the ID and attaches the
        // extra, and type 49 forces 1 channel, switching the device type to 46 for fisheye. mExtra
        // is cleared in every case once present so it cannot reach the next scan.
        if (mExtra != null) {
            JALog.d(TAG, () -> "Get code extra data --> id: " + mExtra.getEseeId() + ", device_type: " + mExtra.getDeviceType() + ", " +
                    "device_ability: [4G: " + mExtra.hasAbility4G() + ", sta_wifi: " + mExtra.hasAbilityStaWifi() + ", " +
                    "sonic_pairing: " + mExtra.hasAbilitySonicePairing() + ", qr_pairing: " + mExtra.hasAbilityQrPairing() + ", " +
                    "fisheye: " + mExtra.hasAbilityFisheye() + ", linkvisual: " + mExtra.hasAbilityLinkvisual() + ", " +
                    "blematch: " + mExtra.hasAbilityBleMatch() + ", multinet: " + mExtra.hasAbilityMultiNet() + ", " +
                    "wifi5G: " + mExtra.hasAbility5GWiFiMatch() + "," +
                    " CloudSim: " + mExtra.hasAbilityCloudSimMatch() + "," +
                    " APNQRPair: " + mExtra.hasAbilityAPNQRPairMatch() + "," +
                    " BlueTooth: " + mExtra.hasAbilityBlueToothMatch() + "]" +
                    ", hasReserve: " + mExtra.hasReserveData() + ", originVerifyStr: " + mExtra.getOriginVerifyStr());
            if (!TextUtils.isEmpty(mExtra.getEseeId())) {
                setupInfo.setEseeId(mExtra.getEseeId());
                setupInfo.setCodeExtra(mExtra);
                if (mExtra.getDeviceType() == 49) {
                    setupInfo.setChannelCount(1);
                    if (mExtra.hasAbilityFisheye()) {
                        setupInfo.setDeviceType(46);
                    }
                }
            }
            mExtra = null;
        }
    }

    /**
     * 获取单设备信息
     *
     * @param eseeId
     */
    private void getDeviceInfo(final String eseeId) {
        // errorCode 1 with data counts as success: one channel goes to ConfirmScanDeviceActivity
        // with the serial number, more to AddIDDeviceActivity with the ID. The result is handled
        // on the handler and skipped after onDestroy; mHttpTag is cleared so onLoadingDismiss does
        // not cancel a finished call.
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getDeviceInfo(eseeId,
                DeviceStaticInfo.class, new JAResultListener<Integer, DeviceStaticInfo>() {
                    @Override
                    public void onResultBack(Integer errorCode, DeviceStaticInfo data, IOException e) {
                        mHttpTag = 0;
                        if (mHandler != null) {
                            mHandler.post(() -> {
                                if (isFinishing()){
                                    return;
                                }
                                if (errorCode == 1) {
                                    if (data != null) {
                                        if (data.getChannel_count() == 1) {
                                            // 获取序列号
                                            String sn = data.getSn();
                                            goToAdd(false, sn);
                                        } else {
                                            goToAdd(true, eseeId);
                                        }
                                    } else {
                                        dismissLoading();
                                        showToast(getSourceString(SrcStringManager.SRC_addDevice_add_failure));
                                        mCanScanCode = true;
                                    }
                                } else {
                                    dismissLoading();
                                    if (data != null) {
                                        showToast(getSourceString(SrcStringManager.SRC_addDevice_add_failure)
                                                + "(" + data.getError_description() + ")");
                                    } else {
                                        showToast(getSourceString(SrcStringManager.SRC_addDevice_add_failure));
                                    }
                                    mCanScanCode = true;
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 跳转到添加页面
     *
     * @param isIDDevice true:跳转到添加ID设备界面
     *                   false:跳转到确认名称密码界面
     * @param code       URl 或 sn 或 eseeid
     */
    private void goToAdd(boolean isIDDevice, String code) {
        // Unlike the failure branches of getDeviceInfo, this does not dismiss loading or set
        // mCanScanCode back.
        onBeforeGoToResultPage();
        Intent intent;
        if (isIDDevice) {
            intent = new Intent(this, AddIDDeviceActivity.class);
        } else {
            intent = new Intent(this, ConfirmScanDeviceActivity.class);
        }
        intent.putExtra(KEY_CONTENT_DATA, code);
        intent.putExtra(KEY_CONTENT_USER, defaultUser);
        intent.putExtra(KEY_CONTENT_PWD, defaultPwd);
        startActivity(intent);
    }

    /**
     * 请求设备图片，请求期间显示加载框，超时后继续后续流程
     */
    private void requestDevPng(HandleTask task) {
        // Local mode, IPC connection or no network skips the request and runs the task with an
        // empty URL. Otherwise a 5000 ms timer races the HTTP call: a reply after 2 s cancels the
        // timer and passes the URL, while a reply after 6 s finds the timer already ran and
        // nulled, so it is ignored.
        JALog.d(TAG, () -> "Request dev png start.");
        boolean result = OpenAPIManager.getInstance().isLocalMode()
                || DeviceTool.isConnectOnIPC(this)
                || !NetworkUtil.isNetworkConnected(this);
        if (result) {
            if (task != null) {
                task.doTask(this, "", true);
            }
            return;
        }
        showLoading(false);
        if (mRequestTimer != null) {
            mRequestTimer.cancel();
        }
        mRequestTimer = new RequestTimer(5000, 1000, task);
        mRequestTimer.start();
        OpenAPIManager.getInstance().getDeviceController().getIotPfDevProductInfo(UserCache.getInstance().getAccessToken(),
                mSetupInfo.getEseeId(), 6, DevProductInfo.class, new JAResultListener<Integer, DevProductInfo>() {

                    @Override
                    public void onResultBack(Integer errorCode, DevProductInfo data, IOException e) {
                        if (isFinishing()) {
                            return;
                        }
                        if (mRequestTimer != null) {
                            JALog.d(TAG, () -> "Request dev png finish.");
                            if (mHandler != null) {
                                mHandler.post(() -> {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    if (mRequestTimer != null) {
                                        mRequestTimer.cancel();
                                        mRequestTimer = null;
                                        dismissLoading();
                                        String url = null;
                                        if (errorCode == 1 && data != null && data.getData() != null) {
                                            url = data.getData().getSideImgUrl();
                                            if (!TextUtils.isEmpty(url)) {
                                                // A non-empty side image URL is preloaded into Glide
                                                // at original size before the next page receives it.
                                                Glide.with(SmartScanActivity.this)
                                                        .load(url).preload(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL);
                                            }
                                        }
                                        final String targetUrl = url == null ? "" : url;
                                        JALog.d(TAG, () -> "Request dev png url: " + targetUrl);
                                        if (task != null) {
                                            task.doTask(SmartScanActivity.this, targetUrl, true);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }

    private void recordPage() {
        // Seconds since the last onResume by integer division, e.g. 12.7 s of stay is logged as
        // 12.
        mEndTime = System.currentTimeMillis();
        long diff = (mEndTime - mStartTime) / 1000;
        AddDeviceLogManage.getInstance().setPageTime("1020", diff);
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2001/1/1", diff);

    }

    private boolean handleHelpScan(String result){
        // Only a link with the eseecloud scheme prefix, path /help, ctype 1 and a deviceId
        // convertible by getEseeIdFromSSID qualifies; a missing ctype makes parseInt throw, which
        // is caught and returns false like every other mismatch.
        if (!result.startsWith("eseecloud://")){
            return false;
        }

        try {
            Uri uri = Uri.parse(result);
            String path = uri.getPath();
            if (!path.equals("/help")) {
                return false;
            }

            String ctype = uri.getQueryParameter("ctype");
            if (Integer.parseInt(ctype) != 1) {
                return false;
            }

            String deviceId = uri.getQueryParameter("deviceId");
            if (TextUtils.isEmpty(deviceId)) {
                return false;
            }

            String eseeId = DeviceTool.getEseeIdFromSSID(deviceId);
            if (TextUtils.isEmpty(eseeId)) {
                return false;
            }

            // On a match the report is uploaded, the support chat opens with the ID and a
            // reset-NVR action, and this page finishes.
            onBeforeGoToResultPage();
            Bundle resetNVR = new Bundle();
            resetNVR.putBoolean("is_scan_to_help", true);
            resetNVR.putString("extra_action", "send_ask_reset_nvr");
            RouterUtil.build("/ModulePerson/SupportCenterActivity")
                    .withBoolean("is_scan_to_help", true)
                    .withString("go_uri", "HelpCenter_Chat")
                    .withString("esee_id", eseeId)
                    .withBoolean("is_on_line_service", true)
                    .withBundle("extra_bundle", resetNVR)
                    .navigation(this);
            finish();
            return true;
        }catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void showOpenBleDialog() {
        // Built once, and building it records in HabitCache that Bluetooth has been offered;
        // confirm starts the system enable prompt only with connect permission, and cancel returns
        // to the QR prompt.
        if (mOpenBleDialog == null) {
            mOpenBleDialog = new X35OpenBluetoothDialog(this);
            mOpenBleDialog.show();
            mOpenBleDialog.setClickListener(new X35OpenBluetoothDialog.ClickListener() {
                @Override
                public void cancel() {
                    mOpenBleDialog.dismiss();
                    showScanQrcode();
                }

                @Override
                public void confirm() {
                    if (PermissionUtil.isHasBlueToothConnectPermission(SmartScanActivity.this)) {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, REQUEST_OPEN_BLE);
                    }
                }
            });
            HabitCache.setFirstOpenBlueTooth(false);
        }
        if (!mOpenBleDialog.isShowing()) {
            mOpenBleDialog.show();
        }
    }

    private void showBleDiscoverDialog(X35BleDeviceListDialog.ItemInfo info) {
        if (info == null) {
            return;
        }
        /*已忽略列表*/
        if (mIgnoreBleList == null) {
            String str = HabitCache.getIgnoreBleList();
            if (!TextUtils.isEmpty(str)) {
                mIgnoreBleList = JsonUtils.fromJsonToStringList(str);
            }
            if (mIgnoreBleList == null) {
                mIgnoreBleList = new ArrayList<>();
            }
        }
        if (mIgnoreBleList.contains(info.mDeviceName)) {
            return;
        }
        /*搜索出来的列表*/
        if (mBleListDialog != null && mBleListDialog.containItem(info)) {
            return;
        }
        if (mBleListDialog == null) {
            mBleListDialog = new X35BleDeviceListDialog(this);
            mBleListDialog.show();
            mBleListDialog.setClickListener(new X35BleDeviceListDialog.ClickListener() {
                @Override
                public void clickAdd(X35BleDeviceListDialog.ItemInfo info) {
                    mBleListDialog.dismiss();
                    onBeforeGoToResultPage();
                    mSetupInfo = new DeviceSetupInfo();
                    // The advertised device name is parsed as a CodeExtra, so the ID and abilities
                    // come from the name itself; device type 55 opens connection selection, 68 the
                    // power-on page, and any other the Wi-Fi setup page.
                    CodeExtra codeExtra = new CodeExtra(info.mDeviceName);
                    mSetupInfo.setCodeExtra(codeExtra);
                    mSetupInfo.setEseeId(codeExtra.getEseeId());
                    mSetupInfo.setUseBluePair(true);
                    mSetupInfo.setChannelCount(1);
                    mSetupInfo.setDevicePassword("");
                    mSetupInfo.setDeviceUser("admin");
                    mSetupInfo.setType(DeviceSetupType.QR);
                    mSetupInfo.setBleScanSeq(info.mSeq);
                    Class targetClass;
                    switch (info.mDeviceType) {
                        case 55:
                            targetClass = X35SelectConnectActivity.class;
                            break;
                        case 68:
                            targetClass = X35DevPowerOnActivity.class;
                            break;
                        default:
                            targetClass = X35ConfigWifiActivity.class;
                            break;
                    }
                    Intent intent = new Intent(SmartScanActivity.this, targetClass);
                    intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                    startActivity(intent);
                }

                @Override
                public void clickIgnore(X35BleDeviceListDialog.ItemInfo info) {
                    if (info != null) {
                        showIgnoreBlueDevDialog(info);
                    }
                }

                @Override
                public void clickClose() {
                    // Closing stops an active scan and empties the list, then returns to the QR
                    // prompt.
                    BLEScanController controller = BLEScanController.getInstance(SmartScanActivity.this);
                    if (controller.isScanning()) {
                        controller.stopScan();
                        mBleListDialog.clearAllItem();
                    }
                    showScanQrcode();
                }
            });
        }
        if (!mBleListDialog.isShowing()) {
            mBleListDialog.show();
        }
        mBleListDialog.addItemInfo(info);
    }

    private void showIgnoreBlueDevDialog(X35BleDeviceListDialog.ItemInfo info) {
        // The dialog is built once, but its listener is replaced on each call so confirm acts on
        // the current item: the name is appended, the whole list is saved back as JSON and the
        // item leaves the dialog.
        if (mIgnoreDialog == null) {
            mIgnoreDialog = new CommonTipDialog(this);
            mIgnoreDialog.show();
            mIgnoreDialog.mContentTv.setText(SrcStringManager.SRC_add_choosing_ignore_device);
            mIgnoreDialog.setContentMargins(30, 28, 30, 28);
            mIgnoreDialog.mConfirmBtn.setText(SrcStringManager.SRC_add_Confirm_ignoring);
            mIgnoreDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c123));
        }
        mIgnoreDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void cancel(View v) {
            }

            @Override
            public void confirm(View v) {
                if (info != null && mIgnoreBleList != null) {
                    mIgnoreBleList.add(info.mDeviceName);
                    HabitCache.cacheIgnoreBleList(JsonUtils.toJson(mIgnoreBleList));
                }
                if (mBleListDialog != null) {
                    mBleListDialog.removeItem(info);
                }
            }

            @Override
            public void dismiss(boolean isConfirmButtonClick) {
            }
        });

        if (!mIgnoreDialog.isShowing()) {
            mIgnoreDialog.show();
        }
    }

    protected synchronized void playAndWaitSound(int resID) {
        // While a sound plays only the latest request is kept, e.g. with A playing, requests for B
        // then C leave only C to play after A; when nothing plays the sound starts at once and its
        // completion starts the queued one.
        if (isPlayingSound()) {
            if (mWaitSoundResId != resID) {
                mWaitSoundResId = resID;
            }
        } else {
            playSound(resID, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mWaitSoundResId != 0) {
                        playAndWaitSound(mWaitSoundResId);
                        mWaitSoundResId = 0;
                    }
                }
            });
        }
    }

    private void startScanTimer() {
        // Runs on the handler; the timer is built once and reused, cancelled and reset before each
        // start, and only started when the device list dialog is not visible.
        if (mHandler != null) {
            mHandler.post(() -> {
                if (mScanTimer == null) {
                    mScanTimer = new CountDownTimer(SCAN_BLE_DURATION * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Example: with 6000 ms remaining the elapsed value is 9 - 6 = 3,
                            // which triggers the three-second prompt in showNotFoundBle.
                            mCurrentScanTime = SCAN_BLE_DURATION - millisUntilFinished / 1000;
                            if (mHandler != null) {
                                mHandler.post(() -> showNotFoundBle(mCurrentScanTime));
                            }
                        }

                        @Override
                        public void onFinish() {
                        }
                    };
                }
                stopScanTimer();
                mCurrentScanTime = 0;
                showScanBleOfStart();
                if (mBleListDialog == null || !mBleListDialog.isShowing()) {
                    mScanTimer.start();
                }
            });
        }
    }

    private void stopScanTimer() {
        if (mScanTimer != null) {
            mScanTimer.cancel();
        }
    }

    private void showNotFoundBle(long currentScanTime) {
        // A visible device list turns the tick into the found state, which stops the countdown;
        // otherwise seconds 3, 6 and 9 trigger their prompts and other seconds do nothing.
        if (mBleListDialog != null && mBleListDialog.isShowing()) {
            showScanBleOfFound();
            return;
        }
        if (3 == currentScanTime) {
            showNotFoundBleOfTwoSecond();
        } else if (6 == currentScanTime) {
            showNotFoundBleOfSixSecond();
        } else if (9 == currentScanTime) {
            showNotFoundBleOfNineSecond();
        }
    }

    /**
     * 发现设备
     */
    protected void showScanBleOfFound() {
        // The found sound plays only if a device appeared within the first three seconds, and only
        // for Chinese or English locales; other languages get no sound.
        stopScanTimer();
        if (mCurrentScanTime < 3) {
            if (mPlaySound) {
                String language = LocaleUtil.getInstance().getLocale().getLanguage();
                if (language.contains("zh")) {
                    playAndWaitSound(R.raw.scan_ble_found);
                } else if (language.contains("en")) {
                    playAndWaitSound(R.raw.en_scan_ble_found);
                }
            }
        }
    }

    /**
     * 扫码界面
     */
    protected void showScanQrcode() {
        // Stops the countdown, plays the startup voice, cancels all four Bluetooth animators and
        // switches the prompt area back to the QR image and text.
        stopScanTimer();
        if (mPlaySound) {
            playAndWaitSound(getSoundIdByRawName("scan_code_after_device_startup"));
        }
        if (mAlphaAnimator != null && mAlphaAnimator.isRunning()) {
            mAlphaAnimator.cancel();
        }
        if (mTextSizeValueAnimator != null && mTextSizeValueAnimator.isRunning()) {
            mTextSizeValueAnimator.cancel();
        }
        if (mTranslateAnimator != null && mTranslateAnimator.isRunning()) {
            mTranslateAnimator.cancel();
        }
        if (mScanBleValueAnimator != null && mScanBleValueAnimator.isRunning()) {
            mScanBleValueAnimator.cancel();
        }
        mBinding.scanBleIv.setVisibility(View.GONE);
        mBinding.scanBleTv.setVisibility(View.GONE);
        mBinding.promptTv.setText(getSourceString(R.string.addDevice_power_on_scan_QR));
        mBinding.promptIv.setImageResource(R.mipmap.add_device_sacn_img_qrcode);
        mBinding.centerPromptIv.setVisibility(View.GONE);
    }

    /**
     * 开始扫描动画界面
     */
    protected void showScanBleOfStart() {
        if (mScanBleValueAnimator == null) {
            // The animator cycles 0 to 4 every 2000 ms; values 0 to 3 show the search text with
            // three, two, one and no trailing characters removed, e.g. Searching..., giving
            // Searching, Searching., Searching.. and Searching...; value 4 matches no branch.
            mScanBleValueAnimator = ValueAnimator.ofInt(0, 4);
            mScanBleValueAnimator.setDuration(2000);
            mScanBleValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mScanBleValueAnimator.addUpdateListener(animation -> {
                if (mHandler != null) {
                    mHandler.post(() -> {
                        if (isFinishing()) {
                            return;
                        }
                        int value = (int) animation.getAnimatedValue();
                        String source = getSourceString(SrcStringManager.SRC_add_Auto_search_device);
                        if (value == 0) {
                            mBinding.scanBleTv.setText(source.substring(0, source.length() - 3));
                        } else if (1 == value) {
                            mBinding.scanBleTv.setText(source.substring(0, source.length() - 2));
                        } else if (2 == value) {
                            mBinding.scanBleTv.setText(source.substring(0, source.length() - 1));
                        } else if (3 == value) {
                            mBinding.scanBleTv.setText(source);
                        }
                    });
                }
            });
        }
        if (mAlphaAnimator != null && mAlphaAnimator.isRunning()) {
            mAlphaAnimator.cancel();
        }
        if (mTextSizeValueAnimator != null && mTextSizeValueAnimator.isRunning()) {
            mTextSizeValueAnimator.cancel();
        }
        if (mTranslateAnimator != null && mTranslateAnimator.isRunning()) {
            mTranslateAnimator.cancel();
        }
        if (mScanBleValueAnimator.isRunning()) {
            mScanBleValueAnimator.cancel();
        }
        // The icon's animation from the six-second prompt is cleared and the text scale reset to 1
        // so each restart begins from the same state.
        mBinding.scanBleIv.clearAnimation();
        mBinding.scanBleIv.setVisibility(View.GONE);
        mBinding.scanBleTv.setVisibility(View.VISIBLE);
        mBinding.scanBleTv.setScaleX(1);
        mBinding.scanBleTv.setScaleY(1);

        mBinding.promptTv.setText(getSourceString(SrcStringManager.SRC_add_power_on_device));
        mBinding.centerPromptIv.setVisibility(View.VISIBLE);
        // The prompt image becomes the Bluetooth GIF until showScanQrcode or the six-second prompt
        // restores the QR image.
        Glide.with(this).asGif().load(R.mipmap.open_bluetooth_animation).into(mBinding.promptIv);
        mScanBleValueAnimator.start();
    }

    /**
     * 搜索3s仍未发现设备时的提示
     */
    protected void showNotFoundBleOfTwoSecond() {
        if (mPlaySound) {
            playAndWaitSound(getSoundIdByRawName("scan_ble_loading"));
        }
    }

    /**
     * 开始搜索6s提示
     */
    protected void showNotFoundBleOfSixSecond() {
        // Built once: the text shrinks from scale 1 to 0.9 over 1000 ms, then switches to the
        // detect-nearby text with a pulsing icon; the prompt fades from 1 to 0 over 1000 ms, then
        // gets the not-found text, slides up from its own height over 250 ms and is made opaque
        // again.
        if (mTextSizeValueAnimator == null) {
            mTextSizeValueAnimator = ValueAnimator.ofFloat(1, 0.9f);
            mTextSizeValueAnimator.setDuration(1000);
            mTextSizeValueAnimator.addUpdateListener(animation -> {
                if (mHandler != null) {
                    mHandler.post(() -> {
                        if (isFinishing()) {
                            return;
                        }
                        float value = (float) animation.getAnimatedValue();
                        mBinding.scanBleTv.setScaleX(value);
                        mBinding.scanBleTv.setScaleY(value);
                    });
                }
            });
            mTextSizeValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isFinishing()) {
                        return;
                    }
                    mBinding.scanBleTv.setText(getSourceString(SrcStringManager.SRC_add_Auto_detect_nearby));
                    mBinding.scanBleIv.setVisibility(View.VISIBLE);
                    mBinding.scanBleIv.startAnimation(AnimationUtils.loadAnimation(SmartScanActivity.this, R.anim.scan_ble_alpha));
                }
            });
        }
        if (mAlphaAnimator == null) {
            mAlphaAnimator = ObjectAnimator.ofFloat(mBinding.promptTv, "alpha", 1, 0);
            mAlphaAnimator.setDuration(1000);
            mAlphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isFinishing()) {
                        return;
                    }
                    mBinding.promptTv.setText(getSourceString(SrcStringManager.SRC_add_No_nearby_devices_found));
                    // A new translate animator is created on every fade end, so the slide uses the
                    // prompt's current height.
                    mTranslateAnimator = ObjectAnimator.ofFloat(mBinding.promptTv, "translationY",
                            mBinding.promptTv.getHeight(), 0);
                    mTranslateAnimator.setDuration(250);
                    mTranslateAnimator.start();
                    mBinding.promptTv.setAlpha(1);
                    mBinding.promptIv.setImageResource(R.mipmap.add_device_sacn_img_qrcode);
                    mBinding.centerPromptIv.setVisibility(View.GONE);
                }
            });
        }
        if (mAlphaAnimator != null && mAlphaAnimator.isRunning()) {
            mAlphaAnimator.cancel();
        }
        if (mTextSizeValueAnimator != null && mTextSizeValueAnimator.isRunning()) {
            mTextSizeValueAnimator.cancel();
        }
        if (mTranslateAnimator != null && mTranslateAnimator.isRunning()) {
            mTranslateAnimator.cancel();
        }
        // The searching-dots animation stops here, so the text keeps the value set by the scale
        // animation's end.
        if (mScanBleValueAnimator.isRunning()) {
            mScanBleValueAnimator.cancel();
        }
        mAlphaAnimator.start();
        mTextSizeValueAnimator.start();
    }

    /**
     * 开始搜索9s提示
     */
    protected void showNotFoundBleOfNineSecond() {
        // Like the found sound, the not-found sound exists only for Chinese and English locales.
        if (mPlaySound) {
            String language = LocaleUtil.getInstance().getLocale().getLanguage();
            if (language.contains("zh")) {
                playAndWaitSound(R.raw.scan_ble_not_found);
            } else if (language.contains("en")) {
                playAndWaitSound(R.raw.en_scan_ble_not_found);
            }
        }
    }

    /**
     * Only onFinish does anything: on timeout it dismisses loading, nulls mRequestTimer so a late
     * reply is ignored, and runs the task with an empty URL.
     */
    private class RequestTimer extends CountDownTimer {

        private final HandleTask mTask;

        public RequestTimer(long millisInFuture, long countDownInterval, HandleTask task) {
            super(millisInFuture, countDownInterval);
            mTask = task;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            JALog.d(TAG, () -> "Request dev png timeout.");
            dismissLoading();
            mRequestTimer = null;
            if (mTask != null) {
                mTask.doTask(SmartScanActivity.this, "",  true);
            }
        }
    }

    /**
     * Parameters are untyped varargs; the task in gotoAddDevicePage reads index 0 as a String and
     * index 1 as a boolean, guarding each by the array length.
     */
    private interface HandleTask {
        void doTask(Context context, Object... params);
    }
}
