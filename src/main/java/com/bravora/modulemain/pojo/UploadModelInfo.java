package com.bravora.modulemain.pojo;

/**
 * One entry of the answer to a model upload.
 */
public class UploadModelInfo {
    private String eseeid;
    private boolean success;

    public String getEseeid() {
        return eseeid;
    }

    public boolean isSuccess() {
        return success;
    }
}
