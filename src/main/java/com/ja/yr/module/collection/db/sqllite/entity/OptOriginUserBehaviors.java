/*
 * Holds one collected behavior event: its name, a properties string and an optional timestamp. It
 * also supplies the SQL that creates and drops its table, which has a trackId primary key and
 * text/integer columns named by the FIELD constants.
 */
package com.ja.yr.module.collection.db.sqllite.entity;

public class OptOriginUserBehaviors {

    public static final String TABLE_NAME = "singleUserBehaviors";
    public static final String TRACK_ID = "trackId";
    public static final String FIELD_EVENT = "event";
    public static final String FIELD_PROPERTIES = "properties";
    public static final String FIELD_TIMESTAMP = "timestamp";
    private final String event;
    private final String properties;
    /**
     * Stays null when the two-argument constructor is used, because this field is boxed and only
     * the three-argument constructor sets it.
     */
    private Long timestamp;

    public OptOriginUserBehaviors(String event, String properties) {
        this.event = event;
        this.properties = properties;
    }

    public OptOriginUserBehaviors(String event, String properties, long timestamp) {
        this.event = event;
        this.properties = properties;
        this.timestamp = timestamp;
    }

    public String getEvent() {
        return event;
    }

    public String getProperties() {
        return properties;
    }

    /**
     * The trackId primary key means that a replace with an existing trackId overwrites the stored
     * row.
     */
    private static final String SQL_TABLE_CREATE = "create table " + TABLE_NAME
            + " ("
            + TRACK_ID + " text,"
            + FIELD_EVENT + " text,"
            + FIELD_PROPERTIES + " text,"
            + FIELD_TIMESTAMP + " integer,"
            + "primary key(" + TRACK_ID + ")"
            + ")";

    /**
     * Without "if exists", this statement throws if the table is not present.
     */
    private static final String SQL_TABLE_DROP = "drop table " + TABLE_NAME;

    public static String getSqlTableCreate() {
        return SQL_TABLE_CREATE;
    }

    public static String getSqlTableDrop() {
        return SQL_TABLE_DROP;
    }
}
