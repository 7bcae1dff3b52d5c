/*
 * Setters of a device list log about cloud display: device id, channel count, network type, model
 * and type, plus its source and upload flag.
 */
package com.dalvafen.http.log.collector;

import com.dalvafen.bussiness.log.IStsLogCollector;

/**
 * What DeviceListShowCloudLogger collects (the calls it takes before upload).
 */
public interface DeviceListShowCloudCollector extends IStsLogCollector {
    void deviceId(String deviceId);

    void channelCnt(int channelCnt);

    void deviceNetType(String deviceNetType);

    void model(String model);

    void deviceType(String deviceType);

    String getSource();

    boolean isUploaded();
}
