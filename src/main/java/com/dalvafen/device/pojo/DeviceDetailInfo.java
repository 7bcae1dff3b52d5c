/*
 * A serializable tree of device details: a top-level version plus three nested groups for
 * identity, time settings and features, each a plain holder with getters and setters. Nothing is
 * checked or derived, and each field holds what was last set. A group never set stays null, unset
 * numbers stay 0 and unset flags stay false.
 */
package com.dalvafen.device.pojo;

import java.io.Serializable;

/**
 * Device details sent with the device when it is added to the account.
 */
public class DeviceDetailInfo implements Serializable {

    /**
     * Any of the three groups is null until set, so readers must check before reading inside one.
     */
    private DeviceInfoClass deviceInfo;
    private TimeInfoClass timeInfo;
    private SpecialityClass speciality;
    private String version;

    public DeviceInfoClass getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoClass deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public TimeInfoClass getTimeInfo() {
        return timeInfo;
    }

    public void setTimeInfo(TimeInfoClass timeInfo) {
        this.timeInfo = timeInfo;
    }

    public SpecialityClass getSpeciality() {
        return speciality;
    }

    public void setSpeciality(SpecialityClass speciality) {
        this.speciality = speciality;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Model, serial (hotspot name) and lens scene (0, 180, 360, 720).
     */
    public static class DeviceInfoClass implements Serializable {
        private String model;
        private String serial;
        /**
         * A plain int with no check, so values other than 0, 180, 360 and 720 are kept as they
         * are.
         */
        private int scene;

        public String getModel() {
            return model;
        }

        /** The model, as the event pages read it. */
        public String getMode() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public int getScene() {
            return scene;
        }

        public void setScene(int scene) {
            this.scene = scene;
        }
    }

    /**
     * Time zone and daylight saving of the device.
     */
    public static class TimeInfoClass implements Serializable {
        /**
         * Stored as a plain int, with no conversion or range check.
         */
        private int timeZone;
        /**
         * Declared as Object, so it holds whatever was set, with no fixed type. Readers must check
         * the type before casting.
         */
        private Object daylightSavingTime;

        public int getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(int timeZone) {
            this.timeZone = timeZone;
        }

        public Object getDaylightSavingTime() {
            return daylightSavingTime;
        }

        public void setDaylightSavingTime(Object daylightSavingTime) {
            this.daylightSavingTime = daylightSavingTime;
        }
    }

    /**
     * Features of the device.
     */
    public static class SpecialityClass implements Serializable {
        private VConInfo.LedPwm ledPwm;
        private int battery;
        private boolean ptz;

        public VConInfo.LedPwm getLedPwm() {
            return ledPwm;
        }

        public void setLedPwm(VConInfo.LedPwm ledPwm) {
            this.ledPwm = ledPwm;
        }

        public int getBattery() {
            return battery;
        }

        public void setBattery(int battery) {
            this.battery = battery;
        }

        public boolean isPtz() {
            return ptz;
        }

        public void setPtz(boolean ptz) {
            this.ptz = ptz;
        }
    }
}
