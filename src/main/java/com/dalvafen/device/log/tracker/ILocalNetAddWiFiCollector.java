/*
 * A recorder for the camera name and password entered, and for the type selection.
 */
package com.dalvafen.device.log.tracker;

/**
 * What the LocalNetAddWiFiLogger records.
 */
public interface ILocalNetAddWiFiCollector {

    void recordIPCInfo(String ipcName, String password);

    void recordSelectType();
}
