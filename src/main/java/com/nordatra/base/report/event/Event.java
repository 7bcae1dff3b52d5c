/*
 * Holds one analytics event: a fixed id and name, an optional operation, platform and time, and a
 * map of parameters. Callers feed parameters through add, addBoolean, addCollection or addAll, and
 * each of these turns the value into a string before storing it, so the content map holds only
 * strings. Subclasses choose the log store through getLogStore, which both string helpers read.
 */
package com.nordatra.base.report.event;

import com.nordatra.base.report.support.ReportInnerUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class Event {
    private final String  eventId;                          // 事件ID
    private final String  eventName;                        // 事件Name
    /**
     * Parameter values keyed by name. A repeated key replaces the earlier value, and getContent
     * returns this same map rather than a copy.
     */
    private final Map<String, String> content;
    private String  operation;
    /**
     * Boxed so that a platform that was never set can be told apart from one that was; see
     * getPlatform.
     */
    private Integer platform;
    private long mEventTime;

    public Event(String eventId, String eventName) {
        this.eventId = eventId;
        this.eventName = eventName;
        content = new HashMap<>();
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * Converts each entry by its runtime type: a Collection becomes JSON, a Boolean becomes "1" or
     * "0", and anything else becomes its String.valueOf form. For example, {"$is_first_time":
     * true, "active_time": 5L} stores "1" and "5". A null or empty map adds nothing.
     */
    public void addAll(Map<String, Object> commonParamMap) {
        if(commonParamMap != null && !commonParamMap.isEmpty()) {
            for(Map.Entry<String, Object> entry : commonParamMap.entrySet()) {
                Object value = entry.getValue();
                if(value instanceof Collection) {
                    addCollection(entry.getKey(), (Collection) value);
                } else if(value instanceof Boolean) {
                    addBoolean(entry.getKey(), (Boolean) value);
                } else {
                    add(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * A null value is stored as the text "null".
     */
    public void add(String key, Object value) {
        content.put(key, String.valueOf(value));
    }

    public void addBoolean(String key, boolean value) {
        content.put(key, value ? "1" : "0");
    }

    public void addCollection(String key, Collection value) {
        content.put(key, ReportInnerUtils.toJson(value));
    }

    public abstract String getLogStore();

    public void setEventTime(long time) {
        mEventTime = time;
    }

    public long getEventTime() {
        return mEventTime;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public int getPlatform() {
        // Falls back to 255 when setPlatform was never called.
        if(platform == null) {
            return 255;
        }
        return platform;
    }

    public String getOperation() {
        return operation;
    }

    public Map<String, String> getContent() {
        return content;
    }

    public String toSimpleString() {
        return "LogStore = "
                + getLogStore()
                + ", Operation = "
                + getOperation()
                + ", EventId = "
                + getEventId()
                + ", EventName = "
                + getEventName();
    }

    public String toDetailedString() {
        return "LogStore = "
                + getLogStore()
                + ", Operation = "
                + getOperation()
                + ", EventId = "
                + getEventId()
                + ", EventName = "
                + getEventName()
                + ", content = "
                + getContent();
    }
}
