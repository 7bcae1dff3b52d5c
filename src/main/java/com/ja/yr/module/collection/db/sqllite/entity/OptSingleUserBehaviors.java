/*
 * Holds an event name and its properties string, and supplies the SQL that creates and drops its
 * table. The table's primary key is the event name, so it keeps at most one row per event, and a
 * replace with the same event overwrites the earlier row. The timestamp column has no matching
 * field in this object.
 */
package com.ja.yr.module.collection.db.sqllite.entity;

public class OptSingleUserBehaviors {

    public static final String TABLE_NAME = "singleUserBehaviors";
    public static final String FIELD_EVENT = "event";
    public static final String FIELD_PROPERTIES = "properties";
    public static final String FIELD_TIMESTAMP = "timestamp";
    private final String event;
    private final String properties;

    public OptSingleUserBehaviors(String event, String properties) {
        this.event = event;
        this.properties = properties;
    }

    public String getEvent() {
        return event;
    }

    public String getProperties() {
        return properties;
    }

    private static final String SQL_TABLE_CREATE = "create table " + TABLE_NAME
            + " ("
            + FIELD_EVENT + " text,"
            + FIELD_PROPERTIES + " text,"
            + FIELD_TIMESTAMP + " integer,"
            + "primary key(" + FIELD_EVENT + ")"
            + ")";

    private static final String SQL_TABLE_DROP = "drop table " + TABLE_NAME;

    public static String getSqlTableCreate() {
        return SQL_TABLE_CREATE;
    }

    public static String getSqlTableDrop() {
        return SQL_TABLE_DROP;
    }
}
