/*
 * Serializable data holder for one device share: the device, the user it concerns, a permission
 * value, a confirmation state, the share id and the target user id. Identity is only the pair of
 * device id and user name, so two shares that differ in nickname, permission or status are equal
 * and collide in sets and maps.
 */
package com.bradelor.moduleperson.pojo;

import java.io.Serializable;
import java.util.Objects;

/**
 * 设备分享信息
 */
public class MineDeviceShareInfo implements Serializable {

    /**
     * Default confirmStatus for new objects; no other state value is defined here.
     */
    public static final int SHARE_TO_OTHER_STATE_CONFIRM = 1;

    private String deviceId;
    private String userName;
    private String nickName;

    private int permission;

    /**
     * Boxed Long, so it is null until set, and unboxing that null into a long throws
     * NullPointerException.
     */
    private Long shareException;

    private int confirmStatus = SHARE_TO_OTHER_STATE_CONFIRM;

    private int shareId;// 分享id

    /**
     * Boxed, so null when unset; like shareId it plays no part in equals.
     */
    private Long toUserId;

    public Long getToUserId() {
        return toUserId;
    }

    public void setToUserId(Long toUserId) {
        this.toUserId = toUserId;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public Long getShareException() {
        return shareException;
    }

    public void setShareException(Long shareException) {
        this.shareException = shareException;
    }

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MineDeviceShareInfo)) return false;
        MineDeviceShareInfo that = (MineDeviceShareInfo) o;
        // Objects.equals treats two null ids, or two null names, as equal.
        return  Objects.equals(getDeviceId(), that.getDeviceId()) && Objects.equals(getUserName(), that.getUserName());
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps equal objects at equal
        // hashes; changing either field after putting the object in a HashSet leaves the entry
        // under its old hash.
        return Objects.hash(getDeviceId(), getUserName());
    }

    @Override
    public String toString() {
        // Prints every field, including those that equals ignores.
        return "MineDeviceShareInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", permission=" + permission +
                ", shareException=" + shareException +
                ", confirmStatus=" + confirmStatus +
                ", shareId=" + shareId +
                ", toUserId=" + toUserId +
                '}';
    }
}
