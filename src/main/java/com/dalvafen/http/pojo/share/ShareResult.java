/*
 * Mutable holder for one share record; it carries the same permission, expiry, confirmation and
 * device fields as ShareInvitation, but names a user by a Long toUserId where that class has an
 * Integer fromUserId.
 */
package com.dalvafen.http.pojo.share;

import java.io.Serializable;

public class ShareResult implements Serializable {
    /**
     * Every field is a boxed type or a String, so any field never set stays null and its getter
     * returns null rather than zero.
     */
    private Long shareExpiration;
    private Integer createTime;
    private Integer confirmStatus;
    private Integer permission;
    private Integer userType;
    private String shareConfirmId;
    /**
     * toUserId is a Long here as in ShareDeviceInfo, so ids from either class can be compared with
     * equals without converting.
     */
    private Long toUserId;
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

    public Long getToUserId() {
        return toUserId;
    }

    public void setToUserId(Long toUserId) {
        this.toUserId = toUserId;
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
        // Concatenates fields in declaration order; the String fields are quoted, e.g. deviceId d1
        // prints deviceId='d1', and a null String prints as 'null' inside the quotes.
        return "ShareResult{" +
                "shareExpiration=" + shareExpiration +
                ", createTime=" + createTime +
                ", confirmStatus=" + confirmStatus +
                ", permission=" + permission +
                ", userType=" + userType +
                ", shareConfirmId='" + shareConfirmId + '\'' +
                ", toUserId=" + toUserId +
                ", deviceId='" + deviceId + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
