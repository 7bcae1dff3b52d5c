package com.dalvafen.modulelist.absInterface;

/**
 * Display-related values of a device: time zone, daylight saving, enabled features and the
 * per-device display cache.
 */
public interface DisplayAPI {

    void reset();

    boolean isLiveEnabled();

    boolean isPlaybackEnabled();

    Integer getTimezone();

    int getTimezoneOffset();

    int getDSTOffset();

    int getDST();

    DisplayOption getCache();
}
