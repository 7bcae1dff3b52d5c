package com.dalvafen.modulelogin.log;

import com.dalvafen.http.log.ans.CommonANSLogger;

/**
 * Log of the ad consent form (GDPR): whether it succeeded, what the user chose, and on failure
 * the reason and how long it took.
 */
public class GDPRADLogger extends CommonANSLogger implements GDPRADLogCollector {

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "GDPRAD";
    }

    @Override
    public void status(boolean success) {
        put("Status", success);
    }

    @Override
    public void userFeedback(String feedback) {
        put("UserFeedback", feedback);
    }

    @Override
    public void errorMsg(String errorMsg) {
        put("ErrorMsg", errorMsg);
    }

    @Override
    public void time(long seconds) {
        put("Time", seconds);
    }
}
