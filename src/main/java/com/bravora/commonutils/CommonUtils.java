package com.bravora.commonutils;

import android.content.Context;

import com.bravora.commonutils.odm.ODMUtil;

/**
 * Entry of the common module: keeps the application context and loads the ODM configuration,
 * which the other modules read from their first use on.
 */
public class CommonUtils {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ODMUtil.initODM(sContext);
    }

    public static Context getContext() {
        return sContext;
    }
}
