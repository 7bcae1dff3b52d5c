package com.dalvafen.http.log.ans;

import com.dalvafen.bussiness.log.IStsLogCollector;

/**
 * What DeviceRefreshLogger collects (the calls it takes before upload).
 */
public interface DeviceRefreshLogCollector extends IStsLogCollector {
    boolean isUploaded();

    void deviceCnt(int cnt);

    String getSource();
}
