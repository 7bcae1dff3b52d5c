package com.bravora.modulemain.helper.google;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Answer of the Google Play sign and verify requests: ack "200" on success (the ack is also
 * read as a number for the error shown), msg, and for the sign request the package the order
 * was signed for and the Play product to buy.
 */
public class GooglePayResultEntity extends BaseInfo {
    private String ack;
    private String msg;
    private DataBean data;

    public String getAck() {
        return ack;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String package_name;
        private String google_play_goods_id;

        public String getPackage_name() {
            return package_name;
        }

        public String getGoogle_play_goods_id() {
            return google_play_goods_id;
        }
    }
}
