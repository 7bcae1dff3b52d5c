/*
 * Declares what a cloud storage migration log collects: status, a set of messages, refer model and
 * device id.
 */
package com.bradelor.moduleperson.log;

import com.dalvafen.bussiness.log.IStsLogCollector;

import java.util.Set;

public interface CloudStorageMigrationLogCollector extends IStsLogCollector {
    void Status(String status);

    void Msg(Set<String> msg);

    void ReferModel(String referModel);

    void DeviceID(String deviceId);
}
