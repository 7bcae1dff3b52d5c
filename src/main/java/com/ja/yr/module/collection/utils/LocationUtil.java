package com.ja.yr.module.collection.utils;

/**
 * The user's city as an administrative city code. This program has no source of city codes (no
 * geocoding service), so the city stays unknown: 0.
 */
public class LocationUtil {

    private static final LocationUtil INSTANCE = new LocationUtil();

    public static LocationUtil instance() {
        return INSTANCE;
    }

    public int getCityCode() {
        return 0;
    }
}
