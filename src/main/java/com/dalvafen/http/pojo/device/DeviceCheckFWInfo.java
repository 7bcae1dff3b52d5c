package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Whether a device has a new firmware (1) and whether the update is forced (1).
 */
public class DeviceCheckFWInfo extends BaseInfo {
    private String deviceSN;
    private int newFirmware;
    private int forceUpdate;

    public String getDeviceSN() {
        return deviceSN;
    }

    public int getNewFirmware() {
        return newFirmware;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }
}
