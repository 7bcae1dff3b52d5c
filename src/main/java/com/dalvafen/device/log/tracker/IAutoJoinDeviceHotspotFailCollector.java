package com.dalvafen.device.log.tracker;

/**
 * What the AutoJoinDeviceHotspotFailLogger records.
 */
public interface IAutoJoinDeviceHotspotFailCollector {

    void recordManualConnectionClick();
}
