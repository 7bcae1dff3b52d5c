/*
 * Nests Daylight entries inside per-year Data entries; every member is a getter over a field with
 * no setter.
 */
package com.bravora.commonutils.odm;

import java.util.List;

/**
 * Daylight-saving rules by year and country (asset JADayLight.json).
 */
public class JADayLight {

    /**
     * Null on a new instance, so check it before iterating; the same holds for each Data's
     * daylight list.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private int year;
        private List<Daylight> daylight;

        public int getYear() {
            return year;
        }

        public List<Daylight> getDaylight() {
            return daylight;
        }

    }

    public static class Daylight {

        private String country;

        public String getCountry() {
            return country;
        }

    }
}
