/*
 * Tracks a Bluetooth device search. It keeps the latest found flag and the start and end
 * timestamps, then logs the exit click, page stay time, search duration in seconds and a found or
 * not-found label. It sends the fields to the Bluetooth-search reporter.
 */
package com.dalvafen.device.log.tracker;

import com.dalvafen.http.log.sls.AppDeviceReporter;

public class ScanBluetoothSearchLogger extends BaseAddDeviceTracker implements IScanBluetoothSearchCollector {

    /**
     * Starts false, and recordSearch takes a primitive, so a Result label is always written.
     */
    private Boolean mSearchResult = false;
    private long mSearchStartTime = -1;
    private long mSearchEndTime = -1;

    @Override
    public void recordSearch(boolean result) {
        mSearchResult = result;
    }

    @Override
    public void recordSearchStartTime() {
        mSearchStartTime = System.currentTimeMillis();
    }

    @Override
    public void recordSearchEndTime() {
        // Each call overwrites the end time, so the last call sets the span.
        mSearchEndTime = System.currentTimeMillis();
    }

    /**
     * Raises a span of 0 to 1000 ms up to 1000, and maps a negative span or a missing stamp to
     * -1000. Start 2000 and end 2300 give 1000, so Time logs 1.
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
        putPageStayTime();
        // Integer division truncates, so a 4900 ms search logs 4 and the -1000 case logs -1.
        put("Time", calculateCheckTime() / 1000);
        if (mSearchResult != null) {
            put("Result", mSearchResult ? "检索到设备" : "未检索设备");
        }
    }

    @Override
    protected boolean verifySelf() {
        return super.verifySelf();
    }

    @Override
    public void reportSLSLog() {
        AppDeviceReporter.reportScanBluetoothSearch(genSLSLogParams());
    }

    @Override
    public String getSource() {
        return "ScanBluetoothSearch";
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
