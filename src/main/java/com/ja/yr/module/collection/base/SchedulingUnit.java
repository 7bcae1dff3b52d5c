package com.ja.yr.module.collection.base;

import android.content.Context;

import com.nordatra.base.utils.app.AppContext;

/**
 * Gives the collection module the application context (the one the app hands AppContext).
 */
public class SchedulingUnit {

    private static final SchedulingUnit INSTANCE = new SchedulingUnit();

    public static SchedulingUnit instance() {
        return INSTANCE;
    }

    /**
     * Null until the app has set AppContext.
     */
    public Context getContext() {
        return AppContext.get();
    }
}
