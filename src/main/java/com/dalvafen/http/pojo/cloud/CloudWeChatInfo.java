/*
 * The seven values are strings with a getter and a setter each, so an order can come from a parsed
 * answer or be filled in field by field before it is handed on.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * A WeChat Pay order to hand to the WeChat app.
 */
public class CloudWeChatInfo extends BaseInfo {
    /**
     * Each field is null until parsing or its setter sets it, and no setter checks the value it is
     * given.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packge;
    private String nonce_str;
    /**
     * The timestamp stays a string, so nothing here parses it into a number or checks its range.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackge() {
        return packge;
    }

    public void setPackge(String packge) {
        this.packge = packge;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
