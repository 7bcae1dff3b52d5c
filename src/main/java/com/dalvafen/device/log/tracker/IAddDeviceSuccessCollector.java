/*
 * Declares hooks for recording a usage label, which is deprecated, and the device name the user
 * typed.
 */
package com.dalvafen.device.log.tracker;

public interface IAddDeviceSuccessCollector {

    @Deprecated
    void recordUsage(String usage);

    void recordUserInputDeviceName(String deviceName);

}
