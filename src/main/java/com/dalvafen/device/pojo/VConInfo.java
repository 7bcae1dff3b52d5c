/*
 * Mirrors a nested configuration document as a tree of serializable classes. The root holds the
 * IPCam section, which holds device-info, LED and system-operation sections, and the
 * system-operation section in turn holds the time-sync section with the time zone. Fields keep
 * capitalized names such as IPCam and FWVersion, and renaming them changes the field names that
 * Java serialization records. Any level may be null until set, so readers have to walk the chain
 * with null checks.
 */
package com.dalvafen.device.pojo;

import java.io.Serializable;

/**
 * The camera configuration (VCon JSON) read over P2P.
 */
public class VConInfo implements Serializable {

    /**
     * Null until set, so getIPCam can return null, and callers must check it before reading any
     * section below it.
     */
    private IPCamClass IPCam;

    public IPCamClass getIPCam() {
        return IPCam;
    }

    public void setIPCam(IPCamClass IPCam) {
        this.IPCam = IPCam;
    }

    /**
     * The "IPCam" section.
     */
    public static class IPCamClass implements Serializable {
        private DeviceInfoClass DeviceInfo;
        private LedPwm LedPwm;
        private SystemOperationClass SystemOperation;

        public DeviceInfoClass getDeviceInfo() {
            return DeviceInfo;
        }

        public void setDeviceInfo(DeviceInfoClass deviceInfo) {
            this.DeviceInfo = deviceInfo;
        }

        public LedPwm getLedPwm() {
            return LedPwm;
        }

        public void setLedPwm(LedPwm ledPwm) {
            this.LedPwm = ledPwm;
        }

        public SystemOperationClass getSystemOperation() {
            return SystemOperation;
        }

        public void setSystemOperation(SystemOperationClass systemOperation) {
            this.SystemOperation = systemOperation;
        }
    }

    /**
     * Model and firmware of the camera.
     */
    public static class DeviceInfoClass implements Serializable {
        private String Model;
        private String FWVersion;

        public String getModel() {
            return Model;
        }

        public void setModel(String model) {
            this.Model = model;
        }

        public String getFWVersion() {
            return FWVersion;
        }

        public void setFWVersion(String fWVersion) {
            this.FWVersion = fWVersion;
        }
    }

    /**
     * Time settings of the camera.
     */
    public static class SystemOperationClass implements Serializable {
        private TimeSyncClass TimeSync;
        /**
         * Typed as Object, so whatever value is put in is stored without a fixed shape; readers
         * must inspect or cast it.
         */
        private Object DaylightSavingTime;

        public TimeSyncClass getTimeSync() {
            return TimeSync;
        }

        public void setTimeSync(TimeSyncClass timeSync) {
            this.TimeSync = timeSync;
        }

        public Object getDaylightSavingTime() {
            return DaylightSavingTime;
        }

        public void setDaylightSavingTime(Object daylightSavingTime) {
            this.DaylightSavingTime = daylightSavingTime;
        }
    }

    /**
     * Time zone of the camera.
     */
    public static class TimeSyncClass implements Serializable {
        /**
         * A bare int with no unit or range enforced here; it reads 0 until set.
         */
        private int TimeZone;

        public int getTimeZone() {
            return TimeZone;
        }

        public void setTimeZone(int timeZone) {
            this.TimeZone = timeZone;
        }
    }

    /**
     * Light (LED) channels of the camera.
     */
    public static class LedPwm implements Serializable {
        /**
         * Set independently of ChannelInfo; nothing here keeps the count and the channel data
         * consistent with each other.
         */
        private int ChannelCount;
        /**
         * Held as Object like DaylightSavingTime, so its structure is left to whoever reads it.
         */
        private Object ChannelInfo;

        public int getChannelCount() {
            return ChannelCount;
        }

        public void setChannelCount(int channelCount) {
            this.ChannelCount = channelCount;
        }

        public Object getChannelInfo() {
            return ChannelInfo;
        }

        public void setChannelInfo(Object channelInfo) {
            this.ChannelInfo = channelInfo;
        }
    }

    /**
     * A Wi-Fi network the camera sees; ssid is Base64.
     */
    public static class APsClass implements Serializable {
        /**
         * The getter and setter pass the encoded text through unchanged; nothing in this class
         * decodes it.
         */
        private String ssid;
        /**
         * Stored as a raw int with no range check.
         */
        private int rssi;
        private boolean encrypt;

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public int getRssi() {
            return rssi;
        }

        public void setRssi(int rssi) {
            this.rssi = rssi;
        }

        public boolean isEncrypt() {
            return encrypt;
        }

        public void setEncrypt(boolean encrypt) {
            this.encrypt = encrypt;
        }
    }
}
