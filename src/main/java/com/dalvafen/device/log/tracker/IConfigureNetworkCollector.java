/*
 * Declares hooks for timing network configuration, noting a shown connection error, and recording
 * whether configuration succeeded.
 */
package com.dalvafen.device.log.tracker;

public interface IConfigureNetworkCollector {

    void recordConfigStartTime();
    void recordConfigEndTime();

    void recordShowConnectException();

    void recordConfigResult(boolean success);

}
