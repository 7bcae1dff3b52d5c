/*
 * Log of a push registration under the PushReg source: result, platform, token (key Tk) and
 * message. Each setter stores one value under its own key. No field is checked, and the log always
 * reports itself as not uploaded.
 */
package com.dalvafen.http.log.collector;

import com.dalvafen.http.log.CommonStsLog;

/**
 * The registration of the phone with a push platform.
 */
public class PushRegLogger extends CommonStsLog implements PushRegCollector {

    @Override
    public void Result(int result) {
        put("Result", result);
    }

    @Override
    public void Platform(String platform) {
        put("Platform", platform);
    }

    @Override
    public void Tk(String token) {
        put("Tk", token);
    }

    @Override
    public void Msg(String msg) {
        put("Msg", msg);
    }

    @Override
    protected void beforeGenContent() {
    }

    /**
     * Accepts the log even if no setter was called.
     */
    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "PushReg";
    }

    @Override
    public boolean isUploaded() {
        return false;
    }
}
