/*
 * A recorder for the button name tapped during binding and for free-form messages.
 */
package com.dalvafen.device.log.tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * What the DeviceBindLogger records.
 */
public interface IDeviceBindCollector {

    void recordClickBtnName(String name);

    void recordMessage(String msg);
}
