package com.bravora.commonutils.utils.protocol;

import com.google.gson.JsonObject;

/**
 * Messages of the LAN protocol that the app broadcasts to devices: a JSON object with the message
 * code, the addressed device and the request.
 */
public class DeviceProtocolUtil {

    public static String getString(int code, String deviceId, int request) {
        JsonObject message = new JsonObject();
        message.addProperty("code", code);
        message.addProperty("deviceId", deviceId);
        message.addProperty("request", request);
        return message.toString();
    }
}
