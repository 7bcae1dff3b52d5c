/*
 * Supplies an SQLiteOpenHelper subclass that creates the single records table DaoSession reads and
 * writes, and caches one DaoSession per helper over its writable database. The tag given to the
 * constructor lets callers match a helper to a request type through equalTag.
 */
package com.dalvafen.http.database.master;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvafen.http.database.gen.DaoSession;

/**
 * Opens the local databases: the device database (tag 2) and the user database (tag 1).
 */
public class CommonDaoMaster {
    private static final int SCHEMA_VERSION = 1;

    public static class DevOpenHelper extends SQLiteOpenHelper {
        private final int mTag;
        private DaoSession mSession;

        public DevOpenHelper(Context context, String name, int tag) {
            super(context, name, null, SCHEMA_VERSION);
            mTag = tag;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + DaoSession.TABLE
                    + " (kind TEXT NOT NULL, rkey TEXT NOT NULL, value TEXT, PRIMARY KEY (kind, rkey))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrade only reruns CREATE TABLE IF NOT EXISTS, so existing rows are kept and no
            // columns change.
            onCreate(db);
        }

        public boolean equalTag(int tag) {
            return mTag == tag;
        }

        public DaoSession getSession() {
            // The session is made lazily on first use; getWritableDatabase may create or upgrade
            // the file at that point.
            if (mSession == null) {
                mSession = new DaoSession(getWritableDatabase());
            }
            return mSession;
        }

        /** Drops the session while idle; the next request opens a new one. */
        public void closeSession() {
            mSession = null;
        }

        @Override
        public synchronized void close() {
            mSession = null;
            super.close();
        }
    }
}
