package com.dalvafen.http.log.collector;

import com.dalvafen.http.log.CommonStsLog;

/**
 * How long an ad took (to load or to show): ad type, platform, request id, duration and what was
 * measured.
 */
public class ADTimeLogger extends CommonStsLog {

    public void adType(int adType) {
        put("ADType", adType);
    }

    public void type(int platform) {
        put("Type", platform);
    }

    public void adId(String requestId) {
        put("ADId", requestId);
    }

    public void adDuration(int duration) {
        put("ADDuration", duration);
    }

    public void durationType(int durationType) {
        put("DurationType", durationType);
    }

    @Override
    protected void beforeGenContent() {
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "ADTime";
    }

    @Override
    public boolean isUploaded() {
        return false;
    }
}
