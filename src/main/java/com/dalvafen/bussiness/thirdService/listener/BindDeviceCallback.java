/*
 * Result of a third service device call: failure, success status, or error.
 */
package com.dalvafen.bussiness.thirdService.listener;

public interface BindDeviceCallback {
    void onFailure();

    void onResponseSuccess(int status, String message);

    void onResponseFail(int error, String msg);
}
