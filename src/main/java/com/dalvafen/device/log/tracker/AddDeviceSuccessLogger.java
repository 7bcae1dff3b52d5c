/*
 * Tracks a successful device add. It adds the name the user entered to the base click, stay-time,
 * add-way and device-ID fields, and sends the result through
 * AppDeviceReporter.reportAddDeviceSuccess.
 */
package com.dalvafen.device.log.tracker;

import com.dalvafen.http.log.sls.AppDeviceReporter;

public class AddDeviceSuccessLogger extends BaseAddDeviceTracker implements IAddDeviceSuccessCollector {

    private String mUsage = "";
    private String mDeviceName = "";

    @Override
    @Deprecated
    public void recordUsage(String usage) {
        mUsage = usage;
    }

    @Override
    public void recordUserInputDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }


    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        putExistClick();
        putPageStayTime();
        putAddDeviceWay();
        putAddDeviceID();
        // This stays an empty string if recordUserInputDeviceName was never called; the last name
        // recorded wins.
        put("device_name", mDeviceName);
    }

    @Override
    protected boolean verifySelf() {
        return super.verifySelf();
    }

    @Override
    public void reportSLSLog() {
        AppDeviceReporter.reportAddDeviceSuccess(genSLSLogParams());
    }

    @Override
    public String getSource() {
        return "AddDeviceSuccess";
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
