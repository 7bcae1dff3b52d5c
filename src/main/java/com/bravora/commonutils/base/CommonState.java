/*
 * Holds the last state of a request as observers see it; a new instance starts as loading, and
 * each setter moves it to another state in place.
 */
package com.bravora.commonutils.base;

/**
 * State of a request handed to observers: loading, success with its data, or failure with a code,
 * a message to show and a message for the statistics log.
 */
public class CommonState<T> {

    public enum STATE {
        STATE_LOADING, STATE_SUCCESS, STATE_FAILED
    }

    private STATE state = STATE.STATE_LOADING;
    private T data;
    private int errorCode;
    private String errorMsg;
    private String statErrorMessage;

    public void setStateLoading() {
        state = STATE.STATE_LOADING;
    }

    public void setStateSuccess(T data) {
        this.state = STATE.STATE_SUCCESS;
        this.data = data;
        // Success clears the error fields, so a state reused after a failure shows no old error.
        this.errorCode = 0;
        this.errorMsg = null;
        this.statErrorMessage = null;
    }

    public void setStateFailed(int errorCode, String errorMsg) {
        // The message to show also goes to the statistics log.
        setStateFailed(errorCode, errorMsg, errorMsg);
    }

    public void setStateFailed(int errorCode, String errorMsg, String statErrorMessage) {
        // Failure keeps data from an earlier success; setStateLoading likewise keeps data and
        // error fields.
        this.state = STATE.STATE_FAILED;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.statErrorMessage = statErrorMessage;
    }

    public STATE getState() {
        return state;
    }

    public boolean isSuccess() {
        return state == STATE.STATE_SUCCESS;
    }

    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getStatErrorMessage() {
        return statErrorMessage;
    }
}
