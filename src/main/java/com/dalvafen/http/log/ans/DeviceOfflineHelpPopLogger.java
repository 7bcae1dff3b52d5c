/*
 * Logs the device-offline help pop under source DeviceOfflineHelpPop, always passing verifySelf
 * and recording the login channel as ChannelID.
 */
package com.dalvafen.http.log.ans;

public class DeviceOfflineHelpPopLogger extends CommonANSLogger implements DeviceOfflineHelpPopCollector {
    @Override
    public String getSource() {
        return "DeviceOfflineHelpPop";
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public void setChannelID(int loginChannel) {
        put("ChannelID", loginChannel);
    }
}
