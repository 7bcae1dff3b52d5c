/*
 * Guides the user through the power-on, restart or reset step of adding a device, or through
 * accepting a shared device, and moves on only after the user ticks a confirmation box and taps
 * Next. Intent extras read in initData pick the mode: with a share token, Next redeems the share
 * over HTTP; otherwise the setup info's code extra (device type and abilities) picks the texts and
 * image, whether a power-on check screen runs first, and which configuration screen
 * buildIntentWithDevInfo opens. Device type 68 steps through up to three in-page stages (indoor
 * unit, doorbell, ring-bell confirmation), needs Bluetooth on and a scan permission, and retries
 * Next by itself once these are granted. Each stage opens a tracker node and logger that record
 * the start time, clicks and result, and recordLogTrackerAndUpload uploads each logger at most
 * once, guarded by hasUploadLogTracker.
 */
package com.dalvafen.device.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.thirdService.ThirdServiceManager;
import com.dalvafen.bussiness.thirdService.listener.BindDeviceCallback;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityX35DevPowerOnBinding;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dialog.NearbyEquipmentPermissionDialog;
import com.dalvafen.device.dialog.X35OpenBluetoothDialog;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.log.collector.AddDeviceLogV3;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.BaseAddDeviceTracker;
import com.dalvafen.device.log.tracker.ConfirmPressBellLogger;
import com.dalvafen.device.log.tracker.DeviceShareAddLogger;
import com.dalvafen.device.log.tracker.IDeviceShareAddCollector;
import com.dalvafen.device.log.tracker.ITurnOnOrResetDeviceCollector;
import com.dalvafen.device.log.tracker.ResetDeviceLogger;
import com.dalvafen.device.log.tracker.TrackerNode;
import com.dalvafen.device.log.tracker.TurnOnDoorbellLogger;
import com.dalvafen.device.log.tracker.TurnOnIndoorUnitLogger;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.AnimatorTool;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

/**
 * @Desc: 开机安装页面
 */
public class X35DevPowerOnActivity extends BaseActivity {
    private static final String TAG = "X35DevPowerOnActivity";

    /**
     * Request code for the system prompt that turns Bluetooth on; showOpenBleDialog starts it, and
     * onActivityResult matches on it to close the dialog and decide whether the automatic retry of
     * Next stays armed.
     */
    private static final int REQUEST_OPEN_BLE = 4661;
    /**
     * 检测设备是否开机成功
     */
    private static final int REQUEST_CHECK_DEV_POWER_ON = 4662;

    /**
     * 日志埋点类型 由分享添加
     */
    private static final int LOG_TRACKER_TYPE_SHARE = 0;
    /**
     * 日志埋点类型 相机复位
     */
    private static final int LOG_TRACKER_TYPE_RESET = 1;

    /**
     * 日志埋点类型 启动室内机界面
     */
    private static final int LOG_TRACKER_TYPE_BINOCULAR_1 = 2;

    /**
     * 日志埋点类型 启动门铃界面
     */
    private static final int LOG_TRACKER_TYPE_BINOCULAR_2 = 3;

    /**
     * 日志埋点类型 按铃确认界面
     */
    private static final int LOG_TRACKER_TYPE_BINOCULAR_3 = 4;

    /**
     * Inflated in onCreate before initData runs, because initData attaches the click listeners to
     * views held by this binding.
     */
    private DeviceActivityX35DevPowerOnBinding mBinding;
    /**
     * 设备配置信息
     */
    private DeviceSetupInfo mSetupInfo;
    /**
     * 分享码
     */
    private String mShareToken;
    private String mShareToken2;


    /**
     * When non-empty, this suppresses the 10-second flash hint, switches the restart text in
     * initView, and makes buildIntentWithDevInfo send the user to X35QrPairCodeActivity with the
     * value passed on under the same key.
     */
    private String mAPNInfo;

    /**
     * True between onStop and onResume. The Bluetooth receiver ignores broadcasts while it is set,
     * so the page does not advance in the background; when the page returns, onResume retries Next
     * if mShouldAutoNext is still set.
     */
    private boolean mStop;
    /**
     * 设备是否已绑定
     */
    private boolean mDeviceBound = false;
    /**
     * 退出弹窗
     */
    private CommonTipDialog mExitDialog;
    /**
     * 无灯光弹窗
     */
    private CommonTipDialog mLightDialog;
    /**
     * 配置新添加设备的准备工作窗
     */
    private CommonTipDialog mPrepareConfigDialog;
    /**
     * 确认开启蓝牙弹窗
     */
    private X35OpenBluetoothDialog mOpenBleDialog;
    /**
     * 附近设备权限弹窗
     */
    private NearbyEquipmentPermissionDialog mNearbyPermissionDialog;
    /**
     * 从哪个地方添加设备【用于埋点统计】
     */
    private int mAddDeviceWayFrom = -1; //初始值是-1
    /**
     * 双目设备是否处于启动室内机步骤
     */
    private boolean mBinocularShouldTurnOn;
    /**
     * Set when Next was blocked by Bluetooth being off or the scan permission being missing.
     * onResume consumes it and calls Next again. It is cleared when either dialog is cancelled,
     * when the enable prompt returns a non-OK result, and by the receiver just before it calls
     * Next itself, so Next never runs twice for one change.
     */
    private boolean mShouldAutoNext;

    /**
     * Created and registered only for device type 68 outside share mode, so onDestroy checks it
     * for null before unregistering.
     */
    private BroadcastReceiver mBleReceiver;

    /**
     * Created in initData on the thread running onCreate and set to null in onDestroy; the HTTP
     * callback and the delayed tasks check for null and skip their work once the page is gone.
     */
    private Handler mHandler;
    /**
     * Delayed task that shakes the "light not flashing" hint into view. It is cancelled when the
     * user ticks the box and taps Next or opens help, and re-posted each time a type-68 stage
     * starts.
     */
    private Runnable mFlashLightRunnable;

    /**
     * 是否进入到室内机未响应确认页
     */
    private boolean isRingDoorBellConfirmPage = false;

    /**
     * 分享请求标记，非0表示请求进行中
     */
    protected long mHttpTag;

    /**
     * Starts a new tracking cycle for a page stage. It stores the type, maps it to the Chinese
     * page name used for the tracker node, builds the node, adds the device ID and calls
     * beginLogTracker. For example LOG_TRACKER_TYPE_BINOCULAR_2 gives "启动门铃界面".
     * LOG_TRACKER_TYPE_RESET and any unknown value keep the reset-camera name.
     */
    private void recordLogPageNode(int logType) {
        // This is stored first because beginLogTracker chooses the logger class from
        // mLogTrackerType.
        mLogTrackerType = logType;
        String nodeName = "复位摄像机界面";
        switch (logType) {
            case LOG_TRACKER_TYPE_SHARE:
                nodeName = "设备分享添加界面";
                break;
            case LOG_TRACKER_TYPE_BINOCULAR_1:
                nodeName = "启动室内机界面";
                break;
            case LOG_TRACKER_TYPE_BINOCULAR_2:
                nodeName = "启动门铃界面";
                break;
            case LOG_TRACKER_TYPE_BINOCULAR_3:
                nodeName = "按铃确认界面";
                break;
            case LOG_TRACKER_TYPE_RESET:
            default:
                break;
        }
        mTrackerNode = AddDeviceTracker.getInstance().buildPageTrackerNode(nodeName);
        // In share mode the setup info may be absent, so the node is then built without a device
        // ID.
        if (null != mSetupInfo) {
            mTrackerNode.appendDeviceID2Params(mSetupInfo.getEseeId());
        }
        beginLogTracker();
    }

    /**
     * 是否已完成开机检测
     */
    private boolean hasCheckDevPowerOn = false;
    /**
     * 是否通过开机检测，进入了连接界面
     */
    private boolean checkDevPowerOnIsMatchDevice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initData, because initData wires listeners on its views.
        // initView then reads the fields that initData filled, and initEvent registers the
        // receiver last.
        mBinding = DeviceActivityX35DevPowerOnBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
        initEvent();
    }

    /**
     * Copies the intent extras into fields, wires the four click handlers and may schedule the
     * delayed flash hint. It must run before initView, which branches on these fields.
     */
    private void initData() {
        mShareToken = getIntent().getStringExtra("bundle_share_device_token");
        mShareToken2 = getIntent().getStringExtra("bundle_share_device_token2");
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        mAPNInfo = getIntent().getStringExtra("apn_info");
        mDeviceBound = getIntent().getBooleanExtra("bundle_device_bound", false);
        // -1 means the caller gave no value, and in that case the value comes from the setup info.
        // The result is passed to the logger as the add-device way, and the values 3 and 4 switch
        // initView to the reset-camera text.
        mAddDeviceWayFrom = getIntent().getIntExtra("add_device_way_from", -1);
        if (mAddDeviceWayFrom == -1 && mSetupInfo != null) {
            mAddDeviceWayFrom = mSetupInfo.getAddDeviceWayFrom();
        }

        mBinding.nextTv.setOnClickListener(this::onClickNext);
        mBinding.cancelTv.setOnClickListener(this::onClickCancel);
        mBinding.questionIv.setOnClickListener(this::onClickQuestion);
        mBinding.selectLl.setOnClickListener(this::onClickSelect);

        mHandler = new Handler();

        //10s后显示指示灯不闪烁提示
        if (TextUtils.isEmpty(mShareToken) && TextUtils.isEmpty(mAPNInfo)) {
            // The hint timer runs only outside share and APN modes, and only when there is no code
            // extra, when the device type is 68 or 70, or when the device has no Bluetooth-match
            // ability.
            if (mSetupInfo.getCodeExtra() == null || mSetupInfo.getCodeExtra().getDeviceType() == 68
                    || mSetupInfo.getCodeExtra().getDeviceType() == 70
                    || !mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()) {
                mFlashLightRunnable = this::showFlashTipsWithShake;
                // 10000 ms, so the hint appears 10 seconds after the page opens unless the timer
                // is cancelled first.
                mHandler.postDelayed(mFlashLightRunnable, 10000);
            }
        }
    }

    /**
     * Picks the title, description, image and checkbox text for the current mode. The branches of
     * the if-chain are tested in order and only the first match applies. After that, the
     * reset-camera block can overwrite the texts, and the preparation dialog may open on top of
     * the page.
     */
    private void initView() {
        setODMColor(null);
        // In share mode the checkbox and help icon are hidden and the method returns early. No
        // reset tracker node is opened, and onClickNext handles the share before it ever looks at
        // the checkbox.
        if (!TextUtils.isEmpty(mShareToken)) {
            recordLogPageNode(LOG_TRACKER_TYPE_SHARE);
            mBinding.nextTv.setText(SrcStringManager.SRC_add);
            mBinding.consumerTv.setText(SrcStringManager.SRC_add_camera_add);
            mBinding.contentTv.setText(SrcStringManager.SRC_add_shared_device_click_Add_button_use);
            mBinding.deviceIv.setImageResource(R.mipmap.add_img_share);
            mBinding.selectLl.setVisibility(View.GONE);
            mBinding.questionIv.setVisibility(View.GONE);
            mBinding.idTv.setText("");
            return;
        }

        // With no share token and no setup info, the layout keeps its defaults and no tracker node
        // is opened.
        if (mSetupInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(mSetupInfo.getEseeId())) {
            mBinding.idTv.setText(String.format("ID: %1$s", mSetupInfo.getEseeId()));
        } else {
            mBinding.idTv.setText("");
        }

        // Only the type-68 branch opens its own tracker node (indoor or doorbell stage). It clears
        // this flag so the default reset node is not opened on top of it.
        boolean needRecord = true;

        // Device types 65 and 66 get the doorbell-restart texts. isGuideResetCamera excludes both
        // types, so the reset block below never overwrites these texts, except when the way-from
        // value is 3 or 4.
        if ((mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 65)
                || (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 66)) {
            mBinding.consumerTv.setText(SrcStringManager.SRC_add_Restart_doorbell);
            mBinding.deviceIv.setImageResource(R.mipmap.add_guide_img_reset);
            mBinding.contentTv.setText(SrcStringManager.SRC_add_press_doorbell_hear_prompt_Next);
            mBinding.selectTv.setText(SrcStringManager.SRC_add_heard_Reset_Successful_beep);
            mBinding.questionIv.setVisibility(View.GONE);
        } else if (mSetupInfo.getConnectHelper().isPreConnected() || only4GAbility() || (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbilityAPNQRPairMatch())) {
            if (!TextUtils.isEmpty(mAPNInfo)) {
                mBinding.consumerTv.setText(SrcStringManager.SRC_devicesetting_reboot_device);
                mBinding.deviceIv.setImageResource(R.mipmap.add_img_reset);
                mBinding.contentTv.setText(SrcStringManager.SRC_add_Restart_device_follow_instructions_reset_button_light_flashes_stays_Next);
                mBinding.questionIv.setVisibility(View.GONE);
            } else {
                mBinding.consumerTv.setText(SrcStringManager.SRC_add_Device_power_on);
                mBinding.deviceIv.setImageResource(R.mipmap.add_img_light);
                mBinding.contentTv.setText(SrcStringManager.SRC_add_power_on_device_indicator_flashing_Next);
            }
            mBinding.selectTv.setText(SrcStringManager.SRC_add_Device_indicator_blinks_stayson);
        } else if (isMonopolyBluetoothGateWay()) {
            mBinding.questionIv.setVisibility(View.GONE);
            mBinding.selectLl.setVisibility(View.GONE);
            mBinding.deviceIv.setImageResource(R.mipmap.add_base_img_reset);
            mBinding.consumerTv.setText(SrcStringManager.SRC_adddevice_initial_device);
            mBinding.contentTv.setText(SrcStringManager.SRC_add_base_station_reset);
        } else if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 68) {
            // If the code extra is a BLE extra code, the indoor stage is skipped and the flow
            // starts at the doorbell stage. Otherwise it starts with the indoor unit.
            mBinocularShouldTurnOn = !mSetupInfo.getCodeExtra().isBleExtraCode();
            switchBinocularUI(mBinocularShouldTurnOn);

            mBinding.selectTv.setText(SrcStringManager.SRC_adddevice_device_light_blinking);
            // Appends a full-width question mark when the app language is Chinese, and a space
            // followed by "?" otherwise.
            mBinding.flashLightTv.setText(String.format("%1$s%2$s", getSourceString(SrcStringManager.SRC_add_light_not_flashing), LanguageUtil.isZh(this) ? "？" : " ?"));
            needRecord = false;
            // The first tracker node matches the starting stage: the doorbell node if the indoor
            // stage was skipped, and the indoor node if not.
            recordLogPageNode(!mBinocularShouldTurnOn ? LOG_TRACKER_TYPE_BINOCULAR_2 : LOG_TRACKER_TYPE_BINOCULAR_1);
        } else if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 70) {
            mBinding.flashLightTv.setText(String.format("%1$s%2$s", getSourceString(SrcStringManager.SRC_add_light_not_flashing), LanguageUtil.isZh(this) ? "？" : " ?"));
        } else if (mSetupInfo.havePriorityMode() != 0 && (mSetupInfo.getCodeExtra() == null || !mSetupInfo.getCodeExtra().hasAbilityStaWifi() || mSetupInfo.getCodeExtra().hasAbilityQrPairing())) {
            mBinding.deviceIv.setImageResource(R.mipmap.add_img_reset);
            mBinding.contentTv.setText(SrcStringManager.SRC_add_Keep_camera_powered_check_flashing);
            if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()) {
                mBinding.consumerTv.setText(SrcStringManager.SRC_addDevice_Turn_on_camera);
                mBinding.deviceIv.setImageResource(R.mipmap.add_img_reset);
                mBinding.contentTv.setText(SrcStringManager.SRC_add_Keep_camera_attentio_prompt_sound);
                mBinding.selectTv.setText(SrcStringManager.SRC_add_hear_device_prompt_sound);
                mBinding.questionIv.setVisibility(View.GONE);
            }
        } else {
            mBinding.consumerTv.setText(SrcStringManager.SRC_adddevice_initial_device);
            mBinding.deviceIv.setImageResource(R.mipmap.add_img_reset);
            mBinding.contentTv.setText(SrcStringManager.SRC_add_Keep_poweredon_lighton_flashing_reset);
            if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()) {
                mBinding.consumerTv.setText(SrcStringManager.SRC_addDevice_Turn_on_camera);
                mBinding.deviceIv.setImageResource(R.mipmap.add_img_reset);
                mBinding.contentTv.setText(SrcStringManager.SRC_add_Keep_camera_attentio_prompt_sound);
                mBinding.selectTv.setText(SrcStringManager.SRC_add_hear_device_prompt_sound);
                mBinding.questionIv.setVisibility(View.GONE);
            }
        }
        if (needRecord) {
            recordLogPageNode(LOG_TRACKER_TYPE_RESET);
        }
        // isGuideResetCamera is true for any code extra whose type is not 55, 65, 66 or 68. So
        // this block overwrites the texts of most branches above, including type 70, which gets
        // the doorbell-reset image. It also applies to any device when the way-from value is 3 or
        // 4.
        if (isGuideResetCamera() || mAddDeviceWayFrom == 3 || mAddDeviceWayFrom == 4) {

            // Plays the raw sound resource named long_click_reset as the reset guidance starts.
            playSound(getSoundIdByRawName("long_click_reset"));
            mBinding.consumerTv.setText(getSourceString(R.string.deviceSetting_reset_camera));
            if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 70) {
                mBinding.deviceIv.setImageResource(R.mipmap.add_guide_img_doorbell_reset);
            } else {
                mBinding.deviceIv.setImageResource(R.mipmap.add_img_reset);
            }
            if ((mSetupInfo.getCodeExtra() != null &&
                    mSetupInfo.getCodeExtra().hasAbility4G())) {
                mBinding.contentTv.setText(getSourceString(R.string.deviceSetting_Reset_hear_beep_green));
            } else {
                mBinding.contentTv.setText(getSourceString(R.string.deviceSetting_Reset_hear_beep));
            }
            mBinding.selectTv.setText(SrcStringManager.SRC_add_hear_device_prompt_sound);
        }

        // Runs last so the preparation dialog appears over a page that is already filled in.
        if (shouldShowPrepare()) {
            showPrepareConfigDialog();
        }
    }

    /**
     * Sets up the Bluetooth state receiver for device type 68 outside share mode. It lets the flow
     * continue once the user turns Bluetooth on from the system prompt or from elsewhere.
     */
    private void initEvent() {
        if (TextUtils.isEmpty(mShareToken) && mSetupInfo != null) {
            if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 68) {
                mBleReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (mStop) {
                            return;
                        }
                        // A missing extra reads as 0, which matches neither state tested below, so
                        // only the turning-on and on states continue the flow.
                        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        if (state == BluetoothAdapter.STATE_TURNING_ON || state == BluetoothAdapter.STATE_ON) {
                            if (mOpenBleDialog != null && mOpenBleDialog.isShowing()) {
                                mOpenBleDialog.dismiss();
                            }
                            // The flag is cleared before Next runs so onResume does not repeat the
                            // call. If Bluetooth is still not usable, checkAddDevicePermission
                            // sets it again.
                            mShouldAutoNext = false;
                            onClickNext(mBinding.nextTv);
                        }
                    }
                };
                IntentFilter blueFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                // Registered on the activity itself and unregistered in onDestroy. The
                // mBleReceiver null check there exists because other device types never register
                // it.
                registerReceiver(mBleReceiver, blueFilter);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStop = false;
        // Retries Next once after the user returns from the Bluetooth prompt, the system
        // permission page or anywhere else that interrupted checkAddDevicePermission.
        if (mShouldAutoNext) {
            mShouldAutoNext = false;
            onClickNext(mBinding.nextTv);
        }
        // Set only when the help link for 4G devices opened the help page. That path has already
        // uploaded the tracker, so returning starts a new cycle of the same type with the upload
        // guard cleared.
        if (afterTurn2HelpPage) {
            afterTurn2HelpPage = false;
            // 从帮助界面返回，允许再次上传
            hasUploadLogTracker = false;
            //开启新的一波埋点
            recordLogPageNode(mLogTrackerType);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Makes the Bluetooth receiver ignore state changes while the page is not visible.
        mStop = true;

    }

    @Override
    protected void onDestroy() {
        // Closes every dialog this page may own, so none stays attached to the destroyed window,
        // then cancels the pending tasks and unregisters the receiver.
        super.onDestroy();
        // 移除准备配置弹窗
        if (null != mPrepareConfigDialog) {
            if (mPrepareConfigDialog.isShowing()) {
                mPrepareConfigDialog.dismiss();
            }
            mPrepareConfigDialog = null;
        }
        // 移除退出弹窗
        if (null != mExitDialog) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
        // 移除无闪烁弹窗
        if (null != mLightDialog) {
            if (mLightDialog.isShowing()) {
                mLightDialog.dismiss();
            }
            mLightDialog = null;
        }
        // 双击热点弹窗
        if (mApModeDoubleClickTipDialog != null) {
            if (mApModeDoubleClickTipDialog.isShowing()) {
                mApModeDoubleClickTipDialog.dismiss();
            }
            mApModeDoubleClickTipDialog = null;
        }

        // 移除执行任务
        if (mHandler != null) {
            // Removes every pending task on this handler, including the flash hint and the 500 ms
            // navigation after a share succeeds. Setting the handler to null then makes the share
            // callback drop late results.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mFlashLightRunnable = null;
        // 移除蓝牙打开弹窗
        if (null != mOpenBleDialog) {
            if (mOpenBleDialog.isShowing()) {
                mOpenBleDialog.dismiss();
            }
            mOpenBleDialog = null;
        }
        // 移除蓝牙权限弹窗
        if (null != mNearbyPermissionDialog) {
            if (mNearbyPermissionDialog.isShowing()) {
                mNearbyPermissionDialog.dismiss();
            }
            mNearbyPermissionDialog = null;
        }

        if (null != mBleReceiver) {
            // Pairs with the register call in initEvent; a receiver must not be unregistered
            // twice, hence the null reset.
            unregisterReceiver(mBleReceiver);
            mBleReceiver = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The system Bluetooth prompt has returned, so its dialog closes. On OK the auto-next flag
        // stays set, and onResume or the receiver continue the flow. On any other result the flag
        // is cleared, so returning does not reopen the prompt in a loop.
        if (requestCode == REQUEST_OPEN_BLE) {
            if (null != mOpenBleDialog && mOpenBleDialog.isShowing()) {
                mOpenBleDialog.dismiss();
            }
            if (resultCode != Activity.RESULT_OK) {
                mShouldAutoNext = false; //BLE不可用，下次返回就不会再自动进入下一步
            }
        } else if (requestCode == REQUEST_CHECK_DEV_POWER_ON) {
            // On OK, the check is marked done so shouldCheckDevPowerOn now returns false, and Next
            // runs again straight away. A non-OK result leaves the flag false, so the next tap on
            // Next starts the check screen again.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // 用于记录是否真的进入了开机检锁界面
                    checkDevPowerOnIsMatchDevice = data.getBooleanExtra("extra_match_device", false);
                }
                hasCheckDevPowerOn = true;
                onClickNext(mBinding.nextTv);
            }
        }
    }


    /**
     * Records only the exit click. The upload happens if the user confirms in the exit dialog that
     * onBackPressed shows.
     */
    protected void onClickCancel(View view) {
        recordLogTrackerAndUpload(true, false, false, false);
        onBackPressed();
    }

    /**
     * Opens stage-specific help. Type 68 gets the no-light dialog with stage texts, 4G devices go
     * to the power-on help web page, and all other devices get the generic no-light dialog.
     */
    protected void onClickQuestion(View view) {
        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2003/1/2");
        if (mHandler != null && mFlashLightRunnable != null) {
            // 取消自动显示灯闪烁提示
            mHandler.removeCallbacks(mFlashLightRunnable);
        }
        // The hint is hidden because the user has already asked for help.
        mBinding.flashLightTv.setVisibility(View.GONE);
        if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 68) {
            // For type 68 the help click is recorded but not uploaded, because the user stays on
            // the same stage.
            recordLogTrackerAndUpload(false, false, true, false);
            showNoLightDialog();
        } else if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbility4G()) {
            // Leaving for the help page uploads the current tracker. The flag makes onResume open
            // a new cycle on return.
            afterTurn2HelpPage = true;
            recordLogTrackerAndUpload(false, false, true, true);
            //4G设备跳转到上电帮助页面
            RouterUtil.build("/ModuleDevice/X35DevAddHelpH5Activity")
                    .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                    .withString("dev_add_help_entrance_type", X35DevAddHelpH5Activity.DEV_ADD_HELP_TYPE_ENERGIZING_DEVICE)
                    .navigation();
        } else {
            recordLogTrackerAndUpload(false, false, true, false);
            showNoLightDialog();
        }
    }

    /**
     * Central step handler. It is reached from the Next button and also from the Bluetooth
     * receiver, onResume, the power-on check result and the double-click tip dialog, so every
     * branch has to tolerate being called again for the same stage.
     */
    protected void onClickNext(View view) {
        // Share mode skips the checkbox. The next click is recorded without upload, because
        // recordShareLogAndUpload uploads once the share request succeeds.
        if (!TextUtils.isEmpty(mShareToken)) {
            AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2014/1/1");
            recordLogTrackerAndUpload(false, true, false, false);
            handleShareDevice();
            return;
        }
        // 独占蓝牙网关
        if (isMonopolyBluetoothGateWay()) {
            // The gateway needs no confirmation, so the tracker is uploaded and the
            // connection-choice screen opens directly.
            recordLogTrackerAndUpload(false, true, false, true);
            RouterUtil.build("/ModuleDevice/X35SelectConnectActivity")
                    .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                    .navigation();
        } else {
            // The selected state of selectLl is the confirmation checkbox. If it is not ticked,
            // Next only shakes the box.
            if (mBinding.selectLl.isSelected()) {
                if (mHandler != null && mFlashLightRunnable != null) {
                    // 取消自动显示灯闪烁提示
                    mHandler.removeCallbacks(mFlashLightRunnable);
                }
                // When the indoor stage is confirmed, the page changes to the doorbell stage in
                // place. onClickSelect unticks the box and the hint timer restarts. The dialog
                // reference is dropped so the next help tap builds a new one. The indoor tracker
                // is uploaded before the doorbell node opens, and beginLogTracker clears the
                // upload guard for it.
                if (mBinocularShouldTurnOn) {
                    mBinding.flashLightTv.setVisibility(View.GONE);
                    mBinocularShouldTurnOn = false;
                    switchBinocularUI(false);
                    onClickSelect(mBinding.selectLl);
                    if (mHandler != null) {
                        if (mFlashLightRunnable == null) {
                            mFlashLightRunnable = this::showFlashTipsWithShake;
                        }
                        mHandler.postDelayed(mFlashLightRunnable, 10000);
                    }
                    mLightDialog = null;
                    recordLogTrackerAndUpload(false, true, false, true);
                    recordLogPageNode(LOG_TRACKER_TYPE_BINOCULAR_2);
                    return;
                }

                // Only type 68 can fail here. In that case a Bluetooth or permission dialog is
                // already showing and mShouldAutoNext is set, so Next resumes later.
                if (!checkAddDevicePermission()) {
                    return;
                }

                // On a reset-type page with priority mode 0 for a device that has both Bluetooth
                // match and STA Wi-Fi, the hotspot double-click tip is shown first. Confirming it
                // clears showApModeDoubleClickTipDialog and calls Next again, so the tip appears
                // only until confirmed.
                if (mLogTrackerType == LOG_TRACKER_TYPE_RESET && mSetupInfo.havePriorityMode() == 0 && showApModeDoubleClickTipDialog && mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch() && mSetupInfo.getCodeExtra().hasAbilityStaWifi()) {
                    showApModeDoubleClickTipDialog();
                    return;
                }

                // For type 68, when the doorbell stage is confirmed, the page moves to the
                // ring-bell confirmation stage: new hint text, new texts, the box unticked and the
                // hint timer restarted. The doorbell tracker is uploaded and a confirmation node
                // opens. Once isRingDoorBellConfirmPage is true, a later Next continues to the
                // checks below.
                if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 68 && !isRingDoorBellConfirmPage && !mBinocularShouldTurnOn) {
                    mBinding.flashLightTv.setText(String.format("%1$s%2$s", getSourceString(SrcStringManager.SRC_add_indoor_base_not_respond), LanguageUtil.isZh(this) ? "？" : " ?"));
                    isRingDoorBellConfirmPage = true;
                    initRingBellConfirmPage();
                    onClickSelect(mBinding.selectLl);
                    if (mHandler != null) {
                        if (mFlashLightRunnable == null) {
                            mFlashLightRunnable = this::showFlashTipsWithShake;
                        }
                        mHandler.postDelayed(mFlashLightRunnable, 10000);
                    }
                    mLightDialog = null;
                    recordLogTrackerAndUpload(false, true, false, true);
                    recordLogPageNode(LOG_TRACKER_TYPE_BINOCULAR_3);
                    return;
                }
                // Runs once per check for guide-reset devices using Bluetooth pairing that are not
                // already bound. The tracker is uploaded here, and onActivityResult calls Next
                // again when the check returns OK.
                if (shouldCheckDevPowerOn() && !mDeviceBound) {
                    recordLogTrackerAndUpload(false, true, false, true);
                    Intent checkPowerOnIntent = new Intent(this, CheckDevPowerOnActivity.class);
                    checkPowerOnIntent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                    startActivityForResult(checkPowerOnIntent, REQUEST_CHECK_DEV_POWER_ON);
                    return;
                }
                // If the power-on check ran but did not match a device, a device that supports
                // both Bluetooth match and QR pairing is switched to QR pairing. The changed setup
                // info then goes into the intent built next.
                if (hasCheckDevPowerOn && !checkDevPowerOnIsMatchDevice && mSetupInfo.getCodeExtra() != null
                        // 未匹配到设备时改为扫码配对
                        && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()
                        && mSetupInfo.getCodeExtra().hasAbilityQrPairing()
                        && mSetupInfo.isUseBluePair()) {
                    mSetupInfo.setUseBluePair(false);
                }
                Intent intent = buildIntentWithDevInfo();
                // buildIntentWithDevInfo always returns an explicit intent, so resolveActivity
                // mainly guards against the target not being registered in the app.
                if (intent != null && intent.resolveActivity(getPackageManager()) != null) {
                    recordLogTrackerAndUpload(false, true, false, true);
                    // Stay time in whole seconds, using integer division. For example, 12 500 ms
                    // since mStartTime gives 12.
                    AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2003/1/1",
                            (System.currentTimeMillis() - mStartTime) / 1000);
                    startActivity(intent);
                }

            } else {
                shakeAnimator();
            }
        }

    }

    /**
     * Replaces the title, image, description and checkbox text with the ring-bell confirmation
     * texts. The checkbox state is left alone; the caller unticks it.
     */
    public void initRingBellConfirmPage() {
        mBinding.consumerTv.setText(getString(SrcStringManager.SRC_add_ring_bell_confirm));
        mBinding.deviceIv.setImageResource(R.drawable.add_guide_img_confirm);
        mBinding.contentTv.setText(getString(SrcStringManager.SRC_add_ring_bell_confirm_describe));
        mBinding.selectTv.setText(SrcStringManager.SRC_add_indoor_base_responded);
    }

    /**
     * Toggles the checkbox only while selectIv is enabled. shakeAnimator disables it for the
     * length of the shake, so taps during the animation are ignored.
     */
    protected void onClickSelect(View view) {
        if (mBinding.selectIv.isEnabled()) {
            view.setSelected(!view.isSelected());
            mBinding.selectIv.setImageResource(view.isSelected() ? R.mipmap.cloud_sim_ic_select_box_select : R.mipmap.cloud_sim_ic_select_box_default);
        }
    }

    /**
     * 获取是否应该校验设备开机
     *
     * @return
     */
    private boolean shouldCheckDevPowerOn() {
        // True only for guide-reset devices that use Bluetooth pairing and have not finished the
        // check. Once onActivityResult sets hasCheckDevPowerOn, this stays false for the rest of
        // the page's life.
        return isGuideResetCamera() && mSetupInfo.isUseBluePair() && !hasCheckDevPowerOn;
    }

    /**
     * 获取是否由指引复位
     *
     * @return
     */
    private boolean isGuideResetCamera() {
        // Decides by device type alone. It is false with no setup info or no code extra and for
        // types 55, 65, 66 and 68; every other type, such as 70, gives true.
        return mSetupInfo != null && mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() != 55
                && mSetupInfo.getCodeExtra().getDeviceType() != 65
                && mSetupInfo.getCodeExtra().getDeviceType() != 66
                && mSetupInfo.getCodeExtra().getDeviceType() != 68;
    }

    /**
     * Decides whether the preparation dialog opens. With no setup info, or for type 68, it always
     * opens, and for the gateway it never does. Other devices with a code extra see it only when
     * none of APN QR pairing, pre-connection or only-4G applies and no last config mode is
     * recorded (-1). Without a code extra it opens unless the device is pre-connected.
     */
    private boolean shouldShowPrepare() {
        if (mSetupInfo != null) {
            if (mSetupInfo.getCodeExtra() != null) {
                if (mSetupInfo.getCodeExtra().getDeviceType() == 68) {
                    return true;
                } else if (isMonopolyBluetoothGateWay()) {
                    return false;
                } else {
                    return !mSetupInfo.getCodeExtra().hasAbilityAPNQRPairMatch() &&
                            !mSetupInfo.getConnectHelper().isPreConnected() &&
                            !only4GAbility() &&
                            mSetupInfo.hasLastConfigMode() == -1;
                }
            } else {
                return !mSetupInfo.getConnectHelper().isPreConnected();
            }
        } else {
            return true;
        }
    }

    /**
     * 获取是否只有4G能力
     *
     * @return
     */
    private boolean only4GAbility() {
        if (mSetupInfo != null && mSetupInfo.getCodeExtra() != null) {
            return mSetupInfo.getCodeExtra().onlyHas4GAbility();
        }
        return false;
    }

    /**
     * 获取是否APN的4G能力
     *
     * @return
     */
    private boolean apn4GAbility() {
        if (mSetupInfo != null && mSetupInfo.getCodeExtra() != null) {
            return mSetupInfo.getCodeExtra().apn4GAbility();
        }
        return false;
    }

    /**
     * 是否是独占蓝牙的网关
     *
     * @return
     */
    private boolean isMonopolyBluetoothGateWay() {
        return mSetupInfo != null && mSetupInfo.isSpecialRemoteProtocolDevice() && mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 55 && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch();
    }

    /**
     * 显示配置提示框
     */
    private void showPrepareConfigDialog() {
        // 0 selects the general layout and 1 the type-68 layout. Only the general layout has the
        // views that are changed below.
        int selectIndex = 0;
        if (mSetupInfo != null && mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 68) {
            selectIndex = 1;
        }
        // The dialog is built and shown once, and its custom content view is set only at creation;
        // later calls just show it again.
        if (mPrepareConfigDialog == null) {
            mPrepareConfigDialog = new CommonTipDialog(this);
            mPrepareConfigDialog.show();
            mPrepareConfigDialog.setCancelable(false);
            mPrepareConfigDialog.setCanceledOnTouchOutside(false);
            mPrepareConfigDialog.hideCancelBtn();
            mPrepareConfigDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mPrepareConfigDialog.setCustomContentView(selectIndex == 0 ? R.layout.device_dialog_x35_prepare_config : R.layout.device_dialog_x35_prepare_config_binocular);
        }
        if (!mPrepareConfigDialog.isShowing()) {
            mPrepareConfigDialog.show();
        }
        // 图片资源动态切换
        if (selectIndex == 0) {
            // These views come from the general layout set at creation, so they are looked up only
            // when selectIndex is 0.
            ImageView configIv;
            AppCompatTextView configTv;
            configIv = mPrepareConfigDialog.findViewById(R.id.config_iv);
            configTv = mPrepareConfigDialog.findViewById(R.id.config_tv);
            // Types 65, 66 and 70 get the doorbell preparation image and text; any other type gets
            // the distance hint.
            if (mSetupInfo != null && mSetupInfo.getCodeExtra() != null && (mSetupInfo.getCodeExtra().getDeviceType() == 66 || mSetupInfo.getCodeExtra().getDeviceType() == 65 || mSetupInfo.getCodeExtra().getDeviceType() == 70)) {
                configIv.setImageResource(R.mipmap.add_image_doorbell_ready);
                configTv.setText(SrcStringManager.SRC_add_router_doorbell_phone_each_other);
            } else {
                configIv.setImageResource(R.mipmap.add_guide_distance);
                configTv.setText(SrcStringManager.SRC_add_make_sure_router_camera_phone_2meters);
            }
        }
    }

    /**
     * Reuses one dialog but rewrites its title, content and listener on every call, so it always
     * matches the current type-68 stage or device type.
     */
    private void showNoLightDialog() {
        if (mLightDialog == null) {
            mLightDialog = new CommonTipDialog(this);
            mLightDialog.show();
        }
        mLightDialog.setCancelable(false);
        mLightDialog.setCanceledOnTouchOutside(false);
        mLightDialog.mTitleTv.setVisibility(View.VISIBLE);
        mLightDialog.mTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
        mLightDialog.mConfirmBtn.setText(SrcStringManager.SRC_next);

        // Both flags are computed once per call and captured by the confirm listener below.
        boolean deviceBinocular = mSetupInfo != null && mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 68;
        boolean deviceIPCDoorbell = mSetupInfo != null && mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().getDeviceType() == 70;

        if (deviceBinocular) {
            // The indoor stage gets the base-station text, and the doorbell stage gets a two-item
            // numbered list.
            if (mBinocularShouldTurnOn) {
                mLightDialog.mContentTv.setText(SrcStringManager.SRC_add_check_base_station_powered_reset);
            } else {
                String content = String.format("1、%1$s\n2、%2$s", getSourceString(SrcStringManager.SRC_add_press_doorbell_button_charge), getSourceString(SrcStringManager.SRC_add_press_doorbell_button_charge_2));
                mLightDialog.mContentTv.setText(content);
            }
            // On the confirmation stage the title and content are replaced with a four-item list,
            // overriding the content set just above.
            if (isRingDoorBellConfirmPage) {
                mLightDialog.mTitleTv.setText(SrcStringManager.SRC_add_indoor_base_not_respond);
                String workItem = String.format("1.%1$s\n2.%2$s\n3.%3$s\n4.%4$s", getSourceString(SrcStringManager.SRC_preview_Code_connection_help_1), getSourceString(SrcStringManager.SRC_preview_Code_connection_help_2), getString(SrcStringManager.SRC_add_indoor_reset_button_pair), getString(SrcStringManager.SRC_preview_Code_connection_help_4));
                mLightDialog.mContentTv.setLineSpacing(0.0f, 1.2f);
                mLightDialog.mContentTv.setText(workItem);
            } else {
                mLightDialog.mTitleTv.setText(SrcStringManager.SRC_add_light_not_flashing);
            }
            mLightDialog.mContentTv.setGravity(Gravity.START);
            mLightDialog.hideCancelBtn();
            // This label replaces the SRC_next label set earlier for these device kinds.
            mLightDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
        } else if (deviceIPCDoorbell) {
            mLightDialog.mTitleTv.setText(SrcStringManager.SRC_add_light_not_flashing);

            String content = String.format("%1$s\n%2$s",
                    getSourceString(SrcStringManager.SRC_adddevice_make_sure_doorbell_powered),
                    getSourceString(SrcStringManager.SRC_adddevice_press_reset_than_5_sec));

            mLightDialog.mContentTv.setLineSpacing(0.0f, 1.2f);
            mLightDialog.mContentTv.setText(content);
            mLightDialog.mContentTv.setGravity(Gravity.START);

            mLightDialog.hideCancelBtn();
            mLightDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
        } else {
            // Other devices get centred text and a Next button that continues to the configuration
            // screen.
            mLightDialog.mTitleTv.setText(SrcStringManager.SRC_add_No_indicator_light);
            mLightDialog.mContentTv.setText(SrcStringManager.SRC_add_No_indicator_light_popup_describe);
            mLightDialog.mContentTv.setGravity(Gravity.CENTER);
        }

        mLightDialog.setTitleTopMargin(28);
        mLightDialog.setContentMargins(25, 12, 25, 24);
        mLightDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2003/1/1",
                        (System.currentTimeMillis() - mStartTime) / 1000);
                // For type 68 and 70 devices, confirm only logs the stay time. For all others it
                // uploads the tracker and opens the configuration screen directly, without the
                // checkbox, permission or power-on checks that Next performs.
                if (deviceBinocular || deviceIPCDoorbell) {
                    // 双目设备和门铃点击确定无需跳转
                    return;
                }
                recordLogTrackerAndUpload(false, false, false, true);
                Intent intent = buildIntentWithDevInfo();
                // buildIntentWithDevInfo never returns null, so no null check is needed here.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }

            @Override
            public void cancel(View view) {
            }

            @Override
            public void dismiss(boolean isByUser) {

            }
        });
        if (!mLightDialog.isShowing()) {
            mLightDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back always goes through this confirmation. Confirm uploads
        // the tracker, logs the stay time and calls backToMain(1, false, 0). Cancel has no handler
        // code.
        if (mExitDialog == null) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_Network_configura_exit_process);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    recordLogTrackerAndUpload(false, false, false, true);
                    AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2003/1/1",
                            (System.currentTimeMillis() - mStartTime) / 1000);
                    backToMain(1, false, 0);
                }

                @Override
                public void cancel(View view) {

                }

                @Override
                public void dismiss(boolean isByUser) {

                }
            });
            mExitDialog.setContentMargins(30, 25, 30, 25);
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    /**
     * While the checkbox shakes, it shows the alarm icon and the warning text colour, and selectIv
     * is disabled so onClickSelect ignores taps. At the end the default (unticked) icon and normal
     * colour come back, and taps work again.
     */
    private void shakeAnimator() {
        AnimatorTool.shakeAnimator(mBinding.selectLl, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mBinding.selectIv.setImageResource(R.mipmap.cloud_sim_ic_select_box_alarm);
                mBinding.selectTv.setTextColor(getResources().getColor(R.color.src_text_c67));
                mBinding.selectIv.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mBinding.selectIv.setImageResource(R.mipmap.cloud_sim_ic_select_box_default);
                mBinding.selectTv.setTextColor(getResources().getColor(R.color.src_text_c1));
                mBinding.selectIv.setEnabled(true);
            }
        });
    }

    /**
     * Makes the hint visible when the 700 ms vertical shake starts, so it appears with motion
     * rather than popping in.
     */
    private void showFlashTipsWithShake() {
        AnimatorTool.shakeAnimatorVertical(700L, null, mBinding.flashLightTv, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mBinding.flashLightTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }


    /**
     * Guard that allows one upload per tracker cycle. beginLogTracker clears it for the doorbell
     * and confirmation stages, and onResume clears it after a return from the help page.
     */
    private boolean hasUploadLogTracker = false;
    /**
     * Set when the help page opens for a 4G device; onResume uses it once to start a new tracker
     * cycle.
     */
    private boolean afterTurn2HelpPage = false;

    /**
     * -1 until recordLogPageNode runs. In both logger switches it falls to the default branch,
     * which creates a ResetDeviceLogger.
     */
    private int mLogTrackerType = -1;
    /**
     * Created lazily and set to null after each upload, so the next record call or stage builds a
     * new logger.
     */
    private BaseAddDeviceTracker mLogTracker = null;
    /**
     * Current page node. recordShareLogAndUpload adds the shared device's ID to it after a
     * successful share.
     */
    private TrackerNode mTrackerNode = null;


    /**
     * 处理分享设备【上报日志】
     */
    private void handleShareDevice() {
        // mHttpTag is non-zero while a request is running, so repeated taps on Add send no second
        // request; the callback sets it back to 0 on the handler's thread.
        if (mHttpTag != 0) {
            // 请求进行中，不重复提交
            return;
        }
        showLoading();
        // The share request returns its tag. The callback result may arrive off the UI thread, so
        // its handling is posted to mHandler.
        mHttpTag = OpenAPIManager.getInstance().getShareController().useQRCodeNew(mShareToken,
                UserCache.getInstance().getAccessToken(),
                DeviceInfo.class,
                new JAResultListener<Integer, DeviceInfo>() {
                    @Override
                    public void onResultBack(Integer status, DeviceInfo result, IOException exception) {
                        // A null handler means onDestroy has run, so the result is dropped and no
                        // UI is touched.
                        if (mHandler == null) {
                            return;
                        }
                        mHandler.post(() -> {
                            mHttpTag = 0;
                            // Status 1 means success. -1 is a network failure. Any other value is
                            // a server-side error handled by error code. Every path writes the
                            // share log here.
                            if (status == 1) {
                                dismissLoading();
                                // The result is logged before navigation starts, and
                                // shareQrCodeDevice leaves after a 500 ms delay.
                                recordShareLogAndUpload(status, result);
                                shareQrCodeDevice(result);
                            } else if (status == -1) {
                                dismissLoading();
                                showToast(SrcStringManager.SRC_addDevice_network_failure);
                                recordShareLogAndUpload(status, result);
                            } else {
                                dismissLoading();
                                // The server error code is mapped to a toast and a log message
                                // first, and then the result is logged.
                                handleShareError(result);
                                recordShareLogAndUpload(status, result);
                            }
                        });
                    }
                });
    }

    /**
     * Records the share result in the add-device log: restores the saved collector or creates one,
     * marks type 5, adds the device ID, and maps the status to a result. Both -2 and -1 give 0,
     * and -1 also gets a network message; every other status gives 1. For a share-type page it
     * also fills the share logger.
     */
    protected void recordShareLogAndUpload(int status, DeviceInfo result) {
        AddDeviceLogCollector logCollector = AddDeviceLogCollector.restore();
        if (logCollector == null) {
            logCollector = new AddDeviceLogV3();
        }
        logCollector.type(5);
        if (result != null) {
            logCollector.deviceId(result.getEseeid());
        }
        if (status == -2) {
            logCollector.result(0);
        } else if (status == -1) {
            logCollector.result(0);
            logCollector.msg("net work failed!");
        } else {
            logCollector.result(1);
        }
        logCollector.upload();
        // Sets the shared static field to 1 once the share log has been uploaded.
        DisplayUtil.ADD_DEVICE_PROCESS = 1;

        // 分享添加流程的埋点也需要上报
        if (mLogTrackerType == LOG_TRACKER_TYPE_SHARE) {
            // The share logger may have been uploaded and dropped already, so a new one is created
            // before the result is recorded.
            if (mLogTracker == null) {
                mLogTracker = new DeviceShareAddLogger();
            }
            ((IDeviceShareAddCollector) mLogTracker).recordAddResult(1 == status);
            mLogTracker.recordAddDeviceWay(6);

            // On success the device ID goes into the node and the logger, and the logger is
            // uploaded. On failure the logger keeps the collector's message and is not uploaded,
            // so a retry keeps adding to the same logger.
            if (1 == status) {
                // 从result中取出其中的信息,如果取不出来就为为空字符串
                String deviceID = "";
                if (result != null) {
                    deviceID = result.getEseeid();
                }
                // 如果node还存在 还是要把设备ID放到page中
                if (mTrackerNode != null) {
                    mTrackerNode.appendDeviceID2Params(deviceID);
                }
                mLogTracker.recordAddDeviceID(deviceID);
                recordLogTrackerAndUpload(false, false, false, true);
            } else {
                if (logCollector instanceof AddDeviceLogV3) {
                    ((IDeviceShareAddCollector) mLogTracker).recordAddErrorMessage(((AddDeviceLogV3) logCollector).getMsg());
                }
            }
        }
    }

    /**
     * 开始埋点记录操作
     */
    private void beginLogTracker() {
        // Opens a logger for the current stage, keeping an existing one if present. The doorbell
        // and confirmation loggers clear the upload guard because the previous stage has just
        // uploaded. It then records the start time, the add-device way (6 for share, otherwise
        // mAddDeviceWayFrom) and the device ID.
        if (mLogTracker == null) {
            switch (mLogTrackerType) {
                case LOG_TRACKER_TYPE_RESET:
                    mLogTracker = new ResetDeviceLogger();
                    break;
                case LOG_TRACKER_TYPE_SHARE:
                    mLogTracker = new DeviceShareAddLogger();
                    break;
                case LOG_TRACKER_TYPE_BINOCULAR_2:
                    hasUploadLogTracker = false;
                    mLogTracker = new TurnOnDoorbellLogger();
                    break;
                case LOG_TRACKER_TYPE_BINOCULAR_3:
                    hasUploadLogTracker = false;
                    mLogTracker = new ConfirmPressBellLogger();
                    break;
                case LOG_TRACKER_TYPE_BINOCULAR_1:
                    mLogTracker = new TurnOnIndoorUnitLogger();
                    break;
                default:
                    // 其他都按照复位摄像机算
                    mLogTracker = new ResetDeviceLogger();
                    break;
            }
        }

        mLogTracker.recordPageStartTime();
        if (mLogTrackerType == LOG_TRACKER_TYPE_SHARE) {
            mLogTracker.recordAddDeviceWay(6);
        } else {
            mLogTracker.recordAddDeviceWay(mAddDeviceWayFrom);
        }
        if (mSetupInfo != null) {
            mLogTracker.recordAddDeviceID(mSetupInfo.getEseeId());
        }
    }

    /**
     * 处理所有的埋点记录操作以及上传操作
     *
     * @param isExitClick
     * @param isNextClick
     * @param isHelpClick
     * @param needUpload
     */
    private void recordLogTrackerAndUpload(boolean isExitClick, boolean isNextClick, boolean isHelpClick, boolean needUpload) {
        // Creates a logger the same way as beginLogTracker if none exists, but leaves the upload
        // guard as it is. So after an upload, clicks go into a new logger that is not uploaded
        // until the guard is cleared.
        if (mLogTracker == null) {
            //如果为空要开始创建
            switch (mLogTrackerType) {
                case LOG_TRACKER_TYPE_SHARE:
                    mLogTracker = new DeviceShareAddLogger();
                    break;
                case LOG_TRACKER_TYPE_BINOCULAR_2:
                    mLogTracker = new TurnOnDoorbellLogger();
                    break;
                case LOG_TRACKER_TYPE_BINOCULAR_3:
                    mLogTracker = new ConfirmPressBellLogger();
                    break;
                case LOG_TRACKER_TYPE_BINOCULAR_1:
                    mLogTracker = new TurnOnIndoorUnitLogger();
                    break;
                case LOG_TRACKER_TYPE_RESET:
                default:
                    // 其他都按照复位摄像机算
                    mLogTracker = new ResetDeviceLogger();
                    break;
            }
        }

        if (isExitClick) {
            mLogTracker.recordExistClick();
        }
        if (isHelpClick) {
            // Help clicks count only on the three type-68 stages, and only if the logger
            // implements the turn-on/reset interface.
            if (mLogTrackerType == LOG_TRACKER_TYPE_BINOCULAR_1 || mLogTrackerType == LOG_TRACKER_TYPE_BINOCULAR_2 || mLogTrackerType == LOG_TRACKER_TYPE_BINOCULAR_3) {
                if (mLogTracker instanceof ITurnOnOrResetDeviceCollector) {
                    ((ITurnOnOrResetDeviceCollector) mLogTracker).recordHelpClick();
                }
            }
        }
        if (isNextClick) {
            // Next clicks are recorded as "add" clicks on the share page and as next clicks
            // everywhere else, each only when the logger has the matching interface.
            if (mLogTrackerType != LOG_TRACKER_TYPE_SHARE) {
                if (mLogTracker instanceof ITurnOnOrResetDeviceCollector) {
                    ((ITurnOnOrResetDeviceCollector) mLogTracker).recordNextClick();
                }
            } else {
                if (mLogTracker instanceof IDeviceShareAddCollector) {
                    ((IDeviceShareAddCollector) mLogTracker).recordClickAdd();
                }
            }
        }
        // Upload happens once per cycle. For example, on the indoor stage Next uploads and sets
        // the guard; recordLogPageNode(LOG_TRACKER_TYPE_BINOCULAR_2) then runs beginLogTracker,
        // which clears the guard for the doorbell logger.
        if (needUpload && !hasUploadLogTracker) {
            mLogTracker.recordPageEndTime();
            mLogTracker.upload();
            mLogTracker = null;
            //上传以后标志位置为true
            hasUploadLogTracker = true;
        }
    }

    /**
     * After 500 ms, sends a local "action_update_list" broadcast carrying the success string
     * resource, logs the stay time and returns to the main screen with that success message. The
     * empty bundle adds no extras.
     */
    private void shareQrCodeDevice(DeviceInfo deviceInfo) {
        if (mHandler != null) {
            mHandler.postDelayed(() -> {
                Intent intent = new Intent("action_update_list");
                Bundle bundle = new Bundle();
                intent.putExtra("key_add_device_info", SrcStringManager.SRC_add_share_device_success);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2003/1/1",
                        (System.currentTimeMillis() - mStartTime) / 1000);
                backToMain(1, true, SrcStringManager.SRC_add_share_device_success);
            }, 500);
        }
    }

    /**
     * Maps a server error code to a toast and a Chinese log message. A null response reads as code
     * 0 and falls to the default branch, which gives the message "0" and the generic failure
     * toast. The default branch prepends the code to any description, so code 1 with description
     * "x" gives "1x".
     */
    private void handleShareError(BaseInfo baseInfo) {
        String error = "";
        int errorCode = baseInfo != null ? baseInfo.getError() : 0;
        switch (errorCode) {
            case 3522:
                showToast(SrcStringManager.SRC_addDevice_fails_qrcodeInvalid);
                error = "无效分享的token";
                break;
            case 3523:
                showToast(SrcStringManager.SRC_addDevice_fails_qrcodeInvalid);
                error = "二维码已过期";
                break;
            case 3524:
                showToast(SrcStringManager.SRC_addDevice_cannot_repeatedly);
                error = "用户已拥有这个设备";
                break;
            case 3525:
                showToast(SrcStringManager.SRC_addDevice_cannot_repeatedly);
                error = "分享已存在";
                break;
            case 3526:
                showToast(SrcStringManager.SRC_device_share_noExist);
                error = "分享不存在";
                break;
            case 3520:
                showToast(SrcStringManager.SRC_addDevice_fails_qrcodeInvalid);
                error = "无效权限";
                break;
            case 3004:
                showToast(SrcStringManager.SRC_an_unknown_error);
                error = "服务端内部错误";
                break;
            default:
                if (baseInfo != null && !TextUtils.isEmpty(baseInfo.getError_description())) {
                    error = errorCode + baseInfo.getError_description();
                    showToast(baseInfo.getError_description());
                } else {
                    error = errorCode + "";
                    showToast(SrcStringManager.SRC_addDevice_add_failure);
                }
                break;
        }

        // Every branch above assigns a non-empty message, so it is always stored on the restored
        // or new collector. Nothing is uploaded here.
        if (!TextUtils.isEmpty(error)) {
            AddDeviceLogCollector recordCollector = AddDeviceLogCollector.restore();
            if (recordCollector == null) {
                recordCollector = new AddDeviceLogV3();
            }
            recordCollector.msg(error);
        }
    }

    /**
     * Redeems a share token through ThirdServiceManager. Every callback dismisses the loading
     * view, success reuses the delayed return with no device info, and failure shows a toast with
     * the code and message added.
     */
    private void useLVQRCode(String shareToken) {
        ThirdServiceManager.getInstance().addShareDev(shareToken, new BindDeviceCallback() {
            @Override
            public void onFailure() {
                dismissLoading();
                showToast(SrcStringManager.SRC_addDevice_network_failure);
            }

            @Override
            public void onResponseSuccess(int status, String message) {
                dismissLoading();
                shareQrCodeDevice(null);
            }

            @Override
            public void onResponseFail(int error, String msg) {
                dismissLoading();
                showToast(getString(R.string.addDevice_add_failure) + "(" + error + msg + ")");
            }
        });
    }

    /**
     * Chooses the next screen in order of precedence: APN info leads to QR pairing. A
     * pre-connected or bindable third-party device, or one with only 4G or APN 4G, leads to the 4G
     * connection screen, with the setup type set to ID. Everything else leads to Wi-Fi
     * configuration. The setup info is attached in every case.
     */
    private Intent buildIntentWithDevInfo() {
        Intent intent;
        if (!TextUtils.isEmpty(mAPNInfo)) {
            intent = new Intent(this, X35QrPairCodeActivity.class);
            intent.putExtra("apn_info", mAPNInfo);
        } else if (mSetupInfo.getConnectHelper().isPreConnected() || isThirdDeviceCanBind()
                || only4GAbility()
                || apn4GAbility()) {
            // This changes the shared setup info before it is put into the intent, so the 4G
            // screen receives type ID.
            mSetupInfo.setType(DeviceSetupType.ID);
            intent = new Intent(this, X35Connect4GDeviceActivity.class);
        } else {
            intent = new Intent(this, X35ConfigWifiActivity.class);
        }
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        return intent;
    }

    /**
     * True only when third-party info exists, its bind value is 1 and its third-party ID is not
     * empty.
     */
    private boolean isThirdDeviceCanBind() {
        return mSetupInfo != null && mSetupInfo.getThirdDeviceInfo() != null &&
                mSetupInfo.getThirdDeviceInfo().getBind() == 1 &&
                !TextUtils.isEmpty(mSetupInfo.getThirdDeviceInfo().getThirdDeviceId());
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }

    /**
     * 切换室内室外机UI
     *
     * @param indoor 是否是室内机
     */
    private void switchBinocularUI(boolean indoor) {
        // Only the title, image and description change. The checkbox text set in initView stays
        // for both stages.
        if (indoor) {
            mBinding.consumerTv.setText(SrcStringManager.SRC_add_Start_Indoor_base_station);
            mBinding.deviceIv.setImageResource(R.mipmap.add_guide_img_basestation);
            mBinding.contentTv.setText(SrcStringManager.SRC_add_Start_Indoor_base_station_describe);
        } else {
            mBinding.consumerTv.setText(SrcStringManager.SRC_add_Start_Doorbell);
            mBinding.deviceIv.setImageResource(R.mipmap.add_guide_img_doorbell);
            mBinding.contentTv.setText(SrcStringManager.SRC_add_Start_Doorbell_describe);
        }
    }

    /**
     * 检查添加设备权限
     *
     * @return
     */
    private boolean checkAddDevicePermission() {
        // Only type 68 is gated. With the advertise permission and the adapter on, Bluetooth
        // pairing is forced on and the method returns true. Otherwise mShouldAutoNext is armed,
        // the other dialog is dismissed so only one of the two shows, and the Bluetooth or
        // permission dialog opens before the method returns false.
        if (mSetupInfo != null && mSetupInfo.getCodeExtra() != null
                && mSetupInfo.getCodeExtra().getDeviceType() == 68) {
            if (PermissionUtil.isHasBlueToothAdvertisePermission(this)) {
                //检查系统用蓝牙开关
                BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
                if (bluetoothManager != null && bluetoothManager.getAdapter() != null && bluetoothManager.getAdapter().isEnabled()) {
                    // This marks the type-68 setup as using Bluetooth pairing before the later
                    // stages and the configuration screen read it.
                    mSetupInfo.setUseBluePair(true);
                    return true;
                } else {
                    mShouldAutoNext = true;
                    if (null != mNearbyPermissionDialog && mNearbyPermissionDialog.isShowing()) {
                        mNearbyPermissionDialog.dismiss();
                    }
                    showOpenBleDialog();
                }
            } else {
                mShouldAutoNext = true;
                if (null != mOpenBleDialog && mOpenBleDialog.isShowing()) {
                    mOpenBleDialog.dismiss();
                }
                showNearbyRequestDialog();
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 显示弹窗：开启蓝牙以匹配设备
     */
    private void showOpenBleDialog() {
        // Built once. Cancel stops the automatic retry. Confirm starts the system enable prompt
        // only when the Bluetooth connect permission is held; otherwise the tap has no effect.
        if (mOpenBleDialog == null) {
            mOpenBleDialog = new X35OpenBluetoothDialog(this);
            mOpenBleDialog.show();
            mOpenBleDialog.setClickListener(new X35OpenBluetoothDialog.ClickListener() {
                @Override
                public void cancel() {
                    mShouldAutoNext = false;
                    mOpenBleDialog.dismiss();
                }

                @Override
                public void confirm() {
                    if (PermissionUtil.isHasBlueToothConnectPermission(X35DevPowerOnActivity.this)) {
                        Intent openBleIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // The answer arrives in onActivityResult under REQUEST_OPEN_BLE, and the
                        // state receiver may also fire when the adapter turns on.
                        startActivityForResult(openBleIntent, REQUEST_OPEN_BLE);
                    }
                }
            });
        }
        if (!mOpenBleDialog.isShowing()) {
            mOpenBleDialog.show();
        }
    }

    /**
     * 显示弹窗：通过蓝牙扫描发现设备 权限提醒
     */
    private void showNearbyRequestDialog() {
        // Built once. Confirm opens the app's permission settings and closes the dialog;
        // mShouldAutoNext stays set, so onResume retries Next on return. Cancel clears it.
        if (mNearbyPermissionDialog == null) {
            mNearbyPermissionDialog = new NearbyEquipmentPermissionDialog(this);
            mNearbyPermissionDialog.setEnableNearbyDeviceTips(getString(SrcStringManager.SRC_add_ble_scan_permission));
            mNearbyPermissionDialog.setListener(new NearbyEquipmentPermissionDialog.ClickListener() {
                @Override
                public void cancel() {
                    mShouldAutoNext = false;
                    mNearbyPermissionDialog.dismiss();
                }

                @Override
                public void confirm() {
                    PermissionUtil.gotoPermissionPage(X35DevPowerOnActivity.this);
                    mNearbyPermissionDialog.dismiss();
                }
            });
        }
        if (!mNearbyPermissionDialog.isShowing()) {
            mNearbyPermissionDialog.show();
        }
    }

    private CommonTipDialog mApModeDoubleClickTipDialog;
    /**
     * True until the user confirms the double-click tip. After that, onClickNext skips the tip for
     * the rest of the page's life.
     */
    private boolean showApModeDoubleClickTipDialog = true;

    /**
     * 显示弹窗：热点配网需双击提示
     */
    private void showApModeDoubleClickTipDialog() {
        // Built and configured once; later calls only show it again if it is hidden.
        if (mApModeDoubleClickTipDialog == null) {
            mApModeDoubleClickTipDialog = new CommonTipDialog(this);
            mApModeDoubleClickTipDialog.show();
            mApModeDoubleClickTipDialog.mTitleTv.setVisibility(View.VISIBLE);
            mApModeDoubleClickTipDialog.mTitleTv.setText(getSourceString(R.string.adddeevice_Hotspot_Networking));
            mApModeDoubleClickTipDialog.mTitleTv.getPaint().setFakeBoldText(true);
            mApModeDoubleClickTipDialog.setTitleTopMargin(24);
            mApModeDoubleClickTipDialog.setCancelable(false);
            mApModeDoubleClickTipDialog.setCanceledOnTouchOutside(false);
            mApModeDoubleClickTipDialog.setContentMargins(24, 16, 24, 40);
            mApModeDoubleClickTipDialog.mContentTv.setText(getSourceString(R.string.adddeevice_Hotspot_Networking_double_click));
            mApModeDoubleClickTipDialog.mCancelBtn.setText(getSourceString(R.string.cancel));
            mApModeDoubleClickTipDialog.mConfirmBtn.setText(getSourceString(R.string.add_have_double_clicked));
            mApModeDoubleClickTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    // The flag is cleared before calling Next again; otherwise Next would meet the
                    // same condition and reopen this dialog.
                    showApModeDoubleClickTipDialog = false;
                    onClickNext(mBinding.nextTv);
                }

                @Override
                public void cancel(View view) {
                    //do nothing.
                }

                @Override
                public void dismiss(boolean isByUser) {

                }
            });
        }
        if (!mApModeDoubleClickTipDialog.isShowing()) {
            mApModeDoubleClickTipDialog.show();
        }
    }
}
