package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * The free cloud plans answer: the plans and the devices with what they may receive.
 */
public class CloudFreeGoodsInfoList extends BaseInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The plans and devices of the answer.
     */
    public static class Data {
        private List<GoodsInfo> goods_list;
        private List<CloudFreeGoodsDeviceInfo> device_list;

        public List<GoodsInfo> getGoods_list() {
            return goods_list;
        }

        public List<CloudFreeGoodsDeviceInfo> getDevice_list() {
            return device_list;
        }
    }
}
