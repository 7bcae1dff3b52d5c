package com.dalvafen.http.pojo.device;

/**
 * The firmware of a device sent to the update check: serial, version, magic, ODM number, release channel.
 */
public class DeviceFWInfo {
    private String deviceSn;
    private String swVersion;
    private String firmwareMagic;
    private String odmNum;
    private int release;

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getSwVersion() {
        return swVersion;
    }

    public void setSwVersion(String swVersion) {
        this.swVersion = swVersion;
    }

    public void setFirmwareMagic(String firmwareMagic) {
        this.firmwareMagic = firmwareMagic;
    }

    public void setOdmNum(String odmNum) {
        this.odmNum = odmNum;
    }

    public void setRelease(int release) {
        this.release = release;
    }
}
