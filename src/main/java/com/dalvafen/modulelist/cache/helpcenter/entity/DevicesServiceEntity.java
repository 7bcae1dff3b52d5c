package com.dalvafen.modulelist.cache.helpcenter.entity;

/**
 * One stored help-center company list: per user, and per device (eseeId) or for the whole
 * account (eseeId null).
 */
public class DevicesServiceEntity {
    private String userId;
    private String eseeId;
    private String json;
    private long updateTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEseeId() {
        return eseeId;
    }

    public void setEseeId(String eseeId) {
        this.eseeId = eseeId;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
