package com.dalvafen.http.label;

import com.ja.yr.module.collection.base.BaseCollection;

/**
 * Records a user label (an event with one property) in the behaviour store that the labels are
 * read from, for example ("personalizationSettings", "switch", 1).
 */
public class YrLabelsUploadHelper {

    public static void upload(String event, String key, Object value) {
        new BaseCollection() {
            @Override
            public void start() {
                put(key, value);
                upload();
            }

            @Override
            public String getEvent() {
                return event;
            }
        }.start();
    }
}
