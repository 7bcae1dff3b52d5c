package com.dalvafen.device.pojo.task;

import com.dalvafen.http.pojo.device.DeviceInfo;
import java.io.Serializable;
import java.util.List;

/**
 * The account's group list as fetched during a group setup chain, with the time it was fetched.
 */
public class GroupTempListInfo implements Serializable {

    private long gotTime;
    private int count;
    private List<DeviceInfo> list;

    public long getGotTime() {
        return gotTime;
    }

    public void setGotTime(long gotTime) {
        this.gotTime = gotTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DeviceInfo> getList() {
        return list;
    }

    public void setList(List<DeviceInfo> list) {
        this.list = list;
    }
}
