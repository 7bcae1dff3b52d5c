package com.dalvafen.http.log.collector;

import com.dalvafen.bussiness.log.IStsLogCollector;

/**
 * What CloudPayLogger collects: the payment's result and detail, and the order it made.
 */
public interface CloudPayLogCollector extends IStsLogCollector {
    void payResult(int result);

    void payDetail(String detail);

    void deviceID(String deviceId);

    void orderID(String orderId);

    void orderResult(int result);

    void renewStatus(int status);
}
