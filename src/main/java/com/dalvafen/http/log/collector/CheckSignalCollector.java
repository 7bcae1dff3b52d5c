/*
 * Setters of one signal check log of a device: id, type, network type, time, status, and the
 * access and message lists, plus its source and upload flag.
 */
package com.dalvafen.http.log.collector;

import com.dalvafen.bussiness.log.IStsLogCollector;
import java.util.List;

/**
 * What CheckSignalLogger collects (the calls it takes before upload).
 */
public interface CheckSignalCollector extends IStsLogCollector {
    void deviceId(String deviceId);

    void deviceType(String deviceType);

    void deviceNetType(String netType);

    /**
     * Takes a boxed Long, so callers may pass null.
     */
    void time(Long time);

    void status(String status);

    void acceSigType(List<String> acceSigType);

    void signalMsg(List<String> signalMsg);

    String getSource();

    boolean isUploaded();
}
