package com.dalvafen.http.pojo.device.database;

/**
 * A system message the user has read, by its creation time.
 */
public class ReadSystemMessageInfo {
    private int createTime;

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }
}
