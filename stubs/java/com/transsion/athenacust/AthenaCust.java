package com.transsion.athenacust;

import android.os.Bundle;
import android.util.Log;

import com.transsion.ga.AthenaAnalytics;

/**
 * Stand-in for the Transsion Athena analytics SDK (private, not served by any registry): one
 * custom event. The Athena service cannot be reached from here, so submit always fails with an
 * exception; no event is ever reported as sent.
 */
public class AthenaCust {

    private final String eventId;
    private final int appId;
    private final Bundle data = new Bundle();

    public AthenaCust(String eventId, int appId) {
        this.eventId = eventId;
        this.appId = appId;
    }

    public AthenaCust trackCommon(Bundle params, Bundle extra) {
        if (params != null) {
            data.putAll(params);
        }
        if (extra != null) {
            data.putAll(extra);
        }
        return this;
    }

    public void submit() {
        if (!AthenaAnalytics.isReady(appId)) {
            throw new IllegalStateException("Athena is not initialised or not enabled for app " + appId);
        }
        if (AthenaAnalytics.isDebug()) {
            Log.v("AthenaCust", "submit " + eventId + " " + data);
        }
        throw new IllegalStateException("Athena service is not reachable, event " + eventId + " not sent");
    }
}
