package com.dalvafen.http.log;

/**
 * A statistics log under a source name with the items put into it, sent to the platforms it names
 * (all by default).
 */
public class StatLog extends CommonStsLog {
    private final String mSource;
    private final String mAcceptPlatform;

    public StatLog(String source) {
        this(source, null);
    }

    public StatLog(String source, String acceptPlatform) {
        mSource = source;
        mAcceptPlatform = acceptPlatform;
    }

    public StatLog putStatItem(String key, Object value) {
        put(key, value);
        return this;
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    protected void beforeGenContent() {
    }

    @Override
    public String getSource() {
        return mSource;
    }

    @Override
    public String getAcceptPlatform() {
        return mAcceptPlatform != null ? mAcceptPlatform : "ALL";
    }

    @Override
    public boolean isUploaded() {
        return false;
    }
}
