package com.dalvafen.http.pojo.user;

import java.io.Serializable;
import java.util.List;

/**
 * When a placement shows no ads: for new users (days), for customers (belong ids) and for device models (always, some days after binding, or a period).
 */
public class NoAdConfig implements Serializable {
    private Integer newUserStatus;
    private Integer newUserDay;
    private Integer customerStatus;
    private List<Integer> customerList;
    private Integer deviceModelStatus;
    private List<DeviceModel> deviceModel;

    public Integer getNewUserStatus() {
        return newUserStatus;
    }

    public Integer getNewUserDay() {
        return newUserDay;
    }

    public Integer getCustomerStatus() {
        return customerStatus;
    }

    public List<Integer> getCustomerList() {
        return customerList;
    }

    public Integer getDeviceModelStatus() {
        return deviceModelStatus;
    }

    public List<DeviceModel> getDeviceModel() {
        return deviceModel;
    }

    /**
     * A device model without ads: how (type), for how many days or which period (seconds).
     */
    public static class DeviceModel implements Serializable {
        private String model;
        private Integer type;
        private Integer day;
        private Integer startTime;
        private Integer endTime;

        public String getModel() {
            return model;
        }

        public Integer getType() {
            return type;
        }

        public Integer getDay() {
            return day;
        }

        public Integer getStartTime() {
            return startTime;
        }

        public Integer getEndTime() {
            return endTime;
        }
    }

    /**
     * How a device model is kept free of ads: always, some days after binding, or in a period.
     */
    public enum DevAdvFreeType {
        ALWAYS(1),
        DAYS(2),
        PERIOD(3);

        private final int type;

        DevAdvFreeType(int type) {
            this.type = type;
        }

        public static DevAdvFreeType get(Integer type) {
            for (DevAdvFreeType value : values()) {
                if (type != null && value.type == type) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * Whether the device black list of a placement is used.
     */
    public enum DevBlackListSwitch {
        DISABLE(0),
        ENABLE(1);

        private final int value;

        DevBlackListSwitch(int value) {
            this.value = value;
        }

        public static DevBlackListSwitch get(int value) {
            for (DevBlackListSwitch s : values()) {
                if (s.value == value) {
                    return s;
                }
            }
            return null;
        }
    }
}
