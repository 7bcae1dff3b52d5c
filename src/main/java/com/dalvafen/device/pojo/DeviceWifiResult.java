package com.dalvafen.device.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The "result" of the device's answer to a Wi-Fi list request over multicast.
 */
public class DeviceWifiResult implements Serializable {

    private List<APHotShotInfo> APs;

    public List<APHotShotInfo> getAPs() {
        return APs;
    }
}
