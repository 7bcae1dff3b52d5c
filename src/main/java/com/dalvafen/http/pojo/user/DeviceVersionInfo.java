/*
 * Read-only record of a device's id, model, firmware version and channel count; it has getters
 * only, with no setters or constructor arguments.
 */
package com.dalvafen.http.pojo.user;

/**
 * A device's model, firmware and channel count.
 */
public class DeviceVersionInfo {
    private String eseeid;
    private String module;
    private String fwversion;
    private int ch_count;

    public String getEseeid() {
        return eseeid;
    }

    public String getModule() {
        return module;
    }

    public String getFwversion() {
        return fwversion;
    }

    public int getCh_count() {
        return ch_count;
    }
}
