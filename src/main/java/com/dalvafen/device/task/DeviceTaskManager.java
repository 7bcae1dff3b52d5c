/*
 * Drives the step chain of one setup flow. chainOf turns the flow type into an ordered tag list,
 * mIndex walks it, and createTask makes each tag's step on its first doTask, after which mTasks
 * caches it for reruns. The manager sets itself as every step's callback, so step results, errors
 * and timeouts pass through it to the one outer callback. Calls go in this order: setType,
 * setCallback, then nextTask followed by doTask or skipTask for each tag until nextTask returns
 * null; clearTask releases every cached step.
 */
package com.dalvafen.device.task;

import android.content.Context;
import android.os.SystemClock;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.bluetooth.TaskConfigAPNByBLE;
import com.dalvafen.device.task.bluetooth.TaskSendWifiInfoByBT;
import com.dalvafen.device.task.common.TaskCheckGroupName;
import com.dalvafen.device.task.common.TaskCheckIDFormat;
import com.dalvafen.device.task.common.TaskCheckIPExist;
import com.dalvafen.device.task.common.TaskCheckIPFormat;
import com.dalvafen.device.task.common.TaskCheckNickExist;
import com.dalvafen.device.task.dev.TaskBindLinkVisual;
import com.dalvafen.device.task.dev.TaskConnectDevice;
import com.dalvafen.device.task.dev.TaskSendSessionByP2P;
import com.dalvafen.device.task.dev.TaskSetDevicePassword;
import com.dalvafen.device.task.dev.TaskSetTimezone;
import com.dalvafen.device.task.http.TaskAddDevice2Server;
import com.dalvafen.device.task.http.TaskCanBuyCloud;
import com.dalvafen.device.task.http.TaskDeleteTempDevice;
import com.dalvafen.device.task.http.TaskGeneratePairCode;
import com.dalvafen.device.task.http.TaskGetAddMode;
import com.dalvafen.device.task.http.TaskGetDeviceInfoOnServerV2;
import com.dalvafen.device.task.http.TaskGetGroupList;
import com.dalvafen.device.task.http.TaskGetPrivateInfo;
import com.dalvafen.device.task.http.TaskGetTempDeviceList;
import com.dalvafen.device.task.http.TaskGetTutkBond;
import com.dalvafen.device.task.http.TaskModifyDevice2Server;
import com.dalvafen.device.task.http.TaskQueryIdBySession;
import com.dalvafen.device.task.http.TaskRemoveShareDevice;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.device.task.http.TaskSaveGroup2Server;
import com.dalvafen.device.task.http.TaskSearchDeviceOnServer;
import com.dalvafen.device.task.http.TaskSetPrivateInfo;
import com.dalvafen.device.task.http.TaskSwitch2LinkVisual;
import com.dalvafen.device.task.wifi.TaskConnectDeviceAP;
import com.dalvafen.device.task.wifi.TaskGetWifiFromDeviceViaMulticast;
import com.dalvafen.device.task.wifi.TaskScanAP;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.task.wifi.TaskSendWifiInfoViaVcon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the chain of steps of one {@link DeviceSetupType}. The caller walks it: nextTask() names
 * the next step, then doTask() runs it with the caller's arguments or skipTask() passes it.
 * Step results go to the callback.
 */
public class DeviceTaskManager implements OnTaskChangedListener {

    /** Default timeout of a step, in milliseconds. */
    private static final int TASK_TIMEOUT = 20 * 1000;

    private final Context mContext;
    /**
     * Decides both the chain and which Wi-Fi sender createTask builds.
     */
    private DeviceSetupType mType;
    /**
     * Never null, because chainOf returns an empty list for a null type.
     */
    private List<DeviceSetupTag> mChain = new ArrayList<>();
    /**
     * Cursor into mChain: -1 before the first nextTask, a valid index while walking, and
     * mChain.size() once the chain is done; doTask acts only in between.
     */
    private int mIndex = -1;
    private OnTaskChangedListener mCallback;
    /**
     * The step doTask last ran; skipTask, moveToFirst and clearTask clear it, after which
     * isRunning and getCurrentCostTime report nothing running.
     */
    private BaseTask mCurrentTask;
    /**
     * Set by moveToFirst and again by the first nextTask of a walk, so chain time counts from the
     * first step asked for.
     */
    private long mChainStartTime;
    /**
     * Holds at most one step per tag. Steps are kept across moveToFirst, moveTo and a setType to
     * the same flow, so a rerun reuses the step's state; only clearTask releases them all.
     */
    private final Map<DeviceSetupTag, BaseTask> mTasks = new EnumMap<>(DeviceSetupTag.class);

    public DeviceTaskManager(Context context) {
        mContext = context;
    }

    public void setType(DeviceSetupType type) {
        // Setting the same type again still rebuilds the chain and starts over, but keeps every
        // cached step.
        boolean changed = type != mType;
        mType = type;
        mChain = chainOf(type);
        moveToFirst();
        if (changed) {
            // the Wi-Fi step is built by type, so a step kept from another flow is dropped
            BaseTask wifiTask = mTasks.remove(DeviceSetupTag.SEND_WIFI_INFO_TO_DEVICE);
            if (wifiTask != null) {
                // The old sender is released before it is dropped; the next doTask on that tag
                // builds the sender for the new type.
                wifiTask.release();
            }
        }
    }

    public DeviceSetupType getType() {
        return mType;
    }

    public void setCallback(OnTaskChangedListener callback) {
        mCallback = callback;
    }

    /**
     * Stops the running step and starts the chain over.
     */
    public void moveToFirst() {
        // This only asks the current step to stop; cached steps stay for reuse.
        stopTask();
        mIndex = -1;
        mCurrentTask = null;
        mChainStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * @return the next step, or null when the chain is done
     */
    public DeviceSetupTag nextTask() {
        // The first call of a walk restarts the chain clock, so time spent before the walk began
        // is not counted.
        if (mIndex == -1) {
            mChainStartTime = SystemClock.elapsedRealtime();
        }
        // Example: with a three-step chain, calls return steps 0, 1 and 2; the fourth sets mIndex
        // to 3 and returns null, and every later call returns null too, since mIndex + 1 stays
        // past the end.
        if (mIndex + 1 >= mChain.size()) {
            mIndex = mChain.size();
            return null;
        }
        mIndex++;
        return mChain.get(mIndex);
    }

    /**
     * Makes tag the current step again, to run it once more with doTask.
     *
     * @return false when the chain has no such step
     */
    public boolean moveTo(DeviceSetupTag tag) {
        // Each chain lists a tag at most once, so indexOf finds its only position; the next
        // nextTask then goes on with the step after it.
        int index = mChain.indexOf(tag);
        if (index < 0) {
            return false;
        }
        // The running step is stopped, but mCurrentTask is kept until doTask replaces it.
        stopTask();
        mIndex = index;
        return true;
    }

    public void skipTask() {
        // The step is neither stopped nor released; it just stops counting as current, and the
        // caller moves on with nextTask.
        mCurrentTask = null;
    }

    /**
     * Runs the current step.
     */
    public void doTask(long delay, Object... params) {
        // Before the first nextTask, or after the chain has ended, nothing runs and no callback
        // fires.
        if (mIndex < 0 || mIndex >= mChain.size()) {
            return;
        }
        DeviceSetupTag tag = mChain.get(mIndex);
        BaseTask task = mTasks.get(tag);
        if (task == null) {
            task = createTask(tag);
            if (task == null) {
                // no step is written for this tag
                onTaskError(tag, null);
                // A missing step is not cached, so every later doTask on this tag calls createTask
                // again and reports the error again.
                return;
            }
            // Because step callbacks go through this manager, setCallback can change the outer
            // receiver without touching cached steps.
            task.setCallback(this);
            mTasks.put(tag, task);
        }
        mCurrentTask = task;
        // delay and params go to the step unchanged; which params a step expects depends on its
        // tag.
        task.exec(delay, params);
    }

    public void stopTask() {
        // mCurrentTask stays set, so isRunning shows whatever the step reports after the stop
        // request.
        if (mCurrentTask != null) {
            mCurrentTask.requestStop();
        }
    }

    public void clearTask() {
        // Every cached step is released, not just the current one.
        for (BaseTask task : mTasks.values()) {
            task.release();
        }
        mTasks.clear();
        mCurrentTask = null;
        // mType and mChain stay, so the next nextTask walks the same chain again with freshly
        // built steps.
        mIndex = -1;
    }

    public boolean isRunning() {
        return mCurrentTask != null && mCurrentTask.isRunning();
    }

    /** Milliseconds since the chain started. */
    public long getCostTime() {
        // This keeps counting after the chain has finished, since only moveToFirst and the first
        // nextTask reset the start time.
        return SystemClock.elapsedRealtime() - mChainStartTime;
    }

    /** Milliseconds the current step has taken. */
    public long getCurrentCostTime() {
        // Returns 0 when no step is current, for example right after skipTask.
        return mCurrentTask == null ? 0 : mCurrentTask.getCostTime();
    }

    public long getTaskCostTime(DeviceSetupTag tag) {
        BaseTask task = mTasks.get(tag);
        return task == null ? 0 : task.getCostTime();
    }

    public Enum getTaskState(DeviceSetupTag tag) {
        BaseTask task = mTasks.get(tag);
        // A tag whose step was never run, or was dropped by clearTask, reports COMMON.DEFAULT.
        return task == null ? TaskStateHelper.COMMON.DEFAULT : task.getState();
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object object, boolean next) {
        if (mCallback != null) {
            // Passed on as is; when no callback is set, step events are dropped.
            mCallback.onTaskChanged(tag, object, next);
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object error) {
        if (mCallback != null) {
            mCallback.onTaskError(tag, error);
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long time) {
        // With no callback the answer is false; otherwise the callback's answer goes back to the
        // step that timed out.
        return mCallback != null && mCallback.onTaskTimeout(tag, object, time);
    }

    private BaseTask createTask(DeviceSetupTag tag) {
        // Timeouts are in milliseconds: the check steps get 0, SCAN_AP_DEVICE and
        // CONNECT_DEVICE_AP get 30 s, GET_NEAR_AP_BY_BT gets 10 s, SEND_WIFI_INFO_TO_DEVICE gets
        // 60 s, and the rest get TASK_TIMEOUT, 20 s.
        switch (tag) {
            case CHECK_ID_FORMAT:
                return new TaskCheckIDFormat(mContext, tag, 0);
            case CHECK_IP_FORMAT:
                return new TaskCheckIPFormat(mContext, tag, 0);
            case SCAN_AP_DEVICE:
                return new TaskScanAP(mContext, tag, 30 * 1000);
            case GET_NEAR_AP_BY_BT:
                return new TaskGetWifiFromDeviceViaMulticast(mContext, tag, 10 * 1000);
            // The sender class is picked from mType when the step is first built: after
            // setType(WIRED) it is TaskSendWifiInfoViaVcon, and after setType(QR) it is
            // TaskSendWifiInfoByBT.
            case SEND_WIFI_INFO_TO_DEVICE:
                // a device found on its hotspot takes the Wi-Fi there, others over Bluetooth
                return mType == DeviceSetupType.WIRED ? new TaskSendWifiInfoViaVcon(mContext, tag, 60 * 1000)
                        : new TaskSendWifiInfoByBT(mContext, tag, 60 * 1000);
            case GENERATE_PAIR_QRCODE:
                return new TaskGeneratePairCode(mContext, tag, TASK_TIMEOUT);
            case QUERY_ID_BY_SESSION:
                return new TaskQueryIdBySession(mContext, tag, TASK_TIMEOUT);
            case SEARCH_DEVICE_ON_SERVER:
                return new TaskSearchDeviceOnServer(mContext, tag, TASK_TIMEOUT);
            case GET_TUTK_BOND:
                return new TaskGetTutkBond(mContext, tag, TASK_TIMEOUT);
            case REMOVE_SHARE_DEVICE:
                return new TaskRemoveShareDevice(mContext, tag, TASK_TIMEOUT);
            case SWITCH_2_LINKVISUAL:
                return new TaskSwitch2LinkVisual(mContext, tag, TASK_TIMEOUT);
            case GET_TEMP_DEVICE_LIST:
                return new TaskGetTempDeviceList(mContext, tag, TASK_TIMEOUT);
            case DELETE_TEMP_DEVICE:
                return new TaskDeleteTempDevice(mContext, tag, TASK_TIMEOUT);
            case SET_PRIVATE_INFO:
                return new TaskSetPrivateInfo(mContext, tag, TASK_TIMEOUT);
            case CONFIG_APN_BY_BLE:
                return new TaskConfigAPNByBLE(mContext, tag, TASK_TIMEOUT);
            case CONNECT_DEVICE_AP:
                return new TaskConnectDeviceAP(mContext, tag, 30 * 1000);
            // Tags that share a class still get separate instances, since mTasks caches by tag.
            case SEARCH_DEVICE_1:
            case SEARCH_DEVICE_2:
                return new TaskScanLanDevice(mContext, tag, TASK_TIMEOUT);
            case GET_DEVICE_LIST:
                return new TaskRequestDeviceList(mContext, tag, TASK_TIMEOUT);
            case GET_APP_ADD_MODE:
                return new TaskGetAddMode(mContext, tag, TASK_TIMEOUT);
            case CONNECT_DEVICE_2_OLD:
            case CONNECT_DEVICE_2:
                return new TaskConnectDevice(mContext, tag, TASK_TIMEOUT);
            case SEND_SESSION_TO_DEVICE_BY_OPT:
                return new TaskSendSessionByP2P(mContext, tag, TASK_TIMEOUT);
            case SET_TIMEZONE_FOR_DEVICE:
                return new TaskSetTimezone(mContext, tag, TASK_TIMEOUT);
            case GET_DEVICE_INFO_V2:
            case THIRD_DEVICE_PARAMS_V2:
                return new TaskGetDeviceInfoOnServerV2(mContext, tag, TASK_TIMEOUT);
            case ADD_TO_SERVER:
                return new TaskAddDevice2Server(mContext, tag, TASK_TIMEOUT);
            case LINKVISUAL_BIND:
                return new TaskBindLinkVisual(mContext, tag, TASK_TIMEOUT);
            case DEVICE_CLOUD_PROMOTION:
                return new TaskCanBuyCloud(mContext, tag, TASK_TIMEOUT);
            case CHECK_NICK_EXIST:
                return new TaskCheckNickExist(mContext, tag, 0);
            case MODIFY_ON_SERVER:
                return new TaskModifyDevice2Server(mContext, tag, TASK_TIMEOUT);
            case GET_PRIVATE_INFO:
                return new TaskGetPrivateInfo(mContext, tag, TASK_TIMEOUT);
            case SET_PWD_TO_DEVICE:
                return new TaskSetDevicePassword(mContext, tag, TASK_TIMEOUT);
            case CHECK_IP_EXIST:
                return new TaskCheckIPExist(mContext, tag, 0);
            case GET_GROUP_LIST:
                return new TaskGetGroupList(mContext, tag, TASK_TIMEOUT);
            case CHECK_GP_NAME_EXIST:
                return new TaskCheckGroupName(mContext, tag, 0);
            case ADD_GP_TO_SERVER:
            case MODIFY_GP_ON_SERVER:
                return new TaskSaveGroup2Server(mContext, tag, TASK_TIMEOUT);
            default:
                // Any tag not listed here yields null, which doTask reports through onTaskError.
                return null;
        }
    }

    /**
     * The steps of each flow, in the order the screens' getTaskParam handlers expect them.
     */
    private static List<DeviceSetupTag> chainOf(DeviceSetupType type) {
        // A null type gives an empty chain, so the first nextTask returns null and doTask never
        // runs.
        if (type == null) {
            return new ArrayList<>();
        }
        DeviceSetupTag[] tags;
        // Order matters because the caller walks each list by index, so inserting or moving a tag
        // changes what each nextTask returns; types grouped under one case share one list.
        switch (type) {
            case GEN_NICK:
                tags = new DeviceSetupTag[]{DeviceSetupTag.GET_DEVICE_LIST, DeviceSetupTag.GET_PRIVATE_INFO,
                        DeviceSetupTag.CHECK_NICK_EXIST};
                break;
            case GROUP:
                tags = new DeviceSetupTag[]{DeviceSetupTag.GET_GROUP_LIST, DeviceSetupTag.CHECK_GP_NAME_EXIST,
                        DeviceSetupTag.ADD_GP_TO_SERVER, DeviceSetupTag.MODIFY_GP_ON_SERVER};
                break;
            case SYNC_TEMP:
                // DeviceListHelper: a device kept as temporary is added to the account, then
                // dropped from the temporary list
                tags = new DeviceSetupTag[]{DeviceSetupTag.GET_TEMP_DEVICE_LIST, DeviceSetupTag.ADD_TO_SERVER,
                        DeviceSetupTag.DELETE_TEMP_DEVICE};
                break;
            case IP:
                // IP/DDNS devices are kept in the account's private store (DeviceListManager reads
                // them from its ipList), so the last step writes them there
                tags = new DeviceSetupTag[]{DeviceSetupTag.CHECK_IP_FORMAT, DeviceSetupTag.GET_DEVICE_LIST,
                        DeviceSetupTag.GET_PRIVATE_INFO, DeviceSetupTag.CHECK_IP_EXIST, DeviceSetupTag.CHECK_NICK_EXIST,
                        DeviceSetupTag.SET_PRIVATE_INFO};
                break;
            case QR:
            case CLOUD_CARD:
                // the connection pages: the device joins the network with the session of the
                // code it scanned, the server names it and sees it online, then it is reached;
                // the naming page (SERVER) saves it afterwards
                tags = new DeviceSetupTag[]{DeviceSetupTag.SEND_WIFI_INFO_TO_DEVICE, DeviceSetupTag.GENERATE_PAIR_QRCODE,
                        DeviceSetupTag.QUERY_ID_BY_SESSION, DeviceSetupTag.SEARCH_DEVICE_ON_SERVER,
                        DeviceSetupTag.GET_APP_ADD_MODE, DeviceSetupTag.SWITCH_2_LINKVISUAL, DeviceSetupTag.CONNECT_DEVICE_2,
                        DeviceSetupTag.SET_TIMEZONE_FOR_DEVICE, DeviceSetupTag.SET_PWD_TO_DEVICE,
                        DeviceSetupTag.GET_DEVICE_INFO_V2, DeviceSetupTag.GET_TUTK_BOND};
                break;
            case WIRED:
                // found on the local network, or on its hotspot, where it is handed the Wi-Fi to
                // join; then found and reached on the network
                tags = new DeviceSetupTag[]{DeviceSetupTag.CONNECT_DEVICE_AP, DeviceSetupTag.SEND_WIFI_INFO_TO_DEVICE,
                        DeviceSetupTag.SEARCH_DEVICE_2, DeviceSetupTag.CONNECT_DEVICE_2,
                        DeviceSetupTag.SET_TIMEZONE_FOR_DEVICE, DeviceSetupTag.GET_DEVICE_INFO_V2};
                break;
            case GATEWAY:
            case TABLENVR:
                // X35ConnectSpecialMonoDevActivity: the gateway is reached, takes the session over
                // P2P and joins the account's server with it
                tags = new DeviceSetupTag[]{DeviceSetupTag.SEND_WIFI_INFO_TO_DEVICE, DeviceSetupTag.GENERATE_PAIR_QRCODE,
                        DeviceSetupTag.SEARCH_DEVICE_2, DeviceSetupTag.CONNECT_DEVICE_2,
                        DeviceSetupTag.SEND_SESSION_TO_DEVICE_BY_OPT, DeviceSetupTag.QUERY_ID_BY_SESSION,
                        DeviceSetupTag.SEARCH_DEVICE_ON_SERVER, DeviceSetupTag.SWITCH_2_LINKVISUAL,
                        DeviceSetupTag.SET_TIMEZONE_FOR_DEVICE, DeviceSetupTag.GET_DEVICE_INFO_V2};
                break;
            case MONOPOLY_SESSION_P2P:
                // AddIDDeviceActivity, for a device of the special remote protocol: it is sent a
                // session over P2P, joins the server with it and is found there, then saved to the
                // account under the typed name
                tags = new DeviceSetupTag[]{DeviceSetupTag.CHECK_ID_FORMAT, DeviceSetupTag.GET_DEVICE_LIST,
                        DeviceSetupTag.GET_APP_ADD_MODE, DeviceSetupTag.GENERATE_PAIR_QRCODE, DeviceSetupTag.CONNECT_DEVICE_2_OLD,
                        DeviceSetupTag.SEND_SESSION_TO_DEVICE_BY_OPT, DeviceSetupTag.QUERY_ID_BY_SESSION,
                        DeviceSetupTag.SEARCH_DEVICE_ON_SERVER, DeviceSetupTag.GET_PRIVATE_INFO,
                        DeviceSetupTag.CHECK_NICK_EXIST, DeviceSetupTag.REMOVE_SHARE_DEVICE, DeviceSetupTag.ADD_TO_SERVER,
                        DeviceSetupTag.MODIFY_ON_SERVER, DeviceSetupTag.DEVICE_CLOUD_PROMOTION};
                break;
            case SERVER:
                tags = new DeviceSetupTag[]{DeviceSetupTag.GET_DEVICE_LIST, DeviceSetupTag.THIRD_DEVICE_PARAMS_V2,
                        DeviceSetupTag.GET_PRIVATE_INFO, DeviceSetupTag.CHECK_NICK_EXIST, DeviceSetupTag.REMOVE_SHARE_DEVICE,
                        DeviceSetupTag.ADD_TO_SERVER,
                        DeviceSetupTag.MODIFY_ON_SERVER, DeviceSetupTag.LINKVISUAL_BIND, DeviceSetupTag.DEVICE_CLOUD_PROMOTION};
                break;
            // Every flow type not named in an earlier case ends up here too.
            default:
                // ID (AddIDDeviceActivity, X35Connect4GDeviceActivity) and MONOPOLY (editing such
                // a device): the device is reached by its ID and saved to the account
                tags = new DeviceSetupTag[]{DeviceSetupTag.CHECK_ID_FORMAT, DeviceSetupTag.CONFIG_APN_BY_BLE,
                        DeviceSetupTag.GET_DEVICE_LIST, DeviceSetupTag.GET_APP_ADD_MODE, DeviceSetupTag.CONNECT_DEVICE_2_OLD,
                        DeviceSetupTag.CONNECT_DEVICE_2, DeviceSetupTag.SET_PWD_TO_DEVICE, DeviceSetupTag.GET_DEVICE_INFO_V2,
                        DeviceSetupTag.GET_TUTK_BOND, DeviceSetupTag.THIRD_DEVICE_PARAMS_V2, DeviceSetupTag.GET_PRIVATE_INFO,
                        DeviceSetupTag.CHECK_NICK_EXIST, DeviceSetupTag.REMOVE_SHARE_DEVICE, DeviceSetupTag.ADD_TO_SERVER,
                        DeviceSetupTag.MODIFY_ON_SERVER, DeviceSetupTag.LINKVISUAL_BIND, DeviceSetupTag.DEVICE_CLOUD_PROMOTION};
                break;
        }
        // Each call returns a new growable list that the manager owns; Arrays.asList on its own
        // would be fixed-size and backed by the array.
        return new ArrayList<>(Arrays.asList(tags));
    }
}
