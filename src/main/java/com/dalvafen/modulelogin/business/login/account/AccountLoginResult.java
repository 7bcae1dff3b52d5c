/*
 * Holds one login outcome; success is fixed at construction, while the error code, attempts left
 * and IO exception are filled in afterwards by the caller.
 */
package com.dalvafen.modulelogin.business.login.account;

import java.io.IOException;

/**
 * Outcome of an account login: success, or the server's error code and the attempts left; -999
 * means the request failed.
 */
public class AccountLoginResult {

    private final boolean success;
    /**
     * Stays 0 unless set; isNetworkError is true only for a failed result whose code was set to
     * -999.
     */
    private int errorCode;
    private int times;
    /**
     * MobileLoginViewModel sets this only on its -999 path, from the exception its network
     * callback received.
     */
    private IOException ioException;
    private String userName;
    private String userPwd;

    public AccountLoginResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isNetworkError() {
        return !success && errorCode == -999;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public IOException getIOException() {
        return ioException;
    }

    public void setIOException(IOException e) {
        this.ioException = e;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }
}
