/*
 * Collects one cloud-migration record for the shared CommonStsLog path: the setters and add
 * methods fill fields in any order, and beforeGenContent copies them into the log's key-value
 * entries. The device id and channel count are always written. The channel list, the info list,
 * the failure count and the description are written only when they are non-empty, positive or
 * non-null.
 */
package com.bradelor.moduleperson.log;

import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.log.CommonStsLog;

import java.util.ArrayList;
import java.util.List;

public class CloudMigrateLogger extends CommonStsLog implements CloudMigrateLogCollector {

    private String mDeviceId;
    /**
     * Stays 0 when never set, and that 0 is still written.
     */
    private int mChannelCount;
    private List<Integer> mMigrateChannelList;
    private List<MigrateInfo> mMigrateInfoList;
    private int mResultFailCount;
    private String mResultDesc;

    @Override
    protected void beforeGenContent() {
        put("DeviceID", mDeviceId);
        put("ChannelCnt", mChannelCount);
        if (mMigrateChannelList != null && mMigrateChannelList.size() > 0) {
            // Both lists are stored as the string that JsonUtils.toJson returns, not as list
            // objects.
            put("MigrateChannel", JsonUtils.toJson(mMigrateChannelList));
        }

        if (mMigrateInfoList != null && mMigrateInfoList.size() > 0) {
            put("MigrateInfo", JsonUtils.toJson(mMigrateInfoList));
        }

        // A zero count is left out rather than reported.
        if (mResultFailCount > 0) {
            put("ResultFailCnt", mResultFailCount);
        }

        if (mResultDesc != null) {
            put("ResultDesc", mResultDesc);
        }
    }

    @Override
    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    @Override
    public void setChannelCount(int count) {
        mChannelCount = count;
    }

    /**
     * Lists are created on first add, so a list that was never added to stays null and is skipped
     * in beforeGenContent; duplicate values are kept.
     */
    @Override
    public void addMigrateChannel(int channel) {
        if (mMigrateChannelList == null) {
            mMigrateChannelList = new ArrayList<>();
        }
        mMigrateChannelList.add(channel);
    }

    @Override
    public void addMigrateInfo(MigrateInfo info) {
        if (mMigrateInfoList == null) {
            mMigrateInfoList = new ArrayList<>();
        }
        mMigrateInfoList.add(info);
    }

    @Override
    public void addResultFailCount() {
        // Counts one failure per call; there is no reset.
        mResultFailCount++;
    }

    @Override
    public void setResultDesc(String resultDesc) {
        mResultDesc = resultDesc;
    }

    @Override
    public String getSource() {
        return "CloudMigrate";
    }

    @Override
    public boolean isUploaded() {
        return false;
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    /**
     * One entry of the info list, pairing a device id with a channel number.
     */
    public static class MigrateInfo {
        private String eseeid;
        private int channel;

        public String getEseeid() {
            return eseeid;
        }

        public void setEseeid(String eseeid) {
            this.eseeid = eseeid;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }
    }
}
