package com.dalvafen.http.log.ans;

/**
 * The button of a rewarded video ad was clicked (with the device's fields of CommonANSLogger).
 */
public class ADVideoClickBtnLogger extends CommonANSLogger {

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "ADVideoClickBtn";
    }
}
