package com.dalvafen.http.log.ans;

/**
 * A form (feedback, store) was submitted (with the device's fields of CommonANSLogger).
 */
public class SubmitLogger extends CommonANSLogger {

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "Submit";
    }
}
