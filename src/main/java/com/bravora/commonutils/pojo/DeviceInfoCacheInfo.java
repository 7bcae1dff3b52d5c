/*
 * Wraps the list of per-device display entries, each a connect key and a channel.
 */
package com.bravora.commonutils.pojo;

import java.util.List;

/**
 * The display settings kept per device (and channel), stored as JSON by HabitCache.
 */
public class DeviceInfoCacheInfo {

    /**
     * Null until set; the setter stores the given list itself, so later changes to that list show
     * here.
     */
    private List<DeviceDisplayBean> deviceDisplay;

    public List<DeviceDisplayBean> getDeviceDisplay() {
        return deviceDisplay;
    }

    public void setDeviceDisplay(List<DeviceDisplayBean> deviceDisplay) {
        this.deviceDisplay = deviceDisplay;
    }

    public static class DeviceDisplayBean {

        private String deviceConnectKey;
        private int channel;

        public String getDeviceConnectKey() {
            return deviceConnectKey;
        }

        public int getChannel() {
            return channel;
        }
    }
}
