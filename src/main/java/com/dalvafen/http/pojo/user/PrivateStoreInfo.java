/*
 * Holds what the account keeps for itself: its device order, its shortcut devices and its IP
 * devices.
 */
package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.IPDeviceInfo;

import java.util.List;

/**
 * What the account keeps for itself: the device order, shortcuts and IP devices.
 */
public class PrivateStoreInfo extends BaseInfo {
    /**
     * Items are plain Objects, so no type is fixed for them here, and readers must check each one
     * before use.
     */
    private List<Object> order;
    private List<ConvenientStatusInfo> convenient;
    private List<IPDeviceInfo> ipList;

    public List<Object> getOrder() {
        return order;
    }

    public void setOrder(List<Object> order) {
        this.order = order;
    }

    public List<ConvenientStatusInfo> getConvenient() {
        return convenient;
    }

    public List<IPDeviceInfo> getIpList() {
        return ipList;
    }
}
