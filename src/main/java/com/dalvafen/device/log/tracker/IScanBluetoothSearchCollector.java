/*
 * Declares hooks for a Bluetooth search: its found or not-found result and its start and end
 * timestamps.
 */
package com.dalvafen.device.log.tracker;

public interface IScanBluetoothSearchCollector {

    void recordSearch(boolean result);

    void recordSearchStartTime();

    void recordSearchEndTime();

}
