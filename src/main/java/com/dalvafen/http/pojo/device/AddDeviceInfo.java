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
        // the record id: the add screens take it as a Long (AddIDDeviceActivity, X35Connect4GDeviceActivity)
        private Long deviceId;
        private int addMode;

        public Long getDeviceId() {
            return deviceId;
        }

        public int getAddMode() {
            return addMode;
        }
    }
}
