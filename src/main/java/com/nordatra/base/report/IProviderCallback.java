/*
 * Receives an asynchronously provided value with its logStore and operation.
 */
package com.nordatra.base.report;

/**
 * 异步回调
 */
public interface IProviderCallback<T> {
    void onProvide(String logStore, String operation, T config);
}
