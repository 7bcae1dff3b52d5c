/*
 * Logs the automatic connection to the device's Wi-Fi. It records which button was clicked and the
 * hotspot result, adds them to the base click and stay-time fields, and sends them through
 * AppDeviceReporter.reportAutoConnDeviceWiFi.
 */
package com.dalvafen.device.log.tracker;

import com.dalvafen.http.log.sls.AppDeviceReporter;

//自动连接设备WiFi
public class AutoConnDeviceWiFiLogger extends BaseAddDeviceTracker implements AutoConnDeviceWiFiCollector {

    private String mClickBtnName = "";
    /**
     * Defaults to false, so a result that was never recorded is reported as "失败".
     */
    private Boolean mResult = false;

    @Override
    public void recordClickBtn(String click) {
        mClickBtnName = click;
    }

    @Override
    public void recordAddHotspotResult(boolean result) {
        mResult = result;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        putExistClick();
        putPageStayTime();
        put("click_btn", mClickBtnName);
        put("Result", mResult ? "成功" : "失败");
    }

    @Override
    public void reportSLSLog() {
        AppDeviceReporter.reportAutoConnDeviceWiFi(genSLSLogParams());
    }

    @Override
    public String getSource() {
        return "AutoConnDeviceWiFi";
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
