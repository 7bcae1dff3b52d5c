/*
 * Plain holder for one login record's place, phone model, IP address and time. Each is a string
 * stored as given and is null until set.
 */
package com.bradelor.moduleperson.pojo;

/**
 * One login record as shown in the login record list.
 */
public class LoginLogBean {
    private String address;
    private String phoneType;
    private String ip;
    /**
     * Kept as text, so it is shown as stored and not formatted here.
     */
    private String time;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
