/*
 * Reads and writes rows of the devices_service table through the shared HelpCenterDatabase helper,
 * one row per user and device pair. Both methods pass ids through HelpCenterDatabase.key, so a
 * null id is stored and looked up as the empty string. put stamps the entity with the current time
 * and replaces any row with the same key. queryByEseeId builds a new entity from the first
 * matching row.
 */
package com.dalvafen.modulelist.cache.helpcenter.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvafen.modulelist.cache.helpcenter.entity.DevicesServiceEntity;

/**
 * Stored company lists, one row per user and device; a null eseeId is the whole-account row.
 */
public class DevicesServiceDao {

    /**
     * volatile so that a thread skipping the synchronized block sees a fully built instance.
     */
    private static volatile DevicesServiceDao sInstance;
    private final HelpCenterDatabase mDatabase;

    private DevicesServiceDao(Context context) {
        mDatabase = HelpCenterDatabase.getInstance(context);
    }

    /**
     * Only the context of the first call is used; later calls return the same instance and ignore
     * their context.
     */
    public static DevicesServiceDao getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DevicesServiceDao.class) {
                if (sInstance == null) {
                    sInstance = new DevicesServiceDao(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null when no row matches. The returned entity takes the ids as passed rather than as
     * stored, so a null eseeId stays null instead of becoming the empty string.
     */
    public DevicesServiceEntity queryByEseeId(String userId, String eseeId) {
        try (Cursor cursor = mDatabase.getReadableDatabase().query(HelpCenterDatabase.TABLE_DEVICES_SERVICE,
                new String[]{"json", "update_time"}, "user_id = ? AND esee_id = ?",
                new String[]{HelpCenterDatabase.key(userId), HelpCenterDatabase.key(eseeId)}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DevicesServiceEntity entity = new DevicesServiceEntity();
            entity.setUserId(userId);
            entity.setEseeId(eseeId);
            entity.setJson(cursor.getString(0));
            entity.setUpdateTime(cursor.getLong(1));
            return entity;
        }
    }

    /**
     * Inserts or replaces the row of the entity's user and device, stamped with the current time.
     */
    public void put(DevicesServiceEntity entity) {
        // The caller's entity is changed too: after put, its update time equals the stored one.
        entity.setUpdateTime(System.currentTimeMillis());
        ContentValues values = new ContentValues();
        values.put("user_id", HelpCenterDatabase.key(entity.getUserId()));
        values.put("esee_id", HelpCenterDatabase.key(entity.getEseeId()));
        values.put("json", entity.getJson());
        values.put("update_time", entity.getUpdateTime());
        // CONFLICT_REPLACE works with the table's primary key (user_id, esee_id), so a second put
        // for the same pair overwrites the row instead of failing.
        mDatabase.getWritableDatabase().insertWithOnConflict(HelpCenterDatabase.TABLE_DEVICES_SERVICE,
                null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
