package com.aliyun.sls.android.sdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the old Aliyun SLS Android SDK (not served by any registry): logs posted together
 * under one topic and source.
 */
public class LogGroup {

    final String topic;
    final String source;
    final List<Log> logs = new ArrayList<>();

    public LogGroup(String topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    public void PutLog(Log log) {
        logs.add(log);
    }
}
