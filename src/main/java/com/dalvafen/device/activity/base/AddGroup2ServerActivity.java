/*
 * Creates or edits a device group by running a chain of tasks through the inherited task manager.
 * doFirstTask rewinds to the first task, and getTaskParam fills in or skips each task according to
 * mEditMode and the group name. onTaskChanged stores results and advances, and onTaskFinish ends
 * the chain. Once finished, mIsFinish blocks back navigation until the delayed return to the first
 * page. Error objects are turned into codes and mapped to toasts, with unknown codes passed to the
 * base class.
 */
package com.dalvafen.device.activity.base;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.GroupSetupInfo;
import com.dalvafen.device.pojo.task.GroupTempListInfo;
import com.dalvafen.device.task.TaskErrorParam;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceGroupListInfo;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 创建或编辑设备分组的基类
 */
public abstract class AddGroup2ServerActivity<VB extends ViewBinding> extends DeviceTaskActivity<VB> {

    /**
     * Local broadcast sent after a finished save, but only when mSetupInfo reports a change.
     */
    public static final String ACTION_UPDATE_GROUP_LIST = "action_update_group_list";

    public static final String INTENT_GROUP_SETUP_INFO = "intent_group_setup_info";

    private static final String TAG = "MyTaskAddGroup2Server";
    protected GroupSetupInfo mSetupInfo;
    protected boolean mEditMode;
    /**
     * Set only in onTaskFinish. From then on, back presses are ignored.
     */
    protected boolean mIsFinish;

    @Override
    protected void init() {
        super.init();
        // Stores the current local or online mode as a static flag on GroupSetupInfo, shared by
        // every instance, before any task runs.
        GroupSetupInfo.setLocalAPI(OpenAPIManager.getInstance().isLocalMode());
    }

    @Override
    public void onBackPressed() {
        if (!mIsFinish) {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean onBackClicked() {
        // Hands mIsFinish to the base back-button handling, so the result flips once the chain has
        // finished.
        return mIsFinish;
    }

    @Override
    protected void onLoadingDismiss() {
        // Stops the chain only when the loading view is dismissed while a task is still running
        // and before completion. Dismissals after onTaskFinish has set mIsFinish are ignored.
        if (!mIsFinish && mTaskManager.isRunning()) {
            Log.d(TAG, "onLoadingDismiss: process interupted by user!");
            mTaskManager.stopTask();
        }
    }

    protected final void doFirstTask() {
        // Only in online mode: if the current Wi-Fi SSID starts with "IPC" and a device id can be
        // read from it, a network alert is shown and no task starts. Any other SSID, or no Wi-Fi
        // at all, goes on.
        if (!DeviceSetupInfo.isLocalAPI) {
            Object[] wifiObj = NetworkUtil.getCurrentConnectWifi(this);
            if (null != wifiObj) {
                String ssid = (String) wifiObj[0];
                if (ssid.startsWith("IPC")) {
                    String eseeId = DeviceTool.getEseeIdFromSSID(ssid);
                    if (null != eseeId) {
                        showToast(SrcStringManager.SRC_myDevice_networkAlert);
                        return;
                    }
                }
            }
        }

        showLoading();
        // Rewinding means a retry after an error runs the whole chain again from its first task.
        mTaskManager.moveToFirst();
        doNextTask();
    }

    @Override
    protected void getTaskParam(DeviceSetupTag task, TaskExecParam param) {
        switch (task) {
            case GET_GROUP_LIST:
                if (mSetupInfo.getGroupName() == null) {
                    JALog.i(TAG, "doTask: 编辑分组摄像头列表，跳过" + task);
                    param.skip = true;
                } else {
                    GroupTempListInfo group = mSetupInfo.getGroupListInfo();
                    // A cached list is reused for 30 000 ms. Example: fetched 20 s ago, 20 000 <=
                    // 30 000, so the task is skipped; fetched 45 s ago, it runs again with the
                    // access token.
                    if (group != null && System.currentTimeMillis() - group.getGotTime() <= 30 * 1000) {
                        JALog.i(TAG, "doTask: 摄像头列表已获取，跳过" + task);
                        param.skip = true;
                    } else {
                        param.objects = new Object[]{mAccessToken};
                    }
                }
                break;
            case CHECK_GP_NAME_EXIST:
                if (mSetupInfo.getGroupName() == null) {
                    JALog.i(TAG, "doTask: 编辑分组摄像头列表，跳过" + task);
                    param.skip = true;
                } else {
                    param.objects = new Object[]{mSetupInfo};
                }
                break;
            case ADD_GP_TO_SERVER:
                // ADD and MODIFY exclude each other: exactly one of them runs, chosen by
                // mEditMode.
                if (mEditMode) {
                    JALog.i(TAG, "doTask: 编辑分组名称，跳过" + task);
                    param.skip = true;
                } else {
                    param.objects = new Object[]{mAccessToken, mSetupInfo};
                }
                break;
            case MODIFY_GP_ON_SERVER:
                if (mEditMode) {
                    param.objects = new Object[]{mAccessToken, mSetupInfo};
                } else {
                    JALog.i(TAG, "doTask: 添加分组，跳过" + task);
                    param.skip = true;
                }
                break;
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag task, Object obj, long timeout) {
        switch (task) {
            default:
                dismissLoading();
                // Every task gets the same handling, with the message chosen by mode. The method
                // returns true for every task.
                handleDefaultTimeout(obj, getSourceString(mEditMode ? SrcStringManager.SRC_network_anomalies : SrcStringManager.SRC_addDevice_add_failure));
                break;
        }
        return true;
    }

    @Override
    public void onTaskChanged(DeviceSetupTag task, Object obj, boolean go2Next) {
        super.onTaskChanged(task, obj, go2Next);
        switch (task) {
            case GET_GROUP_LIST:
                if (obj != null) {
                    DeviceGroupListInfo groupListInfo = (DeviceGroupListInfo) obj;
                    GroupTempListInfo group = mSetupInfo.getGroupListInfo();
                    // Reuses the existing holder when there is one and stamps it with the current
                    // time. The 30-second check in getTaskParam compares against this stamp.
                    if (group == null) {
                        group = new GroupTempListInfo();
                    }
                    group.setGotTime(System.currentTimeMillis());
                    group.setCount(groupListInfo.getCount());
                    group.setList(groupListInfo.getList());
                    mSetupInfo.setGroupListInfo(group);
                }
                break;
        }
        // Moves to the next task only when go2Next is set.
        if (go2Next) {
            doNextTask();
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag task, Object obj) {
        super.onTaskError(task, obj);
        dismissLoading();
        switch (task) {
            case CHECK_GP_NAME_EXIST:
                // A failed name check shows only what handleError maps. Other tasks fall back to a
                // generic failure toast when handleError did not handle the error.
                handleError(obj);
                break;
            default:
                if (!handleError(obj)) {
                    showToast(mEditMode ? SrcStringManager.SRC_setting_save_failed : SrcStringManager.SRC_addDevice_add_failure, Gravity.CENTER);
                }
                break;
        }
    }

    @Override
    protected void onTaskFinish() {
        mIsFinish = true;
        dismissLoading();
        showImageToast(R.mipmap.icon_add_succeed_white, mEditMode ? SrcStringManager.SRC_device_grouping_edit_success : SrcStringManager.SRC_device_grouping_add_success);
        postTimerRunnable(new Runnable() {
            @Override
            public void run() {
                // Runs after 1500 ms: it broadcasts only if the setup info reports a change, then
                // returns to the first page.
                if (mSetupInfo.isChanged()) {
                    LocalBroadcastManager.getInstance(AddGroup2ServerActivity.this).sendBroadcast(new Intent(ACTION_UPDATE_GROUP_LIST));
                }
                backToFirstActivity(true);
            }
        }, 1500);
    }

    @Override
    protected void genTaskErrorCode(Object obj, TaskErrorParam param) {
        if (null != obj) {
            if (obj instanceof String) {
                // A String error object becomes code -20, which handleError accepts without a
                // toast. A null object leaves param untouched.
                param.setCode(-20);
            } else {
                super.genTaskErrorCode(obj, param);
            }
        }
    }

    @Override
    protected boolean handleError(int errorCode, BaseInfo errorInfo) {
        switch (errorCode) {
            // -20 counts as handled with no message, and each listed code shows its toast and
            // returns true. Any other code returns whatever the base class returns. Example: 3311
            // shows the name-exists toast and returns true.
            case -20:
                break;
            case -17:
                showToast(SrcStringManager.SRC_device_group_unempty);
                break;
            case -19:
                showToast(SrcStringManager.SRC_addDevice_nickname_error);
                break;
            case -18:
                showToast(SrcStringManager.SRC_devSetting_name_length_not_more_than_15);
                break;
            case 3311:
                showToast(SrcStringManager.SRC_device_group_name_already_exist);
                break;
            case 3310:
                showToast(SrcStringManager.SRC_device_group_unexist);
                break;
            case 3308:
                showToast(SrcStringManager.SRC_cloud_device_delete);
                break;
            default:
                if (!super.handleError(errorCode, errorInfo)) {
                    return false;
                }
        }

        return true;
    }
}
