/*
 * Logs a device that is shown with a cloud icon in the device list. The setters fill fields, and
 * beforeGenContent writes the device ID, channel count, network type, model and device type.
 * verifySelf always accepts, the accepted platform is ALL and the source is ListCloudIcon.
 */
package com.dalvafen.http.log.collector;

import com.dalvafen.http.log.CommonStsLog;

public class DeviceListShowCloudLogger extends CommonStsLog implements DeviceListShowCloudCollector {

    /**
     * These string fields stay null until their setters run.
     */
    private String deviceId,deviceNetType,model,deviceType;

    /**
     * Is a primitive int, so a report without a channelCnt call carries 0.
     */
    private int channelCnt;

    @Override
    public void deviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void channelCnt(int channelCnt) {
        this.channelCnt = channelCnt;
    }

    @Override
    public void deviceNetType(String deviceNetType) {
        this.deviceNetType = deviceNetType;
    }

    @Override
    public void model(String model) {
        this.model = model;
    }

    @Override
    public void deviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    protected void beforeGenContent() {
        put("DeviceID", deviceId);
        put("ChannelCnt", channelCnt);
        put("DeviceNetType", deviceNetType);
        put("Model", model);
        put("DeviceType", deviceType);
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getAcceptPlatform() {
        return "ALL";
    }

    @Override
    public String getSource() {
        return "ListCloudIcon";
    }

    @Override
    public boolean isUploaded() {
        return false;
    }
}
