/*
 * Holds one row of the local_event table as public fields that the DAO binds and reads directly.
 */
package com.nordatra.base.report.database;

public class LocalEventEntity {
    public String content;
    public long eventTime;
    public String logStore;
    public String eventId = null;
    public String eventName = null;
    public String operation = null;

    /**
     * Left null for new rows so AUTOINCREMENT picks the key. Only entities read by getAll carry an
     * id, and delete matches rows by it alone.
     */
    public Long id = null;

    public LocalEventEntity(String logStore, String eventId, String eventName, String operation, String content, long eventTime) {
        this.logStore = logStore;
        this.eventId = eventId;
        this.eventName = eventName;
        this.operation = operation;
        this.content = content;
        this.eventTime = eventTime;
    }

    @Override
    public String toString() {
        return "LocalEventEntity{id=" + this.id + ", logStore='" + this.logStore + "', eventId='" + this.eventId + "', eventName='" + this.eventName + "', operation='" + this.operation + "', content='" + this.content + "', eventTime=" + this.eventTime + '}';
    }
}
