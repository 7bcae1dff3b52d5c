/*
 * Presenter for the alert-message screen that loads alarm message lists for a set of devices and
 * hands them to the view. It also marks messages read, re-checks a new device password through a
 * temporary connection, builds the per-day dot marks and answers questions about AI service
 * packages. Network loads visit devices one at a time through a recursive chain, and a cache load
 * runs on a worker thread; both end in getMessageResult, which sorts the lists, totals the unread
 * counts and posts the result through mHandler. A generation counter cancels stale network chains,
 * and a volatile flag stops a cache load once any result has been delivered. init must run before
 * any request, and onDetach resets all of this shared state.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.base.RequestCallback;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.Opt;
import com.bravora.modulemain.helper.DeviceListHelper;
import com.bravora.modulemain.mvpdisplay.contact.X35AlertMessageContact;
import com.bravora.modulesrc.SrcStringManager;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements Observer so that each device queried by the network chain can report status changes
 * through update().
 */
public class X35AlertMessagePresenter extends BasePresenter<X35AlertMessageContact.IView> implements X35AlertMessageContact.Presenter, Observer {

    private static final String TAG = "X35AlertMsgPresenter";

    /**
     * Day-only formatter ("yyyy-MM-dd", Locale.US), created lazily by requestTimeAllow and reused
     * on later calls.
     */
    private SimpleDateFormat mDateFormat;
    /**
     * Created on first use by initHelper when the temporary device reaches state 6, and destroyed
     * in onDetach.
     */
    private DeviceListHelper mListHelper;
    /**
     * Posts view work to the thread that ran init. It is set to null in onDetach, so every use
     * checks it first.
     */
    private Handler mHandler;
    /**
     * Generation number for network loads. Each requestDevMessage increments it and onDetach
     * resets it to 0, and a running chain stops as soon as its own tag no longer matches.
     */
    private AtomicInteger mRequestAllTag;
    /**
     * Volatile because the cache worker thread reads it while the caller thread and
     * getMessageResult write it.
     */
    private volatile boolean mRequestCache;

    @Override
    protected void init() {
        // new Handler() binds to the calling thread's Looper, so init must run on a thread that
        // has one.
        mHandler = new Handler();
        // Starts at 0, so the first requestDevMessage gets tag 1 and onDetach's reset to 0 matches
        // no running chain.
        mRequestAllTag = new AtomicInteger(0);
    }

    @Override
    public void requestDevMessage(String eventType, String[] devIDs, int startTime, int endTime, int requestTimePoint) {
        // The checks run in a fixed order: no IDs or an empty device list gives deviceListEmpty;
        // IDs that match no known device give requestFailed(false); no network gives
        // requestFailed(true).
        if (devIDs.length <= 0) {
            getView().deviceListEmpty();
            return;
        }
        if (DeviceListManager.getDefault().getListSize() <= 0) {
            getView().deviceListEmpty();
            return;
        }

        // IDs that DeviceListManager does not know are dropped silently, and duplicate IDs are
        // kept as separate entries.
        List<DeviceWrapper> requestList = new ArrayList<>();
        for (String devID : devIDs) {
            DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(devID);
            if (wrapper != null) {
                requestList.add(wrapper);
            }
        }
        if (requestList.isEmpty()) {
            getView().requestFailed(false);
            return;
        }

        if (!NetworkUtil.isNetworkConnected(getContext())) {
            getView().requestFailed(true);
            return;
        }

        // Incrementing the tag invalidates any chain still running. For example, if a chain with
        // tag 3 is waiting on a device and this call takes tag 4, chain 3 stops at its next step.
        int tag = mRequestAllTag.incrementAndGet();
        // requestList must be mutable because the chain removes devices from its head. The result
        // list starts empty, and no child warning types are passed.
        getAllDeviceMessageWithTag(eventType, requestList, null, startTime, endTime, requestTimePoint,
                tag, new ArrayList<>());
    }

    @Override
    public void requestDevCacheMessage(final String[] devIDs, final int startTime, final int endTime) {
        // Unlike requestDevMessage, empty or unknown input here returns without notifying the
        // view.
        if (devIDs.length <= 0) {
            return;
        }
        final List<DeviceWrapper> requestList = new ArrayList<>();
        for (String devID : devIDs) {
            DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(devID);
            if (wrapper != null) {
                requestList.add(wrapper);
            }
        }
        if (requestList.isEmpty()) {
            return;
        }
        // Set before the task is queued. If a network result arrives first, getMessageResult
        // clears the flag and this task skips or stops delivering, so cached data cannot overwrite
        // the fresher list.
        mRequestCache = true;
        ThreadUtils.runOnCacheThread(() -> {
            if (!mRequestCache) {
                return;
            }
            final List<AlertMessageList> result = new ArrayList<>();
            for (DeviceWrapper wrapper : requestList) {
                if (!mRequestCache) {
                    break;
                }
                // Only successful, non-null callbacks add to result. The delivery below hands over
                // whatever the callbacks have added by the time the loop ends.
                wrapper.getAlarm().getCacheMessage(startTime, endTime, (success, data) -> {
                    if (success && data != null) {
                        result.add(data);
                    }
                });
            }
            if (mRequestCache) {
                // Passes eventType "other", so the view's unread count is updated (only
                // "load_more" skips it), with fromCache set to true.
                getMessageResult("other", result, true, startTime);
            }
        });

    }


    @Override
    public Bundle getBundle(AlertMessageList messageList, int position) {
        // Returns null for an empty list, an unknown device or a device in the wrong-credentials
        // state. position must index the list because it is not range-checked here.
        if (messageList.getList() == null || messageList.getList().isEmpty()) {
            return null;
        }
        AlertMessageInfo message = messageList.getList().get(position);
        String devID = message.getEseeid();
        DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(devID);
        // checkDevStateCorrect may show a password dialog as a side effect before null is
        // returned.
        if (wrapper == null || !checkDevStateCorrect(wrapper)) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", devID);
        bundle.putInt("channel", message.getChannel());
        bundle.putInt("from", 7);
        // The message is attached as "extra" only when it has a positive time.
        if (message.getTime() > 0) {
            bundle.putSerializable("extra", message);
        }
        return bundle;
    }

    /**
     * 获取当前登陆账号下所有支持报警能力的设备ID
     * 有可能为空
     *
     * @return 设备ID汇总
     */
    @Override
    public List<String> getAllSupportDevID() {
        // Keeps the device list's order. The result is empty when no device reports alarm support.
        List<String> devs = new ArrayList<>();
        List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
        if (!list.isEmpty()) {
            for (DeviceWrapper wrapper : list) {
                if (wrapper.getAlarm().isSupport()) {
                    devs.add(wrapper.getUID());
                }
            }
        }
        return devs;
    }

    @Override
    public boolean isNoSharePermissionDev(String devID) {
        DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(devID);
        // True only for a known, shared device whose share lacks permission 16. Unknown IDs give
        // false.
        return wrapper != null && wrapper.isFromShare() && !wrapper.getShare().isAllow(16);
    }

    @Override
    public void handleModifyPwdToServer(DeviceWrapper srcDevice, String newPwd) {
        DeviceInfo oldInfo = srcDevice.getInfo();
        // With no DeviceInfo nothing is attempted, and the only effect is hiding the loading
        // dialog.
        if (oldInfo != null) {
            // The network check runs only when a context exists. A null context skips it and the
            // change proceeds.
            if (getContext() != null && !NetworkUtil.isNetworkConnected(getContext())) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
                return;
            }
            // 尝试修改密码
            srcDevice.getDevice().disconnect(); // 停止之前的设备连接
            // The new info copies the old identity fields but carries the new password, plus a
            // verify value built from the current time, the user name and the new password, so the
            // temporary device logs in with the new credentials.
            final DeviceInfo newInfo = new DeviceInfo();
            newInfo.setThirdDeviceInfo(oldInfo.getThirdDeviceInfo());
            newInfo.setEseeid(oldInfo.getEseeid());
            newInfo.setPort(oldInfo.getPort());
            newInfo.setCapabilities(oldInfo.getCapabilities());
            newInfo.setTutkid(oldInfo.getTutkid());
            newInfo.setSystem(oldInfo.getSystem());
            newInfo.setDevice_user(oldInfo.getDevice_user());
            newInfo.setDevice_password(newPwd);
            newInfo.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), oldInfo.getDevice_user(), newPwd));
            newInfo.setMonopoly(oldInfo.getMonopoly());
            newInfo.setSerial_id(oldInfo.getSerial_id());
            newInfo.setChannel_count(oldInfo.getChannel_count());
            DeviceWrapper tempWrapper = DeviceListManager.getDefault().createTemporaryDevice(newInfo, true);
            MonitorDevice tempDevice = tempWrapper.getDevice(); //不应该直接操作Device

            // Listens for connect states. After a final state (6, 2, 3, 10 or 11) the callback
            // unregisters itself, and any other state leaves it registered to wait for a later
            // one.
            tempDevice.registerEventCallback(new DeviceEventCallback() {
                // Makes state 6 act at most once, so a repeated connect event cannot send the
                // server password change twice.
                private final AtomicBoolean mConnected = new AtomicBoolean(false);
                @Override
                public void onConnectChanged(MonitorDevice device, int state, int error) {
                    super.onConnectChanged(device, state, error);
                    // If the view is gone, the callback unregisters itself and ignores the event.
                    if (getView() == null) {
                        tempWrapper.getDevice().unregisterEventCallback(this);
                        return;
                    }
                    boolean fakeConnectFinished = false;
                    switch (state) {
                        case 6:
                            if (mConnected.getAndSet(true)) {
                                break;
                            }
                            // mListHelper must exist before modifyServerPassword. Its own command
                            // listener, set in initHelper, does the broadcast and the failure
                            // toast.
                            initHelper();
                            mListHelper.modifyServerPassword(srcDevice, newPwd, 1, command -> mHandler.post(() -> {
                                if (getView() == null) {
                                    return;
                                }
                                if (mHandler != null) {
                                    mHandler.post(() -> {
                                        if (getView() == null) {
                                            return;
                                        }
                                        getView().hideLoadingDialog();
                                    });
                                }
                            }));
                            fakeConnectFinished = true;
                            break;
                        // States 2 and 3 show the same auth-failure toast. States 10 and 11 show
                        // the password-mismatch and timeout toasts.
                        case 2:
                        case 3:
                            if (mHandler != null) {
                                mHandler.post(() -> {
                                    if (getView() == null) {
                                        return;
                                    }
                                    getView().hideLoadingDialog();
                                    getView().showToast(SrcStringManager.SRC_myDevice_deviceStatus_authFail);
                                });
                            }
                            fakeConnectFinished = true;
                            break;
                        case 10:
                            if (mHandler != null) {
                                mHandler.post(() -> {
                                    if (getView() == null) {
                                        return;
                                    }
                                    getView().hideLoadingDialog();
                                    getView().showToast(SrcStringManager.SRC_password_not_match);
                                });
                            }
                            fakeConnectFinished = true;
                            break;
                        case 11:
                            if (mHandler != null) {
                                mHandler.post(() -> {
                                    if (getView() == null) {
                                        return;
                                    }
                                    getView().hideLoadingDialog();
                                    getView().showToast(SrcStringManager.SRC_connection_timeout);
                                });
                            }
                            fakeConnectFinished = true;
                            break;
                        default:
                            break;
                    }
                    if (fakeConnectFinished) { // 临时设备使用完毕后注销
                        tempWrapper.getDevice().unregisterEventCallback(this);
                    }
                }

                @Override
                public int onRegisterParamGet() {
                    return 1;
                }
            });
            // connect is called only after the callback is registered, so no state change goes
            // unobserved.
            tempDevice.connect();
        } else if (getView() != null) {
            getView().hideLoadingDialog();
        }
    }

    @Override
    public void readAllMessage(final List<AlertMessageList> root, final RequestCallback<List<AlertMessageList>> callback) {
        // An empty or null root reports false at once, and the callback may be null.
        if (root == null || root.isEmpty()) {
            if (callback != null) {
                callback.result(false, null);
            }
            return;
        }
        ThreadUtils.runOnCacheThread(() -> {
            for (AlertMessageList list : root) {
                // Skips lists with no entries or a single entry whose time is 0. For example, a
                // placeholder from getSpecialTypeMessageList has list_count 0, so it is skipped
                // and keeps its unread count.
                if (list.getList_count() <= 0 || (list.getList_count() == 1 && list.getList().get(0).getTime() == 0)) {
                    continue;
                }
                List<AlertMessageInfo> messages = list.getList();
                String devID = null;
                if (messages != null && !messages.isEmpty()) {
                    for (int i = 0; i < messages.size() ; i++) {
                        // Every entry is marked read. devID ends as the last entry's ID, which the
                        // following lookup assumes identifies the list's device.
                        devID = messages.get(i).getEseeid();
                        messages.get(i).setRead(true);
                    }
                }
                // 标记完成后通知缓存
                if (!TextUtils.isEmpty(devID)) {
                    DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(devID);
                    if (wrapper != null) {
                        wrapper.getAlarm().readAllMessage(list);
                        wrapper.getAlarm().clearUnreadCount(list);
                    }
                }
                // The unread count of each processed list is zeroed locally, even when no device
                // was found for it.
                list.setUnread_count(0);
            }
            // If the view or handler is gone, the callback is never invoked.
            if (getView() == null) {
                return;
            }
            if (callback != null && mHandler != null) {
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    callback.result(true, root);
                });
            }
        });
    }

    @Override
    public void readMessage(AlertMessageList list, int position, RequestCallback<AlertMessageList> callback) {
        // Fails fast when position is past the end. The positive case then runs on the cache
        // thread like readAllMessage.
        if (list == null || list.getList().isEmpty() || list.getList().size() <= position) {
            if (callback != null) {
                callback.result(false, null);
            }
            return;
        }
        ThreadUtils.runOnCacheThread(() -> {
            // The same placeholder test as in readAllMessage, inverted: only real lists are
            // marked, but the callback still reports true for placeholders.
            if (list.getList_count() > 0 && (list.getList_count() != 1 || list.getList().get(0).getTime() != 0)) {
                AlertMessageInfo info = list.getList().get(position);
                String devID = null;
                if (info != null) {
                    info.setRead(true);
                    devID = info.getEseeid();
                }
                // 标记完成后通知缓存
                if (!TextUtils.isEmpty(devID)) {
                    DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(devID);
                    if (wrapper != null) {
                        wrapper.getAlarm().readMessage(info);
                        // Clearing uses the whole list, and the next line zeroes the list's unread
                        // count even though only one message was marked read.
                        wrapper.getAlarm().clearUnreadCount(list);
                    }
                }
                list.setUnread_count(0);
            }
            if (getView() == null) {
                return;
            }
            if (callback != null && mHandler != null) {
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    callback.result(true, list);
                });
            }
        });
    }

    @Override
    public boolean requestTimeAllow(final int requestTime) {
        if (mDateFormat == null) {
            mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
        // 按天比较，忽略时分秒
        final Date now = mDateFormat.parse(mDateFormat.format(new Date()), new ParsePosition(0));
        // requestTime is in seconds, and multiplying by 1000L keeps the product a long so large
        // timestamps do not overflow int.
        final Date queryDate = mDateFormat.parse(mDateFormat.format(requestTime * 1000L), new ParsePosition(0));
        // If either date fails to parse, the request is allowed.
        if (now == null || queryDate == null) {
            return true;
        }
        int nowInSec = (int) (now.getTime() / 1000);
        int queryInSec = (int) (queryDate.getTime() / 1000);
        // Both values are local midnights, so this compares whole days. Today versus three days
        // earlier gives 259200 seconds and returns false, two days earlier gives 172800 and
        // returns true, and future days give a negative difference and return true.
        if (nowInSec - queryInSec >= (3 * 24 * 60 * 60)) {// 大于等于3天直接丢弃
            JALog.d(TAG, () -> "[getAllDeviceMessageWithTag] large than 3 day, skip");
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPromptBuyAIServiceDevice() {
        boolean hasPrompt = false;
        // Stops at the first supported device for which shouldPromptBuyAIService is true.
        List<String> supportDevIdList = getAllSupportDevID();
        for (String supportDevId : supportDevIdList) {
            DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(supportDevId);
            if (deviceWrapper != null) {
                if (shouldPromptBuyAIService(deviceWrapper)) {
                    hasPrompt = true;
                    break;
                }
            }
        }
        return hasPrompt;
    }

    @Override
    public boolean hasPromptBuyAIServiceDeviceOnlyOne() {
        if (hasPromptBuyAIServiceDevice()) {
            List<String> supportDevIdList = getAllSupportDevID();
            // True only when a prompt exists and exactly one device supports alarms, so that
            // device is the one needing the prompt.
            if (supportDevIdList.size() == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasAIServiceDevice() {
        boolean hasService = false;
        List<String> supportDevIdList = getAllSupportDevID();
        for (String supportDevId : supportDevIdList) {
            DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(supportDevId);
            if (deviceWrapper != null) {
                // The first device with an active package triggers a package-list fetch as a side
                // effect, and the loop stops there, so only that device is refreshed.
                if (deviceWrapper.getAIHelper().isAIPackageIsService(0)) {
                    // 立即获取一次服务套餐信息
                    deviceWrapper.getAIHelper().getAIPackageListHelper().getPackageList(null);
                    hasService = true;
                    break;
                }
            }
        }
        return hasService;
    }

    @Override
    public boolean hasAIServiceDeviceDeviceOnlyOne() {
        if (hasAIServiceDevice()) {
            List<String> supportDevIdList = getAllSupportDevID();
            // Mirrors hasPromptBuyAIServiceDeviceOnlyOne for the active-service case.
            if (supportDevIdList.size() == 1) {
                return true;
            }
        }
        return false;
    }

    private boolean checkDevStateCorrect(DeviceWrapper wrapper) {
        // Only the wrong-user-or-password description counts as incorrect, and any other state
        // passes.
        if (wrapper.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password) {
            // Shared devices, and devices whose monopoly field is "1", get the password-incorrect
            // view. All other devices get the prompt to enter a new password.
            if (wrapper.isFromShare()) {
                getView().showDevPwdIncorrect(wrapper);
            } else if ("1".equals(wrapper.getInfo().getMonopoly())) {
                getView().showDevPwdIncorrect(wrapper);
            } else {
                getView().shouldInputNewPwdForDev(wrapper);
            }
            return false;
        }
        return true;
    }

    private void getAllDeviceMessageWithTag(final String eventType,
                                            List<DeviceWrapper> devList,
                                            String[] childWarningTypes,
                                            int startTime,
                                            int endTime,
                                            int requestTimePoint,
                                            final int tag,
                                            final List<AlertMessageList> result) {
        // An empty list ends the chain and delivers the accumulated result. This check comes
        // before the tag check.
        if (devList == null || devList.isEmpty()) {
            JALog.d(TAG, () -> "[getAllDeviceMessageWithTag] result size: " + result.size());
            getMessageResult(eventType, result, false, startTime);
            return;
        }
        // For a stale tag, both lists are cleared and the chain returns without delivering
        // anything.
        if (mRequestAllTag.get() != tag) {
            devList.clear();
            result.clear();
            JALog.d(TAG, () -> "[getAllDeviceMessageWithTag] cancel request: " + result.size());
            return;
        }
        // Removing the head shrinks devList by one each step, so the chain always ends. Devices
        // without alarm support add no entry, and every other device adds exactly one.
        final DeviceWrapper wrapper = devList.remove(0);
        if (!wrapper.getAlarm().isSupport()) {
            getAllDeviceMessageWithTag(eventType, devList, childWarningTypes, startTime, endTime, requestTimePoint, tag, result);
            return;
        }
        // A start time more than three days back is refused unless the device has an active
        // package. The placeholder is type 5 when shouldPromptBuyAIService holds and type 6
        // otherwise.
        if (!allowRequestMessage(wrapper, startTime) && !isAIPackageIsService(wrapper)) {
            int messageType;
            if (shouldPromptBuyAIService(wrapper)) {
                messageType = 5;
            } else {
                messageType = 6;
            }
            result.add(getSpecialTypeMessageList(messageType, wrapper, startTime));
            getAllDeviceMessageWithTag(eventType, devList, childWarningTypes, startTime, endTime, requestTimePoint, tag, result);
            return;
        }
        // Shared devices without permission 16 get a type 4 placeholder instead of a query.
        if (wrapper.isFromShare() && !wrapper.getShare().isAllow(16)) {
            result.add(getSpecialTypeMessageList(4, wrapper, startTime));
            getAllDeviceMessageWithTag(eventType, devList, childWarningTypes, startTime, endTime, requestTimePoint, tag, result);
            return;
        }
        JALog.d(TAG, () -> "[getAllDeviceMessageWithTag]: " + wrapper.getUID() + " / " + startTime + " / " + endTime + " / " + Arrays.toString(childWarningTypes));
        // Registers for status changes, which arrive in update(). onDetach removes the
        // registration.
        wrapper.addObserver(this);
        wrapper.getAlarm().updatePMNodeIfNeed();
        // The request point is requestTimePoint when it is positive, otherwise endTime. The chain
        // continues from this callback.
        wrapper.getAlarm().refreshAlertMessage(startTime, endTime, requestTimePoint > 0 ? requestTimePoint : endTime, childWarningTypes, null,
                (success, data) -> {
                    AlertMessageList node;
                    if (success && data != null) {
                        node = data;
                    } else {
                        // A failed or empty refresh becomes a type 3 placeholder, so the device
                        // still holds a row in the result.
                        node = getSpecialTypeMessageList(3, wrapper, startTime);
                    }
                    result.add(node);
                    getAllDeviceMessageWithTag(eventType, devList, childWarningTypes, startTime, endTime, requestTimePoint, tag, result);
                });
    }

    private AlertMessageList getSpecialTypeMessageList(int type, DeviceWrapper wrapper, int startTime) {
        // The placeholder has zero counts and a single entry that carries only the device ID. That
        // entry keeps the get(0) calls in the sort, getBundle and the read paths working and lets
        // them find the device.
        AlertMessageList list = new AlertMessageList();
        list.setSpecialMessageType(type);
        list.setCount(0);
        list.setList_count(0);
        list.setDevName(wrapper.getNickname());
        list.setStart(startTime);
        List<AlertMessageInfo> infoList = new ArrayList<>();
        AlertMessageInfo info = new AlertMessageInfo();
        info.setEseeid(wrapper.getUID());
        infoList.add(info);
        list.setList(infoList);
        return list;
    }

    private void getMessageResult(final String eventType, List<AlertMessageList> result, boolean fromCache, int startTime) {
        JALog.d(TAG, () -> "getMessageResult: " + result.size() + " / " + fromCache);
        // Cleared on every delivery, so a cache load still in progress will not deliver after a
        // network result.
        mRequestCache = false;
        // Sorts newest first by each list's first entry, for example first times 300, 100 and 200
        // become 300, 200 and 100. Every list must have at least one entry.
        Collections.sort(result, (left, right) -> {
            long t1 = left.getList().get(0).getTime();
            long t2 = right.getList().get(0).getTime();
            return Long.compare(t2, t1);
        });
        int unreadCount = 0;
        for (AlertMessageList list : result) {
            unreadCount += list.getUnread_count();
        }

        final int unreadCountNew = unreadCount;
        // If the presenter has detached, the sorted data is dropped without any view call.
        if (mHandler == null || getView() == null) {
            return;
        }

        mHandler.post(() -> {
            if (getView() == null) {
                return;
            }
            // A "load_more" delivery appends data, so it leaves the unread badge unchanged.
            if (!"load_more".equals(eventType)) {
                getView().updateUnreadCount(unreadCountNew);
            }
            getView().messageArrived(result, fromCache, startTime);

        });
    }

    /**
     * 请求时间点是否允许请求
     */
    private boolean allowRequestMessage(DeviceWrapper devWrapper, int startTime) {
        return requestTimeAllow(startTime);
    }

    public boolean shouldPromptBuyAIService(DeviceWrapper deviceWrapper) {
        // Shared devices without permission 16 are never prompted. Otherwise the prompt is needed
        // when the device supports AI but has no active package.
        if (deviceWrapper.isFromShare() && !deviceWrapper.getShare().isAllow(16)) {
            return false;
        }
        if (deviceWrapper.getAIHelper().deviceIsSupportAI() && !deviceWrapper.getAIHelper().isAIPackageIsService(0)) {
            return true;
        }
        return false;
    }

    private boolean isAIPackageIsService(DeviceWrapper deviceWrapper) {
        if (deviceWrapper.getAIHelper().isAIPackageIsService(0)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isAIPackageIsService(String devId) {
        // Unknown IDs give false.
        DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(devId);
        if (wrapper != null) {
            return isAIPackageIsService(wrapper);
        } else {
            return false;
        }
    }

    private void initHelper() {
        // Created once and reused. The current activity must be a non-null AppCompatActivity,
        // because the cast and getSupportFragmentManager depend on it.
        if (mListHelper == null) {
            mListHelper = new DeviceListHelper();
            AppCompatActivity activity = (AppCompatActivity) ApplicationHelper.getInstance().getCurrentActivity();
            mListHelper.init(activity, activity.getSupportFragmentManager(), command -> {
                if (getView() == null) {
                    return;
                }
                switch (command.type) {
                    // Only command type 17 is handled. It hides the dialog and always broadcasts
                    // "device_pwd_changed" locally, and it shows the failure toast only when the
                    // result is not 1.
                    case 17:
                        mHandler.post(() -> {
                            if (getView() == null) {
                                return;
                            }
                            getView().hideLoadingDialog();
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("device_pwd_changed"));
                            if (command.result != 1) {
                                getView().showToast(SrcStringManager.SRC_password_change_failure);
                            }
                        });
                        break;
                }
            });
        }
    }

    @Override
    public void requestMsgDot() {
        // Without devices or network, the view gets seven zero marks at once.
        if (DeviceListManager.getDefault().getListSize() <= 0 || !NetworkUtil.isNetworkConnected(getContext())) {
            getView().updateDayTabDot(new int[]{0,0,0,0,0,0,0});
            return;
        }
        List<String> supportAlarmDevIds = getAllSupportDevID();
        final Map<String, String> mapNodeIpWithDeviceIdList = new HashMap<>();
        // Groups supported devices by PM node address into a comma-joined string of quoted IDs.
        // For example, devices A and B on node N give "A","B" (each ID in quotes), which is later
        // wrapped in brackets as a JSON array. Devices with no node are skipped.
        for (String devId : supportAlarmDevIds) {
            DeviceWrapper curDeviceWrapper = DeviceListManager.getDefault().findDevice(devId);
            if (curDeviceWrapper == null) {
                continue;
            }
            String nodeIp = curDeviceWrapper.getAlarm().getPMNode();
            if (TextUtils.isEmpty(nodeIp)) {
                Log.w(TAG, "requestMsgDot: " + devId + " has empty node ip!");
                continue;
            }
            String curDevList = mapNodeIpWithDeviceIdList.get(nodeIp);
            if (curDevList == null) {
                mapNodeIpWithDeviceIdList.put(nodeIp, "\"" + devId + "\"");
            } else {
                curDevList += ",\"" + devId + "\"";
                mapNodeIpWithDeviceIdList.put(nodeIp, curDevList);
            }

        }
        ThreadUtils.runOnCacheThread(() -> {
            // One latch count per node group. Each group counts down once, and an empty map gives
            // count 0, so await returns at once and all-zero marks are posted.
            final CountDownLatch dotCDL = new CountDownLatch(mapNodeIpWithDeviceIdList.size());
            final int[] dotMark = new int[]{0,0,0,0,0,0,0};
            for (Map.Entry<String, String> entry : mapNodeIpWithDeviceIdList.entrySet()) {
                JALog.i(TAG, "requestMsgDot: " + entry.getKey() + ":" + entry.getValue());
                List<String> hasAIServiceDeviceListJsonList = new ArrayList<>();
                // Strips the quotes and splits the group back into IDs. The first known device is
                // queried on the group's behalf, and the IDs of devices with an active package are
                // collected.
                DeviceWrapper deviceWrapper = Opt.of(entry.getValue()).map(s -> {
                    String originDeviceListJson = s.replace("\"", "");
                    List<String> deviceListJsonList = new ArrayList<>();
                    for (String originDeviceId : originDeviceListJson.split(",")) {
                        deviceListJsonList.add(originDeviceId);
                    }
                    return deviceListJsonList;
                }).map(deviceListJsonList -> {
                    DeviceWrapper resultDeviceWrapper = null;
                    for (String devId : deviceListJsonList) {
                        DeviceWrapper curDeviceWrapper = DeviceListManager.getDefault().findDevice(devId);
                        if (curDeviceWrapper != null) {
                            if (resultDeviceWrapper == null) {
                                resultDeviceWrapper = curDeviceWrapper;
                            }
                            if (curDeviceWrapper.getAIHelper().isAIPackageIsService(0)) {
                                hasAIServiceDeviceListJsonList.add(devId);
                            }
                        }

                    }
                    return resultDeviceWrapper;
                }).get();
                String hasAIServiceDeviceListJson = null;
                if (!hasAIServiceDeviceListJsonList.isEmpty()) {
                    // The active-package list is sent as JSON, or null when no device in the group
                    // has a package.
                    hasAIServiceDeviceListJson = JsonUtils.toJson(hasAIServiceDeviceListJsonList);
                }
                JALog.i(TAG, "requestMsgDot: [" + entry.getValue() + "] hasAIServiceIdList : " + hasAIServiceDeviceListJson);
                checkDotByNodeIPGroup((deviceWrapper), "[" + entry.getValue() + "]", hasAIServiceDeviceListJson, dotCDL, dotMark);
            }
            try {
                // Waits at most six seconds and then posts whatever marks have been merged by
                // then. Interruption is logged and does not stop the post.
                dotCDL.await(6, TimeUnit.SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JALog.i(TAG, "requestMsgDot has done!");

            if (mHandler != null) {
                mHandler.post(() -> {
                    if (getView() != null) {
                        // The view receives the shared array itself, not a copy.
                        getView().updateDayTabDot(dotMark);
                    }
                });
            }
        });
    }

    /**
     * Queries one node group's per-day marks and merges them into dotMark; dotCDL is the run's
     * latch, counted down once for the group.
     */
    private void checkDotByNodeIPGroup(DeviceWrapper deviceWrapper, String deviceList, String hasAIServiceDeviceList,
                                       CountDownLatch dotCDL, int[] dotMark) {
        // A group without a device counts down at once, so the wait does not stall for it.
        if (deviceWrapper == null) {
            if (dotCDL != null) {
                dotCDL.countDown();
            }
            return;
        }
        deviceWrapper.getAlarm().checkExistMessage(deviceList, hasAIServiceDeviceList, (success, result) -> {
            // When the presenter has detached, this returns without counting down, so the worker
            // waits the full six seconds.
            if (mHandler == null || getView() == null) {
                return;
            }
            mHandler.post(() -> {
                if (getView() == null) {
                    return;
                }

                if (result != null) {
                    if (mHandler != null) {
                        mHandler.post(() -> {
                            // Merges over the shorter of the two lengths. A positive value
                            // replaces the current mark and zero leaves it, for example marks
                            // {0,1} and result {2,0} give {2,1}.
                            int len = Math.min(result.length, dotMark.length);
                            for (int i = 0; i < len; i++) {
                                if (result[i] > 0) {
                                    dotMark[i] = result[i];
                                }
                            }
                            if (dotCDL != null) {
                                dotCDL.countDown();
                            }
                        });
                    }
                } else {
                    if (dotCDL != null) {
                        dotCDL.countDown();
                    }
                }
            });

        });
    }

    @Override
    public boolean shouldShowAIIconInDateIndicator() {
        // An active package on any device forces false and stops the loop, even if earlier devices
        // set true. For example, a prompt device followed by a subscribed device gives false.
        boolean shouldShowAIIconInDateIndicator = false;
        List<String> supportDevIdList = getAllSupportDevID();
        for (String supportDevId : supportDevIdList) {
            DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(supportDevId);
            if (deviceWrapper != null) {
                if (deviceWrapper.getAIHelper().isAIPackageIsService(0)) {
                    shouldShowAIIconInDateIndicator = false;
                    break;
                }
                if (shouldPromptBuyAIService(deviceWrapper)) {
                    shouldShowAIIconInDateIndicator = true;
                }
            }
        }
        return shouldShowAIIconInDateIndicator;
    }

    @Override
    public boolean hasBoughtAIPackageToday() {
        boolean hasBoughtAIPackage = false;
        List<String> supportDevIdList = getAllSupportDevID();
        for (String supportDevId : supportDevIdList) {
            DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(supportDevId);
            if (deviceWrapper != null) {
                long startTime = deviceWrapper.getAIHelper().getAIPackageListHelper().getCurrentUsePackageStartTime();
                // True when a device has an active package whose current start time is on a day
                // for which getDateBetweenToDay returns 0.
                if (deviceWrapper.getAIHelper().isAIPackageIsService(0) && DateUtil.getDateBetweenToDay(new Date(startTime)) == 0) {
                    hasBoughtAIPackage = true;
                    break;
                }
            }
        }
        return hasBoughtAIPackage;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mRequestAllTag != null) {
            // Resetting to 0 stops every running chain, because each chain holds a tag of 1 or
            // more.
            mRequestAllTag.set(0);
        }
        if (mHandler != null) {
            // Drops every pending post, and the null makes later callbacks skip their view work.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mRequestCache = false;
        if (mListHelper != null) {
            mListHelper.destroy();
            mListHelper = null;
        }
        // Removes this observer from every listed device, including devices it never observed.
        List<DeviceWrapper> copyList = DeviceListManager.getDefault().getList();
        if (copyList != null && !copyList.isEmpty()) {
            for (DeviceWrapper device : copyList) {
                device.removeObserver(this);
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Forwards only DeviceWrapper arguments, and only while a view is attached.
        if (getView() != null && arg instanceof DeviceWrapper) {
            DeviceWrapper wrapper = (DeviceWrapper) arg;
            getView().receiveDevStatusChange(wrapper);
        }
    }
}
