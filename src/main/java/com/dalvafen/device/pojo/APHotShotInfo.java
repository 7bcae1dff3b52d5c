package com.dalvafen.device.pojo;

import java.io.Serializable;

/**
 * A Wi-Fi network seen by the phone or by the device.
 */
public class APHotShotInfo implements Serializable {

    private String ssid;
    private int rssi;
    private boolean encryptFlag;
    /** Encryption kind shown for the network, e.g. "WPA". */
    private String encrypt;
    /** Password the user typed for the network. */
    private String pwd;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public boolean isEncryptFlag() {
        return encryptFlag;
    }

    public void setEncryptFlag(boolean encryptFlag) {
        this.encryptFlag = encryptFlag;
    }
}
