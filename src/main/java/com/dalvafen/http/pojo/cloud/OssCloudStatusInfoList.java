package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * The cloud storage states of devices.
 */
public class OssCloudStatusInfoList extends BaseInfo {
    private List<OssCloudStatusInfo> list;

    public List<OssCloudStatusInfo> getList() {
        return list;
    }
}
