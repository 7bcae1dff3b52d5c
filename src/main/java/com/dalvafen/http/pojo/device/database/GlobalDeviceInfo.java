package com.dalvafen.http.pojo.device.database;

/**
 * What the phone keeps about a device between sessions (by its connect key): serial, model, firmware, channel count, push node and when it was set, whether it ever connected.
 */
public class GlobalDeviceInfo {
    private String connectkey;
    private String serial_id;
    private String devicetype;
    private String fwversion;
    private int channelCount;
    private String pushNode;
    private long pnTimestamp;
    private boolean connectedFlag;

    public String getConnectkey() {
        return connectkey;
    }

    public String getSerial_id() {
        return serial_id;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public String getFwversion() {
        return fwversion;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public String getPushNode() {
        return pushNode;
    }

    public long getPnTimestamp() {
        return pnTimestamp;
    }

    public boolean getConnectedFlag() {
        return connectedFlag;
    }

    /**
     * Takes the values that are given: null (and a channel count of 0) keeps what is stored.
     */
    public void merge(String serialId, String model, String fwVersion, int channels, String node, Boolean connected) {
        if (serialId != null) {
            serial_id = serialId;
        }
        if (model != null) {
            devicetype = model;
        }
        if (fwVersion != null) {
            fwversion = fwVersion;
        }
        if (channels != 0) {
            channelCount = channels;
        }
        if (node != null && !node.equals(pushNode)) {
            pushNode = node;
            pnTimestamp = System.currentTimeMillis() / 1000;
        }
        if (connected != null) {
            connectedFlag = connected;
        }
    }

    public GlobalDeviceInfo(String connectkey) {
        this.connectkey = connectkey;
    }
}
