package com.nordatra.base.report.event;

import com.nordatra.base.report.base.ReportConstant;

/**
 * An event of the APP_USE log store.
 */
public class AppUseEvent extends Event {

    public AppUseEvent(String eventId, String eventName) {
        super(eventId, eventName);
    }

    @Override
    public String getLogStore() {
        return ReportConstant.LogStore.APP_USE;
    }
}
