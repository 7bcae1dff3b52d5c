package com.bradelor.moduleperson.helper;

import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the devices of the support centre answer by the company they belong to.
 */
public class DeviceBelongHelper {

    private final List<SupportCenterInfo.DataBean.DeviceBelongListBean> mDevices;

    public DeviceBelongHelper(List<SupportCenterInfo.DataBean.DeviceBelongListBean> devices) {
        mDevices = devices == null ? new ArrayList<>() : devices;
    }

    /**
     * Every device entry of the company, in list order; empty when it has none.
     */
    public List<SupportCenterInfo.DataBean.DeviceBelongListBean> getCompanyAll(int companyId) {
        List<SupportCenterInfo.DataBean.DeviceBelongListBean> result = new ArrayList<>();
        for (SupportCenterInfo.DataBean.DeviceBelongListBean bean : mDevices) {
            if (bean.getCompany_id() == companyId) {
                result.add(bean);
            }
        }
        return result;
    }
}
