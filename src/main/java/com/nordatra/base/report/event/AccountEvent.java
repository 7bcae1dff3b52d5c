/*
 * Puts events of this type in the ACCOUNT log store; id and name go to the base Event unchanged.
 */
package com.nordatra.base.report.event;

import com.nordatra.base.report.base.ReportConstant;

/**
 * An event of the ACCOUNT log store.
 */
public class AccountEvent extends Event {

    public AccountEvent(String eventId, String eventName) {
        super(eventId, eventName);
    }

    @Override
    public String getLogStore() {
        return ReportConstant.LogStore.ACCOUNT;
    }
}
