package com.bravora.commonutils.utils.protocol;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Daylight-saving rules in the device protocol's form: a country, the offset in minutes and a
 * start and an end given as "the n-th weekday of a month at a time" (n = 5 is the last one; weekday
 * 0 is Sunday).
 */
public class DaylightSavingTimeUtil {

    private static final int GERMANY = 101;
    private static final int NETHERLANDS = 102;
    private static final int POLAND = 103;
    private static final int IRAN = 104;
    private static final int ISRAEL = 105;
    private static final int GREENLAND = 106;
    private static final int WASHINGTON = 107;
    private static final int CANBERRA = 108;
    private static final int EGYPT = 109;
    private static final int MOROCCO = 110;

    private static final int LAST = 5;

    /**
     * The rule of a region for the year, as JSON (read as RemoteInfo.DaylightSavingTimeClass). Iran and
     * Morocco keep no fixed daylight saving, so their rule has no start and end.
     */
    public static String getString(int code, int year) {
        JsonObject rule = new JsonObject();
        JsonArray week = new JsonArray();
        int offset = 60;
        String country;
        switch (code) {
            case NETHERLANDS:
                country = "Netherlands";
                addEuRule(week);
                break;
            case POLAND:
                country = "Poland";
                addEuRule(week);
                break;
            case IRAN:
                country = "Iran";
                offset = 0;
                break;
            case ISRAEL:
                country = "Israel";
                // the Friday before the last Sunday of March, to the last Sunday of October
                int lastSunday = dayOf(year, 3, LAST, Calendar.SUNDAY - 1);
                int friday = lastSunday - 2;
                int fridayWeek = friday + 7 > 31 ? LAST : (friday - 1) / 7 + 1;
                week.add(entry("start", 3, fridayWeek, 5, 2, 0));
                week.add(entry("end", 10, LAST, 0, 2, 0));
                break;
            case GREENLAND:
                country = "Greenland";
                week.add(entry("start", 3, LAST, 6, 22, 0));
                week.add(entry("end", 10, LAST, 6, 23, 0));
                break;
            case WASHINGTON:
                country = "Washington";
                week.add(entry("start", 3, 2, 0, 2, 0));
                week.add(entry("end", 11, 1, 0, 2, 0));
                break;
            case CANBERRA:
                country = "Canberra";
                week.add(entry("start", 10, 1, 0, 2, 0));
                week.add(entry("end", 4, 1, 0, 3, 0));
                break;
            case EGYPT:
                country = "Egypt";
                week.add(entry("start", 4, LAST, 5, 0, 0));
                week.add(entry("end", 10, LAST, 4, 23, 59));
                break;
            case MOROCCO:
                country = "Morocco";
                offset = 0;
                break;
            case GERMANY:
            default:
                country = "Germany";
                addEuRule(week);
                break;
        }
        rule.addProperty("Country", country);
        rule.addProperty("Offset", offset);
        rule.add("Week", week);
        return rule.toString();
    }

    private static void addEuRule(JsonArray week) {
        week.add(entry("start", 3, LAST, 0, 2, 0));
        week.add(entry("end", 10, LAST, 0, 3, 0));
    }

    private static JsonObject entry(String type, int month, int week, int weekday, int hour, int minute) {
        JsonObject object = new JsonObject();
        object.addProperty("Type", type);
        object.addProperty("Month", month);
        object.addProperty("Week", week);
        object.addProperty("Weekday", weekday);
        object.addProperty("Hour", hour);
        object.addProperty("Minute", minute);
        return object;
    }

    /**
     * The day of the month of the week-th (5: last) weekday (0: Sunday) of month (1 to 12).
     */
    private static int dayOf(int year, int month, int week, int weekday) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int first = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int day = 1 + (weekday - first + 7) % 7;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (week >= LAST) {
            while (day + 7 <= days) {
                day += 7;
            }
            return day;
        }
        return Math.min(day + 7 * (week - 1), days);
    }

    /**
     * The moment of the rule's date and time in seconds, counted as wall-clock time (as if UTC).
     */
    public static int getTimeFromDaylightByInteger(int year, int month, int week, int weekday, int hour, int minute) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, dayOf(year, month, week, weekday), hour, minute, 0);
        return (int) (calendar.getTimeInMillis() / 1000);
    }
}
