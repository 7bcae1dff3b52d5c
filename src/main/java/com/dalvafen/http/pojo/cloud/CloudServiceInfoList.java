/*
 * The plan list and count are separate fields with no setters, so parsing alone fills them and
 * nothing keeps count equal to the list's size.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * The cloud plans of a device.
 */
public class CloudServiceInfoList extends BaseInfo {
    private List<CloudServiceInfo> list;
    private int count;

    public List<CloudServiceInfo> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
