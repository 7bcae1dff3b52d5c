package com.aliyun.sls.android.sdk;

/**
 * Stand-in for the old Aliyun SLS Android SDK (LOGClient API; not served by any registry):
 * connection settings of a LOGClient.
 */
public class ClientConfiguration {

    int connectionTimeout;
    int socketTimeout;
    int maxConcurrentRequest;
    int maxErrorRetry;

    public void setConnectionTimeout(int millis) {
        connectionTimeout = millis;
    }

    public void setSocketTimeout(int millis) {
        socketTimeout = millis;
    }

    public void setMaxConcurrentRequest(int count) {
        maxConcurrentRequest = count;
    }

    public void setMaxErrorRetry(int count) {
        maxErrorRetry = count;
    }
}
