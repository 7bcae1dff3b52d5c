/*
 * Base activity that runs the task chain which adds a device to, or edits it on, the server, and
 * reacts to each task's result. doFirstTask checks edit, hotspot and network state, then starts
 * the inherited task manager. getTaskParam supplies each task's arguments or marks it skipped, and
 * onTaskChanged, onTaskError and onTaskTimeout store results in mSetupInfo and decide whether to
 * continue, stop with a toast or retry. onTaskFinish shows success, broadcasts connection changes,
 * uploads the add log and leaves the screen, deferring navigation until the activity is resumed.
 * genDefaultNick runs a separate GEN_NICK chain on its own manager and mTmpInfo.
 */
package com.dalvafen.device.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.log.collector.AddDeviceLog;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.DeviceTempListInfo;
import com.dalvafen.device.pojo.VConInfo;
import com.dalvafen.device.task.DeviceTaskManager;
import com.dalvafen.device.task.TaskErrorParam;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.device.DeviceThirdParamInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAIndex;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

public abstract class Add2ServerActivity<VB extends ViewBinding> extends DeviceTaskActivity<VB> {

    private static final String TAG = "MyTaskDeviceServer";

    public static final String KEY_ADD_DEVICE_INFO = "key_add_device_info";

    /**
     * Broadcast action and extras sent by onTaskFinish when mSetupInfo reports changed info; the
     * extras carry the new connect id and a false flag for list fetching.
     */
    public static final String ACTION_UPDATE_DEVICE_CONNECT = "action_update_device_connect";
    public static final String KEY_ACTION_UPDATE_DEVICE_ENABLE_GET_LIST = "key_action_update_device_enable_get_list";
    public static final String KEY_ACTION_UPDATE_DEVICE_CONNECT_KEY = "key_action_update_device_connect_key";
    public static final String ACTION_UPDATE_LIST = "action_update_list";
    public static final String ACTION_DEVICE_INFO_UPDATED = "action_device_info_updated";

    public static final String INTENT_SETUP_INFO = "intent_setup_info";

    /**
     * mEditMode with mAddAndEditMode false means a pure edit: password setting, pre-connect and
     * third-party tasks are skipped and onTaskFinish returns with back mode 9 instead of 1.
     */
    protected boolean mEditMode;
    protected boolean mAddAndEditMode;
    protected boolean mShowCover;

    /**
     * Stays true unless the ODM index explicitly disables single-channel panorama (see init).
     */
    protected boolean mSingleChannelPanorama = true;

    /**
     * When true, handleCover lets the chain continue even though the device already appears in the
     * account's list; set in doFirstTask for edit or MONOPOLY setups, after the delayed retry, or
     * when the user confirms the repeat dialog.
     */
    private boolean mIsCover;

    /**
     * Set only in onTaskFinish so that dismissing the loading view afterwards no longer stops the
     * task manager; volatile because task callbacks may come from other threads.
     */
    protected volatile boolean mIsFinish;
    private com.dalvafen.device.dialog.AlertDialog mRepeatDialog;
    private AlertDialog mNotInBindWindowDialog;
    private DeviceSetupInfo mTmpInfo;

    /**
     * A CONNECT_DEVICE_2 timeout is reported as failure only once the elapsed time reaches
     * mConnectTimes * mConnectTimeout, i.e. 2 * 10000 = 20000 ms; mConnectTimes is also passed as
     * the last argument to the connect task.
     */
    private int mConnectTimeout = 10 * 1000;
    private int mConnectTimes = 2;

    /**
     * Add type read from the restored log collector; it stays 0 if none was saved, and 0 is not
     * one of the types handleUploadLog uploads for.
     */
    protected int addType;
    private Handler mHandler = new Handler();
    /**
     * Navigation that was due while the activity was not focused; onResume runs it once and clears
     * it.
     */
    private DelayTask mDelayTask;
    private boolean mFocused;
    private boolean mCanBuyCloud;

    @Override
    protected void init() {
        // The base init runs first so mODMManager and the task setup exist before the add type and
        // ODM flag are read.
        super.init();

        initTimerHandler();

        recordAddType();
        initAddType();

        JAIndex index = mODMManager.getJaIndex();
        if (index != null && index.getMyDevice() != null) {
            // The index or its device section may be null, in which case the default true is kept.
            mSingleChannelPanorama = !index.getMyDevice().isSingleChannelPanoramaDisable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        mFocused = true;

        // Runs the pending navigation at most once; clearing it prevents a second resume from
        // navigating again.
        if (mDelayTask != null) {
            mDelayTask.doTask();
            mDelayTask = null;
        }
    }

    @Override
    protected void onPause() {
        mFocused = false;

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping every queued callback and nulling the handler stops the delayed cover retry in
        // handleCover from firing after destroy; handleCover checks for null before posting.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public interface DelayTask {
        void doTask();
    }

    /**
     * record add type for log
     */
    protected void recordAddType() {
    }

    private void initAddType() {
        AddDeviceLogCollector addDeviceLogCollector = AddDeviceLogCollector.restore();
        if (addDeviceLogCollector != null) {
            addType = addDeviceLogCollector.getType();
        }
    }

    protected int getAddType() {
        return addType;
    }

    @Override
    protected void onLoadingDismiss() {
        // Closing the loading view while tasks still run is treated as a user cancel; after
        // onTaskFinish sets mIsFinish, dismissing it has no effect on the manager.
        if (!mIsFinish && mTaskManager != null && mTaskManager.isRunning()) {
            JALog.d(TAG, () -> "onLoadingDismiss: process interupted by user!");
            mTaskManager.stopTask();
        }
    }

    /**
     * 获取该界面显示的内容id
     *
     * @return
     */
    protected int showContentTipId() {
        return 0;
    }

    /**
     * Runs the GEN_NICK chain on its own DeviceTaskManager, independent of mTaskManager, with
     * results kept in mTmpInfo so mSetupInfo is untouched. A CHECK_NICK_EXIST error carrying a
     * String stores it as the shared static default nick and reports it through onDefaultNickSet;
     * finishing the chain marks the static hasNickSet as true.
     */
    protected final void genDefaultNick(final DeviceSetupInfo setupInfo) {
        mTmpInfo = setupInfo;

        final DeviceTaskManager manager = new DeviceTaskManager(this);
        manager.setType(DeviceSetupType.GEN_NICK);
        manager.setCallback(new OnTaskChangedListener() {

            @Override
            public boolean onTaskTimeout(DeviceSetupTag deviceSetupTag, Object object, long l) {
                // On timeout the chain moves on to the next task on the UI thread instead of
                // stopping.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doNextTask(manager);
                    }
                });

                return false;
            }

            @Override
            public void onTaskChanged(DeviceSetupTag deviceSetupTag, Object object, boolean next) {
                switch (deviceSetupTag) {
                    case GET_DEVICE_LIST:
                        if (object != null) {
                            DeviceListInfo listInfo = (DeviceListInfo) object;
                            // Reuses the cached list holder if there is one and stamps it with the
                            // current time, mirroring the main chain's GET_DEVICE_LIST handling.
                            DeviceTempListInfo tempListInfo = mTmpInfo.getDeviceList();
                            if (tempListInfo == null) {
                                tempListInfo = new DeviceTempListInfo();
                            }
                            tempListInfo.setGotTime(System.currentTimeMillis());
                            tempListInfo.setCount(listInfo.getCount());
                            tempListInfo.setList(listInfo.getList());
                            mTmpInfo.setDeviceList(tempListInfo);
                        }
                        break;
                    case GET_PRIVATE_INFO:
                        mTmpInfo = (DeviceSetupInfo) object;
                        break;
                }

                if (next) {
                    doNextTask(manager);
                }
            }

            @Override
            public void onTaskError(DeviceSetupTag setupTag, Object error) {
                if (setupTag == DeviceSetupTag.CHECK_NICK_EXIST) {
                    if (error != null && error instanceof String) {
                        // nick exist
                        DeviceSetupInfo.hasNickSet = true;
                        DeviceSetupInfo.defaultNick = (String) error;
                        onDefaultNickSet(setupInfo.getEseeId(), DeviceSetupInfo.defaultNick);
                    }
                }
            }
        });

        doNextTask(manager);
    }

    /**
     * Walks the GEN_NICK chain: a null next task means the chain is done, and a skipped task
     * recurses at once to the following one, so several skips in a row are consumed in one call.
     */
    private void doNextTask(DeviceTaskManager manager) {
        DeviceSetupTag nextTask = manager.nextTask();
        if (nextTask == null) {
            DeviceSetupInfo.hasNickSet = true;
        } else {
            if (!doTask(manager, nextTask)) {
                doNextTask(manager);
            }
        }
    }

    /**
     * Returns true only when the task was actually started. GET_DEVICE_LIST and GET_PRIVATE_INFO
     * are skipped when mTmpInfo already holds their data; any tag not listed here is started with
     * null arguments.
     */
    private boolean doTask(DeviceTaskManager manager, DeviceSetupTag tag) {

        boolean skipped = false;
        Object[] argus = null;

        switch (tag) {
            case GET_DEVICE_LIST:
                if (mTmpInfo.getDeviceList() == null) {
                    argus = new Object[]{mAccessToken, null, true};
                } else {
                    skipped = true;
                }
                break;
            case GET_PRIVATE_INFO:
                if (mTmpInfo.getPrivateInfo() == null) {
                    argus = new Object[]{mAccessToken, mTmpInfo, true};
                } else {
                    skipped = true;
                }
                break;
            case CHECK_NICK_EXIST:
                argus = new Object[]{mTmpInfo};
                break;
        }

        if (skipped) {
            manager.skipTask();
        } else {
            manager.doTask(0L, argus);
        }

        return !skipped;
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag setupTag, Object error, long time) {
        // The return value tells the caller whether the timeout was handled here.
        // GET_APP_ADD_MODE, and CONNECT_DEVICE_2 below the retry limit, return false; every other
        // path returns true.
        switch (setupTag) {
            case GET_APP_ADD_MODE:
                return false;
            case CONNECT_DEVICE_2:
                JALog.i(TAG, "预连接设备超时：" + time);
                // Example: with the defaults a timeout reported at 12000 ms returns false, while
                // one at 20000 ms or more dismisses loading and shows the add-failure toast.
                if (time < mConnectTimes * mConnectTimeout) {
                    return false;
                }

                dismissLoading();
                showCustomToast(SrcStringManager.SRC_addDevice_add_failure);
                break;
            case SET_PWD_TO_DEVICE:
                // Clears the pending password and falls through, so a password timeout, like the
                // two tags below it, just continues the chain on the UI thread.
                mSetupInfo.setPasswordNeedToSet("");
                JALog.i(TAG, "修改设备密码超时：" + time);
            case GET_DEVICE_INFO_V2:
            case GET_TUTK_BOND:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doNextTask();
                    }
                });
                break;
            case ADD_TO_SERVER:
                // If handleError recognises the timeout error it only runs the subclass hook and
                // dismisses loading; otherwise it falls into the default branch, which also
                // reports the generic failure.
                if (handleError(error)) {
                    handleError();

                    dismissLoading();
                    break;
                }
            default:
                dismissLoading();

                handleDefaultTimeout(error, getSourceString(SrcStringManager.SRC_addDevice_add_failure));
                handleError();

                break;
        }

        return true;
    }

    @Override
    public void onTaskChanged(DeviceSetupTag deviceSetupTag, Object object, boolean next) {
        // Stores each task's result in mSetupInfo; unless a branch returns early, the chain
        // continues when next is true.
        switch (deviceSetupTag) {
            case GET_DEVICE_LIST:
                if (object != null) {
                    DeviceListInfo listInfo = (DeviceListInfo) object;
                    DeviceTempListInfo tempListInfo = mSetupInfo.getDeviceList();
                    if (tempListInfo == null) {
                        tempListInfo = new DeviceTempListInfo();
                    }
                    tempListInfo.setGotTime(System.currentTimeMillis());
                    tempListInfo.setCount(listInfo.getCount());
                    tempListInfo.setList(listInfo.getList());
                    mSetupInfo.setDeviceList(tempListInfo);

                    // If the device already exists in the list and covering is not allowed,
                    // handleCover has already shown a toast or scheduled a retry, so the chain
                    // must not advance here.
                    if (handleCover()) {
                        return;
                    }
                }
                break;
            case GET_APP_ADD_MODE:
            case GET_DEVICE_INFO_V2:
            case GET_TUTK_BOND:
                if (object != null) {
                    // These three tasks may report null, which keeps the current mSetupInfo;
                    // GET_PRIVATE_INFO below replaces it unconditionally.
                    mSetupInfo = (DeviceSetupInfo) object;
                }
                break;
            case GET_PRIVATE_INFO:
                mSetupInfo = (DeviceSetupInfo) object;
                break;
            case CONNECT_DEVICE_2:
                JALog.i(TAG, "预连接设备成功");
                break;
            case ADD_TO_SERVER:
                // Resetting the server id to 0 after a successful add makes a later
                // MODIFY_ON_SERVER in this run skip itself, since it only runs for a nonzero id.
                mSetupInfo.setlDeviceId(0);
                break;
            case REMOVE_SHARE_DEVICE:
                // The share entry has been removed, so the id is cleared and the cached list
                // dropped; a later GET_DEVICE_LIST then fetches again.
                mSetupInfo.setShareId("");
                mSetupInfo.setDeviceList(null);
                break;
            case DEVICE_CLOUD_PROMOTION:
                if (object instanceof DeviceSetupInfo) {
                    mSetupInfo = (DeviceSetupInfo) object;
                    // Cloud promotion is offered in onTaskFinish only when the returned info
                    // carries a nonempty cloud URL; any other result turns it off.
                    mCanBuyCloud = !TextUtils.isEmpty(mSetupInfo.getCloudUrl());
                } else {
                    mCanBuyCloud = false;
                }
                break;
            case LINKVISUAL_BIND:
                if (object instanceof Integer) {
                    // Integer results from this bind task stop the chain: -38 shows the
                    // single-button dialog from showNotInBindWindowDialog, -33, -34 and -36 show
                    // the add-failure toast, and -39 shows the occupied-device text with "(1000)"
                    // appended. Other integers fall through and continue.
                    switch ((Integer) object) {
                        case -38:
                            dismissLoading();
                            showNotInBindWindowDialog();
                            return;
                        case -36:
                        case -34:
                        case -33:
                            dismissLoading();
                            showCustomToast(SrcStringManager.SRC_addDevice_add_failure);
                            return;
                        case -39:
                            dismissLoading();
                            showCustomToast(getSourceString(SrcStringManager.SRC_adddevice_linkvisual_device_exclusively_occupied) + "(1000)");
                            return;
                    }
                } else if (object instanceof DeviceSetupInfo) {
                    mSetupInfo = (DeviceSetupInfo) object;
                }
                break;
            case THIRD_DEVICE_PARAMS_V2:
                if (object instanceof Integer) {
                    int code = (int) object;

                    // Codes -32 and -37 abort only when the QR extra declares the third-party
                    // ability; without that declaration, or with other codes, the chain continues.
                    if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbilityThird() && (code == -32 || code == -37)) {
                        dismissLoading();
                        showCustomToast(SrcStringManager.SRC_addDevice_add_failure);
                        return;
                    }
                } else if (object instanceof DeviceSetupInfo) {
                    mSetupInfo = (DeviceSetupInfo) object;
                }
                break;
        }

        if (next) {
            doNextTask();
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag setupTag, Object error) {
        // Errors from optional tasks continue the chain, while failures of the pre-connect and
        // server-add tasks stop it with a message.
        switch (setupTag) {
            case CHECK_NICK_EXIST:
                // A String error here is the nick to use, so it is stored and the chain goes on;
                // anything else is passed to handleError.
                if (error instanceof String) {
                    mSetupInfo.setDeviceNick((String) error);
                    doNextTask();
                } else {
                    handleError(error);
                }
                return;
            case CONNECT_DEVICE_2_OLD:
                // The old connect variant first drops the password cached for this ESEE id when
                // the device was deleted, then is handled like CONNECT_DEVICE_2.
                HabitCache.removeDeleteDevicePasswordOf(mSetupInfo.getEseeId());
                // fall through
            case CONNECT_DEVICE_2:
                JALog.i(TAG, "预连接设备出错：" + error);
                if (error instanceof Integer) {
                    dismissLoading();
                    // Error -24 shows the already-bound prompt with code 1001; other integer
                    // errors show the generic failure. Non-integer errors return here without a
                    // message.
                    if ((int) error == -24) {
                        handleDeviceBoundPrompt(1001);
                    } else {
                        showCustomToast(SrcStringManager.SRC_addDevice_add_failure);
                    }
                }
                return;
            case SET_PWD_TO_DEVICE:
                // The password is cleared and the case falls through, so a failed password change
                // does not stop the add.
                mSetupInfo.setPasswordNeedToSet("");
                JALog.i(TAG, "修改设备密码出错：" + error);
            case GET_APP_ADD_MODE:
            case GET_DEVICE_INFO_V2:
            case GET_TUTK_BOND:
                doNextTask();
                return;
            case ADD_TO_SERVER:
                if (!handleError(error)) {
                    dismissLoading();
                    handleError();
                    showCustomToast(mEditMode ? SrcStringManager.SRC_setting_save_failed : SrcStringManager.SRC_addDevice_add_failure);
                }
                return;
        }

        // Loading is dismissed before handleError, so error codes that show their own toast do so
        // over a dismissed loading view.
        dismissLoading();

        if (handleError(error)) {
            return;
        }

        handleError();
        showCustomToast(mEditMode ? SrcStringManager.SRC_setting_save_failed : SrcStringManager.SRC_addDevice_add_failure);
    }

    /**
     * Hook run whenever the chain stops on an unhandled error or a server-add failure; empty here.
     */
    protected void handleError() {

    }

    @Override
    protected void onTaskFinish() {
        mIsFinish = true;

        dismissLoading();

        // The success toast is skipped only when the cloud promotion screen will follow, i.e. when
        // both checks below are true.
        if (!shouldCheckCloudPromotion() || !mCanBuyCloud) {
            showSuccessToast();
        }

        if (mSetupInfo != null) {
            if (mSetupInfo.isInfoChanged()) {
                JALog.d(TAG, () -> "onTaskFinish: changed connected id = " + mSetupInfo.getConnectId());

                Bundle bundle = new Bundle();
                bundle.putBoolean(KEY_ACTION_UPDATE_DEVICE_ENABLE_GET_LIST, false);
                bundle.putString(KEY_ACTION_UPDATE_DEVICE_CONNECT_KEY, mSetupInfo.getConnectId());
                Intent intent = new Intent(ACTION_UPDATE_DEVICE_CONNECT);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }

            //上传日志
            handleUploadLog(1);
        }

        saveAddDeviceInfo();

        if (shouldCheckCloudPromotion() && mCanBuyCloud) {
            // These three fields are cleared before mSetupInfo is put into the route as a
            // serializable extra, so they are not part of what the promotion screen receives.
            mSetupInfo.setPrivateInfo(null);
            mSetupInfo.setDeviceList(null);
            mSetupInfo.setCodeExtra(null);
            if (mFocused) {
                RouterUtil.build("/ModuleDevice/CloudPromotionActivity")
                        .withSerializable(INTENT_SETUP_INFO, mSetupInfo)
                        .navigation(Add2ServerActivity.this);
            } else {
                // Deferred until onResume when the activity has lost focus, so navigation is not
                // started from the background.
                mDelayTask = new DelayTask() {
                    @Override
                    public void doTask() {
                        RouterUtil.build("/ModuleDevice/CloudPromotionActivity")
                                .withSerializable(INTENT_SETUP_INFO, mSetupInfo)
                                .navigation(Add2ServerActivity.this);
                    }
                };
            }
        } else {
            postTimerRunnable(new Runnable() {
                @Override
                public void run() {
                    // Back mode 9 is used for a pure edit, 1 for an add or add-and-edit; the delay
                    // is 500 ms with the union entrance and 1500 ms otherwise, leaving time for
                    // the success toast.
                    final int backMode = mEditMode && !mAddAndEditMode ? 9 : 1;
                    if (mFocused) {
                        backToMain(backMode, true, 0);
                    } else {
                        mDelayTask = new DelayTask() {
                            @Override
                            public void doTask() {
                                backToMain(backMode, true, 0);
                            }
                        };
                    }
                }
            }, DisplayUtil.USE_UNION_ENTRANCE ? 500 : 1500);
        }
    }

    protected void showSuccessToast() {
        showImageToast(R.mipmap.icon_add_succeed_white, mEditMode ? SrcStringManager.SRC_devSetting_edit_success : SrcStringManager.SRC_addDevice_success);
    }

    /**
     * @return 是否需要查看云套餐
     */
    protected boolean shouldCheckCloudPromotion() {
        return false;
    }

    protected void handleUploadLog(int errorCode) {
        handleUploadLog(errorCode, null);
    }

    /**
     * 服务器添加日志
     *
     * @param errorCode 返回码
     */
    protected void handleUploadLog(final int errorCode, final BaseInfo info) {
        // Logs are uploaded only for adds, not edits, and only for add types 2, 4, 5 and 9; with
        // type 0 from a missing collector nothing is sent.
        boolean upload = !mEditMode &&
                        (addType == 4 || addType == 2 || addType == 5 || addType == 9);

        if (upload && mSetupInfo != null) {
            recordLogAndUpload(errorCode, mSetupInfo, addType);
        }
    }

    private void recordLogAndUpload(int errorCode, DeviceSetupInfo setupInfo, int addType) {
        String deviceId = setupInfo.getEseeId();

        String tutkId = setupInfo.getTutkIdWritten();
        VConInfo vConInfo = setupInfo.getVconInfo();
        String firmwareVersion = "";
        if (vConInfo != null) {
            VConInfo.IPCamClass camClass = vConInfo.getIPCam();
            if (camClass != null) {
                VConInfo.DeviceInfoClass deviceInfoClass = camClass.getDeviceInfo();
                if (deviceInfoClass != null) {
                    firmwareVersion = deviceInfoClass.getFWVersion();
                }
            }
        }
        // Continues the collector saved earlier in the flow if one can be restored, otherwise
        // starts a new AddDeviceLog, then fills in type, ESEE id and result.
        AddDeviceLogCollector addDeviceLogCollector = AddDeviceLogCollector.restore();
        if (addDeviceLogCollector == null) {
            addDeviceLogCollector = new AddDeviceLog();
        }
        addDeviceLogCollector.type(addType);
        addDeviceLogCollector.deviceId(deviceId);

        addDeviceLogCollector.result(errorCode);

        // A successful add of type 9 is only recorded here; any other type or result is uploaded
        // immediately.
        if (addType == 9 && errorCode == 1) {
            Log.i("MyTaskDeviceServer", "本地直连添加成功界面点击完成才上传");
        } else {
            addDeviceLogCollector.upload();
        }
    }

    /**
     * 开始执行添加任务
     */
    protected final void doFirstTask() {
        // The checks run in a fixed order: temp-device edit, connection to a device hotspot
        // (ignored in local API mode), then network. Each returns early through its hook or a
        // toast without starting tasks.
        if (mEditMode && mSetupInfo.isTemp()) {
            onTempDeviceEdit();
            return;
        }
        if (!DeviceSetupInfo.isLocalAPI && DeviceTool.isConnectOnIPC(this)) {
            //已连接IPC设备的WIFI热点
            onIPCWifiConnected();
            return;
        }
        if (!NetworkUtil.isNetworkConnected(this)) {
            //无网络
            showCustomToast(SrcStringManager.SRC_addDevice_network_failure);
            return;
        }

        // Edits and MONOPOLY setups are allowed to cover an existing entry, so handleCover never
        // halts them.
        mIsCover = mEditMode || mSetupInfo.getType() == DeviceSetupType.MONOPOLY;

        showLoading(!DisplayUtil.USE_UNION_ENTRANCE);
        // The manager is rewound so a restart, such as the 3302 path in handleError, runs the
        // whole chain again.
        mTaskManager.moveToFirst();
        doNextTask();
    }

    /**
     * 编辑缓存设备时调用
     */
    protected void onTempDeviceEdit() {

    }

    /**
     * 已连接IPC设备的WIFI热点时调用
     */
    protected void onIPCWifiConnected() {
        showCustomToast(SrcStringManager.SRC_myDevice_networkAlert);
    }

    @Override
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam param) {
        switch (tag) {
            case GET_DEVICE_LIST:
                final DeviceTempListInfo tempListInfo = mSetupInfo.getDeviceList();
                // A cached list is reused for 30 seconds. Example: a list fetched 40000 ms ago is
                // fetched again, while one fetched 10000 ms ago is checked with handleCover and
                // then skipped or halted.
                if (tempListInfo == null || System.currentTimeMillis() - tempListInfo.getGotTime() > 30 * 1000) {
                    param.objects = new Object[]{mAccessToken};
                } else {
                    if (handleCover()) {
                        param.bbreak = true;
                    } else {
                        JALog.i(TAG, "doTask: 设备列表已获取，跳过" + tag);
                        param.skip = true;
                    }
                }
                break;
            case CHECK_NICK_EXIST:
                param.objects = new Object[]{mSetupInfo};
                break;
            case GET_PRIVATE_INFO:
                if (mSetupInfo.getPrivateInfo() == null) {
                    param.objects = new Object[]{mAccessToken, mSetupInfo};
                } else {
                    param.skip = true;
                }
                break;
            case GET_APP_ADD_MODE:
                if (DeviceSetupInfo.isLocalAPI) {
                    param.skip = true;
                } else {
                    param.objects = new Object[]{mAccessToken, mSetupInfo};
                }
                break;
            case SET_PWD_TO_DEVICE:
                // Runs only for adds (not a pure edit) when the setup asks for a password reset.
                // An empty requested password is replaced by one from DeviceTool.getRandomPassword
                // built from the ESEE id with arguments 10 and true, and it is stored on
                // mSetupInfo before the task starts.
                if (!mEditMode || mAddAndEditMode) {
                    if (mSetupInfo.shouldResetPassword()) {
                        // 修改密码
                        String password = mSetupInfo.getPasswordNeedToSet();
                        if (TextUtils.isEmpty(password)) {
                            password = DeviceTool.getRandomPassword(mSetupInfo.getEseeId(), 10, true);
                        }
                        JALog.i(TAG, "修改设备密码：" + tag);
                        mSetupInfo.setPasswordNeedToSet(password);
                        param.objects = new Object[]{mSetupInfo};
                    } else {
                        param.skip = true;
                    }
                } else {
                    param.skip = true;
                }
                break;
            case GET_DEVICE_INFO_V2:
                // Local API mode fetches device info only for an ESEE id shorter than 20
                // characters, exactly 4 channels and no serial id, e.g. a 12-character id on a
                // 4-channel device without a serial. Otherwise it is fetched only when share mode
                // is off for adding.
                if (DeviceSetupInfo.isLocalAPI && mSetupInfo.getEseeId().length() < 20 && mSetupInfo.getChannelCount() == 4 && mSetupInfo.getSerialId() == null) {
                    JALog.i(TAG, "doTask: 本地模式，需要获取设备信息" + tag);
                    param.objects = new Object[]{mSetupInfo};
                } else {
                    boolean isPreemptMode = !HabitCache.useShareModeWhenAddDev();
                    if (isPreemptMode) {
                        JALog.i(TAG, "doTask: 抢占添加模式，需要获取设备信息" + tag);
                        param.objects = new Object[]{mSetupInfo};
                    } else {
                        param.skip = true;
                    }
                }
                break;
            case GET_TUTK_BOND:
                // Local API mode only, and only when no TUTK id is known yet and the ESEE id is
                // shorter than 20 characters.
                if (DeviceSetupInfo.isLocalAPI && mSetupInfo.getTutkId() == null && mSetupInfo.getEseeId().length() < 20) {
                    JALog.i(TAG, "doTask: 本地模式，获取tutk绑定信息" + tag);
                    param.objects = new Object[]{mSetupInfo};
                } else {
                    param.skip = true;
                }
                break;
            case CONNECT_DEVICE_2:
            case CONNECT_DEVICE_2_OLD:
                // Skip checks are tried in order: devices with third-party params, already
                // pre-connected devices, local API mode, pure edits, and 4G adds in share mode.
                // Only a common-format ESEE id is then connected.
                if (mSetupInfo.hasThirdDeviceInfo() && mSetupInfo.getThirdDeviceInfo().getThirdParam() != null) {
                    JALog.i(TAG, "第三方设备，跳过 " + tag);
                    param.skip = true;
                } else if (mSetupInfo.getConnectHelper().isPreConnected()) {
                    JALog.i(TAG, "设备已预连接成功，跳过 " + tag);
                    param.skip = true;
                } else if (DeviceSetupInfo.isLocalAPI || (mEditMode && !mAddAndEditMode) || (JAODMManager.mJAODMManager.getJaAddDeviceKinds().isIs4GDeviceAdd() && HabitCache.useShareModeWhenAddDev())) {
                    JALog.i(TAG, "本地模式或编辑设备或共享模式，跳过  " + tag);
                    param.skip = true;
                } else {
                    if (DeviceTool.isCommonEseeId(mSetupInfo.getEseeId())) {
                        if (DeviceSetupTag.CONNECT_DEVICE_2_OLD == tag) {
                            //旧版本删除界面缓存的密码
                            String delPwd = HabitCache.getDeleteDevicePasswordOf(mSetupInfo.getEseeId());
                            if (!TextUtils.isEmpty(delPwd)) {
                                mSetupInfo.setDevicePassword(delPwd);
                            }
                        }
                        param.objects = new Object[]{mSetupInfo, true, true, mConnectTimes};
                    } else {
                        JALog.i(TAG, "不是通用的ESEE_ID格式，可能是TUTK_ID，跳过  " + tag);
                        param.skip = true;
                    }
                }
                break;
            case LINKVISUAL_BIND:
                if (DeviceSetupInfo.isLocalAPI || mEditMode) {
                    param.skip = true;
                } else {
                    // Binding runs only when every check passes: third-party params are present,
                    // the QR extra does not rule the ability out, the third channel is "2" and the
                    // bind flag is not 1.
                    boolean skip = !(mSetupInfo.hasThirdDeviceInfo() && mSetupInfo.getThirdDeviceInfo().getThirdParam() != null);
                    if (skip) {
                        JALog.i(TAG, "非三方平台设备，跳过 " + tag);
                    }
                    if (!skip) {
                        if (mSetupInfo.getCodeExtra() != null && !mSetupInfo.getCodeExtra().hasAbilityLinkvisual()) {
                            skip = true;
                            JALog.i(TAG, "已明确不支持LinkVisual，跳过 " + tag);
                        }
                    }
                    if (!skip) {
                        if (mSetupInfo.hasThirdDeviceInfo() && !"2".equals(mSetupInfo.getThirdDeviceInfo().getThirdChannel())) {
                            skip = true;
                            JALog.i(TAG, "非LinkVisual设备[" + mSetupInfo.getThirdDeviceInfo().getThirdChannel() + "]，跳过 " + tag);
                        }
                    }
                    if (!skip) {
                        if (mSetupInfo.hasThirdDeviceInfo() && mSetupInfo.getThirdDeviceInfo().getBind() == 1) {
                            skip = true;
                            JALog.i(TAG, "设备已绑定完成，跳过");
                        }
                    }
                    if (skip) {
                        param.skip = true;
                    } else {
                        param.objects = new Object[]{mSetupInfo, true};
                    }
                }
                break;
            case THIRD_DEVICE_PARAMS_V2:
                if (DeviceSetupInfo.isLocalAPI || mEditMode) {
                    param.skip = true;
                } else if (mSetupInfo.getCodeExtra() != null && !mSetupInfo.getCodeExtra().hasAbilityThird()) {
                    param.skip = true;
                    JALog.i(TAG, "拓展二维码明确不支持三方平台，跳过 " + tag);
                } else if (mSetupInfo.hasThirdDeviceInfo() && mSetupInfo.getThirdDeviceInfo().getThirdParam() != null) {
                    param.skip = true;
                    JALog.i(TAG, "已请求过三方参数，跳过 " + tag + " --> " + mSetupInfo.getThirdDeviceInfo());
                } else {
                    param.objects = new Object[]{mSetupInfo};
                }
                break;
            case ADD_TO_SERVER:
                // Devices already on the server (nonzero id, or MONOPOLY) skip the add;
                // onTaskChanged resets the id to 0 after a successful add.
                if (mSetupInfo.getlDeviceId() != 0 || mSetupInfo.getType() == DeviceSetupType.MONOPOLY) {
                    JALog.i(TAG, "doTask: 设备已存在于服务器，跳过" + tag);
                    param.skip = true;
                } else {
                    param.objects = new Object[]{mAccessToken, mSetupInfo};
                }
                break;
            case REMOVE_SHARE_DEVICE:
                if (TextUtils.isEmpty(mSetupInfo.getShareId())) {
                    JALog.i(TAG, "doTask: 不存在分享设备，跳过" + tag);
                    param.skip = true;
                } else {
                    param.objects = new Object[]{mAccessToken, mSetupInfo};
                }
                break;
            case DEVICE_CLOUD_PROMOTION:
                if (shouldCheckCloudPromotion()) {
                    param.objects = new Object[]{mSetupInfo};
                } else {
                    param.skip = true;
                }
                break;
            default:
                // task that only runs when the device already exists on the server
                if (tag == DeviceSetupTag.MODIFY_ON_SERVER) {
                    if (mSetupInfo.getlDeviceId() == 0) {
                        JALog.i(TAG, "doTask: 已经执行添加服务器，跳过" + tag);
                        param.skip = true;
                    } else {
                        param.objects = new Object[]{mAccessToken, mSetupInfo};
                    }
                }
                break;
        }
    }

    @Override
    protected void genTaskErrorCode(Object error, TaskErrorParam errorParam) {
        if (error != null) {
            if (error instanceof String) {
                errorParam.setCode(-16);
            } else if (error instanceof IOException) {
                String data = error.toString();
                if (data.contains("SQLiteConstraintException")) {
                    errorParam.setCode(-9999);
                } else if (data.contains("UnknownHostException")) {
                    errorParam.setCode(-9998);
                }
            } else {
                super.genTaskErrorCode(error, errorParam);
            }
        }
    }

    @Override
    protected boolean handleError(int errorCode, BaseInfo errorData) {
        // Returns false only when neither these cases nor the base class handle the code; every
        // path, handled or not, then passes the code to handleUploadLog.
        boolean handled = true;
        switch (errorCode) {
            case -15:
                dismissLoading();
                showCustomToast(SrcStringManager.SRC_devSetting_name_length_not_more_than_15);
                break;
            case -14:
                dismissLoading();
                showCustomToast(SrcStringManager.SRC_addDevice_nickname_error);
                break;
            case -16:
                doNextTask();
                break;
            case -9999:
                dismissLoading();
                showToast("db error");
                break;
            case -9998:
                dismissLoading();
                showCustomToast(SrcStringManager.SRC_addDevice_network_failure);
                break;
            case 3001:
                // Codes 3001 and 3303 are handled the same way: unbindThirdDeviceIfBound runs
                // before loading is dismissed and the missing-id toast is shown.
                unbindThirdDeviceIfBound();
                dismissLoading();
                showCustomToast(SrcStringManager.SRC_cloud_id_inexistence);
                break;
            case 3303:
                unbindThirdDeviceIfBound();
                dismissLoading();
                showCustomToast(SrcStringManager.SRC_cloud_id_inexistence);
                break;
            case 3302:
                // Clearing the cached list before restarting forces GET_DEVICE_LIST to fetch a
                // fresh one.
                mSetupInfo.setDeviceList(null);
                doFirstTask();
                break;
            case 3803:
                dismissLoading();
                handleDeviceBoundPrompt(1000);
                break;
            case 604:
                dismissLoading();
                showCustomToast(SrcStringManager.SRC_addDevice_add_failure);
                break;
            default:
                if (!super.handleError(errorCode, errorData)) {
                    handled = false;
                }
                break;
        }

        handleUploadLog(errorCode, errorData);

        return handled;
    }

    /**
     * Picks the string named ..._nvr or the plain bound string and appends the code, e.g.
     * "(1000)". The QR extra's device type decides first (50, 51, 55 and 56 use the _nvr text),
     * then the serial id prefix, and with neither the channel count, where more than one channel
     * uses _nvr.
     */
    protected void handleDeviceBoundPrompt(int paramCode) {
        if (mSetupInfo.getCodeExtra() != null) {
            int type = mSetupInfo.getCodeExtra().getDeviceType();
            switch (type) {
                case 50:
                case 51:
                case 55:
                case 56:
                    showCustomToast(getSourceString(SrcStringManager.SRC_adddevice_Has_been_bound_nvr) + "(" + paramCode + ")");
                    return;
                default:
                    showCustomToast(getSourceString(SrcStringManager.SRC_adddevice_Has_been_bound) + "(" + paramCode + ")");
                    return;
            }
        }

        String serialId = mSetupInfo.getSerialId();
        if (serialId != null) {
            if (serialId.startsWith("JAD") || serialId.startsWith("JAN") || serialId.startsWith("JAT") || serialId.startsWith("JAG") || serialId.startsWith("JAR")) {
                showCustomToast(getSourceString(SrcStringManager.SRC_adddevice_Has_been_bound_nvr) + "(" + paramCode + ")");
            } else {
                showCustomToast(getSourceString(SrcStringManager.SRC_adddevice_Has_been_bound) + "(" + paramCode + ")");
            }
        } else {
            if (mSetupInfo.getChannelCount() > 1) {
                showCustomToast(getSourceString(SrcStringManager.SRC_adddevice_Has_been_bound_nvr) + "(" + paramCode + ")");
            } else {
                showCustomToast(getSourceString(SrcStringManager.SRC_adddevice_Has_been_bound) + "(" + paramCode + ")");
            }
        }
    }

    /**
     * Requires a non-null device list; both callers ensure this. A negative id from the list is
     * stored as the share id by its absolute value (e.g. -123 gives "123"), a positive one as the
     * server id. It returns true, halting the caller, only when a match is found and covering is
     * not allowed: with mShowCover a toast is shown and the id reset, otherwise covering is
     * switched on and the chain resumed after 1000 ms.
     */
    private boolean handleCover() {
        long deviceId = DeviceHelper.getDeviceIDByEseeID(mSetupInfo.getDeviceList().getList(), mSetupInfo.getEseeId());
        if (deviceId < 0 || deviceId > 0) {
            if (deviceId < 0) {
                mSetupInfo.setShareId(String.valueOf(Math.abs(deviceId)));
            } else {
                mSetupInfo.setlDeviceId(deviceId);
            }

            if (!mIsCover) {
                if (mShowCover) {
                    dismissLoading();
                    showCustomToast(SrcStringManager.SRC_addDevice_already_exists);
                    mSetupInfo.setlDeviceId(0);
                } else {
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mIsCover = true;
                                doNextTask();
                            }
                        }, 1000);
                    }
                }
                return true;
            }
        }

        return false;
    }

    /**
     * The dialog is built once and reused. Confirming switches covering on and resumes the chain
     * with loading shown; cancelling only resets the server id, leaving the chain stopped.
     */
    private void showRepeatDialog() {
        if (mRepeatDialog == null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == com.dalvafen.device.dialog.AlertDialog.POSITIVE_ID) {
                        mIsCover = true;

                        showLoading();
                        doNextTask();
                    } else {
                        mSetupInfo.setlDeviceId(0);
                    }
                }
            };
            mRepeatDialog = new com.dalvafen.device.dialog.AlertDialog(this);
            mRepeatDialog.show();
            mRepeatDialog.setTitle(SrcStringManager.SRC_addDevice_existing_list);
            mRepeatDialog.setContent(SrcStringManager.SRC_addDevice_cover_tips);
            mRepeatDialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(R.color.common_utils_black_20_transparent), onClickListener);
            mRepeatDialog.setPositiveButton(SrcStringManager.SRC_addDevice_cover, getResources().getColor(R.color.src_c1), onClickListener);
        }
        if (!mRepeatDialog.isShowing()) {
            mRepeatDialog.show();
        }
    }

    /**
     * Built once with the cancel button hidden, so the confirm button, which only dismisses it, is
     * the single action.
     */
    private void showNotInBindWindowDialog() {
        if (mNotInBindWindowDialog == null) {
            mNotInBindWindowDialog = new AlertDialog(this);
            mNotInBindWindowDialog.show();
            mNotInBindWindowDialog.cancelBtn.setVisibility(View.GONE);
            mNotInBindWindowDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mNotInBindWindowDialog.contentTv.setText(SrcStringManager.SRC_adddevice_linkvisual_device);
            mNotInBindWindowDialog.confirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mNotInBindWindowDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNotInBindWindowDialog.dismiss();
                }
            });
        }
        if (!mNotInBindWindowDialog.isShowing()) {
            mNotInBindWindowDialog.show();
        }
    }

    /**
     * Acts only when third-party info is present with third channel "2" and a nonempty third
     * device id.
     */
    protected final void unbindThirdDeviceIfBound() {
        if (mSetupInfo != null && mSetupInfo.hasThirdDeviceInfo()) {
            String thirdChannel = mSetupInfo.getThirdDeviceInfo().getThirdChannel();
            if ("2".equals(thirdChannel)) {
                String thirdDeviceId = mSetupInfo.getThirdDeviceInfo().getThirdDeviceId();
                if (TextUtils.isEmpty(thirdDeviceId)) {
                    return;
                }
                mSetupInfo.getThirdDeviceInfo().getBind();
            }
        }
    }

    private void updateThirdBindStatus(String thirdDeviceId) {
        if (TextUtils.isEmpty(thirdDeviceId)) {
            return;
        }

        // Sends false as the bind status for the given third device id; the reply is only logged.
        OpenAPIManager.getInstance().getDeviceController()
                .updateThirdBindStatus(thirdDeviceId, false, DeviceThirdParamInfo.class, new JAResultListener<Integer, DeviceThirdParamInfo>() {
                    @Override
                    public void onResultBack(Integer errorCode, DeviceThirdParamInfo data, IOException exception) {
                        JALog.d(TAG, () -> "updateThirdBindStatus : " + errorCode + "\t" + data);
                    }
                });
    }

    protected final void saveAddDeviceInfo() {
        if (mSetupInfo == null) {
            return;
        }

        // Records a temporary key "LAST_ID_ADD#" plus the ESEE id, with a null value, in the
        // "setting" preferences.
        SettingSharePreferencesManager sharePreferencesManager = new SettingSharePreferencesManager(this, "setting");
        sharePreferencesManager.addTempKey("LAST_ID_ADD#" + mSetupInfo.getEseeId(), null);
    }

    protected void showCustomToast(int res) {
        showCustomToast(getSourceString(res));
    }

    protected void showCustomToast(String content) {
        showCustomToast(content, Toast.LENGTH_SHORT);
    }

    protected void showCustomToast(final String content, final int duration) {
        // The short-length constant and the caller's duration are both passed on to the base
        // showToast; the call is then logged with the value of Toast.LENGTH_LONG for comparison.
        showToast(content, Toast.LENGTH_SHORT, duration);

        JALog.d(TAG, () -> "showCustomToast: " + content + " / " + duration + " - Toast.LENGTH_LONG[ " + Toast.LENGTH_LONG + " ]");
    }

    /**
     * Called by genDefaultNick when CHECK_NICK_EXIST returns an existing nick; empty here.
     */
    protected void onDefaultNickSet(String eseeId, String defaultNick) {

    }
}
