/*
 * A recorder for a local network search: start and end times, whether it succeeded, the device ids
 * found and the chosen target id.
 */
package com.dalvafen.device.log.tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * What the LocalNetAddDeviceLogger records.
 */
public interface ILocalNetAddDeviceCollector {

    void recordSearchStartTime();

    void recordSearchEndTime();

    void recordSearchResult(boolean result);

    void recordSearchDevice(List<String> deviceID);

    void recordTargetDeviceID(String targetDeviceID);
}
