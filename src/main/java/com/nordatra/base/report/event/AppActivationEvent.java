/*
 * Marks an event for the APP_ACTIVATION log store; the id and name are handed to the base Event as
 * given.
 */
package com.nordatra.base.report.event;

import com.nordatra.base.report.base.ReportConstant;

/**
 * An event of the APP_ACTIVATION log store.
 */
public class AppActivationEvent extends Event {

    public AppActivationEvent(String eventId, String eventName) {
        super(eventId, eventName);
    }

    @Override
    public String getLogStore() {
        return ReportConstant.LogStore.APP_ACTIVATION;
    }
}
