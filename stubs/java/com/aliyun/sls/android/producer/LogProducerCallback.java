package com.aliyun.sls.android.producer;

/**
 * Stand-in for the Aliyun SLS Android producer SDK (not served by any registry): told the outcome
 * of each send.
 */
public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
