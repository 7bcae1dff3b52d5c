/*
 * Mutable holder for one NVR row of the firmware update list. The device id is kept as text, with
 * a display name and an int status. This class never checks or interprets the status values.
 */
package com.dalvafen.http.pojo.device;

/**
 * An NVR in the firmware update list and its update state.
 */
public class DeviceNvrUpdateInfo {
    private String deviceId;
    private String deviceName;
    private int status;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
