/*
 * A serializable row describing one alternative add method: an icon resource id, a title, a
 * subtitle and the AddWay value that tells which method the row stands for. The constructor sets
 * every field, and each one can be replaced later through its setter.
 */
package com.dalvafen.device.pojo;

import java.io.Serializable;

/**
 * Another way to add a device, as the BLE search page lists them.
 */
public class DevAddWayInfo implements Serializable {

    private int iconResId;
    private String title;
    private String subTitle;
    private AddWay way;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public AddWay getWay() {
        return way;
    }

    public void setWay(AddWay way) {
        this.way = way;
    }

    public DevAddWayInfo(int iconResId, String title, String subTitle, AddWay way) {
        this.iconResId = iconResId;
        this.title = title;
        this.subTitle = subTitle;
        this.way = way;
    }

    /**
     * Which add method a row stands for, kept apart from the texts shown for it.
     */
    public enum AddWay {
        SCAN,
        QRCODE,
        WLAN,
        ID,
        LAN
    }
}
