package com.bradelor.moduleperson.pojo;

import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A support company with the user's devices that belong to it. companyList holds the company's
 * entries of the support centre answer.
 */
public class CompanyGroud {
    private List<SupportCenterInfo.DataBean.DeviceBelongListBean> companyList = new ArrayList<>();
    private List<DeviceChild> chlidList = new ArrayList<>();

    public List<SupportCenterInfo.DataBean.DeviceBelongListBean> getCompanyList() {
        return companyList;
    }

    public List<DeviceChild> getChlidList() {
        return chlidList;
    }
}
