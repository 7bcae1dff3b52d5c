package com.dalvafen.http.pojo.base;

import java.io.Serializable;

/**
 * Common part of every answer: error / errcode are non-zero when the server refused the request
 * (error_description / errmsg tell why), change tells how many records a change touched (-1: none),
 * and the raw body is kept beside the parsed fields.
 */
public class BaseInfo implements Serializable {
    protected int error;
    protected int change;
    protected String error_description;
    protected int errcode;
    protected String errmsg;
    protected transient String result;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getChange() {
        return change;
    }

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public int getErrcode() {
        return errcode;
    }


    public String getErrmsg() {
        return errmsg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return result;
    }
}
