/*
 * Plain mutable holder that pairs an eseeid string with an add time, a start count and a show
 * flag. Each field is read and written only through its own getter and setter. Nothing here checks
 * or derives any value.
 */
package com.bravora.commonutils.data;

public class DeviceBelongInfo {
    private String eseeid;
    private long addTime;
    private int numberOfStart;
    private boolean isShow;

    public DeviceBelongInfo() {
    }

    /**
     * Sets only eseeid, so addTime and numberOfStart stay 0 and isShow stays false, the Java field
     * defaults.
     */
    public DeviceBelongInfo(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getNumberOfStart() {
        return numberOfStart;
    }

    public void setNumberOfStart(int numberOfStart) {
        this.numberOfStart = numberOfStart;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
