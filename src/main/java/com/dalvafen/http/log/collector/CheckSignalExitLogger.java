/*
 * Log of leaving the signal check under the CheckSignalExit source, holding a device's id, type
 * and network type. It checks no field and always reports itself as not uploaded.
 */
package com.dalvafen.http.log.collector;

import com.dalvafen.http.log.CommonStsLog;

/**
 * Leaving the signal check of a device.
 */
public class CheckSignalExitLogger extends CommonStsLog {

    public void deviceId(String deviceId) {
        put("DeviceID", deviceId);
    }

    public void deviceType(String deviceType) {
        put("DeviceType", deviceType);
    }

    public void deviceNetType(String netType) {
        put("DeviceNetType", netType);
    }

    /**
     * Nothing to prepare: every field comes from the three setters.
     */
    @Override
    protected void beforeGenContent() {
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "CheckSignalExit";
    }

    @Override
    public boolean isUploaded() {
        return false;
    }
}
