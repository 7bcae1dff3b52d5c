/*
 * Holds one device's id, an integer priority and its device wrapper, given all at once through the
 * constructor or one at a time through the setters.
 */
package com.bravora.modulemain.pojo;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

public class LteTipsData {
    private String deviceId;
    private int currentPriority;
    private DeviceWrapper deviceWrapper;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getCurrentPriority() {
        return currentPriority;
    }

    public void setCurrentPriority(int currentPriority) {
        this.currentPriority = currentPriority;
    }

    public DeviceWrapper getDeviceWrapper() {
        return deviceWrapper;
    }

    public void setDeviceWrapper(DeviceWrapper deviceWrapper) {
        this.deviceWrapper = deviceWrapper;
    }

    /**
     * Declaring this constructor removes the implicit no-argument one, so each instance must be
     * built with all three values.
     */
    public LteTipsData(String deviceId, int currentPriority, DeviceWrapper deviceWrapper) {
        this.deviceId = deviceId;
        this.currentPriority = currentPriority;
        this.deviceWrapper = deviceWrapper;
    }
}
