package com.dalvafen.http.log.ans;

/**
 * What DeviceOfflineHelpPopLogger collects (the calls it takes before upload).
 */
public interface DeviceOfflineHelpPopCollector extends CommonANSCollector {
    void setChannelID(int loginChannel);
}
