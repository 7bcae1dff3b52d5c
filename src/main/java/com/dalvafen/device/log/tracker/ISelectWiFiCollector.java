/*
 * Declares the hooks the Wi-Fi selection screen calls, two of them deprecated, plus string labels
 * for the band a device supports and for a password check outcome.
 */
package com.dalvafen.device.log.tracker;

public interface ISelectWiFiCollector {

    void recordDeviceSupportWiFiType(String wifiType);

    /**
     * 抛弃
     */
    @Deprecated
    void recordPWDCheckClick();

    /**
     * 抛弃
     */
    @Deprecated
    void recordSelectWiFiClick();

    /**
     * Takes the chosen network's name, password, router MAC, band and signal, plus the phone's
     * current network name, in one call.
     */
    void recordWiFiMessage(String wifiName, String wifiPassword, String wifiRouterMAC, String wifiFrequency, String wifiSignalValue, String phoneWifiName);


    String DEVICE_WIFI_TYPE_24G = "2.4G";
    String DEVICE_WIFI_TYPE_245G ="2.4G和5G";

    String DEVICE_WIFI_CHECK_RESULT_SUCCESS ="校验成功";
    String DEVICE_WIFI_CHECK_RESULT_FAILED ="校验失败";
    String DEVICE_WIFI_CHECK_RESULT_TIMEOUT ="校验超时";
}
