package com.dalvafen.modulelogin.business.security.base;

/**
 * Outcome of a verification-code request or of the step that uses the code: success (with a
 * token when the server hands one back), or the server's error code; -999 means the request
 * failed.
 */
public class VerifyCodeResult {

    private final boolean success;
    private final String token;
    private int errorCode;

    public VerifyCodeResult(boolean success) {
        this(success, null);
    }

    public VerifyCodeResult(boolean success, String token) {
        this.success = success;
        this.token = token;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isNetworkError() {
        return !success && errorCode == -999;
    }

    public String getToken() {
        return token;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
