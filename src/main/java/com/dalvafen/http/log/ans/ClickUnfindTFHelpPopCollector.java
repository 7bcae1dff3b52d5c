package com.dalvafen.http.log.ans;

/**
 * What ClickUnfindTFHelpPopLogger collects (the calls it takes before upload).
 */
public interface ClickUnfindTFHelpPopCollector extends CommonANSCollector {
    void setChannelID(int channelID);
}
