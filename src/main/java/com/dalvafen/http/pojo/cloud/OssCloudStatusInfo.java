package com.dalvafen.http.pojo.cloud;

/**
 * Whether a device's cloud storage is on (1).
 */
public class OssCloudStatusInfo {
    private String eseeId;
    private int status;

    public String getEseeId() {
        return eseeId;
    }

    public int getStatus() {
        return status;
    }
}
