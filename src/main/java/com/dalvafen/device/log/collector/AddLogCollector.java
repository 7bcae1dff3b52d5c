package com.dalvafen.device.log.collector;

import org.json.JSONArray;

/**
 * A short add-device record: device, add type and the result values, sent when the result is set.
 */
public interface AddLogCollector {

    void deviceId(String deviceId);

    void type(int type);

    void result(JSONArray results);
}
