package com.dalvafen.http.pojo.helpcenter;

import com.dalvafen.http.pojo.GetServiceInfo;
import com.dalvafen.http.pojo.base.BaseBeen;

import java.util.List;

/**
 * The services that the company of a device offers.
 */
public class AppServiceInfo extends BaseBeen {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    /**
     * One service: its kind (platform_type), source and how to reach it.
     */
    public static class DataBean {
        private int platform_type;
        private int platform_source;
        private GetServiceInfo.PlatformConfig platform_config;

        public int getPlatform_type() {
            return platform_type;
        }

        public int getPlatform_source() {
            return platform_source;
        }

        public GetServiceInfo.PlatformConfig getPlatform_config() {
            return platform_config;
        }
    }
}
