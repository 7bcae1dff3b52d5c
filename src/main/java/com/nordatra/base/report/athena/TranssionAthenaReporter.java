/*
 * Forwards analytics events to the AthenaAnalytics library without blocking the caller. The
 * constructor starts a handler thread, then initializes and enables the library. After that,
 * report() only queues each event as a message. The handler processes them in order: it merges the
 * shared common parameters into the event, flattens it into a Bundle with its ID, name and
 * operation, and submits it through AthenaCust. Debug output depends on the static sDebug flag set
 * by setDebugMode, which every instance shares.
 */
package com.nordatra.base.report.athena;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.nordatra.base.log.JALog;
import com.nordatra.base.report.JAReporter;
import com.nordatra.base.report.base.IReporter;
import com.nordatra.base.report.event.Event;
import com.nordatra.base.report.support.EventCommonParamManager;
import com.transsion.athenacust.AthenaCust;
import com.transsion.ga.AthenaAnalytics;

import java.util.HashMap;
import java.util.Map;

public class TranssionAthenaReporter implements IReporter {
    private static final String TAG_ATHENA_REPORTER = "AthenaReporter";
    /**
     * Static, so one setDebugMode call changes logging for every instance; it gates printDebugInfo
     * and the detailed event dump.
     */
    private static boolean sDebug;
    private final Integer appID;
    private final Handler mHandler;
    private final HandlerThread mHandlerThread = new HandlerThread("AthenaReportThread");
    /**
     * Message code that handleMessage accepts; messages with any other what value are ignored.
     */
    private static final int MSG_POST_LOG = 445;

    public TranssionAthenaReporter(Context context, String channel, int appld, String appKey) {
        // The thread must be started before getLooper() below, because the Handler needs a live
        // looper.
        this.mHandlerThread.start();
        // Events are reported on a dedicated background thread
        this.mHandler = new Handler(this.mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TranssionAthenaReporter.MSG_POST_LOG) {
                    TranssionAthenaReporter.this.reportEventFromUse((Event) msg.obj);
                }
            }
        };
        this.appID = Integer.valueOf(appld);
        initAthenaAnalytic(context, channel, appld, appKey);
    }

    private void initAthenaAnalytic(Context context, String channel, int appld, String appKey) {
        AthenaAnalytics.init(context, channel, appld, appKey, false, false);
        AthenaAnalytics.enableFirstLaunchDelay(true);
        AthenaAnalytics.enable(true);
    }

    @Override
    public void setDebugMode(int debugMode) {
        // Any nonzero value turns debug on, so 2 gives true and 0 gives false; test mode is forced
        // off either way.
        sDebug = debugMode != 0;
        AthenaAnalytics.setDebug(sDebug);
        AthenaAnalytics.setTest(false);
    }

    @Override
    public void report(Event event) {
        Handler handler = this.mHandler;
        if (handler != null) {
            // This only enqueues the event. The same Event object is modified later by addAll on
            // the report thread.
            handler.sendMessage(Message.obtain(handler, MSG_POST_LOG, event));
        }
    }

    /**
     * A null map yields an empty Bundle; each entry becomes a string extra under its own key.
     */
    private Bundle convertMapToBundle(Map<String, String> map) {
        Bundle data = new Bundle();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                data.putString(entry.getKey(), entry.getValue());
            }
        }
        return data;
    }

    private AthenaCust getLog(Event event) {
        String eventId = event.getEventId();
        Map<String, String> content = event.getContent();
        if (content == null) {
            content = new HashMap<>();
        }
        Bundle data = convertMapToBundle(content);
        // These fixed keys are written after the content, so a content entry named EventID,
        // EventName or operation is overwritten.
        data.putString("EventID", eventId);
        data.putString("EventName", event.getEventName());
        data.putString("operation", event.getOperation());
        // A new AthenaCust is built for each event, keyed by that event's ID and the app ID given
        // to the constructor.
        return new AthenaCust(eventId, this.appID.intValue()).trackCommon(data, null);
    }

    /**
     * Returns true only when submit() returns without throwing. Any exception is caught and logged
     * in debug mode, so a failed event is dropped, not retried.
     */
    private boolean doReport(Event event) {
        boolean success = false;
        try {
            if (this.appID != null) {
                getLog(event).submit();
                success = true;
            }
        } catch (Exception e) {
            printDebugInfo("doReport error!", e);
        }
        return success;
    }

    private void reportEventFromUse(Event event) {
        if (event == null) {
            return;
        }
        // If adding the common parameters fails, the failure is logged but the report continues,
        // and the event is sent without them.
        try {
            event.addAll(getCommonContent());
        } catch (Exception e) {
            printDebugInfo("append common params failed!", e);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("reportEventFromUse ");
        // The actual report happens inside this call; its outcome only changes the log text.
        sb.append(doReport(event) ? "success!" : "failed!");
        printDebugInfo(sb.toString(), null);
        // Formatting is guarded separately, so an error from toDetailedString is still logged
        // through JALog even though the dump itself only appears in debug mode.
        try {
            if (sDebug) {
                printDebugInfo("reportEventFromUse: " + event.toDetailedString(), null);
            }
        } catch (Exception e2) {
            JALog.e(TAG_ATHENA_REPORTER, e2);
        }
    }

    /**
     * The parameters come from the global JAReporter context, not from the context passed to the
     * constructor.
     */
    private Map<String, Object> getCommonContent() {
        return EventCommonParamManager.genCommonParamMap(JAReporter.getContext());
    }

    /**
     * Silent unless sDebug is set. With a throwable it logs at error level, otherwise at verbose
     * level.
     */
    private void printDebugInfo(String log, Throwable throwable) {
        if (sDebug) {
            if (throwable != null) {
                Log.e(TAG_ATHENA_REPORTER, log, throwable);
                return;
            }
            Log.v(TAG_ATHENA_REPORTER, log);
        }
    }
}
