/*
 * Logs the UnfindTFHelpPop event, carrying only the channel id recorded by setChannelID, and
 * always passes verification.
 */
package com.dalvafen.http.log.ans;

public class UnfindTFHelpPopLogger extends CommonANSLogger implements UnfindTFHelpPopCollector {

    @Override
    public String getSource() {
        return "UnfindTFHelpPop";
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public void setChannelID(int channelID) {
        put("ChannelID", channelID);
    }
}
