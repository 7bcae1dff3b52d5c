package com.dalvafen.bussiness.log;

import java.util.Map;

/**
 * One log record as the upload adapters read it.
 */
public interface IStsLog {
    String getTopic();

    int getTag();

    Map<String, Object> getContent();

    Map<String, Object> getContent(boolean family);

    String getJson();

    /**
     * Which adapters take the record: "ALL", "ONLY_ANS", ...
     */
    String getAcceptPlatform();

    default String getSource() {
        return getTopic();
    }
}
