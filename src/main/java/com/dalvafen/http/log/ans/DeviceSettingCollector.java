package com.dalvafen.http.log.ans;

/**
 * What EnterDeviceSettingLogger collects (the calls it takes before upload).
 */
public interface DeviceSettingCollector extends CommonANSCollector {
    void Status(boolean success);

    void signalmsg(String message);

    void AcceSigType(boolean result, Integer type);
}
