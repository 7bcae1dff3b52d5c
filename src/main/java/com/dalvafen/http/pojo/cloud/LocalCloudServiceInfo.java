/*
 * Unlike the server answers, this class neither extends BaseInfo nor is Serializable, so it has no
 * error or raw-body fields. Setters alone fill it, and nothing links one field to another.
 */
package com.dalvafen.http.pojo.cloud;

/**
 * What the phone works out about a channel's cloud plans: the plan in use and the last one, its times (ms), days left in it and in all, its length, hours left and whether it is free.
 */
public class LocalCloudServiceInfo {
    /**
     * Defaults to 0 until setChannel runs.
     */
    private int channel;
    private CloudServiceInfo serviceInfo;
    /**
     * It may point to the same plan as serviceInfo or stay null; no setter compares the two.
     */
    private CloudServiceInfo lastServiceInfo;
    private long startTime;
    private long endTime;
    private int circleDay;
    /**
     * No setter checks the day counts against one another. For example, setTotalLeftDay(3) after
     * setCurrentLeftDay(10) is kept as is.
     */
    private int currentLeftDay;
    private int currentLeftHour;
    private int totalLeftDay;
    private int usingPackageTotalDay;
    /**
     * It is false and every count is 0 until a setter runs, so a fresh object reads as a paid plan
     * with no days left.
     */
    private boolean free;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public CloudServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(CloudServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public CloudServiceInfo getLastServiceInfo() {
        return lastServiceInfo;
    }

    public void setLastServiceInfo(CloudServiceInfo lastServiceInfo) {
        this.lastServiceInfo = lastServiceInfo;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCircleDay(int circleDay) {
        this.circleDay = circleDay;
    }

    public int getCurrentLeftDay() {
        return currentLeftDay;
    }

    public void setCurrentLeftDay(int currentLeftDay) {
        this.currentLeftDay = currentLeftDay;
    }

    public void setCurrentLeftHour(int currentLeftHour) {
        this.currentLeftHour = currentLeftHour;
    }

    public int getTotalLeftDay() {
        return totalLeftDay;
    }

    public void setTotalLeftDay(int totalLeftDay) {
        this.totalLeftDay = totalLeftDay;
    }

    public int getUsingPackageTotalDay() {
        return usingPackageTotalDay;
    }

    public void setUsingPackageTotalDay(int usingPackageTotalDay) {
        this.usingPackageTotalDay = usingPackageTotalDay;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }
}
