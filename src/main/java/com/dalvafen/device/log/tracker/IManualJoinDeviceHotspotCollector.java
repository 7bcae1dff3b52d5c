/*
 * A recorder for settings-button taps and for the result of joining the hotspot by hand.
 */
package com.dalvafen.device.log.tracker;

/**
 * What the ManualJoinDeviceHotspotLogger records.
 */
public interface IManualJoinDeviceHotspotCollector {

    void recordSettingClick();

    void recordAddHotspotResult(boolean result);
}
