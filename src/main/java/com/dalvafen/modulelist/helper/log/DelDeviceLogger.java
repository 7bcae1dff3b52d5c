package com.dalvafen.modulelist.helper.log;

import com.dalvafen.http.log.CommonStsLog;

/**
 * Result of deleting a device from the list.
 */
public class DelDeviceLogger extends CommonStsLog {

    public void id(String deviceId) {
        put("DeviceID", deviceId);
    }

    /**
     * 1 deleted, 0 failed.
     */
    public void result(int result) {
        put("Result", result);
    }

    /**
     * 1 deleted, 0 failed, for a LinkVisual device.
     */
    public void lvResult(int result) {
        put("LvResult", result);
    }

    @Override
    protected void beforeGenContent() {
    }

    @Override
    protected boolean verifySelf() {
        return get("DeviceID") != null;
    }

    @Override
    public String getSource() {
        return "DelDevice";
    }

    @Override
    public boolean isUploaded() {
        return false;
    }
}
