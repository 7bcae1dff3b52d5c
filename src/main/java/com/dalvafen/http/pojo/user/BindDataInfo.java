package com.dalvafen.http.pojo.user;

/**
 * The WeChat binding of the account: the names, pictures and QR code, and its state.
 */
public class BindDataInfo implements java.io.Serializable {
    private int status;
    private String nickname;
    private String userimgurl;
    private String wechatname;
    private String wechatimgurl;
    private String wechatqrcode;

    public int getStatus() {
        return status;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserimgurl() {
        return userimgurl;
    }

    public String getWechatname() {
        return wechatname;
    }

    public String getWechatimgurl() {
        return wechatimgurl;
    }

    public String getWechatqrcode() {
        return wechatqrcode;
    }
}
