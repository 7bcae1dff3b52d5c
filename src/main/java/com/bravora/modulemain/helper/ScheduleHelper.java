/*
 * Builds seven-day lists that repeat one mask, checks whether a schedule equals exactly one of the
 * three presets, and writes a schedule as the device's JSON array.
 */
package com.bravora.modulemain.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Weekly detection schedules as the device keeps them: seven values, Sunday first, each a mask of
 * the 24 hours of that day (bit 0 is 00:00-01:00). "Day" is 06:00-18:00, "night" the rest.
 */
public class ScheduleHelper {

    private static final int DAYS = 7;
    private static final int ALL_DAY = 0xFFFFFF;
    /**
     * 0x03FFC0 sets bits 6 to 17, the hours from 06:00 to 18:00, so NIGHT_ONLY works out to
     * 0xFC003F, which is bits 0 to 5 and 18 to 23.
     */
    private static final int DAY_ONLY = 0x03FFC0;
    private static final int NIGHT_ONLY = ALL_DAY & ~DAY_ONLY;

    public static List<Integer> getWeekAllDayValue() {
        return week(ALL_DAY);
    }

    public static List<Integer> getWeekDayOnlyValue() {
        return week(DAY_ONLY);
    }

    public static List<Integer> getWeekNightOnlyValue() {
        return week(NIGHT_ONLY);
    }

    public static boolean isWeekAllDay(List<Integer> schedule) {
        return isWeek(schedule, ALL_DAY);
    }

    public static boolean isWeekDayOnly(List<Integer> schedule) {
        return isWeek(schedule, DAY_ONLY);
    }

    public static boolean isWeekNightOnly(List<Integer> schedule) {
        return isWeek(schedule, NIGHT_ONLY);
    }

    /**
     * The schedule as the JSON array the device takes, e.g. "[16777215,...]".
     */
    public static String toJson(List<Integer> schedule) {
        StringBuilder sb = new StringBuilder("[");
        if (schedule != null) {
            for (int i = 0; i < schedule.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                // A null day is written as 0, meaning no hours, and a null schedule gives "[]".
                sb.append(schedule.get(i) == null ? 0 : schedule.get(i));
            }
        }
        return sb.append(']').toString();
    }

    private static List<Integer> week(int mask) {
        List<Integer> list = new ArrayList<>(DAYS);
        for (int i = 0; i < DAYS; i++) {
            list.add(mask);
        }
        return list;
    }

    private static boolean isWeek(List<Integer> schedule, int mask) {
        if (schedule == null || schedule.size() != DAYS) {
            return false;
        }
        for (Integer day : schedule) {
            // The day is masked with ALL_DAY, so bits above bit 23 are ignored; a schedule matches
            // only with exactly seven non-null days.
            if (day == null || (day & ALL_DAY) != mask) {
                return false;
            }
        }
        return true;
    }
}
