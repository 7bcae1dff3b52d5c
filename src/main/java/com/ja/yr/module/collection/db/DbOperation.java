/*
 * Each public call opens the database through OptDBHelper, works on the calling thread and closes
 * it in a finally block, so the helper's open count ends where it started. getUserId is
 * synchronized, so on one DbOperation instance two first calls for the same bundle cannot both
 * miss the lookup and insert two ids. Both frequency methods read raw timestamps from getOpenTimes
 * and count them in different ways.
 */
package com.ja.yr.module.collection.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ja.yr.module.collection.base.SchedulingUnit;
import com.ja.yr.module.collection.db.sqllite.OptDBHelper;
import com.ja.yr.module.collection.db.sqllite.entity.OptOriginUserBehaviors;
import com.ja.yr.module.common.cosntants.TimeUnit;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Synchronous reads and writes of the collection database: one row per app open (event
 * "appOpen", a random trackId) and one user id per app bundle (trackId "userId_" + bundle).
 * Without a context every call does nothing and reads give 0 or null.
 */
public class DbOperation {

    private static final String EVENT_APP_OPEN = "appOpen";
    private static final String EVENT_USER_ID = "userId";

    /**
     * Records one app open now.
     */
    public void appOpen() {
        ContentValues values = new ContentValues();
        // A fresh trackId for each open means replace never overwrites an earlier open, so every
        // open stays a row of its own.
        values.put(OptOriginUserBehaviors.TRACK_ID, UUID.randomUUID().toString());
        values.put(OptOriginUserBehaviors.FIELD_EVENT, EVENT_APP_OPEN);
        values.put(OptOriginUserBehaviors.FIELD_PROPERTIES, "{}");
        values.put(OptOriginUserBehaviors.FIELD_TIMESTAMP, System.currentTimeMillis());
        write(values);
    }

    /**
     * App opens in the last 24 hours.
     */
    public int getAppOpenFrequencyLastDay() {
        // Counts rows, not days: three opens within the last hour count as 3.
        return getOpenTimes(System.currentTimeMillis() - TimeUnit.UNIT_DAY).length;
    }

    /**
     * Number of distinct days (in the phone's time zone) with an app open, in the last 7 days.
     */
    public int getAppOpenFrequencyDays() {
        long[] times = getOpenTimes(System.currentTimeMillis() - (long) TimeUnit.UNIT_WEEK);
        Set<Long> days = new HashSet<>();
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        for (long time : times) {
            // Each time is shifted by the zone's offset at that moment before dividing, which
            // groups opens by local calendar day. In UTC+2, opens at 23:30 UTC and at 00:30 UTC
            // the next day are local 01:30 and 02:30 of the same day, so they count once.
            days.add((time + zone.getOffset(time)) / TimeUnit.UNIT_DAY);
        }
        return days.size();
    }

    /**
     * A random id made for the app bundle on first call and kept in the database.
     */
    public synchronized String getUserId(String appBundle) {
        OptDBHelper helper = getHelper();
        if (helper == null) {
            return null;
        }
        // Scoping the trackId by bundle gives each bundle its own id in the shared table. The
        // event name "userId" keeps these rows out of open counts and out of labels.
        String trackId = EVENT_USER_ID + "_" + appBundle;
        try {
            // The writable database serves both the lookup and the insert, so one open/close pair
            // covers the whole method.
            SQLiteDatabase db = helper.getWDatabase();
            try (Cursor cursor = db.query(OptOriginUserBehaviors.TABLE_NAME,
                    new String[]{OptOriginUserBehaviors.FIELD_PROPERTIES},
                    OptOriginUserBehaviors.TRACK_ID + " = ?", new String[]{trackId}, null, null, null)) {
                if (cursor.moveToFirst()) {
                    // The properties column holds the bare id, not JSON. Returning here still runs
                    // the finally block, which closes the database.
                    return cursor.getString(0);
                }
            }
            // Removing the four dashes leaves a 32-character hex id.
            String userId = UUID.randomUUID().toString().replace("-", "");
            ContentValues values = new ContentValues();
            values.put(OptOriginUserBehaviors.TRACK_ID, trackId);
            values.put(OptOriginUserBehaviors.FIELD_EVENT, EVENT_USER_ID);
            values.put(OptOriginUserBehaviors.FIELD_PROPERTIES, userId);
            values.put(OptOriginUserBehaviors.FIELD_TIMESTAMP, System.currentTimeMillis());
            // A plain insert is enough here, because this line is reached only when no row with
            // this trackId exists.
            db.insert(OptOriginUserBehaviors.TABLE_NAME, null, values);
            return userId;
        } finally {
            helper.closeDatabase();
        }
    }

    private long[] getOpenTimes(long since) {
        OptDBHelper helper = getHelper();
        if (helper == null) {
            return new long[0];
        }
        try (Cursor cursor = helper.getRDatabase().query(OptOriginUserBehaviors.TABLE_NAME,
                new String[]{OptOriginUserBehaviors.FIELD_TIMESTAMP},
                OptOriginUserBehaviors.FIELD_EVENT + " = ? AND " + OptOriginUserBehaviors.FIELD_TIMESTAMP + " >= ?",
                new String[]{EVENT_APP_OPEN, String.valueOf(since)}, null, null, null)) {
            // The array is sized from the row count before it is filled in cursor order. No ORDER
            // BY is given, so the times come back unsorted.
            long[] times = new long[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                times[i] = cursor.getLong(0);
            }
            return times;
        } finally {
            helper.closeDatabase();
        }
    }

    private void write(ContentValues values) {
        OptDBHelper helper = getHelper();
        if (helper == null) {
            return;
        }
        try {
            // SQLite's replace inserts the row, or first deletes an existing row that clashes with
            // it on a unique key.
            helper.getWDatabase().replace(OptOriginUserBehaviors.TABLE_NAME, null, values);
        } finally {
            helper.closeDatabase();
        }
    }

    private static OptDBHelper getHelper() {
        Context context = SchedulingUnit.instance().getContext();
        // Null until the app sets its context, and every caller gives up quietly on null.
        return context == null ? null : OptDBHelper.getInstance(context);
    }
}
