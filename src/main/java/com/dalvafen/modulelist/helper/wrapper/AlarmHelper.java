package com.dalvafen.modulelist.helper.wrapper;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.PushNodeInfo;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.http.pojo.message.AlertSimpleInfo;
import com.dalvafen.modulelist.ModuleList;
import com.dalvafen.modulelist.absInterface.AlarmMessageAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.base.RequestCallback;
import com.bravora.commonutils.cache.UserCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Alarm messages of one device: its push node (the alarm server that holds its messages), the
 * unread count, the last fetched list and the per-day marks, read through the device controller.
 */
public class AlarmHelper implements AlarmMessageAPI {

    private final DeviceWrapper mWrapper;
    private final AlarmSimpleListHelper mSimpleListHelper;

    private volatile String mPMNode;
    private volatile long mPMTimestamp;
    private volatile long mLastUpdateThumbTimestamp;
    private final AtomicInteger mUnreadCount = new AtomicInteger();
    /**
     * Newest message seen per channel by tryUpdateThumb, by time.
     */
    private final long[] mLastThumbMessageTime = new long[64];

    private volatile AlertMessageList mCacheList;
    private volatile long mCacheTime;

    public AlarmHelper(DeviceWrapper wrapper) {
        mWrapper = wrapper;
        mSimpleListHelper = new AlarmSimpleListHelper(wrapper);
    }

    @Override
    public String getPMNode() {
        return mPMNode;
    }

    @Override
    public void setPMNode(String pmNode) {
        mPMNode = pmNode;
    }

    @Override
    public void setPMTimestamp(long timestamp) {
        mPMTimestamp = timestamp;
    }

    @Override
    public long getLastUpdateMessageThumbTimestamp() {
        return mLastUpdateThumbTimestamp;
    }

    /**
     * Asks the server for the push node of a device that has none yet; a device with no node gets
     * "" so that it is not asked again.
     */
    @Override
    public void updatePMNodeIfNeed() {
        if (!isSupportContainsShare() || !TextUtils.isEmpty(mPMNode)) {
            return;
        }
        String macID = "02:00:00:00:00:00";
        try {
            macID = NetworkUtil.getAddressMAC(ModuleList.getContext());
        } catch (Exception e) {
        }
        final String uid = mWrapper.getUID();
        OpenAPIManager.getInstance().getDeviceController().getPushNodeServer(new String[]{uid}, macID, PushNodeInfo.class,
                new JAResultListener<Integer, PushNodeInfo>() {
                    @Override
                    public void onResultBack(Integer requestID, PushNodeInfo result, IOException e) {
                        if (requestID != 1 || result == null) {
                            return;
                        }
                        String node = "";
                        if (result.getList() != null) {
                            for (PushNodeInfo.ListBean bean : result.getList()) {
                                if (uid.equals(bean.getEseeid())) {
                                    node = bean.getPmnode();
                                }
                            }
                        }
                        mPMNode = node;
                        OpenAPIManager.getInstance().getDeviceController().saveGlobalDeviceInfo(uid, null, null, null, 0, node);
                    }
                });
    }

    /**
     * Fetches the newest message of the device; when it is of this channel and newer than the one
     * seen before, the channel's picture changed and the listener hears (uid, 1, channel).
     */
    @Override
    public void tryUpdateThumb(final CommandResultListener listener, final int channel) {
        if (!isSupportContainsShare() || channel < 0 || channel >= mLastThumbMessageTime.length) {
            return;
        }
        mLastUpdateThumbTimestamp = System.currentTimeMillis();
        int now = (int) (System.currentTimeMillis() / 1000);
        requestMessages(0, now, 1, new JAResultListener<Integer, AlertMessageList>() {
            @Override
            public void onResultBack(Integer requestID, AlertMessageList result, IOException e) {
                if (requestID != 1 || result == null || result.getList() == null) {
                    return;
                }
                for (AlertMessageInfo info : result.getList()) {
                    if (info.getChannel() == channel && info.getTime() > mLastThumbMessageTime[channel]) {
                        mLastThumbMessageTime[channel] = info.getTime();
                        if (listener != null) {
                            listener.onCommandResult(mWrapper.getUID(), 1, channel);
                        }
                        return;
                    }
                }
            }
        });
    }

    /**
     * The user has seen the unread messages of the device.
     */
    @Override
    public void updateUnreadCount() {
        mUnreadCount.set(0);
    }

    @Override
    public int getUnreadCount() {
        return mUnreadCount.get();
    }

    @Override
    public String getUnreadCountString() {
        int count = mUnreadCount.get();
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Reads the unread count of the device from the alarm server; clearLocal drops the last
     * fetched list first. The listener hears (uid, unread count, 0).
     */
    @Override
    public void checkUnreadCount(final CommandResultListener listener, boolean clearLocal) {
        if (clearLocal) {
            mCacheList = null;
        }
        int now = (int) (System.currentTimeMillis() / 1000);
        requestMessages(0, now, 1, new JAResultListener<Integer, AlertMessageList>() {
            @Override
            public void onResultBack(Integer requestID, AlertMessageList result, IOException e) {
                if (requestID != 1 || result == null) {
                    return;
                }
                mUnreadCount.set(Math.max(0, result.getUnread_count()));
                if (listener != null) {
                    listener.onCommandResult(mWrapper.getUID(), mUnreadCount.get(), 0);
                }
            }
        });
    }

    @Override
    public void clearUnreadCount(AlertMessageList info) {
        mUnreadCount.set(0);
        if (info != null) {
            info.setUnread_count(0);
        }
    }

    @Override
    public void readMessage(AlertMessageInfo messageInfo) {
        if (messageInfo == null || messageInfo.isRead()) {
            return;
        }
        messageInfo.setRead(true);
        mUnreadCount.updateAndGet(count -> Math.max(0, count - 1));
    }

    @Override
    public void readAllMessage(AlertMessageList messageList) {
        if (messageList != null && messageList.getList() != null) {
            for (AlertMessageInfo info : messageList.getList()) {
                info.setRead(true);
            }
        }
        mUnreadCount.set(0);
    }

    /**
     * Messages of the device between startTime and endTime (epoch seconds), at most size, of the
     * given types and channels when these are given. The result is kept for getCacheMessage. A
     * successful answer holds at least one message, as the callers read the first and the last;
     * none in the range answers false (with the empty list), which the screens show as empty.
     */
    @Override
    public void refreshAlertMessage(int startTime, int endTime, int size, final String[] types, final List<Integer> channels,
                                    final RequestCallback<AlertMessageList> callback) {
        final int limit = size;
        requestMessages(startTime, endTime, size, new JAResultListener<Integer, AlertMessageList>() {
            @Override
            public void onResultBack(Integer requestID, AlertMessageList result, IOException e) {
                if (requestID != 1 || result == null) {
                    if (callback != null) {
                        callback.result(false, result);
                    }
                    return;
                }
                List<AlertMessageInfo> kept = new ArrayList<>();
                if (result.getList() != null) {
                    List<String> typeList = types == null ? null : Arrays.asList(types);
                    for (AlertMessageInfo info : result.getList()) {
                        if (typeList != null && !typeList.isEmpty() && !typeList.contains(info.getType())) {
                            continue;
                        }
                        if (channels != null && !channels.isEmpty() && !channels.contains(info.getChannel())) {
                            continue;
                        }
                        if (limit > 0 && kept.size() >= limit) {
                            break;
                        }
                        kept.add(info);
                    }
                }
                result.setList(kept);
                result.setList_count(kept.size());
                result.setDevName(mWrapper.getNickname());
                mUnreadCount.set(Math.max(0, result.getUnread_count()));
                mCacheList = result;
                mCacheTime = System.currentTimeMillis();
                if (callback != null) {
                    callback.result(!kept.isEmpty(), result);
                }
            }
        });
    }

    /**
     * The last fetched messages of the past hour hours, at most count; fails when nothing was
     * fetched yet.
     */
    @Override
    public void getCacheMessage(int count, int hour, RequestCallback<AlertMessageList> callback) {
        AlertMessageList cache = mCacheList;
        if (cache == null) {
            if (callback != null) {
                callback.result(false, null);
            }
            return;
        }
        long from = System.currentTimeMillis() / 1000 - hour * 3600L;
        List<AlertMessageInfo> list = new ArrayList<>();
        if (cache.getList() != null) {
            for (AlertMessageInfo info : cache.getList()) {
                if (info.getTime() >= from && (count <= 0 || list.size() < count)) {
                    list.add(info);
                }
            }
        }
        AlertMessageList result = new AlertMessageList();
        result.setList(list);
        result.setList_count(list.size());
        result.setCount(list.size());
        result.setDevName(cache.getDevName());
        result.setCacheTime(mCacheTime);
        result.setUnread_count(mUnreadCount.get());
        if (callback != null) {
            callback.result(true, result);
        }
    }

    /**
     * Per-day marks of the devices in deviceIds (a JSON array of ids): the alarm server answers
     * with one value per day, positive when that day has messages.
     */
    @Override
    public void checkExistMessage(String deviceId, String messageId, final RequestCallback<int[]> callback) {
        OpenAPIManager.getInstance().getDeviceController().checkExistMessage(deviceId, UserCache.getInstance().getAccessToken(),
                0L, 0L, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer requestID, BaseInfo result, IOException e) {
                        int[] marks = requestID == 1 && result != null ? parseMarks(result.toString()) : null;
                        if (callback != null) {
                            callback.result(marks != null, marks);
                        }
                    }
                });
    }

    private static int[] parseMarks(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            JsonArray array = null;
            if (element.isJsonArray()) {
                array = element.getAsJsonArray();
            } else if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                if (object.has("list") && object.get("list").isJsonArray()) {
                    array = object.getAsJsonArray("list");
                }
            }
            if (array == null) {
                return null;
            }
            int[] marks = new int[array.size()];
            for (int i = 0; i < marks.length; i++) {
                marks[i] = array.get(i).getAsInt();
            }
            return marks;
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void getAlertSimpleMessageListByDay(String day, RequestCallback<List<AlertSimpleInfo>> callback) {
        mSimpleListHelper.getAlertSimpleMessageListByDay(day, mPMNode, callback);
    }

    /**
     * Alarm messages are kept for the user's own cloud-ID devices.
     */
    @Override
    public boolean isSupport() {
        return isSupportContainsShare() && !mWrapper.isFromShare();
    }

    /**
     * Alarm messages are kept for every cloud-ID device, own or shared: not for IP/DDNS, demo or
     * group rows.
     */
    @Override
    public boolean isSupportContainsShare() {
        return !mWrapper.isIPDDNSDev() && !mWrapper.isDemo() && !mWrapper.isGroup();
    }

    private void requestMessages(int startTime, int endTime, int size, JAResultListener<Integer, AlertMessageList> listener) {
        String node = mPMNode == null ? "" : mPMNode;
        OpenAPIManager.getInstance().getDeviceController().getAlertMessagesWithPushNodeV6(UserCache.getInstance().getAccessToken(), mWrapper.getUID(),
                new String[]{node}, startTime, endTime, size, null, AlertMessageList.class, listener);
    }
}
