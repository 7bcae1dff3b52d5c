package com.bradelor.moduleperson.log;

import com.dalvafen.http.log.CommonStsLog;

/**
 * The cancellation flow spans several pages. The log last started stays in memory until it is
 * uploaded, so each page picks it up with restoreFromMemory().
 */
public class CancellationLogger extends CommonStsLog implements CancellationLogCollector {

    private static CancellationLogger sMemory;

    private boolean mUploaded;

    public CancellationLogger() {
        sMemory = this;
    }

    /**
     * The log of the flow in progress, or null when none was started or it was uploaded.
     */
    public static CancellationLogCollector restoreFromMemory() {
        return sMemory;
    }

    @Override
    public void Step(int step) {
        put("Step", step);
    }

    @Override
    public void Msg(String msg) {
        put("Msg", msg);
    }

    @Override
    protected void beforeGenContent() {
    }

    @Override
    protected boolean verifySelf() {
        return get("Step") != null;
    }

    @Override
    protected void afterUpload() {
        mUploaded = true;
        if (sMemory == this) {
            sMemory = null;
        }
        super.afterUpload();
    }

    @Override
    public String getSource() {
        return "Cancellation";
    }

    @Override
    public boolean isUploaded() {
        return mUploaded;
    }
}
