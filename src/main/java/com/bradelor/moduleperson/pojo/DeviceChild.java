/*
 * Immutable record of a device's name, its id and the company id it is filed under, all set once
 * in the constructor.
 */
package com.bradelor.moduleperson.pojo;

/**
 * A device under a support company group.
 */
public class DeviceChild {
    private String deviceName;
    private String deviceId;
    /**
     * A numeric id, unlike the string device id.
     */
    private int companyId;

    public DeviceChild(String deviceName, String deviceId, int companyId) {
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.companyId = companyId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getCompanyId() {
        return companyId;
    }
}
