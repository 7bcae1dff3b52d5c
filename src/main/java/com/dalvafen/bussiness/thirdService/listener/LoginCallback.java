/*
 * Result of ThirdService.login: success, or a failure code and message.
 */
package com.dalvafen.bussiness.thirdService.listener;

public interface LoginCallback {
    void onLoginSuccess();

    void onLoginFailed(int code, String error);
}
