package com.dalvafen.modulelist.pojo.list;

/**
 * Wi-Fi a device was configured with in hotspot (AP) mode, cached while the device is temporary.
 */
public class ApInfo {
    private String eseeid;
    private String ssid;
    private String pwd;

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
