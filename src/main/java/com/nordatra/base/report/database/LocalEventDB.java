/*
 * Provides one lazily built Room database stored in LocalEvent.db and shared across the process.
 * instance() uses double-checked locking on LOCK with a volatile field, so concurrent first calls
 * build it only once, and it keeps only the application context.
 */
package com.nordatra.base.report.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class LocalEventDB extends RoomDatabase {
    private static final String DB_NAME = "LocalEvent.db";
    private static final Object LOCK = new Object();
    private static volatile LocalEventDB mInstance;

    public abstract LocalEventDao LocalEventDao();

    public static LocalEventDB instance(Context context) {
        if (mInstance == null) {
            synchronized (LOCK) {
                if (mInstance == null) {
                    mInstance = Room.databaseBuilder(context.getApplicationContext(), LocalEventDB.class, DB_NAME).build();
                }
            }
        }
        return mInstance;
    }
}
