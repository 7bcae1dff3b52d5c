/*
 * Mutable holder for one device sharing record, with a getter and setter per field and a toString
 * for logging; it runs no logic and checks no values.
 */
package com.dalvafen.http.pojo.share;

import java.io.Serializable;

public class ShareDeviceInfo implements Serializable {
    /**
     * All fields are boxed types, so each is null until set and toString then prints the word null
     * for it; id widths differ, with devId and toUserId as Long but shareId as Integer.
     */
    private Long devId;
    private Long shareExpiration;
    private Integer shareId;
    private Integer permission;
    private Integer userType;
    private Long toUserId;
    private String username;

    public Long getDevId() {
        return devId;
    }

    public void setDevId(Long devId) {
        this.devId = devId;
    }

    public Long getShareExpiration() {
        return shareExpiration;
    }

    public void setShareExpiration(Long shareExpiration) {
        this.shareExpiration = shareExpiration;
    }

    public Integer getShareId() {
        return shareId;
    }

    public void setShareId(Integer shareId) {
        this.shareId = shareId;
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

    public Long getToUserId() {
        return toUserId;
    }

    public void setToUserId(Long toUserId) {
        this.toUserId = toUserId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation in declaration order, and only username is
        // wrapped in single quotes, e.g. username abc gives username='abc'.
        return "ShareDeviceInfo{" +
                "devId=" + devId +
                ", shareExpiration=" + shareExpiration +
                ", shareId=" + shareId +
                ", permission=" + permission +
                ", userType=" + userType +
                ", toUserId=" + toUserId +
                ", username='" + username + '\'' +
                '}';
    }
}
