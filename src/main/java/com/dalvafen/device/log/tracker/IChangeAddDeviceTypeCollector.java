/*
 * Declares one hook that records the name of a button clicked while changing the add-device type.
 */
package com.dalvafen.device.log.tracker;

public interface IChangeAddDeviceTypeCollector {

    void recordClickBtn(String btnName);

}
