/*
 * Converts between an in-memory Event and the LocalEventEntity row that stores a failed Ali
 * report. toLocalEvent copies the fields and serialises the content map to JSON. toEvent picks the
 * Event subclass from the stored logStore name, then restores the operation, time and content.
 */
package com.nordatra.base.report.ali;

import com.nordatra.base.report.database.LocalEventEntity;
import com.nordatra.base.report.event.AccountEvent;
import com.nordatra.base.report.event.AppActivationEvent;
import com.nordatra.base.report.event.AppDeviceEvent;
import com.nordatra.base.report.event.AppUseEvent;
import com.nordatra.base.report.event.Event;
import com.nordatra.base.report.support.ReportInnerUtils;

import java.util.Map;

/**
 * Event 转义为存储的 LocalEvent
 */
public class EventTransformer {

    public static Event toEvent(LocalEventEntity localEvent) {
        Event event = null;
        // Only four logStore names are known, and any other name returns null. A null logStore
        // throws NullPointerException from the String switch.
        switch (localEvent.logStore) {
            case "appUse":
                event = new AppUseEvent(localEvent.eventId, localEvent.eventName);
                break;
            case "appActivation":
                event = new AppActivationEvent(localEvent.eventId, localEvent.eventName);
                break;
            case "appAccount":
                event = new AccountEvent(localEvent.eventId, localEvent.eventName);
                break;
            case "appDevice":
                event = new AppDeviceEvent(localEvent.eventId, localEvent.eventName);
                break;
        }

        if (event != null) {
            event.setOperation(localEvent.operation);
            event.setEventTime(localEvent.eventTime);
            Map<String, String> content = null;
            // If the content string fails to parse, the error is ignored and the event is returned
            // without the stored content.
            try {
                content = ReportInnerUtils.fromJson(localEvent.content, Map.class);
            } catch (Exception ignored) {
            }
            if (content != null) {
                event.getContent().putAll(content);
            }
        }

        return event;
    }

    public static LocalEventEntity toLocalEvent(Event event) {
        return new LocalEventEntity(event.getLogStore(), event.getEventId(), event.getEventName(),
                event.getOperation(), ReportInnerUtils.toJson(event.getContent()), event.getEventTime());
    }

}
