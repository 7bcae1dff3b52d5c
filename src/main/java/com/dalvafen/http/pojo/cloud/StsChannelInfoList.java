package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * Temporary credentials of each channel of a device (under "channel").
 */
public class StsChannelInfoList extends BaseInfo {
    private List<StsChannelInfo> channel;

    public List<StsChannelInfo> getChannel() {
        return channel;
    }
}
