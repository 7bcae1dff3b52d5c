/*
 * Declares what a cloud migration log collects on top of IStsLogCollector: device, channel count,
 * migrated channels, infos, failures and result text.
 */
package com.bradelor.moduleperson.log;

import com.dalvafen.bussiness.log.IStsLogCollector;

public interface CloudMigrateLogCollector extends IStsLogCollector {
    void setDeviceId(String deviceId);

    void setChannelCount(int count);

    void addMigrateChannel(int channel);

    void addMigrateInfo(CloudMigrateLogger.MigrateInfo info);

    void addResultFailCount();

    void setResultDesc(String resultDesc);
}
