package com.nordatra.base.report.ali;

/**
 * Told the outcome of each send of an SLS producer client, with the log store and operation the
 * client was built for.
 */
public interface IAliEventProducerCallback {
    void onEventReportCall(String logStore, String operation, int resultCode, String reqId,
                           String errorMessage, int rawSize, int compressedSize);
}
