/*
 * Log of a cloud storage payment under the CloudPay source: the payment's result and detail, the
 * device, and the order's id, result and renewal status. Each setter stores one value under its
 * own key, so calling one twice keeps a single entry. No field is required, and the log always
 * reports itself as not uploaded.
 */
package com.dalvafen.http.log.collector;

import com.dalvafen.http.log.CommonStsLog;

/**
 * A cloud storage payment and the order it made.
 */
public class CloudPayLogger extends CommonStsLog implements CloudPayLogCollector {

    @Override
    public void payResult(int result) {
        put("PayResult", result);
    }

    @Override
    public void payDetail(String detail) {
        put("PayDetail", detail);
    }

    @Override
    public void deviceID(String deviceId) {
        put("DeviceID", deviceId);
    }

    @Override
    public void orderID(String orderId) {
        put("OrderID", orderId);
    }

    @Override
    public void orderResult(int result) {
        put("OrderResult", result);
    }

    @Override
    public void renewStatus(int status) {
        put("RenewStatus", status);
    }

    @Override
    protected void beforeGenContent() {
    }

    /**
     * Accepts the log even if no setter was called.
     */
    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "CloudPay";
    }

    @Override
    public boolean isUploaded() {
        return false;
    }
}
