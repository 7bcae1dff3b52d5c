/*
 * Stores one LAN search reply as plain fields with accessors and no logic. deviceID and eseeId are
 * kept as two separate strings, and ip is a string next to an int port. Numeric fields read 0 and
 * strings read null until they are set.
 */
package com.dalvafen.device.pojo;

import java.io.Serializable;

/**
 * A device that answered the LAN search.
 */
public class LanDeviceInfo implements Serializable {

    private String deviceID;
    private String eseeId;
    private int channelCount;
    private String model;
    private int deviceType;
    private String ip;
    /**
     * An int, whereas IPSetupInfo keeps its port as a String, so moving a value between the two
     * needs a conversion.
     */
    private int port;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getEseeId() {
        return eseeId;
    }

    public void setEseeId(String eseeId) {
        this.eseeId = eseeId;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
