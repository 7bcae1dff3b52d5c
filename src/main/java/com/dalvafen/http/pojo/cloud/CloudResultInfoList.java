package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * The results of a cloud operation on a device's channels.
 */
public class CloudResultInfoList extends BaseInfo {
    private List<CloudResultInfo> list;

    public List<CloudResultInfo> getList() {
        return list;
    }
}
