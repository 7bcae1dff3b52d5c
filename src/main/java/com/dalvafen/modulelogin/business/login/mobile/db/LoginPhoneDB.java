/*
 * Keeps one SQLite helper for the app and exposes inserts of registered phone numbers through its
 * inner DAO, which writes through the helper's own database.
 */
package com.dalvafen.modulelogin.business.login.mobile.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordatra.base.encryption.EncryptionUtil;

/**
 * Local database of the phone numbers that registered on this phone (one row a number); the
 * password is kept through the password cipher.
 */
public class LoginPhoneDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "login_phone.db";
    private static final String TABLE = "login_phone";
    private static volatile LoginPhoneDB sInstance;

    private final LoginPhoneDao mDao = new LoginPhoneDao();

    private LoginPhoneDB(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /**
     * Double-checked locking on the volatile field yields one instance per process; holding the
     * application context keeps the helper from pinning an activity.
     */
    public static LoginPhoneDB instance(Context context) {
        if (sInstance == null) {
            synchronized (LoginPhoneDB.class) {
                if (sInstance == null) {
                    sInstance = new LoginPhoneDB(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // phone is the primary key, so each number has at most one row.
        db.execSQL("CREATE TABLE " + TABLE + " (phone TEXT PRIMARY KEY, area_code TEXT, password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public LoginPhoneDao loginPhoneDao() {
        return mDao;
    }

    public class LoginPhoneDao {

        public void insert(LoginPhoneEntity entity) {
            ContentValues values = new ContentValues();
            values.put("phone", entity.getPhone());
            values.put("area_code", entity.getAreaCode());
            // Only the password passes through EncryptionUtil before storage; phone and area code
            // are stored as given.
            values.put("password", EncryptionUtil.nativeEncryptPassword(entity.getPassword()));
            // CONFLICT_REPLACE makes a second insert of the same phone replace the earlier row
            // instead of failing; the first getWritableDatabase call creates the table through
            // onCreate.
            getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
