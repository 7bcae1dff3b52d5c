/*
 * Logs entering the cloud plotting page with its supported devices, their count and icon type.
 * verifySelf always passes.
 */
package com.dalvafen.http.log.ans;

import java.util.ArrayList;
import java.util.List;

public class EnterCloudPlottingPageLogger extends CommonANSLogger implements EnterCloudPlottingPageCollector {
    
    @Override
    public String getSource() {
        return "EnterCloudPlotingPage";
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public void setSupportCloudDeviceCnt(int cnt) {
        put("DevicesCnt", cnt);
    }

    @Override
    public void setIconType(String type) {
        put("TagType", type);
    }

    /**
     * Copies the list, so later changes by the caller are not reported. It also writes DevicesCnt
     * from the list size, so the order of calls against setSupportCloudDeviceCnt decides the
     * count. A null list is ignored.
     */
    @Override
    public void setSupportCloudDevice(List<String> cloudDevices) {
        if (null != cloudDevices) {
            List<String> cloudDeviceList = new ArrayList<>(cloudDevices);
            put("cloud_device_id_list", cloudDeviceList);
            put("DevicesCnt", cloudDeviceList.size());
        }
    }
}
