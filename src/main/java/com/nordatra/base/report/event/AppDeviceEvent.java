/*
 * Routes events of this type to the APP_DEVICE log store, passing id and name to Event unchanged.
 */
package com.nordatra.base.report.event;

import com.nordatra.base.report.base.ReportConstant;

/**
 * An event of the APP_DEVICE log store.
 */
public class AppDeviceEvent extends Event {

    public AppDeviceEvent(String eventId, String eventName) {
        super(eventId, eventName);
    }

    @Override
    public String getLogStore() {
        return ReportConstant.LogStore.APP_DEVICE;
    }
}
