package com.dalvafen.http.log.ans;

/**
 * The free 4G traffic offer was opened for a device (with the device's fields of CommonANSLogger).
 */
public class Free4GTrafficLogger extends CommonANSLogger {

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "Free4GTraffic";
    }
}
