package com.bravora.commonutils.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A device of the account as the cloud checks see it (read from the device list JSON), with the
 * cloud services found for it.
 */
public class DeviceInfo {

    @SerializedName("eseeid")
    private String deviceEseeId;
    private List<Integer> capabilities;
    private int trial_status;
    private boolean enableCloudRecord;
    private boolean enableCloudCard;

    public String getDeviceEseeId() {
        return deviceEseeId;
    }

    public List<Integer> getCapabilities() {
        return capabilities;
    }

    public int getTrial_status() {
        return trial_status;
    }

    public boolean isEnableCloudRecord() {
        return enableCloudRecord;
    }

    public void setEnableCloudRecord(boolean enableCloudRecord) {
        this.enableCloudRecord = enableCloudRecord;
    }

    public boolean isEnableCloudCard() {
        return enableCloudCard;
    }

    public void setEnableCloudCard(boolean enableCloudCard) {
        this.enableCloudCard = enableCloudCard;
    }
}
