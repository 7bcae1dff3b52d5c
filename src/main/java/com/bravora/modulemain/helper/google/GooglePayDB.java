/*
 * Opens the Room database file google_pay.db of GooglePayRequestEntity rows and hands out one
 * shared instance through instance(Context).
 */
package com.bravora.modulemain.helper.google;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's database of pending Google Play purchase requests, one per process.
 */
@Database(entities = {GooglePayRequestEntity.class}, version = 1, exportSchema = false)
public abstract class GooglePayDB extends RoomDatabase {

    private static volatile GooglePayDB sInstance;

    public abstract GooglePayDao googlePayDao();

    public static GooglePayDB instance(Context context) {
        if (sInstance == null) {
            // The volatile field lets threads skip the lock once the database is built; the second
            // null check inside the lock keeps two first callers from building two databases.
            synchronized (GooglePayDB.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), GooglePayDB.class,
                            "google_pay.db").build();
                }
            }
        }
        return sInstance;
    }
}
