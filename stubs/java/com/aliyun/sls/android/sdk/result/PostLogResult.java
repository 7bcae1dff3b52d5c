package com.aliyun.sls.android.sdk.result;

/**
 * Stand-in for the old Aliyun SLS Android SDK (not served by any registry): the HTTP status of a
 * post.
 */
public class PostLogResult {

    private final int statusCode;

    public PostLogResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
