package com.dalvafen.bussiness.device.event;

/**
 * One search for records over a time range, started by commit; the result arrives through the
 * listener.
 */
public interface SearchSession {
    SearchSession from(int startTimeInSec);

    int getFrom();

    SearchSession to(int endTimeInSec);

    /**
     * Days that the cloud storage plan keeps; only cloud searches are limited by it.
     */
    default SearchSession cloudDay(int cloudDay) {
        return this;
    }

    SearchSession addListener(SearchSessionCallback callback);

    SearchSession addListener(SearchRecordTimeListener listener);

    boolean isClosed();

    int cancel();

    int commit();
}
