/*
 * Holds one demo channel, filled field by field through its setters. It carries the same fourteen
 * values as VideoDemoListInfo.SectionDataBean, but names two of them channelCount and previewUrl
 * where that class uses ch_count and preview_url. Only some fields have getters. getUID is the one
 * derived value, and it depends on ddns_mode and either eseeid or url.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;
import com.nordatra.base.encryption.MD5Utils;

/**
 * A demo device (channel): its id and verify, type, channels, how it is reached (DDNS or address), its text, preview, share id, state and counts.
 */
public class DemosInfo extends BaseInfo {
    private String eseeid;
    private String verify;
    private int devicetype;
    private int channelCount;
    private int channelid;
    /**
     * getUID tests only whether ddns_mode is 0. Any non-zero value sends it down the url-hashing
     * branch, whatever that value is.
     */
    private int ddns_mode;
    private int demo_mode;
    private int status;
    private String url;
    private String previewUrl;
    private String desc;
    private long shareid;
    private int playcount;
    private int praisecount;

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    /**
     * The id the demo list keeps its device under: the device id, or for a DDNS demo the MD5 of
     * its address.
     */
    public String getUID() {
        // With ddns_mode 0, the result is the stored eseeid unchanged. With ddns_mode 1, it is
        // MD5Utils.encode over url's bytes in the platform default charset. In that case url must
        // be set before the call, and two demos with the same url get the same key.
        return ddns_mode == 0 ? eseeid : MD5Utils.encode(url.getBytes());
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public int getDdns_mode() {
        return ddns_mode;
    }

    public void setDdns_mode(int ddns_mode) {
        this.ddns_mode = ddns_mode;
    }

    public int getDemo_mode() {
        return demo_mode;
    }

    public void setDemo_mode(int demo_mode) {
        this.demo_mode = demo_mode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getShareid() {
        return shareid;
    }

    public void setShareid(long shareid) {
        this.shareid = shareid;
    }

    public int getPlaycount() {
        return playcount;
    }

    public void setPlaycount(int playcount) {
        this.playcount = playcount;
    }

    public void setPraisecount(int praisecount) {
        this.praisecount = praisecount;
    }
}
