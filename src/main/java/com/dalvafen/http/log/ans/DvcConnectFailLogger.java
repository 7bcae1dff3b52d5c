/*
 * Logs a failed device connection. verifySelf always passes, and recordFromBackground puts the
 * background flag under $is_from_background.
 */
package com.dalvafen.http.log.ans;

public class DvcConnectFailLogger extends CommonANSLogger implements DvcConnectFailCollector {

    @Override
    public String getSource() {
        return "DvcConnectFail";
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public void recordFromBackground(boolean fromBackground) {
        put("$is_from_background", fromBackground);
    }
}
