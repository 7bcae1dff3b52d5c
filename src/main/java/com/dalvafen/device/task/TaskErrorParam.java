package com.dalvafen.device.task;

/**
 * Error code worked out from a step's error object.
 */
public class TaskErrorParam {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
