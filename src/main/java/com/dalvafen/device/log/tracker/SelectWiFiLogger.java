/*
 * Tracks the Wi-Fi selection step. It stores the device's supported band label, a password-check
 * click count and the chosen network's details, then logs them with the exit click, page stay
 * time, device ID and add way. It sends the fields to the Wi-Fi selection reporter and also
 * implements the SLS report collector contract.
 */
package com.dalvafen.device.log.tracker;

import com.dalvafen.bussiness.log.ISLSReportCollector;
import com.dalvafen.http.log.sls.AppDeviceReporter;

public class SelectWiFiLogger extends BaseAddDeviceTracker implements ISelectWiFiCollector, ISLSReportCollector {
    
    /**
     * Stays null until recordDeviceSupportWiFiType runs; the interface offers a 2.4G-only label
     * and a dual-band label.
     */
    private String mDeviceWiFiSupportType = null;
    private int mPWDCheckClickCnt = 0;
    private String mPWDCheckResult = null;
    private int mSelectWiFiClickCnt = 0;
    private String mWifiName = "";
    private String mWifiPWD = "";
    private String mWifiFrequency = "";
    private String mWifiSignal = "";
    private String mWifiRouterMAC = "";
    private String mPhoneWifiName = "";

    @Override
    public void recordDeviceSupportWiFiType(String wifiType) {
        mDeviceWiFiSupportType = wifiType;
    }

    @Deprecated
    @Override
    public void recordPWDCheckClick() {
        mPWDCheckClickCnt++;
    }

    @Deprecated
    @Override
    public void recordSelectWiFiClick() {
        mSelectWiFiClickCnt++;
    }

    /**
     * Replaces all six values on each call, and a null argument is stored as null.
     */
    @Override
    public void recordWiFiMessage(String wifiName, String wifiPassword, String wifiRouterMAC, String wifiFrequency, String wifiSignalValue, String phoneWifiName) {
        mWifiName = wifiName;
        mWifiPWD = wifiPassword;
        mWifiFrequency = wifiFrequency;
        mWifiRouterMAC = wifiRouterMAC;
        mWifiSignal = wifiSignalValue;
        mPhoneWifiName = phoneWifiName;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        putExistClick();
        putPageStayTime();
        putAddDeviceID();
        putAddDeviceWay();

        put("wifi_type", mDeviceWiFiSupportType);
        put("psd_check_click_count", mPWDCheckClickCnt);
        put("wifiname", mWifiName);

        // The password is masked before logging, while the router MAC, band, signal and names are
        // logged as given.
        put("wifipassword", maskPassword(mWifiPWD));
        put("Wifi_band", mWifiFrequency);
        put("wifi_signal", mWifiSignal);
        put("routermac", mWifiRouterMAC);
        put("phone_wifi_name", mPhoneWifiName);
    }

    /**
     * Null and empty values pass through; any other value becomes six asterisks, so "secret12"
     * logs "******".
     */
    private static String maskPassword(String password) {
        return password == null || password.isEmpty() ? password : "******";
    }

    @Override
    protected boolean verifySelf() {
        return super.verifySelf();
    }

    @Override
    public void reportSLSLog() {
        AppDeviceReporter.reportSelectWiFi(genSLSLogParams());
    }

    @Override
    public String getSource() {
        return "SelectWiFi";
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
