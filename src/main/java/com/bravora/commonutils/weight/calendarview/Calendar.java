package com.bravora.commonutils.weight.calendarview;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * A day of the calendar view (month 1 to 12), with the marks (schemes) shown on it. Its text form
 * "yyyyMMdd" keys the marked days.
 */
public class Calendar {

    private int year;
    private int month;
    private int day;
    private final List<Scheme> schemes = new ArrayList<>();

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void addScheme(Scheme scheme) {
        schemes.add(scheme);
    }

    /**
     * The start of the day in ms, in the phone's time zone.
     */
    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance(TimeZone.getDefault());
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%04d%02d%02d", year, month, day);
    }

    /**
     * A mark on a day.
     */
    public static class Scheme {
    }
}
