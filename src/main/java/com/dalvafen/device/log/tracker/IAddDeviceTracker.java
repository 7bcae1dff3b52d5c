/*
 * Extends the log collector contract with the shared add-device inputs: a device ID, an integer
 * add way, page start and end times, and an exit click.
 */
package com.dalvafen.device.log.tracker;

import com.dalvafen.bussiness.log.IStsLogCollector;

public interface IAddDeviceTracker extends IStsLogCollector {

    void recordAddDeviceID(String deviceID);
    void recordAddDeviceWay(int way);

    void recordPageStartTime();
    void recordPageEndTime();

    void recordExistClick();

}
