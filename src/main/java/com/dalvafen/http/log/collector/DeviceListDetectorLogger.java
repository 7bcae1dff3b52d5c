/*
 * Records one device's alarm button status for the device list. The three setters store strings,
 * and beforeGenContent writes them under DeviceID, btn_status and TrackingBtnStatus. verifySelf
 * always accepts, and the log goes to platform ONLY_ANS under source GetAlarmBtnStatus.
 */
package com.dalvafen.http.log.collector;

import com.dalvafen.http.log.CommonStsLog;

public class DeviceListDetectorLogger extends CommonStsLog implements DeviceListDetectorSwitchCollector {

    private String deviceId;
    /**
     * Both stay null until they are set, and are then passed to put as null.
     */
    private String btnStatus,btnStatusTracking;

    @Override
    public void deviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void btnStatus(String btnStatus) {
        this.btnStatus = btnStatus;
    }

    @Override
    public void btnStatusTracking(String btnStatusTracking) {
        this.btnStatusTracking = btnStatusTracking;
    }

    @Override
    protected void beforeGenContent() {
        put("DeviceID", deviceId);
        put("btn_status", btnStatus);
        put("TrackingBtnStatus", btnStatusTracking);
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getAcceptPlatform() {
        return "ONLY_ANS";
    }

    @Override
    public String getSource() {
        return "GetAlarmBtnStatus";
    }

    @Override
    public boolean isUploaded() {
        return false;
    }
}
