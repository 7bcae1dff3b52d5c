package com.dalvafen.http.log.ans;

/**
 * The free cloud package offer was opened for a device (with the device's fields of CommonANSLogger).
 */
public class FreeCloudpackageLogger extends CommonANSLogger {

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "FreeCloudpackage";
    }
}
