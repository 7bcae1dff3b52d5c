package com.dalvafen.eseecloud30.po;

/**
 * The data of a TUTK (IOT) push, as it comes in the FCM data payload.
 */
public class IOTPushInfo {

    private String uid;
    private String event_time;
    private String MSG;
    private String event_type;
    private String alert;
    /**
     * The payload names no channel; a TUTK push is about the device's first channel.
     */
    private int channel;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public int getChannel() {
        return channel;
    }
}
