package com.dalvafen.http.database.master;

import android.content.Context;

/**
 * Names the local database of a request type: 2 the device database, 1 the user database.
 */
public class DatabaseManager {
    public static final String DEVICE_DB = "esee_device.db";
    public static final String USER_DB = "esee_user.db";

    /** The helper of the database, or null for an unknown type. */
    public static CommonDaoMaster.DevOpenHelper getHelper(Context context, int type) {
        switch (type) {
            case 2:
                return new CommonDaoMaster.DevOpenHelper(context, DEVICE_DB, 2);
            case 1:
                return new CommonDaoMaster.DevOpenHelper(context, USER_DB, 1);
            default:
                return null;
        }
    }
}
