package com.bravora.modulemain;

import android.content.Context;

/**
 * Entry of the main module: the application initialises it once with its context, which the
 * module's helpers read back through getInstance().
 */
public class ModuleMain {

    private static final ModuleMain INSTANCE = new ModuleMain();

    private Context mAppContext;

    private ModuleMain() {
    }

    public static ModuleMain getInstance() {
        return INSTANCE;
    }

    public static void initialize(Context context) {
        INSTANCE.mAppContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return mAppContext;
    }
}
