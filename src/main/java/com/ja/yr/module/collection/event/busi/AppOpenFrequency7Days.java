/*
 * Overrides start, so unlike its parent it records no open; it only uploads the count of days the
 * app was opened as "daysFreq" under the event "loginDays".
 */
package com.ja.yr.module.collection.event.busi;

import com.ja.yr.module.collection.db.DbScheduling;

/**
 * APP打开应用天数
 */
public class AppOpenFrequency7Days extends AppOpenFrequency {

    @Override
    public void start() {
        put("daysFreq", DbScheduling.getInstance().getOperation().getAppOpenFrequencyDays());
        upload();
    }

    @Override
    public String getEvent() {
        return "loginDays";
    }
}
