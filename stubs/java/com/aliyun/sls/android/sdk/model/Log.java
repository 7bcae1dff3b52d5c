package com.aliyun.sls.android.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the old Aliyun SLS Android SDK (not served by any registry): one log record.
 */
public class Log {

    private final Map<String, String> content = new LinkedHashMap<>();

    public void PutContent(String key, String value) {
        content.put(key, value);
    }

    public Map<String, String> GetContent() {
        return content;
    }
}
