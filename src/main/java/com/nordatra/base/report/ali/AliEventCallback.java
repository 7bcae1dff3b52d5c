/*
 * Adapts the SLS producer callback to IAliEventProducerCallback, adding the log store and
 * operation fixed at construction to each send result.
 */
package com.nordatra.base.report.ali;

import com.aliyun.sls.android.producer.LogProducerCallback;

/**
 * Passes an SLS producer client's send results on, tagged with the client's log store and
 * operation.
 */
public class AliEventCallback implements LogProducerCallback {

    private final String mLogStore;
    private final String mOperation;
    private final IAliEventProducerCallback mCallback;

    public AliEventCallback(String logStore, String operation, IAliEventProducerCallback callback) {
        mLogStore = logStore;
        mOperation = operation;
        mCallback = callback;
    }

    @Override
    public void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes) {
        // With no listener the result is dropped; logBytes and compressedBytes arrive as rawSize
        // and compressedSize.
        if (mCallback != null) {
            mCallback.onEventReportCall(mLogStore, mOperation, resultCode, reqId, errorMessage, logBytes, compressedBytes);
        }
    }
}
