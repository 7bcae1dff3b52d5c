package com.dalvafen.device.log.tracker;

/**
 * What the DeviceAddPathLogger records.
 */
public interface DeviceAddPathCollector {

    void recordPath(String path);
}
