/*
 * A recorder for adding a shared device: the add tap, its result and any error message.
 */
package com.dalvafen.device.log.tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * What the DeviceShareAddLogger records.
 */
public interface IDeviceShareAddCollector {

    void recordClickAdd();

    void recordAddResult(boolean result);

    void recordAddErrorMessage(String errorMessage);
}
