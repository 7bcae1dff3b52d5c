/*
 * A recorder for the button tapped and whether adding the hotspot succeeded.
 */
package com.dalvafen.device.log.tracker;

/**
 * What the AutoConnDeviceWiFiLogger records.
 */
public interface AutoConnDeviceWiFiCollector {

    void recordClickBtn(String click);

    void recordAddHotspotResult(boolean result);
}
