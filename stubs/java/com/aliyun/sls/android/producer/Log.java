package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Aliyun SLS Android producer SDK (not served by any registry): one log record,
 * a set of key/value contents.
 */
public class Log {

    private final Map<String, String> contents = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        contents.put(key, value);
    }

    public void putContents(Map<String, ?> values) {
        if (values == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            contents.put(entry.getKey(), value == null ? null : String.valueOf(value));
        }
    }

    Map<String, String> getContents() {
        return contents;
    }
}
