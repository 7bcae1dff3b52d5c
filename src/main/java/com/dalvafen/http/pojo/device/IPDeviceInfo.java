/*
 * Record of a device reached by address, with snake_case field names, the port kept as text, a
 * login and channel details. Only pwd has a setter, so the password can be replaced after loading
 * while every other field stays as received.
 */
package com.dalvafen.http.pojo.device;

/**
 * A device added by IP address: id, address and port, login, name, type and channels.
 */
public class IPDeviceInfo {
    private String device_id;
    private String eseeid;
    private String port;
    private String user;
    private String pwd;
    private String nickname;
    private int devicetype;
    private int channel_count;

    public String getDevice_id() {
        return device_id;
    }

    public String getEseeid() {
        return eseeid;
    }

    public String getPort() {
        return port;
    }

    public String getUser() {
        return user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getNickname() {
        return nickname;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public int getChannel_count() {
        return channel_count;
    }
}
