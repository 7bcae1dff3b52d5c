package com.dalvafen.http.log.collector;

import com.dalvafen.bussiness.log.IStsLogCollector;

/**
 * What DeviceListDetectorLogger collects (the calls it takes before upload).
 */
public interface DeviceListDetectorSwitchCollector extends IStsLogCollector {
    void deviceId(String deviceId);

    void btnStatus(String btnStatus);

    void btnStatusTracking(String btnStatusTracking);

    String getSource();

    boolean isUploaded();
}
