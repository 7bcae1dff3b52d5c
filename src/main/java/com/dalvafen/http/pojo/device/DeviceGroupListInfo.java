/*
 * Server reply holding device groups as DeviceInfo entries, with a separate count. It offers
 * getters only.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * The account's device groups and their count.
 */
public class DeviceGroupListInfo extends BaseInfo {
    private List<DeviceInfo> list;
    private int count;

    public List<DeviceInfo> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
