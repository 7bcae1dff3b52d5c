package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseBeen;

/**
 * The answer of adding a device to the account: the device and how it was added.
 */
public class AddDeviceInfo extends BaseBeen {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The added device.
     */
    public static class Data {
        private String deviceId;
        private int addMode;

        public String getDeviceId() {
            return deviceId;
        }

        public int getAddMode() {
            return addMode;
        }
    }
}
