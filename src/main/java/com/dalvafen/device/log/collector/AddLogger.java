package com.dalvafen.device.log.collector;

import com.dalvafen.http.log.StatLog;

import org.json.JSONArray;

/**
 * {@link AddLogCollector} that uploads as a statistics log once the result is set.
 */
public class AddLogger extends StatLog implements AddLogCollector {

    private static final String SOURCE = "AddDevice";

    public AddLogger() {
        super(SOURCE);
    }

    @Override
    public void deviceId(String deviceId) {
        putStatItem("DeviceID", deviceId);
    }

    @Override
    public void type(int type) {
        putStatItem("AddType", type);
    }

    @Override
    public void result(JSONArray results) {
        putStatItem("Result", results);
        upload();
    }
}
