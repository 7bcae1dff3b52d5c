/*
 * Created lazily once per process on the application context, so holding the helper does not keep
 * an Activity alive. Because every open is counted, readers and writers on different threads can
 * overlap without closing the database under each other.
 */
package com.ja.yr.module.collection.db.sqllite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ja.yr.module.collection.db.sqllite.entity.OptOriginUserBehaviors;

/**
 * The collection database (one behaviour table keyed by trackId). Each getWDatabase or
 * getRDatabase is paired with a closeDatabase; the database closes when the last user is done.
 */
public class OptDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "yr_collection.db";
    private static final int DB_VERSION = 1;
    private static OptDBHelper sInstance;
    /**
     * The number of callers currently holding the database open; it changes only under this
     * instance's lock.
     */
    private int mOpenCount;

    private OptDBHelper(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    public static synchronized OptDBHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OptDBHelper(context);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(OptOriginUserBehaviors.getSqlTableCreate());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and creates it again, which discards every collected
        // row.
        db.execSQL(OptOriginUserBehaviors.getSqlTableDrop());
        onCreate(db);
    }

    public synchronized SQLiteDatabase getWDatabase() {
        mOpenCount++;
        return getWritableDatabase();
    }

    public synchronized SQLiteDatabase getRDatabase() {
        mOpenCount++;
        return getReadableDatabase();
    }

    public synchronized void closeDatabase() {
        // A surplus close at zero is ignored rather than driving the count below zero. The real
        // close runs only when the last holder releases the database.
        if (mOpenCount > 0 && --mOpenCount == 0) {
            close();
        }
    }
}
