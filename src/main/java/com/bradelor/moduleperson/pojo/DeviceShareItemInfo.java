/*
 * Row model for a multi-type share list. The adapter reads getItemType to pick a layout, and the
 * row then reads only the payload fields that suit that type. Every field is filled through its
 * setter after construction, so payloads a type does not use stay null and flags stay false.
 */
package com.bradelor.moduleperson.pojo;

import com.bravora.commonutils.adapter.quick.MultiItemEntity;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.share.ShareInvitation;
import com.dalvafen.http.pojo.share.ShareUserInfo;

/**
 * One row of the device share lists. The item type (1 to 9) picks the row layout; which of the
 * other fields is set depends on it.
 */
public class DeviceShareItemInfo implements MultiItemEntity {
    /**
     * Returned by getItemType. It stays 0 until setItemType is called, and 0 lies outside the 1 to
     * 9 range.
     */
    private int itemType;
    private String title;
    private ShareUserInfo shareUserInfo;
    private DeviceInfo deviceInfo;
    private boolean shareUserBgStoke;
    /**
     * A single share entry, whereas mineDeviceAllShareInfo groups a device with a whole list of
     * such entries.
     */
    private MineDeviceShareInfo deviceShareInfo;
    private ShareInvitation shareInvitation;
    private MineDeviceAllShareInfo mineDeviceAllShareInfo;
    /**
     * Row selection flag, false until setChecked is called. It is stored on the item rather than
     * on a view.
     */
    private boolean checked;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ShareUserInfo getShareUserInfo() {
        return shareUserInfo;
    }

    public void setShareUserInfo(ShareUserInfo shareUserInfo) {
        this.shareUserInfo = shareUserInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public boolean isShareUserBgStoke() {
        return shareUserBgStoke;
    }

    public void setShareUserBgStoke(boolean shareUserBgStoke) {
        this.shareUserBgStoke = shareUserBgStoke;
    }

    public MineDeviceShareInfo getDeviceShareInfo() {
        return deviceShareInfo;
    }

    public void setDeviceShareInfo(MineDeviceShareInfo deviceShareInfo) {
        this.deviceShareInfo = deviceShareInfo;
    }

    public ShareInvitation getShareInvitation() {
        return shareInvitation;
    }

    public void setShareInvitation(ShareInvitation shareInvitation) {
        this.shareInvitation = shareInvitation;
    }

    public MineDeviceAllShareInfo getMineDeviceAllShareInfo() {
        return mineDeviceAllShareInfo;
    }

    public void setMineDeviceAllShareInfo(MineDeviceAllShareInfo mineDeviceAllShareInfo) {
        this.mineDeviceAllShareInfo = mineDeviceAllShareInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
