package com.dalvafen.modulelist.pojo.wrapper;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;

/**
 * A demo device from the demo centre. Its channels carry DemosInfo; the device info is made from
 * the device itself: its connect key, channel count and the description of its first channel.
 */
public class DemoWrapper extends DeviceWrapper {

    public DemoWrapper(MonitorDevice device) {
        super(device);
        if (!(device.getProperty().getExtra() instanceof DeviceInfo)) {
            DeviceInfo info = new DeviceInfo();
            info.setEseeid(device.getConnectKey());
            info.setChannel_count(device.getChannelCount());
            DemosInfo demosInfo = getDemoInfo(0);
            if (demosInfo != null) {
                info.setNickname(demosInfo.getDesc());
            }
            device.getProperty().setExtra(info);
        }
    }

    @Override
    public boolean isDemo() {
        return true;
    }
}
