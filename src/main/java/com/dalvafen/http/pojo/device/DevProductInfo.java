package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * The product data of a device model.
 */
public class DevProductInfo extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * One model's product data: the picture of its side.
     */
    public static class DataBean {
        private String sideImgUrl;

        public String getSideImgUrl() {
            return sideImgUrl;
        }

        public void setSideImgUrl(String sideImgUrl) {
            this.sideImgUrl = sideImgUrl;
        }
    }
}
