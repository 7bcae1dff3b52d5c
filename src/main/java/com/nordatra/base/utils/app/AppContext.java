package com.nordatra.base.utils.app;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own.
 */
public class AppContext {

    private static Context sContext;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static Context get() {
        return sContext;
    }
}
