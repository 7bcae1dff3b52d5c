/*
 * Logs a successful device connection with its success count, total success duration and
 * background flag, each put as its own key. verifySelf always passes.
 */
package com.dalvafen.http.log.ans;

public class DvcConnectSuccessLogger extends CommonANSLogger implements DvcConnectSuccessCollector {

    @Override
    public String getSource() {
        return "DvcConnectSuccess";
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public void recordSucCount(int sucCount) {
        put("SucCount", sucCount);
    }

    @Override
    public void recordSucTotalDuration(long sucTotalDuration) {
        put("SucTotalDuration", sucTotalDuration);
    }

    @Override
    public void recordFromBackground(boolean fromBackground) {
        put("$is_from_background", fromBackground);
    }
}
