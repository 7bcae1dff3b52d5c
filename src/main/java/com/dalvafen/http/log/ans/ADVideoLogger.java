package com.dalvafen.http.log.ans;

/**
 * A rewarded video ad was opened for a device (with the device's fields of CommonANSLogger).
 */
public class ADVideoLogger extends CommonANSLogger {

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "ADVideo";
    }
}
