/*
 * Sends events to the Aliyun log service on a private HandlerThread, with a local database as
 * fallback. report() posts each event to that thread, which adds common parameters and has
 * doReport hand the event to a cached or new producer client. Any failure stores the event. The
 * next success triggers one scan that resends stored events from the last 7 days and deletes older
 * ones. When the config is missing, expired or rejected by the server, a provider fetch starts, at
 * most one at a time and once per 30 seconds, and sends fail fast into the database while it runs.
 */
package com.nordatra.base.report.ali;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.nordatra.base.log.JALog;
import com.nordatra.base.report.IAliReportConfigProvider;
import com.nordatra.base.report.JAReporter;
import com.nordatra.base.report.base.IReporter;
import com.nordatra.base.report.database.LocalEventDB;
import com.nordatra.base.report.database.LocalEventDao;
import com.nordatra.base.report.database.LocalEventEntity;
import com.nordatra.base.report.event.Event;
import com.nordatra.base.report.support.EventCommonParamManager;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;

/**
 * 阿里数据统计上报
 */
public class AliReporter implements IReporter, IAliEventProducerCallback {

    /**
     * Static, so the flag is shared by every AliReporter instance and survives when one is
     * replaced.
     */
    private static boolean DEBUG = false;

    private static final String TAG_ALI_REPORTER = "AliReporter";
    private static final int MSG_CHECK_LOG_FROM_DB = 333;
    private static final int MSG_POST_LOG = 444;
    // 来源
    private static final String SOURCE = "APP";

    // 用于异步处理上报数据
    private final HandlerThread mHandlerThread;
    /**
     * Bound to mHandlerThread's looper, so all sends, database work and mHasCheckDB updates run on
     * that single thread.
     */
    private final Handler mHandler;

    // 阿里日志上报配置和提供者
    private AliReportConfig mConfig;
    /**
     * Supplies async config refreshes and the persistent file path. While it is null, no config is
     * fetched and no new client is built.
     */
    private IAliReportConfigProvider mConfigProvider;

    // 是否已经检测过本地上报失败数据
    private boolean mHasCheckDB = false;
    // 配置是否在异步更新
    private boolean mConfigAsyncUpdating = false;
    // 最后配置更新时间
    private long mLastUpdateConfigTimeStamp = 0;

    public AliReporter(AliReportConfig config) {
        mConfig = config;
        mHandlerThread = new HandlerThread("AliReportThread");
        mHandlerThread.start();
        // 异步处理数据上报
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_CHECK_LOG_FROM_DB) {
                    // JAReporter sets its context before it builds this reporter, so getContext()
                    // is not null here.
                    LocalEventDao localEventDao = LocalEventDB.instance(JAReporter.getContext()).LocalEventDao();
                    List<LocalEventEntity> localEvents = localEventDao.getAll();
                    if (localEvents.isEmpty()) {
                        return;
                    } else {
                        for (LocalEventEntity localEvent : localEvents) {
                            // The cutoff is 7 days, or 604,800,000 ms, which still fits in an int.
                            // A row stamped 8 days ago is deleted without any send attempt.
                            if (localEvent.eventTime >= (System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000)) {
                                // Stored rows already hold the common parameters added before they
                                // were saved. A row whose logStore EventTransformer does not
                                // recognise converts to null and stays until it ages out.
                                reportEventFromDB(localEvent, EventTransformer.toEvent(localEvent));
                            } else {
                                localEventDao.delete(localEvent);   // 过期数据直接删除
                            }
                        }
                    }
                } else if (msg.what == MSG_POST_LOG){
                    // Events from report() arrive here one at a time, in the order they were
                    // posted.
                    reportEventFromUse((Event) msg.obj);
                }
            }
        };
    }

    // 更新配置
    public void updateConfig(AliReportConfig config) {
        // Clears the in-flight flag so doReport stops failing fast. The fetch callback,
        // bindConfigProvider and JAReporter.updateAliConfig all come through here.
        mConfigAsyncUpdating = false;
        mConfig = config;
    }

    /**
     * 设置Debug标识
     * @param debug 0 不开启Debug模式；非0 开启Debug模式
     */
    @Override
    public void setDebugMode(int debug) {
        // Turning debug off clears this flag but leaves AliProducerProvider's debug flag set.
        DEBUG = debug != 0;
        if (DEBUG) {
            AliProducerProvider.logProducerDebug();
        }
    }

    @Override
    public void report(Event event) {
        if (mHandler != null) {
            // Only posts the event. The send and any database write happen later on the handler
            // thread, so the caller does not block.
            mHandler.sendMessage(Message.obtain(mHandler, MSG_POST_LOG, event));
        }
    }

    /*
     * 实际上报
     */
    private boolean doReport(Event event) {
        // Set on the event itself, before any way out. If the attempt fails, the saved row keeps a
        // real time instead of 0, which the DB scan would treat as older than 7 days and delete.
        if (event.getEventTime() <= 0) {
            event.setEventTime(System.currentTimeMillis());
        }
        // While a provider fetch is in flight, every event fails at once and is stored, to be
        // resent after the next success.
        if (mConfigAsyncUpdating) {
            return false;
        }
        boolean result = false;

        // 配置不生效或者过期，则进入这里
        if (!checkConfigValid(mConfig) || mConfig.isExpired()) {
            // Reached with no config, a partial one or an expired one; the null check runs first,
            // so isExpired is never called on null. Refreshes are throttled: one that started 10 s
            // ago blocks another, but after 31 s a new one runs. Either way, this event counts as
            // failed.
            if (isLastUpdateConfigTimeStampValid()) {
                mLastUpdateConfigTimeStamp = System.currentTimeMillis();
                updateConfigAsync(event.getLogStore(), event.getOperation());
            }
            return result;
        }

        try {
            Log log = getLog(event);
            LogProducerClient client = getClient(event);

            if (client != null) {
                // addLog only queues the log. The server's send result arrives separately through
                // onEventReportCall.
                LogProducerResult logResult = client.addLog(log);
                // A null result also counts as a failure, and the caller then stores the event.
                if (logResult != null && logResult.isLogProducerResultOk()) {   // 必须是OK的时候，才认为是成功
                    result = true;
                }
            }
        } catch (LogProducerException | ConcurrentModificationException e) {
            // A failure to build a client or add the log also counts as failure, so the event
            // falls back to the database.
            printDebugInfo("doReport error!", e);
        }
        return result;
    }

    private void reportEventFromUse(Event event) {
        if (event == null) {
            return;
        }

        // 附加公共参数
        try {
            // If this fails, the error is logged and the event is still sent, just without the
            // common parameters.
            event.addAll(getCommonContent());
        } catch (Exception error) {
            printDebugInfo("append common params failed!", error);
        }

        // 实际进行上报
        boolean result = doReport(event);
        printDebugInfo("reportEventFromUse " + (result ? "success!" : "failed!"), null);
        try {
            if (DEBUG) {
                printDebugInfo("reportEventFromUse: " + event.toDetailedString(), null);
            }
        } catch (Exception e) {
            JALog.e("AliReporter", e);
        }

        // 如果上报成功，则可以去检查数据库上报失败的数据
        if (result) {
            // Only the first success after a failure queues a scan. Later successes skip it until
            // another failure resets the flag.
            if (!mHasCheckDB) { // 这个变量一定是在异步线程中更新
                mHasCheckDB = true;
                // Posted instead of run inline, so the scan runs after the messages already
                // queued.
                mHandler.sendMessage(Message.obtain(mHandler, MSG_CHECK_LOG_FROM_DB));
            }
        } else {
            // Stored after the common parameters were added, so the saved row holds the full
            // content.
            mHasCheckDB = false;    // 要重置该值，方便下次真正上报成功后，检测数据库上报失败数据
            saveLocalEvent(event);  // 本次上报失败，所以需要入库，待下次上报时捞起并上报
        }
    }

    private void reportEventFromDB(LocalEventEntity localEventEntity, Event event) {
        if (event == null) {
            return;
        }

        // A failed resend leaves the row where it is and does not store it again, so no duplicate
        // row is created.
        boolean result = doReport(event);

        printDebugInfo("reportEventFromDB " + (result ? "success!" : "failed!"), null);

        if (result) {
            // The row is removed only when addLog returns OK.
            LocalEventDB.instance(JAReporter.getContext()).LocalEventDao().delete(localEventEntity);
        }
    }

    // 事件入库
    private void saveLocalEvent(Event event) {
        if (event == null) {
            return;
        }

        printDebugInfo("saveLocalEvent: " + event.toSimpleString(), null);

        LocalEventEntity localEvent = EventTransformer.toLocalEvent(event);
        LocalEventDB localEventDB = LocalEventDB.instance(JAReporter.getContext());
        // Inserted on the handler thread, the same thread that later scans and deletes rows.
        localEventDB.LocalEventDao().insert(localEvent);
    }

    /**
     * 此函数抽取出来，让其有异常时方便异常捕获
     */
    private com.aliyun.sls.android.producer.Log getLog(Event event) {
        com.aliyun.sls.android.producer.Log log = new com.aliyun.sls.android.producer.Log();
        // 默认添加 事件ID 和 事件名称
        log.putContent("EventID", event.getEventId());
        log.putContent("EventName", event.getEventName());

        Map<String, String> content = event.getContent();
        log.putContents(content);
        return log;
    }

    /**
     * 获取需要上报的公共参数
     */
    private Map<String, Object> getCommonContent() {
        return EventCommonParamManager.genCommonParamMap(JAReporter.getContext());
    }

    private LogProducerClient getClient(Event event) throws LogProducerException {
        // The event's logStore is mapped through the config. An unmapped name gives no client, and
        // the event is stored for retry.
        String logStore = getReportLogStore(event.getLogStore());

        if (TextUtils.isEmpty(logStore)) {
            return null;
        }

        String operation = event.getOperation();
        printDebugInfo("getClient: logStore = " + logStore + ", operation = " + operation, null);

        // 优先使用已缓存的Client，没有则新建
        LogProducerClient client = AliProducerProvider.getClient(logStore, operation);

        // Without a provider there is no persistent file path, so only a client that is already
        // cached can be used.
        if (client == null && mConfigProvider == null) {
            return null;
        }

        // A new client is built from the current mConfig. Clients built earlier keep their
        // endpoint and project when the config changes, because only their credentials are reset.
        return client != null ? client :
                AliProducerProvider.getClient(SOURCE, logStore, operation,
                mConfig.getEndpoint(), mConfig.getProject(),
                mConfig.getAccessKeyId(), mConfig.getAccessKeySecret(),
                mConfig.getStsToken(), mConfigProvider.provideAliPersistentFilePath(),
                this);
    }

    private String getReportLogStore(String logStore) {
        // A null config gives null, which getClient treats as having no target.
        return mConfig == null ? null : mConfig.obtainReportLogStore(logStore);
    }

    /**
     * 上报发送后的结果回调
     * @param logStore  上报存储
     * @param operation 上报类型
     * @param resultcode    上报结果码
     * @param reqId     上报请求ID
     * @param errorMessage  错误信息
     * @param rawSize       原始数据
     * @param compressedSize 压缩数据
     */
    @Override
    public void onEventReportCall(String logStore, String operation, int resultcode, String reqId,
                                  String errorMessage, int rawSize, int compressedSize) {
        LogProducerResult result = LogProducerResult.fromInt(resultcode);
        printDebugInfo("onEventReportCall: " + logStore + ", " + operation + ", " + resultcode
                + ", " + reqId + ", " + errorMessage, null);

        // Only an unauthorized or invalid-parameters result starts a refresh, under the same 30 s
        // throttle as doReport. Any other result just goes to the debug log.
        if (LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED == result    // 服务器拒绝访问
                || LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID == result    // 请求参数错误
        ) {
            if (isLastUpdateConfigTimeStampValid()) {
                mLastUpdateConfigTimeStamp = System.currentTimeMillis();
                updateConfigAsync(logStore, operation);     // 异步更新配置
            }
        }
    }

    // 判断最后更新时间是否有效
    private boolean isLastUpdateConfigTimeStampValid() {
        // Zero means no refresh has run yet, so the first one is always allowed.
        if (mLastUpdateConfigTimeStamp == 0) {
            return true;
        }

        // abs keeps a clock that moves backwards from blocking refreshes. For example, a last
        // refresh at 100,000 ms and a now of 125,000 ms give 25,000, which is not over 30,000, so
        // the result is false.
        return Math.abs(System.currentTimeMillis() - mLastUpdateConfigTimeStamp) > 30 * 1000;
    }

    // 校验阿里配置是否生效
    private boolean checkConfigValid(AliReportConfig config) {
        // Checks only for nulls; empty strings pass, and expiry is checked separately.
        return null != config && null != config.getEndpoint()
                && null != config.getProject()
                && null != config.getAccessKeyId()
                && null != config.getAccessKeySecret()
                && null != config.getStsToken()
                && null != config.getLogStoreMap();
    }

    /**
     * 异步进行配置参数更新
     * @param logStore  日志
     * @param operation 日志更新类型
     */
    private void updateConfigAsync(final String logStore, final String operation) {
        printDebugInfo("updateConfigAsync: Updating=" + mConfigAsyncUpdating, null);
        // One fetch at a time: a second call while one is pending returns without asking the
        // provider.
        if (mConfigAsyncUpdating) {
            return;
        }

        if (mConfigProvider == null) {
            return;
        }

        // Set before the request, so doReport fails fast until the callback clears it. If the
        // provider never calls back, the flag stays set and events keep going to the database.
        mConfigAsyncUpdating = true;
        mConfigProvider.provideAliConfigAsync(logStore, operation, (lStore, op, config) -> {
                    // An invalid reply just ends the fetch and keeps the old mConfig. A later
                    // failed report may try again once 30 s have passed.
                    if (!checkConfigValid(config)) {
                        mConfigAsyncUpdating = false;
                        printDebugInfo("updateConfigAsync empty!", null);
                        return;
                    }

                    // The new credentials go first into the configs of already cached clients.
                    // updateConfig then swaps in the whole config for clients built later, and the
                    // new config's expiry is not checked.
                    boolean result = AliProducerProvider.resetSecurityToken(lStore, op,
                            config.getAccessKeyId(), config.getAccessKeySecret(), config.getStsToken());

                    printDebugInfo("resetSecurityTokenResult = " + result, null);

                    updateConfig(config);
                });
    }

    /**
     * 绑定配置提供者
     * @param provider 阿里上报配置提供者
     */
    public void bindConfigProvider(IAliReportConfigProvider provider) {
        mConfigProvider = provider;

        // 优先获取同步配置
        if (provider != null) {
            AliReportConfig config = provider.provideAliConfigSync();
            // A null or expired synchronous config is dropped and mConfig is left as it was. A
            // report made with no valid config then starts an async fetch.
            if (config != null && !config.isExpired()) {
                updateConfig(config);
            }
        }
    }

    private void printDebugInfo(String msg, Throwable throwable) {
        // Logs only in debug mode: at error level when there is a throwable, otherwise at verbose
        // level.
        if (DEBUG) {
            if (throwable != null) {
                android.util.Log.e(TAG_ALI_REPORTER, msg, throwable);
            } else {
                android.util.Log.v(TAG_ALI_REPORTER, msg);
            }
        }
    }

}
