/*
 * Holds three int switches for the add-device flow, filled from JSON by field name; the fields are
 * package-private, so classes in this package can read or write them without the accessors.
 */
package com.dalvafen.http.pojo.device;

import java.io.Serializable;

public class AddDeviceConfigSwitchInfo implements Serializable {

    int isEnabled;

    int preloadH5;

    int readDeviceInfo;

    public int getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(int isEnabled) {
        this.isEnabled = isEnabled;
    }

    public int getPreloadH5() {
        return preloadH5;
    }

    public void setPreloadH5(int preloadH5) {
        this.preloadH5 = preloadH5;
    }

    public int getReadDeviceInfo() {
        return readDeviceInfo;
    }

    public void setReadDeviceInfo(int readDeviceInfo) {
        this.readDeviceInfo = readDeviceInfo;
    }
}
