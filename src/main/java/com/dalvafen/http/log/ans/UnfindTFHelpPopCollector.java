package com.dalvafen.http.log.ans;

/**
 * What UnfindTFHelpPopLogger collects (the calls it takes before upload).
 */
public interface UnfindTFHelpPopCollector extends CommonANSCollector {
    void setChannelID(int channelID);
}
