package com.dalvafen.http.pojo.message;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * A log entry kept on the phone until it is sent: its tag, topic, module, content and time (seconds).
 */
public class OSSLogInfo extends BaseInfo {
    private String topic;
    private String module;
    private int tag;
    private String content;
    private long timestamp;

    public String getTopic() {
        return topic;
    }

    public String getModule() {
        return module;
    }

    public int getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
