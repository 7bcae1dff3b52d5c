/*
 * Mutable holder for a share invitation that carries a sender id, a device id, a permission, an
 * expiry and a confirmation status; besides the plain getters, setters and toString it declares
 * one int constant.
 */
package com.dalvafen.http.pojo.share;

import java.io.Serializable;

public class ShareInvitation implements Serializable {
    /**
     * 确认邀请
     */
    public static final int CONFIRM_INVITATION = 1;

    /**
     * Time values differ in width: shareExpiration is a Long while createTime is an Integer, so a
     * value above 2147483647 fits only the former.
     */
    private Long shareExpiration;
    private Integer createTime;
    private Integer fromUserId;
    private Integer confirmStatus;
    private Integer permission;
    private Integer userType;
    /**
     * Unlike the Long devId in ShareDeviceInfo, deviceId here is a String, so matching records of
     * the two classes needs a conversion.
     */
    private String shareConfirmId;
    private String deviceId;
    private String username;

    public Long getShareExpiration() {
        return shareExpiration;
    }

    public void setShareExpiration(Long shareExpiration) {
        this.shareExpiration = shareExpiration;
    }

    public Integer getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public Integer getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(Integer fromUserId) {
        this.fromUserId = fromUserId;
    }

    public Integer getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(Integer confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public Integer getPermission() {
        return permission;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getShareConfirmId() {
        return shareConfirmId;
    }

    public void setShareConfirmId(String shareConfirmId) {
        this.shareConfirmId = shareConfirmId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "ShareInvitation{" +
                "shareExpiration=" + shareExpiration +
                ", createTime=" + createTime +
                ", fromUserId=" + fromUserId +
                ", confirmStatus=" + confirmStatus +
                ", permission=" + permission +
                ", userType=" + userType +
                ", shareConfirmId='" + shareConfirmId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
