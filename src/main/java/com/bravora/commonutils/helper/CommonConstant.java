package com.bravora.commonutils.helper;

/**
 * Values the app sets at start and the modules read.
 */
public class CommonConstant {

    /** When the app process started (ms); set by the application. */
    public static long APP_START_TIME;

    /** Whether files go to the app's private storage instead of shared storage. */
    public static boolean ODM_USE_APP_PRIVATE_STORAGE_DIR;
}
