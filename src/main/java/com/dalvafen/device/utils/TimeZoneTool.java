package com.dalvafen.device.utils;

import java.util.TimeZone;

/**
 * The phone's time zone as the device takes it in a pairing code.
 */
public class TimeZoneTool {

    /**
     * @return the current offset from UTC in minutes, e.g. "480" for UTC+8, "-300" for UTC-5
     */
    public static String getTimezoneStr() {
        TimeZone zone = TimeZone.getDefault();
        int offset = zone.getOffset(System.currentTimeMillis());
        return String.valueOf(offset / 60000);
    }
}
