/*
 * Mutable holder that pairs one owned device, by id and wrapper, with the list of its share
 * entries. All three fields start null and are set through setters.
 */
package com.bradelor.moduleperson.pojo;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import java.util.List;

/**
 * One of the user's own devices with everyone it is shared to.
 */
public class MineDeviceAllShareInfo {
    private String deviceId;
    private DeviceWrapper deviceWrapper;
    /**
     * Null until set. The setter keeps the caller's list, not a copy.
     */
    private List<MineDeviceShareInfo> deviceShareInfoList;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public DeviceWrapper getDeviceWrapper() {
        return deviceWrapper;
    }

    public void setDeviceWrapper(DeviceWrapper deviceWrapper) {
        this.deviceWrapper = deviceWrapper;
    }

    public List<MineDeviceShareInfo> getDeviceShareInfoList() {
        return deviceShareInfoList;
    }

    public void setDeviceShareInfoList(List<MineDeviceShareInfo> deviceShareInfoList) {
        this.deviceShareInfoList = deviceShareInfoList;
    }
}
