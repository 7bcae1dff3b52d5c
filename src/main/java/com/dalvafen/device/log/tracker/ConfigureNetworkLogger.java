/*
 * Logs the network configuration step. It records the start and end stamps, the result and the
 * count of connection-exception prompts, writes them with the exit click, page stay time, device
 * ID and add way, and reports through AppDeviceReporter.reportConfigureNetwork.
 */
package com.dalvafen.device.log.tracker;

import com.dalvafen.http.log.sls.AppDeviceReporter;

public class ConfigureNetworkLogger extends BaseAddDeviceTracker implements IConfigureNetworkCollector {
    private long mConfigStartTime = -1L;
    private long mConfigEndTime = -1L;
    /**
     * Starts false, so the failure label is written unless recordConfigResult(true) is called.
     */
    private Boolean mConfigResult = false;
    private int mConfigShowConnectTime = 0;

    @Override
    public void recordConfigStartTime() {
        mConfigStartTime = System.currentTimeMillis();
    }

    @Override
    public void recordConfigEndTime() {
        // Every call overwrites the end time, so the last call wins.
        mConfigEndTime = System.currentTimeMillis();
    }

    @Override
    public void recordConfigResult(boolean isSuccess) {
        mConfigResult = isSuccess;
    }

    @Override
    public void recordShowConnectException() {
        mConfigShowConnectTime++;
    }

    /**
     * Short spans are not raised to one second here, and negative spans pass through unchanged.
     */
    protected long calculateCheckTime() {
        if (mConfigStartTime > 0 && mConfigEndTime > 0) {
            return mConfigEndTime - mConfigStartTime;
        } else {
            return -1000; //出现其他异常无法捕捉或者计算时，按-1s记录
        }
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        putExistClick();
        putPageStayTime();
        putAddDeviceID();
        putAddDeviceWay();
        // Seconds, truncated: 800 ms is written as 0, 4500 ms as 4, and a missing stamp as -1.
        put(FILED_CONFIGURATION_NETWORK_RESULT_TIME, calculateCheckTime() / 1000);

        if (null != mConfigResult) {
            put(FILED_RESULT, mConfigResult ? "成功" : "失败");
        }

        // Number of recordShowConnectException calls.
        put(FILED_CONNECTION_EXCEPTION_COUNT, mConfigShowConnectTime);
    }

    @Override
    protected boolean verifySelf() {
        return super.verifySelf();
    }

    @Override
    public void reportSLSLog() {
        AppDeviceReporter.reportConfigureNetwork(genSLSLogParams());
    }

    @Override
    public String getSource() {
        return LOG_SOURCE_CONFIGURE_NETWORK;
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
