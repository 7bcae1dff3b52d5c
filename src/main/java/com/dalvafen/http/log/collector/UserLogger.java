/*
 * Records one login attempt under source User. Mode, status and message are written through put as
 * they are set, and the mode is also kept in a field. verifySelf accepts the entry only after mode
 * has been called, and the log is sent to platform ONLY_ALI.
 */
package com.dalvafen.http.log.collector;

import com.dalvafen.http.log.CommonStsLog;

public class UserLogger extends CommonStsLog implements UserLogCollector {

    public static final String LOG_KEY_USER_LOGIN_MODE = "UserLoginMode";
    public static final String LOG_KEY_STATUS = "Status";
    public static final String LOG_KEY_MSG = "Msg";

    private static final String LOG_MODULE_USER = "User";

    /**
     * -1 means no mode has been set yet.
     */
    private int mode = -1;

    @Override
    public void mode(int mode) {
        this.mode = mode;
        put(LOG_KEY_USER_LOGIN_MODE, mode);
    }

    @Override
    public void status(int status) {
        put(LOG_KEY_STATUS, status);
    }

    @Override
    public void msg(String msg) {
        put(LOG_KEY_MSG, msg);
    }

    @Override
    protected void beforeGenContent() {

    }

    @Override
    protected boolean verifySelf() {
        return mode != -1;
    }

    @Override
    public String getAcceptPlatform() {
        return "ONLY_ALI";
    }

    @Override
    public String getSource() {
        return LOG_MODULE_USER;
    }

    @Override
    public boolean isUploaded() {
        return false;
    }
}
