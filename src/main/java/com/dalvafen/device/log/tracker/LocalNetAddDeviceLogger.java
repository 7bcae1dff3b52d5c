/*
 * Tracks a local-network device search. It timestamps the search, keeps the found flag, and
 * collects every reported device ID and the chosen target ID. It then writes duration, result,
 * target and the ID list as log fields and sends them through the local-network reporter.
 */
package com.dalvafen.device.log.tracker;

import com.dalvafen.http.log.sls.AppDeviceReporter;

import java.util.ArrayList;
import java.util.List;

public class LocalNetAddDeviceLogger extends BaseAddDeviceTracker implements ILocalNetAddDeviceCollector {

    private Boolean mSearchResult = false;
    private long mSearchStartTime = -1;
    private long mSearchEndTime = -1;
    /**
     * IDs accumulate across calls with no de-duplication, and addAll throws NullPointerException
     * if given a null list.
     */
    private List<String> mSearchDeviceList = new ArrayList<>();
    private String mTargetDeviceID = "";

    @Override
    public void recordSearchStartTime() {
        mSearchStartTime = System.currentTimeMillis();
    }

    @Override
    public void recordSearchEndTime() {
        // Only the first end time is kept: the field starts at -1, so later calls leave it
        // unchanged.
        if (mSearchEndTime <= 0) {
            mSearchEndTime = System.currentTimeMillis();
        }
    }

    @Override
    public void recordSearchResult(boolean result) {
        mSearchResult = result;
    }

    @Override
    public void recordSearchDevice(List<String> deviceID) {
        mSearchDeviceList.addAll(deviceID);
    }

    @Override
    public void recordTargetDeviceID(String targetDeviceID) {
        mTargetDeviceID = targetDeviceID;
    }
    
    /**
     * Returns the search span in milliseconds, raised to 1000 when it lies between 0 and 1000. It
     * returns -1000 when a stamp is missing or the span is negative. For example, start 5000 and
     * end 5400 give 400, raised to 1000; start 5000 and end 7700 give 2700.
     */
    protected long calculateCheckTime(){
        if (mSearchStartTime > 0 && mSearchEndTime > 0) {
            long checkCastTime = mSearchEndTime - mSearchStartTime;
            if (checkCastTime <= 1000 && checkCastTime >= 0) {
                checkCastTime = 1000;
            } else if (checkCastTime < 0) {
                checkCastTime = -1000;
            }
            return checkCastTime;
        } else {
            return -1000;
        }
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        putExistClick();
        // Integer division gives whole seconds: 2700 logs 2, a missing stamp logs -1, and any
        // non-negative span logs at least 1.
        put("Time", calculateCheckTime() / 1000);
        if (mSearchResult != null) {
            put("Result", mSearchResult ? "检索到设备" : "未检索设备");
        }
        put("DeviceID", mTargetDeviceID);
        put("device_id_set", mSearchDeviceList);

    }

    @Override
    public void reportSLSLog() {
        AppDeviceReporter.reportLocalNetAddDevice(genSLSLogParams());
    }

    @Override
    public String getSource() {
        return "LocalNetAddDevice";
    }

    @Override
    public boolean supportSLSInjectBaseMap() {
        return true;
    }

    @Override
    public boolean supportSLSReport() {
        return true;
    }
}
