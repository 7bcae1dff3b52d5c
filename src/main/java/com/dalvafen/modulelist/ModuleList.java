package com.dalvafen.modulelist;

import android.content.Context;

/**
 * Entry of the device-list module: keeps the application context for its caches and helpers.
 */
public class ModuleList {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
