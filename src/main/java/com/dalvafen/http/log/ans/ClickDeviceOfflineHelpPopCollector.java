package com.dalvafen.http.log.ans;

/**
 * What ClickDeviceOfflineHelpPopLogger collects (the calls it takes before upload).
 */
public interface ClickDeviceOfflineHelpPopCollector extends CommonANSCollector {
    void setChannelID(int channelID);
}
