/*
 * Mutable holder for one support centre device row and the company entries it belongs to. Every
 * field starts unset (null list and strings, company id 0) until its setter runs.
 */
package com.bradelor.moduleperson.pojo;

import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo;

import java.util.List;

/**
 * A device row of the support centre, with the company entries it belongs to.
 */
public class DeviceChildWithCompanyInfo {
    /**
     * Null until setCompanyList is called. The setter stores the caller's list itself, so later
     * changes to that list show here.
     */
    private List<SupportCenterInfo.DataBean.DeviceBelongListBean> companyList;
    private String deviceName;
    private String deviceId;
    private int companyId;

    public List<SupportCenterInfo.DataBean.DeviceBelongListBean> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<SupportCenterInfo.DataBean.DeviceBelongListBean> companyList) {
        this.companyList = companyList;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }
}
