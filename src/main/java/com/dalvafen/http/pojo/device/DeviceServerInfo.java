package com.dalvafen.http.pojo.device;

/**
 * The server that knows a device's online state.
 */
public class DeviceServerInfo {
    private String server;

    public String getServer() {
        return server;
    }
}
