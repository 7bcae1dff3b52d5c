/*
 * The VN plans sit in a list bean under data. getData() is null until an answer is parsed into it,
 * so check it first.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseBeen;
import com.dalvafen.http.pojo.base.CommonDataListBean;

/**
 * The cloud plans of the VN devices.
 */
public class VNCloudServiceInfoList extends BaseBeen {
    private CommonDataListBean<VNCloudServiceInfo> data;

    public CommonDataListBean<VNCloudServiceInfo> getData() {
        return data;
    }
}
