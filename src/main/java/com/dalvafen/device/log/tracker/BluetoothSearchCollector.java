/*
 * A recorder for a Bluetooth search: its start, hits, on/off status, add type, found device data
 * and reset taps.
 */
package com.dalvafen.device.log.tracker;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What the BluetoothSearchLogger records.
 */
public interface BluetoothSearchCollector {

    void recordStartSearch();

    void recordSearchSomething();

    void status(boolean open);

    void addType(String type);

    void recordSearchDeviceData(List<String> list);

    void recordResetClick();
}
