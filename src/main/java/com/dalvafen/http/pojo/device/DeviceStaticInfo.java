package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * What the server knows of a device before it is added: serial, channel count and its third-party part.
 */
public class DeviceStaticInfo extends BaseInfo {
    private String sn;
    private int channel_count;
    private ThirdDeviceInfo thirdDeviceInfo;

    public String getSn() {
        return sn;
    }

    public int getChannel_count() {
        return channel_count;
    }

    public ThirdDeviceInfo getThirdDeviceInfo() {
        return thirdDeviceInfo;
    }

    /**
     * The device's third-party part: its id there, channel and platform data.
     */
    public static class ThirdDeviceInfo {
        private String thirdDeviceId;
        private Object thirdChannel;
        private ThirdParamLinkVisual thirdParam;

        public String getThirdDeviceId() {
            return thirdDeviceId;
        }

        public Object getThirdChannel() {
            return thirdChannel;
        }

        public ThirdParamLinkVisual getThirdParam() {
            return thirdParam;
        }
    }
}
