/*
 * Tone choice for one channel of a device, set through the constructor only. All seven fields are
 * private and have getters but no setters, so this class's methods never change a value after
 * construction. To change a choice, build a new instance.
 */
package com.dalvafen.http.pojo.device.database;

/**
 * The alarm tone chosen for a channel of a device: which tone (server id or recording), its names and slot.
 */
public class LocalToneInfo {
    private String deviceId;
    private int channelIndex;
    private String toneId;
    private String toneNameCN;
    private String toneNameEN;
    /**
     * A boxed Boolean, so it may be null as well as true or false. Unboxing it without a null
     * check throws NullPointerException.
     */
    private Boolean fromRecorder;
    private int toneIndex;

    public String getDeviceId() {
        return deviceId;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public String getToneId() {
        return toneId;
    }

    public String getToneNameCN() {
        return toneNameCN;
    }

    public String getToneNameEN() {
        return toneNameEN;
    }

    public Boolean getFromRecorder() {
        return fromRecorder;
    }

    public int getToneIndex() {
        return toneIndex;
    }

    public LocalToneInfo(String deviceId, int channelIndex, String toneId, String toneNameCN, String toneNameEN,
                         Boolean fromRecorder, int toneIndex) {
        this.deviceId = deviceId;
        this.channelIndex = channelIndex;
        this.toneId = toneId;
        this.toneNameCN = toneNameCN;
        this.toneNameEN = toneNameEN;
        this.fromRecorder = fromRecorder;
        this.toneIndex = toneIndex;
    }
}
