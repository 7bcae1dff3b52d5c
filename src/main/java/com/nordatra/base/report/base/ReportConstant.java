/*
 * Shared constants for reporting: Platform codes ANS, ALI and ATHENA take 1, 2 and 4 (one bit
 * each), ALL is 255 and NONE is 0; LogStore holds the log store names.
 */
package com.nordatra.base.report.base;

public interface ReportConstant {

    public @interface Platform {
        public static final int ALI = 2;
        public static final int ALL = 255;
        public static final int ANS = 1;
        public static final int ATHENA = 4;
        public static final int NONE = 0;
    }

    public @interface LogStore {
        public static final String ACCOUNT = "appAccount";
        public static final String APP_ACTIVATION = "appActivation";
        public static final String APP_DEVICE = "appDevice";
        public static final String APP_USE = "appUse";
    }
}
