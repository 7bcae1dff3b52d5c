package com.bravora.commonutils.pojo;

import java.util.List;

/**
 * Settings read from a device, as the JSON of its remote protocol (keys start with a capital).
 */
public class RemoteInfo {

    /**
     * A time slot of scheduled recording: the days (comma-separated, 0 is Sunday) and the times.
     */
    public static class RecordScheduleClass {

        private int ID;
        private String Weekday;
        private String BeginTime;
        private String EndTime;

        public int getID() {
            return ID;
        }

        public void setID(int iD) {
            this.ID = iD;
        }

        public String getWeekday() {
            return Weekday;
        }

        public void setWeekday(String weekday) {
            this.Weekday = weekday;
        }

        public String getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(String beginTime) {
            this.BeginTime = beginTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            this.EndTime = endTime;
        }
    }

    /**
     * The days of a channel that hold recordings.
     */
    public static class RecordScheduleDateInfoClass {

        private int ChnNum;
        private String[] RecordDay;

        public int getChnNum() {
            return ChnNum;
        }

        public String[] getRecordDay() {
            return RecordDay;
        }
    }

    /**
     * A saved position of the zoom lens and its magnification.
     */
    public static class V2DigitalZoomPresetInfo {

        private int Index;
        private double Magnification;

        public int getIndex() {
            return Index;
        }

        public double getMagnification() {
            return Magnification;
        }
    }

    /**
     * A Wi-Fi network that the device sees.
     */
    public static class APsClass {

        private String Ssid;
        private int Rssi;
        private boolean Encrypt;

        public String getSsid() {
            return Ssid;
        }

        public int getRssi() {
            return Rssi;
        }

        public boolean isEncrypt() {
            return Encrypt;
        }
    }

    /**
     * The daylight-saving rule of the device: country, offset in minutes, start and end.
     */
    public static class DaylightSavingTimeClass {

        private String Country;
        private int Offset;
        private List<WeekClass> Week;

        public String getCountry() {
            return Country;
        }

        public int getOffset() {
            return Offset;
        }

        public List<WeekClass> getWeek() {
            return Week;
        }
    }

    /**
     * A start or end of daylight saving: the weekday of the given week of a month, at a time.
     */
    public static class WeekClass {

        private String Type;
        private int Month;
        private int Week;
        private int Weekday;
        private int Hour;
        private int Minute;

        public String getType() {
            return Type;
        }

        public int getMonth() {
            return Month;
        }

        public int getWeek() {
            return Week;
        }

        public int getWeekday() {
            return Weekday;
        }

        public int getHour() {
            return Hour;
        }

        public int getMinute() {
            return Minute;
        }
    }
}
