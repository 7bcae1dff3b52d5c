/*
 * Opens the help_center.db SQLite file at schema version 1 and creates its two tables on first
 * open: devices_service, keyed by user and device, and app_services_info, keyed by user, company
 * and area. One instance is shared per process, and the package's DAOs take the table names and
 * the key() mapping from it.
 */
package com.dalvafen.modulelist.cache.helpcenter.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite file behind the help-center DAOs.
 */
class HelpCenterDatabase extends SQLiteOpenHelper {

    static final String TABLE_DEVICES_SERVICE = "devices_service";
    static final String TABLE_APP_SERVICES = "app_services_info";

    private static volatile HelpCenterDatabase sInstance;

    static HelpCenterDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (HelpCenterDatabase.class) {
                if (sInstance == null) {
                    // The application context keeps the long-lived singleton from holding an
                    // activity or other short-lived context.
                    sInstance = new HelpCenterDatabase(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private HelpCenterDatabase(Context context) {
        super(context, "help_center.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key columns are NOT NULL, which is why callers pass ids through key() before
        // writing.
        db.execSQL("CREATE TABLE " + TABLE_DEVICES_SERVICE + " (user_id TEXT NOT NULL, esee_id TEXT NOT NULL,"
                + " json TEXT, update_time INTEGER, PRIMARY KEY (user_id, esee_id))");
        db.execSQL("CREATE TABLE " + TABLE_APP_SERVICES + " (user_id TEXT NOT NULL, company_id TEXT NOT NULL,"
                + " area TEXT NOT NULL, json TEXT, update_time INTEGER, mall_cloud_boot_url TEXT,"
                + " mall_enable_service_json TEXT, custom_switch_json TEXT,"
                + " PRIMARY KEY (user_id, company_id, area))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Maps null to the empty string so a missing id still fits a NOT NULL key column; key(null)
     * gives "", and any other value is returned unchanged.
     */
    static String key(String value) {
        return value == null ? "" : value;
    }
}
