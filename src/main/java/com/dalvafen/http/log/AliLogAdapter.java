/*
 * Queues log records onto one background handler thread and uploads each as a one-entry log group
 * through AliLogClientHelper. A record whose upload fails is saved to the device's local log store
 * with its tag and a timestamp in seconds. When the helper reports a fresh token, or an upload
 * succeeds while the stored backlog is still unchecked, a check message reads the stored records.
 * Records up to seven days old are queued again and older ones are removed. A queued-again record
 * is removed from the store only after its own upload succeeds.
 */
package com.dalvafen.http.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.log.IStsLog;
import com.dalvafen.bussiness.log.IStsLogAdapter;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.message.OSSLogInfo;
import com.dalvafen.http.pojo.message.OSSLogListInfo;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿里云日志适配器
 */
public class AliLogAdapter implements IStsLogAdapter {

    private static final String TAG = "AliLogAdapter";

    /**
     * Lazily created single instance; getDefault uses double-checked locking so only one handler
     * thread is started.
     */
    private static AliLogAdapter sAdapter;

    private final AliLogClientHelper mLogHelper = new AliLogClientHelper();

    /**
     * Message codes for the backlog check, a live record and a stored record; the handler only
     * needs them to differ.
     */
    private static final int MSG_CHECK_LOG_FROM_DB = 333;
    private static final int MSG_POST_LOG = 444;
    private static final int MSG_POST_CONTENT = 555;

    /**
     * 是否已检查过数据库中保存的日志
     */
    private boolean mHasCheckDB = false;

    /**
     * Started in the constructor; its looper runs every upload, so posts go out one at a time.
     */
    private final HandlerThread mHandlerThread;
    private final Handler mHandler;

    public static AliLogAdapter getDefault() {
        if (sAdapter == null) {
            synchronized (AliLogAdapter.class) {
                if (sAdapter == null) {
                    sAdapter = new AliLogAdapter();
                }
            }
        }
        return sAdapter;
    }

    private AliLogAdapter() {
        mHandlerThread = new HandlerThread("log-adapter");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_CHECK_LOG_FROM_DB) {
                    // readLog answers through a callback; stored records are handled only when the
                    // result code is 1 and the count is positive.
                    OpenAPIManager.getInstance().getDeviceController().readLog(OSSLogListInfo.class, new JAResultListener<Integer, OSSLogListInfo>() {
                        @Override
                        public void onResultBack(Integer r, OSSLogListInfo ossLogListInfo, IOException e) {
                            if (r == 1 && ossLogListInfo.getCount() > 0) {
                                List<OSSLogInfo> logList = ossLogListInfo.getList();
                                // Seconds since the epoch, the same unit performCommit stores as
                                // the saved timestamp.
                                int now = (int) (System.currentTimeMillis() / 1000);
                                for (OSSLogInfo logInfo : logList) {
                                    // The limit is 604800 seconds. A record saved 8 days ago is
                                    // 691200 seconds old, so it is removed instead of uploaded.
                                    if (now - logInfo.getTimestamp() <= 7 * 24 * 60 * 60) {
                                        // Queues a MSG_POST_CONTENT message, so the upload runs
                                        // later on the handler thread and not inside this
                                        // callback.
                                        commit(logInfo);
                                    } else {
                                        // 日志文件保存时间过长，直接删除。
                                        OpenAPIManager.getInstance().getDeviceController().removeLog(logInfo.getTag(), null, null);
                                    }
                                }
                            }
                        }
                    });
                } else if (msg.what == MSG_POST_LOG) {
                    performCommit((IStsLog) msg.obj);
                } else if (msg.what == MSG_POST_CONTENT) {
                    performCommit((OSSLogInfo) msg.obj);
                }
            }
        };

        // Called after a new token has been fetched; it marks the backlog as checked and schedules
        // a scan on the handler thread.
        mLogHelper.setListener(new AliLogClientHelper.OnStateChangedListener() {
            @Override
            public void onReady() {
                mHasCheckDB = true;
                mHandler.sendEmptyMessage(MSG_CHECK_LOG_FROM_DB);
            }
        });
    }

    /**
     * Setting false makes the next successful live upload trigger a backlog scan.
     */
    public void resetHasCheckDB(boolean flag) {
        mHasCheckDB = flag;
    }

    private void commit(OSSLogInfo log) {
        Message msg = Message.obtain();
        msg.what = MSG_POST_CONTENT;
        msg.obj = log;
        mHandler.sendMessage(msg);
    }

    @Override
    public boolean accept(IStsLog log) {
        // Accepts only records whose platform is exactly "ALL" or "ONLY_ALI"; a null platform is
        // rejected.
        return "ALL".equals(log.getAcceptPlatform())
                || "ONLY_ALI".equals(log.getAcceptPlatform());
    }

    /**
     * Callable from any thread; the record is only handed to the handler, and the upload happens
     * in performCommit.
     */
    @Override
    public final void commit(IStsLog log) {
        // 异步线程上传
        Message msg = Message.obtain();
        msg.what = MSG_POST_LOG;
        msg.obj = log;
        mHandler.sendMessage(msg);
    }

    private void performCommit(IStsLog log) {
        boolean success = false;
        // isReady can start a token refresh and return false, and then the record goes straight to
        // local storage.
        if (mLogHelper.isReady()) {
            success = postLog(log);
            // The first success after a failure period triggers a single backlog scan; the flag
            // stops repeated scans.
            if (success && !mHasCheckDB) {
                mHasCheckDB = true;
                mHandler.sendEmptyMessage(MSG_CHECK_LOG_FROM_DB);
            }
        }

        if (!success) {
            // Clearing the flag makes the next successful upload rescan the store, which will
            // include this record.
            mHasCheckDB = false;

            String content = log.getJson();
            final int tag = log.getTag();
            JALog.d(TAG, () -> {
                return "tag = " + tag + ", savelog " + content;
            });
            OpenAPIManager.getInstance().getDeviceController().saveLog(log.getTag(), log.getTopic(), log.getSource(),
                    content, (int) (System.currentTimeMillis() / 1000), null, null);
        }

    }

    /**
     * A stored record is removed only on a successful post; on failure it stays stored for the
     * next scan.
     */
    private void performCommit(OSSLogInfo log) {
        boolean success = false;
        if (mLogHelper.isReady()) {
            success = postContent(log);
        }
        if (success) {
            OpenAPIManager.getInstance().getDeviceController().removeLog(log.getTag(), null, null);
        }
    }

    /**
     * Makes values readable as text for the log entry: true becomes 1, false becomes 0, a
     * Collection becomes JSON text, and any other value is returned unchanged.
     */
    private Object convertData(String key, Object value) {
        if (value instanceof Boolean) {
            JALog.v(TAG, () -> {
                return "convertData: [" + key + "] is Boolean.";
            });
            value = ((boolean) value) ? 1 : 0;
        } else if (value instanceof Collection) {
            JALog.v(TAG, () -> {
                return "convertData: [" + key + "] is Collection.";
            });
            value = JsonUtils.toJson(value);
        }

        return value;
    }

    private Log createLog(Map<String, Object> map) {
        Log log = new Log();
        for (String key : map.keySet()) {
            Object value = convertData(key, map.get(key));
            // String concatenation turns the value into text, so a null value is stored as "null".
            log.PutContent(key, value + "");
        }
        JALog.d(TAG, () -> {
            return "createLog map: " + log.GetContent();
        });

        return log;
    }

    /**
     * Flattens a top-level JSON object into fields. Nested objects and arrays are not Collections,
     * so they stay as their JSON text. If parsing fails, the fields added before the error are
     * kept, and malformed text gives an empty Log.
     */
    private Log createLog(String content) {
        JALog.d(TAG, () -> {
            return "createLog content: " + content;
        });
        JALog.i(TAG, "createLog content: " + content);

        Log log = new Log();
        try {
            JSONObject json = new JSONObject(content);
            Iterator keys = json.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object value = convertData(key, json.get(key));
                log.PutContent(key, value + "");
            }
        } catch (JSONException e) {
        }

        return log;
    }

    private boolean postLog(final IStsLog log) {
        // The record's topic and source become the group's topic and source.
        LogGroup group = new LogGroup(log.getTopic(), log.getSource());
        group.PutLog(createLog(log.getContent()));
        return postLogGroup(group);
    }

    private boolean postContent(final OSSLogInfo info) {
        final Log log = createLog(info.getContent());
        // A stored record supplies its module as the group source.
        LogGroup group = new LogGroup(info.getTopic(), info.getModule());
        group.PutLog(log);
        return postLogGroup(group);
    }

    private boolean postLogGroup(LogGroup group) {
        final PostLogResult result = mLogHelper.postLog(group);
        // Only status 200 counts as success; a null result from the helper, when it is not ready
        // or its post threw, counts as failure.
        final boolean success = (result != null && result.getStatusCode() == 200);
        JALog.d(TAG, () -> {
            return "postLogGroup success: " + success;
        });
        return success;
    }
}
