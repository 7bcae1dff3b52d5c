package com.dalvafen.http.pojo.cloud;

/**
 * The pre-entrust of a contract payment: its web id and the WeChat app that takes it.
 */
public class SignPureDataInfo {
    private String preEntrustwebId;
    private String wechatAppid;

    public String getPreEntrustwebId() {
        return preEntrustwebId;
    }

    public String getWechatAppid() {
        return wechatAppid;
    }
}
