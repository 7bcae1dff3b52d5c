/*
 * Collects the cloud services screen log. Each channel's status and change status are kept in
 * sorted maps, and every set puts the whole map again.
 */
package com.bravora.modulemain.helper.log;

import com.dalvafen.http.log.ans.CommonANSLogger;

import java.util.TreeMap;

/**
 * The cloud services screen log; the per channel values are put as maps keyed by channel.
 */
public class CloudServicesLogger extends CommonANSLogger implements CloudServicesLogCollector {

    private final TreeMap<Integer, Integer> mChannelStatus = new TreeMap<>();
    private final TreeMap<Integer, Integer> mChannelChangeStatus = new TreeMap<>();

    @Override
    public void setDeviceId(String uid) {
        DeviceID(uid);
    }

    @Override
    public void setChannelCount(int count) {
        ChannelCnt(count);
    }

    @Override
    public void setChannelStatus(int channel, int status) {
        // A later value for the same channel replaces the earlier one. The put copy lists channels
        // in ascending order.
        mChannelStatus.put(channel, status);
        put("ChannelStatus", new TreeMap<>(mChannelStatus));
    }

    @Override
    public void setChannelChangeStatus(int channel, int status) {
        mChannelChangeStatus.put(channel, status);
        put("ChannelChangeStatus", new TreeMap<>(mChannelChangeStatus));
    }
}
