package com.melmeria.modulevn.api;

/**
 * Answer of a VN cloud request.
 */
public interface VNResponseListener<T> {
    void onSuccess(T data);

    void onFailure(String errorNo, String errorMsg);
}
