package com.aliyun.sls.android.sdk;

/**
 * Stand-in for the old Aliyun SLS Android SDK (not served by any registry): a failed request.
 */
public class LogException extends Exception {

    public LogException(String message) {
        super(message);
    }
}
