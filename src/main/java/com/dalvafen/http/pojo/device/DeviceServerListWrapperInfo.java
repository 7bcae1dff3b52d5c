/*
 * Reply wrapper whose data is a CommonDataListBean of DeviceServerInfo entries, each holding one
 * server string.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseBeen;
import com.dalvafen.http.pojo.base.CommonDataListBean;

/**
 * The servers of devices.
 */
public class DeviceServerListWrapperInfo extends BaseBeen {
    private CommonDataListBean<DeviceServerInfo> data;

    public CommonDataListBean<DeviceServerInfo> getData() {
        return data;
    }
}
