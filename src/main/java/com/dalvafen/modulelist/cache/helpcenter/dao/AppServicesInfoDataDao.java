/*
 * Reads and writes rows of HelpCenterDatabase's app-services table. Both query and put pass the
 * user, company and area through HelpCenterDatabase.key, so a lookup matches the row that put
 * wrote for the same raw values. One shared instance is created lazily with double-checked
 * locking.
 */
package com.dalvafen.modulelist.cache.helpcenter.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvafen.modulelist.cache.helpcenter.entity.AppServicesInfoDataEntity;

/**
 * Stored app-service and mall data, one row per user, company and area.
 */
public class AppServicesInfoDataDao {

    /**
     * volatile lets the unsynchronized first check in getInstance see a fully constructed instance
     * made by another thread.
     */
    private static volatile AppServicesInfoDataDao sInstance;
    private final HelpCenterDatabase mDatabase;

    private AppServicesInfoDataDao(Context context) {
        // Only the context of the first getInstance call is used. Later calls get the existing
        // instance and their context is ignored.
        mDatabase = HelpCenterDatabase.getInstance(context);
    }

    public static AppServicesInfoDataDao getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppServicesInfoDataDao.class) {
                if (sInstance == null) {
                    sInstance = new AppServicesInfoDataDao(context);
                }
            }
        }
        return sInstance;
    }

    public AppServicesInfoDataEntity query(String userId, String companyId, String area) {
        // try-with-resources closes the cursor on every path, including the early null return. The
        // column order here fixes the indices 0 to 4 read below.
        try (Cursor cursor = mDatabase.getReadableDatabase().query(HelpCenterDatabase.TABLE_APP_SERVICES,
                new String[]{"json", "update_time", "mall_cloud_boot_url", "mall_enable_service_json", "custom_switch_json"},
                "user_id = ? AND company_id = ? AND area = ?",
                new String[]{HelpCenterDatabase.key(userId), HelpCenterDatabase.key(companyId), HelpCenterDatabase.key(area)},
                null, null, null)) {
            // Returns null when no row matches. When several rows match, only the first is read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            AppServicesInfoDataEntity entity = new AppServicesInfoDataEntity();
            // The identifiers come from the arguments, not from the stored key values, so the
            // entity holds exactly what the caller passed in.
            entity.setUserId(userId);
            entity.setCompanyId(companyId);
            entity.setArea(area);
            entity.setJson(cursor.getString(0));
            entity.setUpdateTime(cursor.getLong(1));
            entity.setMallCloudBootUrl(cursor.getString(2));
            entity.setMallEnableServiceJson(cursor.getString(3));
            entity.setCustomSwitchJson(cursor.getString(4));
            return entity;
        }
    }

    /**
     * Inserts or replaces the row of the entity's user, company and area.
     */
    public void put(AppServicesInfoDataEntity entity) {
        ContentValues values = new ContentValues();
        values.put("user_id", HelpCenterDatabase.key(entity.getUserId()));
        values.put("company_id", HelpCenterDatabase.key(entity.getCompanyId()));
        values.put("area", HelpCenterDatabase.key(entity.getArea()));
        values.put("json", entity.getJson());
        values.put("update_time", entity.getUpdateTime());
        values.put("mall_cloud_boot_url", entity.getMallCloudBootUrl());
        values.put("mall_enable_service_json", entity.getMallEnableServiceJson());
        values.put("custom_switch_json", entity.getCustomSwitchJson());
        // With CONFLICT_REPLACE, any existing row that clashes on a unique constraint is deleted
        // before the insert. Which columns are unique is set by the table definition.
        mDatabase.getWritableDatabase().insertWithOnConflict(HelpCenterDatabase.TABLE_APP_SERVICES,
                null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
