/*
 * Records an app open through the database operation layer, then reads the open count for the last
 * day and uploads it as "freq" under the event "appOpenFrequency".
 */
package com.ja.yr.module.collection.event.busi;

import com.ja.yr.module.collection.base.BaseCollection;
import com.ja.yr.module.collection.db.DbScheduling;

/**
 * APP打开次数
 */
public class AppOpenFrequency extends BaseCollection {

    @Override
    public void start() {
        DbScheduling.getInstance().getOperation().appOpen();
        put("freq", DbScheduling.getInstance().getOperation().getAppOpenFrequencyLastDay());
        upload();
    }

    @Override
    public String getEvent() {
        return "appOpenFrequency";
    }
}
