package com.bravora.commonutils.base;

/**
 * Result of a request: the data on success, the error code and message on failure.
 */
public interface CommonCallBack<T> {

    void onSuccess(T data);

    void onError(int code, String msg);
}
