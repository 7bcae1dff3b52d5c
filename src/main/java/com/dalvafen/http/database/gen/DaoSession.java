package com.dalvafen.http.database.gen;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * One open session on a local database: records of a kind (device, group, thumb, tone, ...) under
 * a key, each kept as JSON text, in the order they were first written.
 */
public class DaoSession {
    public static final String TABLE = "records";

    private final SQLiteDatabase mDb;

    public DaoSession(SQLiteDatabase db) {
        mDb = db;
    }

    public String get(String kind, String key) {
        try (Cursor c = mDb.query(TABLE, new String[]{"value"}, "kind = ? AND rkey = ?",
                new String[]{kind, key}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Records of a kind whose key starts with the prefix ("" for all), oldest first. */
    public List<String> list(String kind, String keyPrefix) {
        List<String> values = new ArrayList<>();
        try (Cursor c = mDb.query(TABLE, new String[]{"value"}, "kind = ? AND substr(rkey, 1, ?) = ?",
                new String[]{kind, String.valueOf(keyPrefix.length()), keyPrefix}, null, null, "rowid")) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    public void put(String kind, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        int updated = mDb.update(TABLE, values, "kind = ? AND rkey = ?", new String[]{kind, key});
        if (updated == 0) {
            values.put("kind", kind);
            values.put("rkey", key);
            mDb.insert(TABLE, null, values);
        }
    }

    public int delete(String kind, String key) {
        return mDb.delete(TABLE, "kind = ? AND rkey = ?", new String[]{kind, key});
    }

    /** Deletes the records of a kind whose key starts with the prefix ("" for all). */
    public int deleteAll(String kind, String keyPrefix) {
        return mDb.delete(TABLE, "kind = ? AND substr(rkey, 1, ?) = ?",
                new String[]{kind, String.valueOf(keyPrefix.length()), keyPrefix});
    }

    /** Next number of a counter kept in the database (record ids). */
    public long nextId(String counter) {
        String current = get("counter", counter);
        long next = current == null ? 1 : Long.parseLong(current) + 1;
        put("counter", counter, String.valueOf(next));
        return next;
    }
}
