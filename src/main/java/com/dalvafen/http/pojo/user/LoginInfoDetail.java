package com.dalvafen.http.pojo.user;

/**
 * A login of the account: when (seconds), from where and on which phone.
 */
public class LoginInfoDetail {
    private long loginTime;
    private String ip;
    private String area;
    private String phoneType;

    public long getLoginTime() {
        return loginTime;
    }

    public String getIp() {
        return ip;
    }

    public String getArea() {
        return area;
    }

    public String getPhoneType() {
        return phoneType;
    }
}
