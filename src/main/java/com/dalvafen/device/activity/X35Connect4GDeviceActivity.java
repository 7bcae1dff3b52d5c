/*
 * Runs the device-add flow by overriding the setup-task hooks of its base connect activity.
 * getTaskParam decides, for each task tag, whether the task is skipped and which arguments it
 * gets. onTaskChanged stores returned DeviceSetupInfo and the server id in mSetupInfo, and
 * onTaskError and onTaskTimeout choose between continuing, asking for a password, or ending on a
 * failed page. Failure intents go to CloudSimCardHelpActivity while the APN-match ability holds
 * and the failed count is zero or odd, otherwise to X35ConfigFailedActivity. A password saved for
 * a deleted device is reused by CONNECT_DEVICE_2_OLD and SET_PWD_TO_DEVICE and removed on
 * CONNECT_DEVICE_2 errors.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dialog.X35DevicePwdDialog;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.log.collector.AddDeviceLogV3;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskExecParam;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Adds no task order of its own; every behaviour here comes from the overridden hooks, with the
 * base class handling any tag or code not matched below.
 */
public class X35Connect4GDeviceActivity extends X35BaseConnectDeviceActivity {

    private static final String TAG = "X35Connect4GDevice";

    /**
     * True only when the "from" int extra equals 42; a missing extra reads as -1, so false. It
     * raises the CONNECT_DEVICE_2 timeout from 36000 to 120000 ms and sends that timeout to the
     * BLE APN fail page instead of the normal failed page.
     */
    private boolean isFromAPNConfigPage;
    /**
     * The "extra" string extra; when it is null or empty, CONFIG_APN_BY_BLE gets no objects from
     * this class before the base class is called.
     */
    private String mBleAPNInfo;
    /**
     * Created at most once per activity; a non-null value means the user was already asked for a
     * password, so a second -24 error ends the flow instead of asking again.
     */
    private X35DevicePwdDialog mPwdDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // Read after super.init(), so base initialisation is complete before these fields are set.
        mBleAPNInfo = getIntent().getStringExtra("extra");
        isFromAPNConfigPage = getIntent().getIntExtra("from", -1) == 42;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed is dismissed first, so its window
        // is not left attached to a finished activity.
        if (null != mPwdDialog) {
            if (mPwdDialog.isShowing()) {
                mPwdDialog.dismiss();
            }
            mPwdDialog = null;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The step layout and reminder are hidden, and both progress widgets start at 0 so
        // handleProgressChanged animates upward from there.
        mBinding.stepLayout.setVisibility(View.GONE);
        mBinding.remindTv.setVisibility(View.GONE);
        mBinding.progressNttv.setNumber(0);
        mBinding.progressCpv.setProgress(0);
    }

    @Override
    protected void bindBack() {
        // Replaces the base back binding without calling super; only the status bar colour is
        // applied.
        setStatusBarColor();
    }

    private void setStatusBarColor() {
        setODMColor(null);
    }

    // 【超时处理】
    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object info, long elapsedMillis) {
        // Returning true marks the timeout as handled here; returning false from the matched cases
        // leaves it unhandled and does not reach the base handler.
        JALog.i(TAG, "onTaskTimeout: " + tag.name());

        switch (tag) {
            case THIRD_DEVICE_PARAMS_V2: {
                goToFailedPageWithIntent(tag, false, buildIntentWithMsg(tag.name() + " Error "));
                return true;//拦截
            }
            case CONFIG_APN_BY_BLE: {
                // Example: at 19999 ms this returns false and the task keeps its chance; at 20000
                // ms the flow moves to the BLE APN fail page.
                if (elapsedMillis >= 20000L) {
                    goToBleAPNConfigFailPage(tag, true, true);
                    return true;
                }
                return false;
            }
            case CONNECT_DEVICE_2: {
                // Example: at 40000 ms, a normal entry exceeds 36000 and fails with the -32
                // intent, which carries the "timeout" flag; an entry from the APN page is still
                // under 120000 and returns false.
                long limitTask = isFromAPNConfigPage ? 120000 : 36000;
                if (elapsedMillis >= limitTask) {
                    if (isFromAPNConfigPage) {
                        goToBleAPNConfigFailPage(tag, true, true);
                    } else {
                        goToFailedPageWithIntent(tag, true, buildIntentByError(-32));
                    }
                    return true;
                }
                return false;
            }
            // LinkVisual 绑定超时也认为是失败，并跳转到失败界面
            case LINKVISUAL_BIND: {
                goToFailedPageWithIntent(tag, false, buildIntentWithMsg(tag.name() + " Error "));
                return true;
            }
        }
        // Tags with no case here, such as CONFIG_APN_BY_BLE's siblings, get the base timeout
        // handling.
        return super.onTaskTimeout(tag, info, elapsedMillis);
    }

    // 【监听任务的执行：提取缓存信息】
    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object info, boolean success) {
        // The type of info selects the handling: an Integer is a result code, a DeviceSetupInfo
        // replaces the cached setup info, and a Long from ADD_TO_SERVER is the server device id.
        JALog.i(TAG, "onTaskChanged: " + tag.name() + ", " + success);

        switch (tag) {
            case LINKVISUAL_BIND: {
                // Codes -39, -38, -36, -34 and -33 end the flow on the failed page; any other code
                // is passed to the base once and the method returns, so the shared super call at
                // the end is not made twice.
                if (info instanceof Integer) {
                    switch ((int) info) {
                        case -39:
                            // 返回码状态变化，需要弹Toast，并且结束流程
                            showToast(SrcStringManager.SRC_adddevice_linkvisual_device_exclusively_occupied + "(1000)");
                            goToFailedPageWithIntent(tag, false, buildIntentWithMsg("LINKVISUAL_BIND_BUT_MONOPOLIZED"));
                            return;
                        case -38:
                            showToast(SrcStringManager.SRC_adddevice_linkvisual_device);
                            goToFailedPageWithIntent(tag, false, buildIntentWithMsg("LINKVISUAL_BIND_OUT_OF_TIME_WINDOW"));
                            return;
                        case -36:
                        case -34:
                        case -33: {
                            goToFailedPageWithIntent(tag, false, buildIntentWithMsg("LINKVISUAL_UPDATE_STATUS_FAILURE"));
                            return;
                        }
                        default:
                            break;
                    }
                    super.onTaskChanged(tag, info, success);
                    return;
                }
                if (info instanceof DeviceSetupInfo) {
                    // Replacing mSetupInfo here is what later getTaskParam checks read, such as
                    // the third-party info and bind state.
                    mSetupInfo = (DeviceSetupInfo) info;
                }
                break;
            }
            case THIRD_DEVICE_PARAMS_V2: {
                if (info instanceof Integer) {
                    int resultCode = (int) info;
                    // All three conditions must hold to fail here; example: resultCode -37 with no
                    // code extra breaks out and goes to the base handler instead.
                    if (mSetupInfo.getCodeExtra() != null
                            && (resultCode == -32
                            || resultCode == -37)
                            && mSetupInfo.getCodeExtra().hasAbilityThird()) {
                        goToFailedPageWithIntent(tag, false, buildIntentWithMsg("THIRD_DEVICE_PARAMS_V2 Error " + resultCode));
                        return;
                    }
                    break;
                }
                if (info instanceof DeviceSetupInfo) {
                    mSetupInfo = (DeviceSetupInfo) info;
                }
                break;
            }
            case CHECK_ID_FORMAT:
            case CONNECT_DEVICE_2:
            case GET_PRIVATE_INFO: {
                // Any non-null info is cast directly, so these tags must deliver a
                // DeviceSetupInfo; another type would throw ClassCastException.
                if (info != null) {
                    mSetupInfo = (DeviceSetupInfo) info;
                }
                break;
            }
            case ADD_TO_SERVER: {
                if (info instanceof Long) {
                    // The server-assigned id stored here is what the ADD_TO_SERVER and
                    // MODIFY_ON_SERVER cases in getTaskParam test against 0.
                    mSetupInfo.setlDeviceId((long) info);
                }
                break;
            }
        }

        // Reached by every case that breaks, including the DeviceSetupInfo and Long paths, so the
        // base still sees each change.
        super.onTaskChanged(tag, info, success);
    }

    // 【错误处理：】
    @Override
    public void onTaskError(DeviceSetupTag tag, Object info) {
        JALog.i(TAG, "onTaskError: " + tag.name());

        // 按任务区分处理
        switch (tag) {
            // A password saved when the device was deleted lets this error be skipped. The saved
            // password is kept and the next task runs on the UI thread. Without a saved password,
            // control falls through to CONNECT_DEVICE_2.
            case CONNECT_DEVICE_2_OLD:
                // 删除设备时记录过密码，忽略错误直接执行下一个任务
                if (!TextUtils.isEmpty(HabitCache.getDeleteDevicePasswordOf(mSetupInfo.getEseeId()))) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            X35Connect4GDeviceActivity.this.doNextTask();
                        }
                    });
                    return;
                }//这里不需要break，从而执行下一个case
            case CONNECT_DEVICE_2:
                // The saved password is cleared on every path through CONNECT_DEVICE_2, so a later
                // retry cannot reuse it.
                HabitCache.removeDeleteDevicePasswordOf(mSetupInfo.getEseeId());

                if (info != null) {
                    // The cast expects an Integer error code; null info skips straight to the base
                    // handler.
                    int errorCode = (int) info;

                    // -25 fails at once, and buildIntentByError adds the "timeout" flag for it.
                    if (errorCode == -25) {
                        goToFailedPageWithIntent(tag, false, buildIntentByError(errorCode));
                        return;
                    } else if (errorCode == -24) {
                        int addMode = mSetupInfo.getAddMode();
                        // addMode >= 0 && addMode != 0 means a positive mode; example: allowed 1
                        // and addMode -1 leads to the password dialog, while addMode 2 or allowed
                        // 0 fails with the "pwdError" flag.
                        if ((mSetupInfo.getAllowed() == 0)
                                || (addMode >= 0 && addMode != 0)) {
                            goToFailedPageWithIntent(tag, false, buildIntentByError(errorCode));
                            return;
                        }

                        // 弹出密码输入框，由用户重新输入密码
                        if (null == mPwdDialog) {
                            showInputPwdDialog();
                            pauseTimer();
                            return;
                        }

                        goToFailedPageWithIntent(tag, false, buildIntentByError(errorCode));
                        return;
                    }
                }

                // Null info and codes other than -25 and -24 get the base error handling.
                super.onTaskError(tag, info);
                return;
            case GET_APP_ADD_MODE:
            case GET_DEVICE_INFO_V2: {
                // Errors from these two tasks are ignored and the flow continues with the next
                // task.
                doNextTask();
                return;
            }
            case ADD_TO_SERVER:
            case CHECK_NICK_EXIST:
                break;
            default:
                super.onTaskError(tag, info);
                return;
        }

        // Only ADD_TO_SERVER and CHECK_NICK_EXIST reach here. If handleError does not consume the
        // error, the flow ends on the failed page.
        if (!handleError(info)) {
            goToFailedPageWithIntent(tag, false, buildIntentWithMsg(tag.name() + " Error "));
        }
    }

    // 修改部分任务参数
    @Override
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam param) {
        // Setting param.skip drops the task; param.objects holds the arguments passed to it, and a
        // case that sets neither leaves param as received.
        JALog.i(TAG, "getTaskParam: " + tag.name());
        // 按任务区分处理
        switch (tag) {
            case THIRD_DEVICE_PARAMS_V2: {
                // In local API mode no third-party parameters are requested.
                if (DeviceSetupInfo.isLocalAPI) {
                    param.skip = true;
                    break;
                }

                if (mSetupInfo.getCodeExtra() != null && !mSetupInfo.getCodeExtra().hasAbilityThird()) {
                    param.skip = true;
                    JALog.i(TAG, "拓展二维码明确不支持三方平台，跳过 " + tag);
                    break;
                }

                // Once third-party parameters are cached in mSetupInfo, a rerun of the flow does
                // not request them again.
                if (mSetupInfo.hasThirdDeviceInfo() && mSetupInfo.getThirdDeviceInfo().getThirdParam() != null) {
                    // 已经请求过，就不请求了
                    param.skip = true;
                    JALog.i(TAG, "已请求过三方参数，跳过 " + tag + " --> " + mSetupInfo.getThirdDeviceInfo());
                    break;
                }

                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
                break;
            }

            // LinkVisual 绑定
            case LINKVISUAL_BIND: {
                if (DeviceSetupInfo.isLocalAPI) {
                    param.skip = true;
                    break;
                }

                // The checks run in order and each later one is guarded by !skip, so the first
                // reason found is the one logged.
                boolean skip = false;

                if (!mSetupInfo.hasThirdDeviceInfo() || mSetupInfo.getThirdDeviceInfo().getThirdParam() == null) {
                    skip = true;
                    JALog.i(TAG, "非三方平台设备，跳过 " + tag);
                }

                if (!skip && mSetupInfo.getCodeExtra() != null && !mSetupInfo.getCodeExtra().hasAbilityLinkvisual()) {
                    skip = true;
                    JALog.i(TAG, "已明确不支持LinkVisual，跳过 " + tag);
                }

                // Only a third channel equal to "2" continues; any other value, including null,
                // skips the bind.
                if (!skip && mSetupInfo.hasThirdDeviceInfo() && !"2".equals(mSetupInfo.getThirdDeviceInfo().getThirdChannel())) {
                    skip = true;
                    JALog.i(TAG, "非LinkVisual设备[" + mSetupInfo.getThirdDeviceInfo().getThirdChannel() + "]，跳过 " + tag);
                }
                // A bind value of 1 skips the task, matching its log message that binding is
                // complete.
                if (!skip && mSetupInfo.hasThirdDeviceInfo() &&
                        mSetupInfo.getThirdDeviceInfo().getBind() == 1) {
                    skip = true;
                    JALog.i(TAG, "设备已绑定完成，跳过");
                }

                if (skip) {
                    param.skip = true;
                    break;
                }
                param.objects = new Object[2];
                param.objects[0] = mSetupInfo;
                param.objects[1] = true;
                break;
            }

            // 连接设备
            case CONNECT_DEVICE_2_OLD:
            case CONNECT_DEVICE_2: {
                // Skip checks in order: third-party device, an existing pre-connection, local API
                // or the 4G add kind, then the id format.
                if (mSetupInfo.hasThirdDeviceInfo() && mSetupInfo.getThirdDeviceInfo().getThirdParam() != null) {
                    JALog.i(TAG, "第三方设备，跳过 " + tag);
                    param.skip = true;
                    break;
                }

                if (mSetupInfo.getConnectHelper().isPreConnected()) {
                    JALog.i(TAG, "设备已预连接成功，跳过 " + tag);
                    param.skip = true;
                    break;
                }

                if (DeviceSetupInfo.isLocalAPI || JAODMManager.mJAODMManager.getJaAddDeviceKinds().isIs4GDeviceAdd()) {
                    JALog.i(TAG, "本地模式或共享模式，跳过  " + tag);
                    param.skip = true;
                    break;
                }

                if (DeviceTool.isCommonEseeId(mSetupInfo.getEseeId())) {
                    // For CONNECT_DEVICE_2_OLD the saved password is written into mSetupInfo
                    // before connecting; with none saved the task is skipped, although the
                    // argument array is still filled.
                    if (DeviceSetupTag.CONNECT_DEVICE_2_OLD == tag) {
                        String oldDevicePwd = HabitCache.getDeleteDevicePasswordOf(mSetupInfo.getEseeId());
                        if (!TextUtils.isEmpty(oldDevicePwd)) {
                            mSetupInfo.setDevicePassword(oldDevicePwd);
                        } else {
                            param.skip = true;
                        }
                    }
                    param.objects = new Object[4];
                    param.objects[0] = mSetupInfo;
                    param.objects[1] = true;
                    param.objects[2] = true;
                    param.objects[3] = 2;
                } else {
                    JALog.i(TAG, "不是通用的ESEE_ID格式，可能是TUTK_ID，跳过  " + tag);
                    param.skip = true;
                }
                break;
            }

            case SET_PWD_TO_DEVICE: {
                // A saved password becomes both the device password and the password to set, and
                // the base class is bypassed.
                String oldDevicePwd = HabitCache.getDeleteDevicePasswordOf(mSetupInfo.getEseeId());
                if (!TextUtils.isEmpty(oldDevicePwd)) {//删除设备时记录过密码，沿用该密码
                    mSetupInfo.setDevicePassword(oldDevicePwd);
                    mSetupInfo.setPasswordNeedToSet(oldDevicePwd);
                    param.objects = new Object[1];
                    param.objects[0] = mSetupInfo;
                    break;
                }
                // 没有记录的密码时交给父类处理
                super.getTaskParam(tag, param);
                break;
            }

            case GET_DEVICE_INFO_V2: {
                // Example: a 12-character id with 4 channels and no serial in local API mode
                // fetches device info; otherwise it is fetched only when share mode is not set in
                // HabitCache.
                if (DeviceSetupInfo.isLocalAPI && mSetupInfo.getEseeId().length() < 20 &&
                        mSetupInfo.getChannelCount() == 4 && mSetupInfo.getSerialId() == null) {
                    JALog.i(TAG, "getTaskParam: 本地模式，需要获取设备信息" + tag);
                    param.objects = new Object[1];
                    param.objects[0] = mSetupInfo;
                } else if (!HabitCache.useShareModeWhenAddDev()) {
                    JALog.i(TAG, "getTaskParam: 抢占添加模式，需要获取设备信息" + tag);
                    param.objects = new Object[1];
                    param.objects[0] = mSetupInfo;
                } else {
                    param.skip = true;
                }
                break;
            }

            case ADD_TO_SERVER: {
                // Example: id 0 and a non-MONOPOLY type adds the device; id 0 with MONOPOLY skips
                // both this and MODIFY_ON_SERVER; a non-zero id skips this.
                if (mSetupInfo.getlDeviceId() == 0L &&
                        mSetupInfo.getType() != DeviceSetupType.MONOPOLY) {
                    param.objects = new Object[2];
                    param.objects[0] = mAccessToken;
                    param.objects[1] = mSetupInfo;
                } else {
                    JALog.i(TAG, "getTaskParam: 设备已存在于服务器，跳过" + tag);
                    param.skip = true;
                }
                break;
            }

            case GET_PRIVATE_INFO: {
                if (mSetupInfo.getPrivateInfo() == null) {
                    param.objects = new Object[2];
                    param.objects[0] = mAccessToken;
                    param.objects[1] = mSetupInfo;
                } else {
                    Log.d(TAG, "getTaskParam: PRIVATE_INFO已获取，跳过" + tag);
                    param.skip = true;
                }
                break;
            }

            case REMOVE_SHARE_DEVICE: {
                if (!TextUtils.isEmpty(mSetupInfo.getShareId())) {
                    param.objects = new Object[2];
                    param.objects[0] = mAccessToken;
                    param.objects[1] = mSetupInfo;
                } else {
                    JALog.i(TAG, "getTaskParam: 不存在分享设备，跳过" + tag);
                    param.skip = true;
                }
                break;
            }

            case MODIFY_ON_SERVER: {
                // The reverse of the ADD_TO_SERVER test: only a non-zero server id lets the modify
                // task run.
                if (mSetupInfo.getlDeviceId() == 0) {
                    JALog.i(TAG, "getTaskParam: 已经执行添加服务器，跳过" + tag);
                    param.skip = true;
                } else {
                    param.objects = new Object[2];
                    param.objects[0] = mAccessToken;
                    param.objects[1] = mSetupInfo;
                }
                break;
            }

            // 蓝牙配置APN
            case CONFIG_APN_BY_BLE: {
                // The base class is called afterwards in both cases, with the BLE APN info already
                // placed in objects when present.
                if (!TextUtils.isEmpty(mBleAPNInfo)) {
                    param.objects = new Object[2];
                    param.objects[0] = mSetupInfo;
                    param.objects[1] = mBleAPNInfo;
                }
                super.getTaskParam(tag, param);
                break;
            }

            case CHECK_NICK_EXIST: {
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
                break;
            }

            case SWITCH_2_LINKVISUAL: {
                // This task is always skipped in this flow.
                param.skip = true;
                break;
            }

            default:
                super.getTaskParam(tag, param);
                break;
        }
    }

    @Override
    protected int handleProgressChanged(int progress) {

        // The current number lets progress only move forward on screen.
        int currentProgress = mBinding.progressNttv.getNumber();
        // -1 resets both widgets to 1 and sets the timer base to 2500 when a timer handler exists;
        // example: current 40 and progress 30 returns 40 unchanged, while progress 55 animates to
        // 55 and returns -1.
        if (progress == -1) {
            mBinding.progressNttv.setNumber(1);
            mBinding.progressCpv.setProgress(1);
            if (null != mTimerHandler) {
                mTimerHandler.setBaseTimeRoot(2500);
            }
        } else {
            if (progress <= currentProgress) {
                return currentProgress;
            }
            mBinding.progressNttv.setNumberWithAnim(progress);
        }

        return -1;
    }

    @Override
    protected void goToSuccessPage() {
        // The type is set to ID before the base builds the success page, and this activity is
        // finished afterwards.
        mSetupInfo.setType(DeviceSetupType.ID);
        super.goToSuccessPage();
        finish();
    }

    @Override
    protected void goToFailedPageWithIntent(DeviceSetupTag tag, boolean fromNetwork, Intent intent) {
        try {
            // Any exception from logging is swallowed so the failed page always opens.
            recordLogV3();
        } catch (Exception ignore) {
        }
        super.goToFailedPageWithIntent(tag, fromNetwork, intent);
        // The activity finishes after the failed page starts, so the flow cannot continue in the
        // background.
        finish();
    }

    @Override
    protected Intent buildIntentWithMsg(String errMsg) {
        // configFailed is called on the setup info before it is put into the help-page intent.
        if (isFirstAPNConfigFailed()) {//首次4G配置失败
            if (null != mSetupInfo) {
                mSetupInfo.configFailed();
            }
            Intent intent = new Intent(this, CloudSimCardHelpActivity.class);
            intent.putExtra("bundle_show_connect_status", true);//设备已经连接上，在使用向导上应该高亮
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            intent.putExtra("error_msg", errMsg);
            intent.putExtra("extra", true);
            return intent;
        }
        return super.buildIntentWithMsg(errMsg);
    }

    private Intent buildIntentByError(int errorCode) {

        Intent intent;

        // Same choice of page as buildIntentWithMsg, but the intent also carries the setup info
        // for the failed page and a flag chosen by error code.
        if (isFirstAPNConfigFailed()) {//首次4G配置失败
            if (null != mSetupInfo) {
                mSetupInfo.configFailed();
            }
            intent = new Intent(this, CloudSimCardHelpActivity.class);
            intent.putExtra("bundle_show_connect_status", true);//设备已经连接上，在使用向导上应该高亮
            intent.putExtra("extra", true);
        } else {
            intent = new Intent(this, X35ConfigFailedActivity.class);
        }
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        // -32 and -25 add "timeout", -24 adds "pwdError"; any other code adds neither flag.
        if (errorCode == -32 ||
                errorCode == -25) {
            intent.putExtra("timeout", true);
        } else if (errorCode == -24) {
            intent.putExtra("pwdError", true);
        }
        return intent;
    }

    private boolean isFirstAPNConfigFailed() {
        // Example by failed count: 0 gives true, 1 true, 2 false, 3 true, so each even non-zero
        // count goes to X35ConfigFailedActivity.
        return null != mSetupInfo && mSetupInfo.getCodeExtra() != null
                && mSetupInfo.getCodeExtra().hasAbilityAPNQRPairMatch()
                && null != mSetupInfo
                && (mSetupInfo.getConfigFailedCount() == 0 || mSetupInfo.getConfigFailedCount() % 2 != 0);
    }

    @Override
    protected void recordLogAndUpload(int result) {
        try {
            // Errors while collecting the log do not stop the upload in the base class.
            recordLogV3();
        } catch (Exception ignore) {
        }
        super.recordLogAndUpload(result);
    }

    private void recordLogV3() {
        AddDeviceLogCollector logCollector;
        // An existing collector is restored if possible; otherwise a new AddDeviceLogV3 is used.
        logCollector = AddDeviceLogCollector.restore();
        if (null == logCollector) {
            logCollector = new AddDeviceLogV3();
        }
        String devicePassword = mSetupInfo.getDevicePassword();
        // Only the first third of the password, by integer division, is recorded; example: a
        // 10-character password gives its first 3 characters, and one under 3 characters records
        // nothing.
        if (!TextUtils.isEmpty(devicePassword) && devicePassword.length() >= 3) {
            logCollector.Word(devicePassword.substring(0, devicePassword.length() / 3));
        }
        // Devices with more than one channel are logged as type 3, single-channel ones as type 2.
        if (mSetupInfo.getChannelCount() > 1) {
            logCollector.type(3);
        } else {
            logCollector.type(2);
        }
    }

    private void showInputPwdDialog() {
        // The dialog cannot be cancelled by back or outside touch, so only its two buttons end it.
        if (null == mPwdDialog) {
            mPwdDialog = new X35DevicePwdDialog(this);
            mPwdDialog.setCancelable(false);
            mPwdDialog.setCanceledOnTouchOutside(false);
            mPwdDialog.show();
            mPwdDialog.setOnClickBtnListener(new X35DevicePwdDialog.OnClickBtnListener() {
                @Override
                public void onPwdClickConfirm(String firmwareId, String pwd) {
                    // The entered password replaces the device password, CONNECT_DEVICE_2 runs
                    // again, and the timer paused in onTaskError resumes.
                    if (null != mSetupInfo) {
                        mSetupInfo.setDevicePassword(pwd);
                    }
                    doTask(DeviceSetupTag.CONNECT_DEVICE_2);
                    startTimer();
                }

                @Override
                public void onPwdClickCancel() {
                    // Cancelling ends the flow with the -24 intent, which carries the "pwdError"
                    // flag.
                    goToFailedPageWithIntent(DeviceSetupTag.CONNECT_DEVICE_2, false,
                            buildIntentByError(-24));
                }
            });
        }

        // Covers a dialog that already exists but is hidden, showing it again without rebuilding
        // it.
        if (!mPwdDialog.isShowing()) {
            mPwdDialog.show();
        }

    }

}
