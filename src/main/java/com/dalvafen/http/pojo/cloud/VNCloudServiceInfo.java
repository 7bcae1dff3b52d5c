package com.dalvafen.http.pojo.cloud;

/**
 * A cloud plan of a VN device: its id, name, device and channel, binding and open state, times (seconds), cycle, video type, free or paid.
 */
public class VNCloudServiceInfo {
    private int id;
    private String goodsName;
    private String deviceId;
    private int channel;
    private int bindStatus;
    private int openStatus;
    private int startTime;
    private int endTime;
    private int productCycle;
    private int videoType;
    private int isFree;

    public int getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getChannel() {
        return channel;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getProductCycle() {
        return productCycle;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getIsFree() {
        return isFree;
    }
}
