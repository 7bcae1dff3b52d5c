/*
 * Tracks a failed add-device flow. It keeps the last recorded failure-handling behavior, adds it
 * to the base click, stay-time, add-way and device-ID fields when content is built, and sends the
 * result through AppDeviceReporter.reportAddDeviceFail.
 */
package com.dalvafen.device.log.tracker;

import com.dalvafen.http.log.sls.AppDeviceReporter;

public class AddDeviceFailLogger extends BaseAddDeviceTracker implements IAddDeviceFailCollector {

    /**
     * The empty default keeps the field in the log even when no behavior was recorded; each call
     * to recordBehavior overwrites it.
     */
    private String mBehavior = "";

    @Override
    public void recordBehavior(String behavior) {
        mBehavior = behavior;
    }


    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        putExistClick();
        putPageStayTime();
        putAddDeviceWay();
        putAddDeviceID();
        put("failure_handling_behavior", mBehavior);
    }

    @Override
    protected boolean verifySelf() {
        return super.verifySelf();
    }

    @Override
    public void reportSLSLog() {
        AppDeviceReporter.reportAddDeviceFail(genSLSLogParams());
    }

    @Override
    public String getSource() {
        return "AddDeviceFail";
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
