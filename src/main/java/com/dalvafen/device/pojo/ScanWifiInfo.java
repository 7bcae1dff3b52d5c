package com.dalvafen.device.pojo;

import java.io.Serializable;

/**
 * A Wi-Fi network in the network picker: whether the device can use it (enable), its bands, and
 * whether it comes from the networks used before (isCache).
 */
public class ScanWifiInfo implements Serializable {

    public String ssid;
    public boolean enable = true;
    public boolean is24GHz;
    public boolean is5GHz;
    public boolean isCache;

    public ScanWifiInfo(String ssid) {
        this.ssid = ssid;
    }
}
