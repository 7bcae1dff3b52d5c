/*
 * A recorder for a device status check: start and end times, the success flag and the failure
 * message.
 */
package com.dalvafen.device.log.tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * What the CheckDeviceStatusLogger records.
 */
public interface ICheckDeviceStatusCollector {

    void recordCheckStartTime();

    void recordCheckEndTime();

    void recordCheckResult(boolean isSuccess);

    void recordFailedMessage(String message);
}
