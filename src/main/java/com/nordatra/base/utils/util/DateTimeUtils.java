/*
 * Formats epoch milliseconds as date strings and reads the current year, both in the device's
 * default time zone.
 */
package com.nordatra.base.utils.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    private static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * 将毫秒数转化为默认格式的日期字符串
     */
    public static String getTime(long millis) {
        // SimpleDateFormat is not thread-safe, so the shared formatter is locked while it formats.
        // For example, 0 ms gives "1970-01-01 08:00:00" in a UTC+8 zone. Callers of the
        // two-argument overload must guard their own formatter.
        synchronized (DEFAULT_DATE_FORMAT) {
            return getTime(millis, DEFAULT_DATE_FORMAT);
        }
    }

    /**
     * 将毫秒数转化为指定格式的日期字符串
     */
    public static String getTime(long millis, SimpleDateFormat format) {
        Date date = new Date(millis);
        return format.format(date);
    }

    /**
     * 获取当前年
     */
    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }
}
