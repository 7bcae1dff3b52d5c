/*
 * Collects one signal-state report for a device. The setters only store values in fields, and
 * beforeGenContent copies all seven of them under fixed keys, so fields that were never set are
 * passed to put as null. verifySelf always passes. For SLS reporting, the base parameter map is
 * extended with the user parameter map and handed to AppDeviceReporter. The accepted platform is
 * ONLY_ANS and the source is Signstate_Gain.
 */
package com.dalvafen.http.log.collector;

import com.dalvafen.http.log.CommonStsLog;
import com.dalvafen.http.log.sls.AppDeviceReporter;
import com.bravora.commonutils.log.ReportSLSUserParamUtils;

import java.util.List;
import java.util.Map;

public class CheckSignalLogger extends CommonStsLog implements CheckSignalCollector {

    private String deviceType;
    private String deviceNetType;
    private String deviceId;
    /**
     * Is a boxed Long, so it stays null until time is called.
     */
    private Long time;
    private String status;
    private List<String> acceSigType;
    private List<String> signalMsg;

    @Override
    public void deviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void deviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public void deviceNetType(String netType) {
        this.deviceNetType = netType;
    }

    @Override
    public void time(Long time) {
        this.time = time;
    }

    @Override
    public void status(String status) {
        this.status = status;
    }

    @Override
    public void acceSigType(List<String> acceSigType) {
        this.acceSigType = acceSigType;
    }

    @Override
    public void signalMsg(List<String> signalMsg) {
        this.signalMsg = signalMsg;
    }

    @Override
    protected void beforeGenContent() {
        put("DeviceID", deviceId);
        put("DeviceType", deviceType);
        put("DeviceNetType", deviceNetType);
        put("Time", time);
        put("Status", status);
        put("AcceSigType", acceSigType);
        put("signalmsg", signalMsg);
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public void reportSLSLog() {
        // The parameter map is built anew on each call through genSLSLogParams, including the user
        // parameters added there.
        AppDeviceReporter.reportSignStateGain(genSLSLogParams());
    }

    @Override
    public Map<String, Object> genSLSLogParams() {
        Map<String, Object> result = super.genSLSLogParams();
        // Because of putAll, a user parameter replaces a base entry that has the same key.
        result.putAll(ReportSLSUserParamUtils.genUserParamMap());
        return result;
    }

    @Override
    public boolean supportSLSReport() {
        return true;
    }

    @Override
    public boolean supportSLSInjectBaseMap() {
        return true;
    }

    @Override
    public String getAcceptPlatform() {
        return "ONLY_ANS";
    }

    @Override
    public String getSource() {
        return "Signstate_Gain";
    }

    @Override
    public boolean isUploaded() {
        return false;
    }
}
