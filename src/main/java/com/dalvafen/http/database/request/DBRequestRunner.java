/*
 * Runs all database work on one worker thread. request() wraps a tag, a callback and positional
 * arguments into a DBRequest and queues it. run(), the body of that worker thread, takes requests
 * in arrival order and passes each to UserDBDataServer or DeviceDBDataServer with the DaoSession
 * of the matching database. The tag picks both the database, through the ranges in isDeviceRequest
 * and isUserRequest, and the operation, through the switches in requestUser and requestDevice. The
 * queue object is both the lock and the wait/notify monitor that callers and the worker share. One
 * open helper is kept between requests and replaced only when a request targets the other
 * database.
 */
package com.dalvafen.http.database.request;

import android.content.Context;
import android.util.Log;

import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus.RequestTag;
import com.dalvafen.http.database.gen.DaoSession;
import com.dalvafen.http.database.master.CommonDaoMaster;
import com.dalvafen.http.database.master.DatabaseManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import com.dalvafen.http.pojo.device.ThumbListInfo;
import com.dalvafen.http.pojo.device.database.LocalAudioAnswerInfo;
import com.dalvafen.http.pojo.device.database.ReadSystemMessageInfo;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

/**
 * Implements Runnable so the owner chooses the thread that runs the loop, while request() may be
 * called from any thread.
 */
public class DBRequestRunner implements Runnable {

    private static final String TAG = "DBRequestRunner";

    /**
     * Pending requests. Every access is inside synchronized (mReqQueue) because the wrapped
     * ArrayDeque has no locking, and the same object is the monitor that run() waits on.
     */
    private final RequestQueue mReqQueue;
    /**
     * Passed to DatabaseManager.getHelper each time the worker needs a helper for a database.
     */
    private Context mContext;

    public DBRequestRunner(Context context) {
        mContext = context;
        mReqQueue = new RequestQueue();
    }

    /**
     * Queues one request and returns at once, and the work runs later on the thread executing
     * run(). The values in objects are read by position in requestUser or requestDevice, so their
     * order and types must match the case for tag. For example, REMOVE_LOGIN_USER reads only
     * objects[0] as a String. A wrong type or too few values throws inside doRequest, which run()
     * only logs, so no callback is made through this class.
     */
    public <T extends BaseInfo> void request(int tag, BusCallback<T> callback,
            Object... objects) {
        Log.d(TAG, "request: tag = " + tag);

        DBRequest req = new DBRequest(tag);
        req.setCallback(callback);
        req.args = objects;

        synchronized (mReqQueue) {
            mReqQueue.add(req);
            // notifyAll wakes the worker if it is blocked in wait() on the empty queue. It must
            // run while holding the lock, or Java throws IllegalMonitorStateException.
            mReqQueue.notifyAll();
        }
    }

    @Override
    public void run() {
        // Kept across loop iterations so that consecutive requests for the same database reuse one
        // helper instead of fetching a new one.
        CommonDaoMaster.DevOpenHelper cacheHelper = null;
        DBRequest req;
        while (true) {
            synchronized (mReqQueue) {
                // Only an empty queue blocks the worker. Before waiting, closeSession is called on
                // the cached helper, but the helper itself stays cached for the next request.
                if (mReqQueue.isEmpty()) {
                    if (cacheHelper != null) {
                        cacheHelper.closeSession();
                    }
                    try {
                        Log.d(TAG, "run: wait");
                        // wait() releases the lock so request() can add work. After waking,
                        // continue re-checks isEmpty, which also covers spurious wakeups.
                        mReqQueue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt is the only way out of the loop, and it leads to the
                        // cleanup after the loop.
                        break;
                    }
                    continue;
                }
                // The request is polled under the lock, but the database work below runs outside
                // it, so request() callers are not blocked while a query runs.
                req = mReqQueue.poll();
            }

            if (req == null) {
                continue;
            }

            // Example: the cached helper was opened for a device request (tag 12 gives 2) and the
            // next request has tag 53, which gives 1. equalTag then fails, so the old helper is
            // closed and a new one is fetched for database 1.
            if (cacheHelper != null && !cacheHelper.equalTag(getAccessDBTag(req))) {
                Log.d(TAG, "run: switch t = " + getAccessDBTag(req));
                cacheHelper.close();
                cacheHelper = null;
            }
            if (cacheHelper == null) {
                cacheHelper = DatabaseManager.getHelper(mContext, getAccessDBTag(req));
                // When no helper is returned, the request is skipped and its callback is never
                // called.
                if (cacheHelper == null) {
                    Log.d(TAG, "run: invalid request！ " + req.getTag());
                    continue;
                }
            }
            // Exceptions from the data servers or from a bad argument cast are caught here, so one
            // failing request does not end the worker loop.
            try {
                doRequest(cacheHelper.getSession(), req);
            } catch (Exception e) {
                Log.d(TAG, "run: e = " + e);
            }
        }
        // Reached only after an interrupt. The helper is closed, and any requests still queued are
        // dropped without callbacks.
        if (cacheHelper != null) {
            cacheHelper.close();
        }
        synchronized (mReqQueue) {
            mReqQueue.clear();
        }
    }

    // 2: device database, 1: user database, 0: unknown
    private int getAccessDBTag(DBRequest req) {
        // Example: tag 12 gives 2, tag 53 gives 1, and tag 47 matches neither range, so it stays
        // 0. run() passes this value to equalTag to decide whether the cached helper still fits.
        int type = 0;
        int tag = req.getTag();
        if (isDeviceRequest(tag)) {
            type = 2;
        } else if (isUserRequest(tag)) {
            type = 1;
        }
        return type;
    }

    private  <T extends BaseInfo> void doRequest(DaoSession daoSession, DBRequest req) {
        // A null session is reported to the caller as code -1 with no data instead of being
        // dispatched.
        if (daoSession == null) {
            req.callback(-1, null, null);
            return;
        }

        int tag = req.getTag();
        Log.d(TAG, "doRequest: tag = " + tag);
        // Uses the same range checks as getAccessDBTag, so the session passed in belongs to the
        // database that run() selected for this tag.
        if (isDeviceRequest(tag)) {
            requestDevice(tag, req, daoSession);
        } else if (isUserRequest(tag)) {
            requestUser(tag, req, daoSession);
        } else {
            // Tags outside both ranges get the same -1 reply as a missing session.
            req.callback(-1, null, null);
        }
    }

    /**
     * Each case casts args by index to the types the server method expects. Cases that pass req
     * can reply through it. SET_SETTING_TOP, CANCEL_SETTING_TOP, ADD_AUDIO_ANSWER and
     * REMOVE_AUDIO_ANSWER pass only the session, so no reply comes from them. A tag in the user
     * range with no matching case does nothing.
     */
    private  <T extends BaseInfo> void requestUser(int tag, DBRequest req, DaoSession daoSession) {
        Object[] args = req.args;
        switch (tag) {
            case RequestTag.ADD_LOGIN_USER:
                UserDBDataServer.addLoginUser(
                        (String) args[0], (String) args[1], (Integer) args[2], req, daoSession);
                break;
            case RequestTag.GET_LOGIN_USER:
                UserDBDataServer.getUsualLoginUsers(req, daoSession);
                break;
            case RequestTag.REMOVE_LOGIN_USER:
                UserDBDataServer.removeLoginUser(
                        (String) args[0], req, daoSession);
                break;
            case RequestTag.READ_SETTING_TOP_CACHE:
                UserDBDataServer.getSettingTopList(
                        (Boolean) args[0], (String) args[1], req, daoSession);
                break;
            case RequestTag.SET_SETTING_TOP:
                UserDBDataServer.setSettingTop(
                        (Boolean) args[0], (String) args[1], (String) args[2], (Integer) args[3],
                        daoSession);
                break;
            case RequestTag.CANCEL_SETTING_TOP:
                UserDBDataServer.cancelSettingTop(
                        (Boolean) args[0], (String) args[1], (String) args[2], daoSession);
                break;
            case RequestTag.ADD_AUDIO_ANSWER:
                DeviceDBDataServer.insertOrUpdateAudio(
                        (LocalAudioAnswerInfo) args[0], daoSession);
                break;
            case RequestTag.GET_AUDIO_ANSWER:
                DeviceDBDataServer.queryAudio(req, daoSession);
                break;
            case RequestTag.REMOVE_AUDIO_ANSWER:
                DeviceDBDataServer.removeAudio((Long) args[0], daoSession);
                break;
        }
    }

    /**
     * Routes device-database tags to DeviceDBDataServer with arguments cast by position. A tag in
     * range with no case here is ignored without a reply. Writes such as SET_DATA_TO_CACHE,
     * SAVE_PRESET_CACHE, ADD_TONE or DEL_CLOUD_VIDEO_INFO get no req, so they cannot reply through
     * it.
     */
    private <T extends BaseInfo> void requestDevice(
            int tag, DBRequest req, DaoSession daoSession) {
        Object[] args = req.args;
        switch (tag) {
            case RequestTag.ADD_DEVICE_WITH_TYPE:
                // Expects fourteen values, objects[0] through objects[13], in exactly this order
                // of types.
                DeviceDBDataServer.addDeviceWithType((String) args[0], (String) args[1],
                        (String) args[2], (String) args[3], (String) args[4], (String) args[5],
                        (Integer) args[6], (Integer) args[7], (String) args[8], (String) args[9],
                        (Integer) args[10], (String) args[11], (Boolean) args[12],
                        (String) args[13], req, daoSession);
                break;
            case RequestTag.ADD_GROUP_DEVICES:
                DeviceDBDataServer.addGroupDevices((List) args[0], req, daoSession);
                break;
            case RequestTag.DELETE_DEVICE:
                DeviceDBDataServer.deleteDevice((String) args[0], (Long) args[1], req, daoSession);
                break;
            case RequestTag.GET_DEVICE_LIST:
                DeviceDBDataServer.getDeviceList((String) args[0], (String) args[1],
                        (Integer) args[2], (Boolean) args[3], (Boolean) args[4], req, daoSession);
                break;
            case RequestTag.GET_TEMP_DEVICE_LIST:
                DeviceDBDataServer.getTempDeviceList((String) args[0],
                        (String) args[1], req, daoSession);
                break;
            case RequestTag.MODIFY_DEVICE:
                DeviceDBDataServer.modifyDevice((String) args[0], (Long) args[1], (String) args[2],
                        (String) args[3], (String) args[4], (String) args[5], (Integer) args[6],
                        (Integer) args[7], (String) args[8], req, daoSession);
                break;
            case RequestTag.MODIFY_CAMERA:
                DeviceDBDataServer.modifyCamera((String) args[0], (Integer) args[1],
                        (String) args[2], (String) args[3], req, daoSession);
                break;
            case RequestTag.SET_PRIVATE_STORE:
                DeviceDBDataServer.setPrivateStore((String) args[0], (String) args[1], req, daoSession);
                break;
            case RequestTag.GET_PRIVATE_STORE:
                DeviceDBDataServer.getPrivateStore((String) args[0], (Boolean) args[1], req, daoSession);
                break;
            case RequestTag.ADD_GROUP:
                DeviceDBDataServer.addGroup((String) args[0], (String) args[1], (String) args[2],
                        (String) args[3], req, daoSession);
                break;
            case RequestTag.DELETE_GROUP:
                DeviceDBDataServer
                        .deleteGroup((String) args[0], (String) args[1], req, daoSession);
                break;
            case RequestTag.MODIFY_GROUP:
                DeviceDBDataServer.modifyGroup((String) args[0], (String) args[1],
                        (String) args[2], (String) args[3], (String) args[4], req, daoSession);
                break;
            case RequestTag.GET_GROUP_LIST:
                DeviceDBDataServer.getGroupList((String) args[0], (Boolean) args[1],
                        (Boolean) args[2], req, daoSession);
                break;
            case RequestTag.UPDATE_GROUP_TUTK:
                DeviceDBDataServer.updateGroupTutkBond((List) args[0], req, daoSession);
                break;
            case RequestTag.GET_DATA_FROM_CACHE:
                DeviceDBDataServer.getLocalData((String) args[0], (Integer) args[1], req, daoSession);
                break;
            case RequestTag.SET_DATA_TO_CACHE:
                DeviceDBDataServer.setLocalData((String) args[0], (Integer) args[1], (String) args[2], daoSession);
                break;
            case RequestTag.GET_THUMB:
                DeviceDBDataServer.getThumb((String) args[0], (Integer) args[1], req, daoSession);
                break;
            case RequestTag.UPDATE_THUMB:
                DeviceDBDataServer.updateThumb((String) args[0], (Integer) args[1], (String) args[2],
                        (Long) args[3], (Boolean) args[4], (Integer) args[5], (Integer) args[6],
                        req, daoSession);
                break;
            case RequestTag.UPDATE_THUMBS:
                DeviceDBDataServer.updateThumbs((ThumbListInfo) args[0], req, daoSession);
                break;
            case RequestTag.PUT_FISH_PARAM:
                // Expects eleven values: a String, an Integer, six Floats, a byte array and two
                // Integers.
                DeviceDBDataServer.putFishParam((String) args[0], (Integer) args[1],
                        (Float) args[2], (Float) args[3], (Float) args[4], (Float) args[5],
                        (Float) args[6], (Float) args[7], (byte[]) args[8], (Integer) args[9],
                        (Integer) args[10], req, daoSession);
                break;
            case RequestTag.GET_MSG_READ_COUNT:
                DeviceDBDataServer.getMessageReadCount(
                        (String) args[0], (String) args[1], req, daoSession);
                break;
            case RequestTag.UPDATE_MSG_READ_COUNT:
                DeviceDBDataServer.updateMessageReadCount(
                        (String) args[0], (String) args[1], (Integer) args[2], (Boolean) args[3], req,
                        daoSession);
                break;
            case RequestTag.SAVE_OSS_LOG:
                DeviceDBDataServer.saveLog(
                        (Integer) args[0], (String) args[1], (String) args[2], (String) args[3],
                        (Integer) args[4], req, daoSession);
                break;
            case RequestTag.READ_OSS_LOG:
                DeviceDBDataServer.readLog(req, daoSession);
                break;
            case RequestTag.REMOVE_OSS_LOG:
                DeviceDBDataServer.removeLog((Integer) args[0], req, daoSession);
                break;
            case RequestTag.SAVE_PRESET_CACHE:
                DeviceDBDataServer.savePresetCache(
                        (String) args[0], (Integer) args[1], (Integer) args[2], (String) args[3],
                        (Double) args[4], daoSession);
                break;
            case RequestTag.READ_PRESET_CACHE:
                DeviceDBDataServer.readPresetCache((String) args[0], req, daoSession);
                break;
            case RequestTag.DEL_PRESET_CACHE:
                DeviceDBDataServer.delPresetCache((String) args[0], (Integer) args[1], daoSession);
                break;
            case RequestTag.SAVE_CLOUD_VIDEO_INFO:
                DeviceDBDataServer.saveCloudVideoCacheInfo((CloudVideoInfo) args[0], daoSession);
                break;
            case RequestTag.READ_CLOUD_VIDEO_INFO:
                DeviceDBDataServer.readCloudVideoCacheInfo((String) args[0], req, daoSession);
                break;
            case RequestTag.DEL_CLOUD_VIDEO_INFO:
                DeviceDBDataServer.deleteCloudVideoCacheInfo((String) args[0], daoSession);
                break;
            case RequestTag.SAVE_GLOBAL_DEVICE_INFO:
                DeviceDBDataServer.saveGlobalDeviceInfo(
                        (String) args[0], (String) args[1], (String) args[2], (String) args[3],
                        (Integer) args[4], (String) args[5], (Boolean) args[6], daoSession);
                break;
            case RequestTag.READ_GLOBAL_DEVICE_INFO:
                DeviceDBDataServer.readGlobalDeviceInfo((String) args[0], req, daoSession);
                break;
            case RequestTag.DEL_GLOBAL_DEVICE_INFO:
                DeviceDBDataServer.deleteGlobalDeviceInfo((String) args[0], daoSession);
                break;
            case RequestTag.GET_GLOBAL_DEVICE_INFO:
                DeviceDBDataServer.readAllGlobalDeviceInfo(req, daoSession);
                break;
            case RequestTag.HAS_ID_OR_IP_DEVICES:
                DeviceDBDataServer.queryIdOrIpDevices(req, daoSession);
                break;
            case RequestTag.ADD_TONE:
                DeviceDBDataServer.addTone((String) args[0], (Integer) args[1],
                        (String) args[2], (String) args[3], (String) args[4], (Boolean) args[5],
                        (Integer) args[6], daoSession);
                break;
            case RequestTag.GET_TONE:
                DeviceDBDataServer.getTone((String) args[0], req, daoSession);
                break;
            case RequestTag.REMOVE_TONE:
                DeviceDBDataServer.removeTone((String) args[0], (Integer) args[1], req, daoSession);
                break;
            case RequestTag.ADD_ALARM_MESSAGE_INFO:
                DeviceDBDataServer.addAlarmMessageInfo((String) args[0], (String) args[1], (Integer) args[2],
                        (Long) args[3], (Long) args[4], (String) args[5], (Boolean) args[6],
                        (Integer) args[7], req, daoSession);
                break;
            case RequestTag.QUERY_ALARM_MESSAGE_INFO:
                DeviceDBDataServer.queryAlarmMessageInfo((String) args[0], (String) args[1], req, daoSession);
                break;
            case RequestTag.CLEAR_ALL_ALARM_MESSAGE_INFO:
                DeviceDBDataServer.clearAllAlarmMessageInfo((String) args[0], (String) args[1], req, daoSession);
                break;
            case RequestTag.SAVE_SYSTEM_MESSAGE_INFO:
                DeviceDBDataServer.saveReadSystemMessageInfo((ReadSystemMessageInfo) args[0], daoSession);
                break;
            case RequestTag.READ_SYSTEM_MESSAGE_INFO:
                DeviceDBDataServer.readReadSystemMessageInfo((Integer) args[0], req, daoSession);
                break;
            case RequestTag.DELETE_SYSTEM_MESSAGE_INFO:
                DeviceDBDataServer.deleteReadSystemMessageInfo((Integer) args[0], daoSession);
                break;
        }
    }

    // device database requests use tags 0..45
    private static boolean isDeviceRequest(int tag) {
        // The two ranges do not overlap, so a tag selects at most one database. Tags 46 to 49 and
        // negative tags select none.
        return tag >= 0 && tag <= 45;
    }

    // user database requests use tags 50..58
    private static boolean isUserRequest(int tag) {
        return tag >= 50 && tag <= 58;
    }

    /**
     * A thin wrapper over ArrayDeque with no locking of its own, so callers must hold its monitor.
     * ArrayDeque rejects null elements, so poll() returns null only when the queue is empty.
     */
    private static class RequestQueue {
        Queue<DBRequest> queue;

        public RequestQueue() {
            queue = new ArrayDeque<>();
        }

        public void add(DBRequest req) {
            queue.add(req);
        }

        public DBRequest poll() {
            return queue.poll();
        }

        public boolean isEmpty() {
            return queue.isEmpty();
        }

        public void clear() {
            queue.clear();
        }
    }
}
