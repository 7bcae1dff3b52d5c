package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * The result of a cloud operation on one channel.
 */
public class CloudResultInfo extends BaseInfo {
    private int channel;

    public int getChannel() {
        return channel;
    }
}
