/*
 * Holds event parameters in a string-keyed map; putting an existing key replaces its earlier
 * value.
 */
package com.dalvafen.device.log.tracker;

import java.util.HashMap;

/**
 * 用于埋点参数保存
 */
public class TrackerParams {

    private HashMap<String, Object> params = new HashMap<>();

    public void put(String key, Object value) {
        this.params.put(key, value);
    }

    public Object get(String key){
        return this.params.get(key);
    }
}
