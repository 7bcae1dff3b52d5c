/*
 * Turns each Event into one Analysys track call, with the event id as its name and a property map
 * built from the event.
 */
package com.nordatra.base.report.ans;

import android.util.Log;

import com.analysys.AnalysysAgent;
import com.nordatra.base.report.JAReporter;
import com.nordatra.base.report.base.IReporter;
import com.nordatra.base.report.event.Event;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports events to Analysys (ANS) as tracked events named by the event id, with the event's
 * content, name and operation as properties.
 */
public class AnsReporter implements IReporter {

    private static final String TAG = "AnsReporter";
    private boolean mDebug;

    @Override
    public void setDebugMode(int debug) {
        // Any non-zero value, not only 1, turns on the verbose log of each report.
        mDebug = debug != 0;
    }

    @Override
    public void report(Event event) {
        if (event == null || JAReporter.getContext() == null) {
            return;
        }
        // A copy, so the added keys never reach the event's own content; EventName and operation
        // overwrite content keys of the same name, and operation is added only when set.
        Map<String, Object> properties = new HashMap<>(event.getContent());
        properties.put("EventName", event.getEventName());
        if (event.getOperation() != null) {
            properties.put("operation", event.getOperation());
        }
        AnalysysAgent.track(JAReporter.getContext(), event.getEventId(), properties);
        if (mDebug) {
            Log.v(TAG, "report: " + event.toDetailedString());
        }
    }
}
