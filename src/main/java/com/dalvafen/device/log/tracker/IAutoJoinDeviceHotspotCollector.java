package com.dalvafen.device.log.tracker;

/**
 * What the AutoJoinDeviceHotspotLogger records.
 */
public interface IAutoJoinDeviceHotspotCollector {

    void recordAddHotspotResult(boolean result);
}
